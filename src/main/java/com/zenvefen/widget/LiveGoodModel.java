/*
 * Drives one card for a live-stream good, which shows one of three sections: an auction section
 * (in either skill or bid mode), a fixed-price good card, or an ask panel. In bid mode the card
 * keeps a minimum price and a step in minPrice and range. The user opens a bid panel, moves the
 * bid up or down by the step, and submits or cancels through the onBidPrice listener; the open
 * action and the hold-to-get gesture first pass through the activity's permission check. One
 * shared timer field runs either the skill countdown or the auction countdown, and starting either
 * one cancels the other. Hosts call setAty, setOnBidPrice and setHopeToUp to wire the controls,
 * and onDestory to stop the countdown.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.dialog.CountDownDiaLog;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

import pl.droidsonroids.gif.GifImageView;

public class LiveGoodModel extends FrameLayout{

    private TextView goodModel_tag;
    private RoundedImageView goodModel_img;
    public ImageView goodModel_get;
    private LinearLayout goodModel_skill_time;
    private TextView skill_timeCount;
    private LinearLayout goodModel_auction_bit;
    private GifImageView goodModel_cz_gif;
    private LinearLayout goodModel_auction_bit_now;
    private ShadowTextView goodModel_bit_cancel;
    private ShadowTextView goodModel_bit_ok;
    private TextView goodModel_name;
    private GoodInfoView goodInfoView;
    private LinearLayout goodModel_auction_option;
    private ImageView goodModel_del;
    private ImageView goodModel_add;
    private MediumBoldTextView goodModel_auction_price;
    private MediumBoldTextView goodModel_price;
    private LinearLayout goodModel_auction_time;
    private MediumBoldTextView auction_timeCount;
    private TextView goodModel_way;
    public ImageView img_xd;

    /**
     * Shared by skillTimer and auctionTimer, so at most one countdown runs at a time;
     * stopCountDown and both starters cancel it before replacing it.
     */
    private myCountTimer timer;

    /**
     * Set by showAuctionGoodModel before buyWay runs, because optionBackGround reads this field
     * rather than a parameter to pick the gradient.
     */
    private boolean isSkill;
    private FrameLayout goodModel_option;
    private RoundLinealayout rll_ask;
    private RelativeLayout rl_ask;
    private FrameLayout ll_auction;
    private RoundLinealayout rll_fixed;
    private ShadowTextView option;
    private TextView goodModel_hint;
    public RoundedImageView img_fixed_cover;
    private MediumBoldTextView tv_fixed_name;
    private GoodInfoView fixed_good_info;
    private MediumBoldTextView fixed_good_price;
    private TextView good_index;
    private GifImageView goodModel_gif;
    /**
     * Receives bid submissions and cancellations from the bid panel; while null, the submit and
     * cancel buttons only close the panel.
     */
    private onBidPrice onBidPrice;
    /**
     * Passed back unchanged as the second argument of onBid, so it must be set through
     * setOnBidPrice before a bid is submitted.
     */
    private String auctionId;
    /**
     * When null, the hold-to-get gesture is not consumed and the open-bid button does nothing,
     * since both need its permission check.
     */
    private WatchLiveListActivity aty;
    private HopeToUp hopeToUp;

    /**
     * Lowest bid allowed; the decrement button never writes a value below it, and the panel opens
     * at minPrice + range. Defaults give 100 and an opening bid of 150.
     */
    private int minPrice = 100;
    /**
     * Step added or removed per tap of the add and del buttons, and added to minPrice for the
     * opening bid.
     */
    private int range = 50;

    public LiveGoodModel(Context context) {
        super(context);
        initView(context);
    }


    public LiveGoodModel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveGoodModel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void setAty(WatchLiveListActivity aty){
        this.aty = aty;
    }
    public void setHopeToUp(HopeToUp hopeToUp){
        this.hopeToUp = hopeToUp;
    }
    /**
     * Turns goodModel_get into a press-and-hold control. Each touch event first goes through the
     * activity's permission check, and the branch runs only when that check reports success. On
     * press it locks the view pager and pull-to-refresh so they cannot take the gesture, then
     * starts the dialog's progress for auctionId. Release or cancel unlocks both and stops the
     * progress.
     */
    public void initGoodTouch(String auctionId, CountDownDiaLog countdiaLog, Handler mhandler, VerticalLiveViewPager viewPager, SmartRefreshLayout refreshLayout){
        goodModel_get.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(aty!=null){
                    aty.Permission(UserPermission.BUYOPTION, new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    viewPager.setEnableScroll(false);
                                    refreshLayout.setEnableRefresh(false);
                                    countdiaLog.showProgress();
                                    countdiaLog.startProgress(auctionId,mhandler);
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    viewPager.setEnableScroll(true);
                                    refreshLayout.setEnableRefresh(true);
                                    countdiaLog.stopProgress(mhandler);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onPermisionUnGet() {

                        }
                    });
                    // Returning true claims the whole gesture, so later MOVE, UP and CANCEL events
                    // keep arriving here; false means this view receives none of them.
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    public void setAuctionGoodImgClick(OnClickListener onClickListener){
        goodModel_img.setOnClickListener(onClickListener);
    }

    public void setFixedGoodImgClick(OnClickListener onClickListener){
        img_fixed_cover.setOnClickListener(onClickListener);
    }

    /**
     * The string is parsed with BigDecimal and cut to whole milliseconds by longValue, so "3000.7"
     * restarts the auction countdown at 3000 ms. Text that is not numeric throws
     * NumberFormatException.
     */
    public void upDataAuctionTime(String time){
        BigDecimal bigDecimal = new BigDecimal(time);
        long times = bigDecimal.longValue();
        auctionTimer(times);
    }

    public void setOnBidPrice(onBidPrice onBidPrice,String auctionId){
        this.onBidPrice = onBidPrice;
        this.auctionId = auctionId;
    }

    public myCountTimer getTimer() {
        return timer;
    }

    public void setTimer(myCountTimer timer) {
        this.timer = timer;
    }

    /**
     * Inflates live_good into this frame, caches every child view, and wires the click handlers
     * that move the card between its normal and bid-panel states.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.live_good,this);
        goodModel_tag = view.findViewById(R.id.goodModel_tag);
        goodModel_img = view.findViewById(R.id.goodModel_img);
        goodModel_get = view.findViewById(R.id.goodModel_get);
        goodModel_skill_time = view.findViewById(R.id.goodModel_skill_time);
        skill_timeCount = view.findViewById(R.id.skill_timeCount);
        goodModel_auction_bit = view.findViewById(R.id.goodModel_auction_bit);
        goodModel_cz_gif = view.findViewById(R.id.goodModel_cz_gif);
        goodModel_auction_bit_now = view.findViewById(R.id.goodModel_auction_bit_now);
        goodModel_bit_ok = view.findViewById(R.id.goodModel_bit_ok);
        goodModel_bit_cancel = view.findViewById(R.id.goodModel_bit_cancel);
        goodModel_name = view.findViewById(R.id.goodModel_name);
        goodInfoView = view.findViewById(R.id.goodInfoView);
        goodModel_auction_option = view.findViewById(R.id.goodModel_auction_option);
        goodModel_del = view.findViewById(R.id.goodModel_del);
        goodModel_add = view.findViewById(R.id.goodModel_add);
        goodModel_auction_price = view.findViewById(R.id.goodModel_auction_price);
        goodModel_price = view.findViewById(R.id.goodModel_price);
        goodModel_auction_time = view.findViewById(R.id.goodModel_auction_time);
        auction_timeCount = view.findViewById(R.id.auction_timeCount);
        goodModel_way = view.findViewById(R.id.goodModel_way);
        goodModel_option = view.findViewById(R.id.goodModel_option);
        rll_ask = view.findViewById(R.id.rll_ask);
        rl_ask = view.findViewById(R.id.rl_ask);
        ll_auction = view.findViewById(R.id.ll_auction);
        rll_fixed = view.findViewById(R.id.rll_fixed);
        option = view.findViewById(R.id.option);
        goodModel_hint = view.findViewById(R.id.goodModel_hint);
        img_fixed_cover = view.findViewById(R.id.img_fixed_cover);
        tv_fixed_name = view.findViewById(R.id.tv_fixed_name);
        fixed_good_info = view.findViewById(R.id.fixed_good_info);
        fixed_good_price = view.findViewById(R.id.fixed_good_price);
        good_index = view.findViewById(R.id.good_index);
        goodModel_gif = view.findViewById(R.id.goodModel_gif);
        img_xd = view.findViewById(R.id.img_xd);

        // Opening the bid panel requires the buy permission; on success CancelBit(false) swaps the
        // info view for the price stepper.
        UIHelper.preventRepeatedClick(goodModel_auction_bit, 500,new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(aty!=null){
                    aty.Permission(UserPermission.BUYOPTION, new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            CancelBit(false);
                        }

                        @Override
                        public void onPermisionUnGet() {

                        }
                    });
                }
            }
        });

        // Submits the price currently shown in the stepper, not minPrice, then closes the panel
        // whether or not a listener is set.
        UIHelper.preventRepeatedClick(goodModel_auction_bit_now, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onBidPrice!=null) {
                    int myPrice = getMyPrice();
                    onBidPrice.onBid("" + myPrice,auctionId);
                }
                CancelBit(true);
            }
        });

        // Adds one step to the displayed price. For example, 150 with range 50 becomes 200, which
        // is above minPrice 100, so the decrement button is enabled again.
        UIHelper.preventRepeatedClick(goodModel_add, 200, new OnClickListener() {
            @Override
            public void onClick(View view) {
                int myPrice = getMyPrice();
                int futurePrice = myPrice + range;
                optionAddPrice(futurePrice);
            }
        });

        // Removes one step. For example, 150 becomes 100, which equals minPrice, so the text
        // updates and del is disabled. From 100 the result would be 50, so the text stays at 100.
        UIHelper.preventRepeatedClick(goodModel_del, 200, new OnClickListener() {
            @Override
            public void onClick(View view) {
                int myPrice = getMyPrice();
                int futurePrice = myPrice - range;
                optionDelPrice(futurePrice);
            }
        });

        UIHelper.preventRepeatedClick(goodModel_bit_cancel, 200, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onBidPrice!=null)
                    onBidPrice.onCancelBid();
                CancelBit(true);
            }
        });

        // After notifying the listener, the button turns itself off so that one card sends at most
        // one request until initOption re-enables it.
        UIHelper.preventRepeatedClick(option, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hopeToUp!=null){
                    hopeToUp.Hope2Up();
                }
                disAbleOption();
            }
        });
    }

    public void initOption(){
        option.setEnabled(true);
        option.setText("催上架");
    }
    public void disAbleOption(){
        option.setEnabled(false);
        option.setText("等待上架");
    }

    /**
     * Shows the opening bid (minPrice + range) in the stepper and the current minimum as the price
     * label. With 100 and 50 this gives "150" and "¥100".
     */
    private void initPrice(){
        goodModel_auction_price.setText(""+(minPrice+range));
        goodModel_price.setText("¥"+minPrice);
    }

    /**
     * Reads the bid back from the stepper's text, so the text must hold a plain number. Anything
     * else throws NumberFormatException, and a fractional value is truncated by intValue.
     */
    private int getMyPrice(){
        String countText = goodModel_auction_price.getText().toString().trim();
        BigDecimal bigDecimal = new BigDecimal(countText);
        return bigDecimal.intValue();
    }

    /**
     * An increase is always written to the text. The check runs only so that the decrement button
     * is enabled again once the price is above minPrice.
     */
    private void optionAddPrice(int futurePrice){
        int myPrice = minPrice;
        goodModel_auction_price.setText(""+futurePrice);
        checkEnableOption(futurePrice,myPrice);
    }
    /**
     * A decrease is written only when it stays at or above minPrice. Otherwise the old text
     * remains, and the check disables the decrement button.
     */
    private void optionDelPrice(int futurePrice){
        int myPrice = minPrice;
        if(futurePrice>=myPrice){
            goodModel_auction_price.setText(""+futurePrice);
        }
        checkEnableOption(futurePrice,myPrice);
    }

    /**
     * The decrement button is enabled only while the new price is strictly above the minimum, so
     * it turns off exactly at minPrice.
     */
    private void checkEnableOption(int futurePrice,int myPrice){
        if(futurePrice<=myPrice){
            goodModel_del.setEnabled(false);
        }else{
            goodModel_del.setEnabled(true);
        }
    }

    /**
     * Shows the tag in one of two states: true selects the first label with the ff6c42 background,
     * and false selects the second label with the fd932d background.
     */
    public void updataTag(boolean isB) {
        goodModel_tag.setVisibility(VISIBLE);
        if (isB) {
            goodModel_tag.setText("落后");
            goodModel_tag.setBackground(getResources().getDrawable(
                    R.drawable.shape_ff6c42_25dp));
        } else {
            goodModel_tag.setText("领先");
            goodModel_tag.setBackground(getResources().getDrawable(
                    R.drawable.shape_fd932d_25dp));
        }
    }


    /**
     * INVISIBLE keeps the tag's layout space, while resetLhState uses GONE and lets the layout
     * collapse.
     */
    public void hideTag(){
        goodModel_tag.setVisibility(INVISIBLE);
    }

    public void resetLhState() {
        goodModel_tag.setVisibility(GONE);
    }

    /**
     * The flag passed here is forwarded to both the tag and the gif update.
     */
    public void upDataBitState(boolean isMyS){
        updataTag(isMyS);
        updateCZ(isMyS);
    }

    /**
     * Sets up the auction section. isSkill is stored first because buyWay's background choice
     * reads the field. The price fields are set next; in skill mode, countTime <= 0 skips the
     * countdown and shows the get button at once.
     */
    public void showAuctionGoodModel(boolean bSkill,int strPrice,int risePrice,long countTime){
        isSkill = bSkill;
        buyWay(bSkill,countTime);
        setPriceInfo(strPrice,risePrice);
        ll_auction.setVisibility(VISIBLE);
    }

    /**
     * Only stores the new minimum. Nothing on screen changes until the bid panel is opened again,
     * when CancelBit(false) writes minPrice + range into the stepper.
     */
    public void updateAuctionGoodModel(int upPrice){
        minPrice = upPrice;
    }

    public void initGoodInfo(String title, String img, String goodInfoStr){
        goodModel_name.setText(title);
        GlideUtils.into(getContext(),img,goodModel_img);
        goodInfoView.setInfo(goodInfoStr);
    }

    /**
     * Replaces both the minimum and the step, then redraws the labels from them.
     */
    private void setPriceInfo(int strPrice,int risePrice){
        minPrice = strPrice;
        range = risePrice;
        initPrice();
    }

    private void buyWay(boolean isSkill,long countTime){
        if(isSkill){
            orgUiSkill(countTime);
        }else{
            orgUiAuction(countTime);
        }
    }

    /**
     * Bid mode always starts the auction countdown and uses the gradient background; the white
     * background appears only while the bid panel is open.
     */
    private void orgUiAuction(long countTime){
        baseUi(false);
        auctionTimer(countTime);
        optionBackGround(false);
    }

    private void orgUiSkill(long countTime){
        baseUi(true);
        if(countTime>0) {
            skillUiWithCountTime(countTime);
        }else{
            skillUiWithoutCountTime();
        }
    }

    /**
     * true closes the bid panel and brings back the info view and the open button. false opens the
     * panel, switches to the white background and resets the stepper to minPrice + range, so a bid
     * left from a previous opening does not carry over. The hint is shown only while the panel is
     * open.
     */
    public void CancelBit(boolean isCancel){
        if(isCancel){
            optionBackGround(false);
            goodModel_auction_option.setVisibility(GONE);
            goodInfoView.setVisibility(VISIBLE);
            goodModel_auction_bit.setVisibility(VISIBLE);
            goodModel_auction_bit_now.setVisibility(GONE);
        }else{
            optionBackGround(true);
            goodModel_auction_option.setVisibility(VISIBLE);
            goodInfoView.setVisibility(GONE);
            goodModel_auction_bit.setVisibility(GONE);
            goodModel_auction_bit_now.setVisibility(VISIBLE);
            goodModel_auction_price.setText(""+(minPrice+range));
        }
        goodModel_hint.setVisibility(isCancel?View.GONE:View.VISIBLE);
    }

    /**
     * Hides the get button until the countdown ends; myCountTimer.onFinish then reveals it through
     * skillUiWithoutCountTime.
     */
    private void skillUiWithCountTime(long countTime){
        goodModel_get.setVisibility(GONE);
        goodModel_skill_time.setVisibility(VISIBLE);
        optionBackGround(false);
        skillTimer(countTime);
    }

    private void skillUiWithoutCountTime(){
        goodModel_get.setVisibility(VISIBLE);
        goodModel_skill_time.setVisibility(GONE);
        optionBackGround(true);
    }

    /**
     * true selects the white background. Otherwise the gradient depends on the isSkill field,
     * which showAuctionGoodModel sets before this runs.
     */
    private void optionBackGround(boolean isWight){
        if(isWight){
            goodModel_option.setBackground(getResources().getDrawable(
                    R.drawable.shape_white_6dp));
        }else if(isSkill){
            goodModel_option.setBackground(getResources().getDrawable(
                    R.drawable.shape_markt_gradent_6dp));
        }else{
            goodModel_option.setBackground(getResources().getDrawable(
                    R.drawable.shape_markt_gradent_red_6dp));
        }
    }

    /**
     * Both branches reset the same views so that switching modes leaves nothing from the previous
     * one. They differ only in the way label text, whether the auction time row shows, and whether
     * the open-bid button shows.
     */
    private void baseUi(boolean IsSkill){
        if(IsSkill){
            goodModel_tag.setVisibility(GONE);
            goodInfoView.setVisibility(VISIBLE);
            goodModel_auction_option.setVisibility(GONE);
            goodModel_way.setText("一口价");
            goodModel_auction_time.setVisibility(GONE);
            goodModel_get.setVisibility(GONE);
            goodModel_skill_time.setVisibility(GONE);
            goodModel_auction_bit.setVisibility(GONE);
            goodModel_auction_bit_now.setVisibility(GONE);
        }else{
            goodModel_tag.setVisibility(GONE);
            goodInfoView.setVisibility(VISIBLE);
            goodModel_auction_option.setVisibility(GONE);
            goodModel_way.setText("当前价");
            goodModel_auction_time.setVisibility(VISIBLE);
            goodModel_get.setVisibility(GONE);
            goodModel_skill_time.setVisibility(GONE);
            goodModel_auction_bit.setVisibility(VISIBLE);
            goodModel_auction_bit_now.setVisibility(GONE);
        }
    }

    /**
     * Always loads the same gif resource into goodModel_cz_gif.
     */
    private void updateCZ(boolean isMyS){
        goodModel_cz_gif.setImageResource(R.drawable.cuizi50);
    }

    /**
     * Shows the price as whole units, so "120.9" appears as "¥120". Text that is not numeric
     * throws NumberFormatException.
     */
    public void upDataAuctionPrice(String price){
        BigDecimal big1 = new BigDecimal(price);
        int intValue = big1.intValue();
        goodModel_price.setText("¥"+intValue);
    }

    /**
     * In bid mode with an active bid, the tag and gif are updated. With no bid, the tag is hidden
     * in either mode. A skill good that has a bid leaves the tag unchanged.
     */
    public void updataGoodBidState(boolean IsSkill, boolean isHesBid, boolean isMyS) {
        if (!IsSkill) {
            if (isHesBid) {
                upDataBitState(isMyS);
            }
        }
        if (!isHesBid) {
            hideTag();
        }
    }

    /**
     * Ticks every 100 ms. Only this constructor passes the model, which onFinish needs in order to
     * switch to the get button.
     */
    public void skillTimer(long countTime){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }

        timer = new myCountTimer(countTime, 100, true,skill_timeCount,goodModel_skill_time,goodModel_get,this);
        timer.start();

    }

    /**
     * The auction variant passes no model, so its onFinish does nothing and the last shown value
     * remains.
     */
    public void auctionTimer(long countTime){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }

        timer = new myCountTimer(countTime, 100, false,auction_timeCount);
        timer.start();
    }

    /**
     * A countdown that writes the remaining seconds into a text view. In skill mode it also swaps
     * the time row for the get button when it ends. The model is held weakly so that a running
     * timer does not keep the view alive.
     */
    public static class myCountTimer extends CountDownTimer {
        private boolean isSkill;
        private TextView tv_skill_time;
        private LinearLayout ll_skill_time;
        private ImageView ll_skill_get;
        private MediumBoldTextView tv_auction_time;

        private WeakReference<LiveGoodModel> model;

        public myCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public myCountTimer(long millisInFuture, long countDownInterval, boolean isSkill, TextView tv_skill_time, LinearLayout ll_skill_time, ImageView ll_skill_get, LiveGoodModel model) {
            super(millisInFuture, countDownInterval);
            this.isSkill = isSkill;
            this.tv_skill_time = tv_skill_time;
            this.ll_skill_time = ll_skill_time;
            this.ll_skill_get = ll_skill_get;
            this.model = new WeakReference<>(model);
        }

        public myCountTimer(long millisInFuture, long countDownInterval, boolean isSkill, MediumBoldTextView tv_auction_time) {
            super(millisInFuture, countDownInterval);
            this.isSkill = isSkill;
            this.tv_auction_time = tv_auction_time;
        }

        /**
         * Converts the remaining milliseconds to seconds at one decimal, rounding HALF_UP. 12345
         * becomes "12.3", and 950 becomes "1.0". The number and the unit are then styled by
         * initText, and plain text is used if that throws.
         */
        @Override
        public void onTick(long l) {
            BigDecimal bigDecimal = new BigDecimal(l);
            BigDecimal divide = bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP);
            String divTime = divide.toString();
            if(isSkill){
                int length = divTime.length();
                int i = length - 1;
                // The two substrings always join back into divTime, so the text shown is the full
                // one-decimal value.
                String time1 = divTime.substring(0, i);
                String time2 = divTime.substring(i);
                try {
                    initText(tv_skill_time, time1 + time2, "秒");
                } catch (Exception e) {
                    tv_skill_time.setText(divTime);
                }
            }else{
                int length = divTime.length();
                int i = length - 1;
                String time1 = divTime.substring(0, i);
                String time2 = divTime.substring(i);
                try {
                    initText(tv_auction_time, time1 + time2, "秒");
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_auction_time.setText(divTime);
                }
            }
        }

        /**
         * Runs only for skill timers, which are the only ones built with the view and model
         * references this branch dereferences.
         */
        @Override
        public void onFinish() {
            if(isSkill) {
                ll_skill_time.setVisibility(View.GONE);
                ll_skill_get.setVisibility(View.VISIBLE);
                model.get().skillUiWithoutCountTime();
            }
        }

        /**
         * Sets the number at 14dp and the unit at 10dp. For "12.3" the first span covers indices 0
         * to 4 and the second covers the unit after it.
         */
        private void initText(TextView tv, String str, String type) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(str + type);
            int telL = str.length();
            ssBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, telL, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssBuilder.setSpan(new AbsoluteSizeSpan(10, true), telL, telL+type.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(ssBuilder);
        }
    }

    /**
     * The host should call this when the card goes away. A CountDownTimer keeps posting ticks
     * until it is cancelled and would go on updating these views.
     */
    public void onDestory(){
        stopCountDown();
    }

    private void stopCountDown(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }


    public void showAsk(){
        rll_fixed.setVisibility(View.GONE);
        ll_auction.setVisibility(View.GONE);
        rl_ask.setVisibility(View.VISIBLE);
    }

    /**
     * hideLoading makes the get button visible again, and each mode setup that runs later decides
     * its final visibility.
     */
    public void showAuctionGood(){
        hideLoading();
        hideTag();
        goodModel_hint.setVisibility(View.GONE);
        rll_fixed.setVisibility(View.GONE);
        ll_auction.setVisibility(View.VISIBLE);
        rl_ask.setVisibility(View.GONE);
    }
    /**
     * Unlike showAuctionGood, this leaves goodModel_hint as it was.
     */
    public void showFixedGood(){
        hideLoading();
        hideTag();
        rll_fixed.setVisibility(View.VISIBLE);
        ll_auction.setVisibility(View.GONE);
        rl_ask.setVisibility(View.GONE);
    }

    public void showNone(){
        rll_fixed.setVisibility(View.GONE);
        ll_auction.setVisibility(View.GONE);
        rl_ask.setVisibility(View.GONE);
    }

    /**
     * Shows the loading gif in place of the get button; hideLoading reverses both.
     */
    public void onAuctionGoodLoading() {
        goodModel_gif.setVisibility(VISIBLE);
        goodModel_get.setVisibility(View.GONE);
    }

    public void hideLoading(){
        goodModel_gif.setVisibility(GONE);
        goodModel_get.setVisibility(VISIBLE);
    }

    /**
     * Switches to the fixed section first and then fills it. The displayed price comes from
     * UIHelper.getPrice, using the good's state, its live price and its start price as a string.
     */
    public void initFixedGood(StoreGoodInfoCopy goodInfo) {
        showFixedGood();
        GlideUtils.into(getContext(), goodInfo.coverImg,img_fixed_cover);
        good_index.setText(""+goodInfo.number);
        tv_fixed_name.setText(goodInfo.commodityName);
        fixed_good_info.setInfo(goodInfo.commodityPurity);
        String price = UIHelper.getPrice(goodInfo.auctionGoodsState, goodInfo.livePrice, goodInfo.strtPrice + "");
        fixed_good_price.setText("¥ " + price);
    }

    /**
     * Any type other than 7003 gets the second background color.
     */
    public void initAskType(int type) {
        if(type==7003) {
            rll_ask.setBackgroundColor(Color.parseColor("#b3ff9314"));
        }else{
            rll_ask.setBackgroundColor(Color.parseColor("#b34F92F0"));
        }
    }

    /**
     * Callback for the bid panel. onBid receives the stepper's price as text together with the
     * stored auctionId.
     */
    public interface onBidPrice{
        void onBid(String bidPrice,String titleId);
        void onCancelBid();
    }
    /**
     * Called once per enabled press of the option button, which then disables itself.
     */
    public interface HopeToUp{
        void Hope2Up();
    }
}
