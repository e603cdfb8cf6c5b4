/*
 * Shows a paged, pull-to-refresh list of the buyer's orders. Each row holds a nested list of that
 * order's goods, filtered by the state and index given at construction. initData, a pull, a
 * load-more scroll and any String posted on the EventBus all call Api.orderQueryAll with the
 * shared page counter and the single callback. That callback appends each page's records to list,
 * which the adapter reads. A refresh sets page to 1 and clears list before fetching, while
 * load-more raises page first. The refresh handler, the load-more listener and the callback all
 * use adapter, so initView must have run before any of them fires.
 */
package com.zenvefen.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.order.OrderDetailActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.domain.BuyerOrder;
import com.zenvefen.domain.BuyerOrderDetail;
import com.zenvefen.domain.GoodDetail;
import com.zenvefen.widget.BBhHeader;
import com.zenvefen.widget.EmptyLoadMoreView;
import com.zenvefen.widget.TextTypeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxResultCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBHOrderFragment extends BaseFragment {

    @BindView(R.id.sw_rcy)
    public SwipeRecyclerView sw_rcy;
    /**
     * Outer adapter over list; it is created in initView and stays null until then.
     */
    private BaseRecyclerAdapter<BuyerOrderDetail> adapter;
    /**
     * Backing store shared by the adapter and the callback: replies append to it and refreshes
     * clear it.
     */
    private List<BuyerOrderDetail> list = new ArrayList<>();
    /**
     * One-based page number sent with every query; it is reset to 1 on refresh and raised by one
     * before each load-more request.
     */
    private int page = 1;


    @BindView(R.id.ptrRefresh)
    public PtrFrameLayout ptrRefresh;


    /**
     * The only way to set state and index. The no-arg constructor leaves state null and index 0,
     * and both values go unchanged into every query.
     */
    @SuppressLint("ValidFragment")
    public BBHOrderFragment(String state, int index) {
        this.state = state;
        this.index = index;
    }

    public BBHOrderFragment() {
    }

    @Override
    protected int getLayoutId() {

        // Registers on the default EventBus when the layout id is asked for. This pairs with the
        // unregister in onDestroy, so refreshList receives events while the fragment lives.
        EventBus.getDefault().register(this);
        return R.layout.list_refresh;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Runs on the main thread for every String posted on the default bus. The message text is
     * ignored, and the list always reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(String msg) {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        new Api(mContext).orderQueryAll(state, index, page, callback);
    }


    @Override
    protected void initView() {
        inithead();
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<BuyerOrderDetail>(mContext, list, R.layout.item_good_order) {
            @Override
            public void convert(BaseRecyclerHolder holder, BuyerOrderDetail item, int position, boolean isScrolling) {
                // Buyer rows show the seller's shop name; the seller list shows the buyer's.
                holder.setText(R.id.tv_name, item.getSellerShopInfoName());
                holder.setText(R.id.tv_time, time(item.getUpdateDatetime()));
                // The count is the number of goods in the order's target list.
                UIHelper.setText(item.getTargetInfo().size() + "", (TextView) holder.getView(R.id.tv_count));
                // The order total is rounded half-up to two places, so 7 shows as 7.00 and 2.125
                // as 2.13.
                UIHelper.setText(new BigDecimal(item.getSumOverPrice()).setScale(2,    BigDecimal.ROUND_HALF_UP) + "", (TextView) holder.getView(R.id.tv_price_total));

                // Each order row carries its own SwipeRecyclerView. A fresh layout manager and
                // adapter are built on every bind, so a recycled row shows the goods of the order
                // now bound.
                SwipeRecyclerView sw = holder.getView(R.id.sw_rcy);
                sw.setLayoutManager(new LinearLayoutManager(mContext));
                // The auction name and start time are copied into finals so the inner adapter can
                // read them when it binds each good.
                final String name = item.auction.getAuctionName();
                final String time = item.auction.getStartDatetime();
                try {
                    sw.setAdapter(new BaseRecyclerAdapter<GoodDetail>(mContext, item.getTargetInfo(), R.layout.item_order_good) {
                        @Override
                        public void convert(BaseRecyclerHolder holder, GoodDetail item2, int position, boolean isScrolling) {
                            // When the auction name equals 集市活动, ignoring case, only that label is
                            // shown. Otherwise the name is followed by the start time reformatted
                            // to yyyy-MM-dd HH:mm, or by nothing if parsing fails, since dateTime
                            // keeps its empty default.
                            if (name.equalsIgnoreCase("集市活动")) {
                                UIHelper.setNullText("集市活动", (TextView) holder.getView(R.id.tv_auction_name));
                            } else {
                                String dateTime = "";
                                try {
                                    dateTime = DateFormat.date2str(DateFormat.str2date(time), "yyyy-MM-dd HH:mm");
                                } catch (Exception e) {

                                }
                                UIHelper.setNullText("" + name + " " + dateTime, (TextView) holder.getView(R.id.tv_auction_name));
                            }
                            GlideUtils.intoByUrl(mContext, item2.getCoverImg(), (RoundedImageView) holder.getView(R.id.img), R.drawable.js);
                            UIHelper.setNullText(item2.getPrdName(), (TextView) holder.getView(R.id.tv_prd_name));
                            UIHelper.setNullText(item2.getQuality(), (TextView) holder.getView(R.id.tv_prd_level));
                            UIHelper.setText(item2.getSignNumber() + "", (TextView) holder.getView(R.id.tv_code));
                            String qua = item2.getQuality();
                            String qua_r = item2.getQualityRemark();
                            // The grade label is hidden when the quality is empty or is the
                            // literal text "null" in any case; otherwise it shows the quality.
                            if (TextUtils.isEmpty(qua)) {
                                holder.setViewsVisable(R.id.tv_prd_level, false);
                            } else {
                                if ("null".equalsIgnoreCase(qua)) {
                                    holder.setViewsVisable(R.id.tv_prd_level, false);
                                } else {
                                    holder.setText(R.id.tv_prd_level, qua);
                                    holder.setViewsVisable(R.id.tv_prd_level, true);
                                }
                            }
                            // The care marker 护 appears only for a non-empty remark that is not
                            // 无护理, compared ignoring case.
                            if (TextUtils.isEmpty(qua_r)) {
                                holder.setViewsVisable(R.id.tv_mark, false);
                            } else {
                                if ("无护理".equalsIgnoreCase(qua_r)) {
                                    holder.setViewsVisable(R.id.tv_mark, false);
                                } else {
                                    holder.setViewsVisable(R.id.tv_mark, true);
                                    holder.setText(R.id.tv_mark, "护");
                                }
                            }
                            // intValue drops the fraction, so 1.9 shows as 1 in 23sp text, while
                            // 0.5, 0 or any negative price gives 0 and shows 免费 at 18sp.
                            final int belongPrice = new BigDecimal(item2.getBelongPrice()).intValue();
                            TextView view_pr = holder.getView(R.id.tv_price);
                            TextTypeUtils.  TextBold(view_pr);
                            if (belongPrice >= 1) {
                                view_pr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                                view_pr.setText(belongPrice + "");
                            } else {
                                view_pr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                view_pr.setText("免费");
                            }
                            // Tapping any good opens the enclosing order. The order id is passed
                            // as a string, along with this fragment's state and the buyer role.
                            holder.setViewClickLisenter(R.id.ll_good, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra(Constan.ORDERID, item.getOrderId() + "").putExtra(Constan.GOODSTATE, state).putExtra(Constan.SHENFEN, "buyer"));
                                }
                            });

                        }
                    });
                } catch (Exception e) {

                    // A failure while building the nested adapter is only printed; the row's other
                    // fields are already bound.
                    e.printStackTrace();
                }
            }

        };

        // One EmptyLoadMoreView serves both as the footer and as the load-more indicator.
        EmptyLoadMoreView emptyLoadMoreView = new EmptyLoadMoreView(getContext());
        sw_rcy.addFooterView(emptyLoadMoreView);
        sw_rcy.setLoadMoreView(emptyLoadMoreView);
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {

            /**
             * 加载更多。
             */
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so the callback's CheckLoadMore sees the
                // page just asked for.
                page++;
                new Api(mContext).orderQueryAll(state, index, page, callback);

            }
        });

        // Tells the list it is not empty and has more to load, so load-more is enabled before the
        // first reply arrives.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);

    }

    /**
     * Replaces every T with a space, so 'yyyy-MM-ddTHH:mm:ss' becomes 'yyyy-MM-dd HH:mm:ss'. A
     * null input makes replace throw, and the catch returns null.
     */
    public String time(String str) {
        try {
            return str.replace("T", " ");
        } catch (Exception e) {
            return str;
        }

    }

    @Override
    protected void initData() {
        // The first load uses page's initial value of 1.
        new Api(mContext).orderQueryAll(state, index, page, callback);
    }

    @Override
    protected void initClick() {

    }

    /**
     * One callback serves refreshes, load-more and EventBus reloads alike. It cannot tell them
     * apart, so it always appends.
     */
    private RxResultCallback<BuyerOrder> callback = new RxResultCallback<BuyerOrder>() {
        @Override
        public void onNext(Object tag, int code, String message, BuyerOrder buyerOrder) {
            if (code == 200) {
                if (buyerOrder != null) {
                    // Records are appended without removing duplicates, so correct paging depends
                    // on a refresh clearing list first.
                    List<BuyerOrderDetail> res = buyerOrder.getRecords();
                    list.addAll(res);
                    // Hands the page just loaded and the reply's total to UIHelper.CheckLoadMore
                    // before the list is redrawn.
                    UIHelper.CheckLoadMore(sw_rcy, page, buyerOrder.getTotal());
                    adapter.notifyDataSetChanged();
                    // This ends the pull-to-refresh animation on a non-null 200 reply. Other
                    // codes and errors end it in their own branches.
                    ptrRefresh.refreshComplete();
                }
            } else if (code == 401) {
                // A 401 stops the refresh animation and passes the context to UIHelper.loginOut.
                ptrRefresh.refreshComplete();
                UIHelper.loginOut(mContext);
            } else {
                ptrRefresh.refreshComplete();
                // Any other code marks the list as not empty with no more pages, which stops
                // further load-more calls.
                sw_rcy.loadMoreFinish(false, false);
            }
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            e.printStackTrace();
            ptrRefresh.refreshComplete();
            // On a failed request the list is marked empty with no more pages.
            sw_rcy.loadMoreFinish(true, false);
        }

        // A cancelled request changes neither page, list nor the refresh state.
        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };
    /**
     * Query filters from the two-argument constructor. Every orderQueryAll call reads both, and
     * state is also passed to the detail screen.
     */
    private String state;
    private int index;

    private void inithead() {
        BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Horizontal drags do not start a pull, so sideways swipes on rows are not taken as
        // refreshes.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets to page one and empties the list before fetching. Like
                // refreshList, it notifies the adapter before the request.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                new Api(mContext).orderQueryAll(state, index, page, callback);
            }
        });
    }

    public void autoRefresh() {
        try {
            // ptrRefresh is null until the views are bound, so early calls do nothing. Once bound,
            // autoRefresh shows the header and runs onRefreshBegin through the handler set in
            // inithead. Any exception is swallowed.
            if (ptrRefresh != null) {
                ptrRefresh.autoRefresh();
            }
        } catch (Exception e) {

        }
    }
}
