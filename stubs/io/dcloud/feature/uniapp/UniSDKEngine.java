// Stand-in for the DCloud uni-app mini-program SDK (an engine host, not served): records the native modules registered, by name.
package io.dcloud.feature.uniapp;

import com.taobao.weex.common.WXException;

import java.util.LinkedHashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.common.UniModule;

public class UniSDKEngine {
    private static final Map<String, Class<? extends UniModule>> MODULES = new LinkedHashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends UniModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        synchronized (MODULES) {
            MODULES.put(moduleName, moduleClass);
        }
        return true;
    }

    public static Map<String, Class<? extends UniModule>> getModules() {
        synchronized (MODULES) {
            return new LinkedHashMap<>(MODULES);
        }
    }
}
