/*
 * Callback contract with one no-argument method, onDissMiss, for the implementer to run.
 */
package com.zenvefen.CallBack;

public interface DissMissCallBack {
    void onDissMiss();
}
