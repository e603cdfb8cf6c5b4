/*
 * Wraps the IM SDK for the app: logging in with a token, resolving user names and avatars, routing
 * incoming messages, joining and leaving chat rooms, and sending text, card and custom messages.
 * RongLogin is the entry point, and it installs the receive listener only after its connection
 * succeeds. That listener hands each message to the first open live-stream screen found through
 * the application's ActivityCollector. When no such screen is open, it turns private text messages
 * into a mini-program event or a local reminder. Every method is static and the class keeps no
 * fields; shared state lives in MainApplication and CallPhoneHelper.
 */
package com.zenvefen.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.CallPhoneHelper;
import com.zenvefen.Im.GoodItem;
import com.zenvefen.R;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.aty.live.PushLiveActivity;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.aty.live.market.MarketDirectorActivity;
import com.zenvefen.aty.live.market.MarketPushLiveActivity;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.aty.rong.BBHConversationActivity;
import com.zenvefen.aty.rong.BBHConversationListActivity;
import com.zenvefen.base.ActivityCollector;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.CardItem;
import com.zenvefen.domain.CartMessage;
import com.zenvefen.domain.CustomizeMessage;
import com.zenvefen.widget.PopUtil;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Date;
import java.util.List;

public class RongUtils {

    //融云登录
    public static void RongLogin(String token) {
        // The connect call returns at once, and the outcome arrives later through this callback.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                Log.e("RongLogin", "onDatabaseOpened");
            }

            @Override
            public void onSuccess(String userid) {
                Log.e("RongLogin", "onSuccess:------" + userid);
                // The user id is saved on the application before the listener is installed.
                // Message routing starts only after a successful connection.
                MainApplication.getInstance().setRongUserID(userid);
                RongUtils.RongReceiveMsgListener();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                Log.e("RongLogin", "onError:-----" + errorCode.name());
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                }
            }
        });
        //设置用户信息提供者。
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            // Returns null at once, so the SDK has no profile on this first call. The profile is
            // fetched over the network, and refreshUserInfoCache pushes it into the SDK's cache
            // when the reply arrives.
            @Override
            public UserInfo getUserInfo(String userID) {
                Logger.e("getUserInfo---" + userID);
                Api mApi = new Api(MainApplication.getInstance().getApplicationContext());
                String uid = userID;
                // replace removes every occurrence, not only a leading one. For example, 100_42
                // becomes 42, and 100_100_7 becomes 7.
                if (uid.contains("100_")) {
                    uid = userID.replace("100_", "");
                }
                mApi.getOtherInfoByUid(uid, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        Log.e("----------", response);
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // The code assumes that data and bossName are always present. If one is
                        // missing, toString throws inside onNext and the cache is never
                        // refreshed for that user.
                        String bossImg = jsonObject.getJSONObject("data").getString("bossImg");
                        String bossName = jsonObject.getJSONObject("data").get("bossName").toString();
                        // Default avatar, kept unless the reply carries a usable image path.
                        String ThumbnailUrl = "http://cdn.example/ossFile/20210623/c69f9af5ab42a2491178bb6563c2a40a.png";
                        // A JSON null comes back as a Java null. That case, like an empty string
                        // or the literal text "null", keeps the default avatar.
                        if ("null".equalsIgnoreCase(bossImg) || TextUtils.isEmpty(bossImg)) {
                        } else {
                            // A usable image path is passed through GlideUtils.checkPicUrl before
                            // it becomes the avatar URI.
                            ThumbnailUrl = GlideUtils.checkPicUrl(bossImg);
                        }
                        //刷新融云的用户信息缓存
                        UserInfo mUserInfo = new UserInfo(userID, bossName, Uri.parse(ThumbnailUrl));
                        // The cache entry is keyed by the original userID, not the stripped uid,
                        // so it matches the id the SDK asked for.
                        RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                    }

                    // Failures and cancellations are ignored, so the user keeps whatever the cache
                    // already held, or nothing.
                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {

                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    }
                });
                return null;
            }
        }, true);
    }


    //登出
    public static void RongLoginOut() {
        RongIM.getInstance().logout();
    }


    //融云消息监听
    public static void RongReceiveMsgListener() {
        // Each received message is first used to refresh user info, then routed to a live screen,
        // or else considered for a private-message reminder.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {

                // User info attached to the message content, if any, refreshes the cache first.
                // Any exception here, for example content without user info support, is swallowed
                // so that routing still runs.
                try {
                    UserInfo mUserInfo = message.getContent().getUserInfo();
                    if (mUserInfo != null) {
                        RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                    }

                } catch (Exception e) {

                }
                //这个地方控制消息弹框播放 判断推流还是观看
                Log.e("RongReceiveMsgListener", JsonUtil.toJsonString(message));
                // The checks below run in a fixed priority: push screen, director screen, market
                // director, market push, watch list, then the small live window. The first one
                // that is open gets the message, and the method returns true without reaching the
                // reminder code.
                ActivityCollector collector = MainApplication.getInstance().collector;
                WatchLiveListActivity watchLiveActivity = collector.getActivity(WatchLiveListActivity.class);
                MarketPushLiveActivity marketPushLiveActivity = collector.getActivity(MarketPushLiveActivity.class);
                MarketDirectorActivity marketDirectorActivity = collector.getActivity(MarketDirectorActivity.class);
                PushLiveActivity pushLiveActivity = collector.getActivity(PushLiveActivity.class);
                DirectorLiveActivity directorLiveActivity = collector.getActivity(DirectorLiveActivity.class);
                boolean exist = LiveUtils.isExist();
                if (pushLiveActivity != null) {//推流页面
                    pushLiveActivity.optionMsg(message, i, b, b1);
                    return true;
                } else if (directorLiveActivity != null) {//主播流页面
                    directorLiveActivity.optionMsg(message, i, b, b1);
                    return true;
                } else if (marketDirectorActivity != null) {//超市主播页面
                    marketDirectorActivity.optionMsg(message, i, b, b1);
                    return true;
                } else if (marketPushLiveActivity != null) {//超市推流页面
                    marketPushLiveActivity.optionMsg(message, i, b, b1);
                    return true;
                } else if (watchLiveActivity != null) {//观看页面
                    watchLiveActivity.optionMsg(message, i, b, b1);
                    return true;
                } else if (exist) {//小直播
                    LiveUtils.optionMsg(message, i, b, b1);
                    return true;
                }

                // Reached only when no live screen took the message. The method returns false at
                // the end whatever happens in this block.
                try {
                    //私聊消息提醒
                    MessageContent messageContent = message.getContent();
                    if (messageContent instanceof TextMessage) {//文本消息
                        TextMessage textMessage = (TextMessage) messageContent;
                        io.rong.imlib.model.Conversation.ConversationType conversationType = message.getConversationType();
                        // The conversation type is matched by its name, ignoring case.
                        if (conversationType.getName().equalsIgnoreCase("private")) {//私聊
                            //收到了私聊的文本消息
                            JSONObject mJsonObject = new JSONObject();
                            mJsonObject.put("action", "IMmsg");
                            // A false result is taken to mean no mini-program page is listening,
                            // so a native reminder is shown instead.
                            boolean sendResult = DCUniMPSDK.getInstance().sendUniMPEvent("IMmsg", mJsonObject);
                            Log.e("RongReceiveMsgListener", sendResult + "");
                            if (!sendResult) {
                                //说明uniapp页面没有打开
                                try {
                                    // Reminders fire only when more than 1000 ms have passed since
                                    // CallPhoneHelper.lastShowTime. For example, if the last one
                                    // was shown at 5000 ms, a message at 5800 ms stays silent and
                                    // one at 6100 ms alerts.
                                    if (System.currentTimeMillis() - CallPhoneHelper.lastShowTime > 1000) {
                                        // When overlay windows are allowed, the popup takes the
                                        // place of a system notification.
                                        if (CallPhoneHelper.isWindow) { //如果是允许悬浮窗，则直接显示悬浮窗
                                            PopUtil.getInstance().show();
                                        } else {
                                            NotificationManager notificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                                            // Seconds since the epoch, for example
                                            // 1,700,000,000,123 ms gives 1,700,000,000. Two
                                            // notifications within the same second share an ID, so
                                            // the later one replaces the earlier.
                                            int notifyID = (int) (System.currentTimeMillis() / 1000);
                                            Intent contentIntent = new Intent();
                                            // Tapping the notification opens the conversation list
                                            // screen.
                                            PendingIntent mPendingIntent = PendingIntent.getActivity(MainApplication.getInstance(), 0, contentIntent.setClass(MainApplication.getInstance(), BBHConversationListActivity.class), 0);
                                            // From API 26 a notification must name a channel, so
                                            // the channel is created before building. Creating a
                                            // channel that already exists does not add a second
                                            // one.
                                            if (android.os.Build.VERSION.SDK_INT >= 26) {
                                                //创建渠道id
                                                String CHANNEL_ID = "channel_id";
                                                //创建名为CHANNEL_NAME的渠道
                                                String CHANNEL_NAME = "channel_name";
                                                //设置渠道的重要程度
                                                int NOTIFICATION_CHANNEL_ID = NotificationManager.IMPORTANCE_HIGH;
                                                NotificationChannel mNotificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NOTIFICATION_CHANNEL_ID);
                                                //更新渠道信息
                                                if (notificationManager != null) {
                                                    notificationManager.createNotificationChannel(mNotificationChannel);
                                                }
                                                //利用String标识来创建Notification
                                                Notification.Builder mBuilder = new Notification.Builder(MainApplication.getInstance(), CHANNEL_ID);
                                                //设置通知属性
                                                mBuilder.setSmallIcon(R.mipmap.logo)
                                                        .setWhen(System.currentTimeMillis())
                                                        .setContentTitle("消息提醒")
                                                        .setContentText("您有一条新消息")
                                                        .setAutoCancel(true);
                                                //消息点击响应处理
                                                mBuilder.setContentIntent(mPendingIntent);
                                                notificationManager.notify(notifyID, mBuilder.build());
                                            } else {
                                                Notification.Builder mBuilder = new Notification.Builder(MainApplication.getInstance());
                                                //设置通知属性
                                                mBuilder.setSmallIcon(R.mipmap.logo)
                                                        .setWhen(System.currentTimeMillis())
                                                        .setContentTitle("消息提醒")
                                                        .setContentText("您有一条新消息")
                                                        .setAutoCancel(true);
                                                //消息点击响应处理
                                                mBuilder.setContentIntent(mPendingIntent);
                                                // Notification.Builder.build() exists only from API
                                                // 16, so older devices get no notification.
                                                if (android.os.Build.VERSION.SDK_INT >= 16) {
                                                    notificationManager.notify(notifyID, mBuilder.build());
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    //取消消息监听
    public static void UnRongReceiveMsgListener() {
        // Passing null removes the listener, so incoming messages are no longer routed by this
        // class.
        RongIM.setOnReceiveMessageListener(null);
    }


    public static void RongJoinChatRoom(String RoomId) {
        // The second argument is how many recent messages the SDK pulls on joining, here 50. Both
        // success and error are ignored.
        RongIMClient.getInstance().joinChatRoom(RoomId, 50, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * Leaves the room without reporting the result to the caller.
     */
    public static void RongQuitChatRoom(String RoomId) {
        RongIMClient.getInstance().quitChatRoom(RoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * Same as the overload above, but reports success through onFinish and any error through
     * unFinish. callBack must not be null.
     */
    public static void RongQuitChatRoom(String RoomId, OnFinishCallBack callBack) {
        RongIMClient.getInstance().quitChatRoom(RoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callBack.onFinish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callBack.unFinish();
            }
        });
    }

    /**
     * Sends a freshly built CustomizeMessage to a chat room and ignores every callback stage.
     */
    public static void RongCustomMsg() {
        CustomizeMessage messageContent = new CustomizeMessage();
        Message message = Message.obtain("接收方 ID", Conversation.ConversationType.CHATROOM, messageContent);
        String pushContent = "自定义消息";// 当App不在前台的时候，需要在通知栏提示的内容。
        String pushData = "自定义消息";
        RongIM.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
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


    /**
     * Finishing an already open conversation screen first keeps a single conversation activity.
     * The new target therefore does not open on top of the old one.
     */
    public static void startChat(String param, String title, Bundle bundle, Conversation.ConversationType type) {
        BBHConversationActivity instance = MainApplication.getInstance().collector.getActivity(BBHConversationActivity.class);
        if (instance != null) {
            instance.finish();
        }
        RongIM.getInstance().startConversation(MainApplication.getInstance(), type, param, title, bundle);
    }

    public static void enterChatRoom(String chatRoomId, RongIMClient.OperationCallback callback) {
        // A count of -1 joins without pulling earlier messages. Results go straight to the
        // caller's callback.
        RongIM.getInstance().joinChatRoom(chatRoomId, -1, callback);
    }

    public static void sendChatRoomCusMsg(String groupId, String msg, IRongCallback.ISendMessageCallback mSendMessageCallback) {
        //自定义消息内容，用于区分用来分发那种消息
        TextMessage textMessage = TextMessage.obtain(msg);
        // The fixed extra marks this text as chat-room traffic for the receiving side. No push
        // content or push data is passed.
        textMessage.setExtra("chatRoom");
        RongIMClient.getInstance().sendMessage(
                Conversation.ConversationType.CHATROOM,
                groupId,
                textMessage,
                null,
                null,
                mSendMessageCallback);
    }

    public static void sendChatRoomCusMsg(String groupId, String message, String opType, IRongCallback.ISendMessageCallback mSendMessageCallback) {
        //自定义消息内容，用于区分用来分发那种消息
        TextMessage textMessage = TextMessage.obtain(message);
        // Putting opType in the extra lets receivers send the same TextMessage type to different
        // handlers.
        textMessage.setExtra(opType);
        RongIMClient.getInstance().sendMessage(
                Conversation.ConversationType.CHATROOM,
                groupId,
                textMessage,
                null,
                null,
                mSendMessageCallback);
    }

    public static void sendGoodCusMsg(String targetId) {
        // The GoodItem carries fixed values and the push strings are empty. Only success or
        // failure is logged.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, new GoodItem("111", "222"));
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                Logger.e("rong", "onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Logger.e("rong", "onError");
            }
        });
    }

    /**
     * Asks for up to 100 private conversations, paged from the timestamp computed below. Both
     * callbacks are empty, so the result is discarded.
     */
    public static void checkMsg() {
        Date date = new Date(2021, 05, 18);
        long time = date.getTime();
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, time, 100, Conversation.ConversationType.PRIVATE);
    }


    /**
     * 发送商品卡片
     */
    public static void sendCardMessage(CardItem cartMessage, String targetId) {
        // The card is serialized to JSON in the extra, and the same fixed title is used as both
        // message content and push text. Each callback stage only logs the message as JSON.
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        //自定义消息内容，用于区分用来分发那种消息
        CartMessage textMessage = new CartMessage();
        textMessage.setContent("商品咨询");
        textMessage.setExtra(JsonUtil.toJsonString(cartMessage));
        RongIM.getInstance().sendMessage(Message.obtain(targetId,
                conversationType,
                textMessage), "商品咨询", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Logger.e(JsonUtil.toJsonString(message));
            }

            @Override
            public void onSuccess(Message message) {
                Logger.e(JsonUtil.toJsonString(message));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Logger.e(JsonUtil.toJsonString(message));
            }
        });
    }
}
