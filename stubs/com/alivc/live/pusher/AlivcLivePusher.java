// Stand-in for the Aliyun live pusher (a device/host SDK, not served): keeps state (preview, pushing, url, camera, mirror) and calls the info listener on the main thread.
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcLivePusher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AlivcLivePushConfig config;
    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;
    private String pushUrl;
    private boolean pushMirror;
    private AlivcLivePushInfoListener infoListener;
    /**
     * The error and network listeners are kept but never called in this stub, while the Aliyun
     * pusher reports errors and network changes through them.
     */
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;

    private interface Event {
        void send(AlivcLivePushInfoListener l);
    }

    /** The listener is read when the event runs, so one detached before then hears nothing. */
    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) {
                    event.send(infoListener);
                }
            }
        });
    }

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
        this.pushMirror = config.isPushMirror();
        status = AlivcLivePushStats.INITIALIZED;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    /**
     * The view is ignored and no camera starts here, unlike the Aliyun pusher, which renders the
     * camera preview into it.
     */
    public void startPreview(SurfaceView surfaceView) {
        status = AlivcLivePushStats.PREVIEWED;
        final AlivcLivePusher self = this;
        post(new Event() {
            @Override
            public void send(AlivcLivePushInfoListener l) {
                l.onPreviewStarted(self);
                l.onFirstFramePreviewed(self);
            }
        });
    }

    /**
     * Same as startPreview in this stub; in the Aliyun SDK this variant returns before the preview
     * is ready.
     */
    public void startPreviewAysnc(SurfaceView surfaceView) {
        startPreview(surfaceView);
    }

    public void stopPreview() {
        status = AlivcLivePushStats.INITIALIZED;
        final AlivcLivePusher self = this;
        post(new Event() {
            @Override
            public void send(AlivcLivePushInfoListener l) {
                l.onPreviewStoped(self);
            }
        });
    }

    /**
     * No stream is sent; the url is only stored, where the Aliyun pusher streams to it.
     */
    public void startPush(String url) {
        pushUrl = url;
        status = AlivcLivePushStats.PUSHED;
        final AlivcLivePusher self = this;
        post(new Event() {
            @Override
            public void send(AlivcLivePushInfoListener l) {
                l.onPushStarted(self);
                l.onFirstAVFramePushed(self);
            }
        });
    }

    public void stopPush() {
        status = AlivcLivePushStats.PREVIEWED;
        final AlivcLivePusher self = this;
        post(new Event() {
            @Override
            public void send(AlivcLivePushInfoListener l) {
                l.onPushStoped(self);
            }
        });
    }

    public boolean isPushing() {
        return status == AlivcLivePushStats.PUSHED;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }

    public void setPushMirror(boolean mirror) {
        pushMirror = mirror;
    }

    public boolean isPushMirror() {
        return pushMirror;
    }

    /**
     * Only flips the config's camera id; the Aliyun pusher switches the live camera between front
     * and back.
     */
    public void switchCamera() {
        int front = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
        config.setCameraType(config.getCameraType() == front
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId() : front);
    }

    public void destroy() {
        status = AlivcLivePushStats.IDLE;
        pushUrl = null;
        infoListener = null;
        errorListener = null;
        networkListener = null;
    }
}
