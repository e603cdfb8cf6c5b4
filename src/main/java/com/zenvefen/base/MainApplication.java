package com.zenvefen.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.zenvefen.CallBack.NetWorkCallImpl;
import com.zenvefen.Commpont.EvenManager;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Im.GoodItem;
import com.zenvefen.Im.GoodItemProvider;
import com.zenvefen.Manage.StatcNetData;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.domain.CartMessage;
import com.zenvefen.domain.CartMessageItemProvider;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.StatcData;
import com.zenvefen.domain.UserPowerState;
import com.zenvefen.tuisong.YouMengPushIntentService;

import io.rong.imkit.RongIM;

/**
 * The app: shared state of the screens (activities, user power, event, ERP permission, WeChat
 * API, lookup data) and the SDKs that may start only after the privacy consent (push, IM,
 * analytics).
 */
public class MainApplication extends Application {

    /** WeChat app id (placeholder, as in wxapi/WXEntryActivity). */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    private static MainApplication instance;
    /** Whether one of the app's activities is started. */
    public static boolean isForeground;

    public ActivityCollector collector = new ActivityCollector();
    public UserPowerState power = new UserPowerState();
    public EvenManager even = new EvenManager();
    public ErpPermission erpPermission = new ErpPermission();
    public IWXAPI api;
    /** A mini-program package is being checked or released. */
    public boolean isOptionUnit;
    /** The ERP password has been entered this session. */
    public boolean isInputErpPwd;
    public int statusBarHeight;

    private String rongUserID = "";
    private StatcNetData staNetData;
    private boolean uiKuReady;
    private int startedActivities;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        // the floating live window is shown by this bound service
        LiveUtils.bindLiveService(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(new NetWorkCallImpl());
            } else {
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new NetWorkCallImpl());
            }
        }
        if (SharePreferenceUtils.getBoolean(this, Constan.ISAGREE, false)) {
            initUIKu();
        }
    }

    /** Starts the SDKs that may run only after the user accepted the privacy terms. */
    public void initUIKu() {
        if (uiKuReady) {
            return;
        }
        uiKuReady = true;
        // the shared lookup lists load from the server while the first screens show
        getStaData();
        // IM and its message types
        RongIM.init(this, RONG_APP_KEY);
        RongIM.registerMessageType(CartMessage.class);
        RongIM.registerMessageTemplate(new CartMessageItemProvider());
        RongIM.registerMessageType(GoodItem.class);
        RongIM.registerMessageTemplate(new GoodItemProvider());
        // analytics and push
        UMConfigure.init(this, UMENG_APP_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(YouMengPushIntentService.class);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharePreferenceUtils.putString(MainApplication.this, "devicetoken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /** Routes incoming IM messages to the live screens and the new-message prompt. */
    public void registRongMsg() {
        RongUtils.RongReceiveMsgListener();
    }

    /** Starts WeChat log-in; the code comes back through wxapi/WXEntryActivity ("wxlogin"). */
    public void req() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        api.sendReq(req);
    }

    public String getRongUserID() {
        return rongUserID;
    }

    public void setRongUserID(String rongUserID) {
        this.rongUserID = rongUserID;
    }

    /** The shared lookup lists; they start loading after the consent, or on first use. */
    public StatcData getStaData() {
        if (staNetData == null) {
            staNetData = new StatcNetData();
        }
        return staNetData.staData;
    }

    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            isForeground = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            isForeground = startedActivities > 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
