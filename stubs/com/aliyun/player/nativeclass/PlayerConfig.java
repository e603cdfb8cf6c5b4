// Stand-in for the Aliyun player (a video host SDK, not served): the buffering and network settings the app writes.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout = 15000;
    public int mMaxDelayTime = 5000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
    public int mNetworkRetryCount = 2;
    public boolean mClearFrameWhenStop;
}
