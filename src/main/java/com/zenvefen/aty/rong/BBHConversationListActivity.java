package com.zenvefen.aty.rong;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.adapter.CustomConversationListAdapter;
import com.zenvefen.base.BaseCordinActivity;

import io.rong.imkit.model.UIConversation;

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
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("消息");
        lv_conversation = findViewById(R.id.lv_conversation);
        // The adapter loads the conversations and follows new messages by itself.
        adapter = new CustomConversationListAdapter(mContext);
        lv_conversation.setAdapter(adapter);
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
                bundle.putBoolean("iscusttom", ("100_" + Constan.KF_ID).equals(targetId));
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
