/*
 * Opens PictureSelector's gallery or camera for images only, compresses the chosen pictures, and
 * lets the picker deliver them to the calling Activity's onActivityResult under the given
 * requestCode. The gallery entry points differ only in single or multiple mode, the cap on count
 * and the preselected items. All of them use the shared GlideEngine to draw thumbnails and
 * previews.
 */
package com.zenvefen.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Picks photos from the gallery or the camera with PictureSelector; the result comes back to
 * the Activity's onActivityResult with requestCode. Pictures are compressed.
 */
public class PhotoUtils {

    /** One photo from the gallery. */
    public static void selectPhoto(Activity activity, int requestCode) {
        // Single mode returns one picture; isCamera(true) adds a camera tile inside the gallery.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isCompress(true)
                .forResult(requestCode);
    }

    /** Up to max photos from the gallery; context must be an Activity. */
    public static void selectPhotoMutile(Context context, int max, int requestCode) {
        // The cast fails with ClassCastException for a Context that is not an Activity, such as
        // the Application.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(max)
                .isCamera(true)
                .isCompress(true)
                .forResult(requestCode);
    }

    /** Up to max photos, with selected already ticked. */
    public static void selectPhotoMutile(Activity activity, List<LocalMedia> selected, int max, int requestCode) {
        // selectionData passes in the earlier picks so that they appear ticked when the gallery
        // opens.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(max)
                .selectionData(selected)
                .isCamera(true)
                .isCompress(true)
                .forResult(requestCode);
    }

    /** One photo from the camera. */
    public static void takePhoto(Activity activity, int requestCode) {
        // Goes straight to the camera without showing the gallery.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .isCompress(true)
                .forResult(requestCode);
    }

    /** Draws the selector's pictures with Glide. */
    private static class GlideEngine implements ImageEngine {

        /**
         * GlideEngine keeps no state, so one shared instance serves every picker.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Loads url into imageView the same way as the three-argument form.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // centerCrop fills the folder cover and the grid cell and crops whatever overflows,
            // instead of fitting the whole picture.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
