/*
 * Robolectric tests for the anchor's push screen, plus static helpers that
 * DirectorLiveActivityTest also uses. setUp stubs the live status update and a two-message chat
 * history and registers IM handling. open stubs the live details for live 31 and waits for
 * livebottom. Chat and goods-panel behaviour is driven by messages passed through
 * RongIMClient.deliverMessage. later waits out the screen's half-second tap guard between taps on
 * the same button. Tests cover start and end, refusal, history order, both kinds of goods panel,
 * the camera mirror and connection loss.
 */
package com.zenvefen.aty.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alivc.live.pusher.AlivcLivePusher;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class PushLiveActivityTest {
    private final TestServer server = new TestServer();

    /**
     * A one-price good with id 5 and start price 1000, shown as ¥1000. It serves as existGood and
     * as the goodInfo of sale messages.
     */
    static final String GOOD = "{\"auctionGoodsId\":5,\"prdName\":\"铂金包\",\"coverImg\":\"http://img/5.png\","
            + "\"buyWay\":\"ONE_PRICE\",\"startPrice\":\"1000\",\"quality\":\"9成新\"}";

    @Before
    public void setUp() throws Exception {
        server.start();
        // The string "null" stands for a successful status update with no payload.
        server.data("live/new_upDateLive", "null");
        // History is given newest first, 02 before 01, while the screen shows it oldest first.
        // Each content is a JSON object encoded inside a JSON string.
        server.data("im/getMessageHistroy", "{\"records\":["
                + "{\"extra\":\"chatRoom\",\"content\":\"{\\\"msgType\\\":\\\"chatRoom\\\",\\\"code\\\":\\\"02\\\",\\\"name\\\":\\\"乙\\\",\\\"msg\\\":\\\"第二句\\\"}\"},"
                + "{\"extra\":\"chatRoom\",\"content\":\"{\\\"msgType\\\":\\\"chatRoom\\\",\\\"code\\\":\\\"01\\\",\\\"name\\\":\\\"甲\\\",\\\"msg\\\":\\\"第一句\\\"}\"}]}");
        MainApplication.getInstance().registRongMsg();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * existGood is spliced in raw, so callers pass GOOD or the bare null.
     */
    static String detail(String type, String existGood) {
        return "{\"auctionRemark\":{\"auctionId\":31,\"type\":\"" + type + "\",\"chatRoomId\":\"c31\","
                + "\"pushFlowUrl\":\"rtmp://push/31\",\"broadcastNotice\":\"本场公告\",\"existGood\":" + existGood + "},"
                + "\"expalning\":null}";
    }

    private PushLiveActivity open(String type, String existGood) {
        server.data("live/getLiveDetail", detail(type, existGood));
        PushLiveActivity aty = Robolectric.buildActivity(PushLiveActivity.class,
                new Intent().putExtra("id", "31").putExtra("obj", "b1")).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.livebottom != null));
        return aty;
    }

    private static AlivcLivePusher pusher(PushLiveActivity aty) {
        // The pusher is a private field, read by reflection.
        return ReflectionHelpers.getField(aty, "mAlivcLivePusher");
    }

    /** Lets the buttons' guard against double taps (half a second, wall clock) pass. */
    public static void later() {
        try {
            // The guard measures wall-clock time, so idling the looper alone would not pass it.
            // 600 ms is safely past the 500 ms window.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Runs whatever was posted to the main thread during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Recorded entries start with the path and a space. The last match wins, so the OFF update is
     * found after the earlier ON one.
     */
    private String lastSentTo(String path) {
        String last = null;
        for (String s : server.sent) {
            if (s.startsWith(path + " ")) {
                last = s;
            }
        }
        return last;
    }

    static List<String> chat(View bottom) {
        // each row as the list's adapter draws it (the list may sit below the test screen's edge)
        RecyclerView list = bottom.findViewById(R.id.sw_chat);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The row layout must contain tv_text, or the cast below fails with a null pointer.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(((TextView) row.itemView.findViewById(R.id.tv_text)).getText().toString());
        }
        return rows;
    }

    /** The view under root showing exactly text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void deliver(String room, String extra, String json) {
        // The JSON is the message body and extra carries the message type. It is delivered as a
        // chat-room message in room from sender u9, on the calling thread.
        TextMessage message = TextMessage.obtain(json);
        message.setExtra(extra);
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, room, "u9", message);
    }

    /** Delivers as the IM library does, from its own thread, then runs what that posts. */
    static void deliverFromImThread(String room, String extra, String json) throws InterruptedException {
        // The thread is joined so delivery has finished. Idling the main looper then runs what the
        // delivery posted.
        Thread im = new Thread(() -> deliver(room, extra, json));
        im.start();
        im.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job: the anchor starts the live (server ON, then pushing), and ends it (confirm, OFF, summary). */
    @Test
    public void anchorStartsAndEndsTheLive() {
        PushLiveActivity aty = open("BROADCAST", GOOD);
        TextView button = aty.findViewById(R.id.tv_finish);
        assertEquals("开始直播", button.getText().toString());

        button.performClick();
        assertTrue(TestServer.idleUntil(() -> "结束直播".equals(button.getText().toString())));
        // The ON update names broadcastRoomId b1, taken from the obj extra.
        assertTrue(server.sentTo("live/new_upDateLive").contains("broadcastRoomId=b1&status=ON"));
        AlivcLivePusher pusher = pusher(aty);
        assertTrue(pusher.isPushing());
        assertEquals("rtmp://push/31", pusher.getPushUrl());
        aty.onBackPressed();
        // onBackPressed returns while pushing without finishing the screen.
        assertFalse("back is blocked while pushing", aty.isFinishing());

        // Without this pause the second tap on the same button would fall inside the guard and be
        // dropped.
        later();
        button.performClick();
        // The ending tap opens a confirmation. Only confirming sends OFF, stops the pusher and
        // starts the summary.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_finish).performClick();

        assertTrue(TestServer.idleUntil(aty::isFinishing));
        assertTrue(lastSentTo("live/new_upDateLive").contains("status=OFF"));
        assertFalse(pusher.isPushing());
        Intent summary = shadowOf(aty).getNextStartedActivity();
        assertEquals(LiveDataActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("31", summary.getStringExtra("id"));
        assertTrue(summary.getBooleanExtra("isadmin", false));
    }

    @Test
    public void refusedStartDoesNotPushAndClosesOnConfirm() {
        // The status update is refused, so pushing never starts.
        server.reply("live/new_upDateLive", "{\"code\":500,\"msg\":\"房间已关闭\",\"data\":null}");
        PushLiveActivity aty = open("BROADCAST", GOOD);
        aty.findViewById(R.id.tv_finish).performClick();

        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "系统错误,请重新登录。"));
        assertFalse(pusher(aty).isPushing());
        assertEquals("开始直播", ((TextView) aty.findViewById(R.id.tv_finish)).getText().toString());
        // The dialog's only confirm button closes the screen.
        withText(dialog, "确定").performClick();
        assertTrue(aty.isFinishing());
    }

    /** After joining the chat room the notice shows, then the history oldest first. */
    @Test
    public void chatShowsNoticeThenHistory() {
        PushLiveActivity aty = open("SPECIAL_LIVE", "null");

        // Three rows: the notice followed by the two history messages.
        TestServer.idleUntil(() -> chat(aty.livebottom).size() == 3);
        List<String> rows = chat(aty.livebottom);
        assertEquals(rows.toString(), 3, rows.size());
        assertEquals("本场公告", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("01-甲:  第一句"));
        assertTrue(rows.get(2), rows.get(2).startsWith("02-乙:  第二句"));
        // The history request names the chat room and the room type.
        assertTrue(server.sentTo("im/getMessageHistroy").contains("chatRoomId=c31&type=SPECIAL_LIVE"));
    }

    /** In an auction room, chat messages keep the good on the panel current; other rooms' messages do nothing. */
    @Test
    public void auctionRoomFollowsGoodMessages() throws Exception {
        // With existGood null the auction panel starts hidden.
        PushLiveActivity aty = open("BROADCAST", "null");
        View good = aty.livebottom.liveDirGood;
        TestServer.idleUntil(() -> chat(aty.livebottom).size() == 3);
        assertEquals(View.GONE, good.findViewById(R.id.auctionGood).getVisibility());

        deliver("c31", "productOnSale", "{\"msgType\":\"productOnSale\",\"chatRoomId\":\"c31\",\"msg\":\"铂金包\",\"goodInfo\":" + GOOD + "}");
        TestServer.idleUntil(() -> good.findViewById(R.id.auctionGood).getVisibility() == View.VISIBLE);
        assertEquals("铂金包", ((TextView) good.findViewById(R.id.name)).getText().toString());
        assertEquals("¥1000", ((TextView) good.findViewById(R.id.price)).getText().toString());

        // A bid for the good on sale, id 5, replaces its price.
        deliver("c31", "bidRecord", "{\"msgType\":\"bidRecord\",\"chatRoomId\":\"c31\",\"msg\":\"1100\",\"goodInfo\":{\"auctionGoodsId\":5,\"startPrice\":\"1100\"}}");
        TestServer.idleUntil(() -> "¥1100".equals(((TextView) good.findViewById(R.id.price)).getText().toString()));
        assertEquals("¥1100", ((TextView) good.findViewById(R.id.price)).getText().toString());

        // A price update for another good, id 6, and a sale in another room, c99, must both leave
        // the panel unchanged.
        deliver("c31", "productPriceUpdate", "{\"msgType\":\"productPriceUpdate\",\"chatRoomId\":\"c31\",\"msg\":\"改价\",\"goodInfo\":"
                + GOOD.replace("\"auctionGoodsId\":5", "\"auctionGoodsId\":6").replace("铂金包", "别的包") + "}");
        deliver("c99", "productOnSale", "{\"msgType\":\"productOnSale\",\"chatRoomId\":\"c99\",\"msg\":\"x\",\"goodInfo\":"
                + GOOD.replace("铂金包", "别的房间") + "}");
        // One idle runs both deliveries before the name is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("铂金包", ((TextView) good.findViewById(R.id.name)).getText().toString());

        // done marks the good as sold and hides the panel.
        deliver("c31", "done", "{\"msgType\":\"done\",\"chatRoomId\":\"c31\",\"code\":\"07\",\"name\":\"丙\",\"goodInfo\":{\"prdName\":\"铂金包\",\"belongPrice\":\"1100\"}}");
        TestServer.idleUntil(() -> good.findViewById(R.id.auctionGood).getVisibility() == View.GONE);
        assertEquals(View.GONE, good.findViewById(R.id.auctionGood).getVisibility());

        // a late bid for the sold good, with nothing on sale, is ignored
        deliverFromImThread("c31", "bidRecord", "{\"msgType\":\"bidRecord\",\"chatRoomId\":\"c31\",\"msg\":\"1200\",\"goodInfo\":{\"auctionGoodsId\":5,\"startPrice\":\"1200\"}}");
        // deliverFromImThread has already idled the main looper, so a panel the late bid had
        // reopened would be visible here.
        assertEquals(View.GONE, good.findViewById(R.id.auctionGood).getVisibility());
    }

    /** In a fixed-price room the explained good follows nowExplain / endExplain. */
    @Test
    public void fixedRoomFollowsExplainedGood() {
        PushLiveActivity aty = open("SPECIAL_LIVE", "null");
        View good = aty.livebottom.liveDirGood;
        TestServer.idleUntil(() -> chat(aty.livebottom).size() == 3);

        // A fixed-price good uses its own fields, commodityName and strtPrice, and fills the fixed
        // panel.
        deliver("c31", "nowExplain", "{\"msgType\":\"nowExplain\",\"chatRoomId\":\"c31\",\"goodInfo\":"
                + "{\"id\":41,\"commodityName\":\"钻石戒指\",\"number\":3,\"strtPrice\":2000,\"commodityPurity\":\"A级\"}}");
        TestServer.idleUntil(() -> good.findViewById(R.id.fixedGood).getVisibility() == View.VISIBLE);
        assertEquals("钻石戒指", ((TextView) good.findViewById(R.id.fixed_name)).getText().toString());

        deliver("c31", "endExplain", "{\"msgType\":\"endExplain\",\"chatRoomId\":\"c31\"}");
        TestServer.idleUntil(() -> good.findViewById(R.id.fixedGood).getVisibility() == View.GONE);
        assertEquals(View.GONE, good.findViewById(R.id.fixedGood).getVisibility());
    }

    /** Switching to the back camera stops mirroring the stream; switching back to the front mirrors it again. */
    @Test
    public void cameraSwitchSetsMirror() {
        PushLiveActivity aty = open("BROADCAST", GOOD);
        AlivcLivePusher pusher = pusher(aty);
        // The front camera is the starting camera, and its stream is mirrored.
        assertTrue(pusher.isPushMirror());

        aty.findViewById(R.id.img_switch).performClick();
        assertFalse(pusher.isPushMirror());
        // The second tap would otherwise fall inside the double-tap guard.
        later();
        aty.findViewById(R.id.img_switch).performClick();
        assertTrue(pusher.isPushMirror());
    }

    /** A lost connection opens a blocking dialog whose only button ends the live. */
    @Test
    public void lostConnectionOffersToEndTheLive() {
        PushLiveActivity aty = open("BROADCAST", GOOD);
        // Calls the listener directly with the screen's own pusher, as the push library would on a
        // dropped connection.
        aty.mPushNetworkListener.onConnectionLost(pusher(aty));
        View decor = aty.getWindow().getDecorView();
        // The dialog's button is searched for in the activity's own window.
        TestServer.idleUntil(() -> decor.findViewById(R.id.tv_no) != null);

        View end = decor.findViewById(R.id.tv_no);
        assertNotNull(end);
        assertEquals("结束直播", ((TextView) end).getText().toString());
        end.performClick();
        assertTrue(aty.isFinishing());
    }
}
