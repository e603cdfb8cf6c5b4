/*
 * Opens, through ScreenText, the buyer order center (PayOrderActivity), the seller order center
 * (SellOrderActivity) and the seller's settlement list (NewOrderActivity). The centers are checked
 * by the state and index parameters of the list queries they send, which asked looks for in the
 * recorded requests. The settlement list is checked by its rendered texts and, after a failed
 * answer, by its empty view.
 */
package com.zenvefen.aty.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buyer and seller order centers and the seller's list of auctions awaiting settlement. */
@RunWith(RobolectricTestRunner.class)
public class OrderCentersTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        ScreenText.closeAll();
        server.stop();
    }

    /**
     * Requiring a space after the path stops order/orderQueryAll from also matching
     * order/orderQueryAllSell. body is a plain substring test on the rest of the request.
     */
    private boolean asked(String path, String body) {
        return server.sent.stream().anyMatch(s -> s.startsWith(path + " ") && s.contains(body));
    }

    @Test
    public void buyerCenterOpensOnTheTabTheCallerAsks() {
        ScreenText.open(PayOrderActivity.class, new Intent().putExtra("index", 3));
        // Tab 3 of the buyer center queries DONE_DELIVER with index=4, one more than the tab
        // passed in. No WAITPAY_INPROGRESS query may be sent.
        assertTrue(TestServer.idleUntil(() -> asked("order/orderQueryAll", "state=DONE_DELIVER&index=4")));
        assertFalse(asked("order/orderQueryAll", "WAITPAY_INPROGRESS"));
    }

    @Test
    public void sellerCenterAsksForOrdersAwaitingReceipt() {
        ScreenText.open(SellOrderActivity.class, new Intent().putExtra("index", 2));
        // Seller tab 2 works the same way: WAIT_COLLECT with index=3.
        assertTrue(TestServer.idleUntil(() -> asked("order/orderQueryAllSell", "state=WAIT_COLLECT&index=3")));
    }

    @Test
    public void sellerCenterLinksToTheSettlementList() {
        SellOrderActivity a = ScreenText.open(SellOrderActivity.class, new Intent());
        TextView right = a.findViewById(R.id.tv_right);
        // The right-hand title view is the entry to the settlement list, and tapping it starts
        // NewOrderActivity.
        assertEquals("待结算", right.getText().toString());
        right.performClick();
        assertEquals(NewOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settlementListGroupsGoodsByAuctionWithTheirSum() {
        server.data("order/newGetSellerAtcutionGoogByWait", """
                {"total":1,"records":[{"auctionName":"春拍","endDatetime":"2026-12-02 10:00:00","startDatetime":"2026-12-01 09:00:00",
                 "goodInfo":[{"belongPrice":10.5,"belongBossName":"李四","userNumber":"U8","coverImg":"a.jpg","prdName":"银币","quality":"MS69","signNumber":"S2"},
                             {"belongPrice":0,"belongBossName":"王五","userNumber":"U9","coverImg":"b.jpg","prdName":"铜币","quality":"MS60","signNumber":"S3"}]}]}""");
        NewOrderActivity a = ScreenText.open(NewOrderActivity.class, new Intent());
        View screen = a.getWindow().getDecorView();
        // belongPrice 10.5 must show with two decimals as ¥10.50. Waiting for that text means the
        // list has rendered before the other texts are checked.
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(screen, "¥10.50") != null));
        assertNotNull(ScreenText.all(screen), ScreenText.find(screen, "春拍"));
        assertNotNull(ScreenText.all(screen), ScreenText.find(screen, "买家:  U8-李四"));
        assertNotNull(ScreenText.all(screen), ScreenText.find(screen, "10"));
        // The second good has belongPrice 0, so it must show the free label instead of a price.
        assertNotNull(ScreenText.all(screen), ScreenText.find(screen, "免费"));
        // The first request asks for page 1.
        assertTrue(server.sentTo("order/newGetSellerAtcutionGoogByWait").contains("page=1"));
    }

    @Test
    public void settlementListShowsTheEmptyViewWhenTheServerFails() {
        // A code 500 answer must still show the title and make tv_emp visible.
        server.reply("order/newGetSellerAtcutionGoogByWait", "{\"code\":500,\"msg\":\"error\"}");
        NewOrderActivity a = ScreenText.open(NewOrderActivity.class, new Intent());
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(a.getWindow().getDecorView(), "待结算") != null
                && a.findViewById(R.id.tv_emp) != null && a.findViewById(R.id.tv_emp).isShown()));
    }
}
