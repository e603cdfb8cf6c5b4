// Stand-in for the DCloud uni-app mini-program SDK (an engine host, not served): the splash a host may show while a mini-program loads.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid);

    void onCloseSplash(ViewGroup splashContainer);
}
