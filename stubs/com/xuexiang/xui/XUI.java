// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui;

import android.app.Activity;

public class XUI {

    /**
     * The screens already carry their own theme; nothing is switched here.
     */
    public static void initTheme(Activity activity) {
    }
}
