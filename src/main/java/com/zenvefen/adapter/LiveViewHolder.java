/*
 * Hosts one live stream in a recycled row: binding sets the stream URL on the player view and
 * wires error and prepared listeners. After an error it shows an error message and re-prepares the
 * player three seconds later, repeating on each error until a prepare succeeds. A successful
 * prepare cancels pending retries, hides the message and starts playback. Callers can also mute
 * the player and add or remove an overlay layout in the main frame.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.zenvefen.R;
import com.zenvefen.domain.BillLiveDetail;
import com.zenvefen.live.AliPlayView;

public class LiveViewHolder extends RecyclerItemBaseHolder {

    public AliPlayView live ;
    public AliPlayer aliyunListPlayer;
    public int count = 0;
    protected Context context = null;
    /**
     * Created with the no-argument constructor, so the delayed retries run on the looper of the
     * thread that built the holder.
     */
    private Handler mReConnectHandler = new Handler();
    private final FrameLayout fl_main;

    public LiveViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        live = itemView.findViewById(R.id.fl_live);
        fl_main = itemView.findViewById(R.id.fl_main);
    }

    public void onBind(final int position, BillLiveDetail itemData) {

        initAliyunPlayerView(itemData.liveFlowUrl);

    }

    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            try {
                if (aliyunListPlayer != null) {
                    aliyunListPlayer.prepare();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void initAliyunPlayerView(String liveFlowUrl) {
        live.setDateSource(liveFlowUrl);
        aliyunListPlayer = live.getmAliyunVodPlayer();

        aliyunListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                try {
                    // Retries are posted rather than run at once, so each error produces one
                    // prepare attempt about three seconds later.
                    mReConnectHandler.postDelayed(mRunable, 3000);
                    live.showErrorMsg("", true);
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        });

        aliyunListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                try {
                    // removeCallbacks drops every queued retry, so a success stops the retry loop.
                    mReConnectHandler.removeCallbacks(mRunable);
                    live.hideErrorMsg();
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                if (aliyunListPlayer != null) {
                    aliyunListPlayer.start();
                }
            }
        });

    }

    public void playLive(boolean isPlaying) {
        if (aliyunListPlayer != null) {
            // Passing true mutes the player and false unmutes it.
            aliyunListPlayer.setMute(isPlaying);
        }
    }

    public void addUiContainer(){
        View icLiveFun = View.inflate(context,R.layout.item_bill_live_ui, null);
        // Index 0 puts the overlay beneath the frame's existing children in drawing order.
        fl_main.addView(icLiveFun,0);
    }

    public void removeUiContainer(){
        if(fl_main.getChildCount()>0){
            fl_main.removeViewAt(0);
        }
    }
}
