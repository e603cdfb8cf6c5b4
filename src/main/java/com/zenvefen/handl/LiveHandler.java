/*
 * Routes live-room events to a LiveUiCallback on this handler's looper thread. Each event arrives
 * as a Message whose what code picks the case and whose obj, when read, is a RongCustomMsg. The
 * callback is held through a WeakReference, so queued messages do not keep the receiving screen
 * alive. Codes 6017 and 6018 work as a pair: a product push shows an animation and queues its own
 * hide eight seconds later.
 */
package com.zenvefen.handl;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.zenvefen.CallBack.LiveUiCallback;
import com.zenvefen.domain.RongCustomMsg;

import java.lang.ref.WeakReference;

public class LiveHandler extends Handler {
    /**
     * Stays null when the no-argument constructor is used. A null or cleared reference makes the
     * get() calls below throw inside the try, so that message is dropped and only its stack trace
     * is printed.
     */
    public WeakReference<LiveUiCallback> callback;

    public LiveHandler() {
    }

    public LiveHandler(LiveUiCallback callback) {
        this.callback = new WeakReference<LiveUiCallback>(callback);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        try {
            // 进入聊天室
            if (msg.what == 6001) {
                // Every branch that reads obj casts it to RongCustomMsg; any other type throws
                // ClassCastException, which the catch below absorbs.
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                callback.get().enterChatRoom(chatRoomMsg);
            }
            // 推送商品过来了 需要推送提醒 并把当前的商品隐藏了
            else if (msg.what == 6017) {
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                // The animation is shown first, then the current product is taken down, then a
                // 6018 is posted to this same handler for 8000 ms later. Pending 6018 messages are
                // not removed, so each push schedules its own separate hide.
                callback.get().showGoodAni(chatRoomMsg);

                // 把当前的商品隐藏了
                callback.get().offSaleGood();
                // 让推送商品消失
                sendEmptyMessageDelayed(6018, 8000);
            } else if (msg.what == 6018) {
                // 隐藏推送商品
                callback.get().hideGoodAni();
            } else if (msg.what == 6003) {// 有人发言了
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                callback.get().newChatRoomMsg(chatRoomMsg);
            } else if (msg.what == 6004) {// 讲解开始
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                callback.get().onSaleGood(chatRoomMsg);
            } else if (msg.what == 6009) {// 讲解推送
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                callback.get().onDelivGood(chatRoomMsg);
            } else if (msg.what == 6010) {// 价格更新了
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                callback.get().goodPriceUpdate(chatRoomMsg);
            } else if (msg.what == 6007) {// 降价了
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                callback.get().goodPriceChange(chatRoomMsg);
            } else if (msg.what == 6008) {// 重新讲解
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                // Uses the same onSaleGood callback as 6004, so the UI handles both codes alike.
                callback.get().onSaleGood(chatRoomMsg);
            } else if (msg.what == 6005 || msg.what == 6006 || msg.what == 6011) {// 讲解取消 讲解结束  重新推送商品
                // These three codes do not read obj, so their messages may carry no payload.
                callback.get().offSaleGood();
            } else if (msg.what == 6019) {// 更新时间
                RongCustomMsg chatRoomMsg = (RongCustomMsg) msg.obj;
                callback.get().updateTime(chatRoomMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
