/*
 * Plays three live streams side by side, each in an AliPlayViewN with its own source. Tapping a
 * player toggles its mute state. A player error schedules a new prepare of that player two seconds
 * later on a shared handler. onCreate sets its own content view and wires everything up; onDestroy
 * releases all three players.
 */
package com.zenvefen.aty;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.live.AliPlayViewN;

public class ActWLive extends BaseCordinActivity {
    AliPlayViewN liveA;
    AliPlayViewN liveB;
    AliPlayViewN liveC;
    /**
     * Created with the thread that builds the activity, so the retry runnables posted to it run on
     * that same thread.
     */
    private Handler mReConnectHandler = new Handler();
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            // Exceptions from prepare are caught and printed, so a failed retry does not crash; a
            // later player error posts another retry.
            try {
                liveA.getmAliyunVodPlayer().prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private Runnable mRunableb = new Runnable() {
        @Override
        public void run() {
            try {
                liveB.getmAliyunVodPlayer().prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable mRunablec = new Runnable() {
        @Override
        public void run() {
            try {
                liveC.getmAliyunVodPlayer().prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Each flag is the value passed to setMute on the next tap, and is inverted afterwards.
     */
    boolean muteLiveA = true;
    boolean muteLiveB = true;
    boolean muteLiveC = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wlive);
        liveA = (AliPlayViewN) findViewById(R.id.live_a);
        liveB = (AliPlayViewN) findViewById(R.id.live_b);
        liveC = (AliPlayViewN) findViewById(R.id.live_c);

        liveA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is used before it is flipped: the first tap calls setMute(true), the
                // second setMute(false), and so on alternately.
                liveA.getmAliyunVodPlayer().setMute(muteLiveA);
                muteLiveA = !muteLiveA;
            }
        });


        liveB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveB.getmAliyunVodPlayer().setMute(muteLiveB);
                muteLiveB = !muteLiveB;
            }
        });


        liveC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveC.getmAliyunVodPlayer().setMute(muteLiveC);
                muteLiveC = !muteLiveC;
            }
        });

        liveA.setDateSource("rtmp://live.example/app/room3139?auth_key=AUTH_KEY_PLACEHOLDER_1");
        liveB.setDateSource("rtmp://live.example/app/room3140?auth_key=AUTH_KEY_PLACEHOLDER_2");
        // liveC is given the same source string as liveA.
        liveC.setDateSource("rtmp://live.example/app/room3139?auth_key=AUTH_KEY_PLACEHOLDER_1");
        // on a player error, retry preparing the stream after 2 seconds
        liveA.getmAliyunVodPlayer().setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.e("--------", "liveA");
                // Every error posts another delayed retry, so a stream that keeps failing is
                // retried about every two seconds for as long as errors arrive.
                mReConnectHandler.postDelayed(mRunable, 2000);
            }
        });

        liveB.getmAliyunVodPlayer().setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.e("--------", "liveB");
                mReConnectHandler.postDelayed(mRunableb, 2000);
            }
        });

        liveC.getmAliyunVodPlayer().setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.e("--------", "liveC");
                mReConnectHandler.postDelayed(mRunablec, 2000);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases each player after the base class's onDestroy has run.
        mReConnectHandler.removeCallbacksAndMessages(null);
        liveA.getmAliyunVodPlayer().release();
        liveB.getmAliyunVodPlayer().release();
        liveC.getmAliyunVodPlayer().release();
    }

    @Override
    public void allowData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return 0;
    }
}
