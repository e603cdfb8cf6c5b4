/*
 * Acts as the footer of a SwipeRecyclerView and switches between five states as the list calls its
 * LoadMoreView callbacks: loading with a spinner, an empty-data panel, an end-of-list message, a
 * tap-to-load prompt and an error message. It starts hidden. Every callback shows it, except a
 * finish that still has more data, which makes it invisible. A tap does something only after
 * onWaitToLoadMore has stored a listener, which the tap then asks to load more.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.base.AppUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {
    private ProgressBar mProgressBar;
    private TextView mTvMessage;

    private RelativeLayout rl_empty_view;
    private TextView tv_empty;
    private TextView tv_empty2;
    private ImageView img_empty;

    private String textHint;
    /**
     * Field initializers run after the LinearLayout super constructor, so getResources already
     * works here; setBotttomHint replaces this end-of-list text.
     */
    private String bottomHint = getResources().getString(R.string.x_recycler_more_not);


    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    /**
     * w and h are in dp and converted to pixels; the cast requires img_empty's layout params to be
     * RelativeLayout params.
     */
    public void setSrc_empty(int src, int w, int h) {
        img_empty.setImageResource(src);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_empty.getLayoutParams();
        layoutParams.width = AppUtils.dpToPx(getContext(), w);
        layoutParams.height = AppUtils.dpToPx(getContext(), h);
        img_empty.setLayoutParams(layoutParams);
    }

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // Hidden until the first callback, so an idle list shows no footer.
        setVisibility(GONE);

        // 60dp is converted to pixels, and the +0.5 makes the int cast round to nearest: at
        // density 1.33 that is 79.8 + 0.5 = 80.3, giving 80.
        int minHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5);
        setMinimumHeight(minHeight);

        inflate(getContext(), R.layout.view_load_more, this);
        mProgressBar = findViewById(R.id.progress_bar);
        mTvMessage = findViewById(R.id.tv_load_more_message);

        rl_empty_view = findViewById(R.id.rl_empty_view);
        tv_empty = findViewById(R.id.tv_empty);
        tv_empty2 = findViewById(R.id.tv_empty2);
        img_empty = findViewById(R.id.img_empty);

        // The whole footer is the click target; see onClick for when a tap has an effect.
        setOnClickListener(this);
    }


    public void setTextHint(String hint) {
        textHint = hint;
        tv_empty.setText(hint);
    }


    public void setTextHint(String hint, String hint2) {
        textHint = hint;
        tv_empty.setText(hint);
        tv_empty2.setText(hint2);
    }

    public void setBotttomHint(String bottomHint) {
        this.bottomHint = bottomHint;
    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.x_recycler_load_more_message);

        rl_empty_view.setVisibility(GONE);

    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // When more data remains the footer becomes INVISIBLE rather than GONE, so it keeps its
        // layout space of at least the minimum height.
        if (!hasMore) {
            setVisibility(VISIBLE);
            if (dataEmpty) {// 显示emptyView。
                mProgressBar.setVisibility(GONE);
                mTvMessage.setVisibility(GONE);

                rl_empty_view.setVisibility(VISIBLE);
            } else {// 没有更多数据了。
                rl_empty_view.setVisibility(GONE);

                mProgressBar.setVisibility(GONE);
                mTvMessage.setVisibility(VISIBLE);
                // bottomHint is read at each finish, so a value from setBotttomHint applies from
                // the next finish on.
                mTvMessage.setText(bottomHint);
            }
        } else {// 隐藏加载。
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        // The only place mLoadMoreListener is set; it stays stored for later taps.
        mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);

        rl_empty_view.setVisibility(GONE);

        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.x_recycler_click_load_more);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);

        rl_empty_view.setVisibility(GONE);

        mTvMessage.setVisibility(VISIBLE);
        // A null or empty message falls back to the generic load-error string.
        mTvMessage.setText(TextUtils.isEmpty(errorMessage) ? getContext().getString(R.string.x_recycler_load_error) : errorMessage);
    }

    @Override
    public void onClick(View v) {
        // Copied to a local before the check; with no stored listener a tap does nothing.
        final SwipeRecyclerView.LoadMoreListener loadMoreListener = mLoadMoreListener;
        if (loadMoreListener != null) loadMoreListener.onLoadMore();
    }
}
