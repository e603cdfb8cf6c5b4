/*
 * Drives the auction anchor's room dialogs end to end under Robolectric: each test queues canned
 * server replies, taps the room's buttons, then reads the popups, dialogs and toasts that appear
 * and the requests the app recorded. setUp opens DirectorLiveActivity for a BROADCAST live whose
 * details (auction 77, chat room room9, warehouse 5) reappear in the request bodies the tests
 * assert on. Tests cover listing goods, refusing incomplete forms, putting unsold goods up again,
 * copying sold ones, sending goods to buyers, the price keypad, snapshot listings and warehouse
 * import. Because popups and dialogs open asynchronously, each step waits with
 * TestServer.idleUntil before it reads the screen.
 */
package com.zenvefen.dialog.Auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.dialog.DialogViews;
import com.zenvefen.present.AuctionLiveModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The auction anchor's dialogs, opened from the anchor's room (DirectorLiveActivity, a BROADCAST live). */
@RunWith(RobolectricTestRunner.class)
public class AuctionAnchorDialogsTest {
    /**
     * One room good with id 3 and grade S级. The form preselects a grade from this value, and the
     * list must show the name 老花包.
     */
    private static final String GOODS = "{\"commodityList\":{\"total\":1,\"records\":[{\"id\":3,\"number\":12,"
            + "\"commodityName\":\"老花包\",\"commodityNum\":1,\"commodityPurity\":\"S级\",\"costPrice\":\"100\","
            + "\"salesPrice\":\"300\",\"peerPrice\":\"200\",\"shoppePrice\":\"0\",\"strtPrice\":200}]}}";
    /**
     * One order with auctionGoodsId 55, start 500, step 50 and time 30, bought by 1008-张三. The
     * same body answers the DONE and PASS tabs, so both tabs show this row.
     */
    private static final String PASSED = "{\"records\":[{\"auctionId\":\"77\",\"auctionGoodsId\":55,\"prdName\":\"流拍表\",\"quality\":\"A级\","
            + "\"startPrice\":\"500\",\"markupPrice\":\"50\",\"auctionTime\":\"30\",\"buyWay\":\"DARK_AUCTION\","
            + "\"belongNumber\":1008,\"belongBossName\":\"张三\",\"coverImg\":\"http://img/w.jpg\"}],\"total\":1,\"pages\":1}";

    private final TestServer server = new TestServer();
    private DirectorLiveActivity aty;

    @Before
    public void setUp() throws Exception {
        // Supplies the values that later request bodies are checked against: the BROADCAST type,
        // auction 77, chat room room9 and warehouse 5.
        server.data("live/getLiveDetail", "{\"auctionRemark\":{\"type\":\"BROADCAST\",\"auctionId\":77,"
                + "\"chatRoomId\":\"room9\",\"rtmpLiveUrl\":\"rtmp://live/77\"},\"WarehouseAuction\":{\"warehouseId\":5}}")
                .start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectorLiveActivity.class).putExtra("id", "77");
        aty = Robolectric.buildActivity(DirectorLiveActivity.class, intent).setup().get();
        // The request to erp/storeList is the sign that the room's startup loading has run, so no
        // test begins against a half-built activity.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/storeList") != null));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Re-reads the newest PopupWindow on each call. A reference kept earlier still points at its
     * own popup after a newer one opens, which lets a test check that the older list has closed.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicks each view id in order, like key presses. For example, tv_num1, tv_num0, tv_num0,
     * tv_num8 keys the number 1008.
     */
    private static void keys(View sheet, int... ids) {
        for (int id : ids) {
            sheet.findViewById(id).performClick();
        }
    }

    /** The goods list shows the room's goods; "上架" opens the terms form, which puts the good up. */
    @Test
    public void goodsListPutsGoodUpAtFixedPrice() {
        // A data body of "null" is enough for AuctionUpGood, since the test only checks what was
        // sent and that the popups close.
        server.data("live/AuctionDirectorGoods", GOODS).data("live/AuctionUpGood", "null");
        aty.findViewById(R.id.img_good).performClick();
        PopupWindow list = popup();
        // The list loads asynchronously, so the test waits for the 上架 button before reading the
        // rows.
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(list.getContentView(), "上架") != null));
        assertTrue(DialogViews.text(list.getContentView()).contains("老花包"));
        assertTrue(server.sentTo("live/AuctionDirectorGoods").contains("auctionId=77"));

        DialogViews.withText(list.getContentView(), "上架").performClick();
        PopupWindow form = popup();
        View v = form.getContentView();
        // The good's grade S级 preselects rb_2, so no grade needs to be picked before confirming.
        assertTrue(((RadioButton) v.findViewById(R.id.rb_2)).isChecked());
        ((EditText) v.findViewById(R.id.ed_price)).setText("1200");
        v.findViewById(R.id.option1).performClick();
        // The form closes only after the listing request has gone out, so the request is read
        // after this wait.
        assertTrue(TestServer.idleUntil(() -> !form.isShowing()));
        String sent = server.sentTo("live/AuctionUpGood");
        assertTrue(sent, sent.contains("1200") && sent.contains("S级") && sent.contains("老花包"));
        // The goods list is closed as well once the listing succeeds, not just the form.
        assertFalse(list.isShowing());
    }

    /** The terms form refuses a listing without a grade, and a bid without its step. */
    @Test
    public void termsFormRefusesMissingFields() {
        // Blanks commodityPurity so no grade radio is preselected, which triggers the grade
        // refusal first.
        server.data("live/AuctionDirectorGoods", GOODS.replace("S级", ""));
        aty.findViewById(R.id.img_good).performClick();
        PopupWindow list = popup();
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(list.getContentView(), "上架") != null));
        DialogViews.withText(list.getContentView(), "上架").performClick();
        View v = popup().getContentView();
        ((EditText) v.findViewById(R.id.ed_price)).setText("1200");
        v.findViewById(R.id.option1).performClick();
        assertEquals("请选择成色", ShadowToast.getTextOfLatestToast());

        // rb_3 fills in the grade (A级, as the bid-snapshot test shows), and rb_type2 switches to
        // bidding. Bidding reveals the step field, so the next refusal comes from the empty step,
        // not the grade.
        v.findViewById(R.id.rb_3).performClick();
        v.findViewById(R.id.rb_type2).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.ed_price_jj).getVisibility());
        ((EditText) v.findViewById(R.id.ed_price_qpj)).setText("100");
        v.findViewById(R.id.option1).performClick();
        assertEquals("请填写加价幅度", ShadowToast.getTextOfLatestToast());
        // Waits out the full timeout so a request sent late would still be recorded before the
        // null check.
        TestServer.idleUntil(() -> false);
        assertNull(server.sentTo("live/AuctionUpGood"));
    }

    /** Orders, unsold tab: "再次上架" puts the good up again in this room. */
    @Test
    public void unsoldOrderGoesUpAgain() {
        server.data("live/AuctionOrderGoods", PASSED).data("live/upAgain", "null");
        aty.findViewById(R.id.img_order).performClick();
        PopupWindow orders = popup();
        View v = orders.getContentView();
        // The default tab is the sold (DONE) tab. Its row shows the buyer as number-name, so here
        // 1008-张三.
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(v).contains("买家：1008-张三")));
        assertTrue(server.sentTo("live/AuctionOrderGoods").contains("state=DONE"));
        v.findViewById(R.id.rb_order2).performClick();
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(v, "再次上架") != null));
        // Scans every recorded request, because sentTo could give back the earlier DONE request
        // for the same path.
        assertTrue(server.sent.stream().anyMatch(s -> s.startsWith("live/AuctionOrderGoods") && s.contains("state=PASS")));
        DialogViews.withText(v, "再次上架").performClick();
        assertTrue(TestServer.idleUntil(() -> !orders.isShowing()));
        String sent = server.sentTo("live/upAgain");
        // The body must carry the good 55 from the order, the auction 77 and the room room9 from
        // the live details.
        assertTrue(sent, sent.contains("55") && sent.contains("77") && sent.contains("room9"));
    }

    /** Copy mode: a sold bid good is copied with its bid terms and put up again. */
    @Test
    public void soldBidOrderIsCopiedWithItsTerms() {
        // The DONE row's buyWay is DARK_AUCTION, which opens the copy form in bidding mode with
        // the step 50 already filled in.
        server.data("live/AuctionOrderGoods", PASSED).data("live/AuctionNowUpType2", "null");
        aty.findViewById(R.id.img_order).performClick();
        View v = popup().getContentView();
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(v, "复制并再次上架") != null));
        DialogViews.withText(v, "复制并再次上架").performClick();
        View form = popup().getContentView();
        assertTrue(((RadioButton) form.findViewById(R.id.rb_type2)).isChecked());
        assertEquals("50", ((TextView) form.findViewById(R.id.ed_price_jj)).getText().toString());
        form.findViewById(R.id.option1).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/AuctionNowUpType2") != null));
        String sent = server.sentTo("live/AuctionNowUpType2");
        // The bid terms are checked in this exact order: startPrice 500, rangePrice 50 and time 30
        // come from the order fixture. auctionId may be any word characters.
        assertTrue(sent, sent.matches(".* auctionId=\\w+&startPrice=500&rangePrice=50&time=30&name=流拍表&quality=A级&coverImg=http://img/w.jpg"));
    }

    /** "传送" sends an unsold good to a buyer found by member number, at a keyed price. */
    @Test
    public void sendGoodToCheckedBuyer() {
        server.data("live/AuctionOrderGoods", PASSED).data("user/getUserByNumber", "{\"bossName\":\"张三\",\"number\":1008}")
                .data("live/transmit", "null");
        aty.findViewById(R.id.img_order).performClick();
        View v = popup().getContentView();
        // The 传送 button appears only on the unsold (PASS) tab.
        v.findViewById(R.id.rb_order2).performClick();
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(v, "传送") != null));
        DialogViews.withText(v, "传送").performClick();
        View s = ScreenText.dialog();
        assertTrue(DialogViews.text(s).contains("商品传送"));
        // Keys the buyer number 1008. check_uid looks it up, and the sheet then shows the name
        // returned.
        keys(s, R.id.tv_num1, R.id.tv_num0, R.id.tv_num0, R.id.tv_num8);
        s.findViewById(R.id.check_uid).performClick();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(s).contains("买家:张三")));
        assertTrue(server.sentTo("user/getUserByNumber").contains("1008"));
        // Tapping the price row moves keypad input to the price, so the next keys 6, 0, 0 give
        // price=600.
        s.findViewById(R.id.rll_price).performClick();
        keys(s, R.id.tv_num6, R.id.tv_num0, R.id.tv_num0);
        s.findViewById(R.id.tv_comfirm).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/transmit") != null));
        String sent = server.sentTo("live/transmit");
        assertTrue(sent, sent.contains("auctionGoodsId=55&chatRoomId=room9&targetId=1008&price=600"));
    }

    /** The send sheet refuses to send before the buyer is checked, and says when no buyer has the number. */
    @Test
    public void sendRefusesUncheckedOrUnknownBuyer() {
        // The lookup reply uses code 400 with no data, which the sheet should show as "no buyer
        // found".
        server.reply("user/getUserByNumber", "{\"code\":400,\"msg\":\"无此用户\",\"data\":null}");
        // Builds the dialog directly in mode 7002, the same sheet that takes a buyer number,
        // without going through the orders list.
        AuctionLivePriceDialog dialog = new AuctionLivePriceDialog(aty, aty.fl_main, 7002, -1, new AuctionLiveModel(aty));
        dialog.setChatRoomID("room9");
        dialog.showPriceDialog(com.alibaba.fastjson.JSON.parseObject(PASSED).getJSONArray("records")
                .getObject(0, com.zenvefen.domain.AuctionGoodDomain.class));
        View s = ScreenText.dialog();
        // Keys 42 as the buyer number, then 9 as the price. The confirm is still refused, because
        // the number has not been checked yet.
        keys(s, R.id.tv_num4, R.id.tv_num2);
        s.findViewById(R.id.rll_price).performClick();
        keys(s, R.id.tv_num9);
        s.findViewById(R.id.tv_comfirm).performClick();
        assertEquals("请输入买家会员号", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.check_uid).performClick();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(s).contains("未找到对应的买家")));
        // After a failed lookup the buyer field stays empty, so a later confirm has no target to
        // send to.
        assertEquals("", ((TextView) s.findViewById(R.id.tv_uid)).getText().toString());
        assertNull(server.sentTo("live/transmit"));
    }

    /** The price keypad (改价, 7001): digits append, delete drops the last, clear empties; an empty price is refused, a keyed one sent. */
    @Test
    public void priceKeypadRefusesEmptyThenSendsPrice() {
        server.data("live/updatePrice", "null");
        // Mode 7001 is the price-change sheet, which hides the buyer-number row.
        AuctionLivePriceDialog dialog = new AuctionLivePriceDialog(aty, aty.fl_main, 7001, -1, new AuctionLiveModel(aty));
        dialog.setChatRoomID("room9");
        dialog.showPriceDialog(com.alibaba.fastjson.JSON.parseObject(PASSED).getJSONArray("records")
                .getObject(0, com.zenvefen.domain.AuctionGoodDomain.class));
        View s = ScreenText.dialog();
        assertTrue(DialogViews.text(s).contains("商品改价"));
        assertEquals(View.GONE, s.findViewById(R.id.rll_uid).getVisibility());
        TextView price = s.findViewById(R.id.tv_newprice);
        // Keys 1, 2, 3 and then delete: 123 drops its last digit, leaving 12.
        keys(s, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.rrl_del);
        assertEquals("12", price.getText().toString());
        s.findViewById(R.id.tv_clear).performClick();
        assertEquals("", price.getText().toString());
        s.findViewById(R.id.tv_comfirm).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("live/updatePrice"));
        com.zenvefen.aty.live.PushLiveActivityTest.later();
        // A single 9 is enough, so the body ends in price=9 for good 55 in room9.
        keys(s, R.id.tv_num9, R.id.tv_comfirm);
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/updatePrice") != null));
        assertTrue(server.sentTo("live/updatePrice").contains("auctionGoodsId=55&chatRoomId=room9&price=9"));
    }

    /** Serves the snapshot's upload and its listing at upPath, then opens "即拍即上"; returns the form. */
    private View openSnapshotForm(String upPath) {
        server.reply("file/imagesave", "{\"code\":200,\"success\":true,\"data\":{\"link\":\"http://img/snap.jpg\"}}")
                .data(upPath, "null");
        aty.findViewById(R.id.img_now).performClick();
        // The snapshot and upload run before the form appears, so the test waits until the newest
        // popup holds the form's option1 button.
        assertTrue(TestServer.idleUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.option1) != null));
        return popup().getContentView();
    }

    /** "即拍即上" snapshots the stream, uploads it, and lists the good from the form. */
    @Test
    public void snapshotListsGoodNow() {
        View v = openSnapshotForm("live/AuctionNowUpType1");
        v.findViewById(R.id.option1).performClick();
        // The snapshot form has no preselected grade, so the first confirm is refused.
        assertEquals("请选择成色", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.rb_1).performClick();
        ((EditText) v.findViewById(R.id.ed_name)).setText("现拍包");
        ((EditText) v.findViewById(R.id.ed_price)).setText("800");
        v.findViewById(R.id.option1).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/AuctionNowUpType1") != null));
        String sent = server.sentTo("live/AuctionNowUpType1");
        // rb_1 maps to quality N级. Name, price and the uploaded cover appear in this order.
        assertTrue(sent, sent.contains("price=800&name=现拍包&quality=N级&coverImg=http://img/snap.jpg"));
        assertNotNull(server.sentTo("file/imagesave"));
    }

    /** Bidding form: the snapshot goes up with its start price, step and time, each under its own key. */
    @Test
    public void snapshotListsBidGoodNow() {
        View v = openSnapshotForm("live/AuctionNowUpType2");
        // Switches to bidding, then picks A级 via rb_3. The start price, step and time then go in
        // as startPrice, rangePrice and time.
        v.findViewById(R.id.rb_type2).performClick();
        v.findViewById(R.id.rb_3).performClick();
        ((EditText) v.findViewById(R.id.ed_name)).setText("现拍银壳怀表");
        ((EditText) v.findViewById(R.id.ed_price_qpj)).setText("1200");
        ((EditText) v.findViewById(R.id.ed_price_jj)).setText("100");
        ((EditText) v.findViewById(R.id.ed_time)).setText("45");
        v.findViewById(R.id.option1).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/AuctionNowUpType2") != null));
        String sent = server.sentTo("live/AuctionNowUpType2");
        assertTrue(sent, sent.matches(".* auctionId=\\w+&startPrice=1200&rangePrice=100&time=45&name=现拍银壳怀表&quality=A级&coverImg=http://img/snap.jpg"));
    }

    /** Opens "导入" from the goods list, picks the first warehouse good and confirms; returns the import sheet. */
    private Dialog importFirstStockGood() {
        // Serves the room goods and one warehouse good with id 501 for the import sheet's search.
        server.data("live/AuctionDirectorGoods", GOODS)
                .data("erp/SearchList", "{\"records\":[{\"id\":501,\"shopCode\":\"SC501\",\"commodityName\":\"库存包\","
                        + "\"salesPrice\":\"1500\",\"costPrice\":\"900\",\"commodityNum\":1}],\"total\":1,\"pages\":1}");
        aty.findViewById(R.id.img_good).performClick();
        View list = popup().getContentView();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(list).contains("老花包")));
        list.findViewById(R.id.tv_create_good).performClick();
        // Captured before the confirm dialog opens, so this handle stays on the import sheet
        // itself.
        Dialog importSheet = ShadowDialog.getLatestDialog();
        View sheet = ScreenText.dialog();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(sheet).contains("库存包")));
        sheet.findViewById(R.id.next).performClick();
        // next is refused until a row is picked. The tap on content then selects the only row.
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.content).performClick();
        sheet.findViewById(R.id.next).performClick();
        View confirm = ScreenText.dialog();
        assertTrue(DialogViews.text(confirm).contains("请确认是否把选中的商品移入直播间"));
        // The confirm button's action sits in a ClickableSpan, so a plain performClick would not
        // trigger it.
        DialogViews.tapLink((TextView) confirm.findViewById(R.id.tv_finish));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/moveStock") != null));
        return importSheet;
    }

    /** "导入" from the goods list moves the selected warehouse goods into the room, after confirmation. */
    @Test
    public void importMovesSelectedGoodsIntoRoom() {
        server.data("erp/moveStock", "null");
        Dialog importSheet = importFirstStockGood();
        String sent = server.sentTo("erp/moveStock");
        // 501 is the picked stock good, and 5 is the warehouse from the live details.
        assertTrue(sent, sent.contains("501") && sent.contains("5"));
        // A successful move reloads the room's goods, so the list is requested at least twice.
        assertTrue(TestServer.idleUntil(() -> server.sent.stream().filter(s -> s.startsWith("live/AuctionDirectorGoods")).count() >= 2));
        assertFalse(importSheet.isShowing());
    }

    /** A refused move says why and keeps the import sheet open, rather than reporting the import as done. */
    @Test
    public void refusedMoveKeepsImportSheet() {
        server.reply("erp/moveStock", "{\"code\":400,\"msg\":\"库存不足\",\"data\":null}");
        Dialog importSheet = importFirstStockGood();
        assertTrue(TestServer.idleUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(importSheet.isShowing());
        // A refused move leads to no reload: the list is requested only the once it was opened.
        assertEquals(1, server.sent.stream().filter(s -> s.startsWith("live/AuctionDirectorGoods")).count());
    }
}
