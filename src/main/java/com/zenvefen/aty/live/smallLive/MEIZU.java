package com.zenvefen.aty.live.smallLive;

import android.os.Build;

/**
 * 魅族 Flyme 系统判断。
 */
public class MEIZU {

    /**
     * Whether the system build is Flyme (its display id names it).
     */
    public static boolean isMeizuFlymeOS() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
