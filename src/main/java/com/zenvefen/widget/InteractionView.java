/*
 * Shows live-room interaction messages one at a time as a single slide-in banner inside this
 * layout. insertView(RongLiveMsg) appends each message to msgList. Only when no child is showing
 * does it format the text with checkMsgType and add the reused banner view, and after layout
 * startAnimator slides the banner in over 500 ms. When the slide ends, AnimatorListener waits one
 * second, removes the banner and the head of msgList, then calls insertView() to show the next
 * queued message, so the queue drains in arrival order. The banner view, its text view and
 * ColorIndex are shared by all messages.
 */
package com.zenvefen.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.RongLiveMsg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InteractionView extends RelativeLayout {
    /**
     * Queue of pending messages. Index 0 is the message on screen, and it is removed only after
     * its animation and one-second delay finish.
     */
    private List<RongLiveMsg> msgList = new ArrayList<>();
    /**
     * Name colors filled by initColor. ColorIndex walks through them once per formatted message.
     */
    private List<Integer> colors = new ArrayList<>();
    private int ColorIndex;
    private String hashPrefix = "#";
    private TextView txt;
    private LinearInterpolator interpolator;
    private FrameLayout view;
    private ObjectAnimator animator;
    private ObjectAnimator alpha;
    private AnimatorListener endListerer;
    private RoundLinealayout rll_msg;
    /**
     * These paddings are converted from dp once per instance, using the application context rather
     * than the view's own context.
     */
    int bigPadding = AppUtils.dpToPx(MainApplication.getInstance().getBaseContext(), 15);
    int smallPadding = AppUtils.dpToPx(MainApplication.getInstance().getBaseContext(), 3);
    int verticalPadding = AppUtils.dpToPx(MainApplication.getInstance().getBaseContext(), 3);

    public InteractionView(Context context) {
        super(context);
        init(context);
    }


    public InteractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InteractionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        interpolator = new LinearInterpolator();
        initColor(hashPrefix);
    }

    /**
     * Appends to colors on every call, so calling it again after construction lengthens the list
     * and the cycle that checkMsgType walks.
     */
    public void initColor(String hashPrefix) {
        colors.add(Color.parseColor(hashPrefix + "F9DA74"));
        colors.add(Color.parseColor(hashPrefix + "EAFFCE"));
        colors.add(Color.parseColor(hashPrefix + "89F6FF"));
        colors.add(Color.parseColor(hashPrefix + "FCD2D2"));
        colors.add(Color.parseColor(hashPrefix + "FD932D"));
        colors.add(Color.parseColor(hashPrefix + "FF3D58"));
        colors.add(Color.parseColor(hashPrefix + "FF9415"));
        colors.add(Color.parseColor(hashPrefix + "FFE2B9"));
        colors.add(Color.parseColor(hashPrefix + "7C99F7"));
        colors.add(Color.parseColor(hashPrefix + "AD8D57"));
        colors.add(Color.parseColor(hashPrefix + "5F7795"));
        colors.add(Color.parseColor(hashPrefix + "FF9314"));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the banner when the view leaves the window. The banner instance stays non-null, so
        // a later insertView(RongLiveMsg) sees no children and adds it again.
        removeAllViews();
        super.onDetachedFromWindow();
    }

    /**
     * Animation-end listener that holds the banner and the parent only through weak references, so
     * the delayed removal does not keep them alive. size is the msgList index that is removed when
     * the delay fires.
     */
    public static class AnimatorListener extends AnimatorListenerAdapter {
        private WeakReference<View> iv;
        private WeakReference<InteractionView> parent;

        private int size;

        public AnimatorListener(View iv, InteractionView parent, int size) {
            this.iv = new WeakReference<View>(iv);
            this.parent = new WeakReference<InteractionView>(parent);
            this.size = size;
        }

        /**
         * Bound to the Looper of the thread that creates the listener, which is the thread calling
         * startAnimator.
         */
        public Handler handler = new Handler();
        public Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 动画结束后移除视图，并显示下一条消息
                View v = iv.get();
                InteractionView vp = parent.get();
                // If either reference has been cleared, nothing is removed and the queue stops
                // advancing.
                if (v != null && vp != null) {
                    vp.removeView(v);
                    // The shown callers always pass 0 as size, so this drops the message that was
                    // just displayed before the next one is shown.
                    vp.msgList.remove(size);
                    vp.insertView();
                }
            }
        };

        @Override
        public void onAnimationEnd(Animator animation) {
            // Keeps the banner visible for one second after the 500 ms slide, then advances the
            // queue.
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Queues a message. If a banner is already on screen, the message waits until the current
     * banner's timer calls insertView(). The banner layout is inflated on the first call and
     * reused for every later message.
     */
    public void insertView(RongLiveMsg rongLiveMsg) {
        if (view == null) {
            view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.bill_chat_normal, null);
            txt = (TextView) view.findViewById(R.id.tv_text);

            rll_msg = (RoundLinealayout) view.findViewById(R.id.rll_msg);
            // Initial background only. For the listed message types, setDireUi in checkMsgType
            // replaces it.
            rll_msg.setBackgroundColor(Color.parseColor("#99000000"));
        }

        msgList.add(rongLiveMsg);
        // An empty layout means nothing is animating, so this message is shown now; otherwise it
        // only joins the queue.
        if (getChildCount() == 0) {
            checkMsgType(rongLiveMsg);
            addView(view);
            // Width and height are zero until layout, so the slide starts in the first global
            // layout pass. The listener removes itself so that later layouts do not restart the
            // animation.
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // The first banner starts translationY at its width, while insertView() starts
                    // at the height, so the two paths slide from different offsets.
                    startAnimator(view, view.getWidth(), 0);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Shows msgList.get(0) once the previous banner has been dropped. An empty queue leaves the
     * layout empty, so the next insertView(RongLiveMsg) call finds no children and shows its
     * message at once.
     */
    public void insertView() {
        if (msgList.size() == 0)
            return;
        // Clears the previous banner before re-adding the same view instance.
        removeAllViews();
        if (view != null) {
            checkMsgType(msgList.get(0));
            addView(view);
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    startAnimator(view, view.getHeight(), 0);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Builds the banner text and background for one message according to msgType, and each case
     * prefixes the sender as code-name. A type not listed leaves spannable null and keeps the
     * previous background. ColorIndex advances on every call, even in cases that do not use it.
     */
    private void checkMsgType(RongLiveMsg rongLiveMsg) {

        Spannable spannable = null;
        switch (rongLiveMsg.msgType) {
            case "like":
                setDireUi(rll_msg, false);
                setViewPadding(rll_msg, true, bigPadding);
                String likeTxt = rongLiveMsg.code + "-" + rongLiveMsg.name;
                spannable = new SpannableStringBuilder(likeTxt + " " + "点赞了主播");
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(colors.get(ColorIndex)), 0, likeTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(Color.parseColor(hashPrefix + "FFFFFF")), likeTxt.length(), likeTxt.length() + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            case "shared":
                setDireUi(rll_msg, false);
                setViewPadding(rll_msg, true, bigPadding);
                final String sharedString = rongLiveMsg.code + "-" + rongLiveMsg.name;
                spannable = new SpannableStringBuilder(sharedString + "分享了直播间  ");
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(colors.get(ColorIndex)), 0, sharedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(Color.parseColor(hashPrefix + "FFFFFF")), sharedString.length(), sharedString.length() + "分享了直播间  ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "check":
                setDireUi(rll_msg, false);
                setViewPadding(rll_msg, true, bigPadding);
                // Overrides the background that setDireUi set just above, so check messages get
                // their own color.
                rll_msg.setBackgroundColor(Color.parseColor("#e6ff5956"));
                String checkString = rongLiveMsg.code + "-" + rongLiveMsg.name;
                String msgString = "  " + rongLiveMsg.msg;
                // The leading 1 is a placeholder character that an image later covers. For
                // example, code A, name B and msg hi give "1  A-B  hi", length 10, and the white
                // span runs from 1 to 10, covering every character after the placeholder.
                spannable = new SpannableStringBuilder("1" + "  " + checkString + msgString);
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(Color.parseColor(hashPrefix + "ffffff")), 1, 3 + checkString.length() + msgString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Covers the placeholder at 0 to 1 with the drawable.
                spannable = addDrawableInText(0, 1, R.drawable.car, (SpannableStringBuilder) spannable);
                break;
            case "quickup":
                setDireUi(rll_msg, false);
                setViewPadding(rll_msg, true, bigPadding);
                String StrokeString = rongLiveMsg.code + "-" + rongLiveMsg.name;
                spannable = new SpannableStringBuilder(StrokeString + rongLiveMsg.msg);
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(colors.get(ColorIndex)), 0, StrokeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(Color.parseColor(hashPrefix + "FFFFFF")), StrokeString.length(), StrokeString.length() + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "plzExplain":
                setDireUi(rll_msg, false);
                setViewPadding(rll_msg, false, bigPadding);
                String askString = rongLiveMsg.code + "-" + rongLiveMsg.name;
                String msgString1 = "  " + rongLiveMsg.msg;
                // For code A and name B, the cycled color spans 1 to 6 (3 + 3), which covers the
                // two spaces and A-B. From 6 onward the message is white.
                spannable = new SpannableStringBuilder("1" + "  " + askString + msgString1);
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(colors.get(ColorIndex)), 1, 3 + askString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableStringBuilder) spannable).setSpan(new ForegroundColorSpan(Color.parseColor(hashPrefix + "FFFFFF")), 3 + askString.length(), 3 + askString.length() + msgString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable = addDrawableInText(0, 1, R.drawable.bill_ask, (SpannableStringBuilder) spannable);
                break;
        }
        txt.setText(spannable);
        // Wraps after the last color. With twelve entries, index 11 goes back to 0.
        if (ColorIndex == colors.size() - 1) {
            ColorIndex = 0;
        } else {
            ColorIndex += 1;
        }
    }


    /**
     * Sizes the drawable to its intrinsic bounds so that MyImageSpan can draw it, then attaches
     * the span over start to end. The same Spannable is returned.
     */
    public Spannable addDrawableInText(int start, int end, int resource, Spannable spannable) {
        Drawable drawable = MainApplication.getInstance().getResources().getDrawable(resource);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        MyImageSpan imageSpan = new MyImageSpan(drawable);
        spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A null layout is ignored. Every caller shown passes isMe as false.
     */
    public void setDireUi(RoundLinealayout ViewRound, boolean isMe) {
        if (ViewRound == null)
            return;
        if (isMe) {
            ViewRound.setBackgroundColor(Color.parseColor("#CCFF9314"));
        } else {
            ViewRound.setBackgroundColor(Color.parseColor("#66000000"));
        }
    }

    /**
     * Left padding is bigPadding when isLong and smallPadding otherwise. Right padding is the
     * given value, and top and bottom use verticalPadding.
     */
    private void setViewPadding(RoundLinealayout ViewLayout, boolean isLong, int right) {
        ViewLayout.setPadding(isLong ? bigPadding : smallPadding, verticalPadding, right, verticalPadding);
    }

    /**
     * Animates translationY from y down to 0 over 500 ms, creating a new animator and listener for
     * each banner. size goes to the listener as the msgList index to remove.
     */
    private void startAnimator(View view, int y, int size) {
        animator = ObjectAnimator.ofFloat(view, "translationY", y, 0);
        animator.setDuration(500);
        animator.setInterpolator(interpolator);
        animator.start();
        endListerer = new AnimatorListener(view, this, size);
        animator.addListener(endListerer);
    }
}
