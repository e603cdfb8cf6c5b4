/*
 * Shows a pull-to-refresh, paged list of orders. Each order is a parent row, with one child row
 * for each entry in its goodInfo array. allowData makes the first request for page 1 with its own
 * inline callback. Pull-to-refresh and load-more go through goodListCallBack, which appends the
 * records, rechecks load-more against the server total and expands every parent. The activity and
 * CartdAdapter share one list: the activity clears and fills it, the adapter only reads it, so
 * each change is followed by notifyDataSetChanged.
 */
package com.zenvefen.aty.order;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.ExpandableAdapter;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.BBhHeader;
import com.zenvefen.widget.TextTypeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewOrderActivity extends BaseCordinActivity {
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    /**
     * Server's total record count from the last successful response, kept as text and parsed with
     * Integer.parseInt for the load-more check.
     */
    private String size;
    /**
     * Order groups as JSON objects from the response's records array. The same list instance is
     * handed to CartdAdapter, so adding or clearing here changes what the adapter shows.
     */
    private List<Object> list = new ArrayList<>();
    private CartdAdapter adapter;
    /**
     * Page last requested, starting at 1. Refresh resets it to 1, load-more increments it before
     * sending, and loadFailed steps it back.
     */
    private int page=1;

    @Override
    public void allowData() {
        // Shows the loading state, then requests page 1 with an inline callback. That callback
        // only switches between the content and empty states; it does not touch load-more or the
        // refresh header.
        statusLayoutManager.showLoading();
        new Api(mContext).newGetSellerAtcutionGoogByWait(page, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Logger.e(response);
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object res) {
                        JSONObject jsonObject=(JSONObject)res;
                        // Appends this page's records to the shared list. An empty result shows
                        // the empty state, otherwise the content state.
                        JSONArray jsonArray=(JSONArray) jsonObject.get("records");
                        size=""+jsonObject.get("total");
                        list.addAll(jsonArray);
                        if (list.size() == 0) {
                            statusLayoutManager.showEmptyData();
                        } else {
                            statusLayoutManager.showContent();
                        }
                    }

                    // A failed parse and a network error both end in the empty state.
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showEmptyData();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showEmptyData();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        // Order matters: the layout views must be bound before inithead and initAdapter use them.
        // The refresh handler reads adapter only when a refresh starts, by which time initAdapter
        // has set it.
        setTitle("待结算");
        setStatus(fl_main);
        inithead();
        initAdapter();
    }

    /**
     * 下拉刷新头部
     */
    private void inithead() {
        BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page and clearing the list before the request means the reply, which
                // goodListCallBack appends, becomes the whole list rather than adding to stale
                // rows. Notifying first removes the old rows at once.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                new Api(mContext).newGetSellerAtcutionGoogByWait(page, goodListCallBack);
            }

        });
    }

    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list reference, not a copy, so it sees every later addAll and
        // clear.
        adapter = new CartdAdapter(mContext,list);
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request goes out. A failed request lowers it
                // again, so the next load-more asks for the same page.
                page++;
                new Api(mContext).newGetSellerAtcutionGoogByWait(page, goodListCallBack);
            }
        });
        // Passes the current page and the parsed total to UIHelper.CheckLoadMore together with the
        // list view, so the load-more state starts out matching the data.
        UIHelper.CheckLoadMore(sw_rcy,page,Integer.parseInt(size));
        sw_rcy.setAdapter(adapter);
        // Expands every parent that is not yet expanded, so each order shows its goods without a
        // tap. On an empty list the loop does nothing.
        for (int i = 0; i < list.size(); i++) {
            if (!adapter.isExpanded(i)) {
                adapter.expandParent(i);
            }
        }
    }

    /**
     * A failed page steps page back and ends load-more and the refresh; the empty state shows only
     * when nothing is on screen.
     */
    private void loadFailed() {
        // Page 1 is never decremented, so a failed refresh leaves page at 1.
        if (page > 1) {
            page--;
            sw_rcy.loadMoreFinish(false, true);
        }
        ptrRefresh.refreshComplete();
        if (list.size() == 0) {
            statusLayoutManager.showEmptyData();
        }
    }

    /**
     * Handles every refresh and load-more reply. Success appends, so the refresh path relies on
     * onRefreshBegin having already cleared the list.
     */
    private RxStringCallback goodListCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Success(String msg, Object res) {
                    JSONObject jsonObject = (JSONObject) res;
                    JSONArray jsonArray = (JSONArray) jsonObject.get("records");
                    size = "" + jsonObject.get("total");
                    // An empty page ends load-more with no further pages. Execution then carries
                    // on: nothing is appended and load-more is checked again.
                    if (jsonArray.size() == 0) {
                        sw_rcy.loadMoreFinish(false, false);
                        adapter.notifyDataSetChanged();
                    }

                    list.addAll(jsonArray);
                    // total arrives as a JSON value, is turned into text and parsed back. For
                    // example, 25 becomes "25" and then 25.
                    UIHelper.CheckLoadMore(sw_rcy,page,Integer.parseInt(size));
                    // Parents appended by this page are expanded too. Parents already expanded are
                    // skipped by the isExpanded check.
                    for (int i = 0; i < list.size(); i++) {
                        if (!adapter.isExpanded(i)) {
                            adapter.expandParent(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Ends the pull-to-refresh header only after the list has been updated and
                    // notified.
                    ptrRefresh.refreshComplete();
                }

                @Override
                public void Fail(String msg) {
                    loadFailed();
                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            loadFailed();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_list;
    }

    @Override
    public String et() {
        return "待结算";
    }

    /**
     * Two-level adapter over the shared group list: each group is a parent row, and each element
     * of that group's goodInfo array is a child row.
     */
    public class CartdAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<Object> mGroupList;

        public CartdAdapter(Context context, List<Object> groups) {
            mInflater = LayoutInflater.from(context);
            this.mGroupList = groups;
        }

        @Override
        public int parentItemCount() {
            return mGroupList.size();
        }

        @Override
        public int childItemCount(int parentIndex) {
            // Guards the empty list. Otherwise parentIndex must be in range and the group must
            // carry a goodInfo array.
            if (mGroupList.size() == 0) {
                return 0;
            } else {
                JSONObject cartList = (JSONObject) mGroupList.get(parentIndex);
                JSONArray jsonArray = (JSONArray) cartList.get("goodInfo");
                return jsonArray.size();
            }
        }

        @NonNull
        @Override
        public ViewHolder createParentHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_order_title2, parent, false);
            return new ParentHolder(view, this);
        }

        @NonNull
        @Override
        public ViewHolder createChildHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_order_good2, parent, false);
            return new ChildHolder(view, this);
        }

        @Override
        public void bindParentHolder(@NonNull ViewHolder holder, int parentIndex) {
            ParentHolder parentHolder = (ParentHolder) holder;
            parentHolder.setData(mGroupList.get(parentIndex));
        }

        @Override
        public void bindChildHolder(@NonNull ViewHolder holder, int parentIndex, int childIndex) {
            // Looks the child up in the shared list on each bind rather than caching it, so the
            // row reflects the list's current contents.
            JSONObject orderList = (JSONObject) mGroupList.get(parentIndex);
            JSONArray orderGoods = (JSONArray) orderList.get("goodInfo");
            Object orderGood = orderGoods.get(childIndex);
            ChildHolder childHolder = (ChildHolder) holder;
            childHolder.setData(orderGood, parentIndex, childIndex);
        }

        class ParentHolder extends ExpandableAdapter.ViewHolder {
            TextView tv_name, tv_time;

            public ParentHolder(@NonNull View itemView, ExpandableAdapter adapter) {
                super(itemView, adapter);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);
            }

            /**
             * Values are joined with an empty string, so a missing key shows the text null instead
             * of throwing.
             */
            public void setData(Object group) {
                JSONObject orderList = (JSONObject) group;
                tv_name.setText(orderList.get("auctionName") + "");
                tv_time.setText(orderList.get("endDatetime") + "");
            }
        }

        class ChildHolder extends ExpandableAdapter.ViewHolder {
            RelativeLayout rl_order_info;
            TextView tv_auction_name, tv_count, tv_prd_name, tv_prd_level, tv_code, tv_mark, tv_price,
                    tv_boss_name, tv_price_total;
            LinearLayout ll_good;
            RoundedImageView img;

            public ChildHolder(@NonNull View itemView, ExpandableAdapter adapter) {
                super(itemView, adapter);
                rl_order_info = itemView.findViewById(R.id.rl_order_info);
                tv_prd_name = itemView.findViewById(R.id.tv_prd_name);
                tv_prd_level = itemView.findViewById(R.id.tv_prd_level);
                tv_code = itemView.findViewById(R.id.tv_code);
                tv_mark = itemView.findViewById(R.id.tv_mark);
                tv_price = itemView.findViewById(R.id.tv_price);
                tv_auction_name = itemView.findViewById(R.id.tv_auction_name);
                tv_count = itemView.findViewById(R.id.tv_count);
                tv_price_total = itemView.findViewById(R.id.tv_price_total);
                ll_good = itemView.findViewById(R.id.ll_good);
                tv_boss_name = itemView.findViewById(R.id.tv_boss_name);
                img = itemView.findViewById(R.id.img);
            }

            public void setData(Object child, int parentIndex, int childIndex) {
                JSONObject orderList = (JSONObject) mGroupList.get(parentIndex);
                JSONArray orderGoods = (JSONArray) orderList.get("goodInfo");
                String startDatetime = orderList.get("startDatetime") + "";
                // Only a group's last child shows the summary block. For a group with 3 goods,
                // childIndex 2 shows it, while 0 and 1 hide it. Because rows are recycled, the
                // visibility is set on every bind.
                if (childIndex >= orderGoods.size() - 1) {
                    rl_order_info.setVisibility(View.VISIBLE);
                    UIHelper.setText(orderGoods.size() + "", tv_count);
                    BigDecimal price = new BigDecimal(0);
                    // Sums each good's belongPrice as a BigDecimal. For example, 10.5 and 3 give
                    // 13.5, which is rounded half-up to two places and shown as ¥13.50. A value
                    // that is not a number makes the BigDecimal constructor throw.
                    for (JSONObject jsonObjectChild : (Iterable<JSONObject>) (Iterable) orderGoods) {
                        BigDecimal priceBigdecimal = new BigDecimal(jsonObjectChild.get("belongPrice") + "");
                        price = price.add(priceBigdecimal);
                    }
                    UIHelper.setText("¥" + new DecimalFormat("#0.00")
                            .format(price.setScale(2, RoundingMode.HALF_UP).doubleValue()), tv_price_total);
                } else {
                    rl_order_info.setVisibility(View.GONE);
                }
                JSONObject jsonObjGoogInfo = (JSONObject) child;
                String userName = jsonObjGoogInfo.get("belongBossName") + "";
                String userNumber = jsonObjGoogInfo.get("userNumber") + "";
                tv_boss_name.setText("买家:  " + userNumber + "-" + userName);
                GlideUtils.into(mContext, jsonObjGoogInfo.get("coverImg") + "", img);
                String auctionName = orderList.get("auctionName") + "";
                // A group whose auctionName equals this fixed label shows only that label. Any
                // other group shows its name followed by startDatetime reformatted as yyyy-MM-dd
                // HH:mm.
                if (auctionName.equalsIgnoreCase("集市活动")) {
                    UIHelper.setNullText("集市活动", tv_auction_name);
                } else {
                    String dateStr = "";
                    // If the date fails to parse, dateStr stays empty, so the label is the name
                    // with a trailing space.
                    try {
                        Date dateTemp = DateFormat.str2date(startDatetime);
                        dateStr = DateFormat.date2str(dateTemp, "yyyy-MM-dd HH:mm");
                    } catch (Exception e) {
                    }
                    UIHelper.setNullText(auctionName + " " + dateStr, tv_auction_name);
                }
                UIHelper.setText(jsonObjGoogInfo.get("prdName") + "", tv_prd_name);
                UIHelper.setText(jsonObjGoogInfo.get("quality") + "", tv_prd_level);
                UIHelper.setText(jsonObjGoogInfo.get("signNumber") + "", tv_code);
                UIHelper.setText("null", tv_mark);
                // intValue drops the fraction. So 23.9 shows as 23 at 23dip, while 0.8 becomes 0
                // and shows the free label at 18dip.
                int money = new BigDecimal(jsonObjGoogInfo.get("belongPrice") + "").intValue();
                TextTypeUtils.TextBold(tv_price);
                if (money >= 1) {
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                    tv_price.setText(money + "");
                } else {
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tv_price.setText("免费");
                }
            }
        }
    }
}
