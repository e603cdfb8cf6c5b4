/*
 * Cycles a TextSwitcher through a list of strings on the main thread. create() installs the slide
 * animations and shows entry 0. start() resets to entry 0 and posts a Runnable that advances the
 * wrapping index, sets that text and posts itself again. stop() removes that Runnable. The
 * switches slide only after create() has set the animations.
 */
package com.zenvefen.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import java.util.List;

/**
 * Vertical ticker for a TextSwitcher: every 3 s the next text slides up into place. create()
 * sets the in/out animations and shows the first text; start() and stop() run and pause it.
 */
public class TextSwitcherAnimation {
    private static final int DELAY = 3000;
    private static final int DURATION = 500;

    private final TextSwitcher textSwitcher;
    private List<String> texts;
    /**
     * Index into texts of the entry on show; nextView() wraps it modulo the list size.
     */
    private int marker;
    /**
     * Bound to the main looper, so the task always touches the view on the UI thread, whichever
     * thread calls start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            nextView();
            // The task reposts itself, so the cycle runs until stop() removes the pending post.
            handler.postDelayed(this, DELAY);
        }
    };

    public TextSwitcherAnimation(TextSwitcher textSwitcher, List<String> texts) {
        this.textSwitcher = textSwitcher;
        this.texts = texts;
    }

    public void create() {
        marker = 0;
        textSwitcher.setInAnimation(slide(1, 0));
        textSwitcher.setOutAnimation(slide(0, -1));
        if (texts != null && texts.size() > 0) {
            textSwitcher.setCurrentText(texts.get(0));
        }
    }

    /**
     * marker is kept, and nextView() takes it modulo the new size, so it stays in range: marker 4
     * with a new list of 3 gives (4+1)%3 = 2.
     */
    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public void start() {
        // Without this, a second start() would leave two tasks posted and the texts would switch
        // twice as often.
        stop();
        marker = 0;
        if (texts == null || texts.size() == 0) {
            return;
        }
        textSwitcher.setCurrentText(texts.get(0));
        // With a single entry there is nothing to cycle, so no task is posted.
        if (texts.size() > 1) {
            handler.postDelayed(task, DELAY);
        }
    }

    public void stop() {
        handler.removeCallbacks(task);
    }

    private void nextView() {
        if (texts == null || texts.size() == 0) {
            return;
        }
        // For 3 texts: 0 → 1 → 2 → 0.
        marker = (marker + 1) % texts.size();
        textSwitcher.setText(texts.get(marker));
    }

    /**
     * Y offsets are fractions of the view's own height. The in set (1→0) enters from one height
     * below, and the out set (0→-1) leaves one height above.
     */
    private AnimationSet slide(float fromY, float toY) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
        set.addAnimation(translate);
        set.setDuration(DURATION);
        return set;
    }
}
