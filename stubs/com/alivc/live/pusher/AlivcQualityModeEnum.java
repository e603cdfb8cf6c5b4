// Stand-in for the Aliyun live pusher (a device/host SDK, not served): quality mode setting.
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_FLUENCY_FIRST
}
