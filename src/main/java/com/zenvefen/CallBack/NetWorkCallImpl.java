/*
 * Listens for connectivity changes from ConnectivityManager and turns some of them into EventMsg
 * posts on the default EventBus, so subscribers can react without registering a network callback
 * of their own. A lost network posts "onLost". A capability change posts "TRANSPORT_WIFI" or
 * "TRANSPORT_CELLULAR". Availability and unavailability are only logged.
 */
package com.zenvefen.CallBack;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.zenvefen.domain.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class NetWorkCallImpl extends ConnectivityManager.NetworkCallback {

    private String TAG= "NetWorkCallImpl";

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        //网络已连接
        Log.e(TAG, "onAvailable: 网络已连接"  );
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        //网络已断开
        Log.e(TAG, "onLost: 网络已断开"  );
        // Each loss posts a fresh EventMsg, and subscribers can tell it apart only by its msg
        // text.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setMsg("onLost");
        EventBus.getDefault().post(eventMsg);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Log.e(TAG, "onUnavailable: 网络已断开"  );
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);

        // Networks without internet capability post nothing. Wi-Fi is tested first, so a network
        // that reports both Wi-Fi and cellular transport posts only TRANSPORT_WIFI. Other
        // transports are just logged, and because this callback can fire more than once per
        // network, subscribers may receive repeats.
        if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)){
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.e(TAG, "onCapabilitiesChanged: 网络类型为wifi"  );
                //网络类型为wifi
                EventMsg eventMsg = new EventMsg();
                eventMsg.setMsg("TRANSPORT_WIFI");
                EventBus.getDefault().post(eventMsg);
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                //网络类型为蜂窝网络
                Log.e(TAG, "onCapabilitiesChanged: 蜂窝网络"  );
                EventMsg eventMsg = new EventMsg();
                eventMsg.setMsg("TRANSPORT_CELLULAR");
                EventBus.getDefault().post(eventMsg);
            } else {
                //其他
                Log.e(TAG, "onCapabilitiesChanged: 其他网络"  );
            }
        }
    }
}
