/*
 * Banner image loader whose displayImage does nothing, so the ImageView keeps whatever it already
 * shows.
 */
package com.zenvefen.base;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class FloImageLoader2 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

    }

}
