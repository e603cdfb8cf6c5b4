/*
 * Robolectric tests of the three-step batch move and of the picker's print mode.
 * RemoveStorageGoodActivity picks the goods, SelectStorageActivity picks a warehouse and a remark,
 * and OptionStorageResultActivity sends the move and shows its result. Each step is opened
 * directly with the extras that the previous step is checked to pass, so the chain is checked one
 * link at a time. setUp serves two goods and two warehouses.
 */
package com.zenvefen.aty.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Batch move (pick goods, pick the warehouse, move) and picking goods to print. */
@RunWith(RobolectricTestRunner.class)
public class MoveStorageFlowTest {
    /**
     * The two goods are built from SearchStorageTest.GOOD: the original with id 7 and name LV包,
     * and a copy with id 8 and name GUCCI包, on one page.
     */
    private static final String TWO = "{\"records\":[" + SearchStorageTest.GOOD + ","
            + SearchStorageTest.GOOD.replace("\"id\":7", "\"id\":8").replace("LV包", "GUCCI包")
            + "],\"total\":2,\"pages\":1}";
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // The warehouses are 一号仓 with id 1 and 二号仓 with id 2; the second is the one picked later.
        server.data("erp/SearchList", TWO)
                .data("erp/storeList", "[{\"warehouseId\":1,\"warehouseName\":\"一号仓\"},{\"warehouseId\":2,\"warehouseName\":\"二号仓\"}]")
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The boolean extra "obj" set to true puts the picker in print mode, which adds isPrint=true
     * to the search request. Without it, the picker feeds the move flow.
     */
    private RemoveStorageGoodActivity openPicker(boolean print) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveStorageGoodActivity.class);
        if (print) {
            intent.putExtra("obj", true);
        }
        RemoveStorageGoodActivity aty = Robolectric.buildActivity(RemoveStorageGoodActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.content) != null));
        return aty;
    }

    /**
     * Taps the content view of each of the first n rows. The rows must already be bound, and
     * openPicker waits for a content view before returning.
     */
    private static void tapAll(RecyclerView list, int n) {
        for (int i = 0; i < n; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.content);
            row.performClick();
        }
    }

    @Test
    public void pickedGoodsGoToWarehouseStep() {
        RemoveStorageGoodActivity aty = openPicker(false);
        // select in the bottom bar picks every goods, so next passes both ids joined by a comma,
        // "7,8".
        aty.findViewById(R.id.totalSelect).findViewById(R.id.select).performClick();
        aty.findViewById(R.id.totalSelect).findViewById(R.id.next).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(SelectStorageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7,8", next.getStringExtra("obj"));
    }

    @Test
    public void nextWithNothingPickedIsRefused() {
        RemoveStorageGoodActivity aty = openPicker(false);
        aty.findViewById(R.id.totalSelect).findViewById(R.id.next).performClick();
        // With nothing picked, next only shows a toast and starts no screen.
        assertTrue(TestServer.idleUntil(() -> "请先选择商品".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void printModeSendsPickedGoodsToPreview() {
        RemoveStorageGoodActivity aty = openPicker(true);
        assertTrue(server.sentTo("erp/SearchList").contains("isPrint=true"));
        // Only row 0, LV包, is picked.
        tapAll(aty.findViewById(R.id.sw_rcy), 1);
        aty.findViewById(R.id.totalSelect).findViewById(R.id.next).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("PrintPreviewActivity"));
        // In print mode the "obj" extra carries the goods data by name: it includes the picked
        // goods and not the other.
        assertTrue(next.getStringExtra("obj").contains("LV包"));
        assertTrue(!next.getStringExtra("obj").contains("GUCCI包"));
    }

    @Test
    public void warehouseAndRemarkGoToMoveStep() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStorageActivity.class).putExtra("obj", "7,8");
        SelectStorageActivity aty = Robolectric.buildActivity(SelectStorageActivity.class, intent).setup().get();
        // The count shows how many ids the comma list holds: "7,8" gives 2.
        assertTrue(TestServer.idleUntil(() -> Views.ready(aty, R.id.count)));
        assertEquals("2", Views.text(aty, R.id.count));
        aty.findViewById(R.id.option1).performClick();
        // Row 1 of the popup is the second warehouse, 二号仓 with id 2.
        Views.tapRow(Views.popup().findViewById(R.id.sw_data), 1);
        Views.edit(aty.findViewById(R.id.option2)).setText("换季");
        aty.findViewById(R.id.next).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(OptionStorageResultActivity.class.getName(), next.getComponent().getClassName());
        // The extras change meaning at this step. "obj" now carries the warehouse id 2 and the
        // goods ids move to "id"; the remark goes as "info" and the warehouse name as "index".
        assertEquals("7,8", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("obj"));
        assertEquals("换季", next.getStringExtra("info"));
        assertEquals("二号仓", next.getStringExtra("index"));
    }

    @Test
    public void moveWithoutWarehouseIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStorageActivity.class).putExtra("obj", "7");
        SelectStorageActivity aty = Robolectric.buildActivity(SelectStorageActivity.class, intent).setup().get();
        // Without a picked warehouse, next is refused with a toast and no screen starts.
        assertTrue(TestServer.idleUntil(() -> Views.ready(aty, R.id.next)));
        aty.findViewById(R.id.next).performClick();
        assertTrue(TestServer.idleUntil(() -> "请选择移入的仓库".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void moveIsSentAndItsResultShown() {
        server.reply("erp/moveStock", "{\"code\":200,\"msg\":\"移库成功\",\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionStorageResultActivity.class)
                .putExtra("id", "7,8").putExtra("obj", "2").putExtra("info", "换季").putExtra("index", "二号仓");
        OptionStorageResultActivity aty = Robolectric.buildActivity(OptionStorageResultActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> Views.ready(aty, R.id.tv_hint)));
        // The move request carries the goods ids and the remark taken from the extras.
        assertTrue(server.sentTo("erp/moveStock").contains("7,8"));
        assertTrue(server.sentTo("erp/moveStock").contains("换季"));
        assertEquals("移库成功", Views.text(aty, R.id.tv_title));
        // The title is the reply's msg, and the hint wraps the name from "index": 二号仓 gives
        // "移入仓库[二号仓]".
        assertEquals("移入仓库[二号仓]", Views.text(aty, R.id.tv_hint));
        // Tapping tv_option closes the result screen.
        aty.findViewById(R.id.tv_option).performClick();
        assertTrue(aty.isFinishing());
    }
}
