// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * One conversation: its messages, then the app's layout "rc_fr_conversation" if it has one (a bar
 * above the input), then a text input with a send button. The conversation comes from the
 * activity's intent as RongIM.startConversation builds it (or the extra "targetid", private chat).
 * Opening it and each new message while it shows clear its unread count.
 */
public class ConversationFragment extends Fragment implements RongIMClient.OnStoreChangedListener {

    private Conversation.ConversationType mType = Conversation.ConversationType.PRIVATE;
    private String mTargetId;
    private MessageListAdapter mAdapter;
    private ListView mListView;
    private EditText mInput;

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    /** Sends the text as a TextMessage into this conversation. */
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || mTargetId == null) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mType, TextMessage.obtain(text)), null, null, null);
        if (mInput != null) {
            mInput.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RongContext.init(context);
        readConversation();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(context);
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = onResolveAdapter(context);
        mListView.setAdapter(mAdapter);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        int bar = context.getResources().getIdentifier("rc_fr_conversation", "layout", context.getPackageName());
        if (bar != 0) {
            inflater.inflate(bar, root, true);
        }

        LinearLayout inputBar = new LinearLayout(context);
        mInput = new EditText(context);
        inputBar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendToggleClick(v, mInput.getText().toString().trim());
            }
        });
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loadHistory();
        RongIMClient.getInstance().addOnStoreChangedListener(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnStoreChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onStoreChanged(Message message) {
        if (message != null && message.getConversationType() == mType && message.getTargetId() != null
                && message.getTargetId().equals(mTargetId)) {
            mAdapter.add(UIMessage.obtain(message));
            mAdapter.notifyDataSetChanged();
            RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId);
        }
    }

    private void readConversation() {
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equalsIgnoreCase(uri.getLastPathSegment())) {
                    mType = type;
                }
            }
        }
        if (mTargetId == null) {
            mTargetId = intent.getStringExtra("targetid");
        }
    }

    private void loadHistory() {
        mAdapter.clear();
        if (mTargetId == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(mType, mTargetId, -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    mAdapter.add(UIMessage.obtain(messages.get(i)));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId);
    }
}
