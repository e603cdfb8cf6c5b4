/*
 * Tests of the three password screens of the ERP area: entering the password, resetting it with an
 * SMS code, and setting a new one by typing it twice. Each test starts the TestServer and saves a
 * login id, which the reset requests send and the code screen shows masked. Digits reach each
 * screen's code view through type(), which writes into the first EditText found inside it. The
 * tests then click tv_next where a screen needs it and wait for a finish, a toast or a started
 * activity.
 */
package com.zenvefen.aty.erpPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErpPwdTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The stored loginid is what the reset request and the code-check request send as loginId.
        SharePreferenceUtils.putString(MainApplication.getInstance(), "loginid", "13812345678");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Types into the code view as the keyboard would. */
    static void type(View icv, String text) {
        EditText edit = find((ViewGroup) icv);
        // setText fires the EditText's text watchers, so the code view reacts as if keys were
        // pressed; if the view holds no EditText, find returns null and this line throws
        // NullPointerException.
        edit.setText(text);
    }

    /**
     * A pre-order, depth-first search that returns the first EditText it meets; a nested group is
     * searched fully before the next sibling, and null comes back when there is none.
     */
    private static EditText find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void enterPasswordUnlocksErp() {
        // A null payload is enough for a successful reply.
        server.data("erp/inputPassword", "null");
        InputErpPwdActivity aty = Robolectric.buildActivity(InputErpPwdActivity.class).setup().get();
        type(aty.findViewById(R.id.icv), "1234");
        aty.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        assertTrue(server.sentTo("erp/inputPassword").contains("password=1234"));
        // A successful entry sets the application-wide isInputErpPwd flag.
        assertTrue(MainApplication.getInstance().isInputErpPwd);
    }

    @Test
    public void nextStaysOffUntilFourDigits() {
        InitErpPwdActivity init = Robolectric.buildActivity(InitErpPwdActivity.class).setup().get();
        assertEquals("请设置管货密码", ((TextView) init.findViewById(R.id.btv_title)).getText().toString());
        // InitErpPwdActivity and InputErpPwdActivity are both put through the same steps.
        for (android.app.Activity aty : new android.app.Activity[]{init,
                Robolectric.buildActivity(InputErpPwdActivity.class).setup().get()}) {
            assertFalse(aty.findViewById(R.id.tv_next).isEnabled());
            type(aty.findViewById(R.id.icv), "123");
            // Three digits keep tv_next disabled, and the fourth digit enables it.
            assertFalse(aty.findViewById(R.id.tv_next).isEnabled());
            type(aty.findViewById(R.id.icv), "1234");
            assertTrue(aty.findViewById(R.id.tv_next).isEnabled());
        }
    }

    @Test
    public void wrongPasswordShowsMessageAndStays() {
        server.reply("erp/inputPassword", "{\"code\":400,\"msg\":\"密码错误\",\"data\":null}");
        // The flag lives on the application instance, so it is cleared first to make the final
        // check depend only on this test.
        MainApplication.getInstance().isInputErpPwd = false;
        InputErpPwdActivity aty = Robolectric.buildActivity(InputErpPwdActivity.class).setup().get();
        type(aty.findViewById(R.id.icv), "9999");
        aty.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());
        assertFalse(MainApplication.getInstance().isInputErpPwd);
    }

    @Test
    public void resetSendsSmsToLoginIdAndOpensCodeScreen() {
        server.data("erp/setPassword", "null");
        InputErpPwdActivity aty = Robolectric.buildActivity(InputErpPwdActivity.class).setup().get();
        aty.findViewById(R.id.tv_reset).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // read it below.
        assertTrue(TestServer.idleUntil(() -> shadowOf(aty).peekNextStartedActivity() != null));
        assertTrue(server.sentTo("erp/setPassword").contains("loginId=13812345678"));
        assertEquals(ResetErpPwdActivity.class.getName(),
                shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeCheckedThenNewPasswordScreenOpens() {
        server.data("erp/checkSecurityCode", "null");
        ResetErpPwdActivity aty = Robolectric.buildActivity(ResetErpPwdActivity.class).setup().get();
        // The code screen keeps the first three and last four digits of the saved login id and
        // masks the four digits between them.
        assertEquals("短信验证码已发送至 138****5678",
                ((TextView) aty.findViewById(R.id.tv_phone)).getText().toString());
        // Typing six digits submits the code without any button click.
        type(aty.findViewById(R.id.icv), "123456");
        assertTrue(TestServer.idleUntil(() -> shadowOf(aty).peekNextStartedActivity() != null));
        // The check request sends loginId first, then code.
        assertTrue(server.sentTo("erp/checkSecurityCode").contains("loginId=13812345678&code=123456"));
        assertEquals(InitErpPwdActivity.class.getName(),
                shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeShowsMessageAndStays() {
        server.reply("erp/checkSecurityCode", "{\"code\":400,\"msg\":\"验证码错误\",\"data\":null}");
        ResetErpPwdActivity aty = Robolectric.buildActivity(ResetErpPwdActivity.class).setup().get();
        type(aty.findViewById(R.id.icv), "000000");
        assertTrue(TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void newPasswordTypedTwiceIsSaved() {
        // Stubs erp/setPpassword, the endpoint the save posts to.
        server.data("erp/setPpassword", "null");
        InitErpPwdActivity aty = Robolectric.buildActivity(InitErpPwdActivity.class).setup().get();
        View icv = aty.findViewById(R.id.icv);
        type(icv, "2468");
        // The first click keeps the entry, and the second click, with the same four digits typed
        // into the same code view, saves it.
        aty.findViewById(R.id.tv_next).performClick();
        type(icv, "2468");
        aty.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        assertTrue(server.sentTo("erp/setPpassword").contains("password=2468"));
    }

    @Test
    public void mismatchedSecondEntryIsRefused() {
        InitErpPwdActivity aty = Robolectric.buildActivity(InitErpPwdActivity.class).setup().get();
        View icv = aty.findViewById(R.id.icv);
        type(icv, "2468");
        aty.findViewById(R.id.tv_next).performClick();
        type(icv, "1357");
        aty.findViewById(R.id.tv_next).performClick();
        // The condition never holds, so the result is ignored; the call only runs pending work for
        // its full wait before the toast is read.
        TestServer.idleUntil(() -> false);
        // A second entry that differs from the first shows the mismatch toast, posts nothing and
        // keeps the screen open.
        assertEquals("两次密码输入不一致,请重试", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("erp/setPpassword"));
        assertFalse(aty.isFinishing());
    }
}
