/*
 * Wraps an Aliyun AliPlayer in a RelativeLayout that draws a URL stream into a SurfaceView it
 * creates itself, with a cover image (img_fm) from the aliview layout on top. Each constructor
 * runs initVideoView, which builds the surface, then the player, then adds the inflated layout.
 * setDateSource configures the player and calls prepare. The prepared listener hides the cover and
 * starts playback. The first-frame listener clears isFirst, after which showErrorMsg no longer
 * brings the cover back. The surface callbacks attach and detach the player's display as the
 * surface comes and goes.
 */
package com.zenvefen.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.zenvefen.R;
import com.orhanobut.logger.Logger;

public class AliPlayView extends RelativeLayout {

    private SurfaceView mSurfaceView;
    private AliPlayer mAliyunVodPlayer;
    private ImageView img_fm;
    /**
     * True until the player reports its first rendered frame; it is the only input to
     * showErrorMsg.
     */
    private boolean isFirst = true;

    /**
     * Gives callers the player for controls this view does not wrap.
     */
    public AliPlayer getmAliyunVodPlayer() {
        return mAliyunVodPlayer;
    }


    /**
     * All three constructors end in initVideoView, so the surface and player exist as soon as the
     * view is built, in code or from XML.
     */
    public AliPlayView(Context context) {
        super(context);
        initVideoView();
    }

    public AliPlayView(Context context,
            @Nullable
                    AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public AliPlayView(Context context,
            @Nullable
                    AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    private void initVideoView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.aliview, null);
        // Looked up on the inflated view, which is attached to this layout only at the end of
        // initVideoView.
        img_fm = view.findViewById(R.id.img_fm);
        // Must come before initAliVcPlayer, which reads mSurfaceView's holder to set the display.
        initSurfaceView();
        initAliVcPlayer();
        // Added after the SurfaceView, so the inflated layout and its cover come later in child
        // order, above the video.
        addSubViewByCenter(view);
    }

    private void addSubViewByCenter(View view) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(view, layoutParams);
    }


    private void initSurfaceView() {
        // Built with the application context, as is the player in initAliVcPlayer.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // Keeps the screen on while this surface is shown.
        surfaceHolder.setKeepScreenOn(true);
        mSurfaceView.getHolder()
                .addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        // Whenever the surface is created, the player is bound to the new holder
                        // and asked to redraw, so the picture returns on the fresh surface.
                        if (mAliyunVodPlayer != null) {
                            mAliyunVodPlayer.setDisplay(holder);
                            mAliyunVodPlayer.redraw();
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        if (mAliyunVodPlayer != null) {
                            mAliyunVodPlayer.redraw();
                        }
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        if (mAliyunVodPlayer != null) {
                            // Clears the display when the surface is destroyed, so the player does
                            // not keep drawing into it until surfaceCreated binds a new one.
                            mAliyunVodPlayer.setDisplay(null);
                        }
                    }
                });
    }

    private void addSubView(View view) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    public void showErrorMsg(String errorMsg, boolean errorMsgShow) {
        // Visibility depends on isFirst: before the first frame the cover shows, afterwards it is
        // hidden. For example, an error after playback has rendered once leaves the cover hidden.
        img_fm.setVisibility(isFirst ? View.VISIBLE : View.GONE);
    }

    public void hideErrorMsg() {
        img_fm.setVisibility(View.GONE);
    }

    private void initAliVcPlayer() {
        // One player per view; all listeners below are set on it before any source is given.
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());

        mAliyunVodPlayer.setAutoPlay(true);
        //播放器错误事件监听器
        mAliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are logged only; neither the cover nor playback is changed here.
                Logger.e("onError:----"+errorInfo.getMsg()+"=="+errorInfo.getCode()+"=="+errorInfo.getExtra());
            }
        });
        //准备成功事件
        mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.e("onPrepared");
                // Preparing hides the cover even before the first frame renders, then start is
                // called although auto-play is also on.
                hideErrorMsg();
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.start();
                }

            }
        });
        //首帧显示事件
        mAliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                Logger.e("onRenderingStart");
                // From here on showErrorMsg keeps the cover hidden.
                isFirst = false;
            }
        });
        //播放加载流程事件
        mAliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int i,
                    float v) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        //当前播放视频流切换完成事件
        mAliyunVodPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {

            }

            @Override
            public void onChangedFail(TrackInfo trackInfo,
                    ErrorInfo errorInfo) {

            }
        });
        //设置预览显示
        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());
        //设置画面拉伸方式
        mAliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
    }


    /**
     * 初始化数据
     */
    public void setDateSource(String url) {
        // Reapplies auto-play, mirror, rotation and scale modes, then edits the player config,
        // then sets the URL and prepares. Display settings and config are set before prepare.
        mAliyunVodPlayer.setAutoPlay(true);
        //设置是否镜像显示
        mAliyunVodPlayer.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);
        //设置画面显示方式
        mAliyunVodPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_0);
        //设置画面的显示模式
        mAliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);

        // The fields changed below take effect only when the object is passed back through
        // setConfig.
        PlayerConfig config = mAliyunVodPlayer.getConfig();
        config.mNetworkTimeout = 500;
        config.mMaxDelayTime = 1000;
        config.mHighBufferDuration = 10;
        config.mStartBufferDuration = 10;
        config.mClearFrameWhenStop = true;
        // The retry count is set to zero here.
        config.mNetworkRetryCount = 0;
        //设置播放器config信息
        mAliyunVodPlayer.setConfig(config);

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        mAliyunVodPlayer.setDataSource(urlSource);
        // Completion arrives through the onPrepared listener above, which hides the cover and
        // starts playback.
        mAliyunVodPlayer.prepare();

    }

}
