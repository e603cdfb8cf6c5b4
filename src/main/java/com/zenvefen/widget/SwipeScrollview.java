/*
 * A ScrollView that forwards each scroll-position change to one optional listener, passing itself
 * along with the new and old x and y offsets. Setting a new listener replaces the previous one,
 * and null stops the callbacks.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SwipeScrollview extends ScrollView{

    private ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
        void onScrollChanged(SwipeScrollview scrollView,
                             int x, int y, int oldx, int oldy);

    }

    public SwipeScrollview(Context context) {
        super(context);
    }

    public SwipeScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public SwipeScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    //滚动事件变化监听
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first so the view's own scroll handling finishes before the listener sees the
        // new offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if ((scrollViewListener != null)){
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);

        }
    }


}
