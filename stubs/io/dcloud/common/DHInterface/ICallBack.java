// Stand-in for the DCloud uni-app mini-program SDK (an engine host, not served): the callback of an SDK operation (code 1 = success).
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int code, Object data);
}
