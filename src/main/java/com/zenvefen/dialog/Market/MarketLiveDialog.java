/*
 * Shows a bottom popup listing the market-live goods, filtered by category tab and search text,
 * with per-item actions for changing the price, toggling recommendation and toggling explanation.
 * showGoodListDialog inflates the popup; its convert callback wires the list, search box and
 * category tabs, and checking the first tab triggers the first load. Loads go through
 * Api.getMarketGoodList with the shared page, cateName and search text; results are appended or
 * reset in notifyMarketGoodList. Recommend and explain actions are delegated to MarketLiveModel,
 * and the host activity calls toBoom, toAsk and notifyItemPrice back once those calls finish.
 */
package com.zenvefen.dialog.Market;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.DissMissCallBack;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.TestActivity;
import com.zenvefen.aty.live.market.MarketDirectorActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.dialog.Fixed.FixedLiveDialog;
import com.zenvefen.domain.Commodity;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.category;
import com.zenvefen.present.MarketLiveModel;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MarketLiveDialog {
    View view;
    BaseCordinActivity mContext;
    /**
     * Popup created by showGoodListDialog; stays null until then, which hide relies on tolerating.
     */
    private BasePopupWindows goodWin;

    /**
     * One JSONObject per store category, each holding only its className under "key", used to
     * build the category tabs.
     */
    private List<JSONObject> cateList = new ArrayList<>();
    /**
     * Category filter sent with every list request; empty means the "全部" tab, so no category
     * filter.
     */
    private String cateName = "";
    private SwipeRecyclerView sw_good;
    /**
     * Number of the last page requested; 0 means nothing requested yet, so the next
     * getMarketGoodList call loads page 1.
     */
    private int page = 0;
    /**
     * Incremented by every list request; a load-more response only applies if it is still the
     * latest request.
     */
    private int listSeq = 0;
    /**
     * Backing list shared with goodAdapter; rows are appended per page and cleared when page 1
     * arrives.
     */
    private List<StoreGoodInfoCopy> goodList = new ArrayList<>();
    private BaseRecyclerAdapter<StoreGoodInfoCopy> goodAdapter;
    /**
     * Request parameters supplied by the host through the setters; they must be set before the
     * popup first loads, since the first tab check fires a request.
     */
    private String auctionId,providerShopInfoId,chatRoomId;
    private ImageView img_reset;
    private EditText ed_search;
    /**
     * Performs the recommend and explain requests; detach forwards to its onDetach.
     */
    MarketLiveModel model;


    public MarketLiveDialog() {
    }

    /**
     * Receives the tapped item's introduceImg; when null, cover taps do nothing.
     */
    private FixedLiveDialog.cardClick onCardClick;
    public void setOnCardClick(FixedLiveDialog.cardClick onCardClick) {
        this.onCardClick = onCardClick;
    }

    /**
     * The view is the anchor passed to BasePopupWindows; the activity provides hideInput and hosts
     * the import and price dialogs.
     */
    public MarketLiveDialog(BaseCordinActivity baseCActivity, View view,
                            MarketLiveModel model) {
        this.mContext = baseCActivity;
        this.view = view;
        this.model = model;
    }
    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }
    public void setProId(String providerShopInfoId) {
        this.providerShopInfoId = providerShopInfoId;
    }
    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }
    public void detach() {
        model.onDetach();
    }

    /**
     * convert runs against the inflated layout, so sw_good is assigned there before initUI, which
     * needs it for the adapter.
     */
    public void showGoodListDialog() {
        goodWin = new BasePopupWindows(mContext,
                R.layout.dialog_market_live_good_list, view, false) {
            @Override
            public void convert(View view) {
                LinearLayout contentLayout = view.findViewById(R.id.ll_card_content);
                sw_good = view.findViewById(R.id.sw_good);
                initUI(view);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                // Content area is fixed at four fifths of the screen height, e.g. 2400 px tall
                // gives 2400 * 4 / 5 = 1920 px.
                params.height = getScreenHeight(mContext) * 4 / 5;
                contentLayout.setLayoutParams(params);
            }
        };
        goodWin.setDisListener(new DissMissCallBack() {
            @Override
            public void onDissMiss() {

            }
        });
        // Dims the background to 20% alpha while the popup is shown.
        goodWin.backgroundAlpha(.2f);
    }

    private void initUI(View view) {
        TextView tv_import = view.findViewById(R.id.tv_import);
        LinearLayout ll_refresh = view.findViewById(R.id.ll_refresh);
        img_reset = view.findViewById(R.id.img_reset);
        ed_search = view.findViewById(R.id.ed_search);
        // The adapter must exist before initRadioBtn, because checking the first tab immediately
        // calls getMarketGoodList, which notifies goodAdapter.
        initAdapter();
        initRadioBtn(view);
        // Refresh reloads page 1 with the current category and search text, replacing the list.
        UIHelper.preventRepeatedClick(ll_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        tv_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Import is only forwarded for these two activity types; any other host ignores
                // the tap.
                if (mContext instanceof TestActivity) {
                    ((TestActivity) mContext).showImportDialog(7001);
                } else if (mContext instanceof MarketDirectorActivity) {
                    ((MarketDirectorActivity) mContext).showImportDialog(7001);
                }
            }
        });
        // Clearing the text before refresh makes the request unfiltered by search, and the success
        // handler then hides this reset icon again.
        img_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setText("");
                refresh();
            }
        });
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Set to 0 because getMarketGoodList pre-increments, so the search request
                    // asks for page 1 and the list is replaced.
                    page = 0;
                    getMarketGoodList();
                    ed_search.clearFocus();
                    mContext.hideInput(ed_search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds an "全部" tab followed by one tab per category, then checks the first, which starts the
     * initial load through the tab listener.
     */
    private void initRadioBtn(View view) {
        initPlList();
        RadioGroup rg = view.findViewById(R.id.rg);
        rg.addView(radioBtnView("全部"));
        for (int i = 0; i < cateList.size(); i++) {
            rg.addView(radioBtnView(cateList.get(i).get("key") + ""));
        }
        // Child 0 is always the "全部" tab added just above, so the first load is unfiltered by
        // category.
        RadioButton radioButton = (RadioButton) rg.getChildAt(0);
        radioButton.setChecked(true);
    }

    /**
     * Reads the categories from the application's static data; each call appends to cateList.
     */
    private void initPlList() {
        for (category cate : MainApplication.getInstance().getStaData().categoryList) {
            JSONObject jb = new JSONObject();
            jb.put("key", cate.className);
            cateList.add(jb);
        }
    }

    /**
     * Creates a 74x28 dp tab with no radio circle, a selector background and a 10 dp left margin;
     * the check listener attached by changeBtnColor drives both text colour and loading.
     */
    private RadioButton radioBtnView(String content) {
        RadioButton radioButton = new RadioButton(mContext);
        int Width = AppUtils.dpToPx(mContext, 74);
        int Height = AppUtils.dpToPx(mContext, 28);
        radioButton.setWidth(Width);
        radioButton.setHeight(Height);
        radioButton.setButtonDrawable(null);
        radioButton.setBackground(mContext.getResources().getDrawable(R.drawable.selector_cb_watch_good));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        radioButton.setText(content);
        radioButton.setTextColor(Color.parseColor("#4F92F0"));
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(Width, Height);
        params.setMargins(AppUtils.dpToPx(mContext, 10), 0, 0, 0);
        radioButton.setLayoutParams(params);
        changeBtnColor(radioButton, content);
        return radioButton;
    }

    /**
     * Checking a tab turns its text white, stores its category and reloads from page 1; unchecking
     * restores the blue text, and the RadioGroup unchecks the previous tab whenever another is
     * checked.
     */
    private void changeBtnColor(RadioButton btn, String txt) {
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    // The "全部" label maps to an empty category, so the request carries no category
                    // filter.
                    if ("全部".equalsIgnoreCase(txt)) {
                        cateName = "";
                    } else {
                        cateName = txt;
                    }
                    // Reset to 0 so the pre-increment in getMarketGoodList requests page 1 and
                    // notifyMarketGoodList clears the old rows.
                    page = 0;
                    getMarketGoodList();
                } else {
                    btn.setTextColor(Color.parseColor("#4F92F0"));
                }
            }
        });
        // Buttons start unchecked, so only the later explicit check of child 0 fires a load.
        btn.setChecked(false);
    }

    /**
     * Each row binds the base fields, then either the action buttons (stock above 0) or the
     * sold-out label (stock 0 or less); flex is emptied first because recycled rows keep their old
     * buttons.
     */
    private void initAdapter() {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        goodAdapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, goodList, R.layout.item_marketdir_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean isScrolling) {
                ShadowTextView ask = (ShadowTextView) holder.getView(R.id.ask);
                LinearLayout ing = (LinearLayout) holder.getView(R.id.ing);
                FlexboxLayout flex = (FlexboxLayout) holder.getView(R.id.flex);
                ImageView boom = (ImageView) holder.getView(R.id.boom);
                TextView index = (TextView) holder.getView(R.id.index);
                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                initBaseUi(holder, item, position, index);
                flex.removeAllViews();
                if (item.commodityNum > 0) {
                    initFlex(flex, item, position);
                    initSout(holder, false);
                    goodUiChange(item, ask, ing, boom);
                } else {
                    initSout(holder, true);
                }
                // Cover tap passes the item's introduceImg to the card-click listener.
                UIHelper.preventRepeatedClick(cover, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCardClick != null) {
                            onCardClick.onCardClick(item.introduceImg);
                        }
                    }
                });
            }
        };
        // Scrolling to the end requests the next page, appended after the existing rows.
        UIHelper.setLoadMore(mContext, sw_good, "商家正在上架中", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMarketGoodList();
            }
        });
        // Initial load-more state before any data arrives.
        sw_good.loadMoreFinish(false, true);
        ((SimpleItemAnimator) sw_good.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations were turned off just above so notifyItemChanged from a price update
        // redraws the row without a cross-fade.
        sw_good.setAdapter(goodAdapter);
    }

    /**
     * Sold-out rows show only the sold-out label; otherwise ask and ing are made visible here and
     * goodUiChange then narrows them.
     */
    private void initSout(BaseRecyclerHolder holder, boolean isSout) {
        TextView sout = (TextView) holder.getView(R.id.sout);
        ShadowTextView ask = (ShadowTextView) holder.getView(R.id.ask);
        LinearLayout ing = (LinearLayout) holder.getView(R.id.ing);
        if (isSout) {
            sout.setVisibility(View.VISIBLE);
            ask.setVisibility(View.GONE);
            ing.setVisibility(View.GONE);
        } else {
            sout.setVisibility(View.GONE);
            ask.setVisibility(View.VISIBLE);
            ing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the row's image, request count, name, purity info, quantity as "X" plus the count, and
     * sequence number; the price text is chosen by UIHelper.livePrice from the auction state, live
     * price and start price.
     */
    private void initBaseUi(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, TextView index) {
        ImageView cover = (ImageView) holder.getView(R.id.cover);
        ShadowTextView ask = (ShadowTextView) holder.getView(R.id.ask);
        MediumBoldTextView prdName = (MediumBoldTextView) holder.getView(R.id.prdname);
        MediumBoldTextView price = (MediumBoldTextView) holder.getView(R.id.price);
        TextView count = (TextView) holder.getView(R.id.count);
        GoodInfoView goodInfo = (GoodInfoView) holder.getView(R.id.goodInfo);
        GlideUtils.into(mContext, item.coverImg, cover);
        ask.setText(item.explaingUsers + "人求讲解");
        prdName.setText(item.commodityName);
        goodInfo.setInfo(item.commodityPurity);
        count.setText("数量: X" + item.commodityNum);
        index.setText(item.number + "");
        UIHelper.livePrice(price, item.auctionGoodsState, item.livePrice, item.strtPrice);
    }

    /**
     * While an item is being explained (explainType true), the "in progress" layout replaces the
     * request count; the boom icon marks recommended items.
     */
    private void goodUiChange(StoreGoodInfoCopy item, ShadowTextView ask,
                              LinearLayout ing,
                              ImageView boom) {
        ask.setVisibility(item.explainType ? View.GONE : View.VISIBLE);
        ing.setVisibility(item.explainType ? View.VISIBLE : View.GONE);
        boom.setVisibility(item.isRecommend ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds three buttons per row; the recommend and explain labels reflect the current flags, and
     * their clicks request the opposite state.
     */
    private void initFlex(FlexboxLayout flex, StoreGoodInfoCopy bean, int index) {
        flex.addView(flexChild("改价", mContext.getResources().getColor(R.color.text_33),
                mContext.getResources().getDrawable(R.drawable.shape_ed_16), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In TestActivity the price dialog gets null instead of the item; any
                        // other host is cast to MarketDirectorActivity.
                        if (mContext instanceof TestActivity) {
                            ((TestActivity) mContext).showMarketPriceDialog(null, index);
                        } else {
                            ((MarketDirectorActivity) mContext).showMarketPriceDialog(bean, index);
                        }
                    }
                }));
        flex.addView(flexChild(bean.isRecommend ? "取消设置" : "设为推荐款", mContext.getResources().getColor(R.color.white),
                mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_blue_16dp),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the inverted flag; the list only changes after the host calls
                        // toBoom, which refreshes.
                        BeRecomend(!bean.isRecommend, bean, chatRoomId, index);
                    }
                }));
        flex.addView(flexChild(bean.explainType ? "结束讲解" : "去讲解", mContext.getResources().getColor(R.color.white),
                mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_blue_16dp),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BeMarketAsk(!bean.explainType, bean, chatRoomId, index);

                    }
                }));
    }

    /**
     * Builds a 14 sp text button with 16 dp horizontal and 6 dp vertical padding for the flex row.
     */
    private View flexChild(String s, int color, Drawable background, View.OnClickListener onClickListener) {
        TextView textView = new TextView(mContext);
        textView.setText(s);
        textView.setTextSize(14);
        textView.setTextColor(color);
        int padH = AppUtils.dpToPx(mContext, 16);
        int padV = AppUtils.dpToPx(mContext, 6);
        textView.setPadding(padH, padV, padH, padV);
        textView.setBackground(background);
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    //设为推荐
    private void BeRecomend(boolean adoption, StoreGoodInfoCopy item, String chatRoomId, int index) {
        // providerShopInfoId comes from the field, while chatRoomId is passed in from the caller.
        model.beBoom(adoption, item, providerShopInfoId, chatRoomId, index);
    }

    //去讲解
    private void BeMarketAsk(boolean adoption, StoreGoodInfoCopy item, String chatRoomId, int index) {
        // Same pattern as recommendation: the model performs the request, and the list refreshes
        // later through toAsk.
        model.beMarketAsk(adoption, item, providerShopInfoId, chatRoomId, index);
    }

    /**
     * Returns the default display's height in pixels via Display.getSize, which excludes system
     * decorations on some devices.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * Loads the next page using the shared page counter, category and trimmed search text; also
     * used for load-more.
     */
    private void getMarketGoodList() {
        // Incremented before the request, so page is already the number being loaded when the
        // response arrives.
        page++;
        final int seq = ++listSeq;
        new Api(mContext).getMarketGoodList(page, auctionId, providerShopInfoId,
                cateName, ed_search.getText().toString().trim(),
                new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Success(String msg, Object data) {
                                if (seq != listSeq) {
                                    return;
                                }
                                // The response data is parsed as LiveDetail, and its commodityList
                                // supplies the rows and the server total.
                                LiveDetail liveDetail = JsonUtil.toObject("" + data, LiveDetail.class);
                                Commodity commodity = liveDetail.commodityList;
                                notifyMarketGoodList(commodity.records, commodity.total);
                                int length = ed_search.getText().toString().trim().length();
                                img_reset.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                                // Only an unsearched first page reports its total to
                                // MarketDirectorActivity as the card count, so searches and later
                                // pages never change it.
                                if (length <= 0 && page == 1) {
                                    if (mContext instanceof MarketDirectorActivity) {
                                        ((MarketDirectorActivity) mContext).refreshCardNumber(commodity.total);
                                    }
                                }

                            }

                            @Override
                            public void Fail(String msg) {
                                onListFailed(seq);
                            }
                        });

                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        onListFailed(seq);
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
    }

    /**
     * A failed page request, if it is still the latest, steps page back and lets load-more retry.
     */
    private void onListFailed(int seq) {
        if (seq == listSeq) {
            page--;
            sw_good.loadMoreFinish(false, true);
        }
    }

    /**
     * Reloads page 1 with the current filters; unlike getMarketGoodList it never reports the card
     * count.
     */
    public void refresh() {
        page = 1;
        listSeq++;
        new Api(mContext).getMarketGoodList(page, auctionId, providerShopInfoId,
                cateName, ed_search.getText().toString().trim(),
                new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Success(String msg, Object data) {
                                LiveDetail liveDetail = JsonUtil.toObject("" + data, LiveDetail.class);
                                Commodity commodity = liveDetail.commodityList;
                                notifyMarketGoodList(commodity.records, commodity.total);
                                int length = ed_search.getText().toString().trim().length();
                                img_reset.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void Fail(String msg) {

                            }
                        });

                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {

                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
    }

    /**
     * Page 1 replaces the rows and later pages append; page and total go to UIHelper.CheckLoadMore
     * before the rows are added.
     */
    public void notifyMarketGoodList(List<StoreGoodInfoCopy> good, int total) {
        if (page == 1) {
            goodList.clear();
        }
        UIHelper.CheckLoadMore(sw_good, page, total);
        goodList.addAll(good);
        goodAdapter.notifyDataSetChanged();
    }

    /**
     * The item and index are ignored; the whole first page is reloaded to show the new
     * recommendation state.
     */
    public void toBoom(StoreGoodInfoCopy item, int index) {
        refresh();
    }

    public void toAsk(StoreGoodInfoCopy item, int index) {
        refresh();
    }

    /**
     * Copies only livePrice into the existing row; index must be a valid position in goodList.
     */
    public void notifyItemPrice(StoreGoodInfoCopy item, int index) {
        goodList.get(index).livePrice = item.livePrice;
        goodAdapter.notifyItemChanged(index);
    }

    /**
     * Any exception from dismissing is swallowed, including the NullPointerException when
     * showGoodListDialog was never called.
     */
    public void hide() {
        try {
            goodWin.dissmiss();
        } catch (Exception e) {
        }
    }

    public interface cardClick {
        void onCardClick(String picUrl);
    }

}
