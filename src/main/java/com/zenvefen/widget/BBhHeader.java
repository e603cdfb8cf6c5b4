/*
 * Builds a single centred, 50dp-high line of grey text. PtrFrameLayout rewrites that text through
 * the PtrUIHandler callbacks as a pull moves through its states: reset and prepare show the pull
 * hint, position changes switch between pull and release hints, then refresh begin and complete
 * follow.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvefen.base.AppUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header for ultra-ptr's PtrFrameLayout: one line of text that follows the pull
 * (下拉刷新 → 释放立即刷新 → 正在刷新... → 刷新完成). Callers pass it to both setHeaderView and
 * addPtrUIHandler.
 */
public class BBhHeader extends FrameLayout implements PtrUIHandler {
    /**
     * The field is protected so subclasses can restyle the label after this constructor has run.
     */
    protected TextView tvState;

    public BBhHeader(Context context) {
        this(context, null);
    }

    public BBhHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvState = new TextView(context);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setGravity(Gravity.CENTER);
        tvState.setText("下拉刷新");
        addView(tvState, new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 50)));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        tvState.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tvState.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tvState.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        tvState.setText("刷新完成");
    }

    /**
     * Position changes arrive many times during a drag. The text is switched only while the frame
     * is in the prepare status and a finger is down, so the refreshing and complete texts are not
     * overwritten by leftover movement.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        // isOverOffsetToRefresh reports whether the pull has gone past the distance that triggers
        // a refresh on release.
        if (ptrIndicator.isOverOffsetToRefresh()) {
            tvState.setText("释放立即刷新");
        } else {
            tvState.setText("下拉刷新");
        }
    }
}
