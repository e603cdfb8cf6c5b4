/*
 * Covers cart checkout against stubbed server replies: ticking a good, opening the pay sheet with
 * coupon and price, refusing payment when no payment app is installed, blocking on unpaid orders,
 * retrying a failed load, and taking an address chosen in the mini program. `setUp` stubs every
 * request the cart and pay sheet make. `shownList` and `openPaySheet` bring the screen to a known
 * state before each test acts. Tests that need different replies override a stub before building
 * the activity or before the action that triggers the request.
 */
package com.zenvefen.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.order.PayOrderActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.unit.SendModule;
import com.zenvefen.unit.TranferMsgActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.AbsSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A.9 cart checkout: tick a good, settle, the pay sheet asks coupon, points and price, and with no
 * payment app installed nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    private final TestServer server = new TestServer();

    /**
     * One session holding one good (id 11); the list shows this as two rows, and the tests tick
     * row 1, the good.
     */
    static final String CART = "[{\"name\":\"周末专场\",\"time\":\"2026-12-18\",\"logo\":\"l.png\",\"list\":["
            + "{\"auctionGoodsId\":11,\"belongPrice\":100.0,\"coverImg\":\"c.jpg\",\"introduceImg\":\"i.jpg\","
            + "\"prdName\":\"手表\",\"signNumber\":\"A1\",\"quality\":\"9成新\",\"qualityRemark\":\"无护理\"}]}]";
    /**
     * A single address; it is also reused by the offline card test, and the mini-program test
     * appends a second entry to it.
     */
    static final String ADDRESSES = "[{\"deliveryAddressId\":5,\"addressee\":\"张三\",\"addresseePhone\":\"13800000000\","
            + "\"sheng\":\"广东\",\"shi\":\"深圳\",\"qu\":\"南山\",\"addressDetails\":\"1号\"}]";

    @Before
    public void setUp() throws Exception {
        // The pay sheet total the tests expect is 96.00: the 106 subtotal from getMoney minus the
        // 10 coupon discount. new_getMyOrder "0" reports no unpaid order.
        server.data("pay/getCard", CART)
                .data("pay/new_queryAll", ADDRESSES)
                .data("pay/new_getMyOrder", "0")
                .data("pay/getCouponDiscount", "{\"disCountMoney\":\"10\",\"disCountTicketInfo\":[]}")
                .data("order/cutRedUserPacket", "{\"data\":[],\"extraData\":{\"CUT_SUM_FENBEI\":0,"
                        + "\"CUT_SUM_FENBEI_MONEY\":0,\"thresholdValue\":false,\"isSign\":false}}")
                .data("pay/getMoney", "{\"goodsPrice\":\"100\",\"serviceFee\":\"5\",\"thirdPrice\":\"1\",\"subtotal\":\"106\"}")
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Waits for both rows of `CART`, then lays the list out so row view holders exist.
     */
    private static SwipeRecyclerView shownList(CartActivity aty) {
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.sw_rcy) != null
                && ((SwipeRecyclerView) aty.findViewById(R.id.sw_rcy)).getOriginAdapter() != null
                && ((SwipeRecyclerView) aty.findViewById(R.id.sw_rcy)).getOriginAdapter().getItemCount() == 2));
        SwipeRecyclerView list = aty.findViewById(R.id.sw_rcy);
        ProductSearchTest.layout(list);
        return list;
    }

    /**
     * Ticks the good, checks the settle button now counts 1, opens the sheet, and waits for the
     * total because the prices arrive by network after the dialog appears.
     */
    private static Dialog openPaySheet(CartActivity aty) {
        SwipeRecyclerView list = shownList(aty);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb).performClick();
        assertEquals("结算(1)", ((TextView) aty.findViewById(R.id.tv_option)).getText().toString());
        aty.findViewById(R.id.tv_option).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(TestServer.idleUntil(() -> "96.00".equals(
                ((TextView) sheet.findViewById(R.id.tv_total)).getText().toString())));
        return sheet;
    }

    @Test
    public void settlesATickedGoodButNothingIsPaidWithoutAPaymentApp() {
        CartActivity aty = Robolectric.buildActivity(CartActivity.class).setup().get();
        Dialog sheet = openPaySheet(aty);
        // Both price requests must carry the ticked good's id, 11 from `CART`.
        assertTrue(server.sentTo("pay/getCouponDiscount").contains("ids=11"));
        assertTrue(server.sentTo("pay/getMoney").contains("ids=11"));
        assertEquals("张三  13800000000", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());

        // No payment app is installed under Robolectric, so each payment choice only toasts.
        // Pressing pay with nothing chosen asks for a method.
        sheet.findViewById(R.id.img_zfb).performClick();
        assertEquals("请安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.img_wx).performClick();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // No payment request is sent, and the sheet stays open.
        assertNull(server.sentTo("blade-order/unipayorder/unipayOrderPay"));
        assertTrue(sheet.isShowing());
    }

    @Test
    public void untickingTheCouponAddsItBack() {
        CartActivity aty = Robolectric.buildActivity(CartActivity.class).setup().get();
        Dialog sheet = openPaySheet(aty);
        ((CheckBox) sheet.findViewById(R.id.cb_yhq)).setChecked(false);
        // Unticking the coupon drops the 10 discount: 96.00 becomes the full 106.00.
        assertEquals("106.00", ((TextView) sheet.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void settlingWithNothingTickedOnlyAsks() {
        CartActivity aty = Robolectric.buildActivity(CartActivity.class).setup().get();
        shownList(aty);
        aty.findViewById(R.id.tv_option).performClick();
        assertEquals("请先选择要结算的商品", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, no price request is made.
        assertNull(server.sentTo("pay/getMoney"));
    }

    @Test
    public void unpaidOrderBlocksSettlingAndLeadsToIt() {
        // A non-zero unpaid-order count, which should stop settling.
        server.data("pay/new_getMyOrder", "2");
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity aty = controller.get();
        shownList(aty);
        // Cycles the activity through pause and resume, then waits until new_getMyOrder has been
        // requested.
        controller.pause().resume();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("pay/new_getMyOrder") != null));
        // Settle is clicked on every poll until a showing dialog contains "支付", since the unpaid
        // count may arrive after the first click.
        assertTrue(TestServer.idleUntil(() -> {
            aty.findViewById(R.id.tv_option).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing()
                    && FeedBackActivityTest.withText(d.getWindow().getDecorView(), "支付") != null;
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        FeedBackActivityTest.withText(dialog.getWindow().getDecorView(), "支付").performClick();
        assertEquals(PayOrderActivity.class.getName(),
                shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCartLoadShowsTheErrorViewAndRetries() {
        // The cart request fails, so the error view with its retry button should appear.
        server.fail("pay/getCard");
        CartActivity aty = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> {
            View retry = aty.findViewById(R.id.button_content);
            return retry != null && retry.isShown();
        }));
        // The stub is restored before retrying, so the retry loads both rows.
        server.data("pay/getCard", CART);
        aty.findViewById(R.id.button_content).performClick();
        shownList(aty);
    }

    @Test
    public void addressChosenInTheMiniProgramShowsInThePaySheet() throws Exception {
        // A stored uid and login info are stubbed for this test only.
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "1");
        server.data("user/getLoginInfoByUid", ProductSearchTest.user(0));
        CartActivity aty = Robolectric.buildActivity(CartActivity.class).setup().get();
        Dialog sheet = openPaySheet(aty);
        // Tapping the address row opens the mini-program address picker page.
        sheet.findViewById(R.id.rll_address).performClick();
        assertEquals("pages/AppBaseModule/Address/selectAdd", DCUniMPSDK.getInstance().getOpenedPath());

        // `ADDRESSES` contains one closing bracket, so the replacement appends a second address,
        // id 6 (李四), to the list.
        server.data("pay/new_queryAll", ADDRESSES.replace("]", ",{\"deliveryAddressId\":6,\"addressee\":\"李四\","
                + "\"addresseePhone\":\"13900000000\",\"sheng\":\"广东\",\"shi\":\"广州\",\"addressDetails\":\"2号\"}]"));
        // Simulates the mini program sending a selectAdd message with data 1. The message is
        // delivered by building the `TranferMsgActivity` it starts, and the expected result is the
        // second address, 李四.
        SendModule module = new SendModule();
        module.mUniSDKInstance = new AbsSDKInstance(aty);
        module.sendMsg("{\"action\":\"selectAdd\",\"data\":1}");
        Robolectric.buildActivity(TranferMsgActivity.class, shadowOf(aty).getNextStartedActivity()).setup();

        assertTrue(TestServer.idleUntil(() -> "李四  13900000000".equals(
                ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals("广东广州2号", ((TextView) sheet.findViewById(R.id.tv_address)).getText().toString());

        // the sheet opened again shows the address the order will go to
        sheet.dismiss();
        // Settle is clicked until a new dialog instance replaces the dismissed sheet; the reopened
        // sheet must still show 李四.
        assertTrue(TestServer.idleUntil(() -> {
            aty.findViewById(R.id.tv_option).performClick();
            return ShadowDialog.getLatestDialog() != sheet;
        }));
        assertEquals("李四  13900000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
    }
}
