// Stand-in for the chinaums pay SDK's client check (a payment host, not served): answers that no Alipay client is installed.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyUtils {

    public static boolean hasInstalledAlipayClient(Context context) {
        return false;
    }
}
