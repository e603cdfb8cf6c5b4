// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM client. No server: connect succeeds locally, sent messages are kept in this process and
 * reported as sent, and incoming messages are handed in with {@link #deliverMessage}. Callbacks run
 * at once on the calling thread (call from the main thread).
 */
public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();
    private static OnReceiveMessageListener sReceiveListener;

    private final List<Message> mMessages = new ArrayList<>();
    private final Map<String, Integer> mUnread = new HashMap<>();
    private final List<OnStoreChangedListener> mStoreListeners = new ArrayList<>();
    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String mUserId;
    private int mLastMessageId;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /**
     * Connects at once. The user id is the token itself, or the part before its first '@'
     * ("100_42" or "100_42@local" give "100_42"); an empty token is rejected.
     */
    public static void connect(String token, ConnectCallback callback) {
        String userId = token == null ? "" : token.trim();
        if (userId.indexOf('@') >= 0) {
            userId = userId.substring(0, userId.indexOf('@'));
        }
        if (userId.isEmpty()) {
            sInstance.mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            if (callback != null) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
            return;
        }
        sInstance.mUserId = userId;
        sInstance.mStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(userId);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    /**
     * Hands in a message from someone else, as the server would: it is kept in its conversation,
     * counted as unread (not in chat rooms), and passed to the receive listener. For a private
     * chat the targetId is the sender's id.
     */
    public static Message deliverMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (type != Conversation.ConversationType.CHATROOM && (tag == null || (tag.flag() & 2) != 0)) {
            String key = key(type, targetId);
            Integer count = sInstance.mUnread.get(key);
            sInstance.mUnread.put(key, count == null ? 1 : count + 1);
        }
        sInstance.store(message);
        OnReceiveMessageListener listener = sReceiveListener;
        if (listener != null) {
            listener.onReceived(message, 0);
        }
        return message;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    /** Disconnects and forgets this user's messages. */
    public void logout() {
        mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        mUserId = null;
        mMessages.clear();
        mUnread.clear();
        notifyStore(null);
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(mUserId);
        store(message);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /** Conversations (chat rooms excepted) of the given types, newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        getConversationListByPage(callback, 0, Integer.MAX_VALUE, types);
    }

    /** As getConversationList, but only those whose latest message is older than timeStamp (0: all), at most count. */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Message message : mMessages) {
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                    && Arrays.asList(types).contains(message.getConversationType())) {
                latest.put(key(message.getConversationType(), message.getTargetId()), message);
            }
        }
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Message> entry : latest.entrySet()) {
            if (timeStamp <= 0 || entry.getValue().getSentTime() < timeStamp) {
                Integer unread = mUnread.get(entry.getKey());
                list.add(new Conversation(entry.getValue(), unread == null ? 0 : unread));
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return b.getLatestMessageId() - a.getLatestMessageId();
            }
        });
        callback.onSuccess(list.size() > count ? new ArrayList<>(list.subList(0, count)) : list);
    }

    /** Messages of one conversation older than oldestMessageId (-1: from the newest), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        for (int i = mMessages.size() - 1; i >= 0 && list.size() < count; i--) {
            Message message = mMessages.get(i);
            if (message.getConversationType() == type && message.getTargetId() != null
                    && message.getTargetId().equals(targetId)
                    && (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId)) {
                list.add(message);
            }
        }
        callback.onSuccess(list);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int total = 0;
        for (Conversation.ConversationType type : types) {
            for (Map.Entry<String, Integer> entry : mUnread.entrySet()) {
                if (entry.getKey().startsWith(type.getName() + ":")) {
                    total += entry.getValue();
                }
            }
        }
        return total;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (mUnread.remove(key(type, targetId)) != null) {
            notifyStore(null);
        }
        return true;
    }

    public void addOnStoreChangedListener(OnStoreChangedListener listener) {
        if (!mStoreListeners.contains(listener)) {
            mStoreListeners.add(listener);
        }
    }

    public void removeOnStoreChangedListener(OnStoreChangedListener listener) {
        mStoreListeners.remove(listener);
    }

    private void store(Message message) {
        message.setMessageId(++mLastMessageId);
        message.setSentTime(System.currentTimeMillis());
        mMessages.add(message);
        notifyStore(message);
    }

    private void notifyStore(Message message) {
        for (OnStoreChangedListener listener : new ArrayList<>(mStoreListeners)) {
            listener.onStoreChanged(message);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /** Stand-in only: told of each message kept, or of unread counts changed (message null). */
    public interface OnStoreChangedListener {
        void onStoreChanged(Message message);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum ErrorCode {
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static abstract class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** Returns true when the message was handled. */
        boolean onReceived(Message message, int left);
    }

    public static abstract class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            return onReceived(message, left, false, false);
        }

        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }
}
