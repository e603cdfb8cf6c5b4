/*
 * Tests of the live report list and the two per-live report screens, backed by a TestServer whose
 * three statement endpoints are stubbed in setUp. The list test checks the type sent and that
 * tapping a row starts MarketLiveReportActivity with the row's param as "id". The report tests
 * build an activity with that "id" and wait for the deal row. They then check the header fields,
 * the deal text, the query string sent, the second tab's request and the error view.
 */
package com.zenvefen.aty.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.storage.MarketLiveReportActivity;
import com.zenvefen.aty.storage.MultiLiveReportActivity;
import com.zenvefen.aty.storage.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 直播报表: the tab host with the lives, and the report of one live (market and auction). */
@RunWith(RobolectricTestRunner.class)
public class LiveReportTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // getStatement feeds the list one record whose param 88 becomes the report id.
        // getStatementHeard feeds the header fields, and getStatementInfo feeds a single deal row.
        server.data("erp/getStatement", "{\"total\":1,\"records\":[{\"auctionName\":\"周五集市\",\"param\":\"88\"}]}")
                .data("erp/getStatementHeard", "{\"userCout\":120,\"hotValue\":999,\"allNum\":10,\"belongNum\":4,"
                        + "\"belongAllMoney\":-1,\"timeDate\":\"2026-12-01 20:00\"}")
                .data("erp/getStatementInfo", "{\"total\":1,\"records\":[{\"prdName\":\"翡翠镯\",\"quality\":\"九成新\","
                        + "\"belongPrice\":880,\"auctionGoodsState\":\"DONE\",\"belongUid\":3,\"belongBossName\":\"张三\"}]}")
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void marketLiveTabOpensItsReport() {
        LiveReportListActivity aty = Robolectric.buildActivity(LiveReportListActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> Views.shows(aty, "周五集市")));
        // The list request must carry type=HUNDRED_SCREENS, and the 一口价直播 tab label must be on
        // screen.
        assertTrue(server.sentTo("erp/getStatement").contains("type=HUNDRED_SCREENS"));
        assertTrue(Views.shows(aty, "一口价直播"));
        aty.findViewById(R.id.ll_content).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(MarketLiveReportActivity.class.getName(), next.getComponent().getClassName());
        // The row's param "88" travels to the report as the string extra "id".
        assertEquals("88", next.getStringExtra("id"));
    }

    @Test
    public void marketReportShowsTotalsAndDeals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketLiveReportActivity.class).putExtra("id", "88");
        MarketLiveReportActivity aty = Robolectric.buildActivity(MarketLiveReportActivity.class, intent).setup().get();
        // The failure message is the recorded request log, so a timeout shows what was actually
        // sent.
        assertTrue(server.sent.toString(), TestServer.idleUntil(() -> aty.findViewById(R.id.sw_rcy) != null && Views.shows(aty, "翡翠镯")));
        assertEquals("120", Views.text(aty, R.id.tv_live_count));
        // The header reply's belongAllMoney is -1, yet this field must read "0".
        assertEquals("0", Views.text(aty, R.id.belongAllMoney));
        assertEquals("直播时间: 2026-12-01 20:00", Views.text(aty, R.id.tv_time));
        assertTrue(Views.shows(aty, "已成交"));
        // The buyer line puts belongUid 3 and belongBossName, joined by a hyphen, after the "买家: "
        // prefix.
        assertTrue(Views.shows(aty, "买家: 3-张三"));
        // The info request takes param from the "id" extra, type=1 for the first tab, and page=1.
        assertTrue(server.sentTo("erp/getStatementInfo").contains("param=88&type=1&page=1"));
    }

    @Test
    public void secondTabAsksForOtherType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketLiveReportActivity.class).putExtra("id", "88");
        MarketLiveReportActivity aty = Robolectric.buildActivity(MarketLiveReportActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.rb2) != null && Views.shows(aty, "翡翠镯")));
        // The log is cleared first, so the non-null check below can only pass on a request made
        // after rb2 is checked.
        server.sent.clear();
        ((RadioButton) aty.findViewById(R.id.rb2)).setChecked(true);
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/getStatementInfo") != null));
        // Checking rb2 asks for the same param with type=2, again starting from page 1.
        assertTrue(server.sentTo("erp/getStatementInfo").contains("param=88&type=2&page=1"));
    }

    @Test
    public void failedReportShowsErrorView() {
        // A code-500 reply on the header endpoint, with data null, must bring up the retry button.
        server.reply("erp/getStatementHeard", "{\"code\":500,\"msg\":\"无此直播\",\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketLiveReportActivity.class).putExtra("id", "88");
        MarketLiveReportActivity aty = Robolectric.buildActivity(MarketLiveReportActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.button_content) != null
                && aty.findViewById(R.id.button_content).isShown()));
    }

    @Test
    public void auctionReportShowsHeatAndDeals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiLiveReportActivity.class).putExtra("id", "88");
        MultiLiveReportActivity aty = Robolectric.buildActivity(MultiLiveReportActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.sw_rcy) != null && Views.shows(aty, "翡翠镯")));
        // The auction screen shows the header's hotValue of 999 beside the same userCout of 120.
        assertEquals("999", Views.text(aty, R.id.hotValue));
        assertEquals("120", Views.text(aty, R.id.tv_live_count));
        assertTrue(Views.shows(aty, "买家: 3-张三"));
    }
}
