/*
 * Shows a paged, pull-to-refresh list of the seller's orders, using the same row layouts as the
 * buyer list, each row nesting that order's goods. initData, a pull and a load-more scroll each
 * call Api.orderQueryAllSell with state, index and the shared page counter. The single callback
 * appends each reply's records to list, which the adapter reads. Unlike the buyer list it does not
 * listen on the EventBus, so reloads come only from pulls, autoRefresh or load-more. The refresh
 * handler, the load-more listener and the callback all use adapter, which exists only after
 * initView.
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

public class BBHSellOrderFragment extends BaseFragment {
    @BindView(R.id.sw_rcy)
    public SwipeRecyclerView sw_rcy;
    /**
     * Outer adapter over list, built in initView.
     */
    private BaseRecyclerAdapter<BuyerOrderDetail> adapter;
    /**
     * Shared with the adapter: replies append here and onRefreshBegin clears it.
     */
    private List<BuyerOrderDetail> list = new ArrayList<>();
    /**
     * Current page, starting at 1; load-more raises it before asking, and a pull sets it back to
     * 1.
     */
    private int page = 1;

    /**
     * Package-private but set by the binding class through findRequiredViewAsType.
     */
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;

    /**
     * Sets the filters sent with every query; the no-arg constructor leaves state null and index
     * 0.
     */
    @SuppressLint("ValidFragment")
    public BBHSellOrderFragment(String state, int index) {
        this.state = state;
        this.index = index;
    }

    public BBHSellOrderFragment() {
    }

    @Override
    protected void initView() {
        inithead();
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<BuyerOrderDetail>(mContext, list, R.layout.item_good_order) {
            @Override
            public void convert(BaseRecyclerHolder holder, BuyerOrderDetail item, int position, boolean isScrolling) {
                // Seller rows name the buyer's shop.
                holder.setText(R.id.tv_name, item.getBuyerShopInfoName());
                holder.setText(R.id.tv_time, time(item.getUpdateDatetime()));

                // Shows how many goods the order holds.
                UIHelper.setText(item.getTargetInfo().size() + "", (TextView) holder.getView(R.id.tv_count));
                List<GoodDetail> list_good = item.getTargetInfo();
                // The shown total is the sum of each good's belongPrice: goods priced 10 and 2.5
                // give 12.5, and an order with no goods gives 0, before DateFormat.mathFormat
                // formats it.
                BigDecimal total = new BigDecimal(0);
                for (GoodDetail good : list_good) {
                    total = new BigDecimal(good.getBelongPrice()).add(total);
                }
                UIHelper.setText(DateFormat.mathFormat(total, null), (TextView) holder.getView(R.id.tv_price_total));
                // Each row's nested goods list gets a new layout manager and adapter on every
                // bind.
                SwipeRecyclerView sw = holder.getView(R.id.sw_rcy);
                sw.setLayoutManager(new LinearLayoutManager(mContext));

                // The auction lookup sits inside the try, so an exception there or while building
                // the inner adapter is printed, and the nested list does not get a new adapter.
                try {
                    final String name = item.auction.getAuctionName();
                    final String time = item.auction.getStartDatetime();
                    sw.setAdapter(new BaseRecyclerAdapter<GoodDetail>(mContext, item.getTargetInfo(), R.layout.item_order_good) {
                        @Override
                        public void convert(BaseRecyclerHolder holder, GoodDetail item2, int position, boolean isScrolling) {
                            // The name 集市活动 (case-insensitive) is shown alone; any other name is
                            // followed by its start time as yyyy-MM-dd HH:mm, or by nothing when
                            // parsing fails.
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


                            // The grade label stays hidden for an empty quality or the literal
                            // "null".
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

                            // The 护 marker shows only for a non-empty remark other than 无护理.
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
                            // Fractions are dropped, so 2.7 shows 2 at 23sp, while anything that
                            // truncates below 1, such as 0.9, shows 免费 at 18sp.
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
                            // Every good in the row opens the same order detail, flagged with the
                            // seller role and this fragment's state.
                            holder.setViewClickLisenter(R.id.ll_good, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra(Constan.ORDERID, item.getOrderId() + "").putExtra(Constan.GOODSTATE, state).putExtra(Constan.SHENFEN, "seller"));
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        };

        // The footer view doubles as the load-more indicator.
        EmptyLoadMoreView emptyLoadMoreView = new EmptyLoadMoreView(getContext());
        sw_rcy.addFooterView(emptyLoadMoreView);
        sw_rcy.setLoadMoreView(emptyLoadMoreView);
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {

            /**
             * 加载更多。
             */
            @Override
            public void onLoadMore() {
                // Advances page first, so the query and CheckLoadMore both use the new page
                // number.
                page++;
                new Api(mContext).orderQueryAllSell(state, index, page, callback);

            }
        });

        // Starts with load-more enabled: not empty, more to come.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);

    }

    /**
     * As in the buyer list, a null time string is returned as null.
     */
    public String time(String str) {
        try {
            return str.replace("T", " ");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Does nothing while ptrRefresh is unbound and swallows any exception. Otherwise it triggers
     * onRefreshBegin through the handler set in inithead.
     */
    public void autoRefresh() {
        try {
            if (ptrRefresh != null) {
                ptrRefresh.autoRefresh();
            }
        } catch (Exception e) {

        }
    }
    @Override
    protected void initData() {
        // The first request asks for page 1.
        new Api(mContext).orderQueryAllSell(state, index, page, callback);
    }

    @Override
    protected void initClick() {

    }

    /**
     * Every successful reply is appended to the list, so a refresh must clear the list first.
     * refreshComplete runs whenever a reply or an error arrives.
     */
    private RxResultCallback<BuyerOrder> callback = new RxResultCallback<BuyerOrder>() {
        @Override
        public void onNext(Object tag, int code, String message, BuyerOrder buyerOrder) {
            if (code == 200) {
                if (buyerOrder != null) {
                    List<BuyerOrderDetail> res = buyerOrder.getRecords();
                    list.addAll(res);
                    // Gives UIHelper.CheckLoadMore the page just loaded and the reply's total.
                    UIHelper.CheckLoadMore(sw_rcy, page, buyerOrder.getTotal());
                    adapter.notifyDataSetChanged();
                }
            } else if (code == 401) {
                // A 401 passes the context to UIHelper.loginOut; the refresh animation still stops
                // below.
                UIHelper.loginOut(mContext);
            } else {
                // Other codes end load-more as not empty with no further pages.
                sw_rcy.loadMoreFinish(false, false);
            }
            ptrRefresh.refreshComplete();
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // An error marks the list empty with no more pages; unlike the buyer list, this
            // callback does not print it.
            sw_rcy.loadMoreFinish(true, false);
            ptrRefresh.refreshComplete();
        }

        // Cancellation leaves page, list and the refresh header untouched.
        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };
    /**
     * Filters set by the two-argument constructor and sent with every orderQueryAllSell call.
     */
    private String state;
    private int index;

    private void inithead() {
        final BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Sideways drags are not treated as pulls.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A pull restarts from page one with an empty list. The adapter is redrawn at once
                // and again when the reply arrives.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                new Api(mContext).orderQueryAllSell(state, index, page, callback);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Only returns the layout; the seller list makes no EventBus registration.
        return R.layout.list_refresh;
    }
}
