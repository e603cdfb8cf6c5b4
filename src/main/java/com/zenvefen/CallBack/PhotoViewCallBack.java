/*
 * Callback contract with one no-argument method, tab, for the implementer to run.
 */
package com.zenvefen.CallBack;

public interface PhotoViewCallBack {
    void tab ();
}
