package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Load-more footer for a list inside a NestedScrollView. The list cannot see its own end there,
 * so the page's scroll listener asks isMore() and calls onLoading() itself; isMore() is what the
 * last onLoadFinish reported, and false while a page is loading.
 */
public class NestLoadMoreView extends LoadMoreView {
    private boolean more = true;

    public NestLoadMoreView(Context context) {
        super(context);
    }

    public NestLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMore() {
        return more;
    }

    /** Until the page that is now loading reports back, no further page is asked for. */
    @Override
    public void onLoading() {
        more = false;
        super.onLoading();
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        more = hasMore;
        super.onLoadFinish(dataEmpty, hasMore);
    }
}
