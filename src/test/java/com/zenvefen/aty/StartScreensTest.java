/*
 * Robolectric tests of the splash and main screens, run against a local TestServer that is started
 * before each test and stopped after it. The splash test makes the totallist endpoint fail and
 * checks that the retry view replaces the splash image. It then serves a reply, taps retry and
 * waits for the image.
 */
package com.zenvefen.aty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvefen.R;
import com.zenvefen.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void splashShowsTheNetworkErrorThenRetryLoadsAgain() {
        // The endpoint fails before the activity is built, so the splash's first load takes the
        // error path.
        server.fail("user/totallist");
        SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> splash.findViewById(R.id.button_content) != null
                && splash.findViewById(R.id.button_content).isShown()));
        assertFalse(splash.findViewById(R.id.img_splash).isShown());

        // The reply is registered before the click so that the retried load receives it; "button"
        // is an empty list.
        server.data("user/totallist", "{\"wgtNew\":{\"version\":\"1\"},\"button\":[]}");
        splash.findViewById(R.id.button_content).performClick();
        assertTrue(TestServer.idleUntil(() -> {
            View splashImage = splash.findViewById(R.id.img_splash);
            return splashImage != null && splashImage.isShown();
        }));
    }

    @Test
    public void mainShowsItsLayout() {
        // No endpoint is stubbed here, and the test only checks that the layout holding vp_content
        // was inflated.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.vp_content));
    }
}
