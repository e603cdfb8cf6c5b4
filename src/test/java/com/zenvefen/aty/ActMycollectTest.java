/*
 * Checks the favourites screen against stubbed server replies: a good on sale opens its detail
 * screen, un-favouriting reloads a shorter list, sold and removed goods show a badge and toast
 * instead of opening, and an empty list shows the empty view. Each test stubs
 * `goods/getShopcollect` before building the activity, waits for the list adapter, then lays the
 * list out so rows exist to click. The `TestServer` is started and stopped around every test, so
 * stubs and recorded requests do not carry over.
 */
package com.zenvefen.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.aty.goods.GoodDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A.12 my favourites: list, open a good on sale, un-favourite and reload; sold/removed goods. */
@RunWith(RobolectricTestRunner.class)
public class ActMycollectTest {
    /**
     * A new server per test instance; `setUp` starts it and `tearDown` stops it, so each test sees
     * only the stubs it sets.
     */
    private final TestServer server = new TestServer();

    /**
     * The only record with state ON; its ids 31 and 7 are what the open test expects as the goodid
     * and shopid extras.
     */
    private static final String ON = "{\"auctionGoodsId\":\"31\",\"shopId\":\"7\",\"prdName\":\"手表\",\"price\":\"1200\","
            + "\"state\":\"ON\",\"qualityRemark\":\"无护理\",\"coverImg\":\"a.jpg\"}";
    private static final String OFF = "{\"auctionGoodsId\":\"32\",\"shopId\":\"7\",\"prdName\":\"包\",\"price\":\"800\","
            + "\"state\":\"OFF\",\"qualityRemark\":\"无护理\",\"coverImg\":\"b.jpg\"}";
    private static final String SHELF = "{\"auctionGoodsId\":\"33\",\"shopId\":\"7\",\"prdName\":\"鞋\",\"price\":\"300\","
            + "\"state\":\"OFF_SHELF\",\"qualityRemark\":\"有护理\",\"coverImg\":\"c.jpg\"}";

    /**
     * Builds a one-page list reply whose total and size both equal the record count, e.g.
     * `page(ON, OFF)` gives total 2, size 2 and two records; `page()` gives an empty records
     * array.
     */
    private static String page(String... records) {
        return "{\"total\":" + records.length + ",\"size\":" + records.length + ",\"records\":["
                + String.join(",", records) + "]}";
    }

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The reply is stubbed before `setup()` because the activity may request the list while it is
     * being created; the helper returns only once the adapter is attached.
     */
    private ActMycollect openWith(String data) {
        server.data("goods/getShopcollect", data);
        ActMycollect aty = Robolectric.buildActivity(ActMycollect.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.sw_rcy) != null
                && ((SwipeRecyclerView) aty.findViewById(R.id.sw_rcy)).getOriginAdapter() != null));
        return aty;
    }

    /**
     * Without a measure and layout pass the list has no view holders, so
     * `findViewHolderForAdapterPosition` would return null.
     */
    private static View row(SwipeRecyclerView list, int position) {
        ProductSearchTest.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensAFavouriteThenRemovesIt() {
        ActMycollect aty = openWith(page(ON, OFF));
        SwipeRecyclerView list = aty.findViewById(R.id.sw_rcy);
        assertEquals(2, list.getOriginAdapter().getItemCount());

        row(list, 0).findViewById(R.id.llayout).performClick();
        Intent toGood = shadowOf(aty).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), toGood.getComponent().getClassName());
        assertEquals("31", toGood.getStringExtra("goodid"));
        assertEquals("7", toGood.getStringExtra("shopid"));

        // Both replies are stubbed before the click: un-favouriting gets a null body, and the
        // reload returns only OFF, so the list should shrink from 2 rows to 1.
        server.data("goods/hascollect", "null").data("goods/getShopcollect", page(OFF));
        row(list, 0).findViewById(R.id.imgv_col_h).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sentTo("goods/hascollect") != null));
        // The request body must name the clicked good, id 31 from the ON record.
        assertTrue(server.sentTo("goods/hascollect").contains("auctionGoodsId=31"));
        // Each poll also advances the main looper clock by 100 ms, so delayed posts can run before
        // the item count is checked.
        assertTrue(TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getOriginAdapter().getItemCount() == 1;
        }));
        // After the reload, row 0 is the OFF good, so its name replaces the removed watch.
        assertEquals("包", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void soldAndRemovedGoodsShowABadgeAndDoNotOpen() {
        ActMycollect aty = openWith(page(OFF, SHELF));
        SwipeRecyclerView list = aty.findViewById(R.id.sw_rcy);

        View sold = row(list, 0);
        assertEquals("已售出", ((TextView) sold.findViewById(R.id.collect_tv_state)).getText().toString());
        sold.findViewById(R.id.llayout).performClick();
        assertEquals("商品已售出", ShadowToast.getTextOfLatestToast());

        View removed = row(list, 1);
        assertEquals("已下架", ((TextView) removed.findViewById(R.id.collect_tv_state)).getText().toString());
        removed.findViewById(R.id.llayout).performClick();
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        // No started intent shows that neither the sold row nor the removed row opened a screen.
        assertEquals(null, shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void noFavouritesShowsTheEmptyView() {
        // The activity is built directly rather than through `openWith`, and the test waits on the
        // empty view instead of an adapter.
        server.data("goods/getShopcollect", page());
        ActMycollect aty = Robolectric.buildActivity(ActMycollect.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> {
            View empty = aty.findViewById(R.id.tv_emp);
            return empty != null && empty.isShown();
        }));
        assertEquals("收藏", ((TextView) aty.findViewById(R.id.tv_emp)).getText().toString());
    }
}
