/*
 * Plays a URL stream through an Aliyun AliPlayer into a SurfaceView created inside this
 * RelativeLayout, with no cover image or first-frame tracking. Each constructor runs
 * initVideoView, which builds the surface before the player because the player's display is taken
 * from the surface holder. setDateSource mirrors the picture horizontally, sets the config with a
 * network retry count of 10, and calls prepare. The prepared listener then starts playback, and
 * the surface callbacks bind or clear the display as the surface changes.
 */
package com.zenvefen.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.orhanobut.logger.Logger;

public class AliPlayViewN extends RelativeLayout {

    private SurfaceView mSurfaceView;
    private AliPlayer mAliyunVodPlayer;

    /**
     * Gives callers the player for controls this view does not wrap.
     */
    public AliPlayer getmAliyunVodPlayer() {
        return mAliyunVodPlayer;
    }

    /**
     * All three constructors end in initVideoView, so surface and player exist once the view is
     * built.
     */
    public AliPlayViewN(Context context) {
        super(context);
        initVideoView();
    }

    public AliPlayViewN(Context context,
            @Nullable
                    AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public AliPlayViewN(Context context,
            @Nullable
                    AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    private void initVideoView() {

        // Must run first, since initAliVcPlayer reads mSurfaceView's holder.
        initSurfaceView();

        initAliVcPlayer();

    }

    private void initSurfaceView() {
        // Uses the application context and fills the whole layout through addSubView.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // Keeps the screen on while this surface is shown.
        surfaceHolder.setKeepScreenOn(true);
        mSurfaceView.getHolder()
                .addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        // On each new surface the player is bound to it and redrawn, so the
                        // picture reappears on the fresh surface.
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
                            // Detaches the display while no surface exists; surfaceCreated binds
                            // it again.
                            mAliyunVodPlayer.setDisplay(null);
                        }
                    }
                });
    }

    private void addSubView(View view) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }


    private void initAliVcPlayer() {
        // One player per view; auto-play is not turned on here, only in setDateSource.
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());

        //播放器错误事件监听器
        mAliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are only logged, with message, code and extra joined by "==".
                Logger.e(
                        errorInfo.getMsg() + "==" + errorInfo.getCode() + "==" + errorInfo.getExtra());
            }
        });
        //准备成功事件
        mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Starting here makes playback begin once prepare completes, in addition to
                // auto-play.
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.start();
                }

            }
        });
        //播放加载流程事件
        mAliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Logger.e("onLoadingBegin");
            }

            @Override
            public void onLoadingProgress(int i,
                    float v) {
                // Logs the progress integer only; the float argument is not logged.
                Logger.e("onLoadingProgress" + i);
            }

            @Override
            public void onLoadingEnd() {
                Logger.e("onLoadingEnd");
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
        // Sets auto-play, horizontal mirroring, no rotation and aspect-fill scaling, then edits
        // the config, then sets the URL and prepares, in that order.
        mAliyunVodPlayer.setAutoPlay(true);
        //设置是否镜像显示
        mAliyunVodPlayer.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_HORIZONTAL);
        //设置画面显示方式
        mAliyunVodPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_0);
        //设置画面的显示模式
        mAliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);

        // The edited fields take effect only after setConfig passes the object back to the player.
        PlayerConfig config = mAliyunVodPlayer.getConfig();
        config.mNetworkTimeout = 500;
        config.mMaxDelayTime = 1000;
        config.mHighBufferDuration = 10;
        config.mStartBufferDuration = 10;
        // The retry count is 10 here.
        config.mNetworkRetryCount = 10;
        //设置播放器config信息
        mAliyunVodPlayer.setConfig(config);

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        mAliyunVodPlayer.setDataSource(urlSource);
        // Once preparing finishes, the onPrepared listener above calls start.
        mAliyunVodPlayer.prepare();

    }

}
