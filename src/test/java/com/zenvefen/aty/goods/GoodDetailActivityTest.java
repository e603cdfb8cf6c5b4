/*
 * Robolectric tests for the goods detail screen and the seller's shop screen. setUp logs out of
 * IM, starts the server and stubs goods 501. loggedIn stores a uid and stubs the permission
 * refresh with a chosen contract and sign state. open launches the screen and blocks until both
 * the detail and the refresh request have arrived, so each assertion sees a finished page. Open
 * screens are closed before the server stops.
 */
package com.zenvefen.aty.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.ScreenText;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest {
    private final TestServer server = new TestServer();

    /**
     * introduceImg lists two images, which gives the page index 1 of 2. commodityNum 2 gives the
     * count text. sellerUid 55 and shopInfoId 77 reappear in the chat and shop intents.
     */
    private static final String GOODS = """
            {"id":501,"commodityName":"龙年纪念币","commodityInfo":"原盒原证","shopPrice":"23.9","commodityPurity":"MS70",
             "commodityNum":2,"introduceImg":"a.jpg,b.jpg","shopName":"老王钱币","leveClass":"","sellerUid":55,"shopInfoId":77}""";

    @Before
    public void setUp() throws Exception {
        // Every test starts with no IM connection; only the chat test logs in with a token.
        RongUtils.RongLoginOut();
        server.start();
        server.data("live/getMarketGoodDetail", GOODS);
    }

    @After
    public void tearDown() throws Exception {
        ScreenText.closeAll();
        server.stop();
    }

    /** A logged-in user whose permission refresh answers with this contract and sign state. */
    private void loggedIn(int contract, int signState) {
        // The visitor test never calls loggedIn, so no uid is stored and the screen treats the
        // user as logged out.
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "42");
        // contract fills earnestMoneyContract and signState fills smartType. Tests pass (2, 0) for
        // a verified buyer and (2, 1) for an unverified one.
        server.data("user/getLoginInfoByUid", """
                {"uid":42,"bossName":"张三","shopInfoId":88,"shopId":66,"earnestMoneyContract":%d,"valid":0,
                 "userActivityVO":{"smartType":%d,"smartCount":0,"takeGoodsTime":0,"takeGoodsCount":0,"payState":0}}"""
                .formatted(contract, signState));
    }

    /** Opens the goods as the home page does, once the detail and the permission refresh are in. */
    private GoodDetailActivity open() {
        GoodDetailActivity a = ScreenText.open(GoodDetailActivity.class, new Intent().putExtra("goodid", "501"));
        // A non-empty count means the detail was applied, and a non-null sentTo means the refresh
        // was requested. settle then lets the pending work finish before the caller asserts.
        assertTrue(TestServer.idleUntil(() -> a.findViewById(R.id.tv_count) != null
                && ((TextView) a.findViewById(R.id.tv_count)).getText().length() > 0
                && server.sentTo("user/getLoginInfoByUid") != null));
        ScreenText.settle();
        return a;
    }

    private static String text(GoodDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedBuyerSeesTheGoodsWithPriceAndShop() {
        loggedIn(2, 0);
        GoodDetailActivity a = open();
        assertEquals("¥23.9", text(a, R.id.tv_price));
        assertEquals("数量: X2", text(a, R.id.tv_count));
        assertEquals("老王钱币", text(a, R.id.tv_shop_name));
        // The index row's parent holds the current page and the total as separate texts, here 1
        // and /2, for the two images.
        assertEquals("1\n/2\n", ScreenText.all((View) a.findViewById(R.id.tv_page_index).getParent()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom_bar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_auth).getVisibility());
        assertTrue(server.sentTo("live/getMarketGoodDetail").contains("id=501"));
    }

    @Test
    public void visitorIsAskedToLogIn() {
        GoodDetailActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom_bar).getVisibility());
        assertEquals("登录后查看更多信息", text(a, R.id.tv_auth));
    }

    @Test
    public void unverifiedUserIsAskedToVerify() {
        loggedIn(2, 1);
        GoodDetailActivity a = open();
        assertEquals("认证后查看价格", text(a, R.id.tv_auth));
    }

    @Test
    public void buyerCollectsTheGoods() {
        loggedIn(2, 0);
        GoodDetailActivity a = open();
        // The string "null" is a successful reply with no payload, which is enough for the label
        // to switch to collected.
        server.data("goods/hascollect", "null");
        a.findViewById(R.id.detail_llayout_col).performClick();
        assertTrue(TestServer.idleUntil(() -> "已收藏".equals(text(a, R.id.detail_tv_col))));
        assertTrue(server.sentTo("goods/hascollect").contains("auctionGoodsId=501"));
    }

    @Test
    public void refusedCollectLeavesTheGoodsUncollected() {
        loggedIn(2, 0);
        GoodDetailActivity a = open();
        // The full body with code 500 makes the collect request fail.
        server.reply("goods/hascollect", "{\"code\":500,\"msg\":\"收藏失败\"}");
        a.findViewById(R.id.detail_llayout_col).performClick();
        // The test waits only for the request to be sent, since a refused reply leaves nothing new
        // on screen to wait for.
        assertTrue(TestServer.idleUntil(() -> server.sentTo("goods/hascollect") != null));
        ScreenText.settle();
        assertEquals("收藏", text(a, R.id.detail_tv_col));
    }

    @Test
    public void buyerChatsWithTheSellerAboutTheGoods() {
        loggedIn(2, 0);
        RongUtils.RongLogin("token");
        GoodDetailActivity a = open();
        a.findViewById(R.id.tv_chat).performClick();
        // The chat screen is started through the application, so its intent is read from the
        // application's shadow, not the activity's.
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        // The target id ends with sellerUid 55. touid carries shopInfoId 77 and id carries the
        // goods id 501.
        assertEquals("100_55", next.getData().getQueryParameter("targetId"));
        assertEquals("77", next.getStringExtra("touid"));
        assertEquals("501", next.getStringExtra("id"));
    }

    @Test
    public void chatWithoutAnImConnectionAsksToLogInAgain() {
        loggedIn(2, 0);
        GoodDetailActivity a = open();
        a.findViewById(R.id.tv_chat).performClick();
        assertNotNull(ScreenText.find(ScreenText.dialog(), "连接失败,请退出重新登录。"));
        // Without an IM connection the tap only shows the dialog and starts nothing.
        assertNull(shadowOf(a.getApplication()).getNextStartedActivity());
    }

    @Test
    public void buyerEntersTheSellersShop() {
        loggedIn(2, 0);
        GoodDetailActivity a = open();
        a.findViewById(R.id.tv_enter).performClick();
        // The shop screen is started from the activity itself, so the activity's shadow records
        // it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("id"));
    }

    /** A shop page that fails to load is asked for again on the next scroll, not skipped. */
    @Test
    public void failedShopPageIsAskedAgain() {
        StringBuilder goods = new StringBuilder();
        // Builds 60 records with ids 600 to 659, skipping the comma before the first one.
        for (int i = 0; i < 60; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"id\":").append(600 + i).append(",\"coverImg\":\"a.jpg\"}");
        }
        // A total of 200 tells the list that more pages remain after these 60 records.
        server.data("goods/getShowCaseAuctionGoods", "{\"total\":200,\"records\":[" + goods + "]}");
        ShopInfoActivity shop = ScreenText.open(ShopInfoActivity.class, new Intent().putExtra("id", "77"));
        androidx.recyclerview.widget.RecyclerView list = shop.findViewById(R.id.sw_rcy);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 60));
        // From here on, page requests fail. Clearing the log lets sentTo see only requests made
        // after this point.
        server.fail("goods/getShowCaseAuctionGoods");
        server.sent.clear();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(TestServer.idleUntil(() -> server.sentTo("goods/getShowCaseAuctionGoods") != null));
        ScreenText.settle();
        // Scrolling to the end asked for page 2.
        assertTrue(server.sentTo("goods/getShowCaseAuctionGoods").contains("page=2"));

        // The failed page 2 must be requested again on the next scroll to the end, not page 3.
        // Scrolling to the top first lets the list reach its end a second time.
        server.sent.clear();
        list.smoothScrollToPosition(0);
        ScreenText.settle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(TestServer.idleUntil(() -> server.sentTo("goods/getShowCaseAuctionGoods") != null));
        assertTrue(server.sentTo("goods/getShowCaseAuctionGoods").contains("page=2"));
    }
}
