/*
 * Drives the shipment-tracking screen under Robolectric against a local TestServer, which is
 * started before and stopped after each test. Each test registers a response for one endpoint and
 * opens the screen with intent extras. It then polls with TestServer.idleUntil until the
 * asynchronous load has reached the views, and only then asserts. The extras "obj" and "id" select
 * the order lookup, while "auctionid" alone selects the refund lookup. The cases cover a full
 * timeline, a reply without tracking data and a failed request.
 */
package com.zenvefen.aty.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class ExpressDetailActivityTest {
    private final TestServer server = new TestServer();

    /**
     * The EXPRESSINFO_RESULT value is itself a JSON document held as an escaped string; both
     * statuses in its list are expected on screen, so that inner string has to be parsed as JSON a
     * second time.
     */
    private static final String TRACKING = """
            {"logisticsCompany":"顺丰快递","EXPRESSINFO_RESULT":"{\\"result\\":{\\"number\\":\\"SF123\\",\\"type\\":\\"SFEXPRESS\\",\\"list\\":[{\\"time\\":\\"2026-12-03 08:00\\",\\"status\\":\\"已签收\\"},{\\"time\\":\\"2026-12-02 18:00\\",\\"status\\":\\"运输中\\"}]}}"}""";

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
     * Reads the text of a view by id; the cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(ExpressDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerFollowsTheOrdersShipment() {
        server.data("order/new_searchExpressByOrderId", TRACKING);
        ExpressDetailActivity a = ScreenText.open(ExpressDetailActivity.class, new Intent().putExtra("obj", "O1").putExtra("id", "SF123"));
        // Polls until the in-transit row appears; the signed row is then checked without waiting,
        // since both entries come from the same list in one reply.
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(a.getWindow().getDecorView(), "运输中") != null));
        assertNotNull(ScreenText.find(a.getWindow().getDecorView(), "已签收"));
        // The label, three spaces and the company name from the reply are expected as one string
        // in tv_cor.
        assertEquals("快递公司:   顺丰快递", text(a, R.id.tv_cor));
        // With tracking data the company row is visible and the empty-state text tv_info is
        // hidden.
        assertTrue(a.findViewById(R.id.tv_cor).isShown() && !a.findViewById(R.id.tv_info).isShown());
        // The number shown here comes from the "id" extra, SF123, which also matches the number in
        // the reply.
        assertEquals("快递单号:   SF123", text(a, R.id.tv_express_cor));
        // Only the "obj" extra is sent, as orderId=O1; the tracking number from "id" is not part
        // of the request.
        assertEquals("order/new_searchExpressByOrderId orderId=O1", server.sentTo("order/new_searchExpressByOrderId"));
    }

    @Test
    public void refundReturnIsTrackedByItsOwnId() {
        server.data("refund/searchLogic", TRACKING);
        // Only "auctionid" is set, with no "obj", and this routes the lookup to refund/searchLogic
        // with refundId.
        ExpressDetailActivity a = ScreenText.open(ExpressDetailActivity.class, new Intent().putExtra("auctionid", "R5"));
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(a.getWindow().getDecorView(), "已签收") != null));
        assertEquals("refund/searchLogic refundId=R5", server.sentTo("refund/searchLogic"));
    }

    @Test
    public void shipmentWithoutTrackingDataShowsTheCode() {
        // The reply names a company but has no EXPRESSINFO_RESULT, which drives the empty state.
        server.data("order/new_searchExpressByOrderId", "{\"logisticsCompany\":\"顺丰快递\"}");
        ExpressDetailActivity a = ScreenText.open(ExpressDetailActivity.class, new Intent().putExtra("obj", "O1").putExtra("id", "SF123"));
        // tv_info is checked for null first, and the wait ends only once it has text, since it is
        // filled after the reply arrives.
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.tv_info) != null
                && ((TextView) a.findViewById(R.id.tv_info)).getText().length() > 0));
        assertTrue(a.findViewById(R.id.tv_info).isShown() && a.findViewById(R.id.tv_code).isShown());
        assertEquals("暂无物流信息", text(a, R.id.tv_info));
        // With no tracking data, the number from the "id" extra is shown on its own in tv_code.
        assertEquals("SF123", text(a, R.id.tv_code));
        // The timeline container is removed from layout entirely, GONE rather than just invisible.
        assertEquals(View.GONE, a.findViewById(R.id.ll_info).getVisibility());
    }

    @Test
    public void unreachableServerShowsTheErrorView() {
        // The endpoint is made to fail instead of returning a body.
        server.fail("order/new_searchExpressByOrderId");
        ExpressDetailActivity a = ScreenText.open(ExpressDetailActivity.class, new Intent().putExtra("obj", "O1").putExtra("id", "SF123"));
        // button_content belongs to the error view; the wait ends when it is both present and
        // shown.
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.button_content) != null
                && a.findViewById(R.id.button_content).isShown()));
    }
}
