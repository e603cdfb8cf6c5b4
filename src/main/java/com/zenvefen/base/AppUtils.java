package com.zenvefen.base;

import android.content.Context;

/**
 * Converts between dp and px with the screen density.
 */
public class AppUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** The px value in dp, for TextView.setTextSize. */
    public static float pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }
}
