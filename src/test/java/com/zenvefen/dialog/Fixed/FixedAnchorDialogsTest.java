/*
 * Drives the fixed-price (SHOP) anchor room's dialogs under Robolectric by serving canned replies,
 * tapping buttons and checking what is shown and what was sent. setUp opens DirectorLiveActivity
 * for auction 88 in chat room room8 and serves one category (箱包, id 4) for the new-good form.
 * openGoods serves a goods list and waits until it is displayed; most tests start from it. Tests
 * cover price changes, hot goods, taking goods down, shelving, re-listing sold orders, snapshot
 * listings, the new-good form's checks and its brand picker.
 */
package com.zenvefen.dialog.Fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.dialog.DialogViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The fixed-price anchor's dialogs, opened from the anchor's room (DirectorLiveActivity, a SHOP live). */
@RunWith(RobolectricTestRunner.class)
public class FixedAnchorDialogsTest {
    /**
     * One shelved good, id 3, with live price 200, quantity 2, peer price 250 and 4 explain
     * requests. The list text asserts are built from these values.
     */
    private static final String GOODS = "{\"commodityList\":{\"total\":1,\"records\":[{\"id\":3,\"auctionId\":88,\"number\":7,"
            + "\"commodityName\":\"丝巾\",\"commodityNum\":2,\"commodityPurity\":\"A级\",\"strtPrice\":200,\"livePrice\":\"200\","
            + "\"costPrice\":\"100\",\"salesPrice\":\"300\",\"peerPrice\":\"250\",\"shoppePrice\":\"0\",\"explaingUsers\":4}]}}";
    /**
     * One sold order (good 61, price 320, buyer 1008-张三) that the copy form lists again.
     */
    private static final String ORDERS = "{\"records\":[{\"auctionId\":\"88\",\"auctionGoodsId\":61,\"prdName\":\"售出丝巾\","
            + "\"quality\":\"B级\",\"startPrice\":\"320\",\"belongNumber\":1008,\"belongBossName\":\"张三\","
            + "\"coverImg\":\"http://img/s.jpg\"}],\"total\":1,\"pages\":1}";

    private final TestServer server = new TestServer();
    private DirectorLiveActivity aty;

    @Before
    public void setUp() throws Exception {
        // The SHOP type makes the room fixed-price. queryPlAll gives the single category 箱包 with
        // id 4, whose id the brand lookup sends later.
        server.data("live/getLiveDetail", "{\"auctionRemark\":{\"type\":\"SHOP\",\"auctionId\":88,"
                + "\"chatRoomId\":\"room8\",\"rtmpLiveUrl\":\"rtmp://live/88\"},\"WarehouseAuction\":{\"warehouseId\":5}}")
                .data("goods/queryPlAll", "[{\"className\":\"箱包\",\"productClassId\":4}]")
                .start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectorLiveActivity.class).putExtra("id", "88");
        aty = Robolectric.buildActivity(DirectorLiveActivity.class, intent).setup().get();
        // The erp/storeList request marks the end of the room's startup loading.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/storeList") != null));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private View openGoods() {
        return openGoods(GOODS);
    }

    /** The director's goods list, once it shows the good that goods lists. */
    private View openGoods(String goods) {
        // Each call re-serves the list body, so a test can change what the next reload returns.
        server.data("live/getFixedGoodList", goods);
        aty.findViewById(R.id.img_good).performClick();
        View v = popup().getContentView();
        // Every fixture here contains the name 丝巾, so waiting for it shows the list has loaded.
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(v).contains("丝巾")));
        return v;
    }

    /** The shelved list shows the good; "改价" opens the keypad and the new price is sent. */
    @Test
    public void shelvedGoodChangesPrice() {
        server.data("live/fixedUpdatePrice", "null");
        View list = openGoods();
        String shown = DialogViews.text(list);
        // ¥200 comes from livePrice, 4人求讲解 from explaingUsers 4, and X2 from commodityNum 2.
        assertTrue(shown, shown.contains("¥200") && shown.contains("4人求讲解") && shown.contains("数量: X2"));
        assertTrue(server.sentTo("live/getFixedGoodList").contains("88"));
        DialogViews.withText(list, "改价").performClick();
        View keypad = ScreenText.dialog();
        // Keys 1, 5, 0, so the sent price is 150 for goodId 3.
        for (int id : new int[]{R.id.tv_num1, R.id.tv_num5, R.id.tv_num0}) {
            keypad.findViewById(id).performClick();
        }
        keypad.findViewById(R.id.tv_comfirm).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/fixedUpdatePrice") != null));
        String sent = server.sentTo("live/fixedUpdatePrice");
        assertTrue(sent, sent.contains("goodId=3&chatRoomId=room8&price=150"));
        // A price change reloads the list, giving at least two list requests.
        assertTrue(TestServer.idleUntil(() -> server.sent.stream().filter(s -> s.startsWith("live/getFixedGoodList")).count() >= 2));
    }

    /** A row rebound from an in-stock good to a sold-out one no longer opens the earlier good's picture. */
    @Test
    public void soldOutCoverOpensNothing() {
        // The first load gives the row a picture. The second load, served for the tab switch, has
        // quantity 0, so the same row is reused for a sold-out good.
        View list = openGoods(GOODS.replace("\"explaingUsers\":4", "\"explaingUsers\":4,\"introduceImg\":\"http://img/a.jpg\""));
        server.data("live/getFixedGoodList", GOODS.replace("\"commodityNum\":2", "\"commodityNum\":0"));
        list.findViewById(R.id.rb2).performClick();
        // The list is read only once the sold-out mark is showing, which proves the row now holds
        // the second load.
        assertTrue(TestServer.idleUntil(() -> list.findViewById(R.id.sout).isShown()));
        list.findViewById(R.id.cover).performClick();
        // Waits out the full timeout so a late preview would still be in place before the check.
        TestServer.idleUntil(() -> false);
        assertNull(aty.getSupportFragmentManager().findFragmentByTag("GPreview"));
    }

    /** "设为爆款" asks first (at most 5 hot goods) and only then marks the good. */
    @Test
    public void hotGoodNeedsConfirmation() {
        server.data("live/FixedRecommend", "null");
        View list = openGoods();
        DialogViews.withText(list, "设为爆款").performClick();
        View confirm = ScreenText.dialog();
        assertTrue(DialogViews.text(confirm).contains("最多只能设置5个商品为直播爆款"));
        // Runs to the timeout before checking that nothing went out while the confirmation was
        // still open.
        TestServer.idleUntil(() -> false);
        assertNull(server.sentTo("live/FixedRecommend"));
        DialogViews.tapLink((TextView) confirm.findViewById(R.id.tv_finish));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/FixedRecommend") != null));
        assertTrue(server.sentTo("live/FixedRecommend").contains("room8"));
    }

    /** "下架" from the row menu, after a confirmation, takes the good down. */
    @Test
    public void goodDownAfterConfirmation() {
        server.data("live/FixedDownGood", "null");
        View list = openGoods();
        // good_down opens the row menu in a new popup; its down item then asks for confirmation.
        list.findViewById(R.id.good_down).performClick();
        popup().getContentView().findViewById(R.id.down).performClick();
        View confirm = ScreenText.dialog();
        assertTrue(DialogViews.text(confirm).contains("请确认是否需要下架"));
        DialogViews.tapLink((TextView) confirm.findViewById(R.id.tv_finish));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/FixedDownGood") != null));
        String sent = server.sentTo("live/FixedDownGood");
        assertTrue(sent, sent.contains("3") && sent.contains("room8"));
    }

    /** Unshelved tab, "上架": the form shelves the good at the price given. */
    @Test
    public void unshelvedGoodIsShelvedAtPrice() {
        server.data("live/FixedUpGood", "null");
        View list = openGoods();
        list.findViewById(R.id.rb2).performClick();
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(list, "上架") != null));
        // The unshelved tab requests the list with a false flag, as the test reads the request.
        assertTrue(server.sent.stream().anyMatch(s -> s.startsWith("live/getFixedGoodList") && s.contains("false")));
        DialogViews.withText(list, "上架").performClick();
        View form = ScreenText.dialog();
        // The form shows 250, the fixture's peerPrice.
        assertTrue(DialogViews.text(form).contains("250"));
        ((EditText) form.findViewById(R.id.ed_price)).setText("999");
        form.findViewById(R.id.option1).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/FixedUpGood") != null));
        String sent = server.sentTo("live/FixedUpGood");
        assertTrue(sent, sent.contains("price=999&name=丝巾&quality=A级&chatRoomId=room8"));
    }

    /** Re-list: a sold order is copied and listed again at a new price. */
    @Test
    public void soldOrderIsRelisted() {
        server.data("live/FixedOrderGoods", ORDERS).data("live/fixedNowUpType1", "null");
        aty.findViewById(R.id.img_order).performClick();
        View orders = popup().getContentView();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(orders).contains("买家: 1008-张三")));
        assertTrue(DialogViews.text(orders).contains("¥320"));
        DialogViews.withText(orders, "复制并再次上架").performClick();
        View form = ScreenText.dialog();
        // The fixed copy form hides the price row and takes only the new price.
        assertEquals(View.GONE, form.findViewById(R.id.rll_price).getVisibility());
        ((EditText) form.findViewById(R.id.ed_price)).setText("700");
        form.findViewById(R.id.option1).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/fixedNowUpType1") != null));
        String sent = server.sentTo("live/fixedNowUpType1");
        // The order's name, grade and cover are copied as they were, and the room room8 is
        // appended last.
        assertTrue(sent, sent.endsWith(" auctionId=88&price=700&name=售出丝巾&quality=B级&coverImg=http://img/s.jpg&chatRoomId=room8"));
    }

    /** "即拍即上" in a fixed-price room lists the snapshot at a fixed price. */
    @Test
    public void snapshotListsGoodNowAtFixedPrice() {
        server.reply("file/imagesave", "{\"code\":200,\"success\":true,\"data\":{\"link\":\"http://img/snap.jpg\"}}")
                .data("live/fixedNowUpType1", "null");
        aty.findViewById(R.id.img_now).performClick();
        assertTrue(TestServer.idleUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.option1) != null));
        View v = popup().getContentView();
        v.findViewById(R.id.rb_2).performClick();
        ((EditText) v.findViewById(R.id.ed_price)).setText("450");
        v.findViewById(R.id.option1).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/fixedNowUpType1") != null));
        String sent = server.sentTo("live/fixedNowUpType1");
        // No name is typed, so any name matches. rb_2 maps to S级.
        assertTrue(sent, sent.matches(".* auctionId=\\w+&price=450&name=.*&quality=S级&coverImg=http://img/snap.jpg&chatRoomId=room8"));
    }

    /** The new-good form refuses to go on while a required field is empty. */
    @Test
    public void newGoodFormRefusesEmptyRequiredFields() {
        // Stores a uid of 9 before the new-good form is opened.
        SharePreferenceUtils.putString(aty, "uid", "9");
        View list = openGoods();
        list.findViewById(R.id.tv_create_good).performClick();
        View form = popup().getContentView();
        // Tapping next on an empty form gives a toast starting with 请. Nothing is saved and no
        // image is uploaded.
        form.findViewById(R.id.tv_next).performClick();
        String msg = ShadowToast.getTextOfLatestToast();
        assertNotNull(msg);
        assertTrue(msg, msg.startsWith("请"));
        TestServer.idleUntil(() -> false);
        assertNull(server.sentTo("erp/putIn"));
        assertFalse(server.sent.stream().anyMatch(s -> s.startsWith("file/imagesave")));
    }

    /** Brand picker: after a category is chosen, the brands of that category are listed and the one picked fills the form. */
    @Test
    public void newGoodFormPicksBrandOfCategory() {
        SharePreferenceUtils.putString(aty, "uid", "9");
        server.data("goods/getBrandList", "[{\"type\":\"C\",\"productBrands\":[{\"productBrandId\":21,\"brandName\":\"香奈儿\"}]}]");
        View list = openGoods();
        list.findViewById(R.id.tv_create_good).performClick();
        View form = popup().getContentView();
        // Picking a brand before a category is refused.
        form.findViewById(R.id.option3).performClick();
        assertEquals("请先选择所属品类", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.option4).performClick();
        View categories = popup().getContentView();
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(categories, "箱包") != null));
        View row = DialogViews.withText(categories, "箱包");
        // Climbs from the text to the list's row view, since the click is handled on the row.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(DialogViews.text(form).contains("箱包"));
        form.findViewById(R.id.option3).performClick();
        View brands = ScreenText.dialog();
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(brands, "香奈儿") != null));
        // The brand lookup sends the category id 4 that queryPlAll gave for 箱包.
        assertTrue(server.sentTo("goods/getBrandList").contains("categoryId=4"));
        // The index bar shows its letter on every touch, the same letter touched again included.
        View bar = brands.findViewById(R.id.slideBar);
        TextView letter = brands.findViewById(R.id.tv_hint);
        // Touches the same point twice: each down shows C, and each up hides it again.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            // Touching half-way down the bar selects the letter C.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f, 0));
            assertTrue(letter.isShown());
            assertEquals("C", letter.getText().toString());
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, bar.getHeight() / 2f, 0));
            assertFalse(letter.isShown());
        }
        DialogViews.withText(brands, "香奈儿").performClick();
        // tv_draw1_option2 confirms the picked brand, which then appears in the form.
        brands.findViewById(R.id.tv_draw1_option2).performClick();
        assertTrue(DialogViews.text(form).contains("香奈儿"));
    }
}
