/*
 * Calls each live-room presenter model directly with a proxy screen, then checks both the request
 * the server got and the callbacks made. screen builds a java.lang.reflect.Proxy for a screen
 * interface that records each call as the method name plus its arguments, showing a
 * StoreGoodInfoCopy by its id. calls and screens are CopyOnWriteArrayLists, so calls can be read
 * while callbacks add to it, and tests wait for it to fill through TestServer.idleUntil. A refused
 * request must leave calls empty and show the server's message as a toast.
 */
package com.zenvefen.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zenvefen.TestServer;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.StoreGoodInfoCopy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live-room presenters as the live screens drive them: each request goes to the server, a
 * success calls the screen back, a refusal shows the server's message and calls nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePresentersTest {
    /**
     * A new instance per test gives each test its own server and stubs.
     */
    private final TestServer server = new TestServer();
    /** Calls the presenter made on the screen, as "method arg0 arg1 ...". */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /** The presenters hold their screen weakly; the test keeps it alive until it ends. */
    private final List<Object> screens = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The screen's side of a presenter: records each callback. */
    @SuppressWarnings("unchecked")
    private <T> T screen(Class<T> type) {
        // The handler returns null for every method, which suits the void callbacks used here; an
        // interface method with a primitive return type would throw on that null.
        T screen = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            if (args != null) {
                for (Object arg : args) {
                    // Goods are printed by id, so marketToBoom with good 7 and position 2 is
                    // recorded as marketToBoom 7 2.
                    call.append(' ').append(arg instanceof StoreGoodInfoCopy ? ((StoreGoodInfoCopy) arg).id : arg);
                }
            }
            calls.add(call.toString());
            return null;
        });
        screens.add(screen);
        return screen;
    }

    private static StoreGoodInfoCopy good() {
        return JSON.parseObject("{\"id\":7,\"commodityName\":\"LV包\"}", StoreGoodInfoCopy.class);
    }

    @Test
    public void marketRecommendMarksGoodAsBoom() {
        // A null payload under data stands for a plain success with nothing returned.
        server.data("live/marketRecommend", "null");
        MarketLiveImpl view = screen(MarketLiveImpl.class);
        StoreGoodInfoCopy good = good();
        // Arguments are isBoom true, the good, reason 9, room1 and position 2. On success the test
        // expects good.isBoom set and marketToBoom called with the good and position.
        new MarketLiveModel(view).beBoom(true, good, "9", "room1", 2);
        assertTrue(TestServer.idleUntil(() -> !calls.isEmpty()));
        assertEquals("marketToBoom 7 2", calls.get(0));
        assertTrue(good.isBoom);
        // The form fields come in the order id, isBoom, reason, remark, with the room id passed in
        // sent as remark.
        assertTrue(server.sentTo("live/marketRecommend").contains("id=7&isBoom=true&reason=9&remark=room1"));
    }

    @Test
    public void refusedRecommendShowsMessageOnly() {
        // A code 400 envelope: the presenter is expected to toast its message, make no callback
        // and leave isBoom false.
        server.reply("live/marketRecommend", "{\"code\":400,\"msg\":\"直播已结束\",\"data\":null}");
        MarketLiveImpl view = screen(MarketLiveImpl.class);
        StoreGoodInfoCopy good = good();
        new MarketLiveModel(view).beBoom(true, good, "9", "room1", 2);
        assertTrue(TestServer.idleUntil(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(calls.isEmpty());
        assertFalse(good.isBoom);
    }

    @Test
    public void viewerFixedSeckillCallsScreenBack() {
        server.reply("live/fixedSeckill", "{\"code\":200,\"msg\":\"抢到了\",\"data\":null}");
        // Arguments 5, room1 and 1 are sent as id, groupId and num.
        new LiveDetailModel(screen(LiveDetailImpl.class)).fixedGetIt("5", "room1", "1");
        assertTrue(TestServer.idleUntil(() -> !calls.isEmpty()));
        assertEquals("onFixedGetIt", calls.get(0));
        assertTrue(server.sentTo("live/fixedSeckill").contains("id=5&groupId=room1&num=1"));
    }

    @Test
    public void fixedRecommendCallsScreenBack() {
        server.data("live/FixedRecommend", "null");
        // Here the id comes first. The callback receives the boolean and the last argument, giving
        // toBoom true 3.
        new FixedLiveDialogModel(screen(FixedLiveImpl.class)).beBoom("5", true, "7", "room1", 3);
        assertTrue(TestServer.idleUntil(() -> !calls.isEmpty()));
        assertEquals("toBoom true 3", calls.get(0));
        assertTrue(server.sentTo("live/FixedRecommend") != null);
    }

    @Test
    public void auctionPriceChangeCallsScreenBack() {
        server.data("live/updatePrice", "null");
        // Only the two ids are set. The request body is checked just for auctionGoodsId 11 and the
        // new price 500.
        AuctionGoodDomain good = JSON.parseObject("{\"auctionGoodsId\":11,\"auctionId\":5}", AuctionGoodDomain.class);
        new AuctionLiveModel(screen(AuctionLiveImpl.class)).HTTPAuctionePrice(good, "500", "room1", 4);
        assertTrue(TestServer.idleUntil(() -> !calls.isEmpty()));
        // The callback carries only the last argument, 4.
        assertEquals("HTTPAuctionePrice 4", calls.get(0));
        assertTrue(server.sentTo("live/updatePrice").contains("11"));
        assertTrue(server.sentTo("live/updatePrice").contains("500"));
    }
}
