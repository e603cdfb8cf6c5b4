/*
 * Callback contract that reports a goodId string through its single hasChange method.
 */
package com.zenvefen.CallBack;

public interface GoodIdChangeCallBack {
    void hasChange(String goodId);
}
