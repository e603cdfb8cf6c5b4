package com.zenvefen.aty.rong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.RongUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class BBHConversationListActivityTest {

    @After
    public void tearDown() {
        ScreenText.closeAll();
    }

    @Test
    public void aReceivedMessageShowsItsConversationWhichOpensTheChat() {
        RongUtils.RongLoginOut();
        RongUtils.RongLogin("100_42");
        TextMessage message = TextMessage.obtain("{\"IM_UID\":\"100_55\",\"myShopName\":\"老王钱币\",\"toUser\":\"张三\","
                + "\"HEAD_URL\":\"\",\"MSG\":{\"content\":\"还在吗\",\"isImg\":false,\"isPostCard\":false}}");
        message.setExtra("txt");
        RongIMClient.deliverMessage(Conversation.ConversationType.PRIVATE, "100_55", "100_55", message);
        BBHConversationListActivity a = ScreenText.open(BBHConversationListActivity.class, new Intent());
        ListView list = a.findViewById(R.id.lv_conversation);
        View screen = a.getWindow().getDecorView();
        assertTrue(ScreenText.all(screen), TestServer.idleUntil(() -> ScreenText.find(screen, "还在吗") != null));
        assertNotNull(ScreenText.find(screen, "老王钱币"));
        assertNotNull(ScreenText.find(screen, "1"));
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals("100_55", next.getData().getQueryParameter("targetId"));
    }
}
