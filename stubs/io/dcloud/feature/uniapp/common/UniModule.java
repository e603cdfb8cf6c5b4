// Stand-in for the DCloud uni-app mini-program SDK (an engine host, not served): base of the native modules the mini-program calls; mUniSDKInstance is set before a call.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class UniModule {
    public AbsSDKInstance mUniSDKInstance;
}
