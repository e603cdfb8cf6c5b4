/*
 * Drives WXEntryActivity under Robolectric with hand-built WeChat SDK responses and checks what
 * follows. A granted login stores its code under "wxcode" in shared preferences. A
 * TranferMsgActivity bridge opened with action "getweixin" sends that code to user/updateWxUnionId
 * on the local TestServer, then closes with a toast of the server's msg or of a network error. A
 * Received subscriber on the default EventBus records each EventMsg as "msg:obj", and each test
 * starts the server and registers it first, undoing both afterwards.
 */
package com.zenvefen.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.unitResult;
import com.zenvefen.unit.TranferMsgActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A.18 WeChat callback: WeChat answers into WXEntryActivity (its SDK calls onResp), which hands the
 * result on and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Received received = new Received();

    public static class Received {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(EventMsg msg) {
            got.add(msg.getMsg() + ":" + msg.getObj());
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // The default bus is one for the whole process, so unregistering in tearDown keeps an
        // earlier test's list from catching later posts.
        EventBus.getDefault().register(received);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(received);
        server.stop();
    }

    private static WXEntryActivity weChatAnswers() {
        // setup() takes the activity through create, start and resume; the tests then call onResp
        // themselves, as the SDK would.
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
    }

    @Test
    public void authorisationCodeReachesTheMiniProgramBindingRequest() {
        server.reply("user/updateWxUnionId", "{\"code\":200,\"msg\":\"绑定成功\",\"data\":null}");
        unitResult ask = new unitResult();
        ask.action = "getweixin";
        ask.data = "";
        // The bridge is opened first so it is already waiting when the code arrives.
        TranferMsgActivity bridge = Robolectric.buildActivity(TranferMsgActivity.class,
                new Intent().putExtra("obj", ask)).setup().get();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        WXEntryActivity entry = weChatAnswers();
        entry.onResp(resp);

        assertTrue(entry.isFinishing());
        assertEquals("wx-code-1", SharePreferenceUtils.getString(app, "wxcode"));
        assertTrue(TestServer.idleUntil(bridge::isFinishing));
        assertTrue(server.sentTo("user/updateWxUnionId").contains("code=wx-code-1"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedBindingRequestClosesTheBridgeWithTheNetworkError() {
        server.fail("user/updateWxUnionId");
        unitResult ask = new unitResult();
        ask.action = "getweixin";
        ask.data = "";
        TranferMsgActivity bridge = Robolectric.buildActivity(TranferMsgActivity.class,
                new Intent().putExtra("obj", ask)).setup().get();

        // Posting the event directly skips WXEntryActivity, so only the bridge's handling of a
        // code is tested here.
        EventBus.getDefault().post(new EventMsg("wxlogin", "wx-code-2"));

        assertTrue(TestServer.idleUntil(bridge::isFinishing));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedAuthorisationPassesAnEmptyCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // -4 is the SDK's auth-denied code; no code is set, and the expected event carries an
        // empty one.
        resp.errCode = -4;
        WXEntryActivity entry = weChatAnswers();
        entry.onResp(resp);
        assertTrue(received.got.contains("wxlogin:"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void miniProgramReturnCountsOnlyWhenItSucceeded() {
        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        // -2 is the SDK's user-cancel code, which posts nothing.
        back.errCode = -2;
        weChatAnswers().onResp(back);
        assertTrue(received.got.isEmpty());

        back.errCode = 0;
        back.extMsg = "{\"pay\":\"ok\"}";
        WXEntryActivity entry = weChatAnswers();
        entry.onResp(back);
        // Index 0 is this response's event, since the cancelled one posted nothing; extMsg does
        // not reach the event's object, which is null.
        assertEquals("wxpay:null", received.got.get(0));
        assertTrue(entry.isFinishing());
    }
}
