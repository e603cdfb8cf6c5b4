/*
 * Shows queued text messages one at a time in a single reused row, sliding each one in from the
 * right with an ObjectAnimator. Each message gets a rising key from nextKey in contentMap, while
 * truMap holds texts waiting to be shown so that a repeated text is dropped. When an animation
 * ends, AnimatorListener waits one second, removes the row and calls insertView(int) for the next
 * key; this cycle repeats until no key follows. clear empties both maps and stops the chain.
 */
package com.zenvefen.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvefen.R;
import com.xuexiang.xui.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页跑马灯UI
 * 利用ObjectAnimator 使得这背景，从一边移到另一边，这样看起来就成了跑马灯效果了。
 */
public class HintView extends RelativeLayout {
    /**
     * The one row reused for every message. It is created on the first insert and rebuilt only
     * when the colored overload finds it has no hintview_content.
     */
    View view;
    private TextView tv_hint;

    private ImageView car_logo;
    private RoundLinealayout hintview_content;

    private ObjectAnimator animator;
    private AnimatorListener endListerer;
    private LinearInterpolator interpolator;
    private ObjectAnimator alpha;
    private Map<String, String> truMap = new HashMap<>();
    private Map<Integer, String> contentMap = new HashMap<>();
    /**
     * Next key to hand out. It is only ever incremented, even by clear, so keys keep rising.
     */
    private int nextKey;


    public HintView(Context context) {
        super(context);
    }


    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Only the three-argument constructor runs init. With the other constructors interpolator
        // stays null, which ValueAnimator treats as linear, so the motion is the same.
        interpolator = new LinearInterpolator();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeAllViews();
        super.onDetachedFromWindow();
    }

    /*
   内容展示
    */
    public void insertView(String tRunWs) {

        // A text already waiting in truMap is ignored. Once the text is shown its entry is
        // removed, so the same text can be queued again.
        String s = truMap.get(tRunWs);
        if (s == null||TextUtils.isEmpty(s)) {

            if (view == null) {
                view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hint, null);
                tv_hint = view.findViewById(R.id.tv_hint);
            }

            //保存加入控件之前的跑马灯控件数量
            final int size=nextKey++;
            // Keys run 0, 1, 2 in call order, which lets insertView(int) find the next message at
            // size+1.
            contentMap.put(size, tRunWs);
            truMap.put(tRunWs, tRunWs);

            // A message starts at once only when no row is showing; otherwise it waits in
            // contentMap until the chain reaches its key.
            if (getChildCount() == 0) {
                tv_hint.setText(tRunWs);

                addView(view);
                truMap.remove(tRunWs);

                // The row width is 0 until layout, so the animation starts on the first global
                // layout, and the listener removes itself so it runs only once.
                final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

                viewTreeObserver.addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onGlobalLayout() {
                                final int width = view.getWidth();
                                startAnimator(view, width,size);
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
            }
        }
    }
    /*
    内容展示
     */
    public void insertView(String tRunWs,String color) {

        String s = truMap.get(tRunWs);
        if (s == null||TextUtils.isEmpty(s)) {

            // Rebuilds the row when it came from the plain overload, whose item_hint layout has no
            // hintview_content.
            if (view == null || hintview_content == null) {
                view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hint_view, null);
                tv_hint = view.findViewById(R.id.tv_hint);
                car_logo = view.findViewById(R.id.car_logo);
                hintview_content = view.findViewById(R.id.hintview_content);
                car_logo.setVisibility(GONE);

            }

            // parseColor throws IllegalArgumentException for a value it cannot read. The color is
            // applied on every call, even when the text only queues, so the row already on screen
            // changes color at once.
            hintview_content.setBackgroundColor(Color.parseColor(color));

            //保存加入控件之前的跑马灯控件数量
            final int size=nextKey++;
            contentMap.put(size, tRunWs);
            truMap.put(tRunWs, tRunWs);

            if (getChildCount() == 0) {
                tv_hint.setText(tRunWs);

                addView(view);
                truMap.remove(tRunWs);

                final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

                viewTreeObserver.addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onGlobalLayout() {
                                final int width = view.getWidth();
                                startAnimator(view, width,size);
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
            }
        }
    }

    /*
        动画结束后的回调
     */
    public void insertView(int size) {
        // Called with the key that just finished. If key size+1 is missing the chain stops, and
        // because the runnable has already removed the row, the next insertView(String) finds no
        // children and starts immediately.
        if(contentMap.get(size+1)==null){
            return;
        }
        // Clears any child first, since addView throws IllegalStateException if the row still has
        // a parent.
        removeAllViews();

        if (view != null) {
            tv_hint.setText(contentMap.get(size+1));
            truMap.remove(contentMap.get(size+1));
            addView(view);
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onGlobalLayout() {
                            final int width = view.getWidth();
                            startAnimator(view, width,size+1);
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }


    }
    /*
        清除
     */
    public void clear() {
        contentMap.clear();
        truMap.clear();
        removeAllViews();
        if (animator!=null){
            animator.cancel();
        }
        if (endListerer!=null){
            endListerer.handler.removeCallbacks(endListerer.runnable);
        }

    }
    /*
        启动动画
     */
    private void startAnimator(View view, int width,int size) {
        //从右向左移动，起点为控件宽度，终点为15dp
        animator = ObjectAnimator.ofFloat(view, "translationX",
                width, DensityUtils.dp2px(15f));

        //时间可以根据实际情况调整，建议速度保持一致
        animator.setDuration(500);

        //速度在这里可以调整
        animator.setInterpolator(interpolator);
        // The animation runs from an offset equal to the row width down to 15dp. For example, a
        // 600px row moves from 600px to the pixel value of 15dp in 500 ms.
        animator.start();

        // Each run replaces endListerer, so clear removes only the pending callback of the latest
        // listener.
        endListerer = new AnimatorListener(view, this,size);
        animator.addListener(endListerer);
    }


    /**
     * Holds the row and the HintView weakly so a pending delayed step does not keep them alive,
     * and carries the finished key on to insertView(int).
     */
    public static class AnimatorListener extends AnimatorListenerAdapter {
        private WeakReference<View> iv;
        private WeakReference<HintView> parent;
        /**
         * new Handler() binds to the looper of the creating thread, which here is a layout
         * callback on the UI thread.
         */
        public Handler handler=new Handler();
        private int size;
        public AnimatorListener(View iv, HintView parent, int size) {
            this.iv=new WeakReference<>(iv);
            this.parent =new WeakReference<>(parent);
            this.size=size;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            //动画结束后，显示其他控件
            handler.postDelayed(runnable,1000);
        }
        public Runnable runnable =new Runnable() {
            @Override
            public void run() {
               View view = iv.get();
                HintView hintView = parent.get();
                // If either reference has been collected, the chain stops here.
                if (view==null||hintView==null){
                    return;
                }
                hintView.removeView(view);
                // Removes the finished key; new keys are taken from nextKey, so they stay in step
                // with the size+1 lookup.
                hintView.contentMap.remove(size);
                hintView.insertView(size);
            }
        };
    }
}
