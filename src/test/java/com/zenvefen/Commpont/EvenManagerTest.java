/*
 * Robolectric tests that post a "startTicket" EventMsg on the default EventBus and check where it
 * lands. The application's even object must take the imgCover, canShow and typeRule values, and
 * MainActivity must show its ad_gif view. A second screen, FeedBackActivity, must show a
 * dialogplus container for typeRule 2 but not 3, and none when canShow is false. Each test starts
 * a TestServer that answers user/totallist so MainActivity can load, and stops it afterwards.
 */
package com.zenvefen.Commpont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.FeedBackActivity;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A.16 event state: a started event reaches the shared state, the home popup and the top banner. */
@RunWith(RobolectricTestRunner.class)
public class EvenManagerTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // start() also empties the default EventBus's subscriber maps, so only screens built in
        // this test receive the posted event.
        server.data("user/totallist", "{\"wgtNew\":{\"version\":\"1\"},\"button\":[]}").start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** No cover image: the popup's image view (a GifImageView) would need the gif library's native code. */
    private static void eventStarts(boolean canShow, int typeRule) {
        EventMsg msg = new EventMsg();
        msg.setMsg("startTicket");
        // The boolean and int are spliced in unquoted, giving JSON literals such as
        // "canShow":true,"typeRule":2.
        msg.setObj("{\"imgCover\":\"\",\"canShow\":" + canShow + ",\"typeRule\":" + typeRule + "}");
        EventBus.getDefault().post(msg);
    }

    private static boolean bannerOver(Activity aty) {
        // The banner is detected by dialogplus's outmost container showing up anywhere in the
        // screen's window.
        return aty.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container) != null;
    }

    @Test
    public void startedEventIsKeptAndShownOnHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        eventStarts(true, 2);
        EvenManager even = MainApplication.getInstance().even;
        assertEquals("", even.imgCover);
        assertTrue(even.canShow);
        assertEquals(2, even.typeRule);
        // The ad_gif view appears only after main-looper work, so the main looper is run until it
        // shows, for 10 s at most.
        assertTrue(TestServer.idleUntil(() -> main.getWindow().getDecorView().findViewById(R.id.ad_gif) != null));
    }

    @Test
    public void onAnotherScreenOnlyACouponEventShowsTheTopBanner() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FeedBackActivity other = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        eventStarts(true, 3);
        // A condition that is already true runs the main looper once, so work queued by the
        // typeRule 3 event has run before the banner is checked.
        TestServer.idleUntil(() -> true);
        assertTrue(!bannerOver(other));

        eventStarts(true, 2);
        assertTrue(TestServer.idleUntil(() -> bannerOver(other)));
        // The banner on the other screen comes without the home popup's ad_gif view.
        assertNull(other.getWindow().getDecorView().findViewById(R.id.ad_gif));
    }

    @Test
    public void hiddenEventShowsNoBanner() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FeedBackActivity other = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // canShow false with typeRule 2, the value that does show a banner when canShow is true.
        eventStarts(false, 2);
        TestServer.idleUntil(() -> true);
        assertTrue(!bannerOver(other));
    }
}
