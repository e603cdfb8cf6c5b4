/*
 * Tests the stock list screen SearchStorageActivity and its keyword screen
 * SearchStorageRecordActivity under Robolectric against a stubbed TestServer. setUp stubs the
 * list, search-list, head-summary and warehouse endpoints, with both list replies returning PAGE,
 * which holds the one good GOOD. open builds the list, in pick mode when asked, and waits until a
 * row exists, so every test starts from a loaded first page. Tests then tap views and check the
 * recorded requests, started intents, activity results and toasts. GOOD and PAGE are also reused
 * by the other storage tests.
 */
package com.zenvefen.aty.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.domain.StoreGoodInfoCopy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchStorageTest {
    /**
     * Prices arrive as strings and shoppePrice is -1. The object has no nested object, so its only
     * '}' is its last character, which PutStorageTest relies on when splicing in fields.
     */
    static final String GOOD = "{\"id\":7,\"commodityName\":\"LV包\",\"shopCode\":\"A001\",\"salesPrice\":\"199.9\","
            + "\"costPrice\":\"100\",\"peerPrice\":\"150\",\"shoppePrice\":\"-1\",\"commodityNum\":2,"
            + "\"warehouseName\":\"一号仓\",\"commodityChannel\":\"回收\",\"createTime\":\"2026-12-01\",\"brandName\":\"LV\"}";
    /**
     * One page holding one record, with total and pages both 1.
     */
    static final String PAGE = "{\"records\":[" + GOOD + "],\"total\":1,\"pages\":1}";

    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.data("erp/commodityList", PAGE)
                .data("erp/commoditySearchList", PAGE)
                .data("erp/headInfo", "{\"stockNum\":5,\"onlineCost\":800,\"histroyNum\":3}")
                .data("erp/storeList", "[{\"warehouseId\":1,\"warehouseName\":\"一号仓\"}]")
                .start();
        Views.loadStaticData();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private SearchStorageActivity open(boolean pick) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchStorageActivity.class);
        if (pick) {
            // Pick mode is the boolean extra obj=true; browse mode sends no extra.
            intent.putExtra("obj", true);
        }
        SearchStorageActivity aty = Robolectric.buildActivity(SearchStorageActivity.class, intent).setup().get();
        // ll_content is the first row's view, so its presence means the first page has been bound.
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.ll_content) != null));
        return aty;
    }

    @Test
    public void browseShowsGoodsAndHeadThenOpensDetail() {
        SearchStorageActivity aty = open(false);
        // Waits for the head summary, whose stockNum 5 comes from the erp/headInfo stub.
        assertTrue(TestServer.idleUntil(() -> "5".equals(Views.text(aty, R.id.stockNum))));
        assertTrue(Views.shows(aty, "LV包"));
        // salesPrice "199.9" is expected to show as ¥199.
        assertTrue(Views.shows(aty, "¥199"));
        aty.findViewById(R.id.ll_content).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(StorageGoodInfoActivity.class.getName(), next.getComponent().getClassName());
        // The id is passed as the string "7", and index is the row position, 0 for the only row.
        assertEquals("7", next.getStringExtra("id"));
        // The default of -1 makes a missing index fail the assertion.
        assertEquals(0, next.getIntExtra("index", -1));
    }

    @Test
    public void pickModeReturnsTappedGoodToCaller() {
        SearchStorageActivity aty = open(true);
        aty.findViewById(R.id.ll_content).performClick();
        assertTrue(aty.isFinishing());
        // In pick mode, tapping a row ends the screen with result code 8001 and the tapped good as
        // a serialized StoreGoodInfoCopy under obj.
        assertEquals(8001, shadowOf(aty).getResultCode());
        StoreGoodInfoCopy good = (StoreGoodInfoCopy) shadowOf(aty).getResultIntent().getSerializableExtra("obj");
        assertEquals(7, good.id);
        // Pick mode never asks for the head summary.
        assertNull(server.sentTo("erp/headInfo"));
    }

    @Test
    public void sortTabAsksForThatColumn() {
        SearchStorageActivity aty = open(false);
        aty.findViewById(R.id.select2).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/commoditySearchList") != null));
        // The select2 tab sorts by stock count, sent as descs=commodity_num.
        assertTrue(server.sentTo("erp/commoditySearchList").contains("descs=commodity_num"));
    }

    @Test
    public void priceRangeWithMinAboveMaxIsRefused() {
        SearchStorageActivity aty = open(false);
        ((EditText) aty.findViewById(R.id.pr1)).setText("500");
        ((EditText) aty.findViewById(R.id.pr2)).setText("100");
        // With a minimum (500) above the maximum (100), confirming the filter must send no search.
        aty.findViewById(R.id.tv_draw1_option2).performClick();
        // This wait is not asserted itself; the two assertions after it decide the outcome.
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(server.sentTo("erp/commoditySearchList"));
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void printWithoutRightIsRefused() {
        // With no arguments, Views.grant leaves all 18 rights unset, so printing has no right.
        Views.grant();
        SearchStorageActivity aty = open(false);
        aty.findViewById(R.id.tv_print).performClick();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("很抱歉，您没有当前操作权限，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void keywordFoundOnRecordScreenFiltersTheList() {
        // The history reply holds one keyword, and total 1 tells the record screen the keyword has
        // matches.
        server.data("erp/getHistroySearch", "[\"LV\"]").data("erp/searchStorage", "{\"total\":1}");
        SearchStorageActivity aty = open(false);
        aty.findViewById(R.id.rll_search).performClick();
        Intent intent = shadowOf(aty).getNextStartedActivity();
        // Built from the intent the list screen actually started, so the record screen gets the
        // same extras the app passes.
        SearchStorageRecordActivity record = Robolectric.buildActivity(SearchStorageRecordActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> Views.ready(record, R.id.ed_search)));
        EditText ed = record.findViewById(R.id.ed_search);
        ed.setText("LV包");
        // The IME search action submits the keyword, as the keyboard's search key would.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestServer.idleUntil(record::isFinishing));
        assertTrue(server.sentTo("erp/searchStorage").contains("LV包"));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/commoditySearchList") != null));
        // After the record screen closes, the list filters by the keyword, sent as CommodityName,
        // and shows it in tv_search.
        assertTrue(server.sentTo("erp/commoditySearchList").contains("CommodityName=LV包"));
        assertEquals("LV包", Views.text(aty, R.id.tv_search));
    }

    @Test
    public void keywordWithNoMatchStaysOnRecordScreen() {
        // total 0 means no match for the keyword.
        server.data("erp/getHistroySearch", "[]").data("erp/searchStorage", "{\"total\":0}");
        SearchStorageActivity aty = open(false);
        // Opened directly with the searchtype extra the keyword search needs, instead of through
        // the list screen.
        Intent intent = new Intent(aty, SearchStorageRecordActivity.class).putExtra("searchtype", "searchStorage");
        SearchStorageRecordActivity record = Robolectric.buildActivity(SearchStorageRecordActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> Views.ready(record, R.id.ed_search)));
        EditText ed = record.findViewById(R.id.ed_search);
        ed.setText("无此物");
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestServer.idleUntil(() -> "暂无匹配内容".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(record.isFinishing());
        // No match means the list is never asked to filter.
        assertNull(server.sentTo("erp/commoditySearchList"));
    }
}
