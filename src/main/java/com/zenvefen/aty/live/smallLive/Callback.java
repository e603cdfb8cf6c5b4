/*
 * Single no-argument hook that the floating live window fires for show, click and close.
 */
package com.zenvefen.aty.live.smallLive;

public interface Callback {
    void call();
}
