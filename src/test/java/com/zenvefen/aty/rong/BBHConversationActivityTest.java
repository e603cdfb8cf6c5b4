/*
 * Robolectric tests of the BBHConversationActivity chat screen, run against a local TestServer and
 * the IM client. setUp logs the IM client in as 100_42, stores uid 42 and stubs chat history,
 * goods detail, the peer's master id and the peer's user info, all built around the GOODS item of
 * shop 77. Each test opens the screen through chat(), which stubs the user's own master id, starts
 * the chat the way the app does and waits for the goods header. The test then drives taps,
 * touches, dialogs or incoming messages. Outgoing IM messages are read back with conversation(),
 * and backend calls with server.sentTo.
 */
package com.zenvefen.aty.rong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.goods.ShopInfoActivity;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class BBHConversationActivityTest {
    /**
     * Each test instance gets its own server; setUp starts it and tearDown stops it, so stubs from
     * one test do not reach another.
     */
    private final TestServer server = new TestServer();

    /** A goods item of shop 77 that the buyer may take for free. */
    private static final String GOODS = """
            {"id":501,"coverImg":"a.jpg","commodityName":"龙年纪念币","commodityPurity":"MS70","commodityNum":2,
             "shopPrice":"23.9","shopInfoId":77,"sellerUid":55,"isFree":true}""";

    @Before
    public void setUp() throws Exception {
        RongUtils.RongLoginOut();
        // The IM id is "100_" followed by the uid stored on the next line, the same form
        // aboutGoods uses for the peer.
        RongUtils.RongLogin("100_42");
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "42");
        server.start();
        // Both the seller's record list and the last entry are GOODS, so a chat opened without a
        // goods id still has goods 501. The no-goods tests rely on this for the ¥23.9 header and
        // for the id=501 request.
        server.data("im/chatHistory", "{\"seller\":{\"records\":[" + GOODS + "]},\"last\":" + GOODS + "}");
        server.data("live/getMarketGoodDetail", GOODS);
        // 77 equals GOODS's shopInfoId and the touid in aboutGoods, so the peer side matches shop
        // 77 everywhere.
        server.data("im/getOtherMaster", "77");
        server.data("user/getOtherInfoByUid", "{\"bossImg\":\"\",\"bossName\":\"卖家\"}");
    }

    @After
    public void tearDown() throws Exception {
        // Screens opened through ScreenText are closed before the server stops.
        ScreenText.closeAll();
        server.stop();
    }

    /** Opens the chat the way RongUtils.startChat does, once the server has answered. */
    private BBHConversationActivity chat(String myMaster, Bundle bundle) {
        // The user's own master id is set per chat. The buyer tests pass 42, and the seller test
        // passes 77, matching shop 77, before it taps 改价.
        server.data("im/getMyMaster", myMaster);
        RongUtils.startChat(bundle.getString("targetid"), "", bundle, Conversation.ConversationType.PRIVATE);
        // The started intent is taken from the application's shadow and opened with
        // ScreenText.open, so the screen gets exactly the extras that startChat put in.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BBHConversationActivity a = ScreenText.open(BBHConversationActivity.class, intent);
        // The price ¥23.9 comes from GOODS's shopPrice "23.9"; waiting for it means every test
        // starts after the goods data has loaded.
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.tv_price) != null
                && ((TextView) a.findViewById(R.id.tv_price)).getText().toString().equals("¥23.9")));
        return a;
    }

    /**
     * touid is always 77, and the IM target is "100_" plus the peer, e.g. peer "55" gives
     * "100_55", the id conversation() reads back. The goods id is put in only when one is given,
     * which selects between the with-goods and without-goods paths.
     */
    private static Bundle aboutGoods(String peer, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("touid", "77");
        bundle.putString("targetid", "100_" + peer);
        if (goodsId != null) {
            bundle.putString("id", goodsId);
        }
        return bundle;
    }

    /**
     * Asks the IM client for up to 100 messages of the private chat with targetId and collects
     * them in the callback. The list is returned as soon as the request is made, and onError adds
     * nothing, so callers poll its size inside TestServer.idleUntil.
     */
    private static List<Message> conversation(String targetId) {
        List<Message> messages = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        messages.addAll(list);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return messages;
    }

    @Test
    public void buyerSendsTheGoodsCardIntoTheChat() {
        BBHConversationActivity a = chat("42", aboutGoods("55", "501"));
        // commodityNum 2 in GOODS gives the count label "数量: x2".
        assertEquals("数量: x2", ((TextView) a.findViewById(R.id.count)).getText().toString());
        // Moving the looper clock 400 ms lets delayed main-thread work run before the test waits
        // for the send panel fl_send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.fl_send).isShown()));
        assertEquals("龙年纪念币", ((TextView) a.findViewById(R.id.tv_send_name)).getText().toString());
        // sendCard answers with null data; the card still goes out as one IM message to 100_55,
        // and the panel hides afterwards.
        server.data("im/sendCard", "null");
        a.findViewById(R.id.tv_send_action).performClick();
        assertTrue(TestServer.idleUntil(() -> conversation("100_55").size() == 1));
        assertEquals("im/sendCard id=501", server.sentTo("im/sendCard"));
        // The history request targets the shop's touid 77, not the IM peer 55.
        assertTrue(server.sentTo("im/chatHistory").contains("toUid=77"));
        assertTrue(!a.findViewById(R.id.fl_send).isShown());
    }

    @Test
    public void chatWithoutGoodsFindsThePeerFromTheImId() {
        chat("42", aboutGoods("55", null));
        // Without a goods id, the peer's uid is taken from the IM target: "100_55" becomes uid=55.
        assertEquals("im/getOtherMaster uid=55", server.sentTo("im/getOtherMaster"));
    }

    @Test
    public void aPartnerWithoutUserInfoLeavesTheChatUp() {
        // With null user info and a message arriving from 100_56, the test makes no check on the
        // screen. It passes as long as fetching the info and ScreenText.settle() throw nothing.
        server.data("user/getOtherInfoByUid", "null");
        chat("42", aboutGoods("56", null));
        RongIMClient.deliverMessage(Conversation.ConversationType.PRIVATE, "100_56", "100_56", TextMessage.obtain("在吗"));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("user/getOtherInfoByUid") != null));
        ScreenText.settle();
    }

    @Test
    public void buyerHoldsToTakeAFreeGoods() {
        MainApplication.getInstance().power.setSign(true);
        BBHConversationActivity a = chat("42", aboutGoods("55", null));
        server.reply("im/seckillFromCase", "{\"code\":200,\"msg\":\"抢到了\",\"data\":null}");
        View get = a.findViewById(R.id.img_get);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and the clock then moves 3 s, so the hold completes.
        // releasingEarlyTakesNothing lifts after 300 ms and nothing is requested, so a take needs
        // a hold longer than 300 ms, and 3 s is enough.
        get.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("im/seckillFromCase") != null));
        // This chat was opened without a goods id, so 501 comes from the chat history; more
        // parameters follow the "&".
        assertTrue(server.sentTo("im/seckillFromCase").startsWith("im/seckillFromCase id=501&"));
    }

    @Test
    public void releasingEarlyTakesNothing() {
        MainApplication.getInstance().power.setSign(true);
        BBHConversationActivity a = chat("42", aboutGoods("55", null));
        View get = a.findViewById(R.id.img_get);
        long now = SystemClock.uptimeMillis();
        get.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The up event at now + 300 matches the 300 ms the clock was moved, so the release falls
        // inside the hold.
        get.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The 3 s idle and settle give any pending hold callback its chance to fire before the
        // test checks that no request was made.
        ScreenText.settle();
        assertNull(server.sentTo("im/seckillFromCase"));
    }

    @Test
    public void sellerChangesThePriceAndTellsTheBuyer() {
        BBHConversationActivity a = chat("77", aboutGoods("99", null));
        server.data("im/updateShopPrice", "null");
        ScreenText.tap(ScreenText.find(a.getWindow().getDecorView(), "改价"));
        View keypad = ScreenText.dialog();
        // Keys 5 then 0 enter 50, which is sent as price=50 for goods 501.
        keypad.findViewById(R.id.tv_num5).performClick();
        keypad.findViewById(R.id.tv_num0).performClick();
        keypad.findViewById(R.id.tv_comfirm).performClick();
        assertTrue(TestServer.idleUntil(() -> conversation("100_99").size() == 1));
        assertEquals("im/updateShopPrice id=501&price=50", server.sentTo("im/updateShopPrice"));
        // The peer is also told by a text message tagged with the extra "changePrice", the tag the
        // next test delivers inbound.
        TextMessage told = (TextMessage) conversation("100_99").get(0).getContent();
        assertEquals("changePrice", told.getExtra());
    }

    @Test
    public void aPriceChangeFromThePeerReloadsTheGoodsHeader() {
        chat("42", aboutGoods("55", null));
        // Counts the history requests made while the screen was opening, so the wait below needs
        // exactly one more.
        int before = (int) server.sent.stream().filter(s -> s.startsWith("im/chatHistory")).count();
        TextMessage changed = TextMessage.obtain("改价成功");
        changed.setExtra("changePrice");
        // An inbound text tagged "changePrice" should cause one more chatHistory request, which
        // reloads the goods header.
        RongIMClient.deliverMessage(Conversation.ConversationType.PRIVATE, "100_55", "100_55", changed);
        assertTrue(TestServer.idleUntil(() -> server.sent.stream().filter(s -> s.startsWith("im/chatHistory")).count() == before + 1));
    }

    @Test
    public void userReportsThePeer() {
        BBHConversationActivity a = chat("42", aboutGoods("55", null));
        // The toast awaited below is the msg of this reply.
        server.reply("user/suggest", "{\"code\":200,\"msg\":\"举报成功\",\"data\":null}");
        ScreenText.tap(ScreenText.find(a.getWindow().getDecorView(), "举报"));
        ((TextView) ScreenText.dialog().findViewById(R.id.ed_content)).setText("发布虚假商品");
        ScreenText.dialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(TestServer.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("user/suggest content=发布虚假商品", server.sentTo("user/suggest"));
    }

    @Test
    public void anEmptyReportIsRefused() {
        BBHConversationActivity a = chat("42", aboutGoods("55", null));
        ScreenText.tap(ScreenText.find(a.getWindow().getDecorView(), "举报"));
        // Confirming with an empty ed_content shows the toast at once, with no idle, and sends
        // nothing.
        ScreenText.dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写要反馈的内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("user/suggest"));
    }

    @Test
    public void userOpensThePeersShop() {
        BBHConversationActivity a = chat("42", aboutGoods("55", "501"));
        ScreenText.tap(ScreenText.find(a.getWindow().getDecorView(), "进店"));
        // 进店 is started from the chat activity, so the intent comes from that activity's shadow.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        server.data("goods/getShowCaseAuctionGoods", "{\"total\":1,\"records\":[{\"id\":501,\"coverImg\":\"a.jpg\"}]}");
        ShopInfoActivity shop = ScreenText.open(ShopInfoActivity.class, next);
        assertTrue(TestServer.idleUntil(() -> shop.findViewById(R.id.img_head) != null && shop.findViewById(R.id.img_head).isShown()));
        // The shop's list request carries shopId=77, the shop of the goods.
        assertTrue(server.sentTo("goods/getShowCaseAuctionGoods").contains("shopId=77"));
    }
}
