// Stand-in for the Aliyun player (a video host SDK, not served): a stream track, named in the track-change listener only.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
