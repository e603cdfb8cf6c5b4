/*
 * Pages through a product's media in a ViewPager, creating a zoomable PhotoView for images and a
 * video player for entries flagged as MP4. Each created page is added to the container and
 * recorded by position in a sparse array. That record lets destroyItem and the public destory
 * method find, release and remove the page. Relative image paths are completed against a base file
 * address by PicUrl before loading, and video thumbnails go through the same mapping.
 */
package com.zenvefen.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.zenvefen.CallBack.PhotoViewCallBack;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.domain.GoogIntroduce;
import com.zenvefen.domain.Mp4Info;
import com.zenvefen.widget.MyVideoPlayer;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 支持视频播放
 */
public class MyImageAdapter extends PagerAdapter {

    private static final String FILE_URL = "http://file.example/";

    private ViewGroup container;
    private List<GoogIntroduce> imageUrls;
    private AppCompatActivity activity;
    private PhotoViewCallBack callBack;
    /**
     * Maps each page position to the view currently shown for it; entries are added in
     * instantiateItem and removed when the page is destroyed.
     */
    private final SparseArray<View> pages = new SparseArray<>();


    public MyImageAdapter(List<GoogIntroduce> imagePaths, AppCompatActivity activity, PhotoViewCallBack callBack) {
        this.imageUrls = imagePaths;
        this.activity = activity;
        this.callBack = callBack;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The last container seen is kept so destory can remove pages outside the pager callbacks;
        // destory does nothing until a page has been instantiated.
        this.container = container;

        if ( imageUrls.get(position).isMp4()) {
            MyVideoPlayer videoPlayer = new MyVideoPlayer(activity);
            // 隐藏相关的显示按钮，如返回键
            videoPlayer.backButton.setVisibility(View.GONE);
            videoPlayer.batteryLevel.setVisibility(View.GONE);
            // For MP4 entries the url field holds a JSON array of Mp4Info, and only the first
            // element's video url and thumbnail are used.
            List<Mp4Info> mList = JsonUtil.toList(imageUrls.get(position).getUrl(), Mp4Info.class);
            // Videos are set up with autoStart false, so they wait for the user to start playback.
            players(videoPlayer, mList.get(0).getUrl(), mList.get(0).getImage(), false);
            container.addView(videoPlayer);
            pages.put(position, videoPlayer);

            return videoPlayer;
        } else {
            String imageUrl = imageUrls.get(position).getUrl();
            PhotoView photoView = new PhotoView(activity);

            // 开启缩放
            photoView.setZoomable(true);
            photoView.setEnabled(true);
            // 加载图片
            String url = imageUrl == null ? "" : imageUrl;
            url = PicUrl(url);
            GlideUtils.imageAdapter(activity,url,photoView);

            // 点击回调
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callBack) {
                        callBack.tab();
                    }
                }
            });

            container.addView(photoView);
            pages.put(position, photoView);

            return photoView;
        }
    }

    /**
     * Completes a path into a full URL. Anything starting with "http", including https, is
     * returned as is, and paths containing "oss" anywhere get FILE_URL prepended. Other paths go
     * under ossFile/, so "img/a.jpg" and "/img/a.jpg" both become FILE_URL + "ossFile/img/a.jpg".
     */
    public String PicUrl(String url) {

        if (url == null) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        if (url.contains("oss")) {

            return FILE_URL + url;
        }
        if (url.startsWith("/")) {
            return FILE_URL + "ossFile" + url;
        } else {
            return FILE_URL + "ossFile/" + url;
        }

    }

    /**
     * 销毁
     */
    public void destory(int position) {

        if (container == null) {
            return;
        }

        View itemView = pages.get(position);
        if (itemView == null) {
            return;
        }

        // A playing video is released only for position 0; other positions are just detached and
        // forgotten.
        if (position == 0) {

            if (itemView instanceof MyVideoPlayer) {
                MyVideoPlayer videoPlayer = (MyVideoPlayer) itemView;
                if (videoPlayer.isCurrentPlay()) {
                    videoPlayer.release();
                }
            }

        }

        // Removes the page view held for this position.
        container.removeView(itemView);
        pages.remove(position);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View item = (View) object;
        if (item instanceof MyVideoPlayer) {
            MyVideoPlayer videoPlayer = (MyVideoPlayer) item;
            if (videoPlayer.isCurrentPlay()) {
                videoPlayer.release();
            }
        }
        container.removeView(item);
        // The mapping is removed only if it still points at this view, so a newer page created for
        // the same position is kept.
        if (pages.get(position) == item) {
            pages.remove(position);
        }
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
        return POSITION_NONE;
    }


    public void players(MyVideoPlayer videoPlayer, String url, String img, boolean autoStart) {

        videoPlayer.setUp(url, 0, "");
        // 设置画面预览
        Glide.with(activity).load(PicUrl(img)).into(videoPlayer.thumbImageView);

        if (autoStart) {
            videoPlayer.startVideo();
        }

    }

    // 补全图片地址
    public String checkPicUrl(String url) {
        // Gives the same results as PicUrl, with the slash handling folded into one expression.
        if (url == null) {
            return "";
        }
        if (url.startsWith("http")) {

            return url;
        }
        if (url.contains("oss")) {
            return FILE_URL + url;
        }
        return FILE_URL + "ossFile" + (url.startsWith("/") ? "" : "/") + url;
    }


}
