// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imkit.model;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/** A conversation as a row of the conversation list. */
public class UIConversation {

    public enum UnreadRemindType {
        REMIND_WITH_COUNTING
    }

    private final Conversation conversation;

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        return new UIConversation(conversation);
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The other side's name from the user-info cache, else its id. */
    public String getUIConversationTitle() {
        UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : conversation.getTargetId();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public UnreadRemindType getUnReadType() {
        return UnreadRemindType.REMIND_WITH_COUNTING;
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }
}
