// Small working replacement for ImageWatcher (not served): puts the full-screen ImageWatcher over an activity's content; back closes it.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Opens on the image whose thumbnail is i; mapping holds the thumbnails by position. */
    public void show(ImageView i, SparseArray<ImageView> mapping, List<Uri> urlList) {
        int position = 0;
        int at = mapping == null ? -1 : mapping.indexOfValue(i);
        if (at >= 0) {
            position = mapping.keyAt(at);
        }
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
            watcher.setLoader(loader);
        }
        if (watcher.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(urlList, Math.max(0, Math.min(position, urlList.size() - 1)));
    }

    /** Closes the viewer if it shows; true when it did. */
    public boolean handleBackPressed() {
        if (watcher != null && watcher.getParent() instanceof ViewGroup) {
            ((ViewGroup) watcher.getParent()).removeView(watcher);
            return true;
        }
        return false;
    }
}
