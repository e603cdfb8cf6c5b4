/*
 * Robolectric tests for the main log-in screen. It logs in by SMS code, by password or by a WeChat
 * code, and otherwise sends the user to set a password, register or bind a phone. setUp builds a
 * fresh screen over a started fake server. Each test sets the replies it needs, ticks the
 * agreement box through agree() where the action requires it, fills the fields and clicks.
 * Successes are checked through the request sent, the uid, auth and loginid preferences and the
 * screen finishing. Refusals are checked through the toast shown and the requests that did not go
 * out.
 */
package com.zenvefen.aty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.login.pwdReset.ResetPhoneActivity;
import com.zenvefen.aty.login.pwdReset.ResetPwdActivity;
import com.zenvefen.domain.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.MD5;

@RunWith(RobolectricTestRunner.class)
public class MainLoginActivityTest {
    /**
     * A successful login: uid 15, with auth expected as token_type, a space and access_token,
     * which gives bearer tok.
     */
    private static final String LOGGED_IN = "{\"code\":200,\"msg\":\"ok\",\"access_token\":\"tok\","
            + "\"token_type\":\"bearer\",\"detail\":{\"uid\":15,\"unionId\":null}}";
    private final TestServer server = new TestServer();
    private MainLoginActivity aty;

    @Before
    public void setUp() throws Exception {
        server.start();
        // UIHelper.loginOut opens the screen with a plain intent
        aty = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Clicks the terms box only when it is unchecked, because a second click would clear it.
     */
    private void agree() {
        CheckBox cb = aty.findViewById(R.id.cb);
        if (!cb.isChecked()) {
            cb.performClick();
        }
    }

    private void type(int id, String text) {
        ((EditText) aty.findViewById(id)).setText(text);
    }

    private Intent nextStarted() {
        return shadowOf(aty).getNextStartedActivity();
    }

    /** Asks a code for 13800138000 (the server answers id 77), then logs in with 123456; new_login answers loginReply. */
    private void logInWithCode(String loginReply) {
        // The wait for bubuId 77 comes before the code is typed, because logging in without a
        // requested code is refused with a toast.
        server.data("user/new_getCode", "{\"id\":\"77\"}").reply("user/new_login", loginReply);
        agree();
        type(R.id.ed_phone, "13800138000");
        aty.findViewById(R.id.tv_code).performClick();
        assertTrue(TestServer.idleUntil(() -> "77".equals(SharePreferenceUtils.getString(aty, "bubuId"))));
        type(R.id.ed_code, "123456");
        aty.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void smsCodeLogInSavesTheSessionAndCloses() {
        logInWithCode(LOGGED_IN);
        assertEquals("user/new_getCode qu=&phone=13800138000", server.sentTo("user/new_getCode"));
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        // Only the start and end of the request are fixed; fields in between are not checked.
        assertTrue(server.sentTo("user/new_login").contains("loginId=13800138000&code=123456&"));
        assertTrue(server.sentTo("user/new_login").endsWith("bubuId=77"));
        assertEquals("15", SharePreferenceUtils.getString(aty, "uid"));
        assertEquals("bearer tok", SharePreferenceUtils.getString(aty, "auth"));
    }

    @Test
    public void passwordLogInSendsTheHashAndKeepsTheLoginId() {
        server.reply("user/new_pwdLogin", LOGGED_IN);
        agree();
        ((CheckBox) aty.findViewById(R.id.cb_login_type)).setChecked(false);
        assertEquals(android.view.View.GONE, aty.findViewById(R.id.tv_code).getVisibility());
        type(R.id.ed_phone, "13800138000");
        type(R.id.ed_code, "abc12345");
        aty.findViewById(R.id.tv_login).performClick();
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        // The password is sent as the MD5 hash, never as typed.
        assertTrue(server.sentTo("user/new_pwdLogin").startsWith("user/new_pwdLogin loginId=13800138000&password="
                + MD5.encrypt("abc12345", true) + "&"));
        assertEquals("15", SharePreferenceUtils.getString(aty, "uid"));
        // In password mode, loginid keeps the plain phone.
        assertEquals("13800138000", SharePreferenceUtils.getString(aty, "loginid"));
    }

    @Test
    public void aNumberOutsideTheMainlandIsSentWithItsRegion() {
        server.data("user/new_getCode", "{\"id\":\"78\"}");
        agree();
        // Opens the region list and picks its second item, which the request below shows as 852.
        aty.findViewById(R.id.spinner).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
        type(R.id.ed_phone, "91234567");
        aty.findViewById(R.id.tv_code).performClick();
        assertTrue(TestServer.idleUntil(() -> "78".equals(SharePreferenceUtils.getString(aty, "bubuId"))));
        assertEquals("user/new_getCode qu=852&phone=91234567", server.sentTo("user/new_getCode"));
        // loginid joins region and number with no separator.
        assertEquals("85291234567", SharePreferenceUtils.getString(aty, "loginid"));
    }

    @Test
    public void forgottenPasswordOpensTheReset() {
        agree();
        ((CheckBox) aty.findViewById(R.id.cb_login_type)).setChecked(false);
        TextView forgot = aty.findViewById(R.id.tv_no);
        assertEquals("忘记密码?", forgot.getText().toString());
        forgot.performClick();
        // In password mode, tv_no opens the password reset by phone.
        assertEquals(ResetPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutTheAgreementTheTermsShowAndNothingIsSent() {
        type(R.id.ed_phone, "13800138000");
        // Without the agreement, the code button shows the terms popup instead of sending.
        aty.findViewById(R.id.tv_code).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.con)).getText().toString().contains("《隐私政策》"));
        // Idling lets any posted request run before the check that nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.sent.isEmpty());
    }

    @Test
    public void aBadPhoneNumberIsRefused() {
        agree();
        // This ten-digit number starting with 2 is refused before any request is made.
        type(R.id.ed_phone, "2380013800");
        aty.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sent.isEmpty());
    }

    @Test
    public void smsLogInNeedsACodeRequestedFirst() {
        agree();
        type(R.id.ed_phone, "13800138000");
        type(R.id.ed_code, "123456");
        // Logging in before a code was requested only toasts.
        aty.findViewById(R.id.tv_login).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sent.isEmpty());
    }

    @Test
    public void aRefusedCodeRequestShowsTheServersMessage() {
        // Code 400 with a message; the button keeps its initial label, which shows that no
        // countdown started.
        server.reply("user/new_getCode", "{\"code\":400,\"msg\":\"发送过于频繁\",\"data\":null}");
        agree();
        type(R.id.ed_phone, "13800138000");
        aty.findViewById(R.id.tv_code).performClick();
        assertTrue(TestServer.idleUntil(() -> "发送过于频繁".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("获取验证码", ((TextView) aty.findViewById(R.id.tv_code)).getText().toString());
    }

    @Test
    public void aUserWithoutPasswordIsSentToSetOne() {
        // For a user with no password, the screen opens ResetPwdActivity with isNewUser true plus
        // the phone and code, and stays open itself.
        logInWithCode("{\"code\":400,\"msg\":\"用户没有密码\"}");
        assertTrue(TestServer.idleUntil(() -> shadowOf(aty).peekNextStartedActivity() != null));
        Intent next = nextStarted();
        assertEquals(ResetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNewUser", false));
        assertEquals("13800138000", next.getStringExtra("phone"));
        assertEquals("123456", next.getStringExtra("smscode"));
        assertFalse(aty.isFinishing());
    }

    @Test
    public void anUnknownUserIsSentToRegister() {
        // An unknown user gets the same screen, but with isNewUser false.
        logInWithCode("{\"code\":400,\"msg\":\"用户不存在\"}");
        assertTrue(TestServer.idleUntil(() -> shadowOf(aty).peekNextStartedActivity() != null));
        Intent next = nextStarted();
        assertEquals(ResetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isNewUser", false));
    }

    @Test
    public void aFailedLogInRequestShowsTheNetworkError() {
        // The request fails outright, so the screen shows the network error and stores no uid.
        server.fail("user/new_pwdLogin");
        agree();
        ((CheckBox) aty.findViewById(R.id.cb_login_type)).setChecked(false);
        type(R.id.ed_phone, "13800138000");
        type(R.id.ed_code, "abc12345");
        aty.findViewById(R.id.tv_login).performClick();
        assertTrue(TestServer.idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());
        assertEquals("", SharePreferenceUtils.getString(aty, "uid"));
    }

    @Test
    public void weChatCodeLogsIn() {
        server.reply("user/loginByWechatCode", "{\"code\":200,\"msg\":\"ok\",\"access_token\":\"tok\","
                + "\"token_type\":\"bearer\",\"detail\":{\"uid\":15,\"unionId\":\"wxu\"}}");
        // what wxapi/WXEntryActivity posts when WeChat answers the log-in request
        EventBus.getDefault().post(new EventMsg("wxlogin", "wxcode1"));
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        assertEquals("user/loginByWechatCode code=wxcode1", server.sentTo("user/loginByWechatCode"));
        assertEquals("15", SharePreferenceUtils.getString(aty, "uid"));
        // wxopenid stores the unionId from the reply's detail.
        assertEquals("wxu", SharePreferenceUtils.getString(aty, "wxopenid"));
    }

    @Test
    public void anUnknownWeChatUserIsSentToBindAPhone() {
        // For an unknown WeChat user, the unionId comes at the top level of the error reply and is
        // passed on as obj.
        server.reply("user/loginByWechatCode", "{\"code\":400,\"msg\":\"用户不存在\",\"unionId\":\"wxu\"}");
        EventBus.getDefault().post(new EventMsg("wxlogin", "wxcode1"));
        assertTrue(TestServer.idleUntil(() -> shadowOf(aty).peekNextStartedActivity() != null));
        Intent next = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wxu", next.getStringExtra("obj"));
        assertEquals("", SharePreferenceUtils.getString(aty, "uid"));
    }
}
