// Stand-in for the DCloud uni-app mini-program SDK (an engine host, not served): the running mini-program a module belongs to; gives the module its Context.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class AbsSDKInstance {
    private final Context context;

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
