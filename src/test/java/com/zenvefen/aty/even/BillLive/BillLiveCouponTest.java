/*
 * Tests of the coupon event page BillLiveCoupon against a TestServer, where the activity/robStamps
 * reply decides what the page shows. A type 3 event shows the event with its button and a list
 * from activity/getRobUsers. A type 4 event shows a toast, hides the button and skips that list,
 * and a refused reply shows the error view. One test follows the button through user/totallist to
 * a downloaded mini-program package that is released and opened in the uni mini-program SDK.
 */
package com.zenvefen.aty.even.BillLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.zenvefen.CallPhoneHelper;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.Unit;
import com.zenvefen.base.MainApplication;
import com.zenvefen.dialog.DialogViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.sdk.DCUniMPSDK;


@RunWith(RobolectricTestRunner.class)
public class BillLiveCouponTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private BillLiveCoupon open() {
        return Robolectric.buildActivity(BillLiveCoupon.class).setup().get();
    }

    /** The event page shows the event, the coupons handed out, and who took one. */
    @Test
    public void showsEventAndWhoGotACoupon() {
        // getRobUsers gets a full reply with one record, whose text is 20, and a total of 1.
        server.data("activity/robStamps", "{\"type\":\"3\",\"text\":\"50\",\"activityName\":\"双旦抢券\",\"explain\":\"每人限领一张\"}")
                .reply("activity/getRobUsers", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"records\":[{\"userName\":\"小王\",\"getTime\":\"10:00\",\"text\":\"20\"}],\"total\":1}}");
        BillLiveCoupon aty = open();
        View root = aty.getWindow().getDecorView();
        // The record's text 20 becomes 领取了20元, so seeing it means the user list has been drawn.
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(root).contains("领取了20元")));
        String shown = DialogViews.text(root);
        assertTrue(shown, shown.contains("双旦抢券"));
        assertTrue(shown, shown.contains("每人限领一张"));
        // The event's text 50 is shown with the 元 suffix, and the total of 1 gives the count of
        // coupons handed out.
        assertTrue(shown, shown.contains("50元"));
        assertTrue(shown, shown.contains("本场已发放1张优惠券"));
        assertTrue(shown, shown.contains("小王"));
        // A type 3 event keeps the button visible.
        assertEquals(View.VISIBLE, aty.findViewById(R.id.img_option).getVisibility());
    }


    /** The button with a newer mini-program: its package is downloaded, released under the app's one id, then opened. */
    @Test
    public void newerPackageIsDownloadedReleasedAndOpened() {
        MainApplication app = MainApplication.getInstance();
        // A uid and a stored last package version of "2" are saved before the page is built.
        SharePreferenceUtils.putString(app, "uid", "100");
        SharePreferenceUtils.putString(app, Constan.WGTLASTVERSION, "2");
        // Read and write storage permissions are granted on the application before the button is
        // used.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // wgtNew points its path at the server's own /mp.wgt, which answers with a short body.
        server.data("activity/robStamps", "{\"type\":\"3\",\"text\":\"50\",\"activityName\":\"双旦抢券\",\"explain\":\"每人限领一张\"}")
                .data("user/totallist", "{\"wgtNew\":{\"version\":\"2\",\"path\":\"" + server.server.url("/mp.wgt") + "\"}}")
                .reply("mp.wgt", "wgt");
        BillLiveCoupon aty = open();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.img_option) != null && aty.findViewById(R.id.img_option).isShown()));
        aty.findViewById(R.id.img_option).performClick();
        assertTrue(TestServer.idleUntil(() -> "pages/AppBaseModule/myRedBag/myRedBag".equals(DCUniMPSDK.getInstance().getOpenedPath())));
        // The file released under Unit.UNI_APP_ID must be the path that CallPhoneHelper.getWgtPath
        // gives for this activity.
        assertEquals(CallPhoneHelper.getWgtPath(aty), DCUniMPSDK.getInstance().getReleasedWgt(Unit.UNI_APP_ID));
    }

    /** An ended event (type 4) says so and offers no button. */
    @Test
    public void endedEventHidesButton() {
        server.data("activity/robStamps", "{\"type\":\"4\",\"text\":\"已结束\"}");
        BillLiveCoupon aty = open();
        assertTrue(TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(View.GONE, aty.findViewById(R.id.img_option).getVisibility());
        assertEquals("当前活动已结束，敬请期待下次活动", ShadowToast.getTextOfLatestToast());
        // No user list is requested for an ended event.
        assertNull(server.sentTo("activity/getRobUsers"));
    }

    /** A refused reply shows the error view rather than an empty page. */
    @Test
    public void refusedReplyShowsErrorView() {
        server.reply("activity/robStamps", "{\"code\":500,\"msg\":\"活动不存在\",\"data\":null}");
        BillLiveCoupon aty = open();
        // The request is awaited first, and only then the retry button.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("activity/robStamps") != null));
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.button_content) != null
                && aty.findViewById(R.id.button_content).isShown()));
        // The button is either absent from the layout or hidden.
        assertTrue(aty.findViewById(R.id.img_option) == null || !aty.findViewById(R.id.img_option).isShown());
    }
}
