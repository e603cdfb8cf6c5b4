/*
 * Footer view that SwipeRecyclerView drives through its LoadMoreView callbacks to show the
 * loading, waiting, finished and error states of paged loading. Each callback switches the
 * container, a progress bar and a message text on or off. onWaitToLoadMore stores the listener
 * that a tap on the footer later triggers through onClick, so taps do nothing until that callback
 * has run once.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * <p>LoadMoreView.</p>
 */
public class ImLoadMoreView extends LinearLayout
        implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {

    /**
     * Set only in onWaitToLoadMore and never cleared, so taps in later states still call the most
     * recently given listener.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    private ProgressBar mProgressBar;
    private TextView mTvMessage;

    public ImLoadMoreView(Context context) {
        this(context, null);
    }

    public ImLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. The footer starts GONE until a
        // callback shows it.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        setGravity(Gravity.CENTER);
        setVisibility(GONE);

        // Converts 60 dp to pixels with rounding. At density 2.0, 60*2+0.5 = 120.5, which
        // truncates to 120; at density 1.5 it gives 90.
        int padding = (int) (60 * getResources().getDisplayMetrics().density + 0.5);
        setMinimumHeight(padding);

        inflate(getContext(), R.layout.x_recycler_view_load_more, this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTvMessage = (TextView) findViewById(R.id.tv_load_more_message);
        setOnClickListener(this);
    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setVisibility(GONE);
        mTvMessage.setText(R.string.x_recycler_load_more_message);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // With no more pages the footer leaves the layout entirely. With more pages it turns
        // INVISIBLE, which hides its content but keeps its space.
        if (!hasMore) {
            setVisibility(GONE);
            if (dataEmpty) {
                mProgressBar.setVisibility(GONE);
                mTvMessage.setVisibility(GONE);
                mTvMessage.setText("");
            } else {
                mProgressBar.setVisibility(GONE);
                mTvMessage.setVisibility(GONE);
                mTvMessage.setText("");
            }
        } else {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.x_recycler_click_load_more);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        // A null or empty error message falls back to the load-error string resource.
        mTvMessage.setText(TextUtils.isEmpty(errorMessage) ? getContext().getString(R.string.x_recycler_load_error) : errorMessage);
    }

    @Override
    public void onClick(View v) {
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }
}
