/*
 * Robolectric tests for the verification quiz. A fake server returns one question with two
 * options, and AuthActivity lists them and sends the picked option to user/submitSingleChoice.
 * Depending on the reply, it finishes into AuthSuccessActivity, offers a retry, closes for the day
 * or shows the server's message. Each test opens the quiz through quiz(), which waits until both
 * options are listed, and then acts through answer(). The success test also builds the result
 * screen from the intent the quiz started and listens on the default EventBus for the event it
 * posts.
 */
package com.zenvefen.aty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.domain.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The verification quiz: AuthActivity, then AuthSuccessActivity. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    /**
     * Question id 3 with options 11 and 12, listed in this order. Picking index 1 therefore sends
     * chooseId=12.
     */
    private static final String QUESTION = "{\"id\":3,\"choiceDesc\":\"哪个是正品标志?\",\"choiceUrl\":\"\","
            + "\"smartJudgeAnswer\":[{\"id\":11,\"optionDesc\":\"甲\"},{\"id\":12,\"optionDesc\":\"乙\"}]}";
    private final TestServer server = new TestServer();

    /** What MainActivity hears when the result screen closes. */
    public static class Catcher {
        /**
         * Last event received; it stays null if nothing is posted.
         */
        public EventMsg got;

        @Subscribe
        public void on(EventMsg msg) {
            got = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every test gets the question; submit replies are set per test before the quiz opens.
        server.data("user/getChoose", QUESTION).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened from the "not verified" dialog, without extras; waits for the question. */
    private AuthActivity quiz() {
        AuthActivity aty = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The group is filled only after the question reply arrives, so the wait is for two
        // children and not just for the view.
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.rg) != null
                && ((RadioGroup) aty.findViewById(R.id.rg)).getChildCount() == 2));
        return aty;
    }

    private void answer(AuthActivity aty, int index) {
        // rb_fir_1 must be checked first: it shows the answer group and makes the submit button
        // act, while rb_fir_2 hides the group and disables submit.
        aty.findViewById(R.id.rb_fir_1).performClick();
        ((RadioGroup) aty.findViewById(R.id.rg)).getChildAt(index).performClick();
        // tv_option1 submits the chosen answer.
        aty.findViewById(R.id.tv_option1).performClick();
    }

    @Test
    public void theRightAnswerVerifiesAndTheResultScreenOpensTheChosenTab() {
        // The reply body is a JSON string that itself holds JSON, here success true with num 0.
        server.data("user/submitSingleChoice", "\"{\\\"success\\\":true,\\\"num\\\":0}\"");
        AuthActivity aty = quiz();
        RadioGroup rg = aty.findViewById(R.id.rg);
        assertEquals("乙", ((RadioButton) rg.getChildAt(1)).getText().toString());
        answer(aty, 1);
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        // sentTo gives the path followed by the form fields, so this checks question 3 and option
        // 12.
        assertEquals("user/submitSingleChoice questionId=3&chooseId=12", server.sentTo("user/submitSingleChoice"));
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(AuthSuccessActivity.class.getName(), next.getComponent().getClassName());

        // The result screen is built from the very intent the quiz started, so it gets whatever
        // extras the quiz put there.
        AuthSuccessActivity done = Robolectric.buildActivity(AuthSuccessActivity.class, next).setup().get();
        Catcher catcher = new Catcher();
        // Registered only around the click and unregistered in finally, so the catcher never stays
        // on the shared default bus for later tests.
        EventBus.getDefault().register(catcher);
        try {
            TextView toService = done.findViewById(R.id.tv_option3);
            assertEquals("去服务", toService.getText().toString());
            toService.performClick();
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("auth_success", catcher.got.getMsg());
        // The event carries auth_success with the value 3 when the service button is used.
        assertEquals(3, catcher.got.getObj());
        assertTrue(done.isFinishing());
    }

    @Test
    public void aUserWhoIsNotAMerchantGetsNoAnswersToPick() {
        AuthActivity aty = quiz();
        aty.findViewById(R.id.rb_fir_1).performClick();
        assertTrue(aty.findViewById(R.id.rg).isShown());
        aty.findViewById(R.id.rb_fir_2).performClick();
        assertFalse(((RadioButton) aty.findViewById(R.id.rb_fir_1)).isChecked());
        // Choosing rb_fir_2 unchecks rb_fir_1, hides the answers and disables submit.
        assertFalse(aty.findViewById(R.id.rg).isShown());
        assertFalse(aty.findViewById(R.id.tv_option1).isEnabled());
    }

    @Test
    public void withoutAnAnswerNothingIsSent() {
        AuthActivity aty = quiz();
        aty.findViewById(R.id.rb_fir_1).performClick();
        aty.findViewById(R.id.tv_option1).performClick();
        // With no answer picked, submit only toasts.
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        // Idling lets any posted request run before the check that nothing reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.sentTo("user/submitSingleChoice"));
    }

    @Test
    public void aFirstWrongAnswerLetsTheUserTryAgain() {
        // With success false, num 1 leads to the retry dialog, while num 2 in the next test ends
        // the quiz for the day.
        server.data("user/submitSingleChoice", "\"{\\\"success\\\":false,\\\"num\\\":1}\"");
        AuthActivity aty = quiz();
        answer(aty, 0);
        // The dialog appears only after the submit reply, so the test waits for it.
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView again = dialog.findViewById(R.id.btn1);
        assertEquals("继续认证", again.getText().toString());
        again.performClick();
        // Retrying just closes the dialog and leaves the quiz open.
        assertFalse(dialog.isShowing());
        assertFalse(aty.isFinishing());
    }

    @Test
    public void aSecondWrongAnswerClosesTheQuizForToday() {
        server.data("user/submitSingleChoice", "\"{\\\"success\\\":false,\\\"num\\\":2}\"");
        AuthActivity aty = quiz();
        answer(aty, 0);
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("今日回答次数已用完"));
        TextView home = dialog.findViewById(R.id.btn1);
        assertEquals("返回首页", home.getText().toString());
        home.performClick();
        // The home button of the last-try dialog finishes the quiz.
        assertTrue(aty.isFinishing());
    }

    @Test
    public void aRefusedSubmitShowsTheServersMessage() {
        // A whole body with code 400 takes the error path, and the app shows its msg as a toast.
        server.reply("user/submitSingleChoice", "{\"code\":400,\"msg\":\"今日已认证失败\"}");
        AuthActivity aty = quiz();
        answer(aty, 0);
        assertTrue(TestServer.idleUntil(() -> "今日已认证失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(aty.isFinishing());
    }

    @Test
    public void aUserWhoCannotProveHisShopMayLeave() {
        AuthActivity aty = quiz();
        // tv_option2 is the way out for a user who cannot prove the shop: it shows a text pointing
        // to customer service, and tv_close then finishes the quiz.
        aty.findViewById(R.id.tv_option2).performClick();
        assertTrue(((TextView) aty.findViewById(R.id.tv_text)).getText().toString().contains("联系客服"));
        aty.findViewById(R.id.tv_close).performClick();
        assertTrue(aty.isFinishing());
    }

    @Test
    public void backDoesNotLeaveTheQuiz() {
        AuthActivity aty = quiz();
        // Back is pressed directly; the quiz must ignore it and stay open.
        aty.onBackPressed();
        assertFalse(aty.isFinishing());
    }
}
