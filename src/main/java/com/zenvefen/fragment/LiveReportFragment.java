/*
 * Shows a paged list of report entries of one type, with pull-to-refresh and load-more. The page
 * counter drives both paths. Load-more raises it and requests that page, and refresh resets it to
 * 1, empties the list and requests again. The callback appends each page's records to the list
 * that the adapter reads, ends the refresh animation and updates the load-more footer. Tapping an
 * entry opens one of two report screens, chosen by the type, and passes the entry's param as "id".
 */
package com.zenvefen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.storage.MarketLiveReportActivity;
import com.zenvefen.aty.storage.MultiLiveReportActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.domain.Report;
import com.zenvefen.widget.BBhHeader;
import com.zenvefen.widget.EmptyLoadMoreView;
import com.tamic.novate.callback.RxResultCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播报告
 */
public class LiveReportFragment extends BaseFragment {
    /**
     * Restored from the arguments in initView, so it survives recreation through the no-arg
     * constructor.
     */
    private String type;

    @BindView(R.id.sw_rcy)
    public SwipeRecyclerView sw_rcy;
    @BindView(R.id.ptrRefresh)
    public PtrFrameLayout ptrRefresh;

    /**
     * The 1-based number of the page last requested. After the first load and two scroll-ends it
     * is 3.
     */
    private int page = 1;

    private BaseRecyclerAdapter<Report.reportDetail> adapter;

    /**
     * Shared with the adapter and only ever appended to or cleared, never replaced.
     */
    private List<Report.reportDetail> mDataList = new ArrayList<>();

    public LiveReportFragment() {

    }

    /**
     * The type is also kept in the arguments, which the system hands back when it recreates the
     * fragment through the no-argument constructor.
     */
    public LiveReportFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Sends the current page. The callback appends the result, so the caller must set page
        // beforehand.
        new Api(mContext).getStatement(type,page, callback);
    }

    private RxResultCallback<Report> callback = new RxResultCallback<Report>() {
        @Override
        public void onNext(Object tag, int code, String message, Report data) {
            // Ends the pull-to-refresh animation whatever the reply.
            ptrRefresh.refreshComplete();
            // Only a 200 reply with data grows the list.
            if (code == 200) {
                if (data != null) {
                    List<Report.reportDetail> dataList = data.records;
                    mDataList.addAll(dataList);

                    // UIHelper.CheckLoadMore gets the current page and the server's total to
                    // update the load-more state.
                    UIHelper.CheckLoadMore(sw_rcy, page, data.total);
                    adapter.notifyDataSetChanged();
                }
            } else if (code == 401) { // token过期
                UIHelper.loginOut(mContext);
            } else {
                // Any other code marks the list as not empty with nothing more to load, so
                // scrolling to the end stops asking.
                sw_rcy.loadMoreFinish(false, false);
            }
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // On a transport error the list is treated as empty with no more to load, and the
            // refresh spinner stops as well.
            sw_rcy.loadMoreFinish(true, false);
            ptrRefresh.refreshComplete();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };

    @Override
    protected void initView() {
        // Overrides the field from the arguments, which is the value available after the system
        // recreates the fragment.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        initAdapter();
        inithead();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<Report.reportDetail>(mContext, mDataList, R.layout.item_market_report) {
            @Override
            public void convert(final BaseRecyclerHolder holder, final Report.reportDetail item, final int position, boolean isScrolling) {
                holder.setText(R.id.tv_name, item.auctionName);
                holder.setViewClickLisenter(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "HUNDRED_SCREENS", compared ignoring case, opens
                        // MarketLiveReportActivity. Every other type opens
                        // MultiLiveReportActivity.
                        if(type.equalsIgnoreCase("HUNDRED_SCREENS")) {
                            startActivity(new Intent(mContext, MarketLiveReportActivity.class).putExtra("id",item.param));
                        }else{
                            startActivity(new Intent(mContext, MultiLiveReportActivity.class).putExtra("id",item.param));
                        }

                    }
                });
            }
        };
        // The same view serves as the list footer and as the load-more indicator.
        EmptyLoadMoreView view = new EmptyLoadMoreView(getContext());
        sw_rcy.addFooterView(view);
        sw_rcy.setLoadMoreView(view);
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request, so the first scroll-end asks for page 2.
                page++;
                loadMore();
            }
        });
        // Starts as not empty with more to load, so load-more is active before the first reply.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadMore();
    }

    @Override
    protected void initClick() {

    }

    /**
     * 初始化刷新头
     */
    private void inithead() {
        BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Horizontal swipes do not start a refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting and clearing come before the request, so the reply refills an empty
                // list starting at page 1. The notify removes the stale rows at once.
                page = 1;
                mDataList.clear();
                adapter.notifyDataSetChanged();
                loadMore();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_refresh;
    }
}
