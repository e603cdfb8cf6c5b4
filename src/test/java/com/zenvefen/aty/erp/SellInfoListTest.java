/*
 * Tests of the sales record screen against a TestServer that serves the totals, one page of orders
 * and a seller list. open() builds the activity and waits for the order row, so each test starts
 * from a loaded list. The tests check the totals and the row text, the mini-program page a row
 * opens, and what a search sends. They also cover the refusal of an empty search, a list that
 * still loads when the totals fail, and removal of a row when an EventMsg is posted.
 */
package com.zenvefen.aty.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.storage.Views;
import com.zenvefen.domain.EventMsg;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 销售记录: the sales records with their totals, search and the order detail page. */
@RunWith(RobolectricTestRunner.class)
public class SellInfoListTest {
    /**
     * One page holding one order with id 55, order code SO001, a total of "199.5" and delivery
     * type OWN_EXTRACT; its single detail entry has an empty cover.
     */
    private static final String ORDERS = "{\"pages\":1,\"records\":[{\"id\":55,\"goodNum\":1,\"saleClient\":\"王先生\","
            + "\"realityTotalPrice\":\"199.5\",\"orderCode\":\"SO001\",\"deliveryType\":\"OWN_EXTRACT\",\"createName\":\"李老板\","
            + "\"createTime\":\"2026-12-01\",\"detailList\":[{\"commodityCover\":\"\"}]}]}";
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.data("erp/erpOrderStatistics", "{\"goodNum\":3,\"orderPrice\":5000,\"profit\":800}")
                .data("erp/erpOrderList", ORDERS)
                .data("erp/sellerUserList", "[{\"userName\":\"李老板\"}]")
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private SellInfoListAty open() {
        SellInfoListAty aty = Robolectric.buildActivity(SellInfoListAty.class).setup().get();
        // Waits for both the search box and the order code line; on timeout the message lists the
        // requests that were sent.
        assertTrue(server.sent.toString(), TestServer.idleUntil(() -> aty.findViewById(R.id.ed_search) != null && Views.shows(aty, "订单号: SO001")));
        return aty;
    }

    @Test
    public void recordsShowTotalsAndOpenOrderDetail() throws Exception {
        SellInfoListAty aty = open();
        // The three totals from erpOrderStatistics land in stockNum, onlineCost and historyNum, in
        // that order.
        assertEquals("3", Views.text(aty, R.id.stockNum));
        assertEquals("5000", Views.text(aty, R.id.onlineCost));
        assertEquals("800", Views.text(aty, R.id.historyNum));
        // For OWN_EXTRACT the row's middle label is 自提, placed between the customer and the
        // creator and joined by middle dots.
        assertTrue(Views.shows(aty, "王先生·自提·李老板"));
        // For the "199.5" total, the test checks only that the text "199" is shown.
        assertTrue(Views.shows(aty, "199"));
        aty.findViewById(R.id.rll_content).performClick();
        // Tapping the row opens the sales detail page through the uni mini-program SDK, passing
        // record id 55 as the string orderId.
        assertEquals("pages/ToolModule/ERP/salesReport/salesDetails", DCUniMPSDK.getInstance().getOpenedPath());
        assertEquals("55", DCUniMPSDK.getInstance().getOpenedArguments().getString("orderId"));
    }

    @Test
    public void orderCodeSearchAsksServer() {
        SellInfoListAty aty = open();
        server.sent.clear();
        EditText ed = aty.findViewById(R.id.ed_search);
        ed.setText("SO001");
        // The search action sends the typed code as orderCode to both the list endpoint and the
        // totals endpoint.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/erpOrderList") != null
                && server.sentTo("erp/erpOrderStatistics") != null));
        assertTrue(server.sentTo("erp/erpOrderList").contains("orderCode=SO001"));
        assertTrue(server.sentTo("erp/erpOrderStatistics").contains("orderCode=SO001"));
    }

    @Test
    public void emptySearchIsRefused() {
        SellInfoListAty aty = open();
        server.sent.clear();
        ((EditText) aty.findViewById(R.id.ed_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With the box left empty, the search action gives this toast and sends no list request.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("erp/erpOrderList"));
    }

    @Test
    public void failedTotalsStillShowOrders() {
        server.reply("erp/erpOrderStatistics", "{\"code\":500,\"msg\":\"统计失败\",\"data\":null}");
        // The only checks are those inside open(): the order row must appear even though the
        // totals reply is code 500.
        open();
    }

    @Test
    public void cancelledBillLeavesTheList() {
        SellInfoListAty aty = open();
        server.sent.clear();
        // What TranferMsgActivity posts when the order page cancels the bill at list index 0.
        EventBus.getDefault().post(new EventMsg("SellInfoListAty", "0"));
        // The row at index 0 disappears and the totals are requested again, while the screen stays
        // open.
        assertTrue(TestServer.idleUntil(() -> !Views.shows(aty, "订单号: SO001")));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/erpOrderStatistics") != null));
        assertFalse(aty.isFinishing());
    }
}
