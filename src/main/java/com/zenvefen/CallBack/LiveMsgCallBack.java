/*
 * Callback contract with twenty-one methods, one for each message kind named by the method, and
 * each receives the RongLiveMsg being handled. An implementer must supply all of them, so a
 * dispatcher can route every incoming message to its matching method.
 */
package com.zenvefen.CallBack;

import com.zenvefen.domain.RongLiveMsg;

public interface LiveMsgCallBack {
    void checkMsg(RongLiveMsg msg);
    void dealMsg (RongLiveMsg msg);
    void passMsg (RongLiveMsg msg);
    void updatePriceMsg (RongLiveMsg msg);
    void updateTimeMsg (RongLiveMsg msg);
    void doneMsg (RongLiveMsg msg);
    void endLiveMsg (RongLiveMsg msg);
    void productOnSaleMsg (RongLiveMsg msg);
    void productOffSaleMsg (RongLiveMsg msg);
    void productDeliveryMsg (RongLiveMsg msg);
    void transferDoneMsg (RongLiveMsg msg);
    void startLiveMsg (RongLiveMsg msg);
    void quickUpMsg (RongLiveMsg msg);
    void onChatMsg (RongLiveMsg msg);
    void sharedMsg (RongLiveMsg msg);
    void userInMsg (RongLiveMsg msg);
    void likeMsg (RongLiveMsg msg);
    void onBidMsg (RongLiveMsg msg);
    void nowExplainMsg(RongLiveMsg msg);
    void plzExplainMsg(RongLiveMsg msg);
    void endExplainMsg(RongLiveMsg msg);
}
