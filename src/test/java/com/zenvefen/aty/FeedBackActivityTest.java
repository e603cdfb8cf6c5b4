/*
 * Tests the feedback form: trimmed text is posted to `user/suggest`, the server's message shows in
 * a dialog whose OK button finishes the activity, blank text only toasts, and a refusal toasts its
 * message and keeps the text. `withText` and `dialogShows` find views by their text inside dialog
 * windows; `withText` is also used by the cart and offline card tests.
 */
package com.zenvefen.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A.13 feedback: the text goes to the server, its message shows in a dialog, OK closes the form. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Depth-first search that returns the first `TextView` whose text equals `text`, or null.
     * `contentEquals` compares the characters, so spanned text still matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True only when the latest dialog is showing and contains a view with exactly this text.
     */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void sendsFeedbackShowsReplyAndCloses() {
        // Unlike `data`, this stubs the whole reply envelope, so the test controls both the code
        // and msg.
        server.reply("user/suggest", "{\"code\":200,\"msg\":\"感谢您的反馈\",\"data\":null}");
        FeedBackActivity aty = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        ((EditText) aty.findViewById(R.id.ed_text)).setText("  物流太慢  ");
        // The counter shows 4 of the 8 entered characters, so surrounding spaces are not counted.
        assertEquals("4/200", ((TextView) aty.findViewById(R.id.tv_hint)).getText().toString());
        aty.findViewById(R.id.tv_next).performClick();

        assertTrue(TestServer.idleUntil(() -> dialogShows("感谢您的反馈")));
        // The body carries the trimmed text.
        assertTrue(server.sentTo("user/suggest").contains("content=物流太慢"));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的").performClick();
        assertTrue(aty.isFinishing());
    }

    @Test
    public void blankTextIsRefusedAndNothingSent() {
        FeedBackActivity aty = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) aty.findViewById(R.id.ed_text)).setText("   ");
        aty.findViewById(R.id.tv_next).performClick();
        // The wait result is not asserted; the toast text itself is checked next.
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentTo("user/suggest"));
    }

    @Test
    public void serverRefusalShowsItsMessageAndKeepsTheForm() {
        // A code of 500 marks the submission as refused; its msg is expected as a toast.
        server.reply("user/suggest", "{\"code\":500,\"msg\":\"提交过于频繁\",\"data\":null}");
        FeedBackActivity aty = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) aty.findViewById(R.id.ed_text)).setText("物流太慢");
        aty.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(() -> "提交过于频繁".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("物流太慢", ((EditText) aty.findViewById(R.id.ed_text)).getText().toString());
        // The entered text is kept and the activity is not finishing.
        assertTrue(!aty.isFinishing());
    }
}
