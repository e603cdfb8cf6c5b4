/*
 * Shows a paged, pull-to-refresh list of order records fetched by
 * Api.newGetSellerAtcutionGoogByWait. Each record is drawn as a parent row followed by one child
 * row per entry of its GOODS_INFO array. The fragment field page is shared by three request paths:
 * initData asks for its current value, pull-down resets it to 1, and load-more raises it by one.
 * All three report to goodListCallBack, which clears list on page 1, appends the new records,
 * expands every parent and refreshes CartdAdapter, which reads the same list object.
 */
package com.zenvefen.fragment;

import android.content.Context;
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
import com.zenvefen.CallBack.HttpState;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.ExpandableAdapter;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.widget.BBhHeader;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SellerOtherOrderFragment extends BaseFragment {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;

    /**
     * Holds the order records as JSONObject; this same instance is handed to CartdAdapter, so
     * clearing or appending here changes what the adapter shows.
     */
    private List<Object> list = new ArrayList<>();
    private CartdAdapter adapter;
    /**
     * 1-based number of the page last requested; goodListCallBack reads it to decide whether to
     * replace or append, and steps it back when a later page fails.
     */
    private int page = 1;

    @Override
    protected void initView() {
        inithead();
        initAdapter();
    }

    private void inithead() {//初始化头部
        BBhHeader header = new BBhHeader(mContext);//下拉刷新头布局
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // A mostly horizontal drag does not start a pull-down refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from the first page, so the callback sees page == 1 and
                // replaces list instead of appending to it.
                page = 1;
                new Api(mContext).newGetSellerAtcutionGoogByWait(page, goodListCallBack);
            }
        });
    }

    @Override
    protected void initData() {
        // Requests whatever page holds, which is 1 on the first load.
        new Api(mContext).newGetSellerAtcutionGoogByWait(page, goodListCallBack);
    }

    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CartdAdapter(mContext, list);
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request and rolled back on error, so a failed load
                // asks for the same page on the next scroll.
                page = page + 1;
                new Api(mContext).newGetSellerAtcutionGoogByWait(page, goodListCallBack);
            }
        });
        // Starts the footer in the state not empty with more to load, so reaching the end of the
        // list calls onLoadMore.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_refresh;
    }

    @Override
    protected void initClick() {

    }

    /**
     * Two-level adapter: parent positions index mGroupList, and child positions index the
     * GOODS_INFO array of that parent's record.
     */
    public class CartdAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

        private List<Object> mGroupList;
        private LayoutInflater mInflater;

        public CartdAdapter(Context context, List<Object> grouplist) {
            this.mInflater = LayoutInflater.from(context);
            this.mGroupList = grouplist;
        }

        @Override
        public int parentItemCount() {
            return mGroupList.size();
        }

        @Override
        public int childItemCount(int parentPosition) {
            // Guards only the empty list; otherwise the record at parentPosition must be a
            // JSONObject with GOODS_INFO present, since its size is read without a null check.
            if (mGroupList.size() == 0) {
                return 0;
            }
            JSONObject object = (JSONObject) mGroupList.get(parentPosition);
            JSONArray obj_list_order = (JSONArray) object.get("GOODS_INFO");//订单同的商品
            return obj_list_order.size();
        }

        @Override
        public ViewHolder createParentHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.item_order_title, parent, false);
            return new ParentHolder(itemView, this);
        }

        @Override
        public ViewHolder createChildHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = mInflater.inflate(R.layout.item_order_good, parent, false);
            return new ChildHolder(itemView, this);
        }

        @Override
        public void bindParentHolder(@NonNull ViewHolder holder, int position) {
            Object obj = mGroupList.get(position);
            ((ParentHolder) holder).setData(obj);
        }

        @Override
        public void bindChildHolder(@NonNull ViewHolder holder, int parentPosition, int childPosition) {
            JSONObject object = (JSONObject) mGroupList.get(parentPosition);
            JSONArray obj_list_order = (JSONArray) object.get("GOODS_INFO");//订单同的商品
            // Looks up the goods entry the same way childItemCount counts them, so childPosition
            // stays within that array.
            Object obj = obj_list_order.get(childPosition);
            ((ChildHolder) holder).setData(obj, parentPosition, childPosition);
        }

        /*
        子类视图
         */
        class ChildHolder extends ViewHolder {
            RelativeLayout rl_order_info;
            TextView tv_count;
            TextView tv_price_total;
            TextView tv_prd_name;
            TextView tv_prd_level;
            TextView tv_code;
            LinearLayout ll_good;
            TextView tv_mark;
            TextView tv_price;
            TextView tv_auction_name;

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
            }

            /**
             * 设置子项数据：
             *
             * @param obj 商品信息
             * @param parentPosition 父位置(订单位置)
             * @param chlildPosition 子位置
             */
            public void setData(Object obj, int parentPosition, int chlildPosition) {
                JSONObject object = (JSONObject) mGroupList.get(parentPosition);
                JSONArray obj_list_order = (JSONArray) object.get("GOODS_INFO");//订单同的商品
                // Only the last goods row of an order shows the subtotal bar: with 3 goods,
                // children 0 and 1 hide it, and child 2 passes 2 >= 2 and shows count 3 with the
                // order's ORDER_PARENT.SUM_OVER_PRICE.
                if (chlildPosition >= obj_list_order.size() - 1) {//最后一个子类显示小计
                    rl_order_info.setVisibility(View.VISIBLE);
                    UIHelper.setText(obj_list_order.size() + "", tv_count);
                    UIHelper.setText("" + object.get("ORDER_PARENT.SUM_OVER_PRICE"), tv_price_total);
                } else {
                    // Rows are recycled, so the bar must be hidden explicitly or a reused last-row
                    // view would keep showing it.
                    rl_order_info.setVisibility(View.GONE);
                }
                JSONObject goods = (JSONObject) obj;    //商品信息
                JSONObject auction_obj = (JSONObject) object.get("AUCTION_INFO");//拍卖信息
                // AUCTION_INFO is optional; without it tv_auction_name is left unchanged.
                if (auction_obj != null) {
                    UIHelper.setText("" + auction_obj.get("AUCTION.AUCTION_NAME"), tv_auction_name);
                }
                // Concatenating with an empty string turns a missing key into the text null
                // instead of throwing.
                UIHelper.setText("" + goods.get("AUCTION_GOODS.BELONG_SHOP_INFO_NAM"), tv_prd_name);
                UIHelper.setText("" + goods.get("AUCTION_GOODS.QUALITY"), tv_prd_level);
                UIHelper.setText("" + goods.get("AUCTION_GOODS.SIGN_NUMBER"), tv_code);
                UIHelper.setText("null", tv_mark);
                UIHelper.setText("" + goods.get("AUCTION_GOODS.BELONG_PRICE"), tv_price);
            }
        }

        /*
        父类视图
         */
        class ParentHolder extends ViewHolder {
            TextView tv_time;
            TextView tv_name;

            public ParentHolder(@NonNull View itemView, ExpandableAdapter adapter) {
                super(itemView, adapter);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);
            }

            /**
             * 设置父类数据
             *
             * @param obj 订单信息
             */
            public void setData(Object obj) {
                JSONObject object = (JSONObject) obj;

                // The parent row reads its name and end time directly from the order record's own
                // keys.
                tv_name.setText("" + object.get("AUCTION.AUCTION_NAME"));
                tv_time.setText("" + object.get("AUCTION.END_DATETIME"));
            }


        }


    }

    /**
     * 加载商品信息
     */
    private RxStringCallback goodListCallBack = new RxStringCallback() {
        // An error steps page back and completes the refresh header; cancels do nothing.
        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // Page 1 is the floor, so only later pages are stepped back; the footer is set to
            // more-to-load again so the next scroll retries that page.
            if (page > 1) {
                page--;
                sw_rcy.loadMoreFinish(false, true);
            }
            // The view binding's unbind sets ptrRefresh to null, so a reply arriving after that
            // skips the header.
            if (null != ptrRefresh) {
                ptrRefresh.refreshComplete();
            }
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onNext(Object tag, String response) {
            // The header is completed before parsing, so it closes whether the reply turns out to
            // be a success or a failure.
            if (null != ptrRefresh) {
                ptrRefresh.refreshComplete();
            }
            UIHelper.FormatHttp(response, new HttpState() {
                @Override
                public void Success(String result, Map<String, Object> page, String JsonData) {

                    // An empty page map ends paging: the footer shows no more data and the list
                    // keeps the records it already had.
                    if (page.size() == 0) {
                        sw_rcy.loadMoreFinish(false, false);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    JSONArray mlist = JSONArray.parseArray(JsonData);
                    JSONObject pageobj = (JSONObject) page.get("page");
                    // querySize is the total the reply reports; CheckLoadMore gets it along with
                    // the current page number to set the footer state.
                    String count = "" + pageobj.get("querySize");

                    // 第一页（刷新）时清空旧数据
                    if (SellerOtherOrderFragment.this.page == 1) {
                        list.clear();
                    }
                    list.addAll(mlist.toJavaList(Object.class));
                    UIHelper.CheckLoadMore(sw_rcy, SellerOtherOrderFragment.this.page, Integer.parseInt(count));
                    //因为是展开的所以需要遍历展开
                    for (int i = 0; i < list.size(); i++) {
                        // Only collapsed parents are expanded, so records kept from earlier pages
                        // are left as they are.
                        if (!adapter.isExpanded(i)) {//如果没展开的话展开
                            adapter.expandParent(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void Fail(String result) {
                    // Same rollback as onError, for a reply that arrived but was parsed as a
                    // failure; the header was already completed at the top of onNext.
                    if (SellerOtherOrderFragment.this.page > 1) {
                        SellerOtherOrderFragment.this.page--;
                        sw_rcy.loadMoreFinish(false, true);
                    }
                }
            });
        }
    };
}
