/*
 * Routes incoming chat-room text messages to callbacks by message type, and provides small helpers
 * that put a parsed message into the matching on-screen view. check() parses the message JSON into
 * a RongLiveMsg and calls exactly one LiveMsgCallBack method per recognised type. The static
 * option helpers are meant for those callback implementations: each hands the message to a
 * LiveBottomOption, a LiveDirBottomOption, an InteractionView or a HintView. The class keeps no
 * state.
 */
package com.zenvefen.Utils;

import android.text.TextUtils;

import com.zenvefen.CallBack.LiveMsgCallBack;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.widget.HintView;
import com.zenvefen.widget.InteractionView;
import com.zenvefen.widget.LiveBottomOption;
import com.zenvefen.widget.LiveDirBottomOption;

import io.rong.message.TextMessage;

/**
 * 检查融云消息类型，并分配对应接口，统一对对应消息处理
 */
public class CheckMsgType {

    public static void check(TextMessage msg, LiveMsgCallBack mCallBack) {

        RongLiveMsg rongLiveMsg = JsonUtil.toObject(msg.getContent(), RongLiveMsg.class);
        // A missing msgType is treated as ordinary chat, so the message reaches onChatMsg. Setting
        // it also keeps the string switch below from being given null, which would throw.
        if (rongLiveMsg.msgType == null) {
            rongLiveMsg.msgType = "chatRoom";
        }
        // Cases are exact, case-sensitive string matches, and there is no default. A type not
        // listed here, such as "notice", calls no callback at all.
        switch (rongLiveMsg.msgType) {
            case "userIn":
                mCallBack.userInMsg(rongLiveMsg);
                break;
            case "like":
                mCallBack.likeMsg(rongLiveMsg);
                break;
            case "nowExplain":
                mCallBack.nowExplainMsg(rongLiveMsg);
                break;
            case "endExplain":
                mCallBack.endExplainMsg(rongLiveMsg);
                break;
            case "shared":
                mCallBack.sharedMsg(rongLiveMsg);
                break;
            case "productPriceUpdate":
                mCallBack.updatePriceMsg(rongLiveMsg);
                break;
            case "productOnSale":
                mCallBack.productOnSaleMsg(rongLiveMsg);
                break;
            case "productOffSale":
                mCallBack.productOffSaleMsg(rongLiveMsg);
                break;
            case "deal":
                mCallBack.dealMsg(rongLiveMsg);
                break;
            case "plzExplain":
                mCallBack.plzExplainMsg(rongLiveMsg);
                break;
            case "bidRecord":
                mCallBack.onBidMsg(rongLiveMsg);
                break;
            case "endLive":
                mCallBack.endLiveMsg(rongLiveMsg);
                break;
            case "startLive":
                mCallBack.startLiveMsg(rongLiveMsg);
                break;
            case "updateEndTime":
                mCallBack.updateTimeMsg(rongLiveMsg);
                break;
            case "productDelivery":
                mCallBack.productDeliveryMsg(rongLiveMsg);
                break;
            case "pass":
                mCallBack.passMsg(rongLiveMsg);
                break;
            case "done":
                mCallBack.doneMsg(rongLiveMsg);
                break;
            case "transferDone":
                mCallBack.transferDoneMsg(rongLiveMsg);
                break;
            case "chatRoom":
                mCallBack.onChatMsg(rongLiveMsg);
                break;
            case "quickup":
                mCallBack.quickUpMsg(rongLiveMsg);
                break;
            case "check":
                mCallBack.checkMsg(rongLiveMsg);
                break;
        }
    }

    /**
     * Helpers whose names contain "dir" or "Dir" write to LiveDirBottomOption, and their
     * counterparts write to LiveBottomOption. Except for the bid and notice pairs, each one passes
     * the message through unchanged.
     */
    public static void dirDoneMsg(LiveDirBottomOption dirBottomOption, RongLiveMsg msg) {
        dirBottomOption.addMsg(msg);
    }

    public static void doneMsg(LiveBottomOption bottomOption, RongLiveMsg msg) {
        bottomOption.addMsg(msg);
    }



    /**
     * Only the msg text and the caller-supplied head string reach the hint view. The other fields
     * of the message are not passed on.
     */
    public static void userInOption(HintView hintView, RongLiveMsg rongLiveMsg, String head) {
        hintView.insertView(rongLiveMsg.msg, head);
    }

    /**
     * like, quickUp and check messages all go to the same InteractionView as the whole message
     * object.
     */
    public static void likeOption(InteractionView interactionView, RongLiveMsg rongLiveMsg) {
        interactionView.insertView(rongLiveMsg);
    }

    public static void DirsharedOption(LiveDirBottomOption dirBottomOption, RongLiveMsg rongLiveMsg) {
        dirBottomOption.addMsg(rongLiveMsg);
    }


    public static void sharedOption(LiveBottomOption bottomOption, RongLiveMsg rongLiveMsg) {
        bottomOption.addMsg(rongLiveMsg);
    }

    public static void dirChatOption(LiveDirBottomOption dirBottomOption, RongLiveMsg rongLiveMsg) {
        dirBottomOption.addMsg(rongLiveMsg);
    }

    public static void chatOption(LiveBottomOption bottomOption, RongLiveMsg rongLiveMsg) {
        bottomOption.addMsg(rongLiveMsg);
    }


    /**
     * The isDiretor flag is written onto the message object the caller passed in, so the caller's
     * instance changes too. BidOption sets it to false for the other view.
     */
    public static void dirBidOption(LiveDirBottomOption dirBottomOption, RongLiveMsg rongLiveMsg) {
        rongLiveMsg.isDiretor = true;
        dirBottomOption.addMsg(rongLiveMsg);
    }

    public static void BidOption(LiveBottomOption bottomOption, RongLiveMsg rongLiveMsg) {
        rongLiveMsg.isDiretor = false;
        bottomOption.addMsg(rongLiveMsg);
    }

    public static void quickUpOption(InteractionView interactionView, RongLiveMsg rongLiveMsg) {
        interactionView.insertView(rongLiveMsg);
    }

     public static void checkOption(InteractionView interactionView, RongLiveMsg rongLiveMsg) {
        interactionView.insertView(rongLiveMsg);
    }

    public static void plzDirExplainOption(LiveDirBottomOption dirBottomOption, RongLiveMsg rongLiveMsg) {
        dirBottomOption.addMsg(rongLiveMsg);
    }

    public static void plzExplainOption(LiveBottomOption bottomOption, RongLiveMsg rongLiveMsg) {
        bottomOption.addMsg(rongLiveMsg);
    }


    /**
     * Null or empty content adds nothing. Otherwise a new message of type "notice" is built
     * locally with the content as its text. check() never dispatches that type, so notices enter
     * the list only through these helpers.
     */
    public static void noticeOption(LiveBottomOption bottomOption, String content) {
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        RongLiveMsg rongLiveMsg = new RongLiveMsg();
        rongLiveMsg.msgType = "notice";
        rongLiveMsg.msg = content;
        bottomOption.addMsg(rongLiveMsg);
    }

    /**
     * Same as noticeOption, but appends to the director-side bottom list.
     */
    public static void noticeDirOption(LiveDirBottomOption dirBottomOption, String content) {
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        RongLiveMsg rongLiveMsg = new RongLiveMsg();
        rongLiveMsg.msgType = "notice";
        rongLiveMsg.msg = content;
        dirBottomOption.addMsg(rongLiveMsg);
    }


}
