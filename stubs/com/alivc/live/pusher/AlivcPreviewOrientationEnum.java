// Stand-in for the Aliyun live pusher (a device/host SDK, not served): preview orientation setting.
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT
}
