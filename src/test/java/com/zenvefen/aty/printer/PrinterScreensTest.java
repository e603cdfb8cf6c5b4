/*
 * Walks the label printing flow through its three screens, each opened directly with intent
 * extras. The preview screen toggles label fields and passes the goods JSON and the chosen fields
 * to the printer choice. The printer choice lists Bluetooth devices from simulated ACTION_FOUND
 * broadcasts, ordered by signal, and passes the picked address on. The print screen writes one
 * label per goods item through BluetoothPort. The extras carry data between screens: "obj" holds
 * the goods, "id" the field list and "info" the printer address.
 */
package com.zenvefen.aty.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gprinter.io.BluetoothPort;
import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

/** Label printing: choose the label fields, pick a Bluetooth printer, print each goods item. */
@RunWith(RobolectricTestRunner.class)
public class PrinterScreensTest {
    /**
     * Two goods items, so a full print run makes two writes; both share one brand text, so a
     * single check shows the brand was left off.
     */
    private static final String GOODS = """
            [{"id":1,"commodityName":"龙年纪念币","brandName":"央行","shopPrice":"120"},
             {"id":2,"commodityName":"熊猫银币","brandName":"央行","shopPrice":"300"}]""";

    @After
    public void tearDown() {
        ScreenText.closeAll();
    }

    @Test
    public void chosenFieldsShowInThePreviewAndGoToThePrinterChoice() {
        PrintPreviewActivity a = ScreenText.open(PrintPreviewActivity.class, new Intent().putExtra("obj", GOODS));
        View screen = a.getWindow().getDecorView();
        // The brand field starts hidden in the preview.
        assertEquals(View.GONE, a.findViewById(R.id.brand).getVisibility());
        // Tapping the field's label switches it on, and settle lets the view update.
        ScreenText.find(screen, "商品品牌").performClick();
        ScreenText.settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.brand).getVisibility());
        a.findViewById(R.id.tv_print).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPrinterActivity.class.getName(), next.getComponent().getClassName());
        // The goods JSON is forwarded unchanged, string for string.
        assertEquals(GOODS, next.getStringExtra("obj"));
        JSONArray fields = JSON.parseArray(next.getStringExtra("id"));
        // The field list is a JSON array of objects with key and isSelect; the brand is the sixth
        // entry, index 5, and is now selected.
        assertTrue(fields.getJSONObject(5).getBooleanValue("isSelect"));
        assertEquals("商品品牌", fields.getJSONObject(5).getString("key"));
    }

    @Test
    public void theGoodsNameStaysOnTheLabel() {
        PrintPreviewActivity a = ScreenText.open(PrintPreviewActivity.class, new Intent().putExtra("obj", GOODS));
        ScreenText.find(a.getWindow().getDecorView(), "商品名称").performClick();
        ScreenText.settle();
        // After a tap on its label, the name field is still visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.name).getVisibility());
    }

    private static void found(String mac, String name, short rssi) {
        // Builds the device from the default adapter, names it through its shadow, then broadcasts
        // it with an RSSI extra as a scan would report it.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, rssi));
        ScreenText.settle();
    }

    private SelectPrinterActivity openPrinterChoice() {
        // Location and storage permissions are granted and Bluetooth is switched on before the
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // An empty field list "[]" is enough, since only the printer choice is exercised.
        return ScreenText.open(SelectPrinterActivity.class, new Intent().putExtra("obj", GOODS).putExtra("id", "[]"));
    }

    @Test
    public void userPicksTheFoundPrinterToPrintOn() {
        SelectPrinterActivity a = openPrinterChoice();
        found("00:11:22:33:44:01", "远处打印机", (short) -100);
        found("00:11:22:33:44:02", "近处打印机", (short) -45);
        ListView list = a.findViewById(R.id.sw_rcy);
        // Each distinct address gives one row.
        assertEquals(2, list.getAdapter().getCount());
        // Rows are ordered by signal: -45 is stronger than -100, so the near printer, :02, sits at
        // position 0 and is the one picked.
        shadowOf(list).performItemClick(0);
        // a stronger printer found later goes to the top, and the pick stays on the chosen one
        found("00:11:22:33:44:03", "更近的打印机", (short) -30);
        a.findViewById(R.id.tv_print).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), next.getComponent().getClassName());
        // The picked printer's address goes on in "info"; it is still :02 although the -30 device
        // now sits above it.
        assertEquals("00:11:22:33:44:02", next.getStringExtra("info"));
        assertEquals(GOODS, next.getStringExtra("obj"));
    }

    @Test
    public void turningBluetoothOffClosesThePrinterChoice() {
        SelectPrinterActivity a = openPrinterChoice();
        // A STATE_OFF broadcast from the adapter ends the screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ScreenText.settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachGoodsItemIsPrintedAsALabel() {
        // The write count is read first, so the checks below only consider writes made by this
        // print run.
        int before = BluetoothPort.getWritten().size();
        // Only the name field is selected; the brand is not.
        String fields = "[{\"key\":\"商品名称\",\"isSelect\":true},{\"key\":\"商品品牌\",\"isSelect\":false}]";
        ScreenText.open(PrintActivity.class, new Intent().putExtra("obj", GOODS).putExtra("id", fields)
                .putExtra("info", "00:11:22:33:44:02"));
        // Two goods items give two writes, waited for relative to the starting count.
        assertTrue(TestServer.idleUntil(() -> BluetoothPort.getWritten().size() == before + 2));
        // Each write is decoded as GB18030, the encoding the label text is expected in.
        String labels = new String(BluetoothPort.getWritten().get(before), Charset.forName("GB18030"))
                + new String(BluetoothPort.getWritten().get(before + 1), Charset.forName("GB18030"));
        assertTrue(labels, labels.contains("龙年纪念币") && labels.contains("熊猫银币"));
        // The unselected brand text appears in neither label.
        assertFalse(labels, labels.contains("央行"));
        ScreenText.settle();
        // A success toast follows the writes.
        assertEquals("成功打印", ShadowToast.getTextOfLatestToast());
    }
}
