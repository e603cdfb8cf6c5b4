// Stand-in for the Aliyun live pusher (a device/host SDK, not served): audio profile setting.
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
