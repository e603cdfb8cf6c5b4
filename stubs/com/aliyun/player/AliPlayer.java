// Stand-in for the Aliyun player (a video host SDK, not served): keeps state (source url, prepared, playing, mute, modes) and calls the app's listeners on the main thread; it decodes no video.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private SurfaceHolder display;
    private boolean autoPlay;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private boolean mute;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FILL;
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnSnapShotListener onSnapShotListener;
    private OnTrackChangedListener onTrackChangedListener;

    AliPlayer() {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMirrorMode(MirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setRotateMode(RotateMode rotateMode) {
        this.rotateMode = rotateMode;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        prepared = false;
        playing = false;
        rendered = false;
    }

    public UrlSource getDataSource() {
        return source;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /**
     * Draws nothing in this stub; the Aliyun player redraws the current video frame on its
     * surface.
     */
    public void redraw() {
    }

    /** Answers on the main thread: onPrepared (then plays if auto-play is on), or onError without a url. */
    public void prepare() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (source == null || TextUtils.isEmpty(source.getUri())) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(new ErrorInfo(-1, "no data source", ""));
                    }
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        if (!rendered) {
            rendered = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (onRenderingStartListener != null) {
                        onRenderingStartListener.onRenderingStart();
                    }
                }
            });
        }
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        source = null;
        display = null;
        onErrorListener = null;
        onPreparedListener = null;
        onRenderingStartListener = null;
        onLoadingStatusListener = null;
        onSnapShotListener = null;
        onTrackChangedListener = null;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** A frame while playing (blank: no video is decoded here), null otherwise. */
    public void snapshot() {
        final Bitmap frame;
        if (playing) {
            frame = Bitmap.createBitmap(360, 640, Bitmap.Config.RGB_565);
            frame.eraseColor(Color.BLACK);
        } else {
            frame = null;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onSnapShotListener != null) {
                    onSnapShotListener.onSnapShot(frame, frame == null ? 0 : frame.getWidth(),
                            frame == null ? 0 : frame.getHeight());
                }
            }
        });
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    /**
     * Stored but never called here, while the Aliyun player calls it as buffering begins,
     * progresses and ends.
     */
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatusListener = l;
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShotListener = l;
    }

    /**
     * Stored but never called here; the Aliyun player reports track switches through it.
     */
    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        onTrackChangedListener = l;
    }
}
