// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imlib.model;

/** A conversation as the in-process store sees it: its latest message and its unread count. */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(Message latestMessage, int unreadMessageCount) {
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return latestMessage.getConversationType();
    }

    public String getTargetId() {
        return latestMessage.getTargetId();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage.getContent();
    }

    public int getLatestMessageId() {
        return latestMessage.getMessageId();
    }

    public long getSentTime() {
        return latestMessage.getSentTime();
    }
}
