/*
 * Drives DirectorLiveActivity under Robolectric against a TestServer that serves the room detail
 * and the grade list, then checks two overlays in the room. setUp registers the responses before
 * the activity is built, so they are in place when the activity asks for them. It then waits for
 * the erp/storeList request before any test runs. The grade test taps through the tabs of the
 * dialog opened by the cs view. The bid test delivers a chat-room message and then advances the
 * main looper's clock.
 */
package com.zenvefen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.aty.live.DirectorLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** The live-room overlays of LiveDialog, shown in the anchor's auction room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomOverlaysTest {
    private final TestServer server = new TestServer();
    private DirectorLiveActivity aty;

    @Before
    public void setUp() throws Exception {
        // The room's chatRoomId, room9, is the room the bid test delivers to. Each of the two
        // grades carries one condition string, so each tab's list can be told apart by a single
        // text.
        server.data("live/getLiveDetail", "{\"auctionRemark\":{\"type\":\"BROADCAST\",\"auctionId\":77,\"chatRoomId\":\"room9\","
                + "\"rtmpLiveUrl\":\"rtmp://live/77\",\"existGood\":{\"auctionGoodsId\":55,\"startPrice\":\"1000\"}},"
                + "\"WarehouseAuction\":{\"warehouseId\":5}}")
                .data("goods/getCsAll", "[{\"name\":\"N级\",\"bbhConditionList\":[{\"explains\":\"全新未使用\",\"url\":\"\"}]},"
                        + "{\"name\":\"S级\",\"bbhConditionList\":[{\"explains\":\"未使用有瑕疵\",\"url\":\"\"}]}]")
                .start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectorLiveActivity.class).putExtra("id", "77");
        aty = Robolectric.buildActivity(DirectorLiveActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/storeList") != null));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The grade guide has one tab per grade and lists the chosen grade's conditions. */
    @Test
    public void gradeGuideShowsConditionsPerTab() {
        aty.findViewById(R.id.cs).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first tab, N级, is expected to be selected on opening, so its condition shows without
        // a tap.
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(sheet).contains("全新未使用")));
        DialogViews.withText(sheet, "S级").performClick();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(sheet).contains("未使用有瑕疵")));
        // Switching tabs replaces the list rather than adding to it, so the N级 condition must be
        // gone.
        assertTrue(!DialogViews.text(sheet).contains("全新未使用"));
    }

    /** A bid in the room shows the bid banner with its price, and the banner goes after a while. */
    @Test
    public void bidShowsBannerThenHides() {
        // Logs in to the chat client so that a message can be delivered to the room.
        RongUtils.RongLogin("anchor-token");
        // The body's msgType is bidRecord and its msg is the price 1500, for the same
        // auctionGoodsId 55 as the room's current good.
        TextMessage bid = TextMessage.obtain("{\"msgType\":\"bidRecord\",\"chatRoomId\":\"room9\",\"msg\":\"1500\","
                + "\"goodInfo\":{\"auctionGoodsId\":55,\"startPrice\":\"1500\"}}");
        bid.setExtra("live");
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, "room9", "u1", bid);
        View banner = aty.findViewById(R.id.priceView);
        assertTrue(TestServer.idleUntil(() -> banner.getVisibility() == View.VISIBLE));
        String info = ((TextView) banner.findViewById(R.id.info)).getText().toString();
        // With msg 1500 the banner text is expected to be ¥1500, a line break, then text ending in
        // 出价. On failure the assertion message prints the actual text.
        assertTrue(info, info.startsWith("¥1500\n") && info.endsWith("出价"));
        // Advances the main looper's clock by three seconds and runs every delayed callback due by
        // then; one of these must hide the banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
