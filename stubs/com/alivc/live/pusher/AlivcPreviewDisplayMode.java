// Stand-in for the Aliyun live pusher (a device/host SDK, not served): preview scaling setting.
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
