// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest first. A message type with a registered provider is
 * drawn by it; any other is a text row "sender: text".
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
        RongContext.init(context);
    }

    public void add(UIMessage message) {
        messages.add(message);
    }

    public void clear() {
        messages.clear();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UIMessage data = getItem(position);
        final MessageContent content = data.getContent();
        final IContainerItemProvider.MessageProvider provider = content == null ? null
                : RongContext.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            View view = provider.newView(context, parent);
            provider.bindView(view, position, content, data);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onItemClick(v, position, content, data);
                }
            });
            return view;
        }
        TextView view = new TextView(context);
        view.setPadding(32, 16, 32, 16);
        String text = content instanceof TextMessage ? ((TextMessage) content).getContent()
                : "[" + (content == null ? "" : content.getClass().getSimpleName()) + "]";
        view.setText(senderName(data.getMessage()) + ": " + text);
        return view;
    }

    private static String senderName(Message message) {
        String sender = message.getSenderUserId();
        if (sender != null && sender.equals(RongIMClient.getInstance().getCurrentUserId())) {
            return "我";
        }
        UserInfo userInfo = RongIM.getInstance().getUserInfo(sender);
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : String.valueOf(sender);
    }
}
