/*
 * Centered dialog that asks the user about notifications, and a touch outside closes it. Its
 * confirm view calls NotificationsUtils.openPush with the host Activity, then dismisses the
 * dialog. The layout and the click binding are set up in onCreate, so they exist only once the
 * dialog has been shown.
 */
package com.zenvefen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.Utils.NotificationsUtils;
import com.zenvefen.Utils.UIHelper;

public class CheckNotiDialog extends Dialog {

    private Context mContext;
    private TextView tv_confrim;

    /**
     * Keeps the context because the confirm click later casts it to Activity; a context that is
     * not an Activity would make that cast throw.
     */
    public CheckNotiDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public CheckNotiDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected CheckNotiDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checknotification);
        initView();
        // An outside touch closes the dialog without calling openPush.
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * Runs from onCreate after setContentView, because findViewById returns null until the layout
     * is set.
     */
    public void initView() {
        tv_confrim = findViewById(R.id.tv_confrim);
        // The click is registered through UIHelper.preventRepeatedClick rather than set directly
        // on the view.
        UIHelper.preventRepeatedClick(tv_confrim, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationsUtils.openPush((Activity) mContext);
                CheckNotiDialog.this.dismiss();
            }
        });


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
