/*
 * Adapts Glide to ImageWatcher's loader interface. Each load turns the URI into a string, applies
 * the shared request options, and relays Glide's start, ready, and failure events to the given
 * callback.
 */
package com.zenvefen.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

public class GlideSimpleLoader implements ImageWatcher.Loader {


    /**
     * The same drawable serves as placeholder, error, and fallback image. DiskCacheStrategy.ALL
     * caches both the source data and the transformed result.
     */
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.js)
            .centerCrop()
            .error(R.drawable.js)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.js);

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {

        // SimpleTarget is not tied to any view, so the loaded drawable reaches ImageWatcher only
        // through the callback.
        Glide.with(context).load(uri.toString()).apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
              public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Hands the finished drawable to ImageWatcher for display.
                        lc.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Glide passes the error drawable it resolved, so ImageWatcher shows that
                        // image on failure.
                        lc.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // Glide passes the placeholder it resolved, so ImageWatcher can show it
                        // while loading.
                        lc.onLoadStarted(placeholder);
                    }
                });
    }
}
