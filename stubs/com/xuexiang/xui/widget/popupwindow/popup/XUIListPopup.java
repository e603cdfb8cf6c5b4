// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A ListView of the adapter's rows in an android PopupWindow. Without a width given, the popup
 * takes the width of the view it is shown on.
 */
public class XUIListPopup<T extends XUIListPopup> {
    protected Context mContext;
    protected BaseAdapter mAdapter;
    protected ListView mListView;
    private PopupWindow mPopupWindow;
    private int mPopupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mHasDivider;
    private int mOffsetYWhenTop;

    public XUIListPopup(Context context, BaseAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
    }

    public T create(int width) {
        return create(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressWarnings("unchecked")
    public T create(int width, int height) {
        mPopupWidth = width;
        mPopupHeight = height;
        // A plain white list with no arrow or bubble frame, unlike XUI's list popup, which draws a
        // rounded bubble with an arrow toward the anchor.
        mListView = new ListView(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setBackgroundColor(Color.WHITE);
        applyDivider();
        mPopupWindow = new PopupWindow(mListView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        return (T) this;
    }

    public int getPopupWidth() {
        return mPopupWidth;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public ListView getListView() {
        return mListView;
    }

    @SuppressWarnings("unchecked")
    public T setHasDivider(boolean hasDivider) {
        mHasDivider = hasDivider;
        applyDivider();
        return (T) this;
    }

    /**
     * Extra vertical offset used when the popup shows above its anchor.
     */
    public void setPositionOffsetYWhenTop(int offsetYWhenTop) {
        mOffsetYWhenTop = offsetYWhenTop;
    }

    /**
     * Shows the popup above the anchor, left edges aligned.
     */
    public void showUp(View anchor) {
        if (mPopupWindow == null) {
            create(mPopupWidth, mPopupHeight);
        }
        int width = mPopupWidth >= 0 ? mPopupWidth : anchor.getWidth();
        mPopupWindow.setWidth(width);
        int height = mPopupHeight;
        if (height < 0) {
            mListView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = mListView.getMeasuredHeight();
        }
        mPopupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + height) + mOffsetYWhenTop, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void applyDivider() {
        if (mListView == null) {
            return;
        }
        if (mHasDivider) {
            mListView.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
            mListView.setDividerHeight(1);
        } else {
            mListView.setDivider(null);
            mListView.setDividerHeight(0);
        }
    }
}
