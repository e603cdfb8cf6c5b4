// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation-list rows for a ListView, filled by its owner with add and clear
 * (e.g. from RongIMClient.getConversationListByPage). Subclasses draw rows through newView and bindView.
 */
public class ConversationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
        RongContext.init(context);
    }

    public void add(UIConversation conversation) {
        conversations.add(conversation);
    }

    public void clear() {
        conversations.clear();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        TextView view = new TextView(context);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    protected void bindView(View view, int position, UIConversation data) {
        String text = data.getMessageContent() instanceof TextMessage
                ? ((TextMessage) data.getMessageContent()).getContent() : "";
        ((TextView) view).setText(data.getUIConversationTitle() + "  " + text
                + (data.getUnReadMessageCount() > 0 ? "  (" + data.getUnReadMessageCount() + ")" : ""));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** The unread mark keeps the size its layout gives it. */
    protected void setUnReadViewLayoutParams(View view, UIConversation.UnreadRemindType type) {
    }
}
