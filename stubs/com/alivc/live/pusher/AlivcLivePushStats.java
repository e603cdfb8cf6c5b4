// Stand-in for the Aliyun live pusher (a device/host SDK, not served): the pusher's state.
package com.alivc.live.pusher;

public enum AlivcLivePushStats {
    IDLE, INITIALIZED, PREVIEWED, PUSHED
}
