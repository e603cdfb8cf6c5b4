/*
 * Drives WatchLiveListActivity against a local TestServer. Each test stubs the room list
 * (live/slideLiveList) and one detail endpoint, opens the screen for room 6, and waits through
 * TestServer.idleUntil until the expected text shows; only then does it check what was sent. setUp
 * starts the server and stores uid and mynumber before any screen is built, and tearDown stops the
 * server. The local shows helper idles the main looper 50 ms before each lookup, so every poll
 * also moves posted UI work forward. Popups and dialogs are read as Robolectric's latest one, so
 * each read must come right after the tap that opened it.
 */
package com.zenvefen.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.dialog.DialogViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** One room page of WatchLiveListActivity: loading the room's detail, its header, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class NormalLiveDetailFragmentTest {
    /**
     * One page of rooms holding only room 6 from shop 31; tests replace the type string to turn it
     * into a SPECIAL_LIVE or HUNDRED_SCREENS room.
     */
    private static final String ROOMS = "{\"pages\":1,\"records\":[{\"auctionId\":6,\"type\":\"BROADCAST\","
            + "\"auctionName\":\"和田玉夜场\",\"providerShopInfoId\":31}]}";
    /**
     * Detail of room 6. The tests expect 35人观看 on screen, matching userIns 35, and expect
     * chatRoomId c6 in the chat history request and as the target of delivered chat.
     */
    private static final String DETAIL = "{\"auctionRemark\":{\"auctionId\":6,\"type\":\"BROADCAST\",\"chatRoomId\":\"c6\","
            + "\"rtmpLiveUrl\":\"rtmp://live/6\",\"auctionName\":\"和田玉夜场\",\"userIns\":35,\"providerShopInfoId\":31},"
            + "\"commodityList\":{\"total\":3}}";
    /**
     * JUnit 4 builds a new test instance for each test, so each test gets its own server, stubs
     * and sent log.
     */
    private final TestServer server = new TestServer();

    /**
     * Starts the server and stores uid and mynumber before any test builds the screen.
     */
    @Before
    public void setUp() throws Exception {
        server.start();
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "100");
        SharePreferenceUtils.putString(MainApplication.getInstance(), "mynumber", "8001");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The room id goes in as the string extra id, and market goes in as the boolean extra info.
     * With true, the detail is requested from live/getWatchMarketLiveDetail instead of
     * live/getLiveGoodDetail, as the market test shows.
     */
    private WatchLiveListActivity open(boolean market) {
        Intent intent = new Intent(MainApplication.getInstance(), WatchLiveListActivity.class)
                .putExtra("id", "6").putExtra("info", market);
        WatchLiveListActivity screen = Robolectric.buildActivity(WatchLiveListActivity.class, intent).setup().get();
        // Lets 100 ms of main-looper time pass, so work posted during setup runs before the test
        // starts checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    /** What the popup shown last holds. */
    private static View popupView() {
        // Reads the last popup Robolectric recorded on the application, so it must be called right
        // after the tap that shows the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Idles 50 ms before looking, so when this is passed to idleUntil, each poll also runs delayed
     * UI work.
     */
    private static boolean shows(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return DialogViews.withText(root, text) != null;
    }

    /**
     * The normal room: the detail request carries auctionId=6, the empty view stays gone, and chat
     * history is requested with the room's chatRoomId c6.
     */
    @Test
    public void roomLoadsItsDetailAndShowsItsViewers() {
        server.data("live/slideLiveList", ROOMS).data("live/getLiveGoodDetail", DETAIL);
        View root = open(false).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> shows(root, "35人观看")));
        assertTrue(server.sentTo("live/getLiveGoodDetail").contains("auctionId=6"));
        assertEquals(View.GONE, root.findViewById(R.id.live_empty).getVisibility());
        // The history request may come after the viewer count shows, so it gets its own wait
        // before its body is read.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("im/getMessageHistroy") != null));
        assertTrue(server.sentTo("im/getMessageHistroy").contains("chatRoomId=c6"));
    }

    /** Another viewer's chat is laid out on screen, under a goods panel that shows only the good being explained. */
    @Test
    public void viewersChatShowsOnScreenUnderTheGoodBeingExplained() {
        // Both the list and the detail become SPECIAL_LIVE, and the detail gains an expalning
        // object (id 3, number 5, name, grade, livePrice 260) inserted just before commodityList.
        server.data("live/slideLiveList", ROOMS.replace("BROADCAST", "SPECIAL_LIVE")).data("live/getLiveGoodDetail",
                DETAIL.replace("BROADCAST", "SPECIAL_LIVE").replace("\"commodityList\"", "\"expalning\":{\"id\":3,"
                        + "\"number\":5,\"commodityName\":\"围巾\",\"commodityPurity\":\"S级\",\"livePrice\":\"260\"},\"commodityList\""));
        // Registers the app's Rong message handling before the room opens, so the message
        // delivered below reaches the screen.
        MainApplication.getInstance().registRongMsg();
        View root = open(false).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> shows(root, "35人观看")));

        // The chat content is JSON holding code 02, name 乙 and msg 还有吗; the test expects the row
        // as code-name: msg with two spaces, giving 02-乙:  还有吗.
        TextMessage chat = TextMessage.obtain("{\"msgType\":\"chatRoom\",\"code\":\"02\",\"name\":\"乙\",\"msg\":\"还有吗\"}");
        chat.setExtra("chatRoom");
        // Sent to conversation c6, the chatRoomId in DETAIL, so it lands in this room's chat.
        RongIMClient.deliverMessage(Conversation.ConversationType.CHATROOM, "c6", "u9", chat);
        assertTrue(TestServer.idleUntil(() -> shows(root, "02-乙:  还有吗")));
        TextView row = DialogViews.withText(root, "02-乙:  还有吗");
        // A true result with a visible height equal to the row's full height means no part of the
        // row is clipped off screen.
        Rect onScreen = new Rect();
        assertTrue(row.getGlobalVisibleRect(onScreen));
        assertEquals(row.getHeight(), onScreen.height());
        // With a good being explained, the fixed goods panel (tv_fixed_name) is shown while
        // goodModel_get stays hidden.
        assertTrue(root.findViewById(R.id.tv_fixed_name).isShown());
        assertFalse(root.findViewById(R.id.goodModel_get).isShown());
    }

    /** A viewer taps 聊一聊, writes a line and sends it: it goes to the room's chat and shows in the chat list. */
    @Test
    public void viewerSendsAChatLineFromTheBottomBar() {
        server.data("live/slideLiveList", ROOMS).data("live/getLiveGoodDetail", DETAIL);
        View root = open(false).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> shows(root, "35人观看")));
        // Tapping 聊一聊 opens the input popup that popupView reads next.
        ScreenText.tap(DialogViews.withText(root, "聊一聊"));
        View input = popupView();
        ((EditText) input.findViewById(R.id.pop_editText)).setText("有证书吗");
        input.findViewById(R.id.pop_btn).performClick();
        // The viewer count is checked alongside the line because shows idles the looper, so each
        // poll advances the screen before DialogViews.text reads all its text.
        assertTrue(TestServer.idleUntil(() -> shows(root, "35人观看") && DialogViews.text(root).contains("有证书吗")));
    }

    /** From the head's menu, 反馈 sends typed feedback and 举报 sends a picked reason with its note. */
    @Test
    public void viewerSendsFeedbackAndAReportFromTheHeadMenu() {
        // reply stubs the whole envelope, code 200 with a message and null data, unlike data,
        // which only gives the payload.
        server.data("live/slideLiveList", ROOMS).data("live/getLiveGoodDetail", DETAIL)
                .reply("live/liveReport", "{\"code\":200,\"msg\":\"已收到\",\"data\":null}");
        View root = open(false).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> shows(root, "35人观看")));
        // The feed button opens the head menu popup; ll_fk in it opens the feedback dialog with
        // ed_content, confirmed by 确定.
        root.findViewById(R.id.feed).performClick();
        popupView().findViewById(R.id.ll_fk).performClick();
        ((EditText) ScreenText.dialog().findViewById(R.id.ed_content)).setText("画面卡");
        ScreenText.tapInDialog("确定");
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/liveReport") != null));
        assertTrue(server.sentTo("live/liveReport").contains("画面卡"));

        // Clearing the sent log makes the next sentTo see only the report request, since feedback
        // and report both go to live/liveReport.
        server.sent.clear();
        root.findViewById(R.id.feed).performClick();
        popupView().findViewById(R.id.ll_jb).performClick();
        View sheet = ScreenText.dialog();
        // The reason list fills in after the sheet opens, so the test waits for 欺诈/售假 before
        // clicking it.
        assertTrue(TestServer.idleUntil(() -> DialogViews.withText(sheet, "欺诈/售假") != null));
        DialogViews.withText(sheet, "欺诈/售假").performClick();
        ((EditText) sheet.findViewById(R.id.ed_feed)).setText("假货");
        ScreenText.tap(DialogViews.withText(sheet, "提交"));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("live/liveReport") != null));
        // The reason and the note are sent joined with no separator: 欺诈/售假 followed by 假货 gives
        // 欺诈/售假假货.
        assertTrue(server.sentTo("live/liveReport").contains("欺诈/售假假货"));
    }

    @Test
    public void roomThatCannotBeLoadedShowsTheEmptyView() {
        // The detail request is refused with code 500, so the room has no detail to show.
        server.data("live/slideLiveList", ROOMS)
                .reply("live/getLiveGoodDetail", "{\"code\":500,\"msg\":\"直播已结束\",\"data\":null}");
        View root = open(false).getWindow().getDecorView();
        // The condition idles on its own and checks live_empty for null before reading its
        // visibility.
        assertTrue(TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View empty = root.findViewById(R.id.live_empty);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        }));
    }

    @Test
    public void marketRoomLoadsTheMarketDetailOfItsShop() {
        // A HUNDRED_SCREENS room opened with market true; the detail request must name both the
        // room (auctionId=6) and its shop (providerShopInfoId=31).
        server.data("live/slideLiveList", ROOMS.replace("BROADCAST", "HUNDRED_SCREENS"))
                .data("live/getWatchMarketLiveDetail", DETAIL.replace("BROADCAST", "HUNDRED_SCREENS"));
        View root = open(true).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> shows(root, "35人观看")));
        String sent = server.sentTo("live/getWatchMarketLiveDetail");
        // The sent body is the failure message, so a failed match shows what was actually posted.
        assertTrue(sent, sent.contains("auctionId=6") && sent.contains("providerShopInfoId=31"));
    }

    @Test
    public void customerServiceShowsTheServersGuides() {
        // One guide group, 退货须知, holding one explanation.
        server.data("live/slideLiveList", ROOMS).data("live/getLiveGoodDetail", DETAIL)
                .data("goods/getCsAll", "[{\"name\":\"退货须知\",\"bbhConditionList\":[{\"explains\":\"七天无理由\"}]}]");
        View root = open(false).getWindow().getDecorView();
        // Waits until the guide request has been sent, so the guides can be in place before the cs
        // tap.
        assertTrue(TestServer.idleUntil(() -> shows(root, "35人观看") && server.sentTo("goods/getCsAll") != null));
        // Called only for its 50 ms idle, which lets the guide reply land; the result for an empty
        // text is ignored.
        shows(root, "");

        root.findViewById(R.id.cs).performClick();
        // The guides open in a dialog rather than a popup, so the latest dialog's window is
        // searched.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> shows(dialog, "退货须知")));
    }
}
