/*
 * Robolectric tests of the live-auction warehouse home MultilLiveHomeStorageActivity, and of
 * MultiLiveUpActivity, which moves stock goods into it. setUp stubs the auction info, both goods
 * lists and an empty store list, and stores uid u1 with an ErpMaster of role MASTER. openHome
 * opens the home for warehouse 12 and waits until the first page shows LV包. The tests check
 * request parameters, tab switching and the hand-off between screens through intent extras.
 */
package com.zenvefen.aty.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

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

/** The live-auction warehouse (ErpFragment opens it with the auction's warehouseId) and adding goods to it. */
@RunWith(RobolectricTestRunner.class)
public class LiveStorageTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.data("erp/getFixedAuction", "{\"tip\":\"今晚8点开播\",\"warehouse\":{\"warehouseName\":\"直播仓\"}}")
                .data("erp/LiveList", SearchStorageTest.PAGE)
                .data("erp/SearchList", SearchStorageTest.PAGE)
                .data("erp/storeList", "[]")
                .start();
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "u1");
        ErpMaster master = new ErpMaster();
        master.erpRole = "MASTER";
        // Stored under Constan.ERPMASTER before any screen opens, since each test opens its
        // screens after setUp.
        SharePreferenceUtils.putObject(MainApplication.getInstance(), Constan.ERPMASTER, master);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MultilLiveHomeStorageActivity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultilLiveHomeStorageActivity.class).putExtra("id", "12");
        MultilLiveHomeStorageActivity aty = Robolectric.buildActivity(MultilLiveHomeStorageActivity.class, intent).setup().get();
        // LV包 must be in SearchStorageTest.PAGE, the stubbed LiveList answer, so its appearance
        // means the first page is bound.
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.sw_rcy) != null && Views.shows(aty, "LV包")));
        return aty;
    }

    @Test
    public void homeShowsWarehouseTipAndOwnGoods() {
        MultilLiveHomeStorageActivity aty = openHome();
        assertTrue(server.sentTo("erp/getFixedAuction").contains("warehouseId=12"));
        // The list request spells the parameter WarehouseId with a capital W, unlike warehouseId
        // on getFixedAuction. type=0 is the opening tab; rb2 switches to type=1.
        assertTrue(server.sentTo("erp/LiveList").contains("WarehouseId=12"));
        assertTrue(server.sentTo("erp/LiveList").contains("type=0"));
        assertTrue(Views.shows(aty, "直播仓"));
        assertEquals("今晚8点开播", Views.text(aty, R.id.tv_hint));
        aty.findViewById(R.id.ll_content).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(StorageGoodInfoActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the row opens its details with goods id "7" and the hidebotttom flag set.
        assertEquals("7", next.getStringExtra("id"));
        assertTrue(next.getBooleanExtra("hidebotttom", false));
    }

    @Test
    public void resultsTabShowsBuyerCards() {
        MultilLiveHomeStorageActivity aty = openHome();
        server.data("erp/LiveList", "{\"records\":[{\"prdName\":\"翡翠镯\",\"belongPrice\":\"880\",\"belongShopInfoId\":3,"
                + "\"belongShopInfoName\":\"张三\",\"quality\":\"九成新\"}],\"total\":1}");
        // Clearing the record makes the LiveList request found below the one caused by the tab
        // switch.
        server.sent.clear();
        ((RadioButton) aty.findViewById(R.id.rb2)).setChecked(true);
        assertTrue(TestServer.idleUntil(() -> Views.shows(aty, "翡翠镯")));
        assertTrue(server.sentTo("erp/LiveList").contains("type=1"));
        // The buyer label joins belongShopInfoId and belongShopInfoName: 3 and 张三 give "买家: 3-张三".
        assertTrue(Views.shows(aty, "买家: 3-张三"));
        assertTrue(Views.shows(aty, "880"));
    }

    @Test
    public void stockGoodAddedToLiveWarehouseRefreshesHome() {
        server.data("erp/moveStock", "null");
        MultilLiveHomeStorageActivity home = openHome();
        home.findViewById(R.id.tv_option1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The warehouse id "12" from the home's intent is passed on to the picker.
        assertEquals("12", intent.getStringExtra("id"));
        MultiLiveUpActivity up = Robolectric.buildActivity(MultiLiveUpActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> up.findViewById(R.id.sw_rcy) != null
                && ((RecyclerView) up.findViewById(R.id.sw_rcy)).findViewHolderForAdapterPosition(0) != null));
        server.sent.clear();
        ((RecyclerView) up.findViewById(R.id.sw_rcy)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.content).performClick();
        up.findViewById(R.id.totalSelect).findViewById(R.id.next).performClick();
        assertTrue(TestServer.idleUntil(up::isFinishing));
        // Picking row 0 and tapping next moves goods 7 into warehouse 12 and finishes the picker.
        assertTrue(server.sentTo("erp/moveStock").contains("ids=7&warehouseId=12"));
        // The record was cleared before the move, so any LiveList request now shows that the home
        // reloaded its list.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/LiveList") != null));
    }
}
