package com.zenvefen.aty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        server.data("user/totallist", "{\"wgtNew\":{\"version\":\"1\"},\"button\":[]}").start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void splashShowsItsLayout() {
        SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> splash.findViewById(R.id.img_splash) != null));
    }

    @Test
    public void mainShowsItsLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.vp_content));
    }
}
