/*
 * Robolectric tests for the report tabs of LiveReportListActivity, with a logged-in session and a
 * local TestServer around every test. The shown helper polls until the single report in REPORT
 * appears, and the tests build on it to check the request parameters, the intent opened by a tap,
 * a restore from saved state, a failed pull-to-refresh, and a 401 reply that sends the user to log
 * in.
 */
package com.zenvefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.erp.LiveReportListActivity;
import com.zenvefen.aty.login.MainLoginActivity;
import com.zenvefen.aty.storage.MarketLiveReportActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The live-sale report tabs of LiveReportListActivity. */
@RunWith(RobolectricTestRunner.class)
public class LiveReportFragmentTest {
    /**
     * One report whose param "p1" becomes the id extra of the opened report screen.
     */
    private static final String REPORT = "{\"total\":1,\"records\":[{\"auctionName\":\"周五集市专场\",\"param\":\"p1\"}]}";
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Every test runs logged in, so the log-in redirect in the last test comes from the 401
        // reply, not from a missing session.
        Tabs.login(server);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The screen, once its first tab shows the one report that the server lists. */
    private static LiveReportListActivity shown(LiveReportListActivity screen) {
        View root = screen.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> {
            Tabs.settle();
            return Tabs.text(root, "周五集市专场") != null;
        }));
        return screen;
    }

    @Test
    public void marketReportsListAndOpenTheTappedReport() {
        server.data("erp/getStatement", REPORT);
        LiveReportListActivity screen = shown(Robolectric.buildActivity(LiveReportListActivity.class).setup().get());
        View root = screen.getWindow().getDecorView();
        String sent = server.sentTo("erp/getStatement");
        // The first tab is expected to ask for type HUNDRED_SCREENS starting at page 1.
        assertTrue(sent, sent.contains("type=HUNDRED_SCREENS") && sent.contains("page=1"));

        Tabs.shown(root, R.id.ll_content).performClick();
        Intent opened = Tabs.started(screen);
        assertEquals(MarketLiveReportActivity.class.getName(), opened.getComponent().getClassName());
        // The id extra is the record's param, not its auctionName.
        assertEquals("p1", opened.getStringExtra("id"));
    }

    /** Restored after the process was killed, each tab still asks for and opens its own type of report. */
    @Test
    public void restoredTabsKeepTheirReportType() {
        server.data("erp/getStatement", REPORT);
        ActivityController<LiveReportListActivity> before = Robolectric.buildActivity(LiveReportListActivity.class).setup();
        // Waits for the first load before saving state; the result is not asserted.
        TestServer.idleUntil(() -> server.sentTo("erp/getStatement") != null);
        Bundle saved = new Bundle();
        // Saving and then tearing the activity down mimics the process being killed in the
        // background.
        before.saveInstanceState(saved).pause().stop().destroy();
        // The sent log is cleared so sentTo below only sees requests made by the restored screen.
        server.sent.clear();

        // setup(saved) recreates the activity from the bundle, as Android does after a process
        // restart.
        LiveReportListActivity screen = shown(Robolectric.buildActivity(LiveReportListActivity.class).setup(saved).get());
        View root = screen.getWindow().getDecorView();
        String sent = server.sentTo("erp/getStatement");
        assertTrue(sent, sent.contains("type=HUNDRED_SCREENS"));
        Tabs.shown(root, R.id.ll_content).performClick();
        assertEquals(MarketLiveReportActivity.class.getName(), Tabs.started(screen).getComponent().getClassName());
    }

    /** A pull-to-refresh that fails on the network still lets the header go. */
    @Test
    public void failedRefreshEndsThePull() {
        server.data("erp/getStatement", REPORT);
        LiveReportListActivity screen = shown(Robolectric.buildActivity(LiveReportListActivity.class).setup().get());
        View root = screen.getWindow().getDecorView();
        // The failure is armed only after the first load succeeded, so the refresh is the only
        // request that fails.
        server.fail("erp/getStatement");
        // Clearing the log makes the first wait below pass only on the refresh's own request.
        server.sent.clear();
        PtrFrameLayout pull = (PtrFrameLayout) Tabs.shown(root, R.id.ptrRefresh);
        // no animations: the test clock stands still
        pull.setLoadingMinTime(0);
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        // Starts a refresh programmatically, as if the user pulled the header down.
        pull.autoRefresh(true, 0);
        assertTrue(TestServer.idleUntil(() -> server.sentTo("erp/getStatement") != null));
        // isRefreshing turns false only if the failure path also ends the refresh.
        assertTrue(TestServer.idleUntil(() -> !pull.isRefreshing()));
    }

    @Test
    public void expiredSessionGoesToLogIn() {
        // A 401 body on the report list is expected to lead to MainLoginActivity.
        server.reply("erp/getStatement", "{\"code\":401,\"msg\":\"token过期\",\"data\":null}");
        LiveReportListActivity screen = Robolectric.buildActivity(LiveReportListActivity.class).setup().get();
        Intent[] opened = new Intent[1];
        // The log-in screen starts only after the reply, so the intent is polled for.
        assertTrue(TestServer.idleUntil(() -> (opened[0] = Tabs.started(screen)) != null));
        assertEquals(MainLoginActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}
