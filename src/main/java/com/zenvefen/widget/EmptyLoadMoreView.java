/*
 * Footer view driven by a SwipeRecyclerView through its LoadMoreView callbacks. The recycler view
 * calls onLoading, onLoadFinish, onWaitToLoadMore or onLoadError, and each call sets the footer's
 * visibility and shows one of three things: a spinner with text, an empty image, or a text message
 * alone. The listener passed to onWaitToLoadMore is kept, so that a tap on the footer can ask for
 * more items.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EmptyLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView,
                                                               View.OnClickListener
{
    /**
     * Set only in onWaitToLoadMore and never cleared. Before that call taps do nothing; after it,
     * a tap in any later state still calls onLoadMore.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    private ProgressBar mProgressBar;
    private ImageView   img_empty;
    private TextView    mTvMessage;

    public EmptyLoadMoreView(Context context) {
        this(context, null);
    }

    public EmptyLoadMoreView(Context context,
                             @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        // Fills the parent's width and wraps its height. The view starts GONE, so it takes no room
        // until the first state callback.
        setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                           ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setVisibility(GONE);

        // Converts 60dp to pixels, rounding half up: density 2.0 gives (int)120.5 = 120, and
        // density 1.5 gives (int)90.5 = 90.
        setMinimumHeight((int)(60 * getResources().getDisplayMetrics().density + 0.5));

        // The layout is inflated into this view, so the three lookups below depend on these ids
        // existing in it; every state method uses all three views.
        inflate(getContext(), R.layout.x_recycler_view_load_more_empty, this);
        mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
        mTvMessage = (TextView)findViewById(R.id.tv_load_more_message);
        img_empty = (ImageView)findViewById(R.id.img_empty);

        setOnClickListener(this);
    }

    @Override public void onLoading() {
        setVisibility(VISIBLE);
        img_empty.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.x_recycler_load_more_message);
    }

    /**
     * 完成加载
     *
     * @param isEmpty    是否是空数据列表  没有更多内容
     * @param isFinished 是否还有更多数据
     */
    @Override public void onLoadFinish(boolean isEmpty,
                                       boolean isFinished)
    {
        // When isFinished is false, the footer shows the empty image (isEmpty true) or the no-more
        // text. When isFinished is true, the footer becomes INVISIBLE, which keeps its space,
        // unlike the GONE start state.
        if (!isFinished) {
            setVisibility(VISIBLE);

            if (isEmpty) {
                mProgressBar.setVisibility(GONE);
                mTvMessage.setVisibility(GONE);
                img_empty.setVisibility(VISIBLE);
            } else {
                img_empty.setVisibility(GONE);
                mProgressBar.setVisibility(GONE);
                mTvMessage.setVisibility(VISIBLE);
                mTvMessage.setText(R.string.x_recycler_more_not);
            }
        } else {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * 还可以加载更多，等待用户操作
     *
     * @param loadMoreListener loadMore listener.
     */
    @Override public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        img_empty.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.x_recycler_click_load_more);
    }

    /**
     * 加载异常
     *
     * @param errorCode   错误码
     * @param errorMessage the message of the error.
     */
    @Override public void onLoadError(int errorCode,
                                      String errorMessage)
    {
        setVisibility(VISIBLE);
        img_empty.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        // Shows the string resource when the message is null or zero-length, and the caller's
        // message otherwise; errorCode is not read.
        mTvMessage.setText(TextUtils.isEmpty(errorMessage) ?
                           getContext().getString(R.string.x_recycler_load_error) : errorMessage);
    }

    @Override public void onClick(View v) {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
