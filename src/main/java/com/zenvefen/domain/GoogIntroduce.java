/*
 * Serializable media entry pairing a URL with a flag telling whether it is an MP4 video.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class GoogIntroduce implements Serializable {

    private boolean isMp4;
    private String url;

    public boolean isMp4() {
        return isMp4;
    }

    /**
     * Named setMp4, pairing with isMp4(), so bean-style tools see one boolean property mp4 rather
     * than isMp4.
     */
    public void setMp4(boolean mp4) {
        isMp4 = mp4;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GoogIntroduce() {
    }

    public GoogIntroduce(boolean isMp4, String url) {
        this.isMp4 = isMp4;
        this.url = url;
    }
}
