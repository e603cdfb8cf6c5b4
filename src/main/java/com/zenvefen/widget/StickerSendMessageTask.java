package com.zenvefen.widget;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zenvefen.Im.ConnectOldImMsg;
import com.zenvefen.aty.rong.BBHConversationActivity;
import com.zenvefen.base.MainApplication;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Sends a sticker from the emoji tab into the open chat. The sticker goes as a text message
 * with extra "Enmjo" whose content is the app's chat JSON with MSG.content "bbh_N" (N = 1 for
 * the first sticker), the form the conversation list reads back.
 */
public class StickerSendMessageTask {

    public static void sendMessage(Context context, int position) {
        BBHConversationActivity conversation = MainApplication.getInstance().collector.getActivity(BBHConversationActivity.class);
        if (conversation == null) {
            return;
        }
        Bundle bundle = conversation.getIntent().getExtras();
        String targetId = bundle == null ? null : bundle.getString("targetid");
        if (targetId == null) {
            return;
        }
        ConnectOldImMsg msg = new ConnectOldImMsg();
        msg.IM_UID = MainApplication.getInstance().getRongUserID();
        msg.CHAT_TYPE = "SENDER_CHAT";
        msg.MSG = new ConnectOldImMsg.MSGBean();
        msg.MSG.content = "bbh_" + (position + 1);
        TextMessage textMessage = TextMessage.obtain(JSON.toJSONString(msg));
        textMessage.setExtra("Enmjo");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
