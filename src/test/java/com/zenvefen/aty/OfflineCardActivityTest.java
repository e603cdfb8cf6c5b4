/*
 * Tests paying with points by bank transfer: ticking a good fetches its price and points, the pay
 * sheet shows the payee account, and nothing is submitted without a transfer picture. The other
 * tests cover too few points, payee info not yet loaded, a missing address list and settling with
 * nothing ticked. `setUp` stubs every request. Each test that fails a request does so before
 * `openAndTick` builds the activity, so the failure applies from the first call.
 */
package com.zenvefen.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvefen.R;
import com.zenvefen.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A.10 pay with points by bank transfer: tick a good, the points and total are asked, the pay sheet
 * shows the payee; without a transfer picture nothing is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCardActivityTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // One session with good 21. getMoney's offline subtotal of 55 equals the good's
        // belongPrice 50 plus servicePrice 5. CAN_PAY TRUE allows settling.
        server.data("pay/new_showUserTransferList", "[{\"auctionName\":\"周末专场\",\"startDatetime\":\"2026-12-18\","
                        + "\"belongAuctionGoodsInfo\":[{\"auctionGoodsId\":21,\"belongPrice\":\"50\",\"servicePrice\":\"5\","
                        + "\"coverImg\":\"c.jpg\",\"prdName\":\"包\",\"signNumber\":\"B1\",\"quality\":\"全新\","
                        + "\"qualityRemark\":\"无护理\"}]}]")
                .data("pay/new_queryAll", CartActivityTest.ADDRESSES)
                .data("pay/new_getYHNO", "{\"setInfo1\":{\"name\":\"某某贸易公司\",\"account_number\":\"6222000011112222\","
                        + "\"bank\":\"某某银行\"}}")
                .data("pay/new_getMyOrder", "0")
                .data("pay/new_getOffInfo", "{\"FENBEI_DISCOUNT\":\"500\",\"SUM_OVER_PRICE\":\"50\",\"DAY\":\"1\",\"CAN_PAY\":\"TRUE\"}")
                .data("pay/getMoney", "{\"oFFLineSubtotal\":\"55\"}")
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Waits for the session row and good row, lays the list out, then ticks row 1, the good.
     */
    private static OfflineCardActivity openAndTick() {
        OfflineCardActivity aty = Robolectric.buildActivity(OfflineCardActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.sw_rcy) != null
                && ((SwipeRecyclerView) aty.findViewById(R.id.sw_rcy)).getOriginAdapter() != null
                && ((SwipeRecyclerView) aty.findViewById(R.id.sw_rcy)).getOriginAdapter().getItemCount() == 2));
        SwipeRecyclerView list = aty.findViewById(R.id.sw_rcy);
        ProductSearchTest.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb).performClick();
        return aty;
    }

    @Test
    public void tickedGoodIsPricedAndCannotBePaidWithoutATransferPicture() {
        OfflineCardActivity aty = openAndTick();
        // the price and the points come back in two replies, in either order
        assertTrue(TestServer.idleUntil(() -> ((TextView) aty.findViewById(R.id.tv_hj)).getText().toString().contains("55")
                && ((TextView) aty.findViewById(R.id.tv_fb)).getText().toString().contains("500分贝")));
        // The points request names the ticked good, id 21.
        assertTrue(server.sentTo("pay/new_getOffInfo").contains("ids=21"));

        aty.findViewById(R.id.tv_option).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("某某贸易公司", ((TextView) sheet.findViewById(R.id.tv_no_name)).getText().toString());
        assertEquals("6222000011112222", ((TextView) sheet.findViewById(R.id.tv_zh)).getText().toString());
        // Pay is pressed without a transfer picture, so only a toast appears and payOffline is
        // never sent.
        sheet.findViewById(R.id.tv_pay).performClick();
        assertEquals("请上传转账的图片", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("pay/payOffline"));
    }

    @Test
    public void notEnoughPointsRefusesToSettle() {
        // CAN_PAY FALSE should turn settling into a dialog asking to top up points.
        server.data("pay/new_getOffInfo", "{\"FENBEI_DISCOUNT\":\"500\",\"SUM_OVER_PRICE\":\"50\",\"DAY\":\"1\",\"CAN_PAY\":\"FALSE\"}");
        OfflineCardActivity aty = openAndTick();
        assertTrue(TestServer.idleUntil(() -> ((TextView) aty.findViewById(R.id.tv_fb)).getText().toString().contains("500分贝")));
        aty.findViewById(R.id.tv_option).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(FeedBackActivityTest.withText(dialog.getWindow().getDecorView(), "你的分贝余额不足,请充值!") != null);
    }

    @Test
    public void checkoutBeforeThePayeeIsKnownOnlyAsksToWait() {
        // With the payee request failing, settling only toasts and no dialog is created.
        server.fail("pay/new_getYHNO");
        OfflineCardActivity aty = openAndTick();
        assertTrue(TestServer.idleUntil(() -> ((TextView) aty.findViewById(R.id.tv_fb)).getText().toString().contains("500分贝")));
        aty.findViewById(R.id.tv_option).performClick();
        assertEquals("收款信息加载中,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutTheAddressListThePaySheetAsksForAnAddress() {
        // The address list request fails; the test also waits until the activity's private
        // `number` field is set before settling.
        server.fail("pay/new_queryAll");
        OfflineCardActivity aty = openAndTick();
        assertTrue(TestServer.idleUntil(() -> ((TextView) aty.findViewById(R.id.tv_fb)).getText().toString().contains("500分贝")
                && ReflectionHelpers.getField(aty, "number") != null));
        aty.findViewById(R.id.tv_option).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet shows its empty-address view.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void settlingWithNothingTickedOnlyAsks() {
        OfflineCardActivity aty = Robolectric.buildActivity(OfflineCardActivity.class).setup().get();
        // Waits for the settle button itself, since there is no ticked row to wait on.
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.tv_option) != null
                && aty.findViewById(R.id.tv_option).isShown()));
        aty.findViewById(R.id.tv_option).performClick();
        assertEquals("请先选择要结算的商品", ShadowToast.getTextOfLatestToast());
        // No coupon request is made when nothing is ticked.
        assertNull(server.sentTo("pay/getCouponDiscount"));
    }
}
