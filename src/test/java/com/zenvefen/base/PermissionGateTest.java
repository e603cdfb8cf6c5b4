/*
 * Tests the permission gate and status views shared by the app's screens through ActSearchhis and
 * AuthActivity, with TestServer answering the login-info and quiz endpoints. searchAs stores uid
 * 15, stubs user/getLoginInfoByUid with a body built by info, builds the search screen, and waits
 * until the refreshed user is saved under Constan.USERINFO, so the gate works from that state.
 * Tests either tap tv_auth and read the dialog it shows, or call Permission with an Answer and
 * check which callback fired. They then follow the dialog's button to the page DCUniMPSDK records
 * as opened.
 */
package com.zenvefen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.ActSearchhis;
import com.zenvefen.aty.login.AuthActivity;
import com.zenvefen.aty.login.MainLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * The shared screen services of BaseCordinActivity: the permission gate with its dialogs (on the
 * search screen, whose "authorise" text asks for it) and the status views with retry.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {
    private final TestServer server = new TestServer();

    /** What the gate answered. */
    private static class Answer implements OnPermisionCallBack {
        /**
         * Null until a callback fires, then "get" or "unget"; a later call overwrites it.
         */
        String got;

        @Override
        public void onPermisionGet() {
            got = "get";
        }

        @Override
        public void onPermisionUnGet() {
            got = "unget";
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The login info the server gives for a logged-in user. */
    private static String info(int smartType, int smartCount, int contract, int purchaserIllegal, int valid,
                               long takeGoodsTime, int takeGoodsCount) {
        // Argument order is smartType, smartCount, earnestMoneyContract, purchaserIllegalState,
        // valid, takeGoodsTime, takeGoodsCount. The first two and the last two go inside
        // userActivityVO, and the rest at the top level. For example, info(2,0,3,0,1,0,0) gives
        // smartType 2, earnestMoneyContract 3 and valid 1.
        return "{\"uid\":15,\"myNumber\":1001,\"shopId\":-1,\"img\":\"\",\"bossName\":\"b\",\"imToken\":\"t\","
                + "\"earnestMoneyContract\":" + contract + ",\"purchaserIllegalState\":" + purchaserIllegal
                + ",\"sellerIllegalState\":0,\"valid\":" + valid + ",\"userActivityVO\":{\"payState\":0,"
                + "\"takeGoodsTime\":" + takeGoodsTime + ",\"takeGoodsCount\":" + takeGoodsCount
                + ",\"smartCount\":" + smartCount + ",\"smartType\":" + smartType + "}}";
    }

    /** The search screen of a logged-in user, once it has refreshed the login state from info. */
    private ActSearchhis searchAs(String info) {
        // The uid is stored before the screen is built, so the screen opens as a logged-in user
        // 15.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "uid", "15");
        server.data("user/getLoginInfoByUid", info);
        ActSearchhis aty = Robolectric.buildActivity(ActSearchhis.class).setup().get();
        // The saved user object shows the login refresh has completed and been stored.
        assertTrue(TestServer.idleUntil(() -> SharePreferenceUtils.getObject(aty, Constan.USERINFO) != null));
        return aty;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnverifiedUserIsOfferedTheQuiz() {
        // smartType 1 with smartCount 0: tv_auth must be visible, its dialog offers the quiz, and
        // the auth button starts AuthActivity.
        ActSearchhis aty = searchAs(info(1, 0, 1, 0, 0, 0, 0));
        assertEquals(View.VISIBLE, aty.findViewById(R.id.tv_auth).getVisibility());
        aty.findViewById(R.id.tv_auth).performClick();
        assertEquals("基础认证通过后，示例应用将为您开放页面访问权限。", text(aty.getWindow().getDecorView(), R.id.tv_text));
        aty.findViewById(R.id.auth).performClick();
        assertEquals(AuthActivity.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToLogIn() {
        // the refresh finds no session
        server.reply("user/getLoginInfoByUid", "{\"code\":401,\"msg\":\"未登录\",\"data\":null}");
        ActSearchhis aty = Robolectric.buildActivity(ActSearchhis.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("user/getLoginInfoByUid") != null));
        // Not asserted: tv_auth is tapped whether or not it became visible in time.
        TestServer.idleUntil(() -> aty.findViewById(R.id.tv_auth).getVisibility() == View.VISIBLE);
        aty.findViewById(R.id.tv_auth).performClick();
        assertEquals(MainLoginActivity.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTwoFailedQuizzesTheUserIsToldToComeBackTomorrow() {
        // smartCount 2: the dialog says to come back tomorrow and hides the auth button.
        ActSearchhis aty = searchAs(info(1, 2, 1, 0, 0, 0, 0));
        aty.findViewById(R.id.tv_auth).performClick();
        assertTrue(text(aty.getWindow().getDecorView(), R.id.tv_text).contains("请明日通过认证后再访问"));
        assertFalse(aty.findViewById(R.id.auth).isShown());
        aty.findViewById(R.id.tv_close_unauth).performClick();
        // Advances the main looper one second so the close can complete; afterwards the dialog's
        // view is gone and nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(aty.findViewById(R.id.tv_close_unauth));
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void aBuyerWithoutDepositIsSentToPayIt() {
        // With smartType 2 and earnestMoneyContract 1, buying is refused. The dialog leads to the
        // bond page with BondType buyer.
        ActSearchhis aty = searchAs(info(2, 0, 1, 0, 0, 0, 0));
        Answer answer = new Answer();
        aty.Permission(UserPermission.BUYOPTION, answer);
        assertEquals("unget", answer.got);
        assertEquals("未缴纳保证金", text(aty.getWindow().getDecorView(), R.id.title));
        aty.findViewById(R.id.tv_show).performClick();
        assertEquals("pages/AppBaseModule/NewBond/index", DCUniMPSDK.getInstance().getOpenedPath());
        assertEquals("buyer", DCUniMPSDK.getInstance().getOpenedArguments().optString("BondType"));
    }

    @Test
    public void aTrialUserWithTimeLeftMayBuy() {
        // smartType 3 with takeGoodsTime 3600000 ms (one hour) and takeGoodsCount 1 is allowed to
        // buy.
        ActSearchhis aty = searchAs(info(3, 0, 1, 0, 0, 3600_000L, 1));
        Answer answer = new Answer();
        aty.Permission(UserPermission.BUYOPTION, answer);
        assertEquals("get", answer.got);
    }

    @Test
    public void aBuyerMarkedIllegalIsSentToSettleIt() {
        // With earnestMoneyContract 2 and purchaserIllegalState 1, the dialog is 账号违规. Its button
        // opens the same bond page with an empty arguments object.
        ActSearchhis aty = searchAs(info(2, 0, 2, 1, 0, 0, 0));
        Answer answer = new Answer();
        aty.Permission(UserPermission.BUYOPTION, answer);
        assertEquals("unget", answer.got);
        assertEquals("账号违规", text(aty.getWindow().getDecorView(), R.id.title));
        aty.findViewById(R.id.tv_show).performClick();
        assertEquals("pages/AppBaseModule/NewBond/index", DCUniMPSDK.getInstance().getOpenedPath());
        assertTrue(DCUniMPSDK.getInstance().getOpenedArguments().length() == 0);
    }

    @Test
    public void anExpiredDepositAsksForRenewal() {
        // earnestMoneyContract 3 with valid 1 refuses selling, titled 保证金已过期 with a renewal
        // button.
        ActSearchhis aty = searchAs(info(2, 0, 3, 0, 1, 0, 0));
        Answer answer = new Answer();
        aty.Permission(UserPermission.SELLOPTION, answer);
        assertEquals("unget", answer.got);
        View dialog = aty.getWindow().getDecorView();
        assertEquals("保证金已过期", text(dialog, R.id.title));
        assertEquals("去续约", text(dialog, R.id.tv_show));
    }

    @Test
    public void aPaidSellerMaySell() {
        // The same contract with valid 0 allows selling.
        ActSearchhis aty = searchAs(info(2, 0, 3, 0, 0, 0, 0));
        Answer answer = new Answer();
        aty.Permission(UserPermission.SELLOPTION, answer);
        assertEquals("get", answer.got);
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsAgain() {
        // The quiz load fails, so AuthActivity must show its error view, button_content.
        server.fail("user/getChoose");
        AuthActivity aty = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.button_content) != null));
        assertTrue(aty.findViewById(R.id.button_content).isShown());

        // A one-answer quiz is stubbed over the failure, and the test expects the retry to get it.
        server.data("user/getChoose", "{\"id\":3,\"choiceDesc\":\"q\",\"choiceUrl\":\"\","
                + "\"smartJudgeAnswer\":[{\"id\":11,\"optionDesc\":\"甲\"}]}");
        aty.findViewById(R.id.button_content).performClick();
        // One option in the reply means one child in the radio group, which proves the retry
        // loaded and bound the quiz.
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.rg) != null
                && ((RadioGroup) aty.findViewById(R.id.rg)).getChildCount() == 1));
        // After a good retry the error view is hidden and the quiz is shown.
        assertFalse(aty.findViewById(R.id.button_content).isShown());
        assertTrue(aty.findViewById(R.id.rg).isShown());
    }
}
