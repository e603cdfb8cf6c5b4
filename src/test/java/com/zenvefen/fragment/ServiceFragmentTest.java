/*
 * Robolectric tests for the service tab, reached through Tabs.main(3) against a local TestServer,
 * with a helper that finds the ServiceFragment by type. They check the news list and video grid
 * and the DCUniMPSDK paths and arguments their taps open, the header counts, and the header hiding
 * on a failed request. The last test checks that the customer-service list read from preferences
 * copies a contact's WeChat id to the clipboard.
 */
package com.zenvefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.CustomerKf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** The service tab: header, news list, teaching videos, customer-service contacts. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * get() throws NoSuchElementException if no ServiceFragment is attached.
     */
    private View fragment(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceFragment).findFirst().get().getView();
    }

    @Test
    public void newsListShowsNewsAndOpensTheTappedOne() throws Exception {
        Tabs.login(server);
        server.data("service/newsList", "{\"total\":1,\"records\":[{\"id\":\"n1\",\"title\":\"翡翠鉴定入门\","
                + "\"releaseTime\":\"2026-12-01\",\"url\":\"n.png\"}]}");
        MainActivity main = Tabs.main(3);
        View root = fragment(main);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "翡翠鉴定入门")));
        // The news list is expected to start at page 1.
        assertTrue(server.sentTo("service/newsList").contains("page=1"));

        Tabs.shown(root, R.id.ll_content).performClick();
        assertEquals("pages/ServiceModule/Video/news_detail", DCUniMPSDK.getInstance().getOpenedPath());
        // The tapped news id is passed to the opened page under "newsid".
        assertEquals("n1", DCUniMPSDK.getInstance().getOpenedArguments().getString("newsid"));
    }

    @Test
    public void videoGridShowsPricesAndOpensTheTappedVideo() throws Exception {
        Tabs.login(server);
        // The test expects a free label for price "0" and the text "19" for price "19.9".
        server.data("service/videoList", "{\"total\":2,\"records\":[{\"id\":\"v1\",\"name\":\"入门课\",\"price\":\"0\"},"
                + "{\"id\":\"v2\",\"name\":\"进阶课\",\"price\":\"19.9\",\"buyed\":true}]}");
        MainActivity main = Tabs.main(3);
        View grid = fragment(main).findViewById(R.id.flex);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(grid, "进阶课")));
        assertNotNull(Tabs.text(grid, "免费"));
        assertNotNull(Tabs.text(grid, "19"));

        TextView card = Tabs.text(grid, "入门课");
        // Brings the card into view first, so the tap below lands on it.
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        // ScreenText.tap is used for this card rather than performClick.
        ScreenText.tap(card);
        assertEquals("pages/ServiceModule/Video/video-detail", DCUniMPSDK.getInstance().getOpenedPath());
        // The tapped video's id is passed under "videoid".
        assertEquals("v1", DCUniMPSDK.getInstance().getOpenedArguments().getString("videoid"));
    }

    @Test
    public void headerShowsTheShopCounts() {
        server.data("ad/serverAd", "{\"businessNum\":120,\"luxuryNum\":3456}");
        View head = fragment(Tabs.main(3)).findViewById(R.id.head);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(head, "3456")));
        // Both counts from the reply, 120 and 3456, are expected in the header.
        assertNotNull(Tabs.text(head, "120"));
    }

    @Test
    public void failedHeaderRequestHidesTheHeader() {
        server.fail("ad/serverAd");
        View head = fragment(Tabs.main(3)).findViewById(R.id.head);
        // Requiring the request as well keeps the check from passing before the header ever
        // loaded.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("ad/serverAd") != null && head.getVisibility() == View.GONE));
    }

    @Test
    public void customerServiceListCopiesTheWeChatId() {
        List<CustomerKf> kfs = new ArrayList<>();
        CustomerKf kf = new CustomerKf();
        kf.waiterName = "小美";
        kf.waiterWxNumber = "wx_xiaomei";
        kfs.add(kf);
        // The contacts list is stored in preferences under Constan.CUSTOMERLIST before the tab
        // opens, with no server stub.
        SharePreferenceUtils.putList(MainApplication.getInstance(), Constan.CUSTOMERLIST, kfs);
        MainActivity main = Tabs.main(3);
        // The img_cart button here opens the contacts list in the window.
        fragment(main).findViewById(R.id.img_cart).performClick();
        View decor = main.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(decor, "小美")));

        TextView copy = (TextView) Tabs.shown(decor, R.id.tv_copy);
        Spanned text = (Spanned) copy.getText();
        // Calls the first ClickableSpan in the copy text directly, since clicking the TextView
        // itself does not run span handlers.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip must hold exactly the contact's WeChat id.
        assertEquals("wx_xiaomei", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
