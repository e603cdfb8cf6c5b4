/*
 * Builds and runs a popup that lists a live room's store goods, split into a shelved tab and an
 * unshelved tab with keyword search. showGoodListDialog inflates the popup, and its convert
 * callback wires the list adapter and then the tab, search and refresh controls. Checking the
 * first tab triggers loadMore, which fetches the list for the auction in bean, refills the shared
 * goodList and refreshes the adapter. Row buttons for price change, hot item, explaining, shelving
 * and removal hand the work to FixedLiveDialogModel, and results come back through the public
 * notify methods. loadMore and refreshList need the popup to have been shown first, since they
 * read views it creates.
 */
package com.zenvefen.dialog.Fixed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenvefen.CallBack.DissMissCallBack;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.TestActivity;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.BillGood;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.LiveInfo;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.TestLive;
import com.zenvefen.present.FixedLiveDialogModel;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FixedLiveDialog {

    /**
     * Created by showGoodListDialog and null until then; hide tolerates that by swallowing the
     * exception from dismissing.
     */
    public BasePopupWindows goodWin;
    //直播间商品
    private RadioButton rb1;
    private RadioButton rb2;
    private EditText ed_search;
    private LinearLayout search;
    private SwipeRecyclerView sw_good;
    /**
     * Backing list shared by goodAdapter and loadMore. Every load replaces it wholesale, and the
     * row indexes handed to the model and to notifyList point into it.
     */
    private List<StoreGoodInfoCopy> goodList = new ArrayList<>();
    private BaseRecyclerAdapter<StoreGoodInfoCopy> goodAdapter;
    private LinearLayout ll_refresh;
    private ImageView img_reset;

    private TextView tv_create_good;
    /**
     * Supplies auctionId for list fetches and for the hot and explain requests.
     */
    private LiveInfo bean;

    FixedLiveDialogModel model;
    private int type;
    private FixedCreateStoreGoodDialog createStoreGoodDialog;

    /**
     * Passed along with removal, hot and explain requests; it stays null unless setChatRoomId is
     * called.
     */
    private String chatRoomId;
    private BaseCordinActivity mContext;
    /**
     * Tab selector sent with the list request: true for the shelved tab, false for the unshelved
     * one. The radio listeners set it just before they reload.
     */
    private boolean putAway=true;
    private View atyView;

    /**
     * Sets no fields, so mContext, atyView, bean and model stay null even though
     * showGoodListDialog and loadMore use them.
     */
    public FixedLiveDialog() {
    }

    public void setOnCardClick(cardClick onCardClick) {
        this.onCardClick = onCardClick;
    }

    public void setChatRoomId(String chatRoomId){
        this.chatRoomId =chatRoomId;
    }

    /**
     * mContext is the host activity; showCreateStoreGood and loadMore check its concrete type to
     * call back into TestActivity or DirectorLiveActivity.
     */
    public FixedLiveDialog(BaseCordinActivity mContext, View atyView, LiveInfo bean, FixedLiveDialogModel playBackModel) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = playBackModel;
        this.bean = bean;
    }

    /**
     * Forwards detachment to the model; call it when the host goes away.
     */
    public void onDetach() {
model.onDetach();
    }

    public void showGoodListDialog() {

        // The convert callback runs on inflation. sw_good must be found before initUI, because
        // initAdapter attaches the layout manager and the adapter to it.
        goodWin = new BasePopupWindows(mContext, R.layout.dialog_fixed_live_good, atyView, false) {
            @Override
            public void convert(View view) {
                LinearLayout ll_card_content = view.findViewById(R.id.ll_card_content);
                sw_good = view.findViewById(R.id.sw_good);
                initUI(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_card_content.getLayoutParams();
                // Card height is four fifths of the display height in pixels; for example, 2000 px
                // gives 1600 px.
                layoutParams.height = getScreenHeight(mContext) * 4 / 5;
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
        // The adapter comes first because initGoodListWind ends by checking rb1, which loads data
        // and notifies goodAdapter, so the adapter must already exist.
        initAdapter();
        initGoodListWind(view);
    }

    private void initGoodListWind(View view) {
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        search = view.findViewById(R.id.search);
        ed_search = view.findViewById(R.id.ed_search);
        img_reset = view.findViewById(R.id.img_reset);
        ll_refresh = view.findViewById(R.id.ll_refresh);

        tv_create_good = view.findViewById(R.id.tv_create_good);


        rb1.setText("已上架");
        rb2.setText("未上架");
        search.setVisibility(View.VISIBLE);
        // Reloads the current tab using the current search text.
        ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMore();
            }
        });
        // Clearing the text first makes the reload unfiltered; loadMore then hides this reset icon
        // because the trimmed text is empty.
        img_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setText("");
                loadMore();
            }
        });
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a load; returning false leaves other
                // actions to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    loadMore();
                    ed_search.clearFocus();
                    mContext.hideInput(ed_search);
                    return true;
                }
                return false;
            }
        });
        UIHelper.preventRepeatedClick(tv_create_good, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateStoreGood();
            }
        });
        // Both tab listeners set putAway before calling loadMore, since the request reads it; on
        // the unchecked side they only restore the grey text color.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    rb1.setTextColor(Color.parseColor("#FFFFFF"));
                    putAway=true;
                    loadMore();
                } else {
                    rb1.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    rb2.setTextColor(Color.parseColor("#FFFFFF"));
                    putAway=false;
                    loadMore();
                } else {
                    rb2.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        // Checking rb1 last fires its listener after every view and listener is wired, which
        // produces the first load of the shelved tab. The listener fires only if this call changes
        // the checked state.
        rb1.setChecked(true);
    }

    /**
     * Hands creation of a new store good to the host activity; with any other host type the tap
     * does nothing.
     */
    private void showCreateStoreGood(){
        if (mContext instanceof TestActivity){
            ((TestActivity)mContext).showCreateStoreGoodDialog();
        }else if(mContext instanceof DirectorLiveActivity){
            ((DirectorLiveActivity)mContext).showCreateStoreGoodDialog();
        }
    }

    /**
     * Optional receiver for cover taps; while it is null, cover taps do nothing.
     */
    private cardClick onCardClick;

    private void initAdapter() {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));

        goodAdapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, goodList, R.layout.item_fixdir_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean isScrolling) {
                ImageView good_down = holder.getView(R.id.good_down);//下架
                FlexboxLayout fl = holder.getView(R.id.flex);
                RoundedImageView cover = holder.getView(R.id.cover);
                //已上架
                TextView number = holder.getView(R.id.index);
                ShadowTextView ask = holder.getView(R.id.ask);
                LinearLayout ing = holder.getView(R.id.ing);
                ImageView img_boom = holder.getView(R.id.img_boom);
                fl.removeAllViews();
                initBaseUi(holder, item, position);
                if (item.commodityNum > 0) {
                    initFlex(fl, item, position);
                    initSout(holder, false);
                    goodUiChange(item, number, ask, ing, good_down, img_boom);
                    // This runs after goodUiChange, which always shows good_down, so the removal
                    // menu ends up visible only on the shelved tab.
                    if (rb1.isChecked()) {
                        good_down.setVisibility(View.VISIBLE);
                    } else {
                        good_down.setVisibility(View.GONE);
                    }
                    UIHelper.preventRepeatedClick(good_down, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A fresh popup is built on every tap and anchored to the tapped icon,
                            // with offsets of 16 dp and 10 dp converted to pixels.
                            EasyPopup mCirclePop = new EasyPopup(mContext)
                                    .setContentView(R.layout.layout_circle)
                                    .setFocusAndOutsideEnable(true)
                                    .createPopup();
                            TextView good = mCirclePop.getView(R.id.down);
                            good.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // position is the row's adapter position captured at bind
                                    // time; the confirm button later uses it to pick the item out
                                    // of goodList.
                                    showDownDialog("若已设置爆款，下架后会自动取消 请确认是否需要下架", "点错了", "", position);
                                    mCirclePop.dismiss();
                                }
                            });
                            int xOff = AppUtils.dpToPx(mContext, 16);
                            int yOff = AppUtils.dpToPx(mContext, 10);
                            mCirclePop.showAtAnchorView(good_down, 2, 0, xOff, yOff);
                        }
                    });
                    UIHelper.preventRepeatedClick(cover, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onCardClick != null) {
                                // Only in-stock rows get this listener; it passes the good's
                                // introduceImg to the card callback.
                                onCardClick.onCardClick(item.introduceImg);
                            }
                        }
                    });
                } else {
                    good_down.setVisibility(View.GONE);
                    // A recycled row may still hold an in-stock good's cover listener.
                    cover.setOnClickListener(null);
                    initSout(holder, true);
                    number.setVisibility(View.VISIBLE);
                    number.setText(item.number + "");
                    img_boom.setVisibility(View.GONE);
                    ask.setVisibility(View.GONE);
                    ing.setVisibility(View.GONE);
                }
            }
        };

        // The load-more listener is empty because loadMore fetches the whole list in one request.
        UIHelper.setLoadMore(mContext, sw_good, "商家正在上架中", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        //解决recyclerView动画闪屏问题
        ((SimpleItemAnimator) sw_good.getItemAnimator()).setSupportsChangeAnimations(false);
        // goodList is still empty here, so the footer starts in its empty state with no further
        // pages.
        sw_good.loadMoreFinish(goodList.size() == 0, false);
        sw_good.setAdapter(goodAdapter);

    }

    /**
     * show true means sold out: the sold-out label replaces both the explain-request badge and the
     * explaining indicator.
     */
    private void initSout(BaseRecyclerHolder holder, boolean show) {
        TextView sout = holder.getView(R.id.sout);
        ShadowTextView ask = holder.getView(R.id.ask);
        LinearLayout ing = holder.getView(R.id.ing);
        if (show) {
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
     * Fills the fields every row shares: cover image, explain-request count, name, purity info,
     * price and quantity.
     */
    private void initBaseUi(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int index) {
        ImageView cover = holder.getView(R.id.cover);
        //已上架
        ShadowTextView ask = holder.getView(R.id.ask);
        MediumBoldTextView prdname = holder.getView(R.id.prdname);
        MediumBoldTextView price = holder.getView(R.id.price);
        TextView count = holder.getView(R.id.count);
        GoodInfoView goodInfo = holder.getView(R.id.goodInfo);
        GlideUtils.into(mContext, item.coverImg, cover);
        ask.setText(item.explaingUsers + "人求讲解");

        prdname.setText(item.commodityName);
        goodInfo.setInfo(item.commodityPurity);
        // UIHelper.getPrice picks the shown price from the auction state, the live price and the
        // starting price; BigDecimal needs the result to be a numeric string.
        String priceIng = UIHelper.getPrice(item.auctionGoodsState, item.livePrice, item.strtPrice + "");
        // intValue drops the fraction without rounding, so "199.90" shows as ¥199.
        String s = new BigDecimal(priceIng).intValue() + "";
        price.setText("¥" + s);
        count.setText("数量: X" + item.commodityNum);
    }

    /**
     * Shelved-tab rows get change-price, hot-toggle and explain-toggle buttons, while unshelved
     * rows get only the shelve button. index is the bind-time position forwarded to the model.
     */
    private void initFlex(FlexboxLayout fl, StoreGoodInfoCopy item, int index) {
        if (rb1.isChecked()) {
            fl.addView(flexChild("改价",
                    mContext.getResources().getColor(R.color.text_33),
                    mContext.getResources().getDrawable(R.drawable.shape_ed_16), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.changePrice(item, index);
                        }
                    }));
            fl.addView(flexChild(item.isRecommend ? "取消爆款" : "设为爆款",
                    mContext.getResources().getColor(R.color.white),
                    mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_16dp), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marking an item as hot asks for confirmation first; removing the hot
                            // mark sends the request at once.
                            if (!item.isRecommend) {
                                showBoomDialog("最多只能设置5个商品为直播爆款\n请确认是否需要设置", "点错了",
                                        !item.isRecommend, item.id + "", index);
                            } else {
                                BeBoom(!item.isRecommend, item.id + "", index);
                            }
                        }
                    }));
            fl.addView(flexChild(item.explainType ? "结束讲解" : "去讲解",
                    mContext.getResources().getColor(R.color.white),
                    mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_16dp),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requests the opposite of the current explain state: an item being
                            // explained is ended, and otherwise explaining starts.
                            BeAsk(!item.explainType, item.id + "", index);
                        }
                    }));
        } else {
            fl.addView(flexChild("上架",
                    mContext.getResources().getColor(R.color.white),
                    mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_16dp), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.createGood(item, index);
                        }
                    }));
        }

    }

    /**
     * Confirmation dialog for taking a good off the shelf. It is not cancelable, so it closes only
     * through one of its two text buttons.
     */
    private void showDownDialog(String content, String status1, String status2, int index) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_state, null);
        TextView cancel = customView.findViewById(R.id.tv_cancel);
        TextView finish = customView.findViewById(R.id.tv_finish);
        TextView tv_content = customView.findViewById(R.id.tv_content);

        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(Color.parseColor("#06000000"))
                .customView(customView, false)
                .cancelable(false)
                .show();
        initText(finish, "确定", status2, index, dialog);
        initText2(cancel, status1, dialog);

        tv_content.setText(content);
    }

    /**
     * Uses the same dialog layout as showDownDialog, but confirming sends the hot request with b
     * as the target state.
     */
    private void showBoomDialog(String content, String status1, boolean b, String id, int index) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_state, null);
        TextView cancel = customView.findViewById(R.id.tv_cancel);
        TextView finish = customView.findViewById(R.id.tv_finish);
        TextView tv_content = customView.findViewById(R.id.tv_content);
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(Color.parseColor("#06000000"))
                .customView(customView, false)
                .cancelable(false)
                .show();
        initText(finish, "确定", b, id, index, dialog);
        initText2(cancel, status1, dialog);

        tv_content.setText(content);
    }

    /**
     * Turns the whole confirm label into a clickable span. A click dismisses the dialog, then asks
     * the model to take down the good found at index in goodList at click time.
     */
    private void initText(TextView textView, String s, String ss, int index, MaterialDialog dialog) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                dialog.dismiss();
                model.DownGood(goodList.get(index),chatRoomId);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.tx_yellow)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
        // The TextView delivers taps to the ClickableSpan only with LinkMovementMethod set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Overload used by the hot confirm dialog: same styling, but a click dismisses the dialog and
     * then calls BeBoom with the captured state, id and index.
     */
    private void initText(TextView textView, String s, boolean b, String id, int index, MaterialDialog dialog) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                dialog.dismiss();
                BeBoom(b, id, index);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.tx_yellow)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Cancel label: grey text on white, and a click only dismisses the dialog.
     */
    private void initText2(TextView textView, String s, MaterialDialog dialog) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                dialog.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_b8)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the indicators for an in-stock row: the number only on the shelved tab, the hot icon
     * from isRecommend, and either the explain-request badge or the explaining indicator from
     * explainType.
     */
    private void goodUiChange(StoreGoodInfoCopy item, TextView number, ShadowTextView ask, LinearLayout ing, ImageView good_down, ImageView img_boom) {
        if (rb1.isChecked()) {
            number.setVisibility(View.VISIBLE);
            number.setText(item.number + "");
        } else {
            number.setVisibility(View.GONE);
        }
        img_boom.setVisibility(item.isRecommend ? View.VISIBLE : View.GONE);
        ask.setVisibility(item.explainType ? View.GONE : View.VISIBLE);
        ing.setVisibility(item.explainType ? View.VISIBLE : View.GONE);
        good_down.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a 14 sp pill button with 16 dp side padding and 6 dp vertical padding, converted to
     * pixels by AppUtils.dpToPx.
     */
    private View flexChild(String s, int color, Drawable background, View.OnClickListener listener) {
        TextView textView = new TextView(mContext);
        textView.setText(s);
        textView.setTextSize(14);
        textView.setTextColor(color);
        int start_end = AppUtils.dpToPx(mContext, 16);
        int top_bottom = AppUtils.dpToPx(mContext, 6);
        textView.setPadding(start_end, top_bottom, start_end, top_bottom);
        textView.setBackground(background);
        textView.setOnClickListener(listener);
        return textView;
    }

    /**
     * Reads the default display size in pixels through WindowManager. Display.getSize can leave
     * out some system decorations, so the result may be below the physical height.
     */
    public int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    /**
     * Sends the hot-item request for the current auction. shouldBefore is the state wanted after
     * the call, and index lets the model report back which row changed.
     */
    private void BeBoom(boolean shouldBefore, String id, int index) {
        model.beBoom(bean.auctionId + "", shouldBefore, id, chatRoomId, index);
    }

    /**
     * The same for explaining: shouldBefore true starts explaining and false ends it.
     */
    private void BeAsk(boolean shouldBefore, String id, int index) {
        model.beAsk(bean.auctionId + "", shouldBefore, id, chatRoomId, index);
    }

    /*对外接口*/
    public void toBoom(boolean isBoom, int index) {
    }

    public void changePrice(String price, int index) {
    }

    /**
     * Drops the row at index from goodList and rebinds all rows, so every later position shifts
     * down by one.
     */
    public void notifyList(int index) {
        goodList.remove(index);
        goodAdapter.notifyDataSetChanged();
    }

    public void notifyItem(TestLive beBoom, int index) {
        // Rebinds only the row at index from whatever goodList holds there; beBoom is not read.
        goodAdapter.notifyItemChanged(index);
    }

    public void notifyItem(TestLive goodList) {

    }

    public void notifyList( List<BillGood> goodList) {
        // Rebinds every row from goodList; the passed list is not read.
        goodAdapter.notifyDataSetChanged();
    }

    public void toAsk(boolean b, int index) {

    }

    /**
     * Callback for cover taps on in-stock rows; the argument is the good's introduceImg.
     */
    public interface cardClick {
        void onCardClick(String coupid);
    }


    /**
     * Fetches the whole list for the auction using the current tab (putAway) and the trimmed
     * search text. It reads the popup's views, so it works only after showGoodListDialog has
     * inflated them.
     */
    public void loadMore() {
        Api api = new Api(mContext);
        api.getFixedGoodList(bean.auctionId + "", putAway, ed_search.getText().toString().trim(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        // On a failed response the list is emptied, so rows from the other tab or
                        // from an earlier search don't stay on screen.
                        goodList.clear();
                        goodAdapter.notifyDataSetChanged();
                        sw_good.loadMoreFinish(true, false);
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        // Success replaces the list rather than appending: it is cleared before
                        // commodityList.records is added.
                        goodList.clear();
                        LiveDetail info = JsonUtil.toObject(data + "", LiveDetail.class);
                        List<StoreGoodInfoCopy> records = info.commodityList.records;
                        goodList.addAll(records);
                        goodAdapter.notifyDataSetChanged();
                        sw_good.loadMoreFinish(goodList.size() == 0, false);
                        int length = ed_search.getText().toString().trim().length();
                        // The reset icon shows only while a search term is active.
                        img_reset.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                        // Only the unfiltered shelved tab reports its total to the director
                        // activity, so the card count covers all shelved goods and not a search
                        // result.
                        if(putAway&&length<=0){
                            if(mContext instanceof DirectorLiveActivity){
                                ((DirectorLiveActivity) mContext).refreshCardNumber(info.commodityList.total);
                            }

                        }
                    }
                });


            }

            // Cancellation and errors leave the list and the footer unchanged.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Always ends with the unshelved tab showing. If the shelved tab is checked, checking rb2
     * fires its listener, which sets putAway to false and loads; otherwise the unshelved tab is
     * reloaded directly.
     */
    public void refreshList() {
        if(rb1.isChecked()){
            rb2.setChecked(true);
        }else {
            loadMore();
        }
    }

    /**
     * Closes the popup and swallows any exception, such as goodWin still being null before
     * showGoodListDialog has run.
     */
    public void hide() {
        try {
            goodWin.dissmiss();
        }catch (Exception e){

        }

    }
}
