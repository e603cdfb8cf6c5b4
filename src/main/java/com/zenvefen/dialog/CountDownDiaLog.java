/*
 * Wraps an EasyPopup that holds a ProgressBar and is shown over a given anchor view. One of the
 * two init methods must be called first to build the popup and find the bar; the show, hide and
 * progress methods use those fields directly. This class does no timing of its own: startProgress
 * and stopProgress only post messages with what 1 or 2 to a caller's Handler. The bar moves only
 * when updateProgress or setProgress is called.
 */
package com.zenvefen.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.zenvefen.R;
import com.zenvefen.base.AppUtils;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class CountDownDiaLog {
    /**
     * Callback asked each time showProgress runs; its string is put in front of the fixed
     * competition sentence.
     */
    public interface getLiveCount {
        String onCount();
    }

    Context mContext;
    public ProgressBar bar;
    /**
     * Counter mirrored into the bar; it starts at 0 and hideProgress resets it to 0.
     */
    public int progress;
    private EasyPopup mCirclePop;
    private View view;
    private getLiveCount liveCount;
    private ShadowTextView sdCount;

    public CountDownDiaLog() {
    }

    public CountDownDiaLog(Context context) {
        this.mContext = context;

    }

    public CountDownDiaLog(Context context, View view, getLiveCount liveCount) {
        this.mContext = context;
        this.view = view;
        this.liveCount = liveCount;
    }

    /**
     * Live variant: it also looks up the count view that showProgress writes to, so showProgress
     * must follow this method and not initMarketProgress.
     */
    public void initProgress() {
        mCirclePop = new EasyPopup(mContext)
                .setContentView(R.layout.item_count_down_progress)
                .setWidth(AppUtils.dpToPx(mContext, 375))//宽
                .setOffsetY(AppUtils.dpToPx(mContext, 40))//y轴偏移量
                .setFocusAndOutsideEnable(true)
                .setOutsideTouchable(true)
                .createPopup();
        bar = (ProgressBar) mCirclePop.getView(R.id.probar);
        sdCount = (ShadowTextView) mCirclePop.getView(R.id.sd_count);

    }

    /**
     * Market variant with a dimmed background. It has no count view, so pair it with
     * showMarketProgress.
     */
    public void initMarketProgress() {
        mCirclePop = new EasyPopup(mContext)
                .setContentView(R.layout.item_market_count_down_progress)
                .setWidth(AppUtils.dpToPx(mContext, 375))//宽
                .setOffsetY(AppUtils.dpToPx(mContext, 40))//y轴偏移量
                .setFocusAndOutsideEnable(true)
                .setOutsideTouchable(true)
                .setBackgroundDimEnable(true)
                .createPopup();
        bar = (ProgressBar) mCirclePop.getView(R.id.probar);

    }

    public void showProgress() {
        // Needs a non-null liveCount, so only the three-argument constructor suits this path.
        sdCount.setText(liveCount.onCount() + "人正在和您竞争该商品");
        mCirclePop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }


    public void showMarketProgress() {
        mCirclePop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    public void hideProgress() {
        // Resets the bar before dismissing, so the next show starts from empty.
        progress = 0;
        setProgress(progress);
        mCirclePop.dismiss();
    }

    /**
     * Posts what=1 with the label in obj and the duration in arg1. The long is cast to int: 5000L
     * arrives as 5000, but values above Integer.MAX_VALUE wrap.
     */
    public void startProgress(String sec, long time, Handler handler) {
        Message msgStart = Message.obtain();
        msgStart.what = 1;
        msgStart.obj = sec;
        msgStart.arg1 = (int) time;
        handler.sendMessage(msgStart);
    }

    /**
     * Same message as the timed overload, but arg1 stays at its default of 0.
     */
    public void startProgress(String sec, Handler handler) {
        Message msgStart = Message.obtain();
        msgStart.what = 1;
        msgStart.obj = sec;
        handler.sendMessage(msgStart);
    }

    /**
     * Sends what=2 to the same Handler; the Handler's owner decides what stopping means.
     */
    public void stopProgress(Handler handler) {
        Message msgStart = Message.obtain();
        msgStart.what = 2;
        handler.sendMessage(msgStart);
    }

    /**
     * Each call adds exactly one step to the bar.
     */
    public void updateProgress() {
        progress++;
        setProgress(progress);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }
}
