// Stand-in for the Aliyun live pusher (a device/host SDK, not served): frame-rate setting.
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_20
}
