package com.zenvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.youth.banner.Banner;
import com.zenvefen.Constant.Constan;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.SplashAty;
import com.zenvefen.dialog.DialogViews;
import com.zenvefen.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as the README's start command runs it: the server stand-in answers from the
 * data folder (system property start.data, default stubs/data), SplashAty is launched as the
 * launcher would, the consent is accepted, the splash countdown runs out, the first-start guide is
 * tapped through, and the main screen is printed with its visible text; then each other tab is
 * chosen and loads its first data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartAppTest {
    private final File data = new File(System.getProperty("start.data", "stubs/data"));
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(data, 0);
        server.start();
        Constan.BASE_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsAtTheHomeTabThenEachTabLoads() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashAty splash = Robolectric.buildActivity(SplashAty.class, launch).setup().get();
        View decor = splash.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(decor, "同意并继续") != null));
        DialogViews.tapLink(DialogViews.withText(decor, "同意并继续"));
        // the skip-ad countdown shows once the ad and version check are in; it runs 5 s
        View skip = splash.findViewById(R.id.tv_finish);
        assertTrue(TestServer.idleUntil(skip::isShown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager guide = ((Banner) main.findViewById(R.id.banner)).getViewPager();
        tapThrough(guide);
        String notice = JSON.parseObject(new String(Files.readAllBytes(new File(data, "ad/notice.json").toPath()), "UTF-8"))
                .getJSONArray("data").getJSONObject(0).getString("title");
        boolean shown = TestServer.idleUntil(() -> screenText(main).contains(notice));
        System.out.println("SCREEN " + main.getClass().getSimpleName());
        for (String text : screenText(main)) {
            System.out.println("  " + text);
        }

        assertTrue(notice + " not in " + screenText(main), shown);
        String[] firstCall = {null, "/live/broadcastingList", "/erp/getUserData", "/service/newsList", "/user/getcollectnum"};
        for (int tab = 1; tab < 5; tab++) {
            ((ViewGroup) main.mTabbar).getChildAt(tab).performClick();
            if (tab == 2) {
                tapThrough(guide);
            }
            String path = firstCall[tab];
            // a copy: the server thread adds to the list while this reads it
            assertTrue(path, TestServer.idleUntil(() -> new ArrayList<>(server.received).stream().anyMatch(r -> r.contains(path))));
        }
    }

    /** A first start shows a guide, one picture a page; a tap on the last page closes it. */
    private static void tapThrough(ViewPager guide) throws Exception {
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        while (TestServer.idleUntil(guide::isShown)) {
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (position.getInt(guide.getChildAt(i).getLayoutParams()) == guide.getCurrentItem()) {
                    guide.getChildAt(i).performClick();
                    break;
                }
            }
        }
    }

    /** The text of each TextView that is on the screen. */
    private static List<String> screenText(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
