/*
 * Lists the Rong IM private conversations in a ListView and opens a chat when one is tapped.
 * initView creates the list view and the adapter, and initClick uses both, so initView must run
 * first. The data is not loaded in allowData but in onResume, which clears and refills the adapter
 * each time the screen comes back.
 */
package com.zenvefen.aty.rong;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.CustomConversationListAdapter;
import com.zenvefen.base.BaseCordinActivity;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 会话列表: 点击一个会话进入会话界面。
 */
public class BBHConversationListActivity extends BaseCordinActivity {
    private ListView lv_conversation;
    private CustomConversationListAdapter adapter;

    @Override
    public int setResLayout() {
        return R.layout.aty_bbh_con_list;
    }

    @Override
    public void allowData() {
        // Shows the content straight away; the rows arrive later, through the callback started in
        // onResume.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("消息");
        lv_conversation = findViewById(R.id.lv_conversation);
        adapter = new CustomConversationListAdapter(mContext);
        lv_conversation.setAdapter(adapter);
    }

    /** Reloads the conversations each time the list shows, e.g. back from a chat. */
    @Override
    protected void onResume() {
        super.onResume();
        // Returns without loading while initView has not yet created the adapter.
        if (adapter == null) {
            return;
        }
        // Only PRIVATE conversations are requested, so other conversation types never reach this
        // list.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Clearing before adding keeps repeated resumes from stacking copies of the same
                // conversations; a null list leaves the adapter empty.
                adapter.clear();
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        adapter.add(UIConversation.obtain(mContext, conversation, false));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the adapter is left untouched, so it keeps the rows from the last
                // successful load.
                UIHelper.showMsg("消息加载失败");
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void initClick() {
        lv_conversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = (UIConversation) adapter.getItem(position);
                String targetId = conversation.getConversationTargetId();
                Bundle bundle = new Bundle();
                bundle.putString("targetid", targetId);
                // iscusttom is true only when the target id is "100_" followed by Constan.KF_ID.
                // If that constant held 8, target 100_8 would set it and 100_9 would not.
                bundle.putBoolean("iscusttom", ("100_" + Constan.KF_ID).equals(targetId));
                // The title is passed as an empty string; the target id and the flag travel in the
                // bundle.
                RongUtils.startChat(targetId, "", bundle, conversation.getConversationType());
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public String et() {
        return "暂无消息";
    }
}
