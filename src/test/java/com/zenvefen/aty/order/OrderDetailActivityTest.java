/*
 * Drives OrderDetailActivity as a buyer or a seller against orders built by order(). It checks the
 * derived figures, which actions each state offers, and the requests or screens those actions lead
 * to. open stubs new_getByOrderId and waits for the payment-info rows, which show that the order
 * was rendered. After an action, tests wait for loads() to reach 2, which shows the screen loaded
 * the order again. Dialog taps go through ScreenText, and item actions go through the RecyclerView
 * rows that itemAction returns.
 */
package com.zenvefen.aty.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.aty.other.ExpressDetailActivity;
import com.zenvefen.aty.refund.ApplyRefundAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets its own TestServer. tearDown closes the screens opened through ScreenText before
 * it stops the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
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

    /** An order of two items (100 and 80.5) as the server sends it. */
    public static String order(String state, String pmType, String refundState, String deliverDatetime) {
        // One order line. Its placeholders are the detail id, refund state, price and belongPrice,
        // and each line has a servicePrice of 20.
        String item = """
                {"orderDetailId":"%s","coverImg":"a.jpg","prdName":"金币","refundState":"%s","price":%s,
                 "servicePrice":20,"threePrice":1,"ticketDiscountPrice":0,"fenbeiDiscountMoney":0,"targetId":"T1",
                 "targerInfo":{"belongPrice":%s,"auctionGoodsId":7,"quality":"MS70","signNumber":"S001","qualityRemark":"无护理"}}""";
        // state fills both orderState and deliverState. deliveryAddress is itself a JSON string,
        // hence the escaped quotes. A null deliverDatetime is written as JSON null, not as a
        // quoted string.
        return """
                {"orderId":"O1","orderState":"%s","deliverState":"%s","pmType":"%s","sumOverPrice":"230.00",
                 "sumTicketDiscount":0,"logisticsCode":"SF123","deliverDatetime":%s,
                 "deliveryAddress":"{\\"ADDRESSEE\\":\\"张三\\",\\"ADDRESSEE_PHONE\\":\\"13800000000\\",\\"SHENG\\":\\"广东省\\",\\"SHI\\":\\"深圳市\\",\\"QU\\":\\"南山区\\",\\"ADDRESS_DETAIL\\":\\"科技路1号\\"}",
                 "auctionInfo":[{"auctionName":"春拍","startDatetime":"2026-12-01 09:00:00"}],
                 "orderDetailInfo":[%s,%s],
                 "sellerInfo":[{"uid":"55","shopId":"66","shopInfoId":"77"}],
                 "sellerShopInfoId":"77","sellerShopInfoName":"卖家店","buyerShopInfoId":"88","buyerShopInfoName":"买家店","buyerUid":"99"}"""
                .formatted(state, state, pmType, deliverDatetime == null ? "null" : "\"" + deliverDatetime + "\"",
                        item.formatted("D1", refundState, "100", "100"), item.formatted("D2", refundState, "80.5", "80.5"));
    }

    /** Opens the order as the order lists do, once the server has answered. */
    private OrderDetailActivity open(String role, String order) {
        // Every load of the order gets this same body, including the reloads after an action.
        server.data("order/new_getByOrderId", order);
        // GOODSTATE is always WAIT_DELIVER here. The state the screen shows comes from the loaded
        // order, as the IN_PROGRESS tests show.
        Intent intent = new Intent().putExtra(Constan.ORDERID, "O1").putExtra(Constan.GOODSTATE, "WAIT_DELIVER")
                .putExtra(Constan.SHENFEN, role);
        OrderDetailActivity activity = ScreenText.open(OrderDetailActivity.class, intent);
        // Waits until the payment-info container has at least one child, which is taken as the
        // sign that the order was rendered.
        assertTrue(TestServer.idleUntil(() -> activity.findViewById(R.id.flex_pay_info) != null
                && ((ViewGroup) activity.findViewById(R.id.flex_pay_info)).getChildCount() > 0));
        return activity;
    }

    private static String rowValue(View screen, String key) {
        // Finds the label and reads tv_value from its parent row. If the label is missing, find
        // returns null and this line throws.
        View row = (View) ScreenText.find(screen, key).getParent();
        return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
    }

    private int loads() {
        // The first open counts as 1, so 2 means the screen loaded the order again.
        return (int) server.sent.stream().filter(s -> s.startsWith("order/new_getByOrderId")).count();
    }

    @Test
    public void buyerSeesUnpaidOrderWithAddressAndFees() {
        OrderDetailActivity a = open("buyer", order("IN_PROGRESS", "ONLINE", "", null));
        assertEquals("等待买家付款", ((TextView) a.findViewById(R.id.tv_state)).getText().toString());
        // The buyer total is sumOverPrice exactly as sent, "230.00", not a recomputed sum.
        assertEquals("230.00", ((TextView) a.findViewById(R.id.tv_total)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_add_detail)).getText().toString().startsWith("广东省  深圳市  南山区  科技路1号"));
        View pay = a.findViewById(R.id.flex_pay_info);
        // The item prices 100 and 80.5 add up to 180.5 for 2 items, and the service fees 20 + 20
        // give 40.
        assertEquals("180.5", rowValue(pay, "商品金额:"));
        assertEquals("2", rowValue(pay, "商品数量:"));
        assertEquals("40", rowValue(pay, "服务费:"));
    }

    @Test
    public void sellerTotalIsTheSumOfAgreedPrices() {
        OrderDetailActivity a = open("seller", order("DONE_DELIVER", "ONLINE", "", null));
        assertEquals("交易完成", ((TextView) a.findViewById(R.id.tv_state)).getText().toString());
        // For the seller, the total is the sum of belongPrice, 100 + 80.5, shown with two decimals
        // as 180.50.
        assertEquals("180.50", ((TextView) a.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void failedLoadShowsTheErrorView() {
        server.reply("order/new_getByOrderId", "{\"code\":500,\"msg\":\"订单不存在\"}");
        Intent intent = new Intent().putExtra(Constan.ORDERID, "O1").putExtra(Constan.SHENFEN, "buyer");
        OrderDetailActivity a = ScreenText.open(OrderDetailActivity.class, intent);
        // A code 500 load must make the error view button_content visible.
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.button_content) != null
                && a.findViewById(R.id.button_content).isShown()));
    }

    @Test
    public void buyerPaysThroughTheServersPreOrder() {
        OrderDetailActivity a = open("buyer", order("IN_PROGRESS", "ONLINE", "", null));
        // Stubs the pre-order answer. Choosing img_zfb and then tv_pay must send orderId=O1 with
        // payType=trade.appPreOrder.
        server.data("blade-order/unipayorder/obligationUnipayOrderPay", "{\"data\":{\"appPayRequest\":\"{}\",\"openId\":\"oid\"}}");
        a.findViewById(R.id.tv_bottom).performClick();
        ScreenText.dialog().findViewById(R.id.img_zfb).performClick();
        ScreenText.dialog().findViewById(R.id.tv_pay).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("blade-order/unipayorder/obligationUnipayOrderPay") != null));
        String sent = server.sentTo("blade-order/unipayorder/obligationUnipayOrderPay");
        assertTrue(sent, sent.contains("orderId=O1") && sent.contains("payType=trade.appPreOrder"));
        // The test device has no payment client installed, so the flow ends with the
        // install-the-client toast.
        assertTrue(TestServer.idleUntil(() -> "请安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void payingWithoutAMethodIsRefused() {
        OrderDetailActivity a = open("buyer", order("IN_PROGRESS", "ONLINE", "", null));
        a.findViewById(R.id.tv_bottom).performClick();
        // Pressing pay with no method chosen shows a toast and sends no pre-order request.
        ScreenText.dialog().findViewById(R.id.tv_pay).performClick();
        ScreenText.settle();
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("blade-order/unipayorder/obligationUnipayOrderPay"));
    }

    @Test
    public void buyerCancelsAnUnpaidOnlineOrder() {
        OrderDetailActivity a = open("buyer", order("IN_PROGRESS", "ONLINE", "", null));
        // Cancelling needs a confirm in the dialog. The server's msg then becomes the toast and
        // the screen finishes.
        server.reply("order/cancleOrder", "{\"code\":200,\"msg\":\"订单已取消\"}");
        a.findViewById(R.id.tv_cancl_order).performClick();
        ScreenText.tapInDialog("确认");
        assertTrue(TestServer.idleUntil(a::isFinishing));
        assertTrue(server.sentTo("order/cancleOrder").contains("orderId=O1"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineOrderOffersNoCancel() {
        OrderDetailActivity a = open("buyer", order("IN_PROGRESS", "OFFLINE", "", null));
        // An OFFLINE pmType hides the cancel view, even though the order is unpaid.
        assertEquals(View.GONE, a.findViewById(R.id.tv_cancl_order).getVisibility());
    }

    @Test
    public void sellerShipsByCourier() {
        OrderDetailActivity a = open("seller", order("WAIT_DELIVER", "ONLINE", "", null));
        server.data("order/new_toDeliverGoods", "null");
        a.findViewById(R.id.tv_cor).performClick();
        // Choosing this courier label fixes the company and the code SFEXPRESS that are sent.
        // shopInfoId 77 is the sellerShopInfoId.
        ScreenText.tapInDialog("顺丰快递");
        ((TextView) a.findViewById(R.id.ed_num)).setText("SF100");
        a.findViewById(R.id.tv_bottom).performClick();
        assertTrue(TestServer.idleUntil(() -> loads() == 2));
        String sent = server.sentTo("order/new_toDeliverGoods");
        assertTrue(sent, sent.contains("orderId=O1&expressNo=SF100&company=顺丰快递&shopInfoId=77&expressCode=SFEXPRESS"));
    }

    @Test
    public void shippingWithoutTrackingNumberIsRefused() {
        OrderDetailActivity a = open("seller", order("WAIT_DELIVER", "ONLINE", "", null));
        a.findViewById(R.id.tv_cor).performClick();
        // With a courier chosen but no tracking number typed, the tracking-number toast appears
        // and nothing is sent.
        ScreenText.tapInDialog("顺丰快递");
        a.findViewById(R.id.tv_bottom).performClick();
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("order/new_toDeliverGoods"));
    }

    @Test
    public void sellerDeliversByHimself() {
        OrderDetailActivity a = open("seller", order("WAIT_DELIVER", "ONLINE", "", null));
        server.data("order/selfDeliver", "null");
        // rb_2 switches to self-delivery, which sends order/selfDeliver and never the courier
        // request.
        a.findViewById(R.id.rb_2).performClick();
        a.findViewById(R.id.tv_bottom).performClick();
        assertTrue(TestServer.idleUntil(() -> loads() == 2));
        assertTrue(server.sentTo("order/selfDeliver").contains("orderId=O1"));
        assertNull(server.sentTo("order/new_toDeliverGoods"));
    }

    @Test
    public void buyerConfirmsReceipt() {
        OrderDetailActivity a = open("buyer", order("WAIT_COLLECT", "ONLINE", "", null));
        server.data("order/receiveGoodComfirm", "null");
        // For a buyer, WAIT_COLLECT turns the bottom action into the confirm-receipt label.
        assertEquals("确认收货", ((TextView) a.findViewById(R.id.tv_bottom)).getText().toString());
        a.findViewById(R.id.tv_bottom).performClick();
        assertTrue(TestServer.idleUntil(() -> loads() == 2));
        assertTrue(server.sentTo("order/receiveGoodComfirm").contains("orderId=O1"));
    }

    @Test
    public void overdueReceiptIsConfirmedAutomatically() {
        // A deliverDatetime in 2020 is long past, so on load the screen sends
        // order/mReceivinggoods without any tap.
        open("buyer", order("WAIT_COLLECT", "ONLINE", "", "2020-01-01 10:00:00"));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("order/mReceivinggoods") != null));
        assertTrue(server.sentTo("order/mReceivinggoods").contains("orderId=O1"));
    }

    @Test
    public void trackingRowOpensTheShipmentTimeline() {
        OrderDetailActivity a = open("buyer", order("WAIT_COLLECT", "ONLINE", "", null));
        // The tracking row passes the order id as obj and the logisticsCode SF123 as id.
        a.findViewById(R.id.rl_dili).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpressDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O1", next.getStringExtra("obj"));
        assertEquals("SF123", next.getStringExtra("id"));
    }

    private static TextView itemAction(OrderDetailActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.sw_good);
        // Waits until the row at this position is laid out. Position 0 is item D1 and position 1
        // is D2.
        assertTrue(TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_option);
    }

    @Test
    public void buyerStartsARefundForOneItem() {
        OrderDetailActivity a = open("buyer", order("WAIT_DELIVER", "ONLINE", "", null));
        server.data("refund/schoolgetAuctionGoodsInfoByOrderDetailId", "{}");
        // The second row's action is the refund entry. It first asks for D2's refund info, then
        // starts ApplyRefundAty with obj D2.
        TextView option = itemAction(a, 1);
        assertEquals("申请退款", option.getText().toString());
        option.performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ApplyRefundAty.class.getName(), next.getComponent().getClassName());
        assertEquals("D2", next.getStringExtra("obj"));
        // The auction name is joined to its start time cut to minutes, so "2026-12-01 09:00:00"
        // becomes "2026-12-01 09:00".
        assertEquals("春拍 2026-12-01 09:00", next.getStringExtra("auctionname"));
        assertTrue(server.sentTo("refund/schoolgetAuctionGoodsInfoByOrderDetailId").contains("orderDetailId=D2"));
    }

    @Test
    public void refusedRefundShowsTheServersReason() {
        OrderDetailActivity a = open("buyer", order("WAIT_DELIVER", "ONLINE", "", null));
        // A code 500 answer shows its msg next to the cannot-refund text and starts no screen.
        server.reply("refund/schoolgetAuctionGoodsInfoByOrderDetailId", "{\"code\":500,\"msg\":\"已超过退款期限\"}");
        itemAction(a, 0).performClick();
        View screen = a.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(screen, "已超过退款期限") != null));
        assertNotNull(ScreenText.find(screen, "无法发起退款"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unpaidOrderOffersNoRefund() {
        OrderDetailActivity a = open("buyer", order("IN_PROGRESS", "ONLINE", "", null));
        RecyclerView list = a.findViewById(R.id.sw_good);
        assertTrue(TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        // For an unpaid IN_PROGRESS order, the first row's action area is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_option).getVisibility());
    }

    @Test
    public void buyerChatsWithTheSeller() {
        OrderDetailActivity a = open("buyer", order("WAIT_DELIVER", "ONLINE", "", null));
        a.findViewById(R.id.llayout_lxdf).performClick();
        // The chat is started through the application, so the intent is read from the
        // application's shadow and not the activity's.
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        // targetId ends in the seller uid 55 after "100_". touid is 77, the value of both
        // sellerShopInfoId and sellerInfo's shopInfoId.
        assertEquals("100_55", next.getData().getQueryParameter("targetId"));
        assertEquals("77", next.getStringExtra("touid"));
    }
}
