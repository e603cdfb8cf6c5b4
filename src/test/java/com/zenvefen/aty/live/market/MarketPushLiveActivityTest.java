/*
 * Robolectric tests for MarketPushLiveActivity, the anchor side of a market live, against a local
 * TestServer. setUp primes the live-update, message-history and market-detail replies and
 * registers the chat listener. The market detail carries a good already being explained, so the
 * panel starts filled in. open() builds the page and waits for the bottom panel. Tests then tap
 * views or deliver chat messages, and read the panel's good name through name().
 */
package com.zenvefen.aty.live.market;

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

import androidx.fragment.app.Fragment;

import com.alivc.live.pusher.AlivcLivePusher;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.live.LiveDataActivity;
import com.zenvefen.aty.live.PushLiveActivityTest;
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
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MarketPushLiveActivityTest {
    private final TestServer server = new TestServer();

    /**
     * The good being explained when the page opens. Its coverImg holds two comma-separated URLs,
     * which is why the preview has two pages, and the price test reuses it with its price and name
     * replaced.
     */
    static final String EXPLAINING = "{\"id\":71,\"commodityName\":\"古董表\",\"number\":2,\"strtPrice\":3000,\"commodityPurity\":\"S级\","
            + "\"coverImg\":\"http://img/a.png,http://img/b.png\"}";

    @Before
    public void setUp() throws Exception {
        server.start();
        // The update call needs only a body of null.
        server.data("live/new_upDateLive", "null");
        server.data("im/getMessageHistroy", "{\"records\":[]}");
        // pushFlowUrl is the address the pusher is expected to use.
        server.data("live/getMarketLiveDetail", "{\"auctionRemark\":{\"auctionId\":61,\"type\":\"HUNDRED_SCREENS\","
                + "\"chatRoomId\":\"m61\",\"pushFlowUrl\":\"rtmp://push/61\"},\"expalning\":" + EXPLAINING + "}");
        MainApplication.getInstance().registRongMsg();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MarketPushLiveActivity open() {
        MarketPushLiveActivity aty = Robolectric.buildActivity(MarketPushLiveActivity.class,
                new Intent().putExtra("id", "61").putExtra("info", "900").putExtra("obj", "b6")).setup().get();
        // livebottom is assigned later than setup(), so it is awaited.
        assertTrue(TestServer.idleUntil(() -> aty.livebottom != null));
        return aty;
    }

    /**
     * Reads the title on the good panel, the field the tests follow.
     */
    private static String name(MarketPushLiveActivity aty) {
        return ((TextView) aty.livebottom.liveDirGood.findViewById(R.id.fixed_name)).getText().toString();
    }

    private static void deliver(String extra, String json) {
        TextMessage message = TextMessage.obtain(json);
        message.setExtra(extra);
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, "m61", "u9", message);
    }

    /** Job: the market anchor goes live and ends it, with the explained good on the panel. */
    @Test
    public void anchorBroadcastsAMarketLive() {
        MarketPushLiveActivity aty = open();
        assertTrue(server.sentTo("live/getMarketLiveDetail").contains("id=61&sellerInfo=900"));
        assertEquals("古董表", name(aty));
        TextView button = aty.findViewById(R.id.tv_finish);

        // The first tap starts the live: the button's text changes to "结束直播" and an ON status is
        // sent.
        button.performClick();
        assertTrue(TestServer.idleUntil(() -> "结束直播".equals(button.getText().toString())));
        // The "obj" extra, b6, is sent as broadcastRoomId.
        assertTrue(server.sentTo("live/new_upDateLive").contains("broadcastRoomId=b6&status=ON"));
        // The pusher is a private field, read by reflection; its URL comes from the detail reply.
        AlivcLivePusher pusher = ReflectionHelpers.getField(aty, "mAlivcLivePusher");
        assertEquals("rtmp://push/61", pusher.getPushUrl());

        PushLiveActivityTest.later();
        // A second tap asks for confirmation; the dialog's own tv_finish ends the live.
        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_finish).performClick();
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        // The pusher has stopped before the summary page opens for room 61.
        assertFalse(pusher.isPushing());
        Intent summary = shadowOf(aty).getNextStartedActivity();
        assertEquals(LiveDataActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("61", summary.getStringExtra("id"));
    }

    /** The panel follows the explained good: price updates only for that good, end clears it. */
    @Test
    public void panelFollowsTheExplainedGood() {
        MarketPushLiveActivity aty = open();
        View panel = aty.livebottom.liveDirGood.findViewById(R.id.fixedGood);

        // The first update is for good 72, not the explained good 71.
        deliver("productPriceUpdate", "{\"msgType\":\"productPriceUpdate\",\"chatRoomId\":\"m61\",\"msg\":\"改价\",\"goodInfo\":"
                + "{\"id\":72,\"commodityName\":\"别的表\",\"commodityPurity\":\"A级\"}}");
        // The second is for good 71 itself, its price 3000 changed to 2500 and "(降价)" added to its
        // name.
        deliver("productPriceUpdate", "{\"msgType\":\"productPriceUpdate\",\"chatRoomId\":\"m61\",\"msg\":\"改价\",\"goodInfo\":"
                + EXPLAINING.replace("3000", "2500").replace("古董表", "古董表(降价)") + "}");
        TestServer.idleUntil(() -> name(aty).endsWith("(降价)"));
        assertEquals("古董表(降价)", name(aty));

        // Ending the explanation hides the whole panel.
        deliver("endExplain", "{\"msgType\":\"endExplain\",\"chatRoomId\":\"m61\"}");
        TestServer.idleUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals(View.GONE, panel.getVisibility());

        // A new nowExplain shows the panel again with the new good.
        deliver("nowExplain", "{\"msgType\":\"nowExplain\",\"chatRoomId\":\"m61\",\"goodInfo\":{\"id\":73,\"commodityName\":\"翡翠\",\"commodityPurity\":\"A级\"}}");
        TestServer.idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("翡翠", name(aty));
    }

    /** Tapping the good's picture opens the preview, one page per picture. */
    @Test
    public void goodPictureOpensPreview() {
        MarketPushLiveActivity aty = open();
        // Tapping the picture opens the preview fragment, tagged "GPreview".
        aty.livebottom.liveDirGood.findViewById(R.id.fixed_image).performClick();
        TestServer.idleUntil(() -> aty.getSupportFragmentManager().findFragmentByTag("GPreview") != null);

        Fragment preview = aty.getSupportFragmentManager().findFragmentByTag("GPreview");
        assertNotNull(preview);
        // The fragment's private data list holds one entry per picture; two here, one for each URL
        // in EXPLAINING's coverImg.
        List<?> pages = ReflectionHelpers.getField(preview, "data");
        assertEquals(2, pages.size());
    }
}
