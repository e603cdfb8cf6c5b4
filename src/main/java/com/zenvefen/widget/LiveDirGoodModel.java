/*
 * A FrameLayout that shows one live-room goods card at a time: an auction card (cover, name,
 * quality info, integer price, optional countdown and a row of action buttons) or a fixed-price
 * card (cover, name, number, price and an ask button). Each init method first switches which card
 * is visible and then fills it from a domain bean. Button clicks hand the bound bean to
 * AuctionOptionCallBack, or, in the market variants, to a listener passed in. A CountDownTimer
 * rewrites the time text every 100 ms, and callers must call onDestory to cancel it when the view
 * goes away.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.AppUtils;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LiveDirGoodModel extends FrameLayout {

    /**
     * Set from getContext() in initView and later used by flexChild to build button views.
     */
    private Context mContext;

    private LinearLayout auctionGood;
    private RoundLinealayout fixedGood;

    private RoundedImageView auction_image;
    private TextView auction_index;
    private MediumBoldTextView auction_name;
    private GoodInfoView auction_good_info;
    private TextView hint1;
    private MediumBoldTextView price;
    private View line;
    private LinearLayout auctionTime;
    private MediumBoldTextView time;
    private FlexboxLayout flex;


    private RoundedImageView fixed_image;
    private TextView fixed_index;
    private LinearLayout fixed_ing;
    private MediumBoldTextView fixed_name;
    private GoodInfoView fixed_good_info;
    private TextView fixed_good_price;
    private TextView fixed_ask;


    public LiveDirGoodModel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveDirGoodModel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveDirGoodModel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Read when a button is clicked, not when it is bound, so it may be set before or after an
     * init call; while it is null, clicks do nothing.
     */
    private AuctionOptionCallBack sendCallBack;

    public void setSendCallBack(AuctionOptionCallBack sendCallBack) {
        this.sendCallBack = sendCallBack;
    }


    private void initView(Context context) {
        mContext = getContext();
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the returned view is this and every lookup below searches the whole card layout.
        View view = LayoutInflater.from(context).inflate(R.layout.live_dir_good, this);
        auctionGood = view.findViewById(R.id.auctionGood);
        fixedGood = view.findViewById(R.id.fixedGood);


        auction_image = view.findViewById(R.id.img_cover);
        auction_index = view.findViewById(R.id.index);
        auction_name = view.findViewById(R.id.name);
        auction_good_info = view.findViewById(R.id.goodInfo);
        hint1 = view.findViewById(R.id.hint1);
        price = view.findViewById(R.id.price);
        line = view.findViewById(R.id.line);
        auctionTime = view.findViewById(R.id.ll_time);
        time = view.findViewById(R.id.time);
        flex = view.findViewById(R.id.flex);


        fixed_image = view.findViewById(R.id.fixed_image);
        fixed_index = view.findViewById(R.id.fixed_index);
        fixed_ing = view.findViewById(R.id.fixed_ing);
        fixed_name = view.findViewById(R.id.fixed_name);
        fixed_good_info = view.findViewById(R.id.fixed_good_info);
        fixed_good_price = view.findViewById(R.id.fixed_good_price);
        fixed_ask = view.findViewById(R.id.fixed_ask);

    }


    public void setAuctionImageClick(OnClickListener listener) {
        auction_image.setOnClickListener(listener);
    }

    public void setFixedImageClick(OnClickListener listener) {
        fixed_image.setOnClickListener(listener);
    }

    /**
     * The divider and time row appear only for the auction mode; the button row is rebuilt each
     * time to match the mode.
     */
    private void auctionBaseUi(boolean isAuction, AuctionGoodDomain domain) {
        line.setVisibility(isAuction ? VISIBLE : GONE);
        auctionTime.setVisibility(isAuction ? VISIBLE : GONE);
        initFlex(isAuction, domain);
    }

    private void initFlex(boolean isAuction, AuctionGoodDomain bean) {
        // Clearing first keeps repeated binds from stacking buttons. Non-auction mode adds three
        // buttons, which map to onDownGood, onSend and onChangePrice; auction mode adds only the
        // onDownGood button. Each click listener captures bean, so a click reports the domain that
        // was bound when the button was made.
        flex.removeAllViews();
        if (!isAuction) {
            flex.addView(flexChild("流拍", mContext.getResources().getColor(R.color.tx_33), mContext.getResources().getDrawable(R.drawable.shape_ed_16), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendCallBack != null) sendCallBack.onDownGood(bean);
                }
            }));
            flex.addView(flexChild("传送", mContext.getResources().getColor(R.color.tx_33), mContext.getResources().getDrawable(R.drawable.shape_ed_16), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendCallBack != null) sendCallBack.onSend(bean);
                }
            }));
            flex.addView(flexChild("改价", mContext.getResources().getColor(R.color.white), mContext.getResources().getDrawable(R.drawable.shape_markt_gradent_red_16dp), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendCallBack != null) sendCallBack.onChangePrice(bean);
                }
            }));
        } else {
            flex.addView(flexChild("流拍", mContext.getResources().getColor(R.color.tx_33), mContext.getResources().getDrawable(R.drawable.shape_ed_16), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendCallBack != null) sendCallBack.onDownGood(bean);
                }
            }));
        }
    }

    /**
     * Text size 14 is in sp, the default unit of setTextSize; the padding is 16 dp on the sides
     * and 6 dp on the top and bottom, converted to pixels.
     */
    private View flexChild(String msg, int color, Drawable bg, OnClickListener l) {
        TextView textView = new TextView(mContext);
        textView.setText(msg);
        textView.setTextSize(14);
        textView.setTextColor(color);
        int padding = AppUtils.dpToPx(mContext, 16);
        int paddingVer = AppUtils.dpToPx(mContext, 6);
        textView.setPadding(padding, paddingVer, padding, paddingVer);
        textView.setBackground(bg);
        textView.setOnClickListener(l);
        return textView;
    }


    ////////////////////////////////////////计时器↓↓↓↓///////////////////////////////////////////////

    public static class myCountTimer extends CountDownTimer {

        /**
         * Stays null when the two-argument constructor is used, so only the four-argument form
         * gives onTick a view to write to.
         */
        private MediumBoldTextView tv_auction_time;

        //毫秒为单位
        public myCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        public myCountTimer(long millisInFuture, long countDownInterval, boolean isRand, MediumBoldTextView tv) {
            super(millisInFuture, countDownInterval);
            tv_auction_time = tv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown in seconds with one decimal, rounded half-up. For
            // example, 12345 ms gives 12.345, which rounds to 12.3. Then d is "12.3", s1 is "12."
            // and s2 is "3", and s1 + s2 joins back to "12.3".
            BigDecimal b = new BigDecimal(millisUntilFinished);
            BigDecimal b2 = new BigDecimal(1000);

            BigDecimal b3 = b.divide(b2, 1, RoundingMode.HALF_UP);

            String d = b3.toString();

            String s1 = d.substring(0, d.length() - 1);
            String s2 = d.substring(d.length() - 1);

            try {
                initText(tv_auction_time, s1 + s2, "秒");
            } catch (Exception e) {
                // If building the styled text fails, the plain seconds string is shown without the
                // unit.
                tv_auction_time.setText(d);
            }

        }

        /**
         * The number gets an 18 dp size and the suffix a 12 dp size. Both sizes are dip because
         * the second AbsoluteSizeSpan argument is true.
         */
        private void initText(TextView view, String s1, String s2) {
            SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
            builder.setSpan(span, 0, s1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(12, true);
            builder.setSpan(span2, s1.length(), s1.length() + s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(builder);
        }

        @Override
        public void onFinish() {
        }
    }


    private myCountTimer timer;

    public void auctionTimer(long time) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // time is in milliseconds and the tick interval is 100 ms. The earlier timer is cancelled
        // first, so only one timer writes to the time view at a time.
        timer = new myCountTimer(time, 100, false, this.time);
        timer.start();
    }


    /**
     * Must be called when the card is discarded; otherwise the running timer keeps ticking into
     * the view.
     */
    public void onDestory() {
        stopCountDown();
    }

    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    ////////////////////////////////////////计时器↑↑↑↑///////////////////////////////////////////////


    public void showNone() {
        auctionGood.setVisibility(GONE);
        fixedGood.setVisibility(GONE);
    }

    public void showAuctionGood() {
        auctionGood.setVisibility(VISIBLE);
        fixedGood.setVisibility(GONE);
    }

    public void showFixedGood() {
        auctionGood.setVisibility(GONE);
        fixedGood.setVisibility(VISIBLE);
    }


    public void initFixedGood(StoreGoodInfoCopy bean) {
        showFixedGood();

        GlideUtils.into(getContext(), bean.coverImg, fixed_image);

        fixed_name.setText(bean.commodityName);

        fixed_good_info.setInfo(bean.commodityPurity);

        fixed_index.setText(bean.number + "");

        // The price string from UIHelper is shown as is, with no integer truncation, unlike the
        // auction card.
        String price = UIHelper.getPrice(bean.auctionGoodsState, bean.livePrice, bean.strtPrice + "");

        fixed_good_price.setText("¥  " + price);

        fixed_ask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendCallBack != null) sendCallBack.onEndAsk(bean);
            }
        });
    }

    public void initPushFixedGood(StoreGoodInfoCopy bean) {
        showFixedGood();

        GlideUtils.into(getContext(), bean.coverImg, fixed_image);

        fixed_name.setText(bean.commodityName);

        fixed_good_info.setInfo(bean.commodityPurity);

        fixed_index.setText(bean.number + "");

        String price = UIHelper.getPrice(bean.auctionGoodsState, bean.livePrice, bean.strtPrice + "");

        fixed_good_price.setText("¥  " + price);
        // Hiding the ask button is the only difference from initFixedGood. No method here sets it
        // back to VISIBLE, so it stays hidden on later binds of this view.
        fixed_ask.setVisibility(GONE);
    }

    public void initMarketGood(StoreGoodInfoCopy bean, LiveDirBottomOption.onMarketOption listener) {
        showFixedGood();

        // The recoloured strip and, just below, the blue ask background stay on this view after
        // later fixed-card binds, because initFixedGood does not reset them.
        fixed_ing.setBackgroundColor(Color.parseColor("#CC4F92F0"));
        fixed_ask.setBackground(getResources().getDrawable(R.drawable.shape_markt_gradent_blue_16dp));

        GlideUtils.into(getContext(), bean.coverImg, fixed_image);

        fixed_name.setText(bean.commodityName);

        fixed_good_info.setInfo(bean.commodityPurity);

        String price = UIHelper.getPrice(bean.auctionGoodsState, bean.livePrice, bean.strtPrice + "");

        fixed_good_price.setText("¥  " + price);

        fixed_index.setVisibility(VISIBLE);
        fixed_index.setText(bean.number + "");

        // Clicks go to the listener captured at bind time instead of sendCallBack; a null listener
        // makes the button do nothing.
        fixed_ask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onEndAsk(bean);
            }
        });
    }

    public void initPushMarketGood(StoreGoodInfoCopy bean, LiveDirBottomOption.onMarketOption listener) {
        showFixedGood();

        fixed_ing.setBackgroundColor(Color.parseColor("#CC4F92F0"));

        fixed_ask.setVisibility(GONE);

        GlideUtils.into(getContext(), bean.coverImg, fixed_image);

        fixed_name.setText(bean.commodityName);

        fixed_good_info.setInfo(bean.commodityPurity);

        String price = UIHelper.getPrice(bean.auctionGoodsState, bean.livePrice, bean.strtPrice + "");

        fixed_good_price.setText("¥  " + price);

        fixed_index.setVisibility(VISIBLE);
        fixed_index.setText(bean.number + "");

    }

    public void initAuctionGood(AuctionGoodDomain domain) {
        showAuctionGood();

        if ("DARK_AUCTION".equalsIgnoreCase(domain.buyWay)) {
            hint1.setText("起拍价");
            auctionBaseUi(true, domain);
            // The remaining time is parsed as a decimal and truncated to whole milliseconds, so
            // "5000.7" starts a 5000 ms countdown; a non-numeric value throws
            // NumberFormatException. Non-auction binds start no timer and do not cancel a running
            // one.
            auctionTimer(new BigDecimal(domain.auctionSpLusTime).longValue());
        } else {
            hint1.setText("一口价");
            auctionBaseUi(false, domain);
        }

        GlideUtils.into(getContext(), domain.coverImg, auction_image);
        auction_name.setText(domain.prdName);
        auction_good_info.setInfo(domain.quality);

        String price = UIHelper.getPrice(domain.auctionGoodsState, domain.livePrice, domain.startPrice + "");

        // intValue drops the fraction, so a price of "199.99" is shown as ¥199.
        this.price.setText("¥" + new BigDecimal(price).intValue());

    }

    public void initPushAuctionGood(AuctionGoodDomain domain) {
        showAuctionGood();

        if ("DARK_AUCTION".equalsIgnoreCase(domain.buyWay)) {
            hint1.setText("起拍价");
            auctionBaseUi(true, domain);
            auctionTimer(new BigDecimal(domain.auctionSpLusTime).longValue());
        } else {
            hint1.setText("一口价");
            auctionBaseUi(false, domain);
        }

        GlideUtils.into(getContext(), domain.coverImg, auction_image);
        auction_name.setText(domain.prdName);
        auction_good_info.setInfo(domain.quality);

        String price = UIHelper.getPrice(domain.auctionGoodsState, domain.livePrice, domain.startPrice + "");

        this.price.setText("¥" + new BigDecimal(price).intValue());

        // Runs after auctionBaseUi has built the buttons, so this variant shows no action buttons,
        // while the divider and time row still follow the mode.
        flex.removeAllViews();
    }


    public void upDataAuctionPrice(String price) {
        // Uses the same truncation as the bind methods: "350.5" shows as ¥350.
        this.price.setText("¥" + new BigDecimal(price).intValue());
    }

    public void upDataAuctionTime(String time) {
        // Restarts the countdown from the new remaining time, cancelling any running timer first.
        auctionTimer(new BigDecimal(time).longValue());
    }


    /**
     * The first three methods come from the auction card's buttons; onEndAsk comes from the fixed
     * card's ask button.
     */
    public interface AuctionOptionCallBack {

        void onDownGood(AuctionGoodDomain bean);

        void onChangePrice(AuctionGoodDomain bean);

        void onSend(AuctionGoodDomain bean);

        void onEndAsk(StoreGoodInfoCopy fIXED);
    }

}
