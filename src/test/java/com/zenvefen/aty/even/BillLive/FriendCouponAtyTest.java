/*
 * Robolectric tests for the friend-help coupon screen, each run against a local TestServer that is
 * started before and stopped after every test. Each test stubs the activity/power reply and builds
 * the activity. It then waits with idleUntil until the expected text appears in the window.
 * Finally it checks the shown text, the request bodies the server recorded and the latest toast.
 */
package com.zenvefen.aty.even.BillLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.dialog.DialogViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class FriendCouponAtyTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds the data payload for activity/power, splicing the given helper objects into the
     * helpUser array of help list 41. One helper gives the counts asserted below: 1 invited and 2
     * still needed.
     */
    private static String power(String helpers) {
        return "{\"mktCouponInfo\":{\"name\":\"新人礼包\",\"memo\":\"<b>满100减30</b>\"},"
                + "\"mktCouponHelpList\":{\"id\":41,\"helpUser\":[" + helpers + "]},\"stamp\":3600}";
    }

    /** Fewer than three helpers: the button asks for more and opens the WeChat share sheet. */
    @Test
    public void inviteOpensShareSheet() {
        server.data("activity/power", power("{\"userName\":\"阿明\"}"))
                .data("activity/wxQrCode", "{\"cardImg\":\"\",\"imageUrl\":\"\",\"wxQr\":\"pages/help?id=41\",\"title\":\"帮我助力\",\"userName\":\"gh_1\"}");
        FriendCouponAty aty = Robolectric.buildActivity(FriendCouponAty.class).setup().get();
        View root = aty.getWindow().getDecorView();
        // Waits for the missing-helper count rather than the name, because that line is derived
        // from helpUser and appears only once the reply has been applied.
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(root).contains("还差2人即可领取礼包")));
        String shown = DialogViews.text(root);
        assertTrue(shown, shown.contains("新人礼包"));
        assertTrue(shown, shown.contains("您已成功邀请1位好友助力"));
        // Tapping the option asks the server for share data, and the assertion below checks that
        // help list id 41 was sent in that request.
        aty.findViewById(R.id.tv_option).performClick();
        assertTrue(TestServer.idleUntil(() -> root.findViewById(R.id.ll_wx) != null));
        assertTrue(server.sentTo("activity/wxQrCode").contains("41"));
        root.findViewById(R.id.ll_wx).performClick();
        // The test environment has no such app installed, so the share tap ends in the toast
        // asserted on the next line.
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }


    /** A refused reply means the event is over: no helpers, no button. */
    @Test
    public void refusedReplyShowsEnded() {
        // The full body is given here, code 400 with null data, so the screen gets a refusal
        // instead of a payload.
        server.reply("activity/power", "{\"code\":400,\"msg\":\"无活动\",\"data\":null}");
        FriendCouponAty aty = Robolectric.buildActivity(FriendCouponAty.class).setup().get();
        View root = aty.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(root).contains("活动已结束")));
        assertEquals(View.GONE, aty.findViewById(R.id.tv_option).getVisibility());
        // With no help list the invited count falls back to zero.
        assertTrue(DialogViews.text(root).contains("您已成功邀请0位好友助力"));
        // Only the presence of a toast is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
