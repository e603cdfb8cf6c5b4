/*
 * Makes banner images display in a RoundedImageView; subclasses still decide how an image is
 * loaded into it.
 */
package com.zenvefen.widget;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;

public abstract class RoundImageLoader implements ImageLoaderInterface<RoundedImageView> {

    @Override
    public RoundedImageView createImageView(Context context) {
        return new RoundedImageView(context);
    }
}
