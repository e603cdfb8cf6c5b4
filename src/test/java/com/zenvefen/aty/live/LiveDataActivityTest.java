/*
 * Robolectric tests for the summary screen shown after a live ends. open stubs live/getEndLiveInfo
 * for room 88 with a room type, adding the ispush and isadmin extras for the anchor. It then waits
 * until tv_name is set. A viewer sees the summary, a grid of other rooms and a feedback dialog.
 * The anchor sees only a finish button. A refused summary shows the error view.
 */
package com.zenvefen.aty.live;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveDataActivityTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private LiveDataActivity open(boolean admin, String type) {
        // seeUser 12 and during feed the viewer count and duration texts. type decides whether the
        // duration shows: HUNDRED_SCREENS hides it.
        server.data("live/getEndLiveInfo", "{\"logo\":\"http://img/a.png\",\"name\":\"老王直播间\",\"seeUser\":12,"
                + "\"type\":\"" + type + "\",\"during\":\"01:20:00\"}");
        Intent intent = new Intent().putExtra("id", "88");
        // A viewer gets neither extra; the anchor gets both.
        if (admin) {
            intent.putExtra("ispush", true).putExtra("isadmin", true);
        }
        LiveDataActivity aty = Robolectric.buildActivity(LiveDataActivity.class, intent).setup().get();
        // Tests read tv_name right after open, so open waits until the field is set.
        assertTrue(TestServer.idleUntil(() -> aty.tv_name != null));
        return aty;
    }

    private static String text(android.app.Activity aty, int id) {
        return ((TextView) aty.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as above, but under any view, such as one grid cell.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Job: a viewer sees the summary of the ended live and jumps to another room from the grid. */
    @Test
    public void viewerSeesSummaryAndOpensAnotherRoom() {
        // One HUNDRED_SCREENS room with id 5. Opening it passes info true and finishes this
        // screen.
        server.data("live/broadcastingList", "{\"broadcasting\":{\"records\":[{\"auctionId\":5,\"auctionName\":\"百屏五号\","
                + "\"type\":\"HUNDRED_SCREENS\",\"userInTip\":\"30人\",\"heardTag\":\"热卖\"}]}}");
        LiveDataActivity aty = open(false, "BROADCAST");

        assertTrue(server.sentTo("live/getEndLiveInfo").contains("id=88"));
        assertEquals("老王直播间", text(aty, R.id.tv_name));
        assertEquals("12人观看", text(aty, R.id.tv_count));
        assertEquals("直播时长: 01:20:00", text(aty, R.id.tv_time));
        assertEquals(View.GONE, aty.findViewById(R.id.ll_admin).getVisibility());

        RecyclerView grid = aty.findViewById(R.id.sw_rcy);
        // The grid creates its cells only on layout, so the test waits for the first child.
        assertTrue(TestServer.idleUntil(() -> grid.getChildCount() > 0));
        View cell = grid.getChildAt(0);
        assertEquals("百屏五号", text(cell, R.id.name));
        assertEquals("热卖", text(cell, R.id.tv_bq));
        cell.findViewById(R.id.rrl_content).performClick();

        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(WatchLiveListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        assertTrue("a market room opens as a market live", next.getBooleanExtra("info", false));
        assertTrue(aty.isFinishing());
    }

    /** Job: a viewer sends feedback about the live; the server's answer is shown. */
    @Test
    public void feedbackIsSentAndAnswered() {
        server.data("live/broadcastingList", "{\"broadcasting\":{\"records\":[]}}");
        server.reply("live/liveReport", "{\"code\":200,\"msg\":\"感谢反馈\",\"data\":null}");
        LiveDataActivity aty = open(false, "SPECIAL_LIVE");

        aty.findViewById(R.id.tv_feed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ed_content)).setText("  画面卡顿  ");
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertTrue(TestServer.idleUntil(() -> "感谢反馈".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.sentTo("live/liveReport").contains("content=画面卡顿"));
        // A successful reply closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        server.data("live/broadcastingList", "{\"broadcasting\":{\"records\":[]}}");
        LiveDataActivity aty = open(false, "SPECIAL_LIVE");

        aty.findViewById(R.id.tv_feed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_content)).setText("   ");
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("请填写要反馈的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(server.sentTo("live/liveReport"));
    }

    @Test
    public void failedFeedbackShowsServerMessage() {
        server.data("live/broadcastingList", "{\"broadcasting\":{\"records\":[]}}");
        // On code 500 the server's msg is shown as the toast.
        server.reply("live/liveReport", "{\"code\":500,\"msg\":\"提交太频繁\",\"data\":null}");
        LiveDataActivity aty = open(false, "SPECIAL_LIVE");

        aty.findViewById(R.id.tv_feed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_content)).setText("声音小");
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertTrue(TestServer.idleUntil(() -> "提交太频繁".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The anchor (admin) gets a finish button instead of the room grid; a market live shows no duration. */
    @Test
    public void adminSeesFinishButtonOnly() {
        LiveDataActivity aty = open(true, "HUNDRED_SCREENS");

        assertEquals(View.VISIBLE, aty.findViewById(R.id.ll_admin).getVisibility());
        assertEquals(View.GONE, aty.findViewById(R.id.ll_noadmin).getVisibility());
        assertEquals(View.GONE, aty.findViewById(R.id.back).getVisibility());
        // The duration is INVISIBLE rather than GONE for this room type.
        assertEquals(View.INVISIBLE, aty.findViewById(R.id.tv_time).getVisibility());
        // The anchor's screen never asks for the room list, so this test stubs none.
        assertNull("no room list for the anchor", server.sentTo("live/broadcastingList"));

        aty.findViewById(R.id.tv_finish).performClick();
        assertTrue(aty.isFinishing());
    }

    @Test
    public void refusedSummaryShowsErrorView() {
        server.reply("live/getEndLiveInfo", "{\"code\":500,\"msg\":\"直播不存在\",\"data\":null}");
        // Built directly, without open, because open would stub a successful summary.
        LiveDataActivity aty = Robolectric.buildActivity(LiveDataActivity.class,
                new Intent().putExtra("id", "88")).setup().get();

        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.button_content).isShown()));
        assertTrue(aty.findViewById(R.id.button_content).isShown());
        View name = aty.findViewById(R.id.tv_name);
        // The name view may be absent or merely hidden; either is accepted.
        assertTrue(name == null || !name.isShown());
        assertNotNull(aty.findViewById(R.id.tv_kf));
    }
}
