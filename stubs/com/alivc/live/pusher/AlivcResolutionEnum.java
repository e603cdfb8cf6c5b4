// Stand-in for the Aliyun live pusher (a device/host SDK, not served): resolution setting.
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_720P
}
