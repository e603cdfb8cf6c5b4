/*
 * Builds CountDownDiaLog and WatchLiveGoodListDialog on HintPriActivity's fl_main. A main-looper
 * Handler is passed in, and it records each message it receives as what:obj in sentToHost; the
 * hold-to-buy tests read their results from that list. The viewer's uid 9 is stored before the
 * activity is built. open serves one good whose explainUserIds decides the state of the ask
 * button. Touch events are sent straight to the buy button through dispatchTouchEvent, so each
 * test drives the down, move and up sequence by hand.
 */
package com.zenvefen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.priv.HintPriActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's goods list in a fixed-price live (WatchLiveGoodListDialog) with its hold-to-buy
 * progress (CountDownDiaLog), built as the live page builds them (NormalLiveDetailFragment), on a plain
 * app screen: the dialogs need only a BaseCordinActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerGoodListDialogTest {
    private final TestServer server = new TestServer();
    /**
     * Each message the dialog sends to its handler, formatted as what:obj, in arrival order.
     */
    private final List<String> sentToHost = new ArrayList<>();
    private HintPriActivity host;
    private CountDownDiaLog countDown;
    private WatchLiveGoodListDialog dialog;

    @Before
    public void setUp() throws Exception {
        server.start();
        // uid 9 is the viewer whose id the ask tests compare against explainUserIds.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "uid", "9");
        host = Robolectric.buildActivity(HintPriActivity.class).setup().get();
        host.mApp.power.setSign(true);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sentToHost.add(msg.what + ":" + msg.obj);
            }
        };
        // The supplier returns 12, which the progress popup shows as 12人正在和您竞争该商品.
        countDown = new CountDownDiaLog(host, host.fl_main, () -> "12");
        // initProgress is called on the countdown before the list dialog takes it.
        countDown.initProgress();
        dialog = new WatchLiveGoodListDialog(host, host.fl_main, countDown, handler);
        // room99 is the room the explain request must name.
        dialog.setChatRoomId("room99");
        dialog.setProId("12");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Serves one good, id 3, then opens the list for live 99 and waits until the good's name 围巾
     * appears. explainUserIds is spliced into the JSON text exactly as given.
     */
    private View open(String explainUserIds) {
        server.data("live/getLiveGoodListDetail", "{\"commodityList\":{\"total\":1,\"records\":[{\"id\":3,\"number\":5,"
                + "\"commodityName\":\"围巾\",\"commodityNum\":1,\"commodityPurity\":\"S级\",\"strtPrice\":260,"
                + "\"livePrice\":\"260\",\"explainUserIds\":\"" + explainUserIds + "\"}]}}");
        dialog.showFixedGoodListDialog("99");
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = p.getContentView();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(v).contains("围巾")));
        return v;
    }

    /**
     * Sends a single event at view-local x, y, with the down time and event time both set to now
     * and metaState 0.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The list shows the room's goods; "求讲解" asks the anchor to explain the good. */
    @Test
    public void askForExplanation() {
        server.data("live/pleaseExplain", "null");
        // "5,7" does not contain the viewer 9, so the button is expected to read 求讲解 and stay
        // tappable.
        View v = open("5,7");
        assertTrue(server.sentTo("live/getLiveGoodListDetail").contains("99"));
        assertTrue(DialogViews.text(v).contains("数量: x1"));
        assertEquals("求讲解", DialogViews.text(v.findViewById(R.id.tv_ask)).trim());
        v.findViewById(R.id.rll_ask).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/pleaseExplain") != null));
        String sent = server.sentTo("live/pleaseExplain");
        // The request must name the good's id 3 and the room room99.
        assertTrue(sent, sent.contains("3") && sent.contains("room99"));
    }

    /** A viewer who already asked sees "已预约" and cannot ask again. */
    @Test
    public void alreadyAskedShowsBooked() {
        // "5,9" contains the viewer 9, so the button reads 已预约 and is disabled.
        View v = open("5,9");
        assertEquals("已预约", DialogViews.text(v.findViewById(R.id.tv_ask)).trim());
        assertFalse(v.findViewById(R.id.rll_ask).isEnabled());
    }

    /** Holding the buy button shows the competition popup and starts the progress for this good; releasing stops it. */
    @Test
    public void holdToBuyStartsAndStopsProgress() {
        View v = open("");
        View get = v.findViewById(R.id.get);
        touch(get, MotionEvent.ACTION_DOWN, 0, 0);
        // The wait's result is not asserted; the next line fails if nothing arrived.
        TestServer.idleUntil(() -> !sentToHost.isEmpty());
        // what 1 with the good's id 3 as obj starts the progress for that good.
        assertEquals("1:3", sentToHost.get(0));
        PopupWindow progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(progress.isShowing());
        assertTrue(DialogViews.text(progress.getContentView()).contains("12人正在和您竞争该商品"));
        touch(get, MotionEvent.ACTION_UP, 0, 0);
        TestServer.idleUntil(() -> sentToHost.size() > 1);
        // Releasing sends what 2 with no obj, which stops the progress.
        assertEquals("2:null", sentToHost.get(1));
    }

    /** Sliding the finger off the button, to any side, stops the progress. */
    @Test
    public void slidingOffLeftStopsProgress() {
        View v = open("");
        View get = v.findViewById(R.id.get);
        touch(get, MotionEvent.ACTION_DOWN, 0, 0);
        // A move to x = -20 lies left of the button's origin, outside its bounds, and must stop
        // the progress as a release does.
        touch(get, MotionEvent.ACTION_MOVE, -20, 0);
        TestServer.idleUntil(() -> sentToHost.size() > 1);
        assertEquals("2:null", sentToHost.get(1));
    }
}
