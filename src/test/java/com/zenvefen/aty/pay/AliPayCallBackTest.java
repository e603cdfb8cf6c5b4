/*
 * Checks that the payment return link reloads the order behind it only when payment succeeded.
 * Setup opens the order detail screen for an unpaid buyer order and waits for its first load. Each
 * test then opens AliPayCallBack through an ACTION_VIEW deep link. It counts
 * order/new_getByOrderId requests sent to the TestServer to see whether a reload followed.
 */
package com.zenvefen.aty.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zenvefen.Constant.Constan;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.aty.order.OrderDetailActivity;
import com.zenvefen.aty.order.OrderDetailActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment app's return link, while the unpaid order waits behind it. */
@RunWith(RobolectricTestRunner.class)
public class AliPayCallBackTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Serves an in-progress online order, built with the order detail tests' own helper.
        server.data("order/new_getByOrderId", OrderDetailActivityTest.order("IN_PROGRESS", "ONLINE", "", null));
        ScreenText.open(OrderDetailActivity.class, new Intent().putExtra(Constan.ORDERID, "O1")
                .putExtra(Constan.SHENFEN, "buyer"));
        // Waiting for exactly one load gives a fixed baseline, so a second request can only come
        // from the payment return.
        assertTrue(TestServer.idleUntil(() -> loads() == 1));
        // Lets pending work finish before a test starts counting.
        ScreenText.settle();
    }

    @After
    public void tearDown() throws Exception {
        ScreenText.closeAll();
        server.stop();
    }

    private int loads() {
        // Counts every recorded request whose text starts with the endpoint path, whatever its
        // parameters.
        return (int) server.sent.stream().filter(s -> s.startsWith("order/new_getByOrderId")).count();
    }

    private AliPayCallBack returnFromPayment(String errCode) {
        // Builds the return link with errCode as a query parameter; errStr is fixed and never
        // checked.
        return ScreenText.open(AliPayCallBack.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zenvefenpay://alipay?errCode=" + errCode + "&errStr=x")));
    }

    @Test
    public void paidOrderIsReloadedWhenThePaymentAppReturns() {
        AliPayCallBack callBack = returnFromPayment("0000");
        // The callback screen finishes straight away on success as on cancel.
        assertTrue(callBack.isFinishing());
        // Code "0000" leads to one more lookup, taking the count from 1 to 2.
        assertTrue(TestServer.idleUntil(() -> loads() == 2));
    }

    @Test
    public void cancelledPaymentLeavesTheOrderAsItWas() {
        AliPayCallBack callBack = returnFromPayment("1000");
        assertTrue(callBack.isFinishing());
        // Settling first gives any stray reload time to be sent, so a count still at 1 means code
        // "1000" caused none.
        ScreenText.settle();
        assertEquals(1, loads());
    }
}
