/*
 * Shows a popup holding a paged list of an auction's goods, where each row shows price, quantity
 * and, while stock remains, a button that hands the good to the model. showGoodListDialog builds
 * the popup, whose convert step sets up the list and adapter and then asks for the first page.
 * loadMore, which the scroll listener and refresh also call, requests the next page and appends
 * the results to goodList, the list the adapter draws from. sw_good and goodAdapter exist only
 * after the popup has been built, so refresh and any later paging depend on showGoodListDialog
 * having run first.
 */
package com.zenvefen.dialog.Auction;

import android.graphics.drawable.Drawable;
import android.view.View;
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
import com.zenvefen.aty.TestActivity;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.LiveInfo;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.present.AuctionLiveModel;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuctionLiveGoodListDialog {
    private BaseCordinActivity mContext;
    private View atyView;
    /**
     * Number of the last page requested; 0 means none has been requested yet, so the first
     * loadMore asks for page 1.
     */
    private int page = 0;
    private BasePopupWindows goodWin;
    private SwipeRecyclerView sw_good;
    private BaseRecyclerAdapter<StoreGoodInfoCopy> goodAdapter;
    /**
     * Backing list shared by the adapter and the loadMore callbacks, which clear it or append to
     * it before redrawing.
     */
    private List<StoreGoodInfoCopy> goodList = new ArrayList<>();
    private String auctionId;
    /**
     * Total count reported by the server with each page, read by the load-more checks.
     */
    private int total;

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    AuctionLiveModel model;

    public AuctionLiveGoodListDialog(BaseCordinActivity mContext, View atyView, AuctionLiveModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
    }

    public void showGoodListDialog() {
        goodWin = new BasePopupWindows(mContext, R.layout.dialog_auction_live_good, atyView, false) {
            @Override
            public void convert(View view) {
                LinearLayout ll_card_content = view.findViewById(R.id.ll_card_content);
                sw_good = view.findViewById(R.id.sw_good);
                initUI(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_card_content.getLayoutParams();
                // Makes the card four fifths of the screen height; a 2000 px screen gives a 1600
                // px card.
                layoutParams.height = mContext.getScreenHeight(mContext) * 4 / 5;
                ll_card_content.setLayoutParams(layoutParams);
            }
        };
        goodWin.setDisListener(new DissMissCallBack() {
            @Override
            public void onDissMiss() {

            }
        });
        goodWin.backgroundAlpha(0.2f);
    }

    private void initUI(View view) {
        initAdapter();
        TextView tv_create_good = view.findViewById(R.id.tv_create_good);
        tv_create_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these two host activities can open the import dialog; in any other host the
                // button does nothing.
                if(mContext instanceof TestActivity){
                    ((TestActivity) mContext).showImportDialog(7002);
                }else if(mContext instanceof DirectorLiveActivity){
                    ((DirectorLiveActivity) mContext).showImportDialog(7002);
                }
            }
        });
        // The first page is requested only after initAdapter has set up sw_good and goodAdapter,
        // because the response callbacks use both.
        loadMore();
    }

    private void initAdapter() {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        goodAdapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, goodList, R.layout.item_auctiondir_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, final int position, boolean isScrolling) {
                FlexboxLayout flex = holder.getView(R.id.flex);
                View line = holder.getView(R.id.line);
                TextView count = holder.getView(R.id.count);
                LinearLayout ll_time = holder.getView(R.id.ll_time);
                TextView sout = holder.getView(R.id.sout);
                count.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                // Holders are recycled, so buttons left from an earlier row are removed before
                // this row adds its own. A row with no stock therefore shows no button.
                flex.removeAllViews();

                ImageView img_cover = holder.getView(R.id.img_cover);
                TextView index = holder.getView(R.id.index);
                TextView name = holder.getView(R.id.name);
                GoodInfoView goodInfo = holder.getView(R.id.goodInfo);
                TextView hint1 = holder.getView(R.id.hint1);
                MediumBoldTextView price = holder.getView(R.id.price);

                hint1.setText("同行价");

                index.setVisibility(View.VISIBLE);
                // The row label is the good's own number field, not its position in the list.
                index.setText("" + item.number);
                name.setText(item.commodityName);
                goodInfo.setInfo(item.commodityPurity);
                UIHelper.livePrice(price, item.auctionGoodsState, item.livePrice, item.strtPrice);
                count.setText("数量: x" + item.commodityNum);
                GlideUtils.into(mContext, item.coverImg, img_cover);
                // When commodityNum is positive the listing button is shown and the sold-out mark
                // hidden; when it is 0 or less only the mark is shown.
                if (item.commodityNum > 0) {
                    initFlex(flex, item, position);
                    sout.setVisibility(View.GONE);
                } else {
                    sout.setVisibility(View.VISIBLE);
                }
            }
        };
        UIHelper.setLoadMore(mContext, sw_good, "商家正在上架中", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMore advances the page itself
                loadMore();
            }
        });
        ((SimpleItemAnimator) sw_good.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts the list in a state where it is neither empty nor at its end.
        sw_good.loadMoreFinish(false, true);
        sw_good.setAdapter(goodAdapter);
    }

    private void initFlex(FlexboxLayout flex, StoreGoodInfoCopy item, int position) {
        // Adds a single white-on-red "上架" button; tapping it passes the good and its adapter
        // position to the model.
        flex.addView(flexChild("上架", mContext.getResources().getColor(R.color.white), mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_red_16dp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.toCreateGood(item,position);
            }
        }));
    }


    private View flexChild(String name, int textColorInt, Drawable textBackground, View.OnClickListener listener) {
        TextView tv = new TextView(mContext);
        tv.setText(name);
        tv.setTextSize(14);
        tv.setTextColor(textColorInt);
        // The padding is 16 dp at the sides and 6 dp at the top and bottom, converted to pixels
        // for the current screen density.
        int pi = AppUtils.dpToPx(mContext, 16);
        int df = AppUtils.dpToPx(mContext, 6);
        tv.setPadding(pi, df, pi, df);
        tv.setBackground(textBackground);
        tv.setOnClickListener(listener);
        return tv;
    }

    private void checkLast() {
        // When the server allows more pages and the last item is already on screen, the next page
        // is loaded. With 10 items, a last visible index of 9 meets the test 9 >= 9.
        if (UIHelper.canLoadMore(page, total)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) sw_good.getLayoutManager();
            if (layoutManager.findLastVisibleItemPosition() >= goodAdapter.getItemCount() - 1) {
                //加载更多
                loadMore();
            }
        }
    }

    private LiveInfo bean;

    public AuctionLiveGoodListDialog() {

    }

    public AuctionLiveGoodListDialog(BaseCordinActivity mContext, View atyView, LiveInfo bean, AuctionLiveModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        // loadMore reads the auction id from bean, and among the constructors only this one sets
        // it.
        this.bean = bean;
    }

    public void refresh() {
        // Setting page to 0 makes the following loadMore request page 1, and clearing goodList
        // drops the old rows before the new ones arrive.
        page = 0;
        goodList.clear();
        loadMore();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page number goes up before the request is sent. onError takes it back down, so a
        // retry asks for the same page. onCancel leaves it raised.
        page++;
        Api api = new Api(mContext);
        api.AuctionDirectorGoods("" + bean.auctionId, page, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        // A failed response empties the whole list and marks the list as empty
                        // with nothing more to load.
                        goodList.clear();
                        goodAdapter.notifyDataSetChanged();
                        sw_good.loadMoreFinish(true, false);
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        JSONObject json = (JSONObject) data;
                        JSONObject commodityList = (JSONObject) json.get("commodityList");
                        // The response nests the page under commodityList: total is the overall
                        // count and records holds this page's goods, which are appended in order.
                        total = commodityList.getIntValue("total");
                        JSONArray records = (JSONArray) commodityList.get("records");
                        List<StoreGoodInfoCopy> goodBean = records.toJavaList(StoreGoodInfoCopy.class);
                        goodList.addAll(goodBean);
                        // UIHelper decides from the page number and the total whether more pages
                        // remain.
                        UIHelper.CheckLoadMore(sw_good, page, total);
                        goodAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                page--;
                sw_good.loadMoreFinish(false, true);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
        // Redraws the list with whatever goodList holds at this moment, for example the list that
        // refresh has just emptied.
        goodAdapter.notifyDataSetChanged();
    }

    public void hide() {
        // Any exception while dismissing is swallowed, including the case where goodWin is still
        // null because the popup was never shown.
        try {
            goodWin.dissmiss();
        } catch (Exception e) {

        }
    }
}
