/*
 * Runs the seller's order list in SellOrderActivity against the same one-order data as the buyer
 * test, served at order/orderQueryAllSell. Each test logs in through Tabs, opens the screen on a
 * tab and waits for the good's name. It then checks the seller-side fields. The second test
 * removes updateDatetime from the data and checks that the row still renders.
 */
package com.zenvefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.order.OrderDetailActivity;
import com.zenvefen.aty.order.SellOrderActivity;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seller's order tabs of SellOrderActivity. */
@RunWith(RobolectricTestRunner.class)
public class BBHSellOrderFragmentTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Tabs.login(server);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private SellOrderActivity open(int index) {
        Intent intent = new Intent(MainApplication.getInstance(), SellOrderActivity.class).putExtra("index", index);
        SellOrderActivity screen = Robolectric.buildActivity(SellOrderActivity.class, intent).setup().get();
        Tabs.settle();
        return screen;
    }

    @Test
    public void soldOrdersShowTheBuyerAndTheGoodsTotalAndOpenAsSeller() {
        server.data("order/orderQueryAllSell", BBHOrderFragmentTest.ORDERS);
        SellOrderActivity screen = open(1);
        View root = screen.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "和田玉手镯")));
        String sent = server.sentTo("order/orderQueryAllSell");
        // Tab 1 asks for state WAIT_DELIVER starting from page 1.
        assertTrue(sent, sent.contains("state=WAIT_DELIVER") && sent.contains("page=1"));
        // The seller sees the buyer's shop name, 买家丁.
        assertNotNull(Tabs.text(root, "买家丁"));
        // 24.20 is the two goods' belongPrice values summed, 23.7 + 0.5, shown to two decimals.
        assertNotNull(Tabs.text(root, "24.20"));

        Tabs.shown(root, R.id.ll_good).performClick();
        Intent opened = Tabs.started(screen);
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("901", opened.getStringExtra(Constan.ORDERID));
        // The detail opens in the seller role.
        assertEquals("seller", opened.getStringExtra(Constan.SHENFEN));
    }

    @Test
    public void orderNotYetUpdatedStillShowsItsGoods() {
        // The replace removes the key, its value and the trailing comma, so the JSON stays valid
        // without updateDatetime.
        server.data("order/orderQueryAllSell", BBHOrderFragmentTest.ORDERS.replace("\"updateDatetime\":\"2026-12-01T10:00\",", ""));
        View root = open(0).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "和田玉手镯")));
        assertNotNull(Tabs.text(root, "买家丁"));
    }
}
