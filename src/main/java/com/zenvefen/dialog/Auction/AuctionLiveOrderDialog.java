/*
 * Builds and runs a popup that lists the orders of one live auction. Two radio pairs filter the
 * list: one sets state (DONE or PASS) and one sets buyway (SECKILL or DARK_AUCTION).
 * showGoodListDialog inflates the window, and its convert callback wires the adapter and the radio
 * listeners; checking the default radios then leads to the first page load. loadMore fetches pages
 * from the API into goodList, and the adapter renders each row's labels, visibility and action
 * buttons from the same checked radio state. A filter change resets page to 0 so the next response
 * replaces the list, and removeItem lets the host delete a row and pull more data if the list runs
 * short.
 */
package com.zenvefen.dialog.Auction;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.zenvefen.present.AuctionLiveModel;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.google.android.flexbox.FlexboxLayout;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间_订单详情弹窗
 */
public class AuctionLiveOrderDialog {

    private BaseCordinActivity mContext;
    private BasePopupWindows orderWin;
    private View     atyView;
    private SwipeRecyclerView    sw_good;
    private List<AuctionGoodDomain> goodList = new ArrayList<>();
    private BaseRecyclerAdapter<AuctionGoodDomain> orderAdapter;
    private RadioButton rb_order1, rb_order2, rb_type1, rb_type2;
    private LiveInfo     bean;
    /**
     * page is the last page requested, not the last one received: loadMore increments it before
     * the call, so 0 means the next request is page 1. maxPage comes from the response's pages
     * field and total from its total field.
     */
    private int     page = 0, total, maxPage;
    /**
     * True until the default radios are checked, so those programmatic checks set the filters
     * without each starting a request; initOrderListWind then clears it and loads once.
     */
    private boolean isFirst = true;
    /**
     * The defaults match the radios that initOrderListWind checks first, rb_order1 and rb_type1;
     * chatRoomId is only passed along when relisting a PASS item.
     */
    private String buyway = "SECKILL", state = "DONE", chatRoomId;
    AuctionLiveModel model;

    public AuctionLiveOrderDialog() {
    }

    /**
     * Only this constructor sets bean, and every loadMore request reads bean.auctionId, so loading
     * relies on the dialog being built this way.
     */
    public AuctionLiveOrderDialog(BaseCordinActivity mContext, View atyView, LiveInfo live, AuctionLiveModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.bean = live;
    }

    public AuctionLiveOrderDialog(BaseCordinActivity mContext, View atyView, AuctionLiveModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    //订单详情弹窗
    public void showGoodListDialog() {
        // The window's convert callback runs with the inflated layout, so sw_good and the radios
        // exist only from this point; initUI, and therefore the first load, runs inside it.
        orderWin = new BasePopupWindows(mContext, R.layout.dialog_auction_live_order, atyView, false) {
            @Override
            public void convert(View view) {
                LinearLayout ll_content = view.findViewById(R.id.ll_content);
                sw_good = view.findViewById(R.id.sw_good);
                initUI(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                // Multiplying before dividing keeps precision in integer math: a 2000 px screen
                // gives 2000 * 4 / 5 = 1600 px for the content area.
                layoutParams.height = mContext.getScreenHeight(mContext) * 4 / 5;
                ll_content.setLayoutParams(layoutParams);
            }
        };
        orderWin.setDisListener(new DissMissCallBack() {
            @Override
            public void onDissMiss() {
            }
        });
        orderWin.backgroundAlpha(0.2f);
    }

    //属性初始化
    private void initUI(View view) {
        // The adapter is set up before the radios are wired because checking the default radios
        // and the first loadMore both use sw_good and orderAdapter.
        initAdapter();
        initOrderListWind(view);
    }

    //初始化订单列表
    private void initOrderListWind(View view) {
        rb_order1 = view.findViewById(R.id.rb_order1);
        rb_order2 = view.findViewById(R.id.rb_order2);
        rb_type1 = view.findViewById(R.id.rb_type1);
        rb_type2 = view.findViewById(R.id.rb_type2);
        // All four listeners follow one pattern. On check, each shows loading, stores its filter
        // value, whitens its text and, after initial setup, restarts from page 1 by zeroing page
        // before loadMore. On uncheck it only restores the dark text colour.
        rb_order1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UIHelper.showLoading(mContext);
                    state = "DONE";
                    rb_order1.setTextColor(Color.parseColor("#FFFFFF"));
                    if (!isFirst) {
                        page = 0;
                        loadMore();
                    }
                } else {
                    rb_order1.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        rb_order2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UIHelper.showLoading(mContext);
                    state = "PASS";
                    rb_order2.setTextColor(Color.parseColor("#FFFFFF"));
                    if (!isFirst) {
                        page = 0;
                        loadMore();
                    }
                } else {
                    rb_order2.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        rb_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UIHelper.showLoading(mContext);
                    buyway = "SECKILL";
                    rb_type1.setTextColor(Color.parseColor("#FFFFFF"));
                    if (!isFirst) {
                        page = 0;
                        loadMore();
                    }
                } else {
                    rb_type1.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        rb_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UIHelper.showLoading(mContext);
                    buyway = "DARK_AUCTION";
                    rb_type2.setTextColor(Color.parseColor("#FFFFFF"));
                    if (!isFirst) {
                        page = 0;
                        loadMore();
                    }
                } else {
                    rb_type2.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        // These calls fire the listeners above while isFirst is still true, so state and buyway
        // get their defaults and loading is shown, but no request goes out until the single
        // loadMore below.
        rb_order1.setChecked(true);
        rb_type1.setChecked(true);
        isFirst = false;
        loadMore();
    }

    //adapter初始化
    private void initAdapter() {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are styled from the radios' checked state at bind time, not from item fields; the
        // reload after a filter change ends in notifyDataSetChanged, which rebinds every row under
        // the new filters.
        orderAdapter = new BaseRecyclerAdapter<AuctionGoodDomain>(mContext, goodList, R.layout.item_auctiondir_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, AuctionGoodDomain item, int position, boolean isScrolling) {
                FlexboxLayout flex = holder.getView(R.id.flex);
                View line = holder.getView(R.id.line);
                TextView index = holder.getView(R.id.index);
                LinearLayout ll_time = holder.getView(R.id.ll_time);
                TextView hint = holder.getView(R.id.hint1);
                TextView count = holder.getView(R.id.count);
                RoundLinealayout rll_buyer = holder.getView(R.id.rll_buyer);
                count.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                index.setVisibility(View.GONE);
                // These override the GONE set just above: the divider and time block show only
                // when rb_type1 is not checked, and the time text is filled below only for
                // rb_type2.
                line.setVisibility(rb_type1.isChecked() ? View.GONE : View.VISIBLE);
                ll_time.setVisibility(rb_type1.isChecked() ? View.GONE : View.VISIBLE);
                // Picks the price label from the filter pair; both rb_type1 cases get the same
                // label, so only the rb_type2 cases differ by order state.
                if (rb_order1.isChecked() && rb_type1.isChecked())
                    hint.setText("一口价");
                else if (rb_order1.isChecked() && rb_type2.isChecked())
                    hint.setText("成交价");
                else if (rb_order2.isChecked() && rb_type1.isChecked())
                    hint.setText("一口价");
                else if (rb_order2.isChecked() && rb_type2.isChecked())
                    hint.setText("起拍价");
                ImageView img_cover = holder.getView(R.id.img_cover);
                MediumBoldTextView name = holder.getView(R.id.name);
                GoodInfoView goodInfo = holder.getView(R.id.goodInfo);
                MediumBoldTextView price = holder.getView(R.id.price);
                MediumBoldTextView time = holder.getView(R.id.time);
                TextView boss_name = holder.getView(R.id.boss_name);
                GlideUtils.into(mContext, item.coverImg, img_cover);
                name.setText(item.prdName);
                goodInfo.setInfo(item.quality);
                UIHelper.livePrice(price,item.auctionGoodsState,item.livePrice,item.startPrice);
                // Holders are recycled, so buttons from an earlier binding are cleared before
                // initFlex adds the set for the current filter.
                flex.removeAllViews();
                if (rb_type2.isChecked())
                    time.setText(item.auctionTime);
                // The buyer line appears only under the DONE filter, showing belongNumber and
                // belongBossName joined by a dash after the prefix.
                if (rb_order1.isChecked()) {
                   rll_buyer.setVisibility(View.VISIBLE);
                   boss_name.setText("买家："+item.belongNumber + "-" + item.belongBossName);
                }else{
                    rll_buyer.setVisibility(View.GONE);
                }
                initFlex(flex, item, position);
            }
        };
        // Reaching the end of the list calls loadMore, which requests the following page and
        // appends it.
        UIHelper.setLoadMore(mContext, sw_good, "", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMore() advances the page itself
                loadMore();
            }
        });
        ((SimpleItemAnimator) sw_good.getItemAnimator()).setSupportsChangeAnimations(false);
        // Marks the list as non-empty with more to load before any data arrives; after each
        // success, UIHelper.checkOnePage updates this from the returned total.
        sw_good.loadMoreFinish(false, true);
        sw_good.setAdapter(orderAdapter);
    }

    //初始化弹窗按钮
    private void initFlex(FlexboxLayout flex, final AuctionGoodDomain item, int position) {
        // PASS items get two buttons, send and relist, while DONE items get a single
        // copy-and-relist button.
        if (rb_order2.isChecked()) {
            flex.addView(flexChild("传送", mContext.getResources().getColor(R.color.tx_33), mContext.getResources().getDrawable(R.drawable.shape_ed_16), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The actions live on DirectorLiveActivity, so under any other host activity
                    // the buttons still render but clicks do nothing.
                    if (mContext instanceof DirectorLiveActivity)
                        ((DirectorLiveActivity) mContext).showSendDialog(item);
                }
            }));
            flex.addView(flexChild("再次上架", mContext.getResources().getColor(R.color.white), mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_red_16dp), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Relisting goes through model with chatRoomId, which stays null unless
                    // setChatRoomId was called first.
                    if (mContext instanceof DirectorLiveActivity)
                        model.upAgain(item, chatRoomId);
                }
            }));
        } else {
            flex.addView(flexChild("复制并再次上架", mContext.getResources().getColor(R.color.white), mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_red_16dp), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof DirectorLiveActivity)
                        ((DirectorLiveActivity) mContext).ToCopyAndUp(item, -1);
                }
            }));
        }
    }

    /**
     * Builds one action button with 16 dp horizontal and 6 dp vertical padding, converted to
     * pixels for the screen density; the text size of 14 is in sp.
     */
    private View flexChild(String text, int color, Drawable bg, View.OnClickListener l) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(14f);
        textView.setTextColor(color);
        textView.setPadding(AppUtils.dpToPx(mContext, 16), AppUtils.dpToPx(mContext, 6), AppUtils.dpToPx(mContext, 16), AppUtils.dpToPx(mContext, 6));
        textView.setBackground(bg);
        textView.setOnClickListener(l);
        return textView;
    }


    /**
     * Keeps the list from stalling after removals: if more pages remain and the last row is
     * already visible, no scroll will trigger load-more, so the next page is fetched directly.
     * With 10 rows and index 9 visible, removing one leaves 9 rows, and 9 >= 9 - 1, so loadMore
     * runs.
     */
    private void checkLast() {
        if (!UIHelper.canLoadMoreByPage(page, maxPage))
            return;
        int lastNum = ((LinearLayoutManager) sw_good.getLayoutManager()).findLastVisibleItemPosition();
        if (lastNum >= orderAdapter.getItemCount() - 1)
            loadMore();
    }

    public void hide() {
        try {
            // Any exception is swallowed, including the NullPointerException raised when hide runs
            // before showGoodListDialog has created orderWin.
            orderWin.dissmiss();
        } catch (Exception e) {
        }
    }

    /**
     * position must be a valid index into goodList. The whole list is rebound rather than
     * animating one removal, and checkLast may then fetch more rows.
     */
    public void removeItem(int position) {
        goodList.remove(position);
        orderAdapter.notifyDataSetChanged();
        checkLast();
    }

    private void loadMore() {
        // Incrementing first means page always holds the page in flight; after a filter reset from
        // 0 this requests page 1.
        page++;
        new Api(mContext).AuctionOrderGoods("" + bean.auctionId, page, buyway, state, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                // Loading is hidden before the body is parsed, so it closes whether the request
                // succeeds or fails.
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        // Resetting to 0 makes the next loadMore request page 1 again, and that
                        // response replaces goodList instead of appending to it.
                        page = 0;
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object o) {
                        // Page 1 replaces the list so a filter change shows only fresh rows; later
                        // pages append to what is already shown.
                        if (page == 1)
                            goodList.clear();
                        JSONObject obj = (JSONObject) o;
                        // records holds this page's rows, while pages gives the page count that
                        // checkLast compares page against through UIHelper.canLoadMoreByPage.
                        JSONArray array = (JSONArray) obj.get("records");
                        List<AuctionGoodDomain> list = array.toJavaList(AuctionGoodDomain.class);
                        goodList.addAll(list);
                        total = obj.getInteger("total");
                        maxPage = obj.getInteger("pages");
                        UIHelper.checkOnePage(sw_good, total);
                        orderAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A network error hides the loading indicator and steps page back, so the next
                // loadMore asks for the same page; the shown list is left unchanged.
                UIHelper.hideLoading();
                page--;
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }
}
