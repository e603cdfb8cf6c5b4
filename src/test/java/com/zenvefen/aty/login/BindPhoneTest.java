/*
 * Robolectric tests for binding a phone number to a WeChat account. BindPhoneActivity asks
 * user/new_wxgetCode for a code and, unless the phone is already bound to another WeChat, starts
 * BindPhoneCodeActivity. That screen logs in with user/new_wxlogin, or registers with user/regist
 * when the login reply says the user is unknown, and stores uid and auth in shared preferences.
 * Some tests open the code screen directly through codeScreen, which first writes the bubuId and
 * loginid preferences the first screen would have left. Each test sets the server replies it needs
 * before acting.
 */
package com.zenvefen.aty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import io.rong.imlib.MD5;

/** Binding a phone to a WeChat account: BindPhoneActivity, then BindPhoneCodeActivity. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** BindPhoneActivity as MainLoginActivity opens it for an unknown WeChat user. */
    private BindPhoneActivity bindScreen() {
        // obj carries the WeChat id wxu, which is later sent as wxcode.
        return Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("obj", "wxu")).setup().get();
    }

    /** BindPhoneCodeActivity as BindPhoneActivity opens it, after it stored bubuId and loginid. */
    private BindPhoneCodeActivity codeScreen(String qu, String phone, boolean isNewUser) {
        // loginid is the region code followed directly by the phone: 852 and 91234567 give
        // 85291234567, matching what the login screen stores.
        Context any = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.putString(any, "bubuId", "9");
        SharePreferenceUtils.putString(any, "loginid", qu + phone);
        // isNewUser false shows the password row and true hides it, as the tests check.
        Intent intent = new Intent(any, BindPhoneCodeActivity.class)
                .putExtra("obj", "wxu").putExtra("isNewUser", isNewUser).putExtra("qu", qu);
        return Robolectric.buildActivity(BindPhoneCodeActivity.class, intent).setup().get();
    }

    private static void typeCode(Activity aty, String code) {
        // The code input is a view group; every EditText child inside it gets the full code
        // string.
        ViewGroup icv = aty.findViewById(R.id.icv);
        for (int i = 0; i < icv.getChildCount(); i++) {
            if (icv.getChildAt(i) instanceof EditText) {
                ((EditText) icv.getChildAt(i)).setText(code);
            }
        }
    }

    @Test
    public void newWeChatUserBindsAPhoneWithCodeAndPassword() {
        // The code request answers id 9 with existWx and existPassword both false. The login reply
        // carries token tok of type bearer and uid 15.
        server.data("user/new_wxgetCode", "{\"id\":\"9\",\"existWx\":false,\"existPassword\":false}")
                .reply("user/new_wxlogin", "{\"code\":200,\"msg\":\"ok\",\"access_token\":\"tok\","
                        + "\"token_type\":\"bearer\",\"detail\":{\"uid\":15,\"unionId\":\"wxu\"}}");
        BindPhoneActivity bind = bindScreen();
        ((EditText) bind.findViewById(R.id.ed_phone)).setText("13800138000");
        bind.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(bind).peekNextStartedActivity() != null));
        // qu stays empty for a mainland number, so the request carries qu= with no value.
        assertEquals("user/new_wxgetCode qu=&phone=13800138000", server.sentTo("user/new_wxgetCode"));
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindPhoneCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wxu", next.getStringExtra("obj"));
        // With existPassword false, the flag passed on is false, which later shows the password
        // row.
        assertFalse(next.getBooleanExtra("isNewUser", true));

        BindPhoneCodeActivity code = Robolectric.buildActivity(BindPhoneCodeActivity.class, next).setup().get();
        // The phone is masked to its first three and last four digits: 13800138000 shows as
        // 138****8000.
        assertEquals("短信验证码已发送至 138****8000", ((TextView) code.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, code.findViewById(R.id.ll_pwd).getVisibility());
        typeCode(code, "123456");
        ((EditText) code.findViewById(R.id.ed_pwd)).setText("abc12345");
        // Next becomes enabled once the code and a password with letters and digits are in.
        assertTrue(code.findViewById(R.id.tv_next).isEnabled());
        code.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(code::isFinishing));
        // The password goes out as the MD5 hash from the IM library's helper. deviceToken is empty
        // in tests, and bubuId 9 is the id from the code request.
        assertEquals("user/new_wxlogin loginId=13800138000&code=123456&deviceToken=&bubuId=9&wxcode=wxu&password="
                + MD5.encrypt("abc12345", true), server.sentTo("user/new_wxlogin"));
        assertEquals("15", SharePreferenceUtils.getString(code, "uid"));
        // auth joins token_type and access_token with a space.
        assertEquals("bearer tok", SharePreferenceUtils.getString(code, "auth"));
        // The first screen is finished as well once the login succeeds.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aPhoneBoundToAnotherWeChatStopsThere() {
        // existWx true means the phone is already bound to another WeChat account.
        server.data("user/new_wxgetCode", "{\"id\":\"9\",\"existWx\":true,\"existPassword\":true}");
        BindPhoneActivity bind = bindScreen();
        ((EditText) bind.findViewById(R.id.ed_phone)).setText("13800138000");
        bind.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(() -> "该账号已绑定其他微信".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(bind).getNextStartedActivity());
        // bubuId stays empty, so the refused phone leaves no half-started binding behind.
        assertEquals("", SharePreferenceUtils.getString(bind, "bubuId"));
    }

    @Test
    public void backForgetsTheHalfDoneBinding() {
        BindPhoneActivity bind = bindScreen();
        SharePreferenceUtils.putString(bind, "bubuId", "9");
        SharePreferenceUtils.putString(bind, "loginid", "13800138000");
        // Back clears both stored values before finishing.
        bind.findViewById(R.id.back).performClick();
        assertTrue(bind.isFinishing());
        assertEquals("", SharePreferenceUtils.getString(bind, "bubuId"));
        assertEquals("", SharePreferenceUtils.getString(bind, "loginid"));
    }

    @Test
    public void anAccountWithAPasswordLogsInOnTheCodeAlone() {
        server.reply("user/new_wxlogin", "{\"code\":200,\"msg\":\"ok\",\"access_token\":\"tok\","
                + "\"token_type\":\"bearer\",\"detail\":{\"uid\":15,\"unionId\":\"wxu\"}}");
        // isNewUser true hides the password row, so typing the full code alone sends the login
        // without a click.
        BindPhoneCodeActivity code = codeScreen("", "13800138000", true);
        assertEquals(View.GONE, code.findViewById(R.id.ll_pwd).getVisibility());
        typeCode(code, "123456");
        assertTrue(TestServer.idleUntil(code::isFinishing));
        assertEquals("user/new_wxlogin loginId=13800138000&code=123456&deviceToken=&bubuId=9&wxcode=wxu",
                server.sentTo("user/new_wxlogin"));
        assertEquals("15", SharePreferenceUtils.getString(code, "uid"));
    }

    @Test
    public void anUnknownUserIsRegisteredWithThePasswordAndWeChat() {
        // Login answers that the user does not exist, so the screen registers instead with the
        // typed password and wxcode.
        server.reply("user/new_wxlogin", "{\"code\":400,\"msg\":\"用户不存在\"}")
                .reply("user/regist", "{\"code\":200,\"msg\":\"ok\",\"access_token\":\"tok\","
                        + "\"token_type\":\"bearer\",\"detail\":{\"uid\":16}}");
        BindPhoneCodeActivity code = codeScreen("", "13800138000", false);
        typeCode(code, "123456");
        ((EditText) code.findViewById(R.id.ed_pwd)).setText("abc12345");
        code.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(code::isFinishing));
        // Registration sends only the hash and wxcode; the phone and code are not part of this
        // request.
        assertEquals("user/regist password=" + MD5.encrypt("abc12345", true) + "&wxcode=wxu",
                server.sentTo("user/regist"));
        assertEquals("16", SharePreferenceUtils.getString(code, "uid"));
        assertEquals("bearer tok", SharePreferenceUtils.getString(code, "auth"));
    }

    @Test
    public void aPasswordTypedBeforeTheCodeEnablesNextOnceTheCodeIsIn() {
        // The enabled state is rechecked on each input, so the order of typing does not matter.
        BindPhoneCodeActivity code = codeScreen("", "13800138000", false);
        ((EditText) code.findViewById(R.id.ed_pwd)).setText("abc12345");
        assertFalse(code.findViewById(R.id.tv_next).isEnabled());
        typeCode(code, "123456");
        assertTrue(code.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void aPasswordOfDigitsOnlyIsRefused() {
        BindPhoneCodeActivity code = codeScreen("", "13800138000", false);
        typeCode(code, "123456");
        ((EditText) code.findViewById(R.id.ed_pwd)).setText("12345678");
        // Eight digits alone keep next disabled; a click still shows the password toast and sends
        // nothing.
        assertFalse(code.findViewById(R.id.tv_next).isEnabled());
        code.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.sent.isEmpty());
    }

    @Test
    public void resendAfterTheCountdownAsksForTheNumberWithoutItsRegion() {
        server.data("user/new_getCodebind", "{\"bubuId\":\"10\"}");
        BindPhoneCodeActivity code = codeScreen("852", "91234567", false);
        TextView send = code.findViewById(R.id.tv_send);
        // Resend starts disabled because a countdown runs from when the screen opens; 61 seconds
        // of looper time lets it run out.
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        send.performClick();
        // The new bubuId 10 replaces 9 once the reply arrives.
        assertTrue(TestServer.idleUntil(() -> "10".equals(SharePreferenceUtils.getString(code, "bubuId"))));
        // Region and phone go out as separate fields, not as the joined loginid.
        assertEquals("user/new_getCodebind qu=852&phone=91234567", server.sentTo("user/new_getCodebind"));
        // Sending again restarts the countdown.
        assertFalse(send.isEnabled());
    }
}
