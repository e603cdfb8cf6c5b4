/*
 * Centered confirmation dialog shown after a favorite is added or removed; a touch outside closes
 * it. mShow calls show first, which runs onCreate to inflate the layout and bind the icon and text
 * views. It then sets both views for the given state.
 */
package com.zenvefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.R;

public class SetCollectDialog extends Dialog {

    public SetCollectDialog(@NonNull Context context) {
        super(context);
    }

    public SetCollectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SetCollectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setcollect);
        initView();
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);


    }

    /**
     * Null until initView runs from onCreate on the first show.
     */
    ImageView imgvC;
    TextView tvC;

    public void initView() {
        imgvC = findViewById(R.id.imgv_c);
        tvC = findViewById(R.id.tv_c);

    }

    /**
     * show() must come first, because before it the views are not yet bound. true sets the
     * highlighted icon and the success text; false sets the normal icon and the removal text.
     */
    public void mShow(boolean isSet) {
        show();
        if (isSet) {
            imgvC.setBackgroundResource(R.mipmap.bt_collect_l_h);
            tvC.setText("收藏成功!");
        } else {
            imgvC.setBackgroundResource(R.mipmap.bt_collect_l_n);
            tvC.setText("取消收藏成功!");
        }

    }

    @Override
    public void show() {
        super.show();


    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
