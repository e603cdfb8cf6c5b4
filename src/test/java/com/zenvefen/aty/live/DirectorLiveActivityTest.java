/*
 * Robolectric tests for the director's live screen. The screen plays the room's stream, mirrors
 * its IM chat and offers snapshot, share and figures actions. setUp stubs an empty chat history
 * and one warehouse and registers the application's IM handling. open stubs the live details for a
 * room type and stream URL, then builds the activity for live 41. IM messages are fed in with the
 * helpers from PushLiveActivityTest, and private dialogs and popups are read by reflection.
 */
package com.zenvefen.aty.live;

import static com.zenvefen.aty.live.PushLiveActivityTest.chat;
import static com.zenvefen.aty.live.PushLiveActivityTest.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.base.MainApplication;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DirectorLiveActivityTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // With an empty history the chat starts with the broadcast notice only.
        server.data("im/getMessageHistroy", "{\"records\":[]}");
        server.data("erp/storeList", "[{\"warehouseId\":3,\"warehouseName\":\"一号仓\"}]");
        // Registering here lets messages passed to RongIMClient.deliverMessage reach the screen.
        MainApplication.getInstance().registRongMsg();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private DirectorLiveActivity open(String type, String url) {
        // url is spliced in raw, so callers pass either a quoted JSON string or the bare null.
        // Warehouse 3 reappears later in the figures request.
        server.data("live/getLiveDetail", "{\"auctionRemark\":{\"auctionId\":41,\"type\":\"" + type + "\",\"chatRoomId\":\"c41\","
                + "\"rtmpLiveUrl\":" + url + ",\"broadcastNotice\":\"导播公告\",\"waitStartImg\":\"http://img/w.png\"},"
                + "\"WarehouseAuction\":{\"warehouseId\":3},\"expalning\":null}");
        DirectorLiveActivity aty = Robolectric.buildActivity(DirectorLiveActivity.class,
                new Intent().putExtra("id", "41").putExtra("obj", "b4")).setup().get();
        // Later steps click through liveDirBottomOption, so open returns only once that field is
        // set.
        assertTrue(TestServer.idleUntil(() -> aty.liveDirBottomOption != null));
        return aty;
    }

    private static AliPlayer player(DirectorLiveActivity aty) {
        return aty.fl_live.getmAliyunVodPlayer();
    }

    /** Job: the director watches the stream and the room's chat; the end of the live takes him to the summary. */
    @Test
    public void directorWatchesUntilTheLiveEnds() throws Exception {
        DirectorLiveActivity aty = open("BROADCAST", "\"rtmp://play/41\"");

        assertTrue(server.sentTo("live/getLiveDetail").contains("id=41"));
        assertTrue(TestServer.idleUntil(() -> player(aty).isPlaying()));
        assertEquals("rtmp://play/41", player(aty).getDataSource().getUri());
        // The first chat row is the broadcastNotice from the details.
        TestServer.idleUntil(() -> chat(aty.liveDirBottomOption).size() == 1);
        assertEquals(java.util.List.of("导播公告"), chat(aty.liveDirBottomOption));

        deliver("c41", "chatRoom", "{\"msgType\":\"chatRoom\",\"chatRoomId\":\"c41\",\"code\":\"05\",\"name\":\"丁\",\"msg\":\"多少钱\"}");
        TestServer.idleUntil(() -> chat(aty.liveDirBottomOption).size() == 2);
        // A chat row reads code, dash, name, colon and message. startsWith allows text after the
        // message.
        assertTrue(chat(aty.liveDirBottomOption).get(1).startsWith("05-丁:  多少钱"));
        // a bid while no good is on sale is ignored
        PushLiveActivityTest.deliverFromImThread("c41", "bidRecord", "{\"msgType\":\"bidRecord\",\"chatRoomId\":\"c41\",\"msg\":\"1200\",\"goodInfo\":{\"auctionGoodsId\":5,\"startPrice\":\"1200\"}}");

        // endLive finishes the screen and starts the summary as admin for live 41.
        deliver("c41", "endLive", "{\"msgType\":\"endLive\",\"chatRoomId\":\"c41\"}");
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        Intent summary = shadowOf(aty).getNextStartedActivity();
        assertEquals(LiveDataActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("41", summary.getStringExtra("id"));
        assertTrue(summary.getBooleanExtra("isadmin", false));
    }

    /** A stream that fails shows the cover; closing asks first and sends nothing. */
    @Test
    public void failedStreamShowsCoverAndCloseAsksFirst() {
        // With a null stream URL nothing plays, so the cover view is shown.
        DirectorLiveActivity aty = open("SPECIAL_LIVE", "null");
        View cover = aty.fl_live.findViewById(R.id.img_fm);
        assertTrue(TestServer.idleUntil(() -> cover.getVisibility() == View.VISIBLE));

        // The sent count is taken before closing, so the equality check below shows that neither
        // the close nor the confirmation sent a request.
        int before = server.sent.size();
        aty.findViewById(R.id.img_close).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertFalse(aty.isFinishing());
        confirm.findViewById(R.id.tv_finish).performClick();
        assertTrue(aty.isFinishing());
        assertEquals(before, server.sent.size());
    }

    /** Job: the director snapshots the stream and lists the frame as a good (auction room: the auction form). */
    @Test
    public void snapshotBecomesANewGood() {
        // The upload reply carries the image link that the new-good form needs.
        server.reply("file/imagesave", "{\"code\":200,\"success\":true,\"msg\":\"ok\",\"data\":{\"link\":\"http://img/snap.png\"}}");
        DirectorLiveActivity aty = open("BROADCAST", "\"rtmp://play/41\"");
        assertTrue(TestServer.idleUntil(() -> player(aty).isPlaying()));

        aty.liveDirBottomOption.liveDirBottom.findViewById(R.id.img_now).performClick();

        assertTrue(TestServer.idleUntil(() -> server.sentTo("file/imagesave") != null));
        // A BROADCAST room opens the auction form and leaves the fixed-price form unset. Both are
        // private fields, so they are read by reflection.
        assertTrue(TestServer.idleUntil(() -> ReflectionHelpers.getField(aty, "auctionNowDialog") != null));
        assertNull(ReflectionHelpers.getField(aty, "fixedNowDialog"));
    }

    @Test
    public void snapshotWithoutPictureIsRefused() {
        DirectorLiveActivity aty = open("BROADCAST", "null");
        // With no stream the cover appears, and a snapshot is then refused before any upload.
        TestServer.idleUntil(() -> aty.fl_live.findViewById(R.id.img_fm).getVisibility() == View.VISIBLE);

        aty.liveDirBottomOption.liveDirBottom.findViewById(R.id.img_now).performClick();

        assertTrue(TestServer.idleUntil(() -> "主播暂时离开,不支持即拍即上".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing was uploaded.
        assertNull(server.sentTo("file/imagesave"));
    }

    @Test
    public void failedUploadIsReported() {
        // SPECIAL_LIVE is used, so the form to check is fixedNowDialog, which must stay unset
        // after the failed upload.
        server.reply("file/imagesave", "{\"code\":500,\"success\":false,\"msg\":\"too big\",\"data\":null}");
        DirectorLiveActivity aty = open("SPECIAL_LIVE", "\"rtmp://play/41\"");
        assertTrue(TestServer.idleUntil(() -> player(aty).isPlaying()));

        aty.liveDirBottomOption.liveDirBottom.findViewById(R.id.img_now).performClick();

        assertTrue(TestServer.idleUntil(() -> "图片上传失败,请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(ReflectionHelpers.getField(aty, "fixedNowDialog"));
    }

    /** Job: the director shares the live: the share sheet opens with the server's share data. */
    @Test
    public void shareOpensTheShareSheet() {
        server.data("live/shareLive", "{\"shareImg\":\"http://img/s.png\",\"wxQr\":\"pages/live?id=41\",\"title\":\"来看直播\",\"userName\":\"gh_1\"}");
        DirectorLiveActivity aty = open("BROADCAST", "\"rtmp://play/41\"");

        aty.liveDirBottomOption.liveDirBottom.findViewById(R.id.img_shared).performClick();

        View decor = aty.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> decor.findViewById(R.id.ll_wx) != null));
        // The share request carries live 41 and type=1 for this BROADCAST room.
        assertTrue(server.sentTo("live/shareLive").contains("auctionId=41&type=1"));
    }

    @Test
    public void shareWithoutNetworkShowsNetworkError() {
        // fail makes the share request fail at the network level, which is reported as a network
        // error, unlike a refused reply.
        server.fail("live/shareLive");
        DirectorLiveActivity aty = open("BROADCAST", "\"rtmp://play/41\"");

        aty.liveDirBottomOption.liveDirBottom.findViewById(R.id.img_shared).performClick();

        assertTrue(TestServer.idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(aty.getWindow().getDecorView().findViewById(R.id.ll_wx));
    }

    /** Job: the director looks at the live's sales figures. */
    @Test
    public void figuresPopupShowsSalesAndListings() {
        // putawayPrice is null and is asserted below to show as 0.
        server.data("live/getLiveData", "{\"salesNum\":4,\"salesPrice\":8800,\"putawayNum\":20,\"putawayPrice\":null}");
        DirectorLiveActivity aty = open("BROADCAST", "\"rtmp://play/41\"");

        aty.findViewById(R.id.tv_data).performClick();

        assertTrue(TestServer.idleUntil(() -> ReflectionHelpers.getField(aty, "mCirclePop") != null));
        // The request carries the room type by name and warehouse 3 from the live details.
        assertTrue(server.sentTo("live/getLiveData").contains("auctionId=41&type=BROADCAST&warehouseId=3"));
        EasyPopup popup = ReflectionHelpers.getField(aty, "mCirclePop");
        assertTrue(popup.isShow());
        View content = popup.getContentView();
        assertEquals("4", rightOf(content, "售出数量"));
        assertEquals("8800", rightOf(content, "售出金额"));
        assertEquals("20", rightOf(content, "上架数量"));
        assertEquals("0", rightOf(content, "上架金额"));
    }

    /** The value shown beside a label in the figures popup. */
    private static String rightOf(View content, String label) {
        // Searches the whole popup for the label, and fails with the label as the message if it is
        // absent.
        TextView name = PushLiveActivityTest.withText(content, label);
        assertNotNull(label, name);
        android.view.ViewGroup row = (android.view.ViewGroup) name.getParent();
        // The value is the label's next sibling in the same row, so it relies on the value sitting
        // directly after the label.
        return ((TextView) row.getChildAt(row.indexOfChild(name) + 1)).getText().toString();
    }
}
