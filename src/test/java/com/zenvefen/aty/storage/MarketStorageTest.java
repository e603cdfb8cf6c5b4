/*
 * Robolectric tests of the market warehouse screens. These are the home MarketHomeStorageActivity,
 * UpStorageGoodActivity for putting stock goods on the market, MoveStorageGoodActivity for taking
 * them down, and the start of a market live. setUp stubs the market, move and search lists with
 * SearchStorageTest.PAGE plus an empty store list, and stores uid u1 and an ERP master with no
 * violation. The up and down flows start from the home's intent, pick the first row and tap next.
 * They then expect the picker to finish and the home to ask for its list a second time.
 */
package com.zenvefen.aty.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.ErpMaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The market warehouse: its home list, putting stock goods on it, taking goods down, going live. */
@RunWith(RobolectricTestRunner.class)
public class MarketStorageTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.data("erp/getMarketList", SearchStorageTest.PAGE)
                .data("erp/moveMarketList", SearchStorageTest.PAGE)
                .data("erp/SearchList", SearchStorageTest.PAGE)
                .data("erp/storeList", "[]")
                .start();
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "u1");
        master(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Stored as ErpFragment stores the server's ERP master info. */
    private static void master(int illegal) {
        // sellerIllegalState decides the home's live controls: 0 shows img_open and hides ll_ill,
        // and 1 does the reverse.
        ErpMaster master = new ErpMaster();
        master.erpRole = "MASTER";
        master.sellerIllegalState = illegal;
        SharePreferenceUtils.putObject(MainApplication.getInstance(), Constan.ERPMASTER, master);
    }

    private MarketHomeStorageActivity openHome() {
        MarketHomeStorageActivity aty = Robolectric.buildActivity(MarketHomeStorageActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> Views.ready(aty, R.id.sw_rcy)));
        return aty;
    }

    /**
     * Recorded requests read as the path, a space, then the parameters, as in "im/sendCard
     * id=501". Matching path plus a space keeps a path from also counting requests to longer paths
     * that start with it.
     */
    private int sends(String path) {
        int n = 0;
        for (String s : server.sent) {
            if (s.startsWith(path + " ")) {
                n++;
            }
        }
        return n;
    }

    private static void tapFirstRow(RecyclerView list) {
        // Waits for row 0 to be bound, then taps its content view to pick that row.
        assertTrue(TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
    }

    @Test
    public void homeListsMarketGoods() {
        MarketHomeStorageActivity aty = openHome();
        assertTrue(TestServer.idleUntil(() -> Views.shows(aty, "LV包")));
        assertTrue(aty.findViewById(R.id.img_open).isShown());
        assertFalse(aty.findViewById(R.id.ll_ill).isShown());
    }

    @Test
    public void violatingShopCannotStartLive() {
        master(1);
        MarketHomeStorageActivity aty = openHome();
        assertTrue(aty.findViewById(R.id.ll_ill).isShown());
        assertFalse(aty.findViewById(R.id.img_open).isShown());
    }

    @Test
    public void anchorStartsMarketLive() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The auction answer supplies the ids checked below: auctionId 5, providerShopInfoId 9 and
        // broadcastRoomId 3.
        server.data("live/clickBroadcast", "{\"auction\":{\"auctionId\":5,\"anchorUid\":\"u1\",\"instructorUid\":\"u2\","
                + "\"providerShopInfoId\":9},\"broadcastRoom\":{\"broadcastRoomId\":3}}");
        MarketHomeStorageActivity aty = openHome();
        aty.findViewById(R.id.img_open).performClick();
        // peekNextStartedActivity waits for the intent without consuming it, so
        // getNextStartedActivity below still gets it.
        assertTrue(TestServer.idleUntil(() -> shadowOf(aty).peekNextStartedActivity() != null));
        assertTrue(server.sentTo("live/clickBroadcast").contains("type=HUNDRED_SCREENS"));
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("MarketPushLiveActivity"));
        // The extras carry auctionId as "id", providerShopInfoId as "info" and broadcastRoomId as
        // "obj", all as strings.
        assertEquals("5", next.getStringExtra("id"));
        assertEquals("9", next.getStringExtra("info"));
        assertEquals("3", next.getStringExtra("obj"));
    }

    @Test
    public void stockGoodPutOnMarketRefreshesHome() {
        server.reply("erp/UpCommodity", "{\"code\":200,\"msg\":\"上架成功\",\"data\":null}");
        MarketHomeStorageActivity home = openHome();
        home.findViewById(R.id.tv_option1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The picker opened by tv_option1 carries the title "移入商品".
        assertEquals("移入商品", intent.getStringExtra("title"));
        UpStorageGoodActivity up = Robolectric.buildActivity(UpStorageGoodActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> up.findViewById(R.id.sw_rcy) != null));
        tapFirstRow(up.findViewById(R.id.sw_rcy));
        up.findViewById(R.id.totalSelect).findViewById(R.id.next).performClick();
        assertTrue(TestServer.idleUntil(up::isFinishing));
        // Goods 7 is the first row of the page, and its id is sent as ids=7.
        assertTrue(server.sentTo("erp/UpCommodity").contains("ids=7"));
        // Two or more getMarketList requests mean the home loaded once on opening and again after
        // the picker finished.
        assertTrue(TestServer.idleUntil(() -> sends("erp/getMarketList") >= 2));
    }

    @Test
    public void failedPutOnMarketShowsMessageAndStays() {
        // With a code 500 reply, its msg becomes the toast and the picker stays open.
        server.reply("erp/UpCommodity", "{\"code\":500,\"msg\":\"商品已在集市\",\"data\":null}");
        // Opened without an intent, since only the picker's own handling of the failure is
        // checked.
        UpStorageGoodActivity up = Robolectric.buildActivity(UpStorageGoodActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> up.findViewById(R.id.sw_rcy) != null));
        tapFirstRow(up.findViewById(R.id.sw_rcy));
        up.findViewById(R.id.totalSelect).findViewById(R.id.next).performClick();
        assertTrue(TestServer.idleUntil(() -> "商品已在集市".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(up.isFinishing());
    }

    @Test
    public void marketGoodTakenDownRefreshesHome() {
        server.reply("erp/downCommodity", "{\"code\":200,\"msg\":\"下架成功\",\"data\":null}");
        MarketHomeStorageActivity home = openHome();
        home.findViewById(R.id.tv_option2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        MoveStorageGoodActivity down = Robolectric.buildActivity(MoveStorageGoodActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> down.findViewById(R.id.sw_rcy) != null));
        tapFirstRow(down.findViewById(R.id.sw_rcy));
        down.findViewById(R.id.totalSelect).findViewById(R.id.next).performClick();
        assertTrue(TestServer.idleUntil(down::isFinishing));
        // Taking down sends goods 7 as id=7.
        assertTrue(server.sentTo("erp/downCommodity").contains("id=7"));
        assertTrue(TestServer.idleUntil(() -> sends("erp/getMarketList") >= 2));
    }
}
