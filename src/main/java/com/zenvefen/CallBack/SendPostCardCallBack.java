/*
 * Callback contract with one no-argument onSend method.
 */
package com.zenvefen.CallBack;

public interface SendPostCardCallBack {
    void onSend ();
}
