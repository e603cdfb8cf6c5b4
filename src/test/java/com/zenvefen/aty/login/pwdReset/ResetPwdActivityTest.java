/*
 * Exercises ResetPwdActivity, where the user types a password into the ed_phone view and submits
 * it. Opened without extras, it registers through user/regist, then starts AuthActivity and
 * finishes MainLoginActivity. Opened by newUserScreen with isNewUser, phone and smscode, it logs
 * in through user/new_login and sends the stored bubuId. Local checks refuse passwords with a
 * space or with letters only before any request is made. Server refusals and failed requests
 * appear as toasts, and the screen stays open.
 */
package com.zenvefen.aty.login.pwdReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.login.AuthActivity;
import com.zenvefen.aty.login.MainLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.MD5;

/** Registering (first password) on ResetPwdActivity, as MainLoginActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** As MainLoginActivity opens it for a user who has no password yet. */
    private ResetPwdActivity newUserScreen() {
        // Read back by the screen and sent as bubuId=77 in the new_login request.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "bubuId", "77");
        // phone and smscode become the loginId and code of that request.
        return Robolectric.buildActivity(ResetPwdActivity.class, new Intent().putExtra("isNewUser", true)
                .putExtra("phone", "13800138000").putExtra("smscode", "123456")).setup().get();
    }

    /**
     * On this screen the view with id ed_phone holds the password, not a phone number.
     */
    private static void submit(ResetPwdActivity aty, String pwd) {
        ((EditText) aty.findViewById(R.id.ed_phone)).setText(pwd);
        aty.findViewById(R.id.tv_next).performClick();
    }

    @Test
    public void anUnknownUserRegistersAndGoesOnToTheQuiz() {
        server.reply("user/regist", "{\"code\":200,\"msg\":\"ok\",\"access_token\":\"tok\","
                + "\"token_type\":\"bearer\",\"detail\":{\"uid\":16}}");
        // Built first because a successful registration must finish it as well.
        MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        // "user does not exist" opens it without extras
        ResetPwdActivity aty = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        submit(aty, "abc12345");
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        // Registration sends only the hashed password and an empty wxcode.
        assertEquals("user/regist password=" + MD5.encrypt("abc12345", true) + "&wxcode=", server.sentTo("user/regist"));
        assertEquals("16", SharePreferenceUtils.getString(aty, "uid"));
        assertEquals("bearer tok", SharePreferenceUtils.getString(aty, "auth"));
        // After storing uid 16 and the bearer token, the screen starts AuthActivity.
        assertEquals(AuthActivity.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aUserWithoutPasswordLogsInSettingIt() {
        server.reply("user/new_login", "{\"code\":200,\"msg\":\"ok\",\"access_token\":\"tok\","
                + "\"token_type\":\"bearer\",\"detail\":{\"uid\":15,\"unionId\":null}}");
        ResetPwdActivity aty = newUserScreen();
        submit(aty, "abc12345");
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        // The parameters come in this fixed order, and the password is hashed with
        // MD5.encrypt(pwd, true) as in registration.
        assertEquals("user/new_login loginId=13800138000&code=123456&deviceToken=&bubuId=77&password="
                + MD5.encrypt("abc12345", true), server.sentTo("user/new_login"));
        assertEquals("15", SharePreferenceUtils.getString(aty, "uid"));
    }

    @Test
    public void aPasswordWithASpaceIsRefused() {
        ResetPwdActivity aty = newUserScreen();
        // The click handler rejects the space with its own toast, and nothing is sent.
        submit(aty, "abc 12345");
        assertEquals("不能包括空格", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.sent.isEmpty());
    }

    @Test
    public void aPasswordOfLettersOnlyIsRefused() {
        ResetPwdActivity aty = newUserScreen();
        ((EditText) aty.findViewById(R.id.ed_phone)).setText("abcdefgh");
        assertFalse(aty.findViewById(R.id.tv_next).isEnabled());
        aty.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.sent.isEmpty());
    }

    @Test
    public void aRefusedRegistrationShowsTheServersMessage() {
        // A code 400 answer shows the server's msg, keeps the screen open and stores no uid.
        server.reply("user/regist", "{\"code\":400,\"msg\":\"注册失败\"}");
        ResetPwdActivity aty = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        submit(aty, "abc12345");
        assertTrue(TestServer.idleUntil(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());
        assertEquals("", SharePreferenceUtils.getString(aty, "uid"));
    }

    @Test
    public void aFailedRegistrationRequestShowsTheNetworkError() {
        // Unlike a refused request, a failed one shows the fixed network-error toast and also
        // leaves the screen open.
        server.fail("user/regist");
        ResetPwdActivity aty = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        submit(aty, "abc12345");
        assertTrue(TestServer.idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());
    }
}
