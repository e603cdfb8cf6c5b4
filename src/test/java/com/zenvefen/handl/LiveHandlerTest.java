/*
 * Checks that LiveHandler turns each numeric message code into one call on its LiveUiCallback.
 * Screen records each call as a string in the order it arrives. send wraps a RongCustomMsg whose
 * sign number is the code itself, posts it to the handler and idles the main looper, so the calls
 * are recorded in send order.
 */
package com.zenvefen.handl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvefen.CallBack.LiveUiCallback;
import com.zenvefen.domain.RongCustomMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveHandlerTest {

    /** Records which screen action each chat code reached. */
    static class Screen implements LiveUiCallback {
        final List<String> calls = new ArrayList<>();

        public void onSaleGood(RongCustomMsg m) { calls.add("onSale:" + m.getSignNumber()); }
        public void offSaleGood() { calls.add("offSale"); }
        public void onDelivGood(RongCustomMsg m) { calls.add("deliv"); }
        public void updateTime(RongCustomMsg m) { calls.add("time"); }
        public void goodPriceUpdate(RongCustomMsg m) { calls.add("priceUpdate"); }
        public void goodPriceChange(RongCustomMsg m) { calls.add("priceChange"); }
        public void newChatRoomMsg(RongCustomMsg m) { calls.add("chat"); }
        public void enterChatRoom(RongCustomMsg m) { calls.add("enter"); }
        public void showGoodAni(RongCustomMsg m) { calls.add("showAni"); }
        public void hideGoodAni() { calls.add("hideAni"); }
    }

    /**
     * The sign number is set to the code, so onSaleGood entries show which code reached them: 6004
     * gives onSale:6004.
     */
    private static void send(LiveHandler handler, int what) {
        RongCustomMsg msg = new RongCustomMsg();
        msg.setSignNumber("" + what);
        handler.obtainMessage(what, msg).sendToTarget();
        // idle runs only what is due now, so a delayed follow-up such as the 6017 hide stays
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job: old-protocol chat codes become screen actions. */
    @Test
    public void codesBecomeScreenActions() {
        Screen screen = new Screen();
        LiveHandler handler = new LiveHandler(screen);

        // Codes go in out of numeric order. The expected list follows the send order, and both
        // 6004 and 6008 are expected to reach onSaleGood.
        send(handler, 6001);
        send(handler, 6003);
        send(handler, 6004);
        send(handler, 6008);
        send(handler, 6009);
        send(handler, 6010);
        send(handler, 6007);
        send(handler, 6005);
        send(handler, 6019);

        assertEquals(List.of("enter", "chat", "onSale:6004", "onSale:6008", "deliv", "priceUpdate",
                "priceChange", "offSale", "time"), screen.calls);
    }

    /** A pushed good (6017) shows its animation, takes the current good off, and hides again 8 s later. */
    @Test
    public void pushedGoodHidesAfterEightSeconds() {
        Screen screen = new Screen();
        LiveHandler handler = new LiveHandler(screen);

        send(handler, 6017);
        assertEquals(List.of("showAni", "offSale"), screen.calls);
        // At 7 s the hide is not yet due, so only the two immediate calls exist; one more second
        // reaches the 8 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(2, screen.calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("showAni", "offSale", "hideAni"), screen.calls);
    }
}
