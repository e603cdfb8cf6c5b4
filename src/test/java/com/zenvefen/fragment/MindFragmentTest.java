/*
 * Robolectric tests for the "mine" tab, opened through Tabs.main(4) against a local TestServer
 * started and stopped around each test. The fragment helper finds the MindFragment among the
 * activity's fragments. Tests then check the profile card for logged-in, logged-out and expired
 * users, the order shortcuts and their index extras, the server-driven tool grid, and log-out. The
 * log-out test also checks that later requests carry no Authorization header.
 */
package com.zenvefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.ActMycollect;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.login.MainLoginActivity;
import com.zenvefen.aty.order.PayOrderActivity;
import com.zenvefen.aty.order.SellOrderActivity;
import com.zenvefen.aty.priv.AboutUsActivity;
import com.zenvefen.aty.refund.RefundListAty;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.concurrent.TimeUnit;

/** The "mine" tab: profile card and account state, order badges and shortcuts, tool grid, log-out. */
@RunWith(RobolectricTestRunner.class)
public class MindFragmentTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        ScreenText.closeAll();
        server.stop();
    }

    /**
     * Finds the fragment by type among those attached to the activity; get() throws
     * NoSuchElementException if none is attached yet.
     */
    private View fragment(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MindFragment).findFirst().get().getView();
    }

    @Test
    public void profileCardShowsTheLoggedInUserAndOrderBadges() {
        Tabs.login(server);
        // Badge counts are keyed by strings; the expected counts 2 and 3 are the values under keys
        // "1" and "5", and the zero under "2" is not asserted.
        server.data("user/getBadge", "{\"1\":2,\"2\":0,\"5\":3}");
        View root = fragment(Tabs.main(4));
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "王记-老王")));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_loginOut).getVisibility());
        // The badge count is looked for in the shortcut's parent, not in the shortcut itself.
        assertTrue(TestServer.idleUntil(() -> Tabs.shows((View) root.findViewById(R.id.ll_buy_1).getParent(), "2")));
        assertNotNull(Tabs.text((View) root.findViewById(R.id.ll_seller_1).getParent(), "3"));
    }

    @Test
    public void loggedOutCardInvitesToLogIn() {
        // No login, and the collect-count request answers 401, which is expected to leave the card
        // inviting a log-in and hide the log-out button.
        server.reply("user/getcollectnum", "{\"code\":401,\"msg\":\"未登录\",\"data\":null}");
        View root = fragment(Tabs.main(4));
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "点击登录")));
        assertEquals(View.GONE, root.findViewById(R.id.tv_loginOut).getVisibility());
    }

    @Test
    public void orderShortcutsOpenTheirOrderTabs() {
        Tabs.login(server);
        MainActivity main = Tabs.main(4);
        View root = fragment(main);
        root.findViewById(R.id.ll_buy_2).performClick();
        Intent buyer = Tabs.started(main);
        assertEquals(PayOrderActivity.class.getName(), buyer.getComponent().getClassName());
        // A default of -1 fails the check unless the extra was actually set; ll_buy_2 gives index
        // 1 and ll_seller_3 gives index 2.
        assertEquals(1, buyer.getIntExtra("index", -1));

        root.findViewById(R.id.ll_seller_3).performClick();
        Intent seller = Tabs.started(main);
        assertEquals(SellOrderActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals(2, seller.getIntExtra("index", -1));

        root.findViewById(R.id.ll_buy_5).performClick();
        Intent refunds = Tabs.started(main);
        assertEquals(RefundListAty.class.getName(), refunds.getComponent().getClassName());
        // The default true means the check passes only if isSeller was explicitly set to false for
        // the buyer's refund shortcut.
        assertFalse(refunds.getBooleanExtra("isSeller", true));
    }

    @Test
    public void toolGridShowsTheServersToolsAndOpensThem() {
        Tabs.login(server);
        // The tool grid is built from the names in this reply, so both labels are expected to
        // appear.
        server.data("user/totallist", "{\"agreement\":{\"tool\":[{\"name\":\"关于我们\",\"url\":\"a.png\"},"
                + "{\"name\":\"收藏\",\"url\":\"b.png\"}]}}");
        MainActivity main = Tabs.main(4);
        View grid = fragment(main).findViewById(R.id.mine_gridv);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(grid, "收藏")));

        ((View) Tabs.text(grid, "关于我们").getParent()).performClick();
        assertEquals(AboutUsActivity.class.getName(), Tabs.started(main).getComponent().getClassName());
        // The favourites list is stubbed before the tap so the new screen's first load gets this
        // record.
        server.data("goods/getShopcollect", "{\"total\":1,\"size\":1,\"records\":[{\"auctionGoodsId\":\"31\","
                + "\"shopId\":\"7\",\"prdName\":\"手表\",\"price\":\"1200\",\"state\":\"ON\",\"qualityRemark\":\"无护理\"}]}");
        ((View) Tabs.text(grid, "收藏").getParent()).performClick();
        // The started intent is turned into a live ActMycollect screen so its list can be checked.
        View favourites = ScreenText.open(ActMycollect.class, Tabs.started(main)).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(favourites, "手表")));
    }

    @Test
    public void expiredBuyerIsToldToRenewWhateverTheSellerSideDid() {
        // Buyer contract expired (valid 1), no buyer violation, but a seller violation on record.
        Tabs.login(server, Tabs.USER.replace("\"valid\":0", "\"valid\":1,\"sellerIllegalState\":1"));
        View root = fragment(Tabs.main(4));
        // The buyer renewal message must show even though the user JSON also carries
        // sellerIllegalState 1.
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "您的买家权限已过期,请立即续约")));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rll_bound).getVisibility());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogIn() throws Exception {
        Tabs.login(server);
        MainActivity main = Tabs.main(4);
        View root = fragment(main);
        assertTrue(TestServer.idleUntil(() -> Tabs.shows(root, "王记-老王")));

        root.findViewById(R.id.tv_loginOut).performClick();
        assertEquals(MainLoginActivity.class.getName(), Tabs.started(main).getComponent().getClassName());
        // After log-out, uid reads back as an empty string.
        assertEquals("", SharePreferenceUtils.getString(MainApplication.getInstance(), "uid"));
        ScreenText.settle();
        // A zero-second timeout makes takeRequest return null once the queue is empty, which
        // drains every request queued before the log-out.
        while (server.server.takeRequest(0, TimeUnit.SECONDS) != null) {
            // what was sent before the log-out
        }
        Tabs.pull(root.findViewById(R.id.refresh));
        // The first request after log-out must have no Authorization header; if none arrives
        // within 10 seconds, takeRequest returns null and the test throws.
        assertNull(server.server.takeRequest(10, TimeUnit.SECONDS).getHeader("Authorization"));
    }

    @Test
    public void couponsOpenTheRedBagPage() {
        Tabs.login(server);
        fragment(Tabs.main(4)).findViewById(R.id.ll_quan).performClick();
        // The coupon shortcut opens this page path through DCUniMPSDK, not an activity.
        assertEquals("pages/AppBaseModule/myRedBag/myRedBag", DCUniMPSDK.getInstance().getOpenedPath());
    }
}
