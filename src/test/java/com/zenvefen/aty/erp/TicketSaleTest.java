/*
 * Tests of the sales order screen, which is opened either with a stock good in the "obj" extra or
 * empty and then filled by picking from stock. Helpers type the customer, tap popup rows for
 * option2 and option4, check a delivery radio and drive the date picker. Tapping tv_option then
 * either posts erp/salesOrder or shows a refusal toast. The tests read the posted body for the
 * customer, date, goods JSON, settlement, delivery, price and channel. They also check the toasts
 * for a missing customer or courier, and that the screen stays open after a refused reply.
 */
package com.zenvefen.aty.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.storage.SearchStorageActivity;
import com.zenvefen.aty.storage.Views;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.StoreGoodInfoCopy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 销售开单: a sales order for goods from stock. */
@RunWith(RobolectricTestRunner.class)
public class TicketSaleTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // erp/normalUserList answers with an empty list.
        server.data("erp/normalUserList", "[]").start();
        NewUserInfo user = new NewUserInfo();
        user.bossName = "李老板";
        // A user with a bossName is saved under Constan.USERINFO before any test builds its
        // activity.
        SharePreferenceUtils.putObject(MainApplication.getInstance(), Constan.USERINFO, user);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Parsed with fastjson. salesPrice "199" is the price the screen must show, and commodityNum 2
     * is the stock count, while the order sends num 1.
     */
    private static StoreGoodInfoCopy good() {
        return JSON.parseObject("{\"id\":7,\"commodityName\":\"LV包\",\"shopCode\":\"A001\",\"salesPrice\":\"199\","
                + "\"commodityNum\":2}", StoreGoodInfoCopy.class);
    }

    /** Opened from the goods detail's sell button, with the good as "obj". */
    private TicketSaleActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketSaleActivity.class).putExtra("obj", good());
        TicketSaleActivity aty = Robolectric.buildActivity(TicketSaleActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.tv_price) != null));
        return aty;
    }

    /**
     * Clicking the option opens a popup, and the tap lands on the given row index of that popup's
     * sw_data list.
     */
    private static void pick(TicketSaleActivity aty, int option, int row) {
        aty.findViewById(option).performClick();
        Views.tapRow(Views.popup().findViewById(R.id.sw_data), row);
    }

    /**
     * Position 0 selects the radio labelled 自提 and any other value selects 快递; every matching
     * radio under option5 is checked.
     */
    private static void delivery(TicketSaleActivity aty, int position) {
        ViewGroup option5 = aty.findViewById(R.id.option5);
        for (RadioButton rb : radios(option5)) {
            if (rb.getText().toString().equals(position == 0 ? "自提" : "快递")) {
                rb.setChecked(true);
            }
        }
    }

    /**
     * Collects depth-first in child order: a RadioButton is returned alone, a ViewGroup
     * contributes its descendants' radios, and any other view gives an empty list.
     */
    private static java.util.List<RadioButton> radios(View root) {
        java.util.List<RadioButton> list = new java.util.ArrayList<>();
        if (root instanceof RadioButton) {
            list.add((RadioButton) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                list.addAll(radios(((ViewGroup) root).getChildAt(i)));
            }
        }
        return list;
    }

    @Test
    public void orderForGoodIsSent() {
        server.reply("erp/salesOrder", "{\"code\":200,\"msg\":\"开单成功\",\"data\":null}");
        TicketSaleActivity aty = open();
        assertEquals("199", Views.text(aty, R.id.tv_price));
        Views.edit(aty.findViewById(R.id.option1)).setText("王先生");
        // These two picks produce the settlement 现金支付 and the channel 微信 that are checked in the
        // sent order.
        pick(aty, R.id.option2, 2);
        pick(aty, R.id.option4, 3);
        delivery(aty, 0);
        aty.findViewById(R.id.option8).performClick();
        // The latest dialog must be the date picker that option8 opened, or the cast fails.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is posted as 01.
        date.updateDate(2026, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the dialog to close so the chosen date is set before submitting.
        assertTrue(TestServer.idleUntil(() -> !date.isShowing()));
        aty.findViewById(R.id.tv_option).performClick();
        // The code-200 reply makes the activity finish, and only after that is the sent body read.
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        String sent = server.sentTo("erp/salesOrder");
        assertTrue(sent, sent.contains("customer=王先生"));
        // In the posted time value the date is followed by a space.
        assertTrue(sent, sent.contains("time=2026-01-05 "));
        // The goods JSON carries id 7 from the good, num 1 and price 199.
        assertTrue(sent, sent.contains("\"id\":7") && sent.contains("\"num\":1") && sent.contains("\"price\":199"));
        // Settlement and delivery are adjacent parameters, and delivery position 0 is sent as
        // OWN_EXTRACT.
        assertTrue(sent, sent.contains("settlement=现金支付&delivery=OWN_EXTRACT"));
        assertTrue(sent, sent.contains("price=199"));
        assertTrue(sent, sent.contains("channel=微信"));
    }

    @Test
    public void orderWithoutCustomerIsRefused() {
        TicketSaleActivity aty = open();
        aty.findViewById(R.id.tv_option).performClick();
        // Submitting before any field is filled stops at the customer check and posts nothing.
        assertTrue(TestServer.idleUntil(() -> "请输入销售客户".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.sentTo("erp/salesOrder"));
    }

    @Test
    public void expressOrderWithoutCourierIsRefused() {
        TicketSaleActivity aty = open();
        Views.edit(aty.findViewById(R.id.option1)).setText("王先生");
        pick(aty, R.id.option2, 2);
        pick(aty, R.id.option4, 3);
        delivery(aty, 1);
        // Choosing express shows option6, the courier choice, and leaving it unset blocks the
        // order with a toast.
        assertTrue(aty.findViewById(R.id.option6).isShown());
        aty.findViewById(R.id.tv_option).performClick();
        assertTrue(TestServer.idleUntil(() -> "请选择快递".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.sentTo("erp/salesOrder"));
    }

    @Test
    public void refusedOrderShowsServerMessageAndStays() {
        server.reply("erp/salesOrder", "{\"code\":400,\"msg\":\"库存不足\",\"data\":null}");
        TicketSaleActivity aty = open();
        Views.edit(aty.findViewById(R.id.option1)).setText("王先生");
        pick(aty, R.id.option2, 2);
        pick(aty, R.id.option4, 3);
        delivery(aty, 0);
        aty.findViewById(R.id.tv_option).performClick();
        // The msg of a code-400 reply is shown as the toast, and the screen stays open.
        assertTrue(TestServer.idleUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());
    }

    @Test
    public void goodPickedFromStockIsAdded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketSaleActivity.class);
        // There is no "obj" extra here, so the good area can only be filled from the picker's
        // result.
        TicketSaleActivity aty = Robolectric.buildActivity(TicketSaleActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.tv_right) != null));
        aty.findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(aty).getNextStartedActivityForResult().intent;
        assertEquals(SearchStorageActivity.class.getName(), pick.getComponent().getClassName());
        // The stock search is started for a result, with the boolean extra "obj" set to true.
        assertTrue(pick.getBooleanExtra("obj", false));
        // The result comes back with result code 8001 and the good in "obj", after which the price
        // shows and ll_good_info becomes visible.
        shadowOf(aty).receiveResult(pick, 8001, new Intent().putExtra("obj", good()));
        assertTrue(TestServer.idleUntil(() -> "199".equals(Views.text(aty, R.id.tv_price))));
        assertTrue(aty.findViewById(R.id.ll_good_info).isShown());
    }
}
