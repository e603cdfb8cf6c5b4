/*
 * Shows an About screen whose title is set in initView and whose version line is read from the
 * app's own package info.
 */
package com.zenvefen.aty.priv;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;

/**
 * 关于我们: 显示应用名称和版本号。
 */
public class AboutUsActivity extends BaseCordinActivity {

    @Override
    public int setResLayout() {
        return R.layout.aty_about_us;
    }

    @Override
    public void allowData() {
        // Nothing is fetched for this screen, so the status layout goes straight to content.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("关于我们");
        TextView tv_version = findViewById(R.id.tv_version);
        String versionName = "";
        try {
            // getPackageInfo declares NameNotFoundException, so the call must be caught; on
            // failure versionName keeps its initial value.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name is appended directly after the V prefix.
        tv_version.setText("版本号 V" + versionName);
    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
