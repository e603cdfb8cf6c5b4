/*
 * Three-method callback: implementers handle hasAuthPermision, noAuthPermission and
 * dataLoadSuccess separately.
 */
package com.zenvefen.CallBack;

public interface PermisionCallBack {
    void hasAuthPermision();

    void noAuthPermission();

    void dataLoadSuccess();
}
