package com.free.statuslayout.manager;

/**
 * Called when the retry view of the error or network-error layout is tapped.
 */
public interface OnRetryListener {

    void onRetry();
}
