/*
 * Robolectric tests for the live tab, run inside MainActivity against a local TestServer that is
 * started before each test and stopped after it. Each test stubs the live endpoints with canned
 * JSON, opens MainActivity through Tabs, and polls with TestServer.idleUntil until the expected
 * text shows. It then taps a row and checks two things: the request that reached the server and
 * the Intent that was started. LIVE holds one room broadcasting now (auctionId 5) and WILL one
 * upcoming room (auctionId 6), so the id found in a request or extra tells which row was tapped.
 */
package com.zenvefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.domain.LiveInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live tab: rooms live now and upcoming, entering a room, booking, sharing the app. */
// A tall screen, so that the rows under the header carousels are laid out without scrolling.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LiveFragmentTest {
    /**
     * The other header sections are empty arrays, so the single broadcasting record is the only
     * live row; auctionId 5 is the value later checks look for in the getLiving request and the id
     * extra.
     */
    private static final String LIVE = "{\"broadcasting\":{\"records\":[{\"auctionId\":5,\"auctionName\":\"翡翠专场\","
            + "\"type\":\"HUNDRED_SCREENS\"}]},\"advertising\":[],\"hotRecommends\":[],\"hotGoods\":[],\"carousel\":[]}";
    /**
     * auctionId 6 and type BROADCAST are what the booking test expects in the appointment request
     * and the customer-liver test expects in the LiveInfo extra.
     */
    private static final String WILL = "{\"records\":[{\"auctionId\":6,\"auctionName\":\"明日和田玉\",\"type\":\"BROADCAST\","
            + "\"providerShopInfoName\":\"乙店\",\"startDateTime\":\"明天 20:00\"}]}";
    /**
     * Each test instance gets its own server, and setUp and tearDown bracket every test, so stubs
     * and the sent log never carry over between tests.
     */
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Looks the recycler up by id inside the view of main.f2, so it only works after Tabs.main has
     * returned an activity whose fragment views exist.
     */
    private View list(MainActivity main) {
        return main.f2.getView().findViewById(R.id.sw_rcy);
    }

    @Test
    public void listsLiveAndUpcomingRoomsAndOpensTheTappedRoom() {
        Tabs.login(server);
        // getLiving is stubbed because tapping a room sends that request before the room opens, as
        // the assertion on its request shows.
        server.data("live/broadcastingList", LIVE).data("live/willBroadcastList", WILL).data("live/getLiving", "{}");
        MainActivity main = Tabs.main(1);
        View list = list(main);
        // Both lists load asynchronously. The upcoming title is the one awaited, and once it
        // shows, the headings and the live title are asserted without polling.
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(list, "明日和田玉")));
        assertNotNull(Tabs.text(list, "正在直播"));
        assertNotNull(Tabs.text(list, "即将开播"));
        assertNotNull(Tabs.text(list, "翡翠专场"));

        Tabs.shown(list, R.id.rll_content).performClick();
        // A one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] opened = new Intent[1];
        // The room opens only after the getLiving reply, so the started intent is polled for
        // rather than read once.
        assertTrue(TestServer.idleUntil(() -> (opened[0] = Tabs.started(main)) != null));
        assertTrue(server.sentTo("live/getLiving").contains("auctionId=5"));
        assertEquals(WatchLiveListActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("5", opened[0].getStringExtra("id"));
        // info is true for a room opened from the live list, while the customer-liver and
        // sold-good tests expect false.
        assertTrue(opened[0].getBooleanExtra("info", false));
    }

    @Test
    public void bookingAnUpcomingRoomMarksItBooked() {
        Tabs.login(server);
        server.data("live/broadcastingList", LIVE).data("live/willBroadcastList", WILL)
                .reply("live/appointmentToLive", "{\"code\":200,\"msg\":\"预约成功\",\"data\":null}");
        MainActivity main = Tabs.main(1);
        View list = list(main);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(list, "预约")));

        Tabs.text(list, "预约").performClick();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(list, "已预约")));
        String sent = server.sentTo("live/appointmentToLive");
        // The request body is passed as the assertion message, so a failure prints what was
        // actually sent.
        assertTrue(sent, sent.contains("auctionId=6") && sent.contains("BROADCAST"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerLiverGoesStraightIntoTheUpcomingRoom() {
        // Logs in with a user whose JSON also has customerLivers true; the replace only takes
        // effect if Tabs.USER contains the exact text "valid":0.
        Tabs.login(server, Tabs.USER.replace("\"valid\":0", "\"valid\":0,\"customerLivers\":true"));
        server.data("live/broadcastingList", LIVE).data("live/willBroadcastList", WILL);
        MainActivity main = Tabs.main(1);
        View list = list(main);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(list, "预约")));

        Tabs.text(list, "预约").performClick();
        // Read once without polling, and the later null check shows that for this user no
        // appointment request is sent at all.
        Intent opened = Tabs.started(main);
        assertEquals(WatchLiveListActivity.class.getName(), opened.getComponent().getClassName());
        // Here the room travels as a serialized LiveInfo under "obj", and its auctionId 6 matches
        // the upcoming record in WILL.
        assertEquals(6, ((LiveInfo) opened.getSerializableExtra("obj")).auctionId);
        assertFalse(opened.getBooleanExtra("info", true));
        assertNull(server.sentTo("live/appointmentToLive"));
    }

    @Test
    public void failedLiveListStillShowsUpcomingRooms() {
        // No login, and the live list answers with code 500; the upcoming list must still load and
        // show.
        server.reply("live/broadcastingList", "{\"code\":500,\"msg\":\"忙\",\"data\":null}").data("live/willBroadcastList", WILL);
        MainActivity main = Tabs.main(1);
        View list = list(main);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(list, "明日和田玉")));
        // The live-now heading must be absent when its list failed, not just empty.
        assertNull(Tabs.text(list, "正在直播"));
    }

    @Test
    public void sharingTheAppShowsTheWeChatShareSheet() {
        server.data("live/shareLive", "{\"cardImg\":\"c.png\",\"shareImg\":\"s.png\",\"wxQr\":\"pages/index\","
                + "\"title\":\"来看直播\",\"userName\":\"gh_1\"}");
        MainActivity main = Tabs.main(1);
        // The share button is clicked straight away; the sheet and the shareLive request follow
        // once the reply arrives.
        main.f2.getView().findViewById(R.id.img_shared).performClick();
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            // The sheet is searched for on the window's decor view rather than on the fragment
            // view.
            return Tabs.shown(main.getWindow().getDecorView(), R.id.ll_wx) != null;
        }));
        assertNotNull(server.sentTo("live/shareLive"));
    }

    @Test
    public void soldRecommendedGoodIsMarkedAndOpensItsRoom() {
        Tabs.login(server);
        // The replace injects one recommended good with auctionGoodsState DONE into the live
        // fixture, and the test expects it to show the sold label.
        server.data("live/broadcastingList", LIVE.replace("\"hotGoods\":[]", "\"hotGoods\":[{\"auctionId\":8,"
                + "\"type\":\"BROADCAST\",\"coverImg\":\"g.png\",\"auctionGoodsState\":\"DONE\"}]"))
                .data("live/willBroadcastList", WILL).data("live/getLiving", "{}");
        MainActivity main = Tabs.main(1);
        // Searching only inside flex_rec_good makes sure the cover tapped belongs to the
        // recommended good and not to a room row.
        View goods = list(main).findViewById(R.id.flex_rec_good);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(goods, "已售出")));

        Tabs.shown(goods, R.id.img_cover).performClick();
        Intent[] opened = new Intent[1];
        assertTrue(TestServer.idleUntil(() -> (opened[0] = Tabs.started(main)) != null));
        assertTrue(server.sentTo("live/getLiving").contains("auctionId=8"));
        assertEquals("8", opened[0].getStringExtra("id"));
        // Unlike a room tapped in the live list, a good opens its room with info false, and the id
        // "8" comes from the good's auctionId.
        assertFalse(opened[0].getBooleanExtra("info", true));
    }
}
