// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.popupwindow.easypopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Wraps an android PopupWindow around an inflated layout.
 * showAtAnchorView gravities: vertical 0 center, 1 above, 2 below, 3 align top, 4 align bottom;
 * horizontal 0 center, 1 left, 2 right, 3 align left, 4 align right.
 */
public class EasyPopup {
    private final Context context;
    private int layoutId;
    private View contentView;
    private int width;
    private boolean widthSet;
    private boolean focusAndOutside = true;
    private boolean outsideTouchable = true;
    private boolean dimEnable;
    private PopupWindow popupWindow;
    private ViewGroup dimParent;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        this.contentView = null;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        this.widthSet = true;
        return this;
    }

    /**
     * Only the library's showAsDropDown used this offset; no caller shows the popup that way.
     */
    public EasyPopup setOffsetY(int offsetY) {
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutside = enable;
        return this;
    }

    public EasyPopup setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.dimEnable = enable;
        return this;
    }

    public EasyPopup createPopup() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        }
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int w = widthSet ? width : (lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT);
        int h = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, w, h, focusAndOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(focusAndOutside && outsideTouchable);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
            }
        });
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow == null) {
            createPopup();
        }
        applyDim(parent);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (popupWindow == null) {
            createPopup();
        }
        contentView.measure(measureSpec(popupWindow.getWidth()), measureSpec(popupWindow.getHeight()));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        switch (vertGravity) {
            case 0:
                y -= anchor.getHeight() / 2 + popupHeight / 2;
                break;
            case 1:
                y -= popupHeight + anchor.getHeight();
                break;
            case 3:
                y -= anchor.getHeight();
                break;
            case 4:
                y -= popupHeight;
                break;
            default:
                break;
        }
        switch (horizGravity) {
            case 0:
                x += (anchor.getWidth() - popupWidth) / 2;
                break;
            case 1:
                x -= popupWidth;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            case 4:
                x += anchor.getWidth() - popupWidth;
                break;
            default:
                break;
        }
        applyDim(anchor);
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private static int measureSpec(int size) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void applyDim(View view) {
        if (!dimEnable || !(view.getRootView() instanceof ViewGroup)) {
            return;
        }
        dimParent = (ViewGroup) view.getRootView();
        ColorDrawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, dimParent.getWidth(), dimParent.getHeight());
        dim.setAlpha((int) (255 * 0.7f));
        dimParent.getOverlay().add(dim);
    }

    private void clearDim() {
        if (dimParent != null) {
            dimParent.getOverlay().clear();
            dimParent = null;
        }
    }
}
