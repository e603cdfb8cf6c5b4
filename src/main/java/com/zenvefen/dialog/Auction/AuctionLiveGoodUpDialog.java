/*
 * A popup for putting one goods item on sale in a live auction, either at a fixed price (一口价) or
 * as a bid auction with a starting price, a price step and a duration. With isCopyAndUp false it
 * reads and fills a StoreGoodInfoCopy, writes the edited values back into it and submits through
 * model.auctionUpGood. With isCopyAndUp true it prefills from an AuctionGoodDomain and submits
 * through upNowType1 or upNowType2. Use the constructor that matches the mode, call setAuctionId,
 * then showGoodListDialog. Building the window runs initUI, which binds the view fields and the
 * quality string that the submit handler later reads.
 */
package com.zenvefen.dialog.Auction;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.present.AuctionLiveModel;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.PLEditText;
import com.zenvefen.widget.RoundLinealayout;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.math.BigDecimal;

public class AuctionLiveGoodUpDialog {

    /**
     * Created only in showGoodListDialog, so it is null until then.
     */
    private BasePopupWindows goodUpWin;

    private BaseCordinActivity mContext;
    AuctionLiveModel model;

    private View atyView;

    /**
     * Set only by the store-item constructor and read only when isCopyAndUp is false; the other
     * constructor leaves it null.
     */
    private StoreGoodInfoCopy bean;

    /**
     * Set only by the auction-record constructor and read only when isCopyAndUp is true.
     */
    private AuctionGoodDomain auctionDomain;

    private RadioButton rb_type1, rb_type2;
    private LinearLayout ll_price_ykj, ll_price_qpj, ll_price_jj;
    private PLEditText ed_price, ed_price_qpj, ed_price_jj;

    private LinearLayout ll_time;
    private PLEditText ed_time;

    private PLEditText ed_name;

    private RadioGroup rg;

    private String auctionId;
    /**
     * Grade text such as "N级", written only by the radio group listener; an empty value blocks
     * submission.
     */
    private String quality;
    private boolean isCopyAndUp;

    /**
     * Passed unchanged to every model call on submit, and stays null unless set.
     */
    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public AuctionLiveGoodUpDialog() {

    }

    public AuctionLiveGoodUpDialog(BaseCordinActivity mContext, View atyView, AuctionLiveModel model, StoreGoodInfoCopy bean, int position) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.bean = bean;
        this.position = position;
    }

    public AuctionLiveGoodUpDialog(BaseCordinActivity mContext, View atyView, AuctionLiveModel model, AuctionGoodDomain auctionDomain, int position) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.auctionDomain = auctionDomain;
        this.position = position;
    }

    /**
     * Sent only with auctionUpGood in the store-item mode.
     */
    private int position;

    /**
     * The flag is stored before the window is built because convert runs initUI, which reads it to
     * choose the data source.
     */
    public void showGoodListDialog(boolean isCopyAndUp) {
        this.isCopyAndUp = isCopyAndUp;
        goodUpWin = new BasePopupWindows(mContext, R.layout.dialog_auction_live_good_option,
                atyView, false, false) {
            @Override
            public void convert(View contentView) {
                LinearLayout ll_content = contentView.findViewById(R.id.ll_content);
                initUI(contentView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                // The content block gets four fifths of the screen height, for example 2000 px
                // gives 1600 px.
                params.height = mContext.getScreenHeight(mContext) * 4 / 5;
                ll_content.setLayoutParams(params);
            }
        };
    }

    /**
     * initRadioBtn must run first: it binds rg and resets quality to "", and initGoodListWind then
     * calls setQualy, which needs rg and whose check change sets quality through that listener;
     * the reverse order would leave rg null.
     */
    private void initUI(View view) {
        initRadioBtn(view);
        initGoodListWind(view);

        LinearLayout ll_close = view.findViewById(R.id.ll_close);
        TextView option1 = view.findViewById(R.id.option1);
        RoundLinealayout rll_good_info = view.findViewById(R.id.rll_good_info);

        // In copy mode the block with the store cost and sale prices is hidden, since those prices
        // come only from the store item.
        if (isCopyAndUp) {
            rll_good_info.setVisibility(View.GONE);
        }

        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four inputs are read whatever the mode, and the checks below decide which
                // ones must be filled.
                String str_price = ed_price.getText().toString().trim();
                String str_price_qpj = ed_price_qpj.getText().toString().trim();
                String str_price_jj = ed_price_jj.getText().toString().trim();
                String str_time = ed_time.getText().toString().trim();

                // Checks run in order and stop at the first gap with a toast; only emptiness after
                // trimming is checked, not whether the text is a number.
                if (TextUtils.isEmpty(quality)) {
                    UIHelper.showCenterMsgShort("请选择成色");
                    return;
                }

                if (rb_type1.isChecked()) {
                    if (TextUtils.isEmpty(str_price)) {
                        UIHelper.showCenterMsgShort("请填写一口价");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(str_price_qpj)) {
                        UIHelper.showCenterMsgShort("请填写起拍价");
                        return;
                    }
                    if (TextUtils.isEmpty(str_price_jj)) {
                        UIHelper.showCenterMsgShort("请填写加价幅度");
                        return;
                    }
                    if (TextUtils.isEmpty(str_time)) {
                        UIHelper.showCenterMsgShort("请填写竞拍时长");
                        return;
                    }
                }


                if (isCopyAndUp) {
                    if (rb_type1.isChecked()) {
                        // In copy mode the cover image always comes from the source auction
                        // record, and the name comes from the edited field.
                        model.upNowType1(auctionId, str_price, ed_name.getText().toString().trim(), quality, auctionDomain.coverImg);
                    } else {
                        model.upNowType2(auctionId, str_price_qpj, str_price_jj, str_time, ed_name.getText().toString().trim(), quality, auctionDomain.coverImg);
                    }
                } else {
                    // Every field is copied into the store item, including those of the unselected
                    // mode, and rb_type1.isChecked() tells the model which mode applies.
                    bean.commodityPurity = quality;
                    bean.commodityName = ed_name.getText().toString().trim();
                    bean.ykj = str_price;
                    bean.qpj = str_price_qpj;
                    bean.jjfd = str_price_jj;
                    bean.jpsc = str_time;

                    model.auctionUpGood(bean, rb_type1.isChecked(), auctionId, position);
                }
            }
        });

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

    }

    //成色
    private void initRadioBtn(View view) {
        // Cleared on every build so a grade must be picked, or prefilled by setQualy, before
        // submitting.
        quality = "";
        rg = view.findViewById(R.id.rg);
        ShadowTextView tv_level_hint = view.findViewById(R.id.tv_level_hint);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each of the six buttons sets a grade string and shows its condition hint; any
                // other id leaves quality and the hint unchanged.
                switch (checkedId) {
                    case R.id.rb_1:
                        quality = "N级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("全新全套");
                        break;
                    case R.id.rb_2:
                        quality = "S级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("未使用品");
                        break;
                    case R.id.rb_3:
                        quality = "A级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("99-98新");
                        break;
                    case R.id.rb_4:
                        quality = "B级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("97-95新");
                        break;
                    case R.id.rb_5:
                        quality = "C级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("94-9新");
                        break;
                    case R.id.rb_6:
                        quality = "D级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("9新以下");
                        break;
                }
            }
        });

    }

    private void initGoodListWind(View view) {
        rb_type1 = view.findViewById(R.id.rb_type1);
        rb_type2 = view.findViewById(R.id.rb_type2);
        ll_price_ykj = view.findViewById(R.id.ll_price_ykj);
        ed_price = view.findViewById(R.id.ed_price);
        ll_price_qpj = view.findViewById(R.id.ll_price_qpj);
        ed_price_qpj = view.findViewById(R.id.ed_price_qpj);
        ll_price_jj = view.findViewById(R.id.ll_price_jj);
        ed_price_jj = view.findViewById(R.id.ed_price_jj);
        ll_time = view.findViewById(R.id.ll_time);
        ed_time = view.findViewById(R.id.ed_time);

        ImageView img_cover = view.findViewById(R.id.img_cover);
        // Checking a grade button here fires the listener from initRadioBtn, so quality starts as
        // the prefilled grade.
        setQualy(isCopyAndUp ? auctionDomain.quality : bean.commodityPurity);

        MediumBoldTextView costPrice = view.findViewById(R.id.costPrice);
        MediumBoldTextView salesPrice = view.findViewById(R.id.salesPrice);
        MediumBoldTextView peerPrice = view.findViewById(R.id.peerPrice);
        MediumBoldTextView shoppePrice = view.findViewById(R.id.shoppePrice);

        ed_name = view.findViewById(R.id.ed_name);

        if (!isCopyAndUp) {
            // BigDecimal parses the price string and intValue drops the fraction, so "1299.80"
            // shows 1299; zero or negative values show "--", and text that is not a number throws
            // NumberFormatException.
            int cost = new BigDecimal(bean.costPrice).intValue();
            costPrice.setText(cost > 0 ? cost + "" : "--");
            int sales = new BigDecimal(bean.salesPrice).intValue();
            salesPrice.setText(sales > 0 ? sales + "" : "--");
            int peer = new BigDecimal(bean.peerPrice).intValue();
            peerPrice.setText(peer > 0 ? peer + "" : "--");
            int shoppe = new BigDecimal(bean.shoppePrice).intValue();
            shoppePrice.setText(shoppe > 0 ? shoppe + "" : "--");
        }

        ed_name.setText(isCopyAndUp ? auctionDomain.prdName : bean.commodityName);
        GlideUtils.into(mContext, isCopyAndUp ? auctionDomain.coverImg : bean.coverImg, img_cover);

        // Both listeners are registered before the setChecked calls below, so those calls can
        // recolor the text and switch the visible input rows: white for the checked option, dark
        // grey otherwise.
        rb_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_type1.setTextColor(Color.parseColor("#FFFFFF"));
                    changeRb(true);
                } else {
                    rb_type1.setTextColor(Color.parseColor("#333333"));
                }

            }
        });
        rb_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Selecting the auction option shows the start price, step and duration rows
                    // and hides the fixed price row.
                    changeRb(false);
                    rb_type2.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    rb_type2.setTextColor(Color.parseColor("#333333"));

                }
            }
        });

        // The fixed price mode is the default. A CompoundButton fires its listener only when the
        // checked state changes.
        rb_type1.setChecked(true);

        if (isCopyAndUp) {
            String buyWay = auctionDomain.buyWay; //DARK_AUCTION 暗拍
            ll_price_ykj = view.findViewById(R.id.ll_price_ykj);
            ed_price = view.findViewById(R.id.ed_price);
            ll_price_qpj = view.findViewById(R.id.ll_price_qpj);
            ed_price_qpj = view.findViewById(R.id.ed_price_qpj);
            ll_price_jj = view.findViewById(R.id.ll_price_jj);
            ed_price_jj = view.findViewById(R.id.ed_price_jj);

            ll_time = view.findViewById(R.id.ll_time);
            ed_time = view.findViewById(R.id.ed_time);

            // A DARK_AUCTION record is prefilled as a bid auction, with each value cut to a whole
            // number, for example a start price of 150.5 becomes "150"; any other buyWay is
            // prefilled as a fixed price taken from startPrice.
            if (buyWay.equalsIgnoreCase("DARK_AUCTION")) {
                rb_type2.setChecked(true);
                ed_price_qpj.setText(new BigDecimal(auctionDomain.startPrice + "").intValue() + "");
                ed_price_jj.setText(new BigDecimal(auctionDomain.markupPrice + "").intValue() + "");
                ed_time.setText(new BigDecimal(auctionDomain.auctionTime).intValue() + "");
            } else {
                rb_type1.setChecked(true);
                ed_price.setText(new BigDecimal(auctionDomain.startPrice).intValue() + "");
            }
        }
    }

    /**
     * Maps each grade to a child index of rg, from N at 0 to D at 5, so the first six children
     * must be RadioButtons in that order; an unknown grade checks nothing, and a null one throws
     * NullPointerException from the string switch.
     */
    private void setQualy(String quality) {
        switch (quality) {
            case "N级":
                ((RadioButton) rg.getChildAt(0)).setChecked(true);
                break;
            case "S级":
                ((RadioButton) rg.getChildAt(1)).setChecked(true);
                break;
            case "A级":
                ((RadioButton) rg.getChildAt(2)).setChecked(true);
                break;
            case "B级":
                ((RadioButton) rg.getChildAt(3)).setChecked(true);
                break;
            case "C级":
                ((RadioButton) rg.getChildAt(4)).setChecked(true);
                break;
            case "D级":
                ((RadioButton) rg.getChildAt(5)).setChecked(true);
                break;
        }
    }

    //一口价， 竞拍
    private void changeRb(boolean isSelt) {
        // true shows only the fixed price row and false only the three auction rows. Both the
        // containers and their edit fields are toggled.
        ll_price_ykj.setVisibility(isSelt ? View.VISIBLE : View.GONE);
        ll_price_qpj.setVisibility(isSelt ? View.GONE : View.VISIBLE);
        ll_price_jj.setVisibility(isSelt ? View.GONE : View.VISIBLE);
        ll_time.setVisibility(isSelt ? View.GONE : View.VISIBLE);

        ed_price.setVisibility(isSelt ? View.VISIBLE : View.GONE);
        ed_price_qpj.setVisibility(isSelt ? View.GONE : View.VISIBLE);
        ed_price_jj.setVisibility(isSelt ? View.GONE : View.VISIBLE);
        ed_time.setVisibility(isSelt ? View.GONE : View.VISIBLE);

    }

    /**
     * Any exception from dismissing is ignored, so calling this before showGoodListDialog, while
     * goodUpWin is still null, has no visible effect.
     */
    public void hide() {
        try {
            goodUpWin.dissmiss();
        } catch (Exception e) {
        }
    }

}
