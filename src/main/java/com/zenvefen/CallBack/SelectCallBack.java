/*
 * Two-method callback with separate selectAllTrue and selectAllFalse methods.
 */
package com.zenvefen.CallBack;

public interface SelectCallBack {
    void selectAllTrue();
    void selectAllFalse();
}
