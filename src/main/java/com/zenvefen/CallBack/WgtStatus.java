/*
 * Callback contract with a single no-argument onFinish method for implementers.
 */
package com.zenvefen.CallBack;

public  interface WgtStatus {

     void onFinish();
}
