package com.zenvefen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zenvefen.CallBack.DissMissCallBack;

/**
 * Full-window popup built from a layout. The constructor inflates the layout, hands it to
 * convert(View) to be filled, and shows it at once over the anchor's window; subclasses size
 * their own content. backgroundAlpha dims the screen behind until the popup is dismissed.
 */
public abstract class BasePopupWindows {
    private Context mContext;
    private PopupWindow popupWindow;
    private DissMissCallBack disListener;

    public BasePopupWindows(Context context, int layoutRes, View parent, boolean fullScreen) {
        this(context, layoutRes, parent, fullScreen, true);
    }

    /**
     * @param fullScreen    true lets the popup cover the status bar too (the help overlay)
     * @param outsideCancel false keeps the popup open when a touch lands outside it
     */
    public BasePopupWindows(Context context, int layoutRes, View parent, boolean fullScreen, boolean outsideCancel) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideCancel);
        popupWindow.setClippingEnabled(!fullScreen);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (disListener != null) {
                    disListener.onDissMiss();
                }
            }
        });
        convert(contentView);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public abstract void convert(View view);

    public void setDisListener(DissMissCallBack disListener) {
        this.disListener = disListener;
    }

    /**
     * Sets the alpha of the screen behind the popup, e.g. 0.2f while it shows and 1f after.
     */
    public void backgroundAlpha(float alpha) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }
}
