/*
 * Switches a full-size FrameLayout between five screen states so that at most one is visible at a
 * time. The constructor adds the content view hidden and the loading view visible, then one
 * ViewStub for each configured error, network-error and empty-data layout. Each show method passes
 * its view to show, which hides the previously shown view, reveals the new one and reports both to
 * the show/hide listener. The stub states go through inflate, which inflates a stub on first use
 * and wires its retry view. A state whose layout id was left 0 has no view, and showing it changes
 * nothing.
 */
package com.free.statuslayout.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * Shows one of a screen's states in a FrameLayout: loading, content, error, network error or
 * empty data. Loading and content are inflated at once; the other three wait in ViewStubs
 * (AbsLayout) until first shown.
 */
public class StatusLayoutManager {

    /**
     * Passed as the id argument to OnShowHideViewListener and kept in shownId; each show method
     * uses its own constant.
     */
    public static final int LAYOUT_LOADING_ID = 1;
    public static final int LAYOUT_CONTENT_ID = 2;
    public static final int LAYOUT_ERROR_ID = 3;
    public static final int LAYOUT_NETWORK_ERROR_ID = 4;
    public static final int LAYOUT_EMPTYDATA_ID = 5;

    private final Context context;
    private final FrameLayout rootLayout;
    private final OnRetryListener onRetryListener;
    private final OnShowHideViewListener onShowHideViewListener;
    /**
     * A value of 0 means no retry view is looked up in inflated stubs.
     */
    private final int retryViewId;

    private View loadingView;
    private View contentView;
    private final StubLayout errorLayout;
    private final StubLayout netWorkErrorLayout;
    private final StubLayout emptyDataLayout;

    /**
     * The state currently visible; these stay null and 0 until a loading layout is given or a show
     * method succeeds.
     */
    private View shownView;
    private int shownId;

    private StatusLayoutManager(Builder builder) {
        this.context = builder.context;
        this.onRetryListener = builder.onRetryListener;
        this.onShowHideViewListener = builder.onShowHideViewListener;
        this.retryViewId = builder.retryViewId;
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Content is inflated against rootLayout for its layout params but not attached, then
        // added hidden so that loading shows first.
        if (builder.contentLayoutResId != 0) {
            contentView = inflater.inflate(builder.contentLayoutResId, rootLayout, false);
            contentView.setVisibility(View.GONE);
            rootLayout.addView(contentView);
        }
        // Added after content, so it draws above it. Without a loading layout nothing is visible
        // until a show method is called.
        if (builder.loadingLayoutResId != 0) {
            loadingView = inflater.inflate(builder.loadingLayoutResId, rootLayout, false);
            rootLayout.addView(loadingView);
            shownView = loadingView;
            shownId = LAYOUT_LOADING_ID;
        }
        errorLayout = stub(builder.errorLayoutResId);
        netWorkErrorLayout = stub(builder.netWorkErrorLayoutResId);
        emptyDataLayout = stub(builder.emptyDataLayoutResId);
    }

    /**
     * Returns null for layout 0, which makes inflate return null and the matching show method do
     * nothing; otherwise the stub's ViewStub takes a slot in rootLayout.
     */
    private StubLayout stub(@LayoutRes int layout) {
        if (layout == 0) {
            return null;
        }
        StubLayout stubLayout = new StubLayout(context, layout);
        rootLayout.addView(stubLayout.getLayoutVs());
        return stubLayout;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** The FrameLayout holding every state; add it to the screen. */
    public View getRootLayout() {
        return rootLayout;
    }

    public void showLoading() {
        show(loadingView, LAYOUT_LOADING_ID);
    }

    public void showContent() {
        show(contentView, LAYOUT_CONTENT_ID);
    }

    public void showError() {
        show(inflate(errorLayout), LAYOUT_ERROR_ID);
    }

    public void showNetWorkError() {
        show(inflate(netWorkErrorLayout), LAYOUT_NETWORK_ERROR_ID);
    }

    public void showEmptyData() {
        show(inflate(emptyDataLayout), LAYOUT_EMPTYDATA_ID);
    }

    /** Inflates the stub the first time; the retry view, if any, calls the retry listener. */
    private View inflate(StubLayout layout) {
        if (layout == null) {
            return null;
        }
        // A ViewStub can inflate only once, as it removes itself from its parent, so the inflated
        // view is kept in the StubLayout and later calls return it.
        if (layout.mContentView == null) {
            View view = layout.getLayoutVs().inflate();
            layout.setView(view);
            // The retry view is looked up only at first inflation; a layout without that id gets
            // no click handler.
            View retry = retryViewId == 0 ? null : view.findViewById(retryViewId);
            if (retry != null) {
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRetryListener != null) {
                            onRetryListener.onRetry();
                        }
                    }
                });
            }
        }
        return layout.mContentView;
    }

    private void show(View view, int id) {
        if (view == null) {
            return;
        }
        // Showing the view that is already shown skips the hide step but still fires onShowView.
        // Example: while loading is shown, showContent hides loading with onHideView(loading, 1),
        // then fires onShowView(content, 2).
        if (shownView != null && shownView != view) {
            shownView.setVisibility(View.GONE);
            if (onShowHideViewListener != null) {
                onShowHideViewListener.onHideView(shownView, shownId);
            }
        }
        view.setVisibility(View.VISIBLE);
        shownView = view;
        shownId = id;
        if (onShowHideViewListener != null) {
            onShowHideViewListener.onShowView(view, id);
        }
    }

    /** A state layout waiting in a ViewStub. */
    private static class StubLayout extends AbsLayout {

        StubLayout(Context context, @LayoutRes int layout) {
            initLayout(layout, context);
        }

        @Override
        protected void setData(Object... objects) {
        }
    }

    /**
     * Every layout id left unset stays 0, and the manager skips that state.
     */
    public static final class Builder {

        private final Context context;
        private int contentLayoutResId;
        private int loadingLayoutResId;
        private int errorLayoutResId;
        private int netWorkErrorLayoutResId;
        private int emptyDataLayoutResId;
        private int retryViewId;
        private OnRetryListener onRetryListener;
        private OnShowHideViewListener onShowHideViewListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(@LayoutRes int layoutResId) {
            this.contentLayoutResId = layoutResId;
            return this;
        }

        public Builder loadingView(@LayoutRes int layoutResId) {
            this.loadingLayoutResId = layoutResId;
            return this;
        }

        public Builder errorView(@LayoutRes int layoutResId) {
            this.errorLayoutResId = layoutResId;
            return this;
        }

        public Builder netWorkErrorView(@LayoutRes int layoutResId) {
            this.netWorkErrorLayoutResId = layoutResId;
            return this;
        }

        public Builder emptyDataView(@LayoutRes int layoutResId) {
            this.emptyDataLayoutResId = layoutResId;
            return this;
        }

        public Builder retryViewId(int retryViewId) {
            this.retryViewId = retryViewId;
            return this;
        }

        public Builder onRetryListener(OnRetryListener onRetryListener) {
            this.onRetryListener = onRetryListener;
            return this;
        }

        public Builder onShowHideViewListener(OnShowHideViewListener onShowHideViewListener) {
            this.onShowHideViewListener = onShowHideViewListener;
            return this;
        }

        /**
         * Each call builds a separate manager with its own FrameLayout and newly inflated views.
         */
        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
