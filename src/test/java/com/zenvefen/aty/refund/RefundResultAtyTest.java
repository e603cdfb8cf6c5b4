/*
 * Covers the refund result screen for both buyer and seller against a local TestServer. refund()
 * builds the server's record for a role and state, and open() serves it from refund/refundGoods
 * for order detail D1, waiting until the reason is shown. loads() counts lookups, so a test can
 * see the screen reload after an action. Buyer tests check the proof, tracking and address shown
 * and the action offered in each state. Seller tests agree with a chosen return address, refuse
 * with a reason or confirm the returned goods, each checked by the exact form sent.
 */
package com.zenvefen.aty.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.other.ExpressDetailActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class RefundResultAtyTest {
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

    /** A refund as the server sends it; log is the refundMoneyLog's extra keys, goodsLog the refundGoodsLog. */
    private static String refund(String role, String state, String log, String goodsLog) {
        // The state fills both refundState and refundStateZH, so the shown state reads "状态" plus
        // the code. log is spliced in after the seller field and must begin with a comma. goodsLog
        // is raw JSON or the literal null, and refundAddress is a JSON object held as an escaped
        // string.
        return """
                {"isSeller":"%s","refundState":"%s","refundStateZH":"状态%s","goodPrice":"100","refuseReason":null,
                 "refundDatetime":"2026-12-05 10:00:00","remark":"<b>请保持包装完整</b>","coverImg":"a.jpg","prdName":"金币",
                 "auction":{"auctionName":"春拍"},"quality":"MS70","signNumber":"S001","qualityRemark":"无护理",
                 "belongShopInfoName":"买家店","providerShopInfoName":"卖家店",
                 "refundAddress":"{\\"ADDRESSEE\\":\\"李四\\",\\"ADDRESSEE_PHONE\\":\\"13900000000\\",\\"SHENG\\":\\"浙江省\\",\\"SHI\\":\\"杭州市\\",\\"QU\\":\\"西湖区\\",\\"ADDRESS_DETAIL\\":\\"文三路2号\\"}",
                 "refundMoneyLog":{"eventReason":"金币有划痕","buyer":"99","seller":"55"%s},
                 "refundGoodsLog":%s}""".formatted(role, state, state, log, goodsLog);
    }

    private RefundResultAty open(String refund) {
        server.data("refund/refundGoods", refund);
        RefundResultAty a = ScreenText.open(RefundResultAty.class, new Intent().putExtra("obj", "D1"));
        // The reason row is filled from the reply, so text in it marks the end of the load.
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.tv_refund_reason) != null
                && ((TextView) a.findViewById(R.id.tv_refund_reason)).getText().length() > 0));
        return a;
    }

    private static String text(RefundResultAty a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int loads() {
        // Counts every request to refund/refundGoods, the first being the one open() waited for.
        return (int) server.sent.stream().filter(s -> s.startsWith("refund/refundGoods")).count();
    }

    @Test
    public void buyerSeesTheRefundWithItsProof() {
        // The log adds a description and two comma-separated image paths.
        RefundResultAty a = open(refund("buyer", "WAIT_REFUND", ",\"eventDescript\":\"盒子也压坏了\",\"eventImg\":\"p/1.jpg,p/2.jpg\"", "null"));
        assertEquals("状态WAIT_REFUND", text(a, R.id.tv_state));
        assertEquals("金币有划痕", text(a, R.id.tv_refund_reason));
        assertEquals("盒子也压坏了", text(a, R.id.tv_refund_mark));
        assertEquals("100", text(a, R.id.tv_refund_price));
        RecyclerView proof = a.findViewById(R.id.sw_rcy);
        // Splitting "p/1.jpg,p/2.jpg" on the comma gives two proof cells.
        assertEquals(2, proof.getAdapter().getItemCount());
        // A buyer is not offered the agree action.
        assertEquals(View.GONE, a.findViewById(R.id.tv_agree).getVisibility());
    }

    @Test
    public void refundWithoutDescriptionOrProofShowsNone() {
        RefundResultAty a = open(refund("buyer", "WAIT_REFUND", "", "null"));
        // Without eventDescript, the mark row falls back to "暂无".
        assertEquals("暂无", text(a, R.id.tv_refund_mark));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.sw_rcy)).getAdapter().getItemCount());
    }

    @Test
    public void returnSentWithoutCourierShowsNoTrackingNumber() {
        // goodsLog has an id but no logisticsCode.
        RefundResultAty a = open(refund("buyer", "WAIT_SELLER_COLLECT", "", "{\"id\":\"R5\"}"));
        assertEquals("无需发货", text(a, R.id.tv_no));
        // With no tracking number, the link to the timeline is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_check_no).getVisibility());
    }

    @Test
    public void returnTrackingOpensTheShipmentTimeline() {
        RefundResultAty a = open(refund("buyer", "WAIT_SELLER_COLLECT", "", "{\"id\":\"R5\",\"logisticsCode\":\"EMS9\"}"));
        assertEquals("EMS9", text(a, R.id.tv_no));
        a.findViewById(R.id.tv_check_no).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpressDetailActivity.class.getName(), next.getComponent().getClassName());
        // The timeline is opened for the return's id R5 through "auctionid", the refund route of
        // ExpressDetailActivity.
        assertEquals("R5", next.getStringExtra("auctionid"));
    }

    @Test
    public void sellerAgreesAndChoosesTheReturnAddress() {
        // uid 55 matches the seller in the refund log, which makes the viewer the seller.
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "55");
        RefundResultAty a = open(refund("seller", "WAIT_REFUND", "", "null"));
        server.data("pay/new_queryAll", "[{\"deliveryAddressId\":\"A1\"},{\"deliveryAddressId\":\"A2\"}]");
        server.reply("refund/refundSchool", "{\"code\":200,\"msg\":\"已同意退款\",\"data\":null}");
        a.findViewById(R.id.tv_agree).performClick();
        // Agreeing first opens the address picker in the mini-program SDK.
        assertEquals("pages/AppBaseModule/Address/selectAdd", DCUniMPSDK.getInstance().getOpenedPath());
        EventMsg picked = new EventMsg();
        picked.setMsg("selectAdd");
        // The picker reports a position as a string: "1" picks the second address, A2.
        picked.setObj("1");
        EventBus.getDefault().post(picked);
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(ScreenText.dialog(), "已同意退款") != null));
        // The agreement carries the order detail id and the picked address id.
        assertEquals("refund/refundSchool goodId=D1&addressId=A2", server.sentTo("refund/refundSchool"));
    }

    @Test
    public void sellerRefusesWithAReason() {
        RefundResultAty a = open(refund("seller", "WAIT_REFUND", "", "null"));
        server.reply("refund/refundSchool", "{\"code\":200,\"msg\":\"已拒绝\",\"data\":null}");
        a.findViewById(R.id.tv_refuse).performClick();
        ((TextView) ScreenText.dialog().findViewById(R.id.ed_content)).setText("商品完好无损与描述一致");
        ScreenText.dialog().findViewById(R.id.tv_confirm).performClick();
        // The refusal is followed by a reload, counted as the second lookup.
        assertTrue(TestServer.idleUntil(() -> loads() == 2));
        // The eleven-character reason is sent with agree=false.
        assertEquals("refund/refundSchool goodId=D1&refundRejectReason=商品完好无损与描述一致&agree=false",
                server.sentTo("refund/refundSchool"));
    }

    @Test
    public void aShortRefusalReasonIsRefused() {
        RefundResultAty a = open(refund("seller", "WAIT_REFUND", "", "null"));
        a.findViewById(R.id.tv_refuse).performClick();
        ((TextView) ScreenText.dialog().findViewById(R.id.ed_content)).setText("不同意");
        ScreenText.dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入您的拒绝理由", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("refund/refundSchool"));
    }

    @Test
    public void sellerConfirmsTheReturnedGoodsArrived() {
        RefundResultAty a = open(refund("seller", "WAIT_SELLER_COLLECT", "", "{\"id\":\"R5\",\"logisticsCode\":\"EMS9\"}"));
        server.reply("refund/insureCollectRefundGood", "{\"code\":200,\"msg\":\"已确认收货\",\"data\":null}");
        // In WAIT_SELLER_COLLECT with tracking, the seller gets the confirm action.
        a.findViewById(R.id.tv_confirm).performClick();
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(ScreenText.dialog(), "已确认收货") != null));
        assertEquals("refund/insureCollectRefundGood goodId=D1", server.sentTo("refund/insureCollectRefundGood"));
        ScreenText.tapInDialog("好的");
        // Closing the success dialog reloads the record.
        assertTrue(TestServer.idleUntil(() -> loads() == 2));
    }

    @Test
    public void buyerShipsTheGoodsBackToTheShownAddress() {
        RefundResultAty a = open(refund("buyer", "YES_REFUND", "", "null"));
        // The address row joins province, city, district and detail with single spaces; the name
        // and phone are not part of it.
        assertEquals("浙江省 杭州市 西湖区 文三路2号", text(a, R.id.tv_refund_address));
        server.reply("refund/refundSchool", "{\"code\":200,\"msg\":\"已提交物流\",\"data\":null}");
        TextView option = a.findViewById(R.id.tv_option);
        // For YES_REFUND, the buyer's action reads "去填写".
        assertEquals("去填写", option.getText().toString());
        option.performClick();
        // The sheet view is kept in a local, so its fields can still be reached after the company
        // list is tapped.
        View sheet = ScreenText.dialog();
        sheet.findViewById(R.id.tv_pick).performClick();
        // Picking "EMS" sets the courier code that is sent as shippingCorpCode.
        ScreenText.tapInDialog("EMS");
        ((TextView) sheet.findViewById(R.id.ed_no)).setText("EMS9");
        sheet.findViewById(R.id.tv_post).performClick();
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(ScreenText.dialog(), "已提交物流") != null));
        assertEquals("refund/refundSchool goodId=D1&shippingCorpCode=EMS&trackingNo=EMS9", server.sentTo("refund/refundSchool"));
    }

    @Test
    public void buyerAsksForThePayout() {
        // For OFFLINE_REFUND_PC, the buyer's action asks for the payout.
        RefundResultAty a = open(refund("buyer", "OFFLINE_REFUND_PC", "", "null"));
        server.reply("refund/haveMoney", "{\"code\":200,\"msg\":\"已申请到账\",\"data\":null}");
        TextView option = a.findViewById(R.id.tv_option);
        assertEquals("申请退款到账", option.getText().toString());
        option.performClick();
        // The request is followed by a reload and a toast with the reply's msg.
        assertTrue(TestServer.idleUntil(() -> loads() == 2));
        assertEquals("refund/haveMoney goodId=D1", server.sentTo("refund/haveMoney"));
        assertEquals("已申请到账", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsTheErrorView() {
        // Code 500 shows the error view; the screen is opened directly, since open() would wait
        // for a reason that never appears.
        server.reply("refund/refundGoods", "{\"code\":500,\"msg\":\"error\"}");
        RefundResultAty a = ScreenText.open(RefundResultAty.class, new Intent().putExtra("obj", "D1"));
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.button_content) != null
                && a.findViewById(R.id.button_content).isShown()));
    }
}
