/*
 * Opens MainActivity on tab 2 and checks the ERP fragment f5 against a served ERP profile. erpTab
 * logs in, serves the profile that profile builds, and polls until the user name 仓管小李 shows,
 * settling on each poll, so the profile has reached the fragment before any tile is tapped. Tests
 * then set MainApplication.isInputErpPwd and check the intent that tapping the report tile starts.
 */
package com.zenvefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.erp.LiveReportListActivity;
import com.zenvefen.aty.erpPwd.InitErpPwdActivity;
import com.zenvefen.aty.erpPwd.InputErpPwdActivity;
import com.zenvefen.aty.login.MainLoginActivity;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ERP tab: loading the ERP profile, the password gate, tile permissions, the logged-out state. */
@RunWith(RobolectricTestRunner.class)
public class ErpFragmentTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The tutorial was seen before, so the tab loads its data on entry.
        SharePreferenceUtils.putBoolean(MainApplication.getInstance(), "isErpFirst", false);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The ERP profile with the given password, and the sales-report menu (index 15) granted or not. */
    private static String profile(String password, boolean report) {
        // Builds 18 menu entries where only index 15 can have haveAuth true. For example, report
        // true gives fifteen false entries, then a true one at index 15, then two more false ones.
        StringBuilder menus = new StringBuilder("[");
        for (int i = 0; i < 18; i++) {
            menus.append(i == 0 ? "" : ",").append("{\"haveAuth\":").append(i == 15 && report).append("}");
        }
        menus.append("]");
        // The password is inserted without quoting, so callers pass either a quoted JSON string
        // such as "p" or the literal null.
        return "{\"role\":\"STAFF\",\"erpRole\":\"STAFF\",\"earnestMoneyContract\":2,\"bind\":false,\"advertising\":[],"
                + "\"erpUserInfo\":{\"userName\":\"仓管小李\",\"password\":" + password + "},\"menus\":" + menus + "}";
    }

    private MainActivity erpTab(String profile) {
        Tabs.login(server);
        server.data("erp/getUserData", profile);
        MainActivity main = Tabs.main(2);
        // Settles on each poll until the profile's user name appears in the fragment.
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            return Tabs.text(main.f5.getView(), "仓管小李") != null;
        }));
        return main;
    }

    @Test
    public void reportTileOpensSalesReportsForAnUnlockedGrantedUser() {
        MainActivity main = erpTab(profile("\"p\"", true));
        // Set after loading, this marks the ERP as already unlocked, so the tile opens the reports
        // directly.
        MainApplication.getInstance().isInputErpPwd = true;

        main.f5.getView().findViewById(R.id.img_bb).performClick();
        Intent opened = Tabs.started(main);
        assertEquals(LiveReportListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tileWithoutTheMenuPermissionSaysSo() {
        MainActivity main = erpTab(profile("\"p\"", false));
        MainApplication.getInstance().isInputErpPwd = true;

        main.f5.getView().findViewById(R.id.img_bb).performClick();
        Tabs.settle();
        // Without menu 15 the tile shows a notice with 知道了 and starts no activity.
        assertNotNull(Tabs.text(main.getWindow().getDecorView(), "知道了"));
        assertNull(Tabs.started(main));
    }

    @Test
    public void lockedErpAsksForThePasswordFirst() {
        MainActivity main = erpTab(profile("\"p\"", true));
        // With the ERP still locked, the same granted tile leads to the password entry screen
        // instead.
        MainApplication.getInstance().isInputErpPwd = false;

        main.f5.getView().findViewById(R.id.img_bb).performClick();
        assertEquals(InputErpPwdActivity.class.getName(), Tabs.started(main).getComponent().getClassName());
    }

    @Test
    public void userWithoutAPasswordIsAskedToSetOne() {
        // A null password makes the tab offer 去设置, which opens the screen for setting a password.
        MainActivity main = erpTab(profile("null", true));
        View decor = main.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            return Tabs.text(decor, "去设置") != null;
        }));

        Tabs.text(decor, "去设置").performClick();
        assertEquals(InitErpPwdActivity.class.getName(), Tabs.started(main).getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheLoggedOutHeader() {
        Tabs.login(server);
        // The profile request fails, so the fragment shows its logged-out header with 立即登录.
        server.fail("erp/getUserData");
        MainActivity main = Tabs.main(2);
        View root = main.f5.getView();
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            return Tabs.text(root, "立即登录") != null;
        }));

        root.findViewById(R.id.img_option).performClick();
        assertEquals(MainLoginActivity.class.getName(), Tabs.started(main).getComponent().getClassName());
    }

    @Test
    public void shopInvitationIsAcceptedAfterConfirming() {
        // Turns the profile into a pending invitation from shop s9, named 丁店.
        MainActivity main = erpTab(profile("\"p\"", true).replace("\"bind\":false",
                "\"bind\":true,\"bindShopInfoId\":\"s9\",\"bindShopInfoName\":\"丁店\""));
        server.data("erp/submitStatus", "{}");
        View decor = main.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            return Tabs.text(decor, "欢迎来到管货中心 卖家【丁店】邀请您成为店铺员工。请确认是否加入该店铺") != null;
        }));

        // The first tv_ok tap closes the invitation text. The wait then needs a tv_ok to still be
        // on screen, and that one is tapped to confirm.
        Tabs.shown(decor, R.id.tv_ok).performClick();
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            return Tabs.text(decor, "欢迎来到管货中心 卖家【丁店】邀请您成为店铺员工。请确认是否加入该店铺") == null
                    && Tabs.shown(decor, R.id.tv_ok) != null;
        }));
        Tabs.shown(decor, R.id.tv_ok).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/submitStatus") != null));
        String sent = server.sentTo("erp/submitStatus");
        // The submission must name shop s9 and carry isEmpty=true.
        assertTrue(sent, sent.contains("bindShopInfoId=s9") && sent.contains("isEmpty=true"));
    }
}
