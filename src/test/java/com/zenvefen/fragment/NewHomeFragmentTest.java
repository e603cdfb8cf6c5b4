/*
 * Robolectric tests for the home tab, reached through Tabs.main(0) and the view of main.f1,
 * against a local TestServer. GOODS feeds one row of three goods and AD one hot recommendation,
 * and the tests check taps on goods and on the recommendation for logged-in and logged-out users.
 * They also cover a failed getLiving, a failed header request, the notice strip, loading page 2 on
 * scroll, and the header shortcuts.
 */
package com.zenvefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.ActSearchhis;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.goods.GoodDetailActivity;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.aty.login.MainLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** The home tab: goods feed, header ads and recommendations, notice strip. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    /**
     * records is a list of rows, here one row of three goods; only the first has boom true, and
     * pages 1 leaves no further page. The key "imgage" is what the feed reads.
     */
    private static final String GOODS = "{\"pages\":1,\"records\":[[{\"id\":11,\"imgage\":\"a.png\",\"boom\":true,\"rule\":\"good\"},"
            + "{\"id\":12,\"imgage\":\"b.png\",\"rule\":\"good\"},{\"id\":13,\"imgage\":\"c.png\",\"rule\":\"good\"}]]}";
    /**
     * An empty carousel and ad list leave one hot recommendation, auctionId 77, whose shop name is
     * awaited in the header.
     */
    private static final String AD = "{\"lunbo\":[],\"guanggao\":[],\"hotRecommends\":[{\"auctionId\":77,\"type\":\"HUNDRED_SCREENS\","
            + "\"providerShopInfoName\":\"甲店\"}]}";
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void goodsFeedShowsRowsAndOpensTheTappedGood() {
        Tabs.login(server);
        server.data("goods/getOnSaleGoods", GOODS);
        MainActivity main = Tabs.main(0);
        View list = main.f1.getView().findViewById(R.id.sw_rcy);
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            // img_2 belongs to the second good in the row; polling until it shows means the whole
            // row has been bound.
            return Tabs.shown(list, R.id.img_2) != null;
        }));
        assertTrue(server.sentTo("goods/getOnSaleGoods").contains("page=1"));
        // gif_1 is expected visible for the first good, the only one with boom true.
        assertEquals(View.VISIBLE, Tabs.shown(list, R.id.gif_1).getVisibility());

        Tabs.shown(list, R.id.img_2).performClick();
        Intent opened = Tabs.started(main);
        assertEquals(GoodDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The goodid extra is the tapped good's id as a string, 12 for the second good.
        assertEquals("12", opened.getStringExtra("goodid"));
    }

    @Test
    public void recommendationOpensItsLiveRoomOrShowsWhyNot() {
        Tabs.login(server);
        server.data("ad/homeAd", AD).data("live/getLiving", "{}");
        MainActivity main = Tabs.main(0);
        View head = main.f1.getView().findViewById(R.id.head);
        assertTrue(TestServer.idleUntil(() -> Tabs.text(head, "甲店") != null));

        Tabs.shown(head, R.id.img_cover).performClick();
        // Two waits are needed: first for the getLiving request the tap sends, then for the room
        // the reply opens.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/getLiving") != null));
        assertTrue(server.sentTo("live/getLiving").contains("auctionId=77"));
        Intent[] opened = new Intent[1];
        assertTrue(TestServer.idleUntil(() -> (opened[0] = Tabs.started(main)) != null));
        assertEquals(WatchLiveListActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("77", opened[0].getStringExtra("id"));
        assertTrue(opened[0].getBooleanExtra("info", false));
    }

    @Test
    public void endedLiveShowsTheServerMessage() {
        Tabs.login(server);
        // getLiving answers 500, and its msg is expected as a toast while no screen starts.
        server.data("ad/homeAd", AD).reply("live/getLiving", "{\"code\":500,\"msg\":\"直播已结束\",\"data\":null}");
        MainActivity main = Tabs.main(0);
        View head = main.f1.getView().findViewById(R.id.head);
        assertTrue(TestServer.idleUntil(() -> Tabs.shown(head, R.id.img_cover) != null));

        Tabs.shown(head, R.id.img_cover).performClick();
        assertTrue(TestServer.idleUntil(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, Tabs.started(main));
    }

    @Test
    public void loggedOutRecommendationTapGoesToLogIn() {
        // With no login, the tap must go to log-in without sending getLiving.
        server.data("ad/homeAd", AD);
        MainActivity main = Tabs.main(0);
        View head = main.f1.getView().findViewById(R.id.head);
        assertTrue(TestServer.idleUntil(() -> Tabs.shown(head, R.id.img_cover) != null));

        Tabs.shown(head, R.id.img_cover).performClick();
        Intent opened = Tabs.started(main);
        assertNotNull(opened);
        assertEquals(MainLoginActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(null, server.sentTo("live/getLiving"));
    }

    @Test
    public void failedHeaderRequestHidesTheHeader() {
        server.fail("ad/homeAd");
        MainActivity main = Tabs.main(0);
        View head = main.f1.getView().findViewById(R.id.head);
        // Both conditions are needed, so the test cannot pass before the request was even sent.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("ad/homeAd") != null && head.getVisibility() == View.GONE));
    }

    @Test
    public void noticeStripShowsTheNoticeTitles() {
        server.data("ad/notice", "[{\"title\":\"今晚八点开拍\"}]");
        MainActivity main = Tabs.main(0);
        View strip = main.f1.getView().findViewById(R.id.rll_scroll);
        assertTrue(TestServer.idleUntil(() -> strip.getVisibility() == View.VISIBLE));
        // The notice request is expected to name HomeNotice.
        assertTrue(server.sentTo("ad/notice").contains("HomeNotice"));
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            return Tabs.text(strip, "今晚八点开拍") != null;
        }));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // pages 2 tells the feed that a second page exists.
        server.data("goods/getOnSaleGoods", GOODS.replace("\"pages\":1", "\"pages\":2"));
        MainActivity main = Tabs.main(0);
        RecyclerView list = main.f1.getView().findViewById(R.id.sw_rcy);
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            return Tabs.shown(list, R.id.img_2) != null;
        }));

        // Scrolling to the last item is what triggers the next-page load.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            // Searches the whole sent log, because page 1 and page 2 requests share the same path.
            return server.sent.stream().anyMatch(s -> s.startsWith("goods/getOnSaleGoods") && s.contains("page=2"));
        }));
    }

    @Test
    public void shortcutsOpenCartSearchAndAbout() {
        Tabs.login(server);
        MainActivity main = Tabs.main(0);
        View root = main.f1.getView();
        root.findViewById(R.id.img_cart).performClick();
        assertEquals(CartActivity.class.getName(), Tabs.started(main).getComponent().getClassName());
        root.findViewById(R.id.tv_search).performClick();
        assertEquals(ActSearchhis.class.getName(), Tabs.started(main).getComponent().getClassName());
        // The imgv_bbh shortcut opens this page path through DCUniMPSDK rather than starting an
        // activity.
        root.findViewById(R.id.imgv_bbh).performClick();
        assertEquals("pages/ToolModule/About/desc", DCUniMPSDK.getInstance().getOpenedPath());
    }
}
