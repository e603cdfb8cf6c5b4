/*
 * Crops a bitmap to a square taken from its top-left corner, with a side equal to its shorter
 * edge, and encodes it as full-quality JPEG bytes. It can also recycle the source bitmap.
 */
package com.zenvefen.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitMapUtil {

    public static byte[] bmpToByteArray(Bitmap photo, boolean needRecycle) {
        int height;
        int width;
        // The side is the smaller dimension. For example, a 300×400 photo gives width and height
        // of 300, and a 500×200 photo gives 200.
        if (photo.getHeight() > photo.getWidth()) {
            width = photo.getWidth();
            height = photo.getWidth();
        } else {
            height = photo.getHeight();
            width = photo.getHeight();
        }
        // RGB_565 drops alpha. Since the source and destination rects match, the top-left region
        // is copied without scaling.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        while (true) {
            canvas.drawBitmap(photo, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            // The source is recycled only after drawing, because drawing needs its pixels.
            if (needRecycle) {
                photo.recycle();
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            bmp.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                height = photo.getHeight();
                width = photo.getHeight();
                continue;
            }

            return result;
        }
    }
}
