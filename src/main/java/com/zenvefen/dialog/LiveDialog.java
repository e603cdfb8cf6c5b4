/*
 * Helpers for a live-sale screen. One is a bottom sheet that lists condition entries grouped under
 * radio tabs; the others fade overlays in and out for the latest bid price and for a completed
 * deal. The sheet's adapter is bound to the shared mDataList, and each tab swaps that list's
 * contents and then refreshes the adapter. The overlays post delayed messages 7003 and 7004 to an
 * optional Handler and restart the delay when the overlay is already visible. Bid captions use a
 * random display name taken from the application's static data.
 */
package com.zenvefen.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.CsDetail;
import com.zenvefen.domain.StatcData;
import com.zenvefen.domain.csCondition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.xuexiang.xui.utils.ViewUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveDialog {
    Context mContext;

    private FrameLayout goodAni;
    /**
     * The one list instance handed to the adapter. It is only cleared and refilled, never
     * replaced, so the adapter always sees the current items.
     */
    private List<csCondition> mDataList = new ArrayList<>();
    private BaseRecyclerAdapter<csCondition> csAdapter;
    private DialogPlus plus;
    private TextView info;
    /**
     * Read from MainApplication when this object is constructed; initText draws bid names from it.
     */
    StatcData staData = MainApplication.getInstance().getStaData();
    /**
     * Optional. When it is null, the overlays still fade in but no delayed message is posted.
     */
    private Handler mHandler;

    public LiveDialog() {
    }

    public LiveDialog(Context context) {
        this.mContext = context;
    }

    public LiveDialog(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    /**
     * Copies into mDataList instead of reassigning it, because csAdapter holds that exact list. An
     * empty input leaves the recycler empty. Returns this so calls can be chained.
     */
    public LiveDialog setmDataList(List<csCondition> list) {
        mDataList.clear();
        mDataList.addAll(list);
        return this;
    }


    /**
     * Each call builds a new sheet, recycler and adapter. initRcy must run before initRadioBtn:
     * checking the first tab fires its listener, which calls csAdapter.notifyDataSetChanged, and
     * csAdapter must already exist.
     */
    public void showDialog(List<CsDetail> list) {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cs, null);
        SwipeRecyclerView sw_cs = view.findViewById(R.id.sw_cs);
        RadioGroup rg = view.findViewById(R.id.rg);
        initRcy(mContext, sw_cs);
        initRadioBtn(rg, list);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Adds one tab per CsDetail, in list order. With an empty list no tab is checked, and the
     * recycler shows whatever mDataList already holds.
     */
    private void initRadioBtn(RadioGroup rg, List<CsDetail> list) {
        for (int i = 0; i < list.size(); i++) {
            rg.addView(getRbtn(list.get(i)));
        }
        if (rg.getChildCount() > 0) {
            // Checking the first tab fires its listener, which loads that tab's conditions into
            // the recycler.
            RadioButton btn = (RadioButton) rg.getChildAt(0);
            btn.setChecked(true);
        }
    }

    private RadioButton getRbtn(CsDetail csDetail) {
        RadioButton r = new RadioButton(mContext);
        r.setHeight(AppUtils.dpToPx(mContext, 40));
        r.setBackground(mContext.getResources().getDrawable(R.drawable.cb_cs));
        // Removes the radio circle, so only the cb_cs background shows whether the tab is
        // selected.
        r.setButtonDrawable(null);
        int pading = AppUtils.dpToPx(mContext, 12);
        r.setPadding(pading, 0, pading, 0);
        r.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // RadioGroup unchecks the previous tab, so only the selected tab gets the
                // highlight color and fills the recycler with its bbhConditionList.
                if (isChecked) {
                    r.setTextColor(mContext.getResources().getColor(R.color.tx_ff9314));
                    setmDataList(csDetail.bbhConditionList);
                    csAdapter.notifyDataSetChanged();
                } else {
                    r.setTextColor(mContext.getResources().getColor(R.color.tx_66));
                }
            }
        });
        r.setText(csDetail.name);
        // A new RadioButton is already unchecked, so this does not fire the listener; initRadioBtn
        // checks the first tab later.
        r.setChecked(false);
        return r;
    }

    private void initRcy(Context mContext, SwipeRecyclerView rvU) {
        rvU.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the condition's explains text and loads its url image through the holder.
        csAdapter = new BaseRecyclerAdapter<csCondition>(mContext, mDataList, R.layout.item_cs) {

            @Override
            public void convert(BaseRecyclerHolder holder, csCondition bbhCondition, int position, boolean isScrolling) {
                holder.setText(R.id.content, bbhCondition.explains);
                holder.setImage(R.id.cs, bbhCondition.url);

            }
        };
        rvU.setAdapter(csAdapter);
    }

    //显示价格弹窗
    public void showPriDialog(View view, String s) {
        // The text is refreshed on every call; only the timing differs between the two branches.
        TextView info = (TextView) view.findViewById(R.id.info);
        initText(info, "¥" + s);
        // If the overlay is hidden, it fades in over 300 ms and 7003 is posted 2000 ms later. If
        // it is visible, the pending 7003 is removed and posted again, so calls at 0 ms and 1500
        // ms give a single 7003 at 3500 ms.
        if (view.getVisibility() != View.VISIBLE) {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 7003;
                mHandler.sendMessageDelayed(msg, 2000);
            }
            ViewUtils.fadeIn(view, 300, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }, true);

        } else {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 7003;
                mHandler.removeMessages(7003);
                mHandler.sendMessageDelayed(msg, 2000);
            }
        }

    }

    //隐藏价格弹窗
    public void hidePriceDialog(View view) {
        // Fades out over 300 ms; no pending 7003 message is removed here.
        ViewUtils.fadeOut(view, 300, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, true);
    }

    //显示成交弹窗
    public void showDealDialog(View view, String url, String name, String money) {
        RoundedImageView doneUser = (RoundedImageView) view.findViewById(R.id.doneUser);
        TextView content = (TextView) view.findViewById(R.id.name);
        TextView price = (TextView) view.findViewById(R.id.price);
        // The avatar, name and amount are set before the visibility check, so a repeat call
        // replaces the shown deal.
        GlideUtils.homeHead(mContext, url, doneUser);
        content.setText(name);
        price.setText(money);
        // Same scheme as the price overlay, with code 7004 and a 3000 ms delay. A repeat call
        // while the overlay is visible moves the message to 3000 ms after that call.
        if (view.getVisibility() != View.VISIBLE) {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 7004;
                mHandler.sendMessageDelayed(msg, 3000);
            }
            ViewUtils.fadeIn(view, 300, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }, true);

        } else {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 7004;
                mHandler.removeMessages(7004);
                mHandler.sendMessageDelayed(msg, 3000);
            }
        }
    }

    //隐藏成交弹窗
    public void hideDealDialog(View view) {
        // Fades out over 300 ms and leaves any pending 7004 in place.
        ViewUtils.fadeOut(view, 300, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, true);
    }

    public String getRandomName(StatcData staticData) {
        // Math.random() lies in [0,1), so the index falls in 0..size-1; with 5 names, 0.93 gives
        // 4.65, which truncates to 4. The list must not be empty, because size 0 gives index 0 and
        // get(0) throws.
        int random = (int) (Math.random() * staticData.sjNameList.size());
        String s = staticData.sjNameList.get(random);

        return s;

    }

    private void initText(TextView view, String money) {
        // The caption is a newline, a random name and a fixed suffix, placed after the amount.
        String name = "\n" + getRandomName(staData) + "出价";
        SpannableStringBuilder ssb = new SpannableStringBuilder(money + name);
        // Span ranges follow the joined string. For money "¥12" (3 chars), indices 0 to 3 get
        // 23dip and 3 to the end get 12dip; the color spans cover the whole text.
        ssb.setSpan(new AbsoluteSizeSpan(23, true), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小 true表示前面的字体大小单位为dip
        ssb.setSpan(new AbsoluteSizeSpan(12, true), money.length(), money.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小 true表示前面的字体大小单位为dip
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FDE4C3")), 0, money.length() + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体颜色
        ssb.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.transparent)), 0, money.length() + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体背景色

        view.setText(ssb);
    }
}
