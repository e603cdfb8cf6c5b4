/*
 * Two-method callback in which implementers handle ok and cancel separately.
 */
package com.zenvefen.CallBack;

public interface DialogBtn {
    void ok();

    void cancel();
}
