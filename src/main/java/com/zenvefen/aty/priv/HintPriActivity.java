/*
 * Shows one fixed text with a matching title, chosen by the int extra obj; the text comes from
 * string resources, so there is no loading step.
 */
package com.zenvefen.aty.priv;

import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;

/**
 * 协议和帮助文字: extra "obj" 为 0 用户协议, 1 隐私政策, 2 收不到验证码的帮助。
 */
public class HintPriActivity extends BaseCordinActivity {

    @Override
    public int setResLayout() {
        return R.layout.aty_hint_pri;
    }

    @Override
    public void allowData() {
        // The content is local, so the status layout shows it at once.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        TextView tv_content = findViewById(R.id.tv_content);
        // A missing extra reads as 0.
        int obj = getIntent().getIntExtra("obj", 0);
        // Only 1 and 2 have their own branches; any other value, such as 0 or 5, shows the user
        // agreement.
        if (obj == 1) {
            setTitle("隐私政策");
            tv_content.setText(R.string.privacy_policy);
        } else if (obj == 2) {
            setTitle("收不到验证码");
            tv_content.setText(R.string.no_code_help);
        } else {
            setTitle("用户协议");
            tv_content.setText(R.string.user_agreement);
        }
    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
