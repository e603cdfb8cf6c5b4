/*
 * Opens PayOrderActivity on a chosen tab after Tabs.login and checks the buyer's order lists
 * against one served order. ORDERS holds one order with two goods and is shared with the seller
 * test. Tests change its text with replace to rename a good or drop a field. Each test waits on
 * the rendered text or on the requests TestServer recorded in server.sent, because loading
 * completes on the looper after the activity is set up.
 */
package com.zenvefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.aty.login.MainLoginActivity;
import com.zenvefen.aty.order.OrderDetailActivity;
import com.zenvefen.aty.order.PayOrderActivity;
import com.zenvefen.base.MainApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The buyer's order tabs of PayOrderActivity: one state's orders, opening one, reloading, expiry. */
@RunWith(RobolectricTestRunner.class)
public class BBHOrderFragmentTest {
    /**
     * sumOverPrice 12.345 is expected to show as 12.35. The second good has quality set to the
     * string "null" and belongPrice 0.5.
     */
    static final String ORDERS = "{\"total\":1,\"records\":[{\"orderId\":901,\"sellerShopInfoName\":\"丙店\","
            + "\"buyerShopInfoName\":\"买家丁\",\"updateDatetime\":\"2026-12-01T10:00\",\"sumOverPrice\":12.345,"
            + "\"auction\":{\"auctionName\":\"集市活动\"},\"targetInfo\":["
            + "{\"prdName\":\"和田玉手镯\",\"quality\":\"A级\",\"qualityRemark\":\"无护理\",\"signNumber\":77,\"belongPrice\":23.7},"
            + "{\"prdName\":\"南红吊坠\",\"quality\":\"null\",\"belongPrice\":0.5}]}]}";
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

    /**
     * The index extra picks the starting tab, and Tabs.settle runs before the screen is returned.
     */
    private PayOrderActivity open(int index) {
        Intent intent = new Intent(MainApplication.getInstance(), PayOrderActivity.class).putExtra("index", index);
        PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        Tabs.settle();
        return screen;
    }

    @Test
    public void ordersOfTheChosenStateShowAndOpenTheirDetail() {
        server.data("order/orderQueryAll", ORDERS);
        PayOrderActivity screen = open(1);
        View root = screen.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "和田玉手镯")));
        String sent = server.sentTo("order/orderQueryAll");
        // Tab 1 asks for state WAIT_DELIVER, sends index=2 (one more than the tab index) and
        // starts from page 1.
        assertTrue(sent, sent.contains("state=WAIT_DELIVER") && sent.contains("index=2") && sent.contains("page=1"));
        assertNotNull(Tabs.text(root, "丙店"));
        // The update time's T separator is expected to show as a space.
        assertNotNull(Tabs.text(root, "2026-12-01 10:00"));
        assertNotNull(Tabs.text(root, "12.35"));
        assertNotNull(Tabs.text(root, "23"));
        assertNotNull(Tabs.text(root, "免费"));

        // Tapping the shown good row opens the order's detail in the buyer role.
        Tabs.shown(root, R.id.ll_good).performClick();
        Intent opened = Tabs.started(screen);
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("901", opened.getStringExtra(Constan.ORDERID));
        assertEquals("WAIT_DELIVER", opened.getStringExtra(Constan.GOODSTATE));
        assertEquals("buyer", opened.getStringExtra(Constan.SHENFEN));
    }

    @Test
    public void aChangedOrderReloadsTheListWithoutRepeatingRows() {
        server.data("order/orderQueryAll", ORDERS);
        PayOrderActivity screen = open(0);
        View root = screen.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "和田玉手镯")));

        // OrderDetailActivity posts this after the user acted on an order.
        EventBus.getDefault().post("refreshList");
        // A second orderQueryAll request shows that the event triggered a reload.
        assertTrue(TestServer.idleUntil(() -> server.sent.stream().filter(s -> s.startsWith("order/orderQueryAll")).count() >= 2));
        // The BBHOrderFragment whose user-visible hint is set is the tab on screen, and its view
        // is the one checked.
        View tab = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BBHOrderFragment && f.getUserVisibleHint()).findFirst().get().getView();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(tab, "和田玉手镯")));
        // After the reload the good must appear exactly once; if the reloaded page were appended
        // to the old rows, it would appear twice.
        assertEquals(1, Tabs.all(tab, R.id.tv_prd_name).stream()
                .filter(v -> "和田玉手镯".contentEquals(((TextView) v).getText())).count());
    }

    @Test
    public void pullingATabReloadsItFromPageOne() {
        server.data("order/orderQueryAll", ORDERS);
        PayOrderActivity screen = open(0);
        View tab = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint()).findFirst().get().getView();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(tab, "和田玉手镯")));

        // The next reply names the good 翡翠手镯, so the fresh rows can be told apart from the old
        // ones.
        server.data("order/orderQueryAll", ORDERS.replace("和田玉手镯", "翡翠手镯"));
        Tabs.pull(tab.findViewById(R.id.sw_rcy));
        assertTrue(Tabs.frames(() -> Tabs.text(tab, "翡翠手镯") != null));
        // The last recorded request must ask for page 1.
        assertTrue(server.sent.get(server.sent.size() - 1).contains("page=1"));
        // The old name is gone, so the list was replaced rather than appended to.
        assertEquals(null, Tabs.text(tab, "和田玉手镯"));
        // The tab's text dump, which is also the failure message, must not contain PtrFrameLayout.
        assertFalse(ScreenText.all(tab), ScreenText.all(tab).contains("PtrFrameLayout"));
    }

    @Test
    public void expiredSessionGoesToLogIn() {
        // The body itself carries code 401.
        server.reply("order/orderQueryAll", "{\"code\":401,\"msg\":\"token过期\",\"data\":null}");
        PayOrderActivity screen = open(0);
        // A one-slot array lets the lambda keep the intent it found for the checks that follow.
        Intent[] opened = new Intent[1];
        assertTrue(TestServer.idleUntil(() -> (opened[0] = Tabs.started(screen)) != null));
        assertEquals(MainLoginActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}
