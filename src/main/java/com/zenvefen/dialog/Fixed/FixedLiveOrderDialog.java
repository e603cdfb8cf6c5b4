/*
 * Opens a popup that lists the fixed-price orders of one live auction, sized to 80% of the screen
 * height and loaded from the server a page at a time. When the popup is built, its convert
 * callback sets up the adapter and fetches page 1. After that, loadMore, refresh, checkLast and
 * the list's load-more listener all share the page, maxPage and total counters. Each row shows its
 * buyer and one "copy and list again" button, which passes the item and its row position to
 * DirectorLiveActivity.toReUpGood. notifyList removes a row by position and may pull the next
 * page.
 */
package com.zenvefen.dialog.Fixed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.DissMissCallBack;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.LiveInfo;
import com.zenvefen.present.FixedLiveDialogModel;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.google.android.flexbox.FlexboxLayout;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FixedLiveOrderDialog {

    FixedLiveDialogModel model;
    LiveInfo bean;
    //定拍订单
    private SwipeRecyclerView sw_order;
    private BaseRecyclerAdapter<AuctionGoodDomain> orderAdapter;
    private List<AuctionGoodDomain> orderList = new ArrayList<>();
    private BasePopupWindows orderWin;
    /**
     * This is the last page requested, and 0 means none yet. loadMore increments it before each
     * request, so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * maxPage and total are overwritten on each successful response, taken from its "pages" and
     * "total" fields.
     */
    private int maxPage;
    private int total;

    private BaseCordinActivity mContext;
    private View atyView;

    public FixedLiveOrderDialog() {
    }

    public FixedLiveOrderDialog(BaseCordinActivity mContext, View atyView, LiveInfo bean, FixedLiveDialogModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.bean = bean;
    }

    public void showOrderDialog() {
        //要上架的订单
        orderWin = new BasePopupWindows(mContext, R.layout.dialog_fixed_live_order, atyView, false) {
            @Override
            public void convert(View view) {
                LinearLayout rl_content = view.findViewById(R.id.rl_content);
                sw_order = view.findViewById(R.id.sw_order);
                initUI(view);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
                //百分之80高度
                lp.height = getScreenHeight(mContext) * 4 / 5;
                rl_content.setLayoutParams(lp);

            }
        };

        orderWin.setDisListener(new DissMissCallBack() {
            @Override
            public void onDissMiss() {
            }
        });

        orderWin.backgroundAlpha(0.2f);
    }

    //初始化
    private void initUI(View view) {
        initAdapter();
        // This starts the first fetch, which is page 1 because page is still 0 at this point.
        loadMore();
    }

    //刷新重新上架列表
    public void refresh() {
        // With page reset to 0, loadMore requests page 1, and Success clears orderList when page
        // is 1. So the list is replaced rather than appended to.
        page = 0;
        loadMore();
    }


    private void initAdapter() {
        sw_order.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds each order row. orderList is shared with the adapter, so edits to the list show up
        // after notifyDataSetChanged.
        orderAdapter = new BaseRecyclerAdapter<AuctionGoodDomain>(mContext, orderList, R.layout.item_fixdir_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, AuctionGoodDomain data, int position, boolean isScrolling) {
                //下架
                ImageView good_down = holder.getView(R.id.good_down);
                //弹性布局
                FlexboxLayout flex = holder.getView(R.id.flex);
                //状态
                TextView index = holder.getView(R.id.index);
                LinearLayout ing = holder.getView(R.id.ing);
                //买家
                RoundLinealayout rll_buyer = holder.getView(R.id.rll_buyer);
                TextView boss_name = holder.getView(R.id.boss_name);

                // Every row gets the same look: the status and down controls are hidden and the
                // buyer badge is shown.
                goodUiChange(data, index, rll_buyer, boss_name, ing, good_down);

                // Recycled holders keep the buttons from their last binding, so the flex box is
                // emptied first to stop buttons from piling up.
                flex.removeAllViews();
                initFlex(flex, data, position);

                MediumBoldTextView price = holder.getView(R.id.price);
                TextView count = holder.getView(R.id.count);
                // The string from UIHelper.getPrice must parse as a BigDecimal. The line that sets
                // the price shows only its integer part, so "12.80" is shown as ¥12.
                String priceStr = UIHelper.getPrice(data.auctionGoodsState, data.livePrice + "", data.startPrice + "");

                GlideUtils.into(mContext, data.coverImg, (ImageView) holder.getView(R.id.cover));
                holder.setText(R.id.prdname, data.prdName);
                GoodInfoView goodInfo = holder.getView(R.id.goodInfo);
                goodInfo.setInfo(data.quality);

                price.setText("¥" + new BigDecimal(priceStr).intValue());
                // Every order row shows a quantity of 1, whatever the item holds.
                count.setText("数量为: x" + 1);
            }
        };
        UIHelper.setLoadMore(mContext, sw_order, "", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMore advances the page itself
                loadMore();
            }
        });
        ((SimpleItemAnimator) sw_order.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_order.loadMoreFinish(false, true);
        sw_order.setAdapter(orderAdapter);
    }

    //订单状态切换
    private void goodUiChange(AuctionGoodDomain data, TextView index, RoundLinealayout rll_buyer, TextView boss_name, LinearLayout ing, ImageView good_down) {
        index.setVisibility(View.GONE);
        ing.setVisibility(View.GONE);
        rll_buyer.setVisibility(View.VISIBLE);
        good_down.setVisibility(View.GONE);
        // The buyer reads as "number-name", taken from belongNumber and belongBossName.
        boss_name.setText("买家: " + data.belongNumber + "-" + data.belongBossName);

    }

    private void initFlex(FlexboxLayout flex, AuctionGoodDomain bean, int index) {
        View unSheng = flexChild("复制并再次上架", mContext.getResources().getColor(R.color.white), mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_16dp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does something only when the host is a DirectorLiveActivity. The
                // position it passes was captured when the row was bound.
                if (mContext instanceof DirectorLiveActivity) {
                    DirectorLiveActivity aty = (DirectorLiveActivity) mContext;
                    aty.toReUpGood(bean, index);

                }
            }
        });

        flex.addView(unSheng);
    }

    /**
     * Builds a 14sp text button with 16dp horizontal and 6dp vertical padding, converted to pixels
     * through AppUtils.dpToPx.
     */
    private View flexChild(String content, int color, Drawable drawable, View.OnClickListener listener) {
        TextView textView = new TextView(mContext);
        textView.setText(content);
        textView.setTextSize(14);
        textView.setTextColor(color);
        textView.setPadding(AppUtils.dpToPx(mContext, 16f), AppUtils.dpToPx(mContext, 6f), AppUtils.dpToPx(mContext, 16f), AppUtils.dpToPx(mContext, 6f));
        textView.setBackground(drawable);
        textView.setOnClickListener(listener);
        return textView;
    }

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * index must be a valid position in orderList, or remove throws. After the removal, checkLast
     * may fetch more rows.
     */
    public void notifyList(int index) {
        orderList.remove(index);
        orderAdapter.notifyDataSetChanged();
        checkLast();
    }

    private void checkLast() {
        // Nothing more is fetched once UIHelper.canLoadMoreByPage reports no further page for the
        // current page and maxPage.
        boolean b = UIHelper.canLoadMoreByPage(page, maxPage);
        if (!b) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) sw_order.getLayoutManager();
        int lastVisibleItem = manager.findLastVisibleItemPosition();
        // This fetches when the last row is visible. If the removal emptied the list, both sides
        // are -1, so the next page is fetched as well.
        if (lastVisibleItem >= orderAdapter.getItemCount() - 1) {
            loadMore();
        }
    }

    // 定拍商品
    private void loadMore() {
        // page is advanced before the request. Both Fail and onError set it back to 0, so the next
        // call starts again from page 1.
        page++;
        new Api(mContext).FixedOrderGoods(bean.auctionId + "", page, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        page = 0;
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object data) {

                        // A first-page response replaces the old rows, and any later page is
                        // appended.
                        if (page == 1) orderList.clear();
                        JSONObject json = (JSONObject) data;
                        // The response data is expected to be an object holding a "records" array
                        // of orders plus the "total" and "pages" counts.
                        List<AuctionGoodDomain> orderList1 = ((JSONArray) json.get("records")).toJavaList(AuctionGoodDomain.class);
                        orderList.addAll(orderList1);
                        total = json.getInteger("total");
                        maxPage = json.getInteger("pages");
                        UIHelper.CheckLoadMore(sw_order, page, total);
                        orderAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                page = 0;
                UIHelper.hideLoading();
            }

            // A cancelled request leaves page unchanged, so the next loadMore moves on to the
            // following page.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * Any exception from dismissing is ignored, for example when showOrderDialog was never called.
     */
    public void hide() {
        try {
            orderWin.dissmiss();
        } catch (Exception e) {
        }
    }
}
