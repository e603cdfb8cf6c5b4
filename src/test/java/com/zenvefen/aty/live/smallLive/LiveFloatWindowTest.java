/*
 * Robolectric tests for the floating live-player window. A fake server answers the room list and
 * the room details, and the window service is created directly and handed to the application's
 * bind request. Chat-room messages delivered through the IM client then drive the window. setUp
 * must bind the service and register the message listener before any test opens a room. tearDown
 * closes the window and clears the static service field in LiveUtils, so the next test starts
 * without one. The tests check three things: closing a room moves its stream into the window,
 * missing overlay permission opens the system settings screen, and anchor away, start and stop
 * messages change the window.
 */
package com.zenvefen.aty.live.smallLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.base.MainApplication;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class LiveFloatWindowTest {
    /** Room details come back a little later, as from a real server: after the page has its views. */
    private final TestServer server = new TestServer() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // Only the room-detail reply gets a 1500 ms header delay, and the delay is set on a
            // clone, so the response from the base dispatcher stays unchanged; every other path is
            // answered as the base server would.
            MockResponse reply = super.dispatch(request);
            return request.getPath().startsWith("/live/getLiveGoodDetail")
                    ? reply.clone().setHeadersDelay(1500, TimeUnit.MILLISECONDS) : reply;
        }
    };
    /**
     * The service the application ends up bound to; the tests read its playerView to see what the
     * floating window plays.
     */
    private LiveFloatWindowsService service;

    @Before
    public void setUp() throws Exception {
        server.data("user/totallist", "{\"wgtNew\":{\"version\":\"1\"},\"button\":[]}")
                .data("live/slideLiveList", "{\"pages\":1,\"records\":[{\"auctionId\":7,\"type\":\"BROADCAST\"}]}")
                .data("live/getLiveGoodDetail", "{\"auctionRemark\":{\"auctionId\":7,\"type\":\"BROADCAST\",\"chatRoomId\":\"room7\","
                        + "\"rtmpLiveUrl\":\"rtmp://live/7\"},\"commodityList\":{\"total\":0,\"records\":[]}}")
                .start();
        MainApplication app = MainApplication.getInstance();
        assertFalse("the app binds the window service when it starts", shadowOf(app).getBoundServiceConnections().isEmpty());
        // bound again here so that the bind reaches a real service
        service = Robolectric.buildService(LiveFloatWindowsService.class).create().get();
        // Any bindService for this component now receives this service's binder, so the
        // bindLiveService call below connects LiveUtils to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LiveFloatWindowsService.class), service.onBind(new Intent()));
        LiveUtils.bindLiveService(app);
        // Runs the connection callback posted on the main looper; before this, LiveUtils has no
        // service to show a window with.
        shadowOf(Looper.getMainLooper()).idle();
        // Registers the app's chat listener, so messages delivered to room7 in the tests reach the
        // app's handlers.
        app.registRongMsg();
        // Overlay permission is granted by default; the permission test turns it off again.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() throws Exception {
        LiveUtils.closeLive();
        // The field is static, so it would otherwise keep this test's service into the next test.
        ReflectionHelpers.setStaticField(LiveUtils.class, "liveFloatWindowService", null);
        server.stop();
    }

    /**
     * True once the first page in the activity's page list has a player that is playing. It is
     * false while the list is empty or the player is not yet created, which holds until the
     * delayed detail reply arrives.
     */
    private static boolean roomPlaying(WatchLiveListActivity aty) {
        java.util.List<com.zenvefen.fragment.live.NormalLiveDetailFragment> pages = ReflectionHelpers.getField(aty, "mdataList");
        return !pages.isEmpty() && pages.get(0).aliyunListPlayer != null && pages.get(0).aliyunListPlayer.isPlaying();
    }

    /** Job: closing a live room shrinks it into the floating window over the app, which keeps playing. */
    @Test
    public void closedRoomKeepsPlayingInFloatWindow() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Extras id 7 and info false open room 7 from the canned list.
        ActivityController<WatchLiveListActivity> room = Robolectric.buildActivity(WatchLiveListActivity.class,
                new Intent().putExtra("id", "7").putExtra("info", false)).setup();
        WatchLiveListActivity aty = room.get();
        // idleUntil keeps running the looper until the condition holds. Because of the 1500 ms
        // delay, playback starts only after the room's views exist.
        assertTrue(TestServer.idleUntil(() -> roomPlaying(aty)));

        aty.findViewById(R.id.close).performClick();

        // Closing must both finish the room and open the window, and the window plays the URL
        // taken from the detail reply.
        assertTrue(LiveUtils.isExist());
        assertTrue(aty.isFinishing());
        assertEquals("rtmp://live/7", service.playerView.getmAliyunVodPlayer().getDataSource().getUri());
        assertTrue(TestServer.idleUntil(() -> service.playerView.getmAliyunVodPlayer().isPlaying()));
        // The room is destroyed only after the window plays, which shows that playback does not
        // depend on the room activity.
        room.destroy();

        // the end of the live, said in the room's chat, closes the window
        TextMessage stop = TextMessage.obtain("{}");
        // The extra carries the command; broadcastAuctionStop in room7 must close the window and
        // show the live-ended toast.
        stop.setExtra("broadcastAuctionStop");
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, "room7", "u1", stop);
        assertFalse(LiveUtils.isExist());
        assertEquals("直播已结束!", ShadowToast.getTextOfLatestToast());
    }

    /** Without overlay permission nothing floats: the user is sent to the system permission screen. */
    @Test
    public void withoutOverlayPermissionAsksForIt() {
        // Overrides the grant from setUp.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        LiveUtils.showLiveWindow(main, 100, 100, 123, 161, "rtmp://live/7", "room7", null, null, null);

        assertFalse(LiveUtils.isExist());
        assertEquals("请开启悬浮窗权限", ShadowToast.getTextOfLatestToast());
        // The permission screen is started for a result, so it is read from the for-result queue.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
    }

    /** In the floating window, "anchor away" only tells the user; "start" reloads the stream. */
    @Test
    public void floatWindowFollowsAnchor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveUtils.showLiveWindow(main, 100, 100, 123, 161, "rtmp://live/7", "room7", null, null, null);
        assertTrue(TestServer.idleUntil(() -> service.playerView.getmAliyunVodPlayer().isPlaying()));

        TextMessage away = TextMessage.obtain("{}");
        away.setExtra("endLive");
        // endLive only toasts; the window stays open.
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, "room7", "u1", away);
        assertEquals("主播暂时离开!", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveUtils.isExist());

        // Pausing first makes the next check prove that startLive restarted playback, rather than
        // finding it still playing.
        service.playerView.getmAliyunVodPlayer().pause();
        TextMessage start = TextMessage.obtain("{}");
        start.setExtra("startLive");
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, "room7", "u1", start);
        assertTrue(TestServer.idleUntil(() -> service.playerView.getmAliyunVodPlayer().isPlaying()));
    }
}
