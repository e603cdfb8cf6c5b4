/*
 * Drives the mini-program bridge from the mini-program's side. miniProgramSends sets up a plain
 * Activity as the mini-program screen, starts a uni-app on it through DCUniMPSDK, and calls
 * SendModule.sendMsg with an action JSON. carriedOut builds the started intent as
 * TranferMsgActivity, and the tests then check its effects: stored preferences, screens opened,
 * the running app closed and the bridge finishing. Payment actions are expected to start nothing
 * and toast instead. ClientModule.checkClient is expected to report the payment apps as absent.
 */
package com.zenvefen.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.goods.GoodDetailActivity;
import com.zenvefen.aty.login.MainLoginActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.AbsSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A.19 mini-program bridge: what the mini-program sends through SendModule is carried out by
 * TranferMsgActivity; ClientModule answers which payment apps are installed.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The running mini-program's screen calls SendModule.sendMsg; returns the screen it asked to open. */
    private Intent miniProgramSends(String json) throws Exception {
        // A bare Activity stands in for the mini-program's screen, so whatever SendModule starts
        // is recorded on it.
        Activity miniProgram = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting the app gives getRuningAppid a running app that certification and close are
        // expected to end.
        DCUniMPSDK.getInstance().startApp(miniProgram, "__UNI__APP", null, "pages/index", null);
        SendModule module = new SendModule();
        // The module's SDK instance wraps the mini-program activity, which is where its started
        // intent is recorded.
        module.mUniSDKInstance = new AbsSDKInstance(miniProgram);
        module.sendMsg(json);
        // Null when sendMsg started nothing, as the payment actions expect.
        return shadowOf(miniProgram).getNextStartedActivity();
    }

    private TranferMsgActivity carriedOut(Intent toBridge) {
        // Every action is expected to reach TranferMsgActivity first; setting it up from the
        // intent carries the action out.
        assertEquals(TranferMsgActivity.class.getName(), toBridge.getComponent().getClassName());
        return Robolectric.buildActivity(TranferMsgActivity.class, toBridge).setup().get();
    }

    @Test
    public void certificationFromTheMiniProgramLogsTheUserIn() throws Exception {
        // uid comes from data.detail, and auth is stored as token_type, a space, then
        // access_token, giving Bearer tok.
        TranferMsgActivity bridge = carriedOut(miniProgramSends("{\"action\":\"certification\",\"data\":{\"detail\":{\"uid\":77},"
                + "\"access_token\":\"tok\",\"token_type\":\"Bearer\"}}"));
        assertEquals("77", SharePreferenceUtils.getString(app, "uid"));
        assertEquals("Bearer tok", SharePreferenceUtils.getString(app, "auth"));
        assertNull(DCUniMPSDK.getInstance().getRuningAppid());
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void goodClickOpensTheGood() throws Exception {
        // The numeric ids arrive as strings, goodid 41 and shopid 9, and fromUnit is set to true.
        TranferMsgActivity bridge = carriedOut(miniProgramSends("{\"action\":\"goodClick\",\"data\":{\"auctionGoodsId\":41,\"shopId\":9}}"));
        Intent toGood = shadowOf(bridge).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), toGood.getComponent().getClassName());
        assertEquals("41", toGood.getStringExtra("goodid"));
        assertEquals("9", toGood.getStringExtra("shopid"));
        assertTrue(toGood.getBooleanExtra("fromUnit", false));
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void closeWith401LogsOut() throws Exception {
        SharePreferenceUtils.putString(app, "uid", "77");
        // close with data 401 is expected to clear uid to an empty string, open the login screen
        // and end the running mini-program.
        TranferMsgActivity bridge = carriedOut(miniProgramSends("{\"action\":\"close\",\"data\":\"401\"}"));
        assertEquals(MainLoginActivity.class.getName(), shadowOf(bridge).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharePreferenceUtils.getString(app, "uid"));
        assertNull(DCUniMPSDK.getInstance().getRuningAppid());
    }

    @Test
    public void paymentsStayUnpaidWithoutThePaymentApps() throws Exception {
        assertNull(miniProgramSends("{\"action\":\"pay_ali\",\"data\":{\"appPayRequest\":\"{}\"}}"));
        assertEquals("请安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        assertNull(miniProgramSends("{\"action\":\"pay_other\",\"data\":{\"appPayRequest\":\"{}\"}}"));
        assertEquals("请先安装云闪付客户端", ShadowToast.getTextOfLatestToast());

        ClientModule client = new ClientModule();
        client.mUniSDKInstance = new AbsSDKInstance(app);
        // checkClient 1 and 2 answer with result false, while 3 gives no answer at all.
        assertFalse(client.checkClient(1).getBooleanValue("result"));
        assertFalse(client.checkClient(2).getBooleanValue("result"));
        assertNull(client.checkClient(3));
    }
}
