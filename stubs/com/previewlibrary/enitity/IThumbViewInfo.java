// Small working replacement for the preview library com.previewlibrary (not served): one item to preview (its image url; bounds and video url as the library declares them).
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
