package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The app's banner view (main-screen ad, live-tab banners); callers use only the Banner API.
 */
public class MBanner extends Banner {

    public MBanner(Context context) {
        super(context);
    }

    public MBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
