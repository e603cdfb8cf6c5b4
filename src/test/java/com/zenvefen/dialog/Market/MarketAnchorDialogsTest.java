/*
 * Opens MarketDirectorActivity for room 66, with chat room room6 and shop info 12, and serves the
 * goods list. It then exercises the showcase popup reached from rl_cart. Each test registers the
 * reply for the endpoint it will hit, then calls openGoods, which clicks the cart and waits until
 * the popup's row has loaded. The test taps a row action, waits until TestServer has recorded the
 * request, and checks that request's text for the good's id and the room. The import test also
 * walks through a picker sheet and a confirmation dialog, and checks that nothing is sent until
 * the user confirms.
 */
package com.zenvefen.dialog.Market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.aty.live.market.MarketDirectorActivity;
import com.zenvefen.dialog.DialogViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The market anchor's dialogs, opened from the market anchor's room (MarketDirectorActivity). */
@RunWith(RobolectricTestRunner.class)
public class MarketAnchorDialogsTest {
    /**
     * One showcase good, id 31 with commodityNum 1. The id is what the price and recommend
     * requests must carry.
     */
    private static final String GOODS = "{\"commodityList\":{\"total\":1,\"records\":[{\"id\":31,\"number\":2,"
            + "\"commodityName\":\"腕表\",\"commodityNum\":1,\"commodityPurity\":\"N级\",\"strtPrice\":900,\"livePrice\":\"900\"}]}}";
    /**
     * One warehouse good, id 501, which the import must send after confirmation.
     */
    private static final String STOCK = "{\"records\":[{\"id\":501,\"shopCode\":\"SC501\",\"commodityName\":\"库存包\","
            + "\"salesPrice\":\"1500\",\"costPrice\":\"900\",\"commodityNum\":1,\"warehouseName\":\"一号仓\"}],\"total\":1,\"pages\":1}";

    private final TestServer server = new TestServer();
    private MarketDirectorActivity aty;

    @Before
    public void setUp() throws Exception {
        // The detail's own commodityList is empty. The good that the tests act on is served by
        // live/getMarketGoodList.
        server.data("live/getMarketLiveDetail", "{\"auctionRemark\":{\"type\":\"SHOP\",\"auctionId\":66,\"providerShopInfoId\":12,"
                + "\"chatRoomId\":\"room6\",\"rtmpLiveUrl\":\"rtmp://live/66\"},\"WarehouseAuction\":{\"warehouseId\":5},"
                + "\"commodityList\":{\"total\":1,\"records\":[]}}")
                .data("live/getMarketGoodList", GOODS)
                .start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDirectorActivity.class)
                .putExtra("id", "66").putExtra("info", "12");
        aty = Robolectric.buildActivity(MarketDirectorActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/storeList") != null));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Returns the popup's content view only after the row's 设为推荐款 action exists, so callers can
     * tap row actions at once. On timeout the assertion message holds the popup text.
     */
    private View openGoods() {
        aty.findViewById(R.id.rl_cart).performClick();
        // The most recent popup window shown in the application is taken to be the goods list.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = p.getContentView();
        assertTrue(DialogViews.text(v), TestServer.idleUntil(() -> DialogViews.withText(v, "设为推荐款") != null));
        return v;
    }

    /** The showcase lists the good; "改价" opens the keypad and the keyed price is sent. */
    @Test
    public void showcaseGoodChangesPrice() {
        // The reply is registered before the popup opens, so the later price request gets an
        // answer.
        server.data("live/marketUpDatePrice", "null");
        View list = openGoods();
        // commodityNum 1 is expected to show as 数量: X1, and the list request must name the room
        // 66.
        assertTrue(DialogViews.text(list).contains("数量: X1"));
        assertTrue(server.sentTo("live/getMarketGoodList").contains("66"));
        DialogViews.withText(list, "改价").performClick();
        View keypad = ScreenText.dialog();
        // The keys 8, 5 and 0 build the price 850, which the confirm key then submits.
        keypad.findViewById(R.id.tv_num8).performClick();
        keypad.findViewById(R.id.tv_num5).performClick();
        keypad.findViewById(R.id.tv_num0).performClick();
        keypad.findViewById(R.id.tv_comfirm).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/marketUpDatePrice") != null));
        String sent = server.sentTo("live/marketUpDatePrice");
        // The expected form body: the good's id 31, the keyed 850, shop 12 and room room6, in that
        // order.
        assertTrue(sent, sent.contains("id=31&price=850&shopId=12&chatRoomId=room6"));
    }

    /** "设为推荐款" asks the server to recommend the good in this room. */
    @Test
    public void showcaseGoodIsRecommended() {
        server.data("live/marketRecommend", "null");
        View list = openGoods();
        DialogViews.withText(list, "设为推荐款").performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/marketRecommend") != null));
        String sent = server.sentTo("live/marketRecommend");
        // The request must name the good 31, the value true and the room room6; their keys and
        // order are not checked.
        assertTrue(sent, sent.contains("31") && sent.contains("true") && sent.contains("room6"));
    }

    /** Import picks warehouse goods and, after confirmation, moves them into the showcase. */
    @Test
    public void importMovesSelectedGoods() {
        server.data("erp/SearchList", STOCK).data("erp/UpCommodity", "null");
        View list = openGoods();
        list.findViewById(R.id.tv_import).performClick();
        View sheet = ScreenText.dialog();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(sheet).contains("库存包")));
        sheet.findViewById(R.id.next).performClick();
        // With no row selected, next only shows a toast and opens no confirmation.
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        // Tapping the row's content view selects good 501, so the next tap can proceed.
        sheet.findViewById(R.id.content).performClick();
        sheet.findViewById(R.id.next).performClick();
        View confirm = ScreenText.dialog();
        assertTrue(DialogViews.text(confirm).contains("确定把选中的商品移入直播间待拍?"));
        // Nothing is sent while the confirmation is still open.
        assertNull(server.sentTo("erp/UpCommodity"));
        DialogViews.tapLink((TextView) confirm.findViewById(R.id.tv_finish));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/UpCommodity") != null));
        // Only after confirming does UpCommodity go out, and it must carry the selected id 501.
        assertTrue(server.sentTo("erp/UpCommodity").contains("501"));
    }
}
