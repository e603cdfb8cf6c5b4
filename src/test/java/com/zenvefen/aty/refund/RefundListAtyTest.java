/*
 * Runs the refund message list hosted by RefundListAty against a local TestServer. Setup stores a
 * uid and a user object in shared preferences before any screen opens. Each test serves one page
 * of messages from refund/buyMsg and waits until the first row is bound, then taps it. A refund
 * message opens its refund result and marks the message read, while a promotion message is only
 * marked read.
 */
package com.zenvefen.aty.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The refund messages (RefundMsgFragment) in their host, as "我的" opens them. */
@RunWith(RobolectricTestRunner.class)
public class RefundListAtyTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The user object and the uid "99" are stored before the screen opens, so they are in
        // place when it loads.
        NewUserInfo user = new NewUserInfo();
        user.bossName = "张三";
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "99");
        SharePreferenceUtils.putObject(MainApplication.getInstance(), Constan.USERINFO, user);
    }

    @After
    public void tearDown() throws Exception {
        ScreenText.closeAll();
        server.stop();
    }

    @Test
    public void buyerOpensARefundFromItsMessage() {
        // One record, with a refund title and order detail id 12.
        server.data("refund/buyMsg", """
                {"total":1,"records":[{"id":31,"messageTitle":"OFFLINE_REFUND_PC","messageContent":"平台已同意退款",
                 "createTime":"2026-12-05 10:00:00","orderDetailId":12,"ticketsNum":0,"status":0}]}""");
        // isSeller false selects the buyer's messages.
        RefundListAty a = ScreenText.open(RefundListAty.class, new Intent().putExtra("isSeller", false));
        RecyclerView list = a.findViewById(R.id.sw_rcy);
        // Rows are bound after the reply arrives, so the wait checks both the holder and its
        // content view.
        assertTrue(TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content) != null));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("平台已同意退款", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // For this refund message, the tv_refuse view is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_refuse).getVisibility());
        // The first page is requested with the buyer flag taken from the extra.
        assertTrue(server.sentTo("refund/buyMsg").contains("page=1&isSeller=false"));
        ScreenText.tap(ScreenText.find(row, "平台已同意退款"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RefundResultAty.class.getName(), next.getComponent().getClassName());
        // The numeric orderDetailId 12 is passed on to RefundResultAty as the string "12".
        assertEquals("12", next.getStringExtra("obj"));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("refund/read") != null));
        // Marking read is sent after the screen opens, with message id 31 and the same buyer flag.
        assertEquals("refund/read isSeller=false&id=31", server.sentTo("refund/read"));
    }

    @Test
    public void aPromotionMessageIsOnlyMarkedRead() {
        // A coupon message with orderDetailId 0 and one ticket.
        server.data("refund/buyMsg", """
                {"total":1,"records":[{"id":32,"messageTitle":"GET_TICKIES","messageContent":"送券",
                 "createTime":"2026-12-05 10:00:00","orderDetailId":0,"ticketsNum":1,"status":1}]}""");
        RefundListAty a = ScreenText.open(RefundListAty.class, new Intent().putExtra("isSeller", false));
        RecyclerView list = a.findViewById(R.id.sw_rcy);
        assertTrue(TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content) != null));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // No action view is shown for this kind of message.
        assertEquals(View.GONE, row.findViewById(R.id.tv_option).getVisibility());
        row.findViewById(R.id.ll_content).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("refund/read") != null));
        // The tap sends only the read request and opens no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
