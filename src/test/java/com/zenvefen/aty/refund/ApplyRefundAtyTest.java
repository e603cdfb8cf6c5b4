/*
 * Exercises the refund application screen against a local TestServer. open() registers the goods
 * lookup, opens the screen for order detail D1 and waits until the goods name and refund account
 * rows are filled. Tests then type a reason and remark, tap send, and read back the exact form
 * sent to refund/applyRefund. Other tests check that a local rule stops the request before it is
 * sent. Photos come back through the picker result and are uploaded to file/imagesave before the
 * refund; a failed upload stops the refund.
 */
package com.zenvefen.aty.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyRefundAtyTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        ScreenText.closeAll();
        server.stop();
    }

    private static String goods(String card) {
        // A null card gives userBankdetail null; any other card becomes an object holding that
        // cardNumber.
        return """
                {"coverImg":"a.jpg","prdName":"金币","quality":"MS70","signNumber":"S001","qualityRemark":"有护理",
                 "goodPrice":"100","userBankdetail":%s}""".formatted(card == null ? "null" : "{\"cardNumber\":\"" + card + "\"}");
    }

    /** Opens the screen as the order detail does and waits until the refund account row is filled. */
    private ApplyRefundAty open(String goods) {
        server.data("refund/getAuctionGoodsInfoByOrderDetailId", goods);
        Intent intent = new Intent().putExtra("obj", "D1").putExtra("auctionname", "春拍 2026-12-01 09:00");
        ApplyRefundAty a = ScreenText.open(ApplyRefundAty.class, intent);
        // Both rows are checked, since each is filled from the goods reply.
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.tv_refund_count) != null
                && ((TextView) a.findViewById(R.id.tv_refund_count)).getText().length() > 0
                && ((TextView) a.findViewById(R.id.tv_prd_name)).getText().length() > 0));
        return a;
    }

    private static String text(ApplyRefundAty a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerAppliesForARefund() {
        ApplyRefundAty a = open(goods("6222020012345678"));
        assertEquals("金币", text(a, R.id.tv_prd_name));
        // The 16-digit card is masked to its first three and last four digits with nine stars
        // between: 622, nine stars, 5678.
        assertEquals("622*********5678", text(a, R.id.tv_refund_count));
        // Each reply string here is a full body with code and msg, unlike the bare payloads passed
        // to data.
        server.reply("refund/applyRefund", "{\"code\":200,\"msg\":\"申请已提交\",\"data\":null}");
        ((TextView) a.findViewById(R.id.ed_reason)).setText("收到的金币有明显划痕无法接受");
        ((TextView) a.findViewById(R.id.ed_mark)).setText("请尽快处理");
        a.findViewById(R.id.tv_send).performClick();
        assertTrue(TestServer.idleUntil(() -> ScreenText.find(ScreenText.dialog(), "申请已提交") != null));
        // The form fields follow a fixed order; with no photos, imgList is sent empty.
        assertEquals("refund/applyRefund orderDetailId=D1&cancelReason=收到的金币有明显划痕无法接受&imgList=&cancelRemark=请尽快处理",
                server.sentTo("refund/applyRefund"));
        // Confirming the success dialog finishes the screen.
        ScreenText.tapInDialog("好的");
        assertTrue(a.isFinishing());
    }

    @Test
    public void buyerAddsAPhotoThatIsUploadedWithTheRefund() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyRefundAty a = open(goods("6222020012345678"));
        RecyclerView grid = a.findViewById(R.id.sw_rcy);
        // Waits until the first grid cell is bound; that cell, tapped below, is what opens the
        // picker.
        assertTrue(TestServer.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The picker is started for result with request code 5001, which the result below must
        // answer.
        assertEquals(5001, picker.requestCode);
        // A real three-byte file is written, so the picked path points at an existing file.
        File photo = File.createTempFile("scratch", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // Returns the picked media in the selection extra, as the picker would.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        // a refused upload sends no refund
        server.reply("file/imagesave", "{\"code\":500,\"success\":false,\"data\":null}");
        ((TextView) a.findViewById(R.id.ed_reason)).setText("收到的金币有明显划痕无法接受");
        a.findViewById(R.id.tv_send).performClick();
        // The failed upload leaves a toast and no refund request is sent.
        assertTrue(TestServer.idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.sentTo("refund/applyRefund"));

        Thread.sleep(600);
        // Now the upload succeeds and replies with the stored name p1.jpg.
        server.reply("file/imagesave", "{\"code\":200,\"success\":true,\"data\":{\"name\":\"p1.jpg\"}}");
        server.reply("refund/applyRefund", "{\"code\":200,\"msg\":\"申请已提交\",\"data\":null}");
        a.findViewById(R.id.tv_send).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("refund/applyRefund") != null));
        assertTrue(server.sentTo("file/imagesave") != null);
        // The stored name from the upload reply, not the local path, is what is sent as imgList.
        assertTrue(server.sentTo("refund/applyRefund"), server.sentTo("refund/applyRefund").contains("&imgList=p1.jpg&"));
    }

    @Test
    public void aReasonShorterThanTenCharactersIsRefused() {
        ApplyRefundAty a = open(goods("6222020012345678"));
        ((TextView) a.findViewById(R.id.ed_reason)).setText("有划痕");
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入退款原因,至少10个字", ShadowToast.getTextOfLatestToast());
        // The rule is applied before any request, so nothing reaches refund/applyRefund.
        assertNull(server.sentTo("refund/applyRefund"));
    }

    @Test
    public void withoutARefundAccountTheBuyerIsSentToSetOne() {
        ApplyRefundAty a = open(goods(null));
        // Without a bank card, the account row shows a prompt to set one.
        assertEquals("未设置退款接受账号，立即设置", text(a, R.id.tv_refund_count));
        ((TextView) a.findViewById(R.id.ed_reason)).setText("收到的金币有明显划痕无法接受");
        a.findViewById(R.id.tv_send).performClick();
        // Even with a valid reason, sending is refused until an account exists.
        assertEquals("请填写退款接收账号", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("refund/applyRefund"));
    }

    @Test
    public void failedLoadShowsTheErrorView() {
        // A code 500 body drives the error view.
        server.reply("refund/getAuctionGoodsInfoByOrderDetailId", "{\"code\":500,\"msg\":\"error\"}");
        // Opened directly, since open() would wait for rows that are never filled.
        ApplyRefundAty a = ScreenText.open(ApplyRefundAty.class, new Intent().putExtra("obj", "D1"));
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.button_content) != null
                && a.findViewById(R.id.button_content).isShown()));
    }
}
