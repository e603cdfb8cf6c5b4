/*
 * Checks two small dialogs under Robolectric. The notification prompt is built directly on a bare
 * Activity and is checked through the intent that activity is asked to start. The collect test
 * loads ActMycollect against a TestServer that serves one collected good. It then taps the good's
 * collect icon and inspects both the latest dialog and the request that was sent.
 */
package com.zenvefen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.ActMycollect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notification prompt and collect confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SmallDialogsTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The prompt's button opens the app's notification settings and closes the prompt. */
    @Test
    public void notificationPromptOpensSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckNotiDialog dialog = new CheckNotiDialog(activity);
        dialog.show();
        // Tapping the confirm button must both start the settings screen and dismiss the prompt.
        dialog.findViewById(R.id.tv_confrim).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        // The intent names this app's package through EXTRA_APP_PACKAGE, so settings open on this
        // app's own notification page.
        assertEquals(activity.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(dialog.isShowing());
    }

    /** Un-collecting a good in "收藏" confirms with "取消收藏成功!". */
    @Test
    public void uncollectShowsConfirmation() {
        // reply supplies the whole response body, with code 200 and msg, listing one good with
        // auctionGoodsId 70.
        server.reply("goods/getShopcollect", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"total\":1,\"size\":10,\"records\":[{"
                + "\"auctionGoodsId\":\"70\",\"prdName\":\"收藏包\",\"quality\":\"A级\",\"qualityRemark\":\"无护理\","
                + "\"price\":\"100\",\"state\":\"ON\",\"shopId\":\"3\"}]}}")
                .data("goods/hascollect", "null");
        ActMycollect aty = Robolectric.buildActivity(ActMycollect.class).setup().get();
        // The icon exists only after the list has loaded, so the wait checks both that the icon is
        // found and that it is shown.
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.imgv_col_h) != null && aty.findViewById(R.id.imgv_col_h).isShown()));
        aty.findViewById(R.id.imgv_col_h).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(DialogViews.text(shown.getWindow().getDecorView()).contains("取消收藏成功!"));
        // The un-collect request must carry the good's id 70.
        assertTrue(server.sentTo("goods/hascollect").contains("70"));
        // The collect layout stays visible after un-collecting.
        assertEquals(View.VISIBLE, aty.findViewById(R.id.llayout_col).getVisibility());
    }
}
