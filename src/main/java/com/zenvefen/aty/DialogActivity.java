/*
 * Shows the text of a message passed in the starting intent and closes itself after a delay; it is
 * not full screen and shows its content as soon as allowData runs.
 */
package com.zenvefen.aty;

import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;

import io.rong.imlib.model.Message;

public class DialogActivity extends BaseCordinActivity{
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_dialog;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @BindView(R.id.tv)
    TextView tv;

    @Override
    public void initView() {
        setStatusBar(true);
        Message message = getIntent().getParcelableExtra("key");
        tv.setText(message.toString());
        // The Handler uses the looper of the thread running initView; 10000 ms gives ten seconds
        // before finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 10000);
    }

    @Override
    public void initClick() {

    }
}
