/*
 * Displays pictures and GIFs for the zoomable preview library through Glide. Still images load as
 * a Bitmap and animated ones as a GifDrawable, and both cache the source data and the decoded
 * result on disk. Both requests share one listener that reports success or failure to the
 * preview's MySimpleTarget. onStop pauses the Glide requests tied to the given fragment, and
 * clearMemory empties Glide's memory cache.
 */
package com.zenvefen.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Loads the pictures and GIFs of the preview screen (ZoomMediaLoader) with Glide.
 */
public class ImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // With asBitmap, Glide decodes a still Bitmap, so an animated source shows only one frame
        // here; displayGifImage is the path for animation.
        Glide.with(context).asBitmap().load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(ImageLoader.<Bitmap>reportTo(simpleTarget))
                .into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // With asGif, a source that is not a GIF fails to decode, and the listener then reports
        // onLoadFailed to the preview.
        Glide.with(context).asGif().load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(ImageLoader.<GifDrawable>reportTo(simpleTarget))
                .into(imageView);
    }

    /** Tells the preview when its picture has loaded or failed. */
    private static <T> RequestListener<T> reportTo(final MySimpleTarget simpleTarget) {
        // Generic over the resource type, so one listener serves both the Bitmap and the
        // GifDrawable request.
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                // No error drawable is handed over, and the GlideException is not passed on.
                simpleTarget.onLoadFailed(null);
                // Returning false lets Glide go on with its own failure handling, such as setting
                // an error placeholder on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                // Returning false makes Glide still place the resource into the ImageView; true
                // would leave the view empty.
                return false;
            }
        };
    }

    @Override
    public void onStop(@NonNull Fragment context) {
        // Pauses the RequestManager bound to this fragment, so its pending loads stop.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(c).clearMemory();
    }
}
