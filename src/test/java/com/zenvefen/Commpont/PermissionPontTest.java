/*
 * Robolectric tests of refreshing the login info for uid 15. Each test starts its own TestServer
 * with a chosen answer for user/getLoginInfoByUid: data, a code 400 refusal, HTTP 401 or HTTP 500.
 * It stores uid 15 in shared preferences and opens ActSearchhis or MainActivity. The main looper
 * is then run until the app's reaction shows in the preferences, in MainApplication's power state
 * or in views. The server's record of requests checks what the app sent, and tearDown stops the
 * server each test assigned.
 */
package com.zenvefen.Commpont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.ActSearchhis;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.UserPowerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongIM;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Refreshing the login state from the server (PermissionPont), as the search screen does each
 * time it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPontTest {
    /**
     * A login-info payload for uid 15: shop ids 8, 5 and 6, IM token "t", boss name "b" and
     * earnestMoneyContract 3. One test builds another user from it by string replace, so those
     * replaced substrings must stay exactly as written.
     */
    private static final String VERIFIED_SELLER = "{\"uid\":15,\"myNumber\":1001,\"shopId\":8,\"shopInfoId\":5,"
            + "\"shopEmployeeId\":6,\"img\":\"\",\"bossName\":\"b\",\"imToken\":\"t\",\"earnestMoneyContract\":3,"
            + "\"purchaserIllegalState\":0,\"sellerIllegalState\":0,\"valid\":0,\"userActivityVO\":{\"payState\":2,"
            + "\"takeGoodsTime\":0,\"takeGoodsCount\":0,\"smartCount\":0,\"smartType\":2}}";
    /**
     * Assigned in each test because each needs different replies; tearDown stops whatever was
     * assigned.
     */
    private TestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The search screen of a user with a session (uid 15). */
    private ActSearchhis search() {
        // Stored before the screen is built, since the refresh it starts sends this uid (the
        // request body "uid=15" checked below).
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "uid", "15");
        return Robolectric.buildActivity(ActSearchhis.class).setup().get();
    }

    @Test
    public void aVerifiedSellerGetsTheSearchAndHisShop() throws Exception {
        server = new TestServer().data("user/getLoginInfoByUid", VERIFIED_SELLER).start();
        ActSearchhis aty = search();
        // The reply arrives off the main thread, so the looper is run until its shopid has been
        // stored.
        assertTrue(TestServer.idleUntil(() -> "8".equals(SharePreferenceUtils.getString(aty, "shopid"))));
        // sentTo URL-decodes the recorded "path body", so the form body reads "uid=15" after the
        // path and a space.
        assertEquals("user/getLoginInfoByUid uid=15", server.sentTo("user/getLoginInfoByUid"));
        assertEquals("1001", SharePreferenceUtils.getString(aty, "mynumber"));
        assertEquals("5", SharePreferenceUtils.getString(aty, "shopinfoid"));
        assertEquals("6", SharePreferenceUtils.getString(aty, "shopemployeeid"));
        UserPowerState power = MainApplication.getInstance().power;
        assertEquals(2, power.getSignState());
        // A verified seller gets all four of these flags set from the reply.
        assertTrue(power.isBuyerOption() && power.isSellerOption() && power.isSign() && power.isHasPay());
        // The auth notice is hidden and the search button enabled, the reverse of the
        // refused-session case below.
        assertEquals(View.GONE, aty.findViewById(R.id.tv_auth).getVisibility());
        assertTrue(aty.findViewById(R.id.search_imgv_search).isEnabled());
    }

    @Test
    public void theMainScreenConnectsChatAndOnReturnReadsTheSellerStatus() throws Exception {
        // MainActivity also calls showUserSellerPower and user/totallist, so both get answers
        // here.
        server = new TestServer().data("user/getLoginInfoByUid", VERIFIED_SELLER)
                .data("user/showUserSellerPower", "{\"STATUS\":\"2\"}")
                .data("user/totallist", "{\"wgtNew\":{\"version\":\"1\"},\"button\":[]}").start();
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "uid", "15");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The IM token "t" from the reply becomes the IM user id once the chat connects.
        assertTrue(TestServer.idleUntil(() -> "t".equals(MainApplication.getInstance().getRongUserID())));
        assertEquals("t", SharePreferenceUtils.getString(main.get(), "rongtoken"));
        // The IM user info is keyed by Constan.RONG + uid and carries the bossName "b".
        assertEquals("b", RongIM.getInstance().getUserInfo(Constan.RONG + "15").getName());
        assertEquals("8", SharePreferenceUtils.getString(main.get(), "shopid"));

        // Pausing and resuming runs the resume path again, which reads STATUS "2" into
        // power.getStatus().
        main.pause().resume();
        assertTrue(TestServer.idleUntil(() -> "2".equals(MainApplication.getInstance().power.getStatus())));
    }

    @Test
    public void aTrialBuyerIsShownHisCountdownOnce() throws Exception {
        // Changes the payload to earnestMoneyContract 1, takeGoodsTime 7200000 with takeGoodsCount
        // 1, and smartType 3.
        server = new TestServer().data("user/getLoginInfoByUid", VERIFIED_SELLER.replace("\"earnestMoneyContract\":3",
                "\"earnestMoneyContract\":1").replace("\"takeGoodsTime\":0,\"takeGoodsCount\":0",
                "\"takeGoodsTime\":7200000,\"takeGoodsCount\":1").replace("\"smartType\":2", "\"smartType\":3")).start();
        ActSearchhis first = search();
        assertTrue(TestServer.idleUntil(() -> first.findViewById(R.id.time1) != null));
        ActSearchhis second = search();
        // Waits until the second screen's request has also been answered before looking at that
        // screen.
        assertTrue(TestServer.idleUntil(() -> server.sent.size() == 2));
        // The result is ignored: the looper runs for up to 10 s, so a late time1 would appear
        // before the null check.
        TestServer.idleUntil(() -> second.findViewById(R.id.time1) != null);
        assertEquals(null, second.findViewById(R.id.time1));
    }

    @Test
    public void aRefusedSessionIsCleared() throws Exception {
        // reply() sends the whole body, here code 400 with null data, instead of data()'s code 200
        // wrapper.
        server = new TestServer().reply("user/getLoginInfoByUid", "{\"code\":400,\"msg\":\"token失效\",\"data\":null}").start();
        // Set to a nonzero value first, so the reset to 0 can be seen.
        MainApplication.getInstance().power.setSignState(2);
        ActSearchhis aty = search();
        assertTrue(TestServer.idleUntil(() -> "".equals(SharePreferenceUtils.getString(aty, "uid"))));
        assertTrue(SharePreferenceUtils.getBoolean(aty, "isSkip", false));
        assertEquals(0, MainApplication.getInstance().power.getSignState());
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.tv_auth).getVisibility() == View.VISIBLE));
        assertFalse(aty.findViewById(R.id.search_imgv_search).isEnabled());
    }

    @Test
    public void anUnauthorisedReplyClearsTheSession() throws Exception {
        // super.dispatch still records each request, but every path is answered with HTTP 401.
        server = new TestServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                super.dispatch(request);
                return new MockResponse().setResponseCode(401);
            }
        }.start();
        ActSearchhis aty = search();
        assertTrue(TestServer.idleUntil(() -> "".equals(SharePreferenceUtils.getString(aty, "uid"))));
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.tv_auth).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aServerErrorKeepsTheSession() throws Exception {
        server = new TestServer().fail("user/getLoginInfoByUid").start();
        ActSearchhis aty = search();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("user/getLoginInfoByUid") != null));
        // A condition that never holds runs the looper for the full 10 s, giving late handling of
        // the failure time to act before the checks.
        TestServer.idleUntil(() -> false);
        assertEquals("15", SharePreferenceUtils.getString(aty, "uid"));
        // No user info has been stored from the failed call.
        assertEquals(null, SharePreferenceUtils.getObject(aty, Constan.USERINFO));
    }
}
