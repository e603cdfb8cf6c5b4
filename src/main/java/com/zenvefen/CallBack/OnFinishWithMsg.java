/*
 * Callback contract that passes a RongCustomMsg to the implementer through onFinishMsg.
 */
package com.zenvefen.CallBack;

import com.zenvefen.domain.RongCustomMsg;

public interface OnFinishWithMsg {
    void onFinishMsg(RongCustomMsg message);
}
