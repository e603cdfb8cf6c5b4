// Stand-in for the Aliyun live pusher (a device/host SDK, not served): the preview surface's life-cycle state, kept by the app.
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED, CREATED, CHANGED, DESTROYED, RECREATED
}
