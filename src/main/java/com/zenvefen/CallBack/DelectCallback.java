/*
 * Callback contract that reports an int position through its single onDelect method.
 */
package com.zenvefen.CallBack;

public interface DelectCallback {
    void onDelect(int position);
}
