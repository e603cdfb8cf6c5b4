// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The IM kit over {@link RongIMClient}: user info, unread observers, and the screens it opens.
 * Screens are opened by an implicit VIEW intent in this package:
 * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. (with the caller's bundle as extras)
 * and rong://&lt;package&gt;/conversationlist?private=false&amp;... ; the app's activities declare filters for them.
 */
public class RongIM {

    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> mUnreadObservers = new LinkedHashMap<>();
    private final Map<String, UserInfo> mUserCache = new HashMap<>();
    private final Set<String> mAskedUsers = new HashSet<>();
    private UserInfo mCurrentUserInfo;
    private boolean mAttachUserInfo;

    private RongIM() {
        RongIMClient.getInstance().addOnStoreChangedListener(new RongIMClient.OnStoreChangedListener() {
            @Override
            public void onStoreChanged(Message message) {
                for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : new ArrayList<>(mUnreadObservers.entrySet())) {
                    entry.getKey().onCountChanged(RongIMClient.getInstance().getUnreadCount(entry.getValue()));
                }
            }
        });
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static void init(Context context, String appKey) {
        init(context);
    }

    /** Contents stay objects in this process, so nothing needs decoding: kept for the callers. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.registerMessageTemplate(provider);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            mUserCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** From the cache; the first time an id is missing the user-info provider is asked. */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = mUserCache.get(userId);
        if (userInfo == null && userId != null && sUserInfoProvider != null && mAskedUsers.add(userId)) {
            userInfo = sUserInfoProvider.getUserInfo(userId);
            refreshUserInfoCache(userInfo);
        }
        return userInfo;
    }

    /** When true, messages sent carry the current user's info. */
    public void setMessageAttachedUserInfo(boolean state) {
        mAttachUserInfo = state;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (mAttachUserInfo && mCurrentUserInfo != null && message.getContent() != null
                && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(mCurrentUserInfo);
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(chatRoomId, defMessageCount, callback);
    }

    /** Tells the observer the unread count of these types now and whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        mUnreadObservers.put(observer, types);
        observer.onCountChanged(RongIMClient.getInstance().getUnreadCount(types));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        mUnreadObservers.remove(observer);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        start(context, new Intent(Intent.ACTION_VIEW, builder.build()));
    }

    private static void start(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
