// Stand-in for the DCloud uni-app mini-program SDK (an engine host, not served): its dp to px helper.
package io.dcloud.common.util;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
