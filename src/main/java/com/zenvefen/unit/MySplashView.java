/*
 * Splash view for a launching mini-app: it inflates the loading_dialog layout and removes that
 * same view from the container when the splash closes.
 */
package com.zenvefen.unit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvefen.R;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class MySplashView implements IDCUniMPAppSplashView {

    /**
     * Holds the last inflated view; a second getSplashView call overwrites it, and onCloseSplash
     * then removes only the newer one.
     */
    View splashView;

    @Override
    public View getSplashView(Context context, String appid) {
        splashView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup splashContainer) {
        if (splashContainer != null) {
            splashContainer.removeView(splashView);
        }
    }

}
