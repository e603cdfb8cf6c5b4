/*
 * Shows two bottom popups over a host activity's anchor view, one for fixed-price goods and one
 * for market goods, built from the same layout with a search box, reset icon, refresh button and a
 * paged list. Both popups write their widgets into the same fields, so the popup built last owns
 * ll_card, sw_good, ed_search and img_reset. The two lists also share one page counter. Each load
 * sets page to 0, increments it and passes it to WatchLiveGoodListCallback, which answers through
 * notifyFixedGoodList or notifyMarketGoodList. Pressing and holding a row's buy icon goes through
 * a permission check and then starts or stops CountDownDiaLog's progress.
 */
package com.zenvefen.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.DissMissCallBack;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.CallBack.WatchLiveGoodListCallback;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.category;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WatchLiveGoodListDialog {

        /**
         * Built in the constructor with this instance, so it can send results back to the notify
         * methods; every list load and explain request goes through it.
         */
        WatchLiveGoodListCallback callback;
        BaseCordinActivity mContext;
        /**
         * Both popups write their views into the fields below, so after both have been shown these
         * fields point at the views of the one built last.
         */
        private BasePopupWindows fixedGoodWin, marketGoodWin;
        /**
         * Each adapter wraps its list by reference, so adding to or clearing the list followed by
         * notifyDataSetChanged is how rows change.
         */
        private BaseRecyclerAdapter<StoreGoodInfoCopy> fixedGoodAdapter, marketGoodAdapter;
        View view;
        private LinearLayout ll_refresh, ll_card;
        private EditText ed_search;
        private ImageView img_reset;
        private SwipeRecyclerView sw_good;
        /**
         * Fills up page by page from notifyFixedGoodList, and is emptied at request time whenever
         * getFixedGoodList runs with page at 0.
         */
        private List<StoreGoodInfoCopy> fixedGoodList = new ArrayList<>();
        /**
         * Unlike the fixed list, this is emptied when a response arrives while page is 1, so old
         * rows stay visible until the first page comes back.
         */
        private List<StoreGoodInfoCopy> marketGoodList = new ArrayList<>();
        /**
         * Rebuilt from the application's category list each time the market popup builds its radio
         * buttons; each entry holds only a "key" field with the class name.
         */
        private List<JSONObject> cateList = new ArrayList<>();
        /**
         * Compared with each item's explainUserIds to show the already-booked state for this user.
         */
        private String uid = SharePreferenceUtils.getString(mContext, "uid");
        private String chatRoomId = "";
        private String proId = "";
        private String cateName = "";
        /**
         * Shared by both lists. Setting it to 0 and then calling a load method increments it
         * first, so a fresh load asks for page 1 and each load-more asks for the next page, e.g. 1
         * → 2 → 3.
         */
        private int page = 1;
        /**
         * Passed to CountDownDiaLog on every start and stop of the hold-to-buy progress.
         */
        private Handler mhandler;
        private CountDownDiaLog diaLog;
        /**
         * Leaves mContext, view, callback, diaLog and mhandler null, so the show, load and detach
         * methods need the four-argument constructor.
         */
        public WatchLiveGoodListDialog() {

        }

    /**
     * view is the anchor both popups are attached to, and diaLog with mhandler drive the
     * press-and-hold buy progress in wantIt.
     */
    public WatchLiveGoodListDialog(BaseCordinActivity context, View view, CountDownDiaLog diaLog, Handler mhandler) {
            mContext = context;
            this.view = view;
            this.mhandler = mhandler;
            this.diaLog = diaLog;
          callback = new WatchLiveGoodListCallback(this);
        }


    /**
     * 图片触摸监听
     */
    private onCheckImg checkImg;


    /**
     * May stay null; each place that uses checkImg checks for null first.
     */
    public void setCheckImg(onCheckImg checkImg) {
        this.checkImg = checkImg;
    }

    /**
     * onCheck fires when a row's cover is tapped and the item has a non-empty introduceImg; onCard
     * fires when ll_card is tapped in either popup.
     */
    public interface onCheckImg {
        void onCheck(StoreGoodInfoCopy data);

        void onCard();
    }


    /**
     * 对外方法
     */
    public void hide() {
        // Each popup is only created by its show method, so the null checks skip one that was
        // never opened.
        if (fixedGoodWin != null)
            fixedGoodWin.dissmiss();
        if (marketGoodWin != null)
            marketGoodWin.dissmiss();
    }

    /**
     * Sent with every explain request from either list.
     */
    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * Sent with explain requests and also passed as a filter with every market list request.
     */
    public void setProId(String proId) {
        this.proId = proId;
    }

    /**
     * 与presenter解绑
     */
    public void detech() {
        // Forwards to the callback; callback is only set by the four-argument constructor.
        callback.onDetach();
    }

    /**
     * 获取父布局
     */
    public View getMarketModelView() {
        // Returns ll_card only while the market popup is showing; ll_card is whatever the most
        // recently built popup assigned.
        if (marketGoodWin!=null&&marketGoodWin.isShow())  return ll_card;
        return null;
    }

    public View getFixedModelView() {
        if (fixedGoodWin!=null&&fixedGoodWin.isShow())  return ll_card;
        return null;
    }


    /**
     * showMarketGoodListDialog
     */
    public void showMarketGoodListDialog(final String auctionId) {
        // convert binds the popup's view. The lookups and listeners must come before initMarketUI,
        // because checking the first category button there starts a load that reads ed_search and
        // img_reset.
        marketGoodWin = new BasePopupWindows(mContext, R.layout.dialog_watch_live_good_list, view,false) {
            @Override
            public void convert(View view) {

                LinearLayout ll_content = view.findViewById(R.id.ll_card_content);
                sw_good = view.findViewById(R.id.sw_good);
                img_reset = view.findViewById(R.id.img_reset);
                ed_search = view.findViewById(R.id.ed_search);
                ll_refresh = view.findViewById(R.id.ll_refresh);
                ll_card = view.findViewById(R.id.ll_card);
                ll_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkImg != null)
                            checkImg.onCard();
                    }
                });
                img_reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ed_search.setText("");
                        // Clearing the text first means the reload sends an empty keyword, and
                        // getMarketGoodList then hides img_reset because the keyword is empty.
                        page = 0;
                        getMarketGoodList(auctionId, cateName);
                    }
                });

                ll_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the current keyword and category and restarts from page 1.
                        page = 0;
                        getMarketGoodList(auctionId, cateName);
                    }
                });

                ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // Only the keyboard's search action is handled; any other action returns
                        // false so the editor keeps its default behaviour.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            page = 0;
                            getMarketGoodList(auctionId, cateName);
                            ed_search.clearFocus();
                            WatchLiveGoodListDialog.this.mContext.hideInput(ed_search);
                            return true;
                        }
                        return false;
                    }
                });
                // Builds the adapter, then the category buttons; checking the first button in
                // initRadioBtn sets page to 0 and runs the first market load.
                initMarketUI(view, auctionId);
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                // Fixes the content height at four fifths of the screen height, e.g. a 2400 px
                // screen gives 2400 * 4 / 5 = 1920 px.
                mLayoutParams.height = getScreenHeight(WatchLiveGoodListDialog.this.mContext) * 4 / 5;
                ll_content.setLayoutParams(mLayoutParams);
            }
        };
        marketGoodWin.setDisListener(new DissMissCallBack() {
            @Override
            public void onDissMiss() {
            }
        });
        marketGoodWin.backgroundAlpha(0.2f);
    }

    /**
     * showFixedGoodListDialog
     */
    public void showFixedGoodListDialog(final String auctionId) {
        // Same layout as the market popup; the category group is hidden in initFixedUI and the
        // first load runs directly inside convert.
        fixedGoodWin = new BasePopupWindows(mContext, R.layout.dialog_watch_live_good_list, view,false) {
            @Override
            public void convert(View view) {

                LinearLayout ll_content = view.findViewById(R.id.ll_card_content);
                sw_good = view.findViewById(R.id.sw_good);
                // Order matters: initFixedUI assigns ed_search and creates fixedGoodAdapter, and
                // getFixedGoodList on the next line reads the text and, with page at 0, clears and
                // notifies that adapter.
                page = 0;
                initFixedUI(view, auctionId);
                getFixedGoodList(auctionId, ed_search.getText().toString().trim());
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                mLayoutParams.height = getScreenHeight(WatchLiveGoodListDialog.this.mContext) * 4 / 5;
                ll_content.setLayoutParams(mLayoutParams);
            }
        };
        fixedGoodWin.setDisListener(new DissMissCallBack() {
            @Override
            public void onDissMiss() {

            }
        });
        fixedGoodWin.backgroundAlpha(0.2f);
    }


    /**
     * 网络请求
     *
     * @param keyword
     */
    private void getFixedGoodList(String auctionId, String keyword) {
        // With page at 0 the list is emptied and redrawn before the request goes out, then page
        // becomes 1. When called from load-more, page is above 0, so rows are kept and the next
        // page is requested.
        UIHelper.showLoading(mContext);
        if (page == 0) {
            fixedGoodList.clear();
            fixedGoodAdapter.notifyDataSetChanged();
        }
        page++;
        callback.getFixedGoodList(auctionId, page, keyword);
    }


    private void getMarketGoodList(String auctionId, String cateName) {
        UIHelper.showLoading(mContext);
        // The keyword always comes from the search box; only the category is passed in.
        String keyword = ed_search.getText().toString().trim();

        // The reset icon shows only while a keyword is present.
        img_reset.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
        page++;
        // The last argument is true exactly when no category is selected, which is the case after
        // the 全部 button is picked.
        callback.getMarketGoodList(page, auctionId, proId, cateName, keyword, TextUtils.isEmpty(cateName));
    }

    private void initMarketUI(View view, String auctionId) {

        initMarketAdapter(auctionId);
        // Must run after initMarketAdapter, because checking the first button triggers a load
        // whose response notifies marketGoodAdapter.
        initRadioBtn(view, auctionId);
    }

    private void initFixedUI(View view, String auctionId) {
        // The fixed list has no category filter, so the radio group from the shared layout is
        // hidden.
        view.findViewById(R.id.rg).setVisibility(View.GONE);
        ed_search = view.findViewById(R.id.ed_search);
        img_reset = view.findViewById(R.id.img_reset);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        ll_card = view.findViewById(R.id.ll_card);
        ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkImg != null)
                    checkImg.onCard();
            }
        });
        img_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads page 1 with an empty keyword, then notifySearch hides the reset icon
                // because the box is now empty.
                page = 0;
                ed_search.setText("");
                getFixedGoodList(auctionId, ed_search.getText().toString().trim());
                notifySearch();
            }
        });

        ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                getFixedGoodList(auctionId, ed_search.getText().toString().trim());
                notifySearch();
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 0;
                    getFixedGoodList(auctionId, ed_search.getText().toString().trim());
                    notifySearch();
                    ed_search.clearFocus();
                    mContext.hideInput(ed_search);
                    return true;
                }
                return false;
            }
        });
        // The adapter is created last, but none of the listeners above can fire before it exists,
        // since they only react to user input.
        initFixedAdapter(auctionId);
    }

    /**
     * Shows img_reset only when the trimmed keyword is non-empty.
     */
    private void notifySearch() {
        String keyword = ed_search.getText().toString().trim();
        img_reset.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    /**
     * 切换列表
     *
     * @param view
     */
    private void initRadioBtn(View view, String auctionId) {
        // Adds a 全部 button first and one per category after it, then checks the first child. That
        // check fires its listener, which clears cateName and loads page 1.
        initPlList();
        RadioGroup radioGroup = view.findViewById(R.id.rg);
        radioGroup.addView(radioBtnView("全部", auctionId));
        for (JSONObject data : cateList) {
            // Each label is the stored className; the same label is later used as the category
            // filter in requests.
            radioGroup.addView(radioBtnView(data.get("key") + "", auctionId));
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * Each button is 74 × 28 dp with a 10 dp left margin and 14 dp text. The state-selector
     * background and the listener from changeBtnColor show which button is chosen.
     */
    private RadioButton radioBtnView(String key, String auctionId) {
        RadioButton radioButton = new RadioButton(mContext);
        int width = AppUtils.dpToPx(mContext, 74);
        int height = AppUtils.dpToPx(mContext, 28);
        radioButton.setWidth(width);
        radioButton.setHeight(height);
        // Removes the radio circle so only the selector background marks the checked state.
        radioButton.setButtonDrawable(null);
        radioButton.setBackground(mContext.getResources().getDrawable(R.drawable.selector_cb_watch_good));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        radioButton.setText(key);
        radioButton.setTextColor(Color.parseColor("#4F92F0"));
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(width, height);
        lp.setMargins(AppUtils.dpToPx(mContext, 10), 0, 0, 0);
        radioButton.setLayoutParams(lp);
        changeBtnColor(radioButton, key, auctionId);
        return radioButton;
    }

    /**
     * 加载种类
     */
    private void initPlList() {
        // Cleared first so that building the market popup again does not repeat categories.
        cateList.clear();
        for (category data : MainApplication.getInstance().getStaData().categoryList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", data.className);
            cateList.add(jsonObject);
        }
    }

    /**
     * 修改选中文字颜色
     *
     * @param btn
     */
    private void changeBtnColor(RadioButton btn, String key, String auctionId) {
        // RadioGroup unchecks the previous button when another is checked, so this listener both
        // restores the old button's color and loads for the new one.
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    page = 0;
                    // Picking 全部 sets cateName to empty, which sends no category and makes the
                    // last request argument true.
                    cateName =key.equalsIgnoreCase("全部")?"":key;
                    getMarketGoodList(auctionId, cateName);
                } else {
                    btn.setTextColor(Color.parseColor("#4F92F0"));
                }
            }
        });
        // A new button is already unchecked, so this call causes no change and does not fire the
        // listener.
        btn.setChecked(false);
    }

    /**
     * 刷新当前列表
     */
    public void refreshFixedList(String auctionId) {
        // Restarts the fixed list from page 1 with the current keyword; ed_search must already be
        // bound by showing the fixed popup.
        page = 0;
        getFixedGoodList(auctionId, ed_search.getText().toString().trim());
    }

    /**
     * Each bound row shows cover, index, count, name, purity info and price. The ask badge has
     * three states: being explained, already booked by this uid, or open to request. Sold-out rows
     * hide the badge and disable the buy icon.
     */
    private void initFixedAdapter(final String auctionId) {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        fixedGoodAdapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, fixedGoodList, R.layout.item_watch_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, final StoreGoodInfoCopy item, int position, boolean isScrolling) {
                ImageView get = holder.getView(R.id.get);
                RoundLinealayout rllContent = holder.getView(R.id.rll_content);
                RoundedImageView imgCover = holder.getView(R.id.img_cover);
                TextView tvIndex = holder.getView(R.id.index);
                RoundLinealayout rllAsk = holder.getView(R.id.rll_ask);
                ImageView imgState = holder.getView(R.id.img_state);
                TextView tvAsk = holder.getView(R.id.tv_ask);
                MediumBoldTextView tvName = holder.getView(R.id.name);
                GoodInfoView goodInfoView = holder.getView(R.id.goodInfoView);
                MediumBoldTextView tvPrice = holder.getView(R.id.price);
                ImageView imgBoom = holder.getView(R.id.img_boom);
                TextView count = holder.getView(R.id.count);
                TextView sout = holder.getView(R.id.sout);

                GlideUtils.into(WatchLiveGoodListDialog.this.mContext, item.coverImg, imgCover);
                tvIndex.setVisibility(View.VISIBLE);
                tvIndex.setText(item.number + "");
                count.setText("数量: x" + item.commodityNum);
                tvName.setText(item.commodityName);
                goodInfoView.setInfo(item.commodityPurity);
                UIHelper.livePrice(tvPrice, item.auctionGoodsState, item.livePrice, item.strtPrice);
                // Taps are ignored when the item has no introduceImg, so onCheck only receives
                // items with an introduction image.
                UIHelper.preventRepeatedClick(imgCover, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.introduceImg))
                            return;
                        if (checkImg != null)
                            checkImg.onCheck(item);
                    }
                });
                // Returns true to consume every touch, so the icon keeps receiving MOVE and UP
                // after DOWN.
                get.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        wantIt(motionEvent, item.id + "", get.getWidth(), get.getHeight());
                        return true;
                    }
                });

                // Reset on every bind because holders are recycled and an earlier sold-out or
                // booked row may have hidden or disabled these views.
                rllAsk.setVisibility(View.VISIBLE);
                rllAsk.setEnabled(true);
                imgState.setVisibility(View.VISIBLE);

                // While explaining, the badge stays enabled, but its click does nothing because of
                // the explainType check below.
                if (item.explainType) {
                    tvAsk.setText("讲解中");
                    tvAsk.setTextColor(Color.parseColor("#FFFFFF"));
                    rllContent.setBorder(Color.parseColor("#FF9314"), 2);
                    imgState.setImageResource(R.drawable.ing);
                    rllAsk.setBackgroundColor(Color.parseColor("#CCFF9314"));
                } else {
                    rllContent.setBorder(Color.parseColor("#ffffff"), 2);
                    // This user has already asked, so the badge is greyed and disabled to prevent
                    // asking twice.
                    if (item.explainUserIds.contains(uid)) {
                        tvAsk.setText("已预约");
                        tvAsk.setTextColor(Color.parseColor("#FFFFFF"));
                        imgState.setVisibility(View.GONE);
                        rllAsk.setBackgroundColor(Color.parseColor("#c5c5c5"));
                        rllAsk.setEnabled(false);
                    } else {
                        tvAsk.setText("求讲解");
                        tvAsk.setTextColor(Color.parseColor("#FF9314"));
                        rllAsk.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        imgState.setImageResource(R.drawable.fixed_ask);
                    }
                }

                rllAsk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.explainType)
                            callback.pleaseExplain(item.id + "", chatRoomId, proId, auctionId + "");
                    }
                });

                if (item.isRecommend) {
                    imgBoom.setVisibility(View.VISIBLE);
                } else {
                    imgBoom.setVisibility(View.GONE);
                }
                // A count of 0 or less marks the item sold out. Disabling the buy icon also stops
                // its touch listener, because Android calls OnTouchListener only on enabled views.
                if (item.commodityNum <= 0) {
                    rllAsk.setVisibility(View.GONE);
                    sout.setVisibility(View.VISIBLE);
                    get.setEnabled(false);
                    get.setImageResource(R.drawable.get_it_false);
                } else {
                    sout.setVisibility(View.GONE);
                    get.setEnabled(true);
                    get.setImageResource(R.drawable.fixed_get);
                }
            }
        };
        // Load-more keeps page as is, so it fetches the next page with the current keyword.
        UIHelper.setLoadMore(mContext, sw_good, "商家正在上架中", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getFixedGoodList(auctionId, ed_search.getText().toString().trim());
            }
        });
        UIHelper.CheckLoadMore(sw_good, page, 100);
        sw_good.setAdapter(fixedGoodAdapter);

    }

    /**
     * Differs from the fixed adapter: sold-out rows get no touch, cover or ask listeners. When an
     * item is being explained, the ask badge is disabled instead of just ignoring clicks.
     */
    private void initMarketAdapter(final String auctionId) {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        marketGoodAdapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, marketGoodList, R.layout.item_watch_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, final StoreGoodInfoCopy item, int position, boolean isScrolling) {
                ImageView get = holder.getView(R.id.get);
                RoundLinealayout rllContent = holder.getView(R.id.rll_content);
                RoundedImageView imgCover = holder.getView(R.id.img_cover);
                TextView tvIndex = holder.getView(R.id.index);
                RoundLinealayout rllAsk = holder.getView(R.id.rll_ask);
                ImageView imgState = holder.getView(R.id.img_state);
                TextView tvAsk = holder.getView(R.id.tv_ask);
                MediumBoldTextView tvName = holder.getView(R.id.name);
                GoodInfoView goodInfoView = holder.getView(R.id.goodInfoView);
                MediumBoldTextView tvPrice = holder.getView(R.id.price);
                ImageView imgBoom = holder.getView(R.id.img_boom);
                TextView count = holder.getView(R.id.count);
                TextView sout = holder.getView(R.id.sout);

                GlideUtils.into(WatchLiveGoodListDialog.this.mContext, item.coverImg, imgCover);
                tvIndex.setVisibility(View.VISIBLE);
                tvIndex.setText(item.number + "");
                count.setText("数量: x" + item.commodityNum);
                tvName.setText(item.commodityName);
                goodInfoView.setInfo(item.commodityPurity);
                UIHelper.livePrice(tvPrice, item.auctionGoodsState, item.livePrice, item.strtPrice);
                if (item.isRecommend) {
                    imgBoom.setVisibility(View.VISIBLE);
                } else {
                    imgBoom.setVisibility(View.GONE);
                }
                if (item.commodityNum <= 0) {
                    rllAsk.setVisibility(View.GONE);
                    sout.setVisibility(View.VISIBLE);
                    get.setEnabled(false);
                    get.setImageResource(R.drawable.get_it_false);
                    rllAsk.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rllContent.setBorder(Color.parseColor("#ffffff"), 2);
                    // A recycled holder may still carry the cover listener from an in-stock item,
                    // so it is removed here.
                    imgCover.setOnClickListener(null);
                } else {
                    sout.setVisibility(View.GONE);
                    get.setEnabled(true);
                    get.setImageResource(R.drawable.market_get);

                    // Set only for in-stock rows; a recycled sold-out row keeps the old listener
                    // but its icon is disabled above, so it gets no touches.
                    get.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            wantIt(motionEvent, item.id + "", get.getWidth(), get.getHeight());
                            return true;
                        }
                    });
                    UIHelper.preventRepeatedClick(imgCover, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.introduceImg))
                                return;
                            if (checkImg != null)
                                checkImg.onCheck(item);
                        }
                    });

                    rllAsk.setVisibility(View.VISIBLE);
                    imgState.setVisibility(View.VISIBLE);
                    if (item.explainType) {
                        // Disabled here, while the fixed list leaves it enabled and filters in the
                        // click handler.
                        rllAsk.setEnabled(false);
                        tvAsk.setText("讲解中");
                        tvAsk.setTextColor(Color.parseColor("#FFFFFF"));
                        rllContent.setBorder(Color.parseColor("#4F92F0"), 2);
                        imgState.setImageResource(R.drawable.ing);
                        rllAsk.setBackgroundColor(Color.parseColor("#CC4F92F0"));
                    } else {
                        rllContent.setBorder(Color.parseColor("#ffffff"), 2);
                        if (item.explainUserIds.contains(uid)) {
                            tvAsk.setText("已预约");
                            imgState.setVisibility(View.GONE);
                            rllAsk.setBackgroundColor(Color.parseColor("#c5c5c5"));
                            tvAsk.setTextColor(Color.parseColor("#FFFFFF"));
                            rllAsk.setEnabled(false);
                        } else {
                            // Re-enabled explicitly because a recycled holder may have come from a
                            // booked or explaining row.
                            rllAsk.setEnabled(true);
                            tvAsk.setText("求讲解");
                            tvAsk.setTextColor(Color.parseColor("#4F92F0"));
                            rllAsk.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            imgState.setImageResource(R.drawable.market_ask);
                        }
                    }

                    rllAsk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!item.explainType)
                                callback.marketPleaseExplain(item.id + "", chatRoomId, proId, auctionId);
                        }
                    });
                }
            }
        };

        UIHelper.setLoadMore(mContext, sw_good, "商家正在上架中", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Keeps the current category and keyword, and page moves on to the next page.
                getMarketGoodList(auctionId, cateName);
            }
        });
        sw_good.loadMoreFinish(false, true);
        sw_good.setAdapter(marketGoodAdapter);
    }

    /**
     * 我要购买
     */
    private void wantIt(final MotionEvent event, String id, int width, int height) {
        // The icon's width and height are the bounds a touch must stay inside for the hold to
        // continue.
        final int x = width;
        final int y = height;
        // The permission check runs for every touch event; if it is denied, both popups are
        // closed.
        mContext.Permission(UserPermission.BUYOPTION, new OnPermisionCallBack() {
            @Override
            public void onPermisionGet() {
                // Coordinates are relative to the buy icon. For a 120 × 120 icon, a finger at
                // (130, 40) has mx > x, so progress stops before the action is even checked.
                float mx = event.getX();
                float my = event.getY();

                // The event coordinates are relative to the button. Any point outside its bounds
                // means the finger has slid off, so the progress stops.
                if (mx < 0 || my < 0 || mx > x || my > y) {
                    diaLog.stopProgress(mhandler);
                    return;
                }
                // DOWN shows and starts the countdown for this item id. UP, CANCEL and OUTSIDE
                // stop it. A MOVE that stays in bounds changes nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        diaLog.showProgress();
                        diaLog.startProgress(id, mhandler);
                        break;
                    case MotionEvent.ACTION_UP:
                        diaLog.stopProgress(mhandler);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mx > x || my > y) {
                            diaLog.stopProgress(mhandler);
                            return;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        diaLog.stopProgress(mhandler);
                    case MotionEvent.ACTION_OUTSIDE:
                        diaLog.stopProgress(mhandler);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPermisionUnGet() {
                hide();
            }
        });
    }

    /**
     * 获得屏幕高度
     */
    public int getScreenHeight(Context context) {
        // Returns the default display height in pixels; both popups size their content from it.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }


    /**
     * Only appends, since clearing happens before the request. The card count is refreshed with
     * the total only when the search box is empty and the host is WatchLiveListActivity, so it
     * reflects the unfiltered list.
     */
    public void notifyFixedGoodList(List<StoreGoodInfoCopy> data, int total) {
        fixedGoodList.addAll(data);
        UIHelper.CheckLoadMore(sw_good, page, total);
        fixedGoodAdapter.notifyDataSetChanged();
        if (ed_search.getText().toString().trim().length()<=0&&mContext instanceof WatchLiveListActivity)((WatchLiveListActivity)mContext).refreshCardNum(total);
    }

    /**
     * A page-1 response replaces the list, later pages append. The card count is refreshed only
     * with no keyword and when checkMarket is true.
     */
    public void notifyMarketGoodList(List<StoreGoodInfoCopy> data, int total, boolean checkMarket) {
        UIHelper.CheckLoadMore(sw_good, page, total);
        if (page == 1) {
            marketGoodList.clear();
        }
        marketGoodList.addAll(data);
        marketGoodAdapter.notifyDataSetChanged();
        if (ed_search.getText().toString().trim().length()<=0&&checkMarket&&mContext instanceof WatchLiveListActivity)((WatchLiveListActivity)mContext).refreshCardNum(total);
    }

    /**
     * Reloads page 1 with the current category and keyword; the market popup must have been shown
     * so the views and adapter exist.
     */
    public void refreshMarketList(String auctionId) {
        page = 0;
        getMarketGoodList(auctionId, cateName);
    }

    /**
     * Empties the list without a request; the next load then asks for page 1. marketGoodAdapter
     * must already exist.
     */
    public void clearMarketList() {
        page = 0;
        marketGoodList.clear();
        marketGoodAdapter.notifyDataSetChanged();
    }
}
