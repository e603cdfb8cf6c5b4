/*
 * Feeds single chat messages to `LiveChatRoomUi.mutilChatUi` and checks the styled text it writes
 * into a freshly inflated chat row. `setUp` stores uid 100 and fills a shared colour list through
 * `initColor`; `row` renders one JSON message into its own view and returns the resulting
 * `Spanned`. The tests then read the plain text, the foreground colour at chosen characters, or an
 * image span, for chat, director, bid and deal messages.
 */
package com.zenvefen.aty.BillLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvefen.R;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.RongLiveMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rows of the live chat list, as the live screens' bottom bars draw them ("#" = opaque colours). */
@RunWith(RobolectricTestRunner.class)
public class LiveChatRoomUiTest {
    /**
     * Filled by `initColor` in `setUp`; `row` always passes index 2, so a sender's name is
     * expected in `colors.get(2)`.
     */
    private final List<Integer> colors = new ArrayList<>();
    private LiveChatRoomUi ui;

    @Before
    public void setUp() {
        // uid 100 matches the userId of the second bid case, which makes that bid the user's own.
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "100");
        ui = new LiveChatRoomUi();
        ui.initColor(colors, "#");
    }

    private Spanned row(String json) {
        MainApplication app = MainApplication.getInstance();
        // A new view for each message, so spans from one row never carry into the next.
        View view = LayoutInflater.from(app).inflate(R.layout.bill_chat_normal, null);
        ui.mutilChatUi(new BaseRecyclerHolder(app, view), JSON.parseObject(json, RongLiveMsg.class), colors, 2, "#");
        return (Spanned) ((TextView) view.findViewById(R.id.tv_text)).getText();
    }

    /**
     * Exactly one colour span must cover the character; overlapping or missing spans fail the
     * assertion rather than returning a wrong colour.
     */
    private static int colorAt(Spanned text, int index) {
        ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
        assertEquals("one colour at " + index, 1, spans.length);
        return spans[0].getForegroundColor();
    }

    /** A viewer's chat line: "code-name:" in the sender's colour, the words in white. */
    @Test
    public void chatLineColoursNameAndWords() {
        Spanned text = row("{\"code\":\"05\",\"name\":\"丁\",\"msg\":\"多少钱\"}");

        assertEquals("05-丁:  多少钱", text.toString());
        assertEquals((int) colors.get(2), colorAt(text, 0));
        assertEquals(Color.WHITE, colorAt(text, text.toString().indexOf("多少钱")));
    }

    @Test
    public void directorLineIsMarked() {
        Spanned text = row("{\"msgType\":\"chatRoom\",\"isDiretor\":true,\"msg\":\"开拍了\"}");

        assertEquals("导播  开拍了", text.toString());
        assertEquals(Color.WHITE, colorAt(text, text.toString().indexOf("开拍了")));
    }

    /** Other buyers' bids are anonymous; the user's own bid shows the name. */
    @Test
    public void othersBidsAreAnonymous() {
        // userId 200 differs from the stored uid 100, so the first bid is anonymised to xxx;
        // userId 100 matches, so the second keeps "08-我".
        assertEquals("xxx  出价  1100", row("{\"msgType\":\"bidRecord\",\"userId\":200,\"code\":\"07\",\"name\":\"丙\",\"msg\":\"1100\"}").toString());
        assertEquals("08-我  出价  1200", row("{\"msgType\":\"bidRecord\",\"userId\":100,\"code\":\"08\",\"name\":\"我\",\"msg\":\"1200\"}").toString());
    }

    /** A deal line puts the icon in place of its first character. */
    @Test
    public void dealLineHasIcon() {
        Spanned text = row("{\"msgType\":\"done\",\"code\":\"07\",\"name\":\"丙\",\"goodInfo\":{\"prdName\":\"铂金包\"}}");

        // Only the end of the text is compared because the first character is replaced by the
        // icon.
        assertTrue(text.toString(), text.toString().endsWith("恭喜 07-丙 喜提 铂金包"));
        assertEquals(1, text.getSpans(0, 1, ImageSpan.class).length);
    }
}
