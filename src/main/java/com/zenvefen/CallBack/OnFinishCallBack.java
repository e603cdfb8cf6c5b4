/*
 * Callback contract with separate onFinish and unFinish methods for implementers.
 */
package com.zenvefen.CallBack;

public interface OnFinishCallBack {
    void onFinish();
    void unFinish();
}
