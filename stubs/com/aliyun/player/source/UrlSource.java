// Stand-in for the Aliyun player (a video host SDK, not served): the address of a stream to play.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
