/*
 * Shows an import result as a bottom sheet that fills the screen height, opens fully expanded,
 * cannot be cancelled or swiped away and does not dim the activity behind it. Its finish button
 * hands the close to the host activity's importResultClose, and hide dismisses the sheet while
 * ignoring any exception. showImportResultDialog creates importResultWin, so it must run before
 * hide.
 */
package com.zenvefen.dialog.Fixed;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zenvefen.R;
import com.zenvefen.aty.TestActivity;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.MyBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class FixedLiveImportResultDialog {

    public MyBottomSheetDialog importResultWin;
    private BaseCordinActivity mContext;
    private View atyView;


    public FixedLiveImportResultDialog() {
    }

    public FixedLiveImportResultDialog(BaseCordinActivity mContext, View atyView) {
        this.mContext = mContext;
        this.atyView = atyView;
    }


    public void showImportResultDialog() {
        importResultWin = new MyBottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_fixed_import_result, null);
        //初始化view
        initUI(view);
        importResultWin.setContentView(view);
        importResultWin.setCancelable(false);
        // This must follow setContentView, because only then does the inflated view have the sheet
        // container as its parent, which is where the behavior is found.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Setting the peek height to the full display height means that even the collapsed height
        // would show the whole sheet.
        behavior.setPeekHeight(getScreenHeight(mContext));//设置高度
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        importResultWin.show();
        // The window attributes are changed after show(). A dim amount of 0 keeps the activity
        // behind fully visible.
        WindowManager.LayoutParams lp = importResultWin.getWindow().getAttributes();
        lp.dimAmount = 0.0f; // 0.0f 完全不变暗 ， 1.0f 全暗
        importResultWin.getWindow().setAttributes(lp);

    }

    private void initUI(View view) {
        ShadowTextView finish = view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity passed to the constructor must be a TestActivity, or this cast
                // fails on click.
                TestActivity testActivity = (TestActivity) mContext;
                testActivity.importResultClose();
            }
        });
    }

    /**
     * Returns the height in pixels that the default display reports through getSize. It is used
     * here as the sheet's peek height.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }


    public void hide() {
        try {
            importResultWin.dismiss();
        } catch (Exception e) {
        }
    }
}
