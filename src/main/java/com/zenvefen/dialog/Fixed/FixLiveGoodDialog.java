/*
 * Bottom-sheet form for putting a goods item into a live room, either a new store item (bean) or
 * an item being listed again (goodDomain), chosen by the isReUpGood flag. showGoodOptionDialog
 * fills in the cover, name and quality grade, and for new items four reference prices, then shows
 * a sheet that cannot be cancelled. The grade radio buttons keep the quality field in sync. The
 * confirm button checks that a price was entered and hands the data with chatRoomId to the model's
 * SaveGood or reUpGood. The flag must match the constructor used, since each path reads only one
 * of bean or goodDomain.
 */
package com.zenvefen.dialog.Fixed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.zenvefen.present.FixedLiveDialogModel;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RadioGroupEx;
import com.zenvefen.widget.RoundLinealayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.math.BigDecimal;

/**
 * 固定主播 直播间商品 新增和编辑
 */
public class FixLiveGoodDialog {
    /**
     * Rebuilt on every showGoodOptionDialog call; hide() dismisses it.
     */
    public BottomSheetDialog goodDialog;
    private BaseCordinActivity mContext;
    private View atyView;
    private LinearLayout ll_close;
    private RadioGroupEx rg;
    private EditText ed_price, ed_name;
    private TextView option1;
    private ShadowTextView tv_level_hint;
    private RoundedImageView img_cover;

    private StoreGoodInfoCopy bean;
    /**
     * quality is the grade string sent to the model; it is seeded from the item and then changed
     * by the radio listener.
     */
    private String quality, chatRoomId;
    private int index;
    private AuctionGoodDomain goodDomain;
    private boolean isReUpGood;
    FixedLiveDialogModel model;

    public FixLiveGoodDialog() {
    }

    /**
     * For a new store item: goodDomain stays null, so the dialog must be shown with isReUpGood
     * false.
     */
    public FixLiveGoodDialog(BaseCordinActivity mContext, View atyView, StoreGoodInfoCopy bean, String chatRoomId, int index, FixedLiveDialogModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.bean = bean;
        this.chatRoomId = chatRoomId;
        this.model = model;
        this.index = index;
    }

    /**
     * For re-listing an item: bean stays null, so the dialog must be shown with isReUpGood true.
     */
    public FixLiveGoodDialog(BaseCordinActivity mContext, View atyView, AuctionGoodDomain goodDomain, String chatRoomId, int index, FixedLiveDialogModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.goodDomain = goodDomain;
        this.chatRoomId = chatRoomId;
        this.model = model;
        this.index = index;
    }

    public void showGoodOptionDialog(boolean isReUpGood) {
        this.isReUpGood = isReUpGood;
        goodDialog = new BottomSheetDialog(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_fixed_live_good_option, null);
        img_cover = view.findViewById(R.id.img_cover);
        ll_close = (LinearLayout) view.findViewById(R.id.ll_close);
        rg = (RadioGroupEx) view.findViewById(R.id.rg);
        tv_level_hint = (ShadowTextView) view.findViewById(R.id.tv_level_hint);
        option1 = view.findViewById(R.id.option1);
        ed_name = view.findViewById(R.id.ed_name);
        ed_price = view.findViewById(R.id.ed_price);
        RoundLinealayout rll_price = view.findViewById(R.id.rll_price);
        initClick();
        MediumBoldTextView costPrice = view.findViewById(R.id.costPrice);
        MediumBoldTextView salesPrice = view.findViewById(R.id.salesPrice);
        MediumBoldTextView peerPrice = view.findViewById(R.id.peerPrice);
        MediumBoldTextView shoppePrice = view.findViewById(R.id.shoppePrice);
        ImageView img_cover = view.findViewById(R.id.img_cover);
        if (!isReUpGood) {
            // intValue drops any fraction, e.g. 1299.8 shows 1299; a value of 0 or below shows
            // "--". The same rule applies to all four prices.
            int cost = new BigDecimal(bean.costPrice).intValue();
            costPrice.setText(cost > 0 ? cost + "" : "--");
            int sale = new BigDecimal(bean.salesPrice).intValue();
            salesPrice.setText(sale > 0 ? sale + "" : "--");
            int peer = new BigDecimal(bean.peerPrice).intValue();
            peerPrice.setText(peer > 0 ? peer + "" : "--");
            int shoppe = new BigDecimal(bean.shoppePrice).intValue();
            shoppePrice.setText(shoppe > 0 ? shoppe + "" : "--");
        } else {
            // For re-listing, the reference prices are not shown and their row is removed from the
            // layout.
            rll_price.setVisibility(View.GONE);
        }
        // The grade source follows the flag: goodDomain.quality when re-listing,
        // bean.commodityPurity otherwise.
        setQualy(isReUpGood ? goodDomain.quality : bean.commodityPurity);
        if (!isReUpGood) {
            GlideUtils.into(mContext, bean.coverImg, img_cover);
            quality = bean.commodityPurity;
            ed_name.setText(bean.commodityName);
        } else {
            GlideUtils.into(mContext, goodDomain.coverImg, img_cover);
            quality = goodDomain.quality;
            ed_name.setText(goodDomain.prdName);
        }
        goodDialog.setContentView(view);
        // Back press and outside touches do not close the sheet; only ll_close or hide() dismiss
        // it.
        goodDialog.setCancelable(false);
        goodDialog.show();
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each grade button sets quality and shows its hint text; an id not listed leaves
                // quality unchanged.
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

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodDialog.dismiss();
            }
        });

        // The click goes through UIHelper.preventRepeatedClick. Only the price is required, and it
        // is passed on as text. The name may be empty. Confirming does not dismiss the sheet;
        // hide() exists for that.
        UIHelper.preventRepeatedClick(option1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = ed_price.getText().toString().trim();
                String name = ed_name.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    UIHelper.showCenterMsgShort("请填写价格");
                    return;
                }
                if (isReUpGood) {
                    // auctionId is turned into a string, and the cover sent is goodDomain's own
                    // cover image.
                    model.reUpGood(goodDomain.auctionId + "", price, name, quality, goodDomain.coverImg, chatRoomId);
                } else {
                    // The whole bean is passed along, with the edited price, the current grade and
                    // the trimmed name.
                    model.SaveGood(bean, price, quality, ed_name.getText().toString().trim(), chatRoomId);
                }
            }
        });
    }

    //关闭弹窗，忽略异常
    public void hide() {
        // Any exception from dismiss is ignored, including the NullPointerException raised when
        // hide runs before the sheet was ever shown.
        try {
            goodDialog.dismiss();
        } catch (Exception e) {
        }
    }

    //设置档次
    private void setQualy(String option1) {
        // option1 must be non-null, since a switch on a null String throws; the six grades map to
        // the first six children of rg in order, e.g. "B级" checks child 3. Checking a button fires
        // the listener from initClick, and an unknown grade leaves nothing checked.
        switch (option1) {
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
}
