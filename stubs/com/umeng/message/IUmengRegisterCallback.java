// Stand-in for Umeng push (a host service, not served): told the device token once registration is done.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
