/*
 * Robolectric tests for WatchLiveListActivity, run against a local TestServer that answers each
 * path with canned JSON and records every request in its sent list. Each test primes the replies
 * it needs before opening the page, because the page asks for its room list and room details as it
 * starts. It then waits with TestServer.idleUntil for views or requests to appear, and checks what
 * was sent and what is shown. Chat events arrive through RongIMClient.deliverMessage, after
 * MainApplication.registRongMsg has hooked the listener. Static live state in LiveUtils is cleared
 * after each test so that a float window cannot leak into the next one.
 */
package com.zenvefen.aty.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.live.smallLive.LiveFloatWindowsService;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.base.MainApplication;
import com.zenvefen.dialog.DialogViews;
import com.zenvefen.domain.LiveInfo;
import com.zenvefen.widget.FullScreenDialog;
import com.xuexiang.xui.widget.guidview.GuideCaseView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class WatchLiveListActivityTest {
    /** Room details come back a little later, as from a real server: after the page has its views. */
    private final TestServer server = new TestServer() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // The base class builds the canned reply; request paths here start with "/", unlike
            // the keys given to server.data.
            MockResponse reply = super.dispatch(request);
            // Only requests whose path starts with /live/getLiveGoodDetail get the 1500 ms header
            // delay, and it is set on a clone of the reply; every other path is answered at once
            // and unchanged.
            return request.getPath().startsWith("/live/getLiveGoodDetail")
                    ? reply.clone().setHeadersDelay(1500, TimeUnit.MILLISECONDS) : reply;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // The live is closed before the static service field is nulled, since that field outlives
        // the activity and would otherwise carry one test's float window into the next.
        LiveUtils.closeLive();
        ReflectionHelpers.setStaticField(LiveUtils.class, "liveFloatWindowService", null);
        server.stop();
    }

    /** A buyer on trial rights who has not paid: a restricted buyer. */
    private static final String RESTRICTED = "{\"uid\":100,\"myNumber\":2046,\"earnestMoneyContract\":2,"
            + "\"userActivityVO\":{\"smartType\":3,\"takeGoodsTime\":86400000,\"takeGoodsCount\":10,\"payState\":1}}";

    /**
     * For example, room(7, "BROADCAST") gives
     * {"auctionId":7,"type":"BROADCAST","auctionName":"场次7"}, enough for one list entry.
     */
    private static String room(long id, String type) {
        return "{\"auctionId\":" + id + ",\"type\":\"" + type + "\",\"auctionName\":\"场次" + id + "\"}";
    }

    private static String detail(long id, String type) {
        return "{\"auctionRemark\":{\"auctionId\":" + id + ",\"type\":\"" + type + "\",\"chatRoomId\":\"room" + id
                + "\",\"rtmpLiveUrl\":\"rtmp://live/" + id + "\"},\"commodityList\":{\"total\":0,\"records\":[]}}";
    }

    /** A restricted buyer (uid 100) and one room, 7, of this type, as the server answers them. */
    private void restrictedBuyerIn(String type) {
        // Stores the same uid, 100, that the login-info reply below returns.
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "100");
        server.data("user/getLoginInfoByUid", RESTRICTED);
        server.data("live/slideLiveList", "{\"pages\":1,\"records\":[" + room(7, type) + "]}");
        server.data("live/getLiveGoodDetail", detail(7, type));
    }

    /** Everything the app sent to path, in order. */
    private String lastSentTo(String path) {
        // Despite the comment above, this returns only the last matching entry, or null if none
        // matched.
        String last = null;
        for (String s : server.sent) {
            // Requiring a space or '?' after the path keeps, say, "live/slideLiveList" from also
            // matching a longer path that shares the prefix.
            if (s.startsWith(path + " ") || s.startsWith(path + "?")) {
                last = s;
            }
        }
        return last;
    }

    private WatchLiveListActivity open(Intent intent) {
        // The views may still be unset right after setup(), so this waits until viewPager has been
        // assigned and fails the test if it never is.
        WatchLiveListActivity aty = Robolectric.buildActivity(WatchLiveListActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.viewPager != null));
        return aty;
    }

    /** Job: a viewer opens a live room from the list and swipes on to the next; more rooms load near the end. */
    @Test
    public void watchesRoomsAndSwipesToTheNext() {
        // Three pages are reported, so the page knows more rooms remain; two records make two
        // pages in the pager.
        server.data("live/slideLiveList", "{\"pages\":3,\"records\":[" + room(7, "BROADCAST") + "," + room(8, "BROADCAST") + "]}");
        server.data("live/getLiveGoodDetail", detail(7, "BROADCAST"));
        WatchLiveListActivity aty = open(new Intent().putExtra("id", "7").putExtra("info", false));

        String first = server.sentTo("live/slideLiveList");
        // The "id" extra becomes auctionIds=7, the first request asks for page 1, and "info" false
        // is sent as isMarketLive=false.
        assertTrue(first, first.contains("auctionIds=7&page=1&isMarketLive=false"));
        assertEquals(2, aty.viewPager.getAdapter().getCount());
        // The detail reply is held back 1500 ms by the dispatcher above, so its request is awaited
        // rather than checked at once.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/getLiveGoodDetail") != null));
        assertTrue(server.sentTo("live/getLiveGoodDetail").contains("auctionId=7"));

        // The next reply is primed before the swipe, because moving to item 1, the last of the
        // two, is what triggers the next-page request.
        server.data("live/slideLiveList", "{\"pages\":3,\"records\":[" + room(9, "BROADCAST") + "]}");
        aty.viewPager.setCurrentItem(1);

        // Two rooms plus the one record of page 2 gives 3.
        assertTrue(TestServer.idleUntil(() -> aty.viewPager.getAdapter().getCount() == 3));
        String more = lastSentTo("live/slideLiveList");
        // The comma between ids is URL-encoded in the recorded request, so it is decoded first;
        // auctionIds lists every room already loaded, 7 and 8.
        assertTrue(more, java.net.URLDecoder.decode(more).contains("auctionIds=7,8&page=2"));
        // Swiping to room 8 makes the page fetch that room's details in turn.
        assertTrue(TestServer.idleUntil(() -> lastSentTo("live/getLiveGoodDetail").contains("auctionId=8")));
    }

    /** After a second's pause, a finger drawn along the middle of the screen from one height to another (fractions of it), then lifted. */
    private static void drag(WatchLiveListActivity aty, float from, float to) {
        // The idle before the drag lets delayed replies and layout settle; the idle after lets the
        // resulting refresh or load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = aty.getWindow().getDecorView();
        float x = screen.getWidth() / 2f;
        float h = screen.getHeight();
        long t = SystemClock.uptimeMillis();
        // Ten moves follow at 16 ms steps, and the lift comes at 176 ms, one step after the last
        // move. For from 0.45 and to 0.05, move 5 lands at 0.25 of the height.
        aty.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * from, 0));
        for (int i = 1; i <= 10; i++) {
            aty.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, h * (from + (to - from) * i / 10), 0));
        }
        aty.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, h * to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pulling up on the last room loads the next page and moves on to it; pulling down on the first reloads page 1. */
    @Test
    public void pullUpLoadsNextPageAndPullDownReloads() {
        server.data("live/slideLiveList", "{\"pages\":3,\"records\":[" + room(7, "BROADCAST") + "]}");
        // A single room with three pages reported, so pulling up on it has a next page to load.
        WatchLiveListActivity aty = open(new Intent().putExtra("id", "7"));

        server.data("live/slideLiveList", "{\"pages\":3,\"records\":[" + room(8, "BROADCAST") + "]}");
        // Dragging from 45% to 5% of the height moves the finger upward: a pull-up on the last
        // room.
        drag(aty, 0.45f, 0.05f);
        assertTrue(TestServer.idleUntil(() -> aty.viewPager.getCurrentItem() == 1));
        assertTrue(aty.viewPager.getAdapter().getCount() >= 2);
        // The first list request is page 1; skip(1) takes the one made by the pull-up.
        String second = java.net.URLDecoder.decode(server.sent.stream()
                .filter(x -> x.startsWith("live/slideLiveList ")).skip(1).findFirst().get());
        assertTrue(second, second.contains("auctionIds=7&page=2"));

        aty.viewPager.setCurrentItem(0);
        // Four rooms for the reload: had they been appended to the two or more already loaded, the
        // count would exceed 4.
        server.data("live/slideLiveList", "{\"pages\":3,\"records\":[" + room(7, "BROADCAST") + "," + room(9, "BROADCAST")
                + "," + room(10, "BROADCAST") + "," + room(11, "BROADCAST") + "]}");
        // Dragging from 10% to 90% of the height pulls down on the first room.
        drag(aty, 0.1f, 0.9f);
        assertTrue(TestServer.idleUntil(() -> aty.viewPager.getAdapter().getCount() == 4 && aty.viewPager.getCurrentItem() == 0));
        // The reload still names room 7 in auctionIds but asks for page 1 again.
        assertTrue(java.net.URLDecoder.decode(lastSentTo("live/slideLiveList")).contains("auctionIds=7&page=1"));
    }

    @Test
    public void noRoomsShowsEmptyView() {
        // No pages and no records.
        server.data("live/slideLiveList", "{\"pages\":0,\"records\":[]}");
        // The activity is built directly rather than through open(), which would fail waiting for
        // a viewPager that an empty list may never set.
        WatchLiveListActivity aty = Robolectric.buildActivity(WatchLiveListActivity.class,
                new Intent().putExtra("id", "7")).setup().get();

        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.tv_emp) != null && aty.findViewById(R.id.tv_emp).isShown()));
        View pager = aty.findViewById(R.id.viewPager);
        // The pager may be missing from the layout or merely hidden; either passes.
        assertTrue(pager == null || !pager.isShown());
    }

    @Test
    public void unreachableServerShowsErrorView() {
        // Every request to the list path fails, so the page cannot load any room.
        server.fail("live/slideLiveList");
        WatchLiveListActivity aty = Robolectric.buildActivity(WatchLiveListActivity.class,
                new Intent().putExtra("id", "7")).setup().get();

        // R.id.button_content belongs to the error view shown in place of the rooms.
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.button_content).isShown()));
        View pager = aty.findViewById(R.id.viewPager);
        assertTrue(pager == null || !pager.isShown());
    }

    /** A room handed over whole ("obj", no "id") is shown alone: no list request, no pull-to-refresh. */
    @Test
    public void singleRoomNeedsNoList() {
        server.data("live/getLiveGoodDetail", detail(12, "SPECIAL_LIVE"));
        // The room JSON is parsed into a LiveInfo and handed over as the "obj" extra, with no
        // "id".
        LiveInfo info = JSON.parseObject(room(12, "SPECIAL_LIVE"), LiveInfo.class);
        WatchLiveListActivity aty = open(new Intent().putExtra("obj", info).putExtra("info", false));

        assertEquals(1, aty.viewPager.getAdapter().getCount());
        // The refresh layout's private mEnableRefresh flag is read by reflection; false means
        // pull-to-refresh is off.
        assertFalse((Boolean) ReflectionHelpers.getField(aty.refreshLayout, "mEnableRefresh"));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/getLiveGoodDetail") != null));
        assertTrue(server.sentTo("live/getLiveGoodDetail").contains("auctionId=12"));
        // sentTo returns null here, meaning no list request was made at all.
        assertNull(server.sentTo("live/slideLiveList"));
    }

    /**
     * Depth-first search of the view tree, returning the first GuideCaseView in child order, or
     * null. The spotlight is looked for by type from the decor view.
     */
    private static GuideCaseView findGuide(View view) {
        if (view instanceof GuideCaseView) {
            return (GuideCaseView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GuideCaseView found = findGuide(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Job: a restricted buyer (on trial rights, not paid) who wins an auction is warned once, shown
     * the spotlight, and sent to the cart (the first time with the deal guide).
     */
    @Test
    public void restrictedWinnerIsWarnedAndSentToCart() {
        MainApplication app = MainApplication.getInstance();
        restrictedBuyerIn("BROADCAST");
        // The stored number, 2046, is the same as the "code" in the done message below.
        SharePreferenceUtils.putString(app, "mynumber", "2046");
        // The chat listener must be registered before a message is delivered, or the page never
        // sees it.
        app.registRongMsg();
        // Overlay permission is granted so that the float window can be drawn.
        ShadowSettings.setCanDrawOverlays(true);
        WatchLiveListActivity aty = open(new Intent().putExtra("id", "7").putExtra("info", false));
        // isSpeUser(1) turns true once the login info has loaded, and live_empty is GONE once the
        // room itself is shown.
        assertTrue(TestServer.idleUntil(() -> aty.isSpeUser(1) && aty.findViewById(R.id.live_empty) != null
                && aty.findViewById(R.id.live_empty).getVisibility() == View.GONE));

        TextMessage done = TextMessage.obtain("{\"msgType\":\"done\",\"chatRoomId\":\"room7\",\"code\":\"2046\","
                + "\"name\":\"买家\",\"msg\":\"1200\",\"goodInfo\":{\"prdName\":\"手袋\",\"belongPrice\":\"1200\"}}");
        // The message type is set as the extra as well as in the JSON body.
        done.setExtra("done");
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, "room7", "u2", done);
        // The wait's result is not asserted; the lines below fail if no dialog appeared.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.ok).performClick();
        GuideCaseView guide = findGuide(aty.getWindow().getDecorView());
        assertNotNull("the spotlight on the deal", guide);
        // Tapping the spotlight's own ok button is what leads on to the cart.
        guide.findViewById(R.id.ok).performClick();

        Intent cart = shadowOf(aty).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // On the first win the cart is opened with showDealLead set, and the "DealLead" preference
        // is then stored as true.
        assertTrue(cart.getBooleanExtra("showDealLead", false));
        assertTrue(SharePreferenceUtils.getBoolean(app, "DealLead", false));
    }

    /**
     * Job: in a fixed-price room a restricted buyer holds "buy" on a good to the end: a toast gives the
     * server's answer, the warning follows, and its "确定" opens the cart with the room in the float window.
     */
    @Test
    public void restrictedBuyerInFixedRoomIsWarnedAndSentToCart() {
        MainApplication app = MainApplication.getInstance();
        restrictedBuyerIn("SPECIAL_LIVE");
        // One good, id 3, is listed for this room.
        server.data("live/getLiveGoodListDetail", "{\"commodityList\":{\"total\":1,\"records\":[{\"id\":3,"
                + "\"commodityName\":\"围巾\",\"commodityNum\":1,\"commodityPurity\":\"S级\",\"livePrice\":\"260\",\"explainUserIds\":\"\"}]}}");
        // server.reply gives the whole response with code and msg; that msg is what the toast must
        // show.
        server.reply("live/fixedSeckill", "{\"code\":200,\"msg\":\"恭喜您！购买成功！\",\"data\":null}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The service is created directly and its binder registered with the shadow application,
        // so bindService hands LiveUtils this same instance, which the last line inspects.
        LiveFloatWindowsService service = Robolectric.buildService(LiveFloatWindowsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LiveFloatWindowsService.class), service.onBind(new Intent()));
        LiveUtils.bindLiveService(app);
        ShadowSettings.setCanDrawOverlays(true);
        WatchLiveListActivity aty = open(new Intent().putExtra("id", "7").putExtra("info", false));
        assertTrue(TestServer.idleUntil(() -> aty.isSpeUser(1) && aty.findViewById(R.id.live_empty) != null
                && aty.findViewById(R.id.live_empty).getVisibility() == View.GONE));

        // The cart button opens the goods list as a popup window.
        aty.findViewById(R.id.livebottom_car).performClick();
        View list = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(TestServer.idleUntil(() -> DialogViews.text(list).contains("围巾")));
        View get = list.findViewById(R.id.get);
        long t = SystemClock.uptimeMillis();
        // Down, two seconds of idle time, then up at t + 2000: the buy button is held rather than
        // tapped.
        get.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        get.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null
                && DialogViews.text(ShadowToast.getLatestToast().getView()).contains("恭喜您！购买成功！")));

        // The warning here is a FullScreenDialog, found by its text.
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FullScreenDialog && ScreenText.dialog() != null));
        ScreenText.tapInDialog("确定");
        Intent cart = shadowOf(aty).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // The float window's player now points at room 7's play URL from detail(7, ...).
        assertEquals("rtmp://live/7", service.playerView.getmAliyunVodPlayer().getDataSource().getUri());
    }

    /** The warning shows once a day: a second win the same day goes nowhere. */
    @Test
    public void warningShowsOncePerDay() {
        restrictedBuyerIn("BROADCAST");
        WatchLiveListActivity aty = open(new Intent().putExtra("id", "7"));
        // The warning check below depends on the login info having loaded.
        assertTrue(TestServer.idleUntil(() -> aty.isSpeUser(1)));

        aty.checkSpeUserAndShowDialog(2);
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first);
        first.dismiss();
        // Resetting the shadow makes getLatestDialog null until a new dialog is shown.
        ShadowDialog.reset();
        aty.checkSpeUserAndShowDialog(2);
        // Null here shows the second call on the same day opened no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
