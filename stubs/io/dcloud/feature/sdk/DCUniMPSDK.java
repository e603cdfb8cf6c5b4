// Stand-in for the DCloud uni-app mini-program SDK (an engine host, not served): runs no mini-program; it records the app, page and arguments it is asked to open, the packages released and the events sent, and answers on the main thread.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class DCUniMPSDK {

    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> released = new HashMap<>();
    private final List<Object[]> events = new ArrayList<>();
    private volatile boolean initialized;
    private volatile String runningAppid;
    private String openedPath;
    private JSONObject openedArguments;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialize() {
        return initialized;
    }

    /**
     * The context and config are ignored, and the callback always gets true, unlike the SDK, whose
     * callback can report a failed start.
     */
    public void initialize(Context context, DCSDKInitConfig config, final IDCUNIMPPreInitCallback callback) {
        initialized = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInitFinished(true);
                }
            }
        });
    }

    /** Code 1 when the package file exists (it is recorded for appid), -1 otherwise. */
    public void releaseWgtToRunPathFromePath(final String appid, final String wgtPath, final ICallBack callBack) {
        // Only checks that the file exists; unlike the SDK, it unpacks nothing into a run path.
        final boolean ok = wgtPath != null && new File(wgtPath).isFile();
        if (ok) {
            synchronized (released) {
                released.put(appid, wgtPath);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onCallBack(ok ? 1 : -1, ok ? null : "wgt not found: " + wgtPath);
                }
            }
        });
    }

    /**
     * The context and splash class go unused here, where the SDK uses them to open the
     * mini-program and its splash view.
     */
    public void startApp(Context context, String appid, Class<? extends IDCUniMPAppSplashView> splashClass,
                         String redirectPath, JSONObject arguments) throws Exception {
        runningAppid = appid;
        openedPath = redirectPath;
        openedArguments = arguments;
    }

    public void closeCurrentApp() {
        runningAppid = null;
    }

    public String getRuningAppid() {
        return runningAppid;
    }

    /** Sent only while a mini-program is open. */
    public boolean sendUniMPEvent(String event, Object data) {
        if (runningAppid == null) {
            return false;
        }
        synchronized (events) {
            events.add(new Object[]{event, data});
        }
        return true;
    }

    public String getOpenedPath() {
        return openedPath;
    }

    public JSONObject getOpenedArguments() {
        return openedArguments;
    }

    public String getReleasedWgt(String appid) {
        synchronized (released) {
            return released.get(appid);
        }
    }

    public List<Object[]> getSentEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
