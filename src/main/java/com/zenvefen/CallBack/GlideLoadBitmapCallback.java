/*
 * Callback contract that passes a Bitmap to the implementer's getBitmapCallback method.
 */
package com.zenvefen.CallBack;

import android.graphics.Bitmap;

public interface GlideLoadBitmapCallback {
    void getBitmapCallback(Bitmap bitmap);
}
