/*
 * Robolectric test of the conversation list BBHConversationListActivity and how its rows change
 * after a chat is read. Two partners send messages before the list opens: 100_66 sends a plain
 * text, and 100_55 sends a JSON text tagged "txt" whose fields supply the row's shop name and last
 * message. The test opens the 100_55 chat from the list while the list is paused. Another message
 * from 100_66 then arrives, and after resuming the test checks row order and unread counts.
 */
package com.zenvefen.aty.rong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class BBHConversationListActivityTest {
    private final TestServer server = new TestServer();

    @After
    public void tearDown() throws Exception {
        ScreenText.closeAll();
        server.stop();
    }

    @Test
    public void eachConversationKeepsItsOwnRowAfterAChat() throws Exception {
        server.start();
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "42");
        RongUtils.RongLoginOut();
        RongUtils.RongLogin("100_42");
        RongIMClient.deliverMessage(Conversation.ConversationType.PRIVATE, "100_66", "100_66", TextMessage.obtain("你好"));
        // The row shows MSG.content "还在吗" and myShopName "老王钱币"; the "txt" extra is set before
        // delivery.
        TextMessage message = TextMessage.obtain("{\"IM_UID\":\"100_55\",\"myShopName\":\"老王钱币\",\"toUser\":\"张三\","
                + "\"HEAD_URL\":\"\",\"MSG\":{\"content\":\"还在吗\",\"isImg\":false,\"isPostCard\":false}}");
        message.setExtra("txt");
        RongIMClient.deliverMessage(Conversation.ConversationType.PRIVATE, "100_55", "100_55", message);
        ActivityController<BBHConversationListActivity> controller = Robolectric.buildActivity(BBHConversationListActivity.class).setup();
        BBHConversationListActivity a = controller.get();
        ListView list = a.findViewById(R.id.lv_conversation);
        // The text from ScreenText.all is the failure message, so a failed wait reports what the
        // list showed.
        assertTrue(ScreenText.all(list), TestServer.idleUntil(() -> ScreenText.find(list, "还在吗") != null));
        assertNotNull(ScreenText.find(list.getChildAt(0), "老王钱币"));
        // "1" is the unread count of the 100_55 row, which is on top because its message arrived
        // last.
        assertNotNull(ScreenText.find(list.getChildAt(0), "1"));

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        // The chat is reached through a data URI whose targetId query parameter is the IM id.
        assertEquals("100_55", next.getData().getQueryParameter("targetId"));
        // The list is paused while the chat is in front, and the chat's backend paths are stubbed
        // only now, after the list has loaded.
        controller.pause();
        server.data("im/getMyMaster", "42").data("im/getOtherMaster", "77").data("im/chatHistory", "{}")
                .data("user/getOtherInfoByUid", "{\"bossImg\":\"\",\"bossName\":\"卖家\"}");
        View chat = ScreenText.open(BBHConversationActivity.class, next).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(chat, "发送") != null));
        // A second message from 100_66 arrives while the 100_55 chat is open, giving 100_66 two
        // unread messages and the newest message.
        RongIMClient.deliverMessage(Conversation.ConversationType.PRIVATE, "100_66", "100_66", TextMessage.obtain("在吗"));
        controller.resume();
        // the other partner's row is now on top, the read chat's row below it
        assertTrue(ScreenText.all(list), TestServer.idleUntil(() -> ScreenText.find(list.getChildAt(0), "2") != null));
        assertNull(ScreenText.all(list.getChildAt(0)), ScreenText.find(list.getChildAt(0), "老王钱币"));
        assertNotNull(ScreenText.find(list.getChildAt(1), "老王钱币"));
        // The read chat's row no longer shows the unread count 1.
        assertNull(ScreenText.all(list.getChildAt(1)), ScreenText.find(list.getChildAt(1), "1"));
        controller.pause().stop().destroy();
    }
}
