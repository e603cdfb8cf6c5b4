/*
 * Drives the password-reset flow end to end under Robolectric against a local TestServer.
 * ResetPhoneActivity checks the entered number with the server and starts ResetPhoneCodeActivity,
 * which then sends the code and the new password. Each test stubs only the server paths it needs,
 * clicks through the real views and waits with TestServer.idleUntil for a screen to finish or to
 * start another. It then checks the recorded request strings, the stored preferences and the
 * latest toast. Tests that begin on the code screen use codeScreen to rebuild the preferences and
 * intent that the phone screen would have left behind.
 */
package com.zenvefen.aty.login.pwdReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.rong.imlib.MD5;

/** Resetting the password: ResetPhoneActivity, then ResetPhoneCodeActivity. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * Successful log-in body: token_type and access_token are expected to be stored together as
     * the auth "bearer tok", and detail.uid 15 as the uid "15".
     */
    private static final String LOGGED_IN = "{\"code\":200,\"msg\":\"ok\",\"access_token\":\"tok\","
            + "\"token_type\":\"bearer\",\"detail\":{\"uid\":15,\"unionId\":null}}";
    /**
     * JUnit creates a new instance for each test method, so every test gets its own server,
     * started in setUp and stopped in tearDown.
     */
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** ResetPhoneCodeActivity as ResetPhoneActivity opens it, after it stored bubuId and loginid. */
    private ResetPhoneCodeActivity codeScreen(String qu, String phone, boolean fromUnit) {
        Context app = RuntimeEnvironment.getApplication();
        // The id the phone screen stores from the server's answer; later requests send it back as
        // bubuId=5.
        SharePreferenceUtils.putString(app, "bubuId", "5");
        // The region prefix joined to the number: "852" + "91234567" gives "85291234567", which
        // the reset request sends as loginId.
        SharePreferenceUtils.putString(app, "loginid", qu + phone);
        Intent intent = new Intent(app, ResetPhoneCodeActivity.class).putExtra("qu", qu).putExtra("fromUnit", fromUnit);
        return Robolectric.buildActivity(ResetPhoneCodeActivity.class, intent).setup().get();
    }

    private static void enter(ResetPhoneCodeActivity aty, String code, String pwd) {
        ViewGroup icv = aty.findViewById(R.id.icv);
        // The same full code is written into every EditText child of icv, and children of other
        // types are skipped.
        for (int i = 0; i < icv.getChildCount(); i++) {
            if (icv.getChildAt(i) instanceof EditText) {
                ((EditText) icv.getChildAt(i)).setText(code);
            }
        }
        ((EditText) aty.findViewById(R.id.ed_pwd)).setText(pwd);
    }

    @Test
    public void forgottenPasswordIsResetWithASmsCodeAndLogsIn() {
        // data supplies the lookup payload alone, while reply supplies a whole body with its own
        // code and msg. existUser true lets the flow go on, and id "5" becomes the bubuId.
        server.data("user/new_pwd_getCode", "{\"existUser\":true,\"id\":\"5\"}").reply("user/new_pwdlogin2", LOGGED_IN);
        // opened from the log-in screen's "forgot password", without extras
        ResetPhoneActivity phone = Robolectric.buildActivity(ResetPhoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13800138000");
        phone.findViewById(R.id.tv_next).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        assertTrue(TestServer.idleUntil(() -> shadowOf(phone).peekNextStartedActivity() != null));
        // Opened without extras, the region is empty, so the request has qu= with no value.
        assertEquals("user/new_pwd_getCode qu=&phone=13800138000", server.sentTo("user/new_pwd_getCode"));
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(ResetPhoneCodeActivity.class.getName(), next.getComponent().getClassName());

        // Replaying the phone screen's own intent gives the code screen exactly the extras and
        // preferences the first screen left.
        ResetPhoneCodeActivity code = Robolectric.buildActivity(ResetPhoneCodeActivity.class, next).setup().get();
        enter(code, "123456", "abc12345");
        assertTrue(code.findViewById(R.id.tv_next).isEnabled());
        code.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(code::isFinishing));
        // The password is sent only as MD5.encrypt(plain, true). bubuId 5 comes from the lookup's
        // id, and deviceToken is empty in this environment.
        assertEquals("user/new_pwdlogin2 loginId=13800138000&password=" + MD5.encrypt("abc12345", true)
                + "&bubuId=5&code=123456&deviceToken=", server.sentTo("user/new_pwdlogin2"));
        assertEquals("15", SharePreferenceUtils.getString(code, "uid"));
        assertEquals("bearer tok", SharePreferenceUtils.getString(code, "auth"));
        // A successful reset finishes the earlier phone screen as well as the code screen.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void anUnknownNumberEndsTheReset() {
        server.data("user/new_pwd_getCode", "{\"existUser\":false,\"id\":\"5\"}");
        ResetPhoneActivity phone = Robolectric.buildActivity(ResetPhoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13800138000");
        phone.findViewById(R.id.tv_next).performClick();
        // existUser false ends the flow. The phone screen shows the "user does not exist" toast,
        // finishes, starts nothing and stores no bubuId, so reading it gives the empty default.
        assertTrue(TestServer.idleUntil(phone::isFinishing));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertEquals("", SharePreferenceUtils.getString(phone, "bubuId"));
    }

    @Test
    public void fromTheMiniProgramThePasswordIsSetAndItsPageOpens() {
        // With fromUnit, the flow uses new_sendPasswordSms and new_updatePassword instead of the
        // log-in paths. The update answers with a null payload.
        server.data("user/new_sendPasswordSms", "{\"id\":\"5\"}").data("user/new_updatePassword", "null");
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "uid", "15");
        ResetPhoneActivity phone = Robolectric.buildActivity(ResetPhoneActivity.class,
                new Intent().putExtra("fromUnit", true)).setup().get();
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13800138000");
        phone.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(phone).peekNextStartedActivity() != null));
        assertEquals("user/new_sendPasswordSms qu=&phone=13800138000", server.sentTo("user/new_sendPasswordSms"));
        Intent next = shadowOf(phone).getNextStartedActivity();
        // The phone screen passes fromUnit on, so the code screen sends the update without a
        // deviceToken and ends by opening the MyInfo page.
        assertTrue(next.getBooleanExtra("fromUnit", false));

        ResetPhoneCodeActivity code = Robolectric.buildActivity(ResetPhoneCodeActivity.class, next).setup().get();
        enter(code, "123456", "abc12345");
        code.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(code::isFinishing));
        assertEquals("user/new_updatePassword loginId=13800138000&password=" + MD5.encrypt("abc12345", true)
                + "&bubuId=5&code=123456", server.sentTo("user/new_updatePassword"));
        assertEquals("pages/AppBaseModule/MyInfo/MyInfo", DCUniMPSDK.getInstance().getOpenedPath());
    }

    @Test
    public void aResentCodeIsAskedWithoutTheRegionAndItsIdIsUsed() {
        // The resend answer carries bubuId "6", which must replace the stored "5" and be used by
        // the reset that follows.
        server.data("user/new_pwd_getCode", "{\"bubuId\":\"6\"}").reply("user/new_pwdlogin2", LOGGED_IN);
        ResetPhoneCodeActivity code = codeScreen("852", "91234567", false);
        TextView send = code.findViewById(R.id.tv_send);
        // After 61 simulated seconds on the main looper, tv_send must be enabled again before it
        // can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(TestServer.idleUntil(() -> "6".equals(SharePreferenceUtils.getString(code, "bubuId"))));
        // The resend request sends the region and the number as separate fields, qu=852 and
        // phone=91234567.
        assertEquals("user/new_pwd_getCode qu=852&phone=91234567", server.sentTo("user/new_pwd_getCode"));

        enter(code, "654321", "abc12345");
        code.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(code::isFinishing));
        // loginId is the joined "85291234567" from preferences, and bubuId is the 6 that the
        // resend returned.
        assertTrue(server.sentTo("user/new_pwdlogin2").contains("loginId=85291234567&"));
        assertTrue(server.sentTo("user/new_pwdlogin2").contains("&bubuId=6&code=654321&"));
    }

    @Test
    public void aShortPasswordIsRefused() {
        ResetPhoneCodeActivity code = codeScreen("", "13800138000", false);
        // "abc1234" has seven characters, one fewer than the eight named in the length toast, so
        // tv_next stays disabled.
        enter(code, "123456", "abc1234");
        assertFalse(code.findViewById(R.id.tv_next).isEnabled());
        // performClick still reaches the listener of a disabled view, which shows the length toast
        // instead of sending anything.
        code.findViewById(R.id.tv_next).performClick();
        assertEquals("长度为8-16个字符", ShadowToast.getTextOfLatestToast());
        // Running the queued main-looper tasks first means a request posted for later would
        // already be recorded before sent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.sent.isEmpty());
    }

    @Test
    public void aRefusedResetShowsTheServersMessage() {
        // Code 400 is a refusal: its msg becomes the toast, the code screen stays open and no uid
        // is stored.
        server.reply("user/new_pwdlogin2", "{\"code\":400,\"msg\":\"验证码错误\"}");
        ResetPhoneCodeActivity code = codeScreen("", "13800138000", false);
        enter(code, "123456", "abc12345");
        code.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(code.isFinishing());
        assertEquals("", SharePreferenceUtils.getString(code, "uid"));
    }
}
