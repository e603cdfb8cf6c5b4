/*
 * Tests product search: the keyword screen `ActSearchhis` checks the user's login info to enable
 * or lock searching, then opens `ActSearchR` with the trimmed keyword. The results grid loads from
 * `goods/getSearchResF` and opens a good's detail screen on tap. `setUp` stores a uid and auth
 * token before every test. `user` and `layout` are shared helpers, also used by the cart and
 * favourites tests.
 */
package com.zenvefen.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.goods.GoodDetailActivity;
import com.zenvefen.base.MainApplication;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A.11 product search: ActSearchhis (keyword, gated on HASAUTH) opens ActSearchR (paged grid). */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {
    private final TestServer server = new TestServer();

    /**
     * Login info reply. smartType 0 leaves searching open (`tv_auth` hidden); smartType 1 disables
     * the search button and shows `tv_auth`.
     */
    static String user(int smartType) {
        return "{\"uid\":1,\"myNumber\":100,\"shopId\":-1,\"bossName\":\"张三\",\"img\":\"\",\"valid\":1,"
                + "\"earnestMoneyContract\":2,\"imToken\":\"t\",\"userActivityVO\":{\"payState\":2,"
                + "\"takeGoodsTime\":0,\"takeGoodsCount\":0,\"smartCount\":0,\"smartType\":" + smartType + "}}";
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Stored before any activity is built, so screens that read uid and auth find them.
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "1");
        SharePreferenceUtils.putString(MainApplication.getInstance(), "auth", "Bearer t");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Measures and lays out at exactly 1080×1920 so a `RecyclerView` creates view holders for its
     * visible rows.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void searchesAKeywordAndOpensAResult() {
        server.data("user/getLoginInfoByUid", user(0))
                .data("goods/getSearchResF", "{\"total\":2,\"records\":[{\"id\":11,\"coverImg\":\"a.jpg\"},{\"id\":12,\"coverImg\":\"b.jpg\"}]}");
        ActSearchhis his = Robolectric.buildActivity(ActSearchhis.class).setup().get();
        // Search is only used after the login check has hidden the verification prompt.
        assertTrue(TestServer.idleUntil(() -> his.findViewById(R.id.tv_auth).getVisibility() == View.GONE));

        ((EditText) his.findViewById(R.id.search_edt_key)).setText(" 手表 ");
        his.findViewById(R.id.search_imgv_search).performClick();
        Intent toResults = shadowOf(his).getNextStartedActivity();
        assertEquals(ActSearchR.class.getName(), toResults.getComponent().getClassName());
        assertEquals("手表", toResults.getStringExtra("mkey"));

        // The results screen is built from the intent the keyword screen started, carrying the
        // same extras.
        ActSearchR res = Robolectric.buildActivity(ActSearchR.class, toResults).setup().get();
        SwipeRecyclerView grid = res.findViewById(R.id.sw_rcy);
        assertTrue(TestServer.idleUntil(() -> grid.getOriginAdapter() != null && grid.getOriginAdapter().getItemCount() == 2));
        assertTrue(server.sentTo("goods/getSearchResF").contains("keyword=手表"));
        layout(grid);
        // Tapping the first cell's image opens good 11, the first record.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        Intent toGood = shadowOf(res).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), toGood.getComponent().getClassName());
        assertEquals("11", toGood.getStringExtra("goodid"));
    }

    @Test
    public void unverifiedUserCannotSearchAndIsAskedToVerify() {
        server.data("user/getLoginInfoByUid", user(1));
        ActSearchhis his = Robolectric.buildActivity(ActSearchhis.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> !his.findViewById(R.id.search_imgv_search).isEnabled()));
        assertEquals(View.VISIBLE, his.findViewById(R.id.tv_auth).getVisibility());
        his.findViewById(R.id.tv_auth).performClick();
        // The prompt is looked up through the window's decor view, not the activity layout.
        View ask = his.getWindow().getDecorView().findViewById(R.id.tv_text);
        assertEquals("基础认证通过后，示例应用将为您开放页面访问权限。", ((android.widget.TextView) ask).getText().toString());
    }

    @Test
    public void blankKeywordStaysOnTheSearchScreen() {
        server.data("user/getLoginInfoByUid", user(0));
        ActSearchhis his = Robolectric.buildActivity(ActSearchhis.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> his.findViewById(R.id.tv_auth).getVisibility() == View.GONE));
        ((EditText) his.findViewById(R.id.search_edt_key)).setText("   ");
        his.findViewById(R.id.search_imgv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(his).getNextStartedActivity());
    }

    @Test
    public void newKeywordReplacesTheResults() {
        server.data("goods/getSearchResF", "{\"total\":1,\"records\":[{\"id\":11,\"coverImg\":\"a.jpg\"}]}");
        // The results screen is built directly with an mkey extra, skipping the keyword screen.
        ActSearchR res = Robolectric.buildActivity(ActSearchR.class, new Intent().putExtra("mkey", "手表")).setup().get();
        SwipeRecyclerView grid = res.findViewById(R.id.sw_rcy);
        // `sent.size() == 1` ensures only the initial search has gone out before the new keyword
        // is entered.
        assertTrue(TestServer.idleUntil(() -> server.sent.size() == 1 && grid.getOriginAdapter().getItemCount() == 1));
        
        // The reply is restubbed before the second search, so the grid should hold only good 13.
        server.data("goods/getSearchResF", "{\"total\":1,\"records\":[{\"id\":13,\"coverImg\":\"c.jpg\"}]}");
        ((EditText) res.findViewById(R.id.search_edt_key)).setText("包");
        res.findViewById(R.id.search_imgv_search).performClick();
        assertTrue(TestServer.idleUntil(() -> server.sent.size() == 2 && grid.getOriginAdapter().getItemCount() == 1));
        // A new keyword starts again from page 1, and tapping row 0 opens the new result, 13.
        assertTrue(server.sentTo("goods/getSearchResF").contains("page=1"));
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        assertEquals("13", shadowOf(res).getNextStartedActivity().getStringExtra("goodid"));
    }
}
