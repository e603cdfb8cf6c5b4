/*
 * Loads remote, GIF and bundled images into Android views with Glide, using a set of static
 * RequestOptions presets that fix scaling, placeholder, error and fallback drawables and disk
 * caching. Most entry points first pass the raw string through checkPicUrl, which turns a relative
 * path into an absolute URL on a fixed image host, then start a request bound to the given
 * Context. Some methods only hand the result to the view. Others use a SimpleTarget or
 * RequestListener to resize the view from the bitmap's aspect ratio, or to pass the bitmap to a
 * GlideLoadBitmapCallback.
 */
package com.zenvefen.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.CallBack.GlideLoadBitmapCallback;
import com.zenvefen.R;
import com.zenvefen.base.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.math.BigDecimal;

import pl.droidsonroids.gif.GifImageView;

public class GlideUtils {

    /**
     * Preset for general pictures, used by into, intoWithAliPhoto, wrapImg and sharedImg: js
     * drawable as placeholder, error and fallback (null model) image, with source and transformed
     * data both cached on disk. When a chain has several scaling calls, the last one is the one
     * that applies, so this preset centre-crops.
     */
    static RequestOptions dfImg = new RequestOptions()
            .centerCrop().placeholder(R.drawable.js).fitCenter()
            .centerCrop()
            .error(R.drawable.js)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.js);

    /**
     * Same cropping and ALL disk caching as dfImg but with no placeholder, error or fallback
     * drawable; used by gif(GifImageView) and intoNo.
     */
    static RequestOptions dfnodefault = new RequestOptions()
            .centerCrop()
            .fitCenter()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * dfImg without the fitCenter step; shared by toWhitePic, into3, cart and ms.
     */
    static RequestOptions options = new RequestOptions()
            .centerCrop().placeholder(R.drawable.js)
            .centerCrop()
            .error(R.drawable.js)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.js);
    /**
     * Centre-inside scaling that caches only the decoded, transformed resource; loadImageSize and
     * into2 pair it with listeners that size the view themselves.
     */
    static RequestOptions options2 = new RequestOptions()
            .centerInside()
            .error(R.drawable.js)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    /**
     * Circular avatar crop with homehead as placeholder and error image; used by head().
     */
    static RequestOptions head = new RequestOptions()
            .placeholder(R.drawable.homehead).fitCenter().circleCrop()
            .error(R.drawable.homehead)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    /**
     * Same settings as head; used by homeHead().
     */
    static RequestOptions homeHead = new RequestOptions()
            .placeholder(R.drawable.homehead).fitCenter().circleCrop()
            .error(R.drawable.homehead)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    /**
     * fitCenter comes after centerCrop here, so banner images are fit-centred rather than cropped.
     */
    static RequestOptions optionsnew = new RequestOptions()
            .centerCrop().fitCenter().placeholder(R.drawable.js)
            .error(R.drawable.js)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.js);
    /**
     * Like optionsnew but with df_online as placeholder, error and fallback; used by imageAdapter.
     */
    static RequestOptions optionsn = new RequestOptions()
            .centerCrop().fitCenter().placeholder(R.drawable.df_online)
            .error(R.drawable.df_online)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.df_online);

    /**
     * Fit-centre preset for wrapGif, caching only the transformed resource.
     */
    static RequestOptions gif = new RequestOptions()
            .centerCrop()
            .fitCenter()
            .placeholder(R.drawable.js)
            .error(R.drawable.js).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .fallback(R.drawable.js);

    /**
     * Normalises a picture reference into an absolute URL. Null gives an empty string, and
     * anything starting with "http" (which also covers "https") is returned unchanged. Otherwise
     * the host prefix is added, with the "ossFile" segment inserted when missing, so "a/b.png" and
     * "/a/b.png" map to the same URL.
     */
    public static String checkPicUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        } else {
            // Tested before the slash case, so a path that already names the ossFile segment is
            // not given it a second time.
            if (url.contains("ossFile")) {
                return "http://img.example/" + url;
            }
            if (url.startsWith("/")) {
                return "http://img.example/ossFile" + url;
            } else {
                return "http://img.example/ossFile/" + url;
            }
        }
    }

    /**
     * The normalised string is loaded as a URL. The callback gets the
     * bitmap only on success, and both listener methods return false, so Glide still places the
     * result or the error drawable into action_more.
     */
    public static void toWhitePic(final Context context, String imgurl, final ImageView action_more, final GlideLoadBitmapCallback callback) {
        imgurl = checkPicUrl(imgurl);


        Glide.with(context).asBitmap()
                .load(imgurl)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        // Runs before Glide sets the bitmap on the view; returning false below
                        // lets the target do that afterwards.
                        callback.getBitmapCallback(resource);
                        return false;
                    }
                }).into(action_more);

    }

    /**
     * Plain bitmap load with dfImg; because of asBitmap, an animated GIF shows only its first
     * frame.
     */
    public static void into(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        Glide.with(context).asBitmap().load(imgurl).apply(dfImg).into(action_more);
    }

    /**
     * Issues exactly the same request as into().
     */
    public static void intoWithAliPhoto(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);


        Glide.with(context).asBitmap().load(imgurl).apply(dfImg).into(action_more);
    }


    /**
     * Uses optionsnew, so the image is fit-centred inside the view instead of cropped.
     */
    public static void intoBanner(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        Glide.with(context).asBitmap().load(imgurl).apply(optionsnew).into(action_more);
    }

    /**
     * Decodes as an animated GIF. apply comes before load here, and the builder accepts the two in
     * either order.
     */
    public static void gif(final Context context, String imgurl, GifImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        Glide.with(context).asGif().apply(dfnodefault).load(imgurl).into(action_more);
    }

    /**
     * Skips checkPicUrl, so the string must already be a loadable model. A null model shows the
     * gif preset's fallback drawable.
     */
    public static void wrapGif(final Context context, String imgurl, GifImageView action_more) {
        Glide.with(context).asGif().apply(gif).load(imgurl).into(action_more);
    }

    /**
     * Bitmap load with no placeholder or error drawable, through dfnodefault.
     */
    public static void intoNo(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        Glide.with(context).asBitmap().load(imgurl).apply(dfnodefault).into(action_more);
    }

    /**
     * Bitmap load with optionsn, so failures and null models show df_online.
     */
    public static void imageAdapter(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        Glide.with(context).asBitmap().load(imgurl).apply(optionsn).into(action_more);
    }

    /**
     * Loads into a custom target instead of the view, so Glide neither sizes nor fills the view;
     * the callbacks below do both. SimpleTarget's default size asks for the original bitmap
     * dimensions, which the aspect-ratio maths relies on.
     */
    public static void wrapImg(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        Glide.with(context).asBitmap().apply(dfImg).load(imgurl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                action_more.setImageResource(R.drawable.df);

                ViewGroup.LayoutParams para1;
                para1 = action_more.getLayoutParams();
                float width = resource.getWidth(); //获取资源位图的宽
                float height = resource.getHeight();
                // 计算缩放值,放大的值
                int screemH = AppUtils.dpToPx(context, 270);

                BigDecimal bigimgw = new BigDecimal(screemH);
                BigDecimal bigimgh = new BigDecimal(width);
                // The scale factor is rounded half-up to one decimal before use, so the height is
                // approximate. If dpToPx gives 810 and the bitmap is 1000x600, 810/1000 = 0.81
                // rounds to 0.8 and the height becomes 480 instead of 486.
                BigDecimal b = bigimgw.divide(bigimgh, 1, BigDecimal.ROUND_HALF_UP);
                para1.width = screemH;
                // intValue truncates any fractional pixel.
                para1.height = b.multiply(new BigDecimal(height)).intValue();
                action_more.setLayoutParams(para1);
                action_more.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                int screemH = AppUtils.dpToPx(context, 270);
                ViewGroup.LayoutParams para1 = action_more.getLayoutParams();
                para1.width = screemH;
                para1.height = screemH;
                action_more.setLayoutParams(para1);
                action_more.setImageResource(R.drawable.js);
            }
        });

    }

    /**
     * Same fixed 270dp width and derived height as wrapImg, but the string is loaded as given and
     * no preset is applied, so only Glide's default options hold.
     */
    public static void Img(final Context context, String imgurl, final ImageView action_more) {

        Glide.with(context).asBitmap().load(imgurl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                action_more.setImageResource(R.drawable.df);
                ViewGroup.LayoutParams para1;
                para1 = action_more.getLayoutParams();
                float width = resource.getWidth(); //获取资源位图的宽
                float height = resource.getHeight();
                // 计算缩放值,放大的值
                int screemH = AppUtils.dpToPx(context, 270);
                BigDecimal bigimgw = new BigDecimal(screemH);
                BigDecimal bigimgh = new BigDecimal(width);
                BigDecimal b = bigimgw.divide(bigimgh, 1, BigDecimal.ROUND_HALF_UP);
                para1.width = screemH;
                para1.height = b.multiply(new BigDecimal(height)).intValue();
                action_more.setLayoutParams(para1);
                action_more.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                int screemH = AppUtils.dpToPx(context, 270);
                ViewGroup.LayoutParams para1 = action_more.getLayoutParams();
                para1.width = screemH;
                para1.height = screemH;
                action_more.setLayoutParams(para1);
                action_more.setImageResource(R.drawable.js);
            }
        });

    }

    /**
     * Shows the bitmap without changing the view's layout, then passes it to the callback; on
     * failure only the view is updated and the callback is not called.
     */
    public static void sharedImg(final Context context, String imgurl, final ImageView action_more, final GlideLoadBitmapCallback callback) {
        imgurl = checkPicUrl(imgurl);
        Glide.with(context).asBitmap().apply(dfImg).load(imgurl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                action_more.setImageBitmap(resource);
                callback.getBitmapCallback(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                action_more.setImageResource(R.drawable.js);
            }
        });

    }


    /**
     * Sizes the view to 335dp wide and calls back on success and failure alike. No preset is
     * applied beyond Glide's defaults.
     */
    public static void answer(final Context context, String imgurl, final ImageView action_more, final GlideLoadBitmapCallback callback) {
        imgurl = checkPicUrl(imgurl);


        Glide.with(context).asBitmap().load(imgurl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                action_more.setImageResource(R.drawable.df);
                ViewGroup.LayoutParams para1;
                para1 = action_more.getLayoutParams();
                float width = resource.getWidth(); //获取资源位图的宽
                float height = resource.getHeight();
                // 计算缩放值,放大的值
                int screemH = AppUtils.dpToPx(context, 335);
                BigDecimal bigimgw = new BigDecimal(screemH);
                BigDecimal bigimgh = new BigDecimal(width);
                // Example: if dpToPx returns 670 and the bitmap is 1080x1920, 670/1080 ≈ 0.62
                // rounds to 0.6, giving a height of 0.6 × 1920 = 1152.
                BigDecimal b = bigimgw.divide(bigimgh, 1, BigDecimal.ROUND_HALF_UP);
                para1.width = screemH;
                para1.height = b.multiply(new BigDecimal(height)).intValue();
                // Logs the computed view size for inspection.
                Logger.e("BigDecimal:width---" + para1.width + "BigDecimal:height---" + para1.height);
                action_more.setLayoutParams(para1);
                action_more.setImageBitmap(resource);
                callback.getBitmapCallback(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                action_more.setImageResource(R.drawable.df);
                // Null reports the failure to the callback, so implementations of
                // getBitmapCallback must accept a null bitmap.
                callback.getBitmapCallback(null);
            }
        });

    }

    /**
     * Shows the bundled live_df drawable, centre-cropped, with Glide's default caching.
     */
    public static void intoLocal(final Context context, String path, final ImageView action_more) {
        File file = new File(path);
        Glide.with(context)
                .load(context.getResources().getDrawable(R.drawable.live_df))
                .apply(new RequestOptions().fitCenter().centerCrop())
                .into(action_more);
    }

    /**
     * After checkPicUrl, only a null input fails the http test. In that case no request starts and
     * the view keeps whatever it showed before.
     */
    public static void into3(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        if (imgurl.contains("http")) {
            Glide.with(context)
                    .load(imgurl)
                    .apply(options)
                    .into(action_more);
        }
    }

    /**
     * Builds fresh options on each call, so the caller's error drawable id applies to this request
     * only; placeholder stays js and the crop is centre.
     */
    public static void intoByUrl(final Context context, String imgurl, final ImageView action_more, int error) {

        imgurl = checkPicUrl(imgurl);

        RequestOptions optionsne = new RequestOptions()
                .error(error)
                .placeholder(R.drawable.js)
                .fitCenter()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (imgurl.contains("http")) {
            Glide.with(context)
                    .load(imgurl)
                    .apply(optionsne)
                    .into(action_more);
        }
    }

    /**
     * Same request as intoByUrl, with the caller-supplied error drawable.
     */
    public static void intojs(final Context context, String imgurl, final ImageView action_more, int error) {
        imgurl = checkPicUrl(imgurl);
        RequestOptions optionsne = new RequestOptions()
                .error(error)
                .placeholder(R.drawable.js)
                .fitCenter()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (imgurl.contains("http")) {
            Glide.with(context)
                    .load(imgurl)
                    .apply(optionsne)
                    .into(action_more);
        }

    }

    /**
     * Same request as intoByUrl, with the caller-supplied error drawable.
     */
    public static void intoByUrl2(final Context context, String imgurl, final ImageView action_more, int error) {
        imgurl = checkPicUrl(imgurl);
        RequestOptions optionsne = new RequestOptions()
                .error(error)
                .placeholder(R.drawable.js)
                .fitCenter()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (imgurl.contains("http")) {
            Glide.with(context)
                    .load(imgurl)
                    .apply(optionsne)
                    .into(action_more);
        }
    }

    /**
     * Circular avatar load with the head preset; a null input skips the request.
     */
    public static void head(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        if (imgurl.contains("http")) {
            Glide.with(context)
                    .load(imgurl)
                    .apply(head)
                    .into(action_more);
        }

    }

    /**
     * Same as head() but with the homeHead preset.
     */
    public static void homeHead(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        if (imgurl.contains("http")) {
            Glide.with(context)
                    .load(imgurl)
                    .apply(homeHead)
                    .into(action_more);
        }

    }


    /**
     * Bitmap or drawable load with the options preset; a null input skips the request.
     */
    public static void cart(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        if (imgurl.contains("http")) {
            Glide.with(context)
                    .load(imgurl)
                    .apply(options)
                    .into(action_more);
        }
    }

    /**
     * Issues exactly the same request as cart().
     */
    public static void ms(final Context context, String imgurl, final ImageView action_more) {
        imgurl = checkPicUrl(imgurl);
        if (imgurl.contains("http")) {
            Glide.with(context)
                    .load(imgurl)
                    .apply(options)
                    .into(action_more);
        }
    }

    /**
     * Java picks this overload when the argument's static type is ImageView rather than
     * GifImageView. There is no URL normalisation and no preset, so Glide's defaults apply.
     */
    public static void gif(final Context context, String imgurl, final ImageView action_more) {
        Glide.with(context)
                .asGif()
                .load(imgurl)
                .into(action_more);
    }


    /**
     * Sets the view width to size dp and derives the height from the bitmap's aspect ratio. Null
     * is replaced directly instead of going through checkPicUrl, so relative paths are not
     * expanded here.
     */
    public static void loadImageSize(final Context context, String imgurl, final ImageView action_more, final int size) {
        if (imgurl == null) {
            imgurl = "";
        }
        Glide.with(context)
                .asBitmap()
                .load(imgurl)
                .apply(options2)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false then lets the target apply the js error drawable from
                        // options2, which replaces df.
                        action_more.setImageResource(R.drawable.df);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        action_more.setImageResource(R.drawable.df);
                        ViewGroup.LayoutParams para1;
                        para1 = action_more.getLayoutParams();
                        float width = resource.getWidth(); //获取资源位图的宽
                        float height = resource.getHeight();
                        // 计算缩放值,放大的值
                        int screemH = AppUtils.dpToPx(context, size);
                        // Float division keeps the ratio exact until the final cast. If dpToPx
                        // returns 300 for a 600x400 bitmap, the height is 400/600 × 300 = 200.
                        para1.height = (int) (height / width * screemH);
                        para1.width = screemH;
                        action_more.setLayoutParams(para1);
                        action_more.setImageBitmap(resource);

                        // False lets Glide also deliver the bitmap to the view, which already
                        // shows it.
                        return false;
                    }
                }).into(action_more);

    }

    /**
     * Same as loadImageSize with the width fixed at 355dp.
     */
    public static void into2(final Context context, String imgurl, final ImageView action_more) {
        if (imgurl == null) {
            imgurl = "";
        }
        Glide.with(context)
                .asBitmap()
                .load(imgurl)
                .apply(options2)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        action_more.setImageResource(R.drawable.df);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        action_more.setImageResource(R.drawable.df);
                        ViewGroup.LayoutParams para1;
                        para1 = action_more.getLayoutParams();
                        float width = resource.getWidth(); //获取资源位图的宽
                        float height = resource.getHeight();
                        // 计算缩放值,放大的值
                        int screemH = AppUtils.dpToPx(context, 355);
                        para1.height = (int) (height / width * screemH);
                        para1.width = screemH;
                        action_more.setLayoutParams(para1);
                        action_more.setImageBitmap(resource);

                        return false;
                    }
                }).into(action_more);
    }

}
