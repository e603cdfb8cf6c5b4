/*
 * Robolectric tests for MarketDirectorActivity against a local TestServer. setUp primes the
 * message history, the store list and a market live detail, then registers the chat listener. Each
 * test opens the page with id, info and sometimes obj extras, and waits for the bottom panel to
 * exist. It then taps views or delivers chat messages, and checks the requests sent and the screen
 * shown.
 */
package com.zenvefen.aty.live.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.live.LiveDataActivity;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MarketDirectorActivityTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.data("im/getMessageHistroy", "{\"records\":[]}");
        server.data("erp/storeList", "[]");
        // The total of 17 shows later in the goods count, and providerShopInfoId 900 matches the
        // "info" extra.
        server.data("live/getMarketLiveDetail", "{\"auctionRemark\":{\"auctionId\":81,\"type\":\"HUNDRED_SCREENS\","
                + "\"chatRoomId\":\"m81\",\"rtmpLiveUrl\":\"rtmp://play/81\",\"providerShopInfoId\":900},"
                + "\"commodityList\":{\"total\":17,\"records\":[]},\"expalning\":null}");
        // Registered before any message is delivered, so the page receives them.
        MainApplication.getInstance().registRongMsg();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Wraps the JSON in a TextMessage with its type as the extra and sends it to room m81, the
     * chatRoomId in the detail reply.
     */
    private static void deliver(String extra, String json) {
        TextMessage message = TextMessage.obtain(json);
        message.setExtra(extra);
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, "m81", "u9", message);
    }

    /** Job: the market director watches the market live, follows the explained good, and leaves at its end. */
    @Test
    public void directorRunsAMarketLive() {
        MarketDirectorActivity aty = Robolectric.buildActivity(MarketDirectorActivity.class,
                new Intent().putExtra("id", "81").putExtra("info", "900").putExtra("obj", "b8")).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.liveDirBottomOption != null));

        // The "id" and "info" extras become id=81&sellerInfo=900.
        assertTrue(server.sentTo("live/getMarketLiveDetail").contains("id=81&sellerInfo=900"));
        assertEquals(View.GONE, aty.findViewById(R.id.tv_data).getVisibility());
        // The player starts once the detail has given it the play URL.
        assertTrue(TestServer.idleUntil(() -> aty.fl_live.getmAliyunVodPlayer().isPlaying()));
        assertEquals(View.VISIBLE, aty.liveDirBottomOption.findViewById(R.id.liveBottom).getVisibility());
        assertTrue(((TextView) aty.liveDirBottomOption.findViewById(R.id.liveBottom)
                .findViewById(R.id.livebottom_count)).getText().toString().contains("17"));

        deliver("nowExplain", "{\"msgType\":\"nowExplain\",\"chatRoomId\":\"m81\",\"goodInfo\":{\"id\":5,\"commodityName\":\"胸针\",\"commodityPurity\":\"A级\"}}");
        View good = aty.liveDirBottomOption.liveDirGood;
        // The wait is not asserted; the name check below fails if the panel never updated.
        TestServer.idleUntil(() -> good.findViewById(R.id.fixedGood).getVisibility() == View.VISIBLE);
        assertEquals("胸针", ((TextView) good.findViewById(R.id.fixed_name)).getText().toString());

        // Ending the live finishes the page and opens the summary for room 81 with isadmin true.
        deliver("endLive", "{\"msgType\":\"endLive\",\"chatRoomId\":\"m81\"}");
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        Intent summary = shadowOf(aty).getNextStartedActivity();
        assertEquals(LiveDataActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("81", summary.getStringExtra("id"));
        assertTrue(summary.getBooleanExtra("isadmin", false));
    }

    /** Job: the market director shares the live. */
    @Test
    public void shareOpensTheShareSheet() {
        // Primed before the tap so the share request gets an answer.
        server.data("live/shareLive", "{\"shareImg\":\"http://img/s.png\",\"wxQr\":\"p\",\"title\":\"t\",\"userName\":\"u\"}");
        MarketDirectorActivity aty = Robolectric.buildActivity(MarketDirectorActivity.class,
                new Intent().putExtra("id", "81").putExtra("info", "900")).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.liveDirBottomOption != null));

        // The share button sits inside the liveBottom view, so it is found through it.
        aty.liveDirBottomOption.findViewById(R.id.liveBottom).findViewById(R.id.livebottom_shared).performClick();

        assertTrue(TestServer.idleUntil(() -> aty.getWindow().getDecorView().findViewById(R.id.ll_wx) != null));
        // The share request names auction 81 with type=1.
        assertTrue(server.sentTo("live/shareLive").contains("auctionId=81&type=1"));
    }
}
