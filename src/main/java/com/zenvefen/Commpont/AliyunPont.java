/*
 * Builds one player from the application context and plays a URL on it with fixed display and
 * buffering settings. Callers create it with the Context constructor, then call initAliYunListPlay
 * or setDateSource, which configures, prepares and starts playback in one pass, while
 * getAliyunListPlayer hands out that same instance for further control.
 */
package com.zenvefen.Commpont;

import android.content.Context;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliyunPont {
    private AliPlayer aliyunListPlayer;

    public AliPlayer getAliyunListPlayer() {
        return aliyunListPlayer;
    }

    /**
     * This constructor leaves the player null, so setDateSource needs an instance built with the
     * Context constructor.
     */
    public AliyunPont() {
    }

    public AliyunPont(Context mContext) {
        aliyunListPlayer = AliPlayerFactory.createAliPlayer(mContext.getApplicationContext());
    }

    public void initAliYunListPlay(String mUrl) {

        setDateSource(mUrl);

    }

    public void setDateSource(String url) {
        aliyunListPlayer.setAutoPlay(true);
        aliyunListPlayer.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);
        aliyunListPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_0);
        aliyunListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        PlayerConfig config = aliyunListPlayer.getConfig();
//设置网络超时时间
        config.mNetworkTimeout = 500;
//设置最大延迟时间，设置延时时间，如network timeout,会根据网络条件合理缓冲
        config.mMaxDelayTime = 4000;
//设置高缓冲时长，单位ms，缓冲到该时长，代表缓冲已足够
        config.mHighBufferDuration = 10;
//设置起播缓冲区时长，单位ms、这个时间设置的越短，起播越快，但是可能起播之后很快就会进行ankang
        config.mStartBufferDuration = 10;
//设置网络重试次数，发生网络错误回去重试网络
        config.mNetworkRetryCount = 10;

//在设置完成后，一定要设置进去，否则不生效，这个需要注意
        aliyunListPlayer.setConfig(config);
        // The source is attached only after setConfig, and prepare runs before start; with
        // auto-play set, start follows immediately.
        UrlSource aliyunLocalSource = new UrlSource();
        aliyunLocalSource.setUri(url);
        aliyunListPlayer.setDataSource(aliyunLocalSource);
        aliyunListPlayer.prepare();
        aliyunListPlayer.start();
    }


}
