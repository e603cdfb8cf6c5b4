/*
 * Tests the stock detail screen StorageGoodInfoActivity for good 7 under Robolectric, with
 * erp/commodityDetail answering SearchStorageTest.GOOD. open passes id and index as the list
 * screen does and waits until the name view reads the good's name, so the detail fields are filled
 * before anything is checked. Each test grants its rights through Views.grant before opening, and
 * expects the price display and the stock popup to follow them. The stock popup is read through
 * Views.popup, and its save sends erp/editStock, whose reply updates the shown count.
 */
package com.zenvefen.aty.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.dialog.DialogViews;
import com.zenvefen.domain.ErpPermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorageGoodInfoTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.data("erp/commodityDetail", SearchStorageTest.GOOD).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened from a row of the stock list, as SearchStorageActivity does. */
    private StorageGoodInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorageGoodInfoActivity.class)
                .putExtra("id", "7").putExtra("index", 0);
        StorageGoodInfoActivity aty = Robolectric.buildActivity(StorageGoodInfoActivity.class, intent).setup().get();
        // The name check, not just the view existing, is what shows the detail reply has been
        // bound.
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.tv_name) != null
                && "LV包".equals(Views.text(aty, R.id.tv_name))));
        return aty;
    }

    @Test
    public void detailShowsTheGood() {
        StorageGoodInfoActivity aty = open();
        assertEquals("A001", Views.text(aty, R.id.tv_shop_code));
        // salesPrice "199.9" is expected to show as 199.
        assertEquals("199", Views.text(aty, R.id.salesPrice));
        // shoppePrice "-1" is expected to show as "--".
        assertEquals("--", Views.text(aty, R.id.shoppePrice));
        // Without the 成本价 right the cost is hidden behind 无权限. The next test shows the real value
        // "100" once that right is granted.
        assertEquals("无权限", Views.text(aty, R.id.costPrice));
        assertTrue(Views.text(aty, R.id.tv_count).contains("2"));
    }

    @Test
    public void costPriceShownWithItsRight() {
        Views.grant(ErpPermission.ErpPer.成本价);
        StorageGoodInfoActivity aty = open();
        assertEquals("100", Views.text(aty, R.id.costPrice));
    }

    @Test
    public void adjustStockSendsNewCountAndShowsReply() {
        Views.grant(ErpPermission.ErpPer.修改库存);
        StorageGoodInfoActivity aty = open();
        aty.findViewById(R.id.img_storage).performClick();
        View pop = Views.popup();
        // The popup opens on 减少 with img_add disabled, so the count can only be raised after
        // switching to 增加.
        assertTrue(((RadioButton) DialogViews.withText(pop, "减少")).isChecked());
        assertFalse(pop.findViewById(R.id.img_add).isEnabled());
        DialogViews.withText(pop, "增加").performClick();
        // One tap raises the count from 2 to 3.
        pop.findViewById(R.id.img_add).performClick();
        ((EditText) pop.findViewById(R.id.ed_content)).setText("盘点");
        // Stubbed just before save. Its reply carries commodityNum 3, which the last assertion
        // waits for on screen.
        server.data("erp/editStock", SearchStorageTest.GOOD.replace("\"commodityNum\":2", "\"commodityNum\":3"));
        pop.findViewById(R.id.save).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/editStock") != null));
        // num is the new total (2 + 1 = 3), not the change, and is followed by the remark and
        // clearType=1.
        assertTrue(server.sentTo("erp/editStock").contains("id=7&num=3&remark=盘点&clearType=1"));
        assertTrue(TestServer.idleUntil(() -> Views.text(aty, R.id.tv_count).contains("3")));
    }

    @Test
    public void adjustStockWithoutRemarkIsRefused() {
        Views.grant(ErpPermission.ErpPer.修改库存);
        StorageGoodInfoActivity aty = open();
        aty.findViewById(R.id.img_storage).performClick();
        View pop = Views.popup();
        // Saving with an empty remark must be refused.
        pop.findViewById(R.id.save).performClick();
        assertTrue(TestServer.idleUntil(() -> "请填写备注".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.sentTo("erp/editStock"));
    }

    @Test
    public void failedLoadShowsErrorView() {
        // A code 500 envelope with null data makes the detail load fail.
        server.reply("erp/commodityDetail", "{\"code\":500,\"msg\":\"商品不存在\",\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorageGoodInfoActivity.class).putExtra("id", "7");
        StorageGoodInfoActivity aty = Robolectric.buildActivity(StorageGoodInfoActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.button_content) != null
                && aty.findViewById(R.id.button_content).isShown()));
        // On failure the name is either not inflated or hidden behind the error view.
        assertTrue(aty.findViewById(R.id.tv_name) == null || !aty.findViewById(R.id.tv_name).isShown());
    }
}
