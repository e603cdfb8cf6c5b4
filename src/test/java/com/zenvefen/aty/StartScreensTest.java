package com.zenvefen.aty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/user/totallist")) {
                    return new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{\"wgtNew\":{\"version\":\"1\"},\"button\":[]}}");
                }
                return new MockResponse().setBody("{\"code\":404,\"msg\":\"none\",\"data\":null}");
            }
        });
        server.start();
        Constan.BASE_URL = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void splashShowsItsLayout() throws Exception {
        SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        for (int i = 0; i < 200 && splash.findViewById(R.id.img_splash) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(splash.findViewById(R.id.img_splash));
    }

    @Test
    public void mainShowsItsLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pager = main.findViewById(R.id.vp_content);
        assertTrue(pager != null);
    }
}
