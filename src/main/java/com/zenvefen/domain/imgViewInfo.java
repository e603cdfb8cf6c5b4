/*
 * Wraps a single image URL for the preview library's IThumbViewInfo. The Parcel form carries only
 * that url: writeToParcel writes it, and the protected constructor reads it back through CREATOR.
 */
package com.zenvefen.domain;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 大图预览的一张图片(GPreviewBuilder.setData): only its url; no thumbnail bounds, no video.
 */
public class imgViewInfo implements IThumbViewInfo {
    private String url;

    public imgViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        // The preview gets null bounds, so it has no thumbnail rectangle to animate from.
        return null;
    }

    @Override
    public String getVideoUrl() {
        // Null marks the entry as a picture, not a video.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the one field that the Parcel constructor reads; both must change together.
        dest.writeString(url);
    }

    protected imgViewInfo(Parcel in) {
        this.url = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild entries that were passed through an Intent
     * or Bundle.
     */
    public static final Parcelable.Creator<imgViewInfo> CREATOR = new Parcelable.Creator<imgViewInfo>() {
        @Override
        public imgViewInfo createFromParcel(Parcel source) {
            return new imgViewInfo(source);
        }

        @Override
        public imgViewInfo[] newArray(int size) {
            return new imgViewInfo[size];
        }
    };
}
