/*
 * Shows promotional notice dialogs and keeps per-user "already seen" flags in shared preferences.
 * The two-argument constructor supplies the context, user id and today's date that every other
 * method relies on. The public show methods pick a dialog variant by type. Each variant inflates a
 * layout, adds one or two rows built by initContentView, then shows it. DialogPlus variants route
 * clicks by view id through one listener and keep the dialog in plus so that listener can dismiss
 * it. MaterialDialog variants wire button listeners directly. The check methods read a flag and
 * set it on the first call.
 */
package com.zenvefen.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvefen.CallBack.DialogBtn;
import com.zenvefen.R;
import com.zenvefen.base.AppUtils;
import com.zenvefen.widget.RoundLinealayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.util.Date;

/**
 * Describe:首次展示权限等
 */

public class SpeShowPermission {
    private String userId;
    private Context mContext;
    /**
     * Date string captured once at construction, so checkDialog keys stay on that date even if the
     * instance outlives the day.
     */
    private String yymmdd;
    /**
     * Most recent DialogPlus built by this instance. Click listeners read this field at click time
     * rather than their own dialog argument.
     */
    private DialogPlus plus;


    public SpeShowPermission(Context context, String user_id) {
        this.userId = user_id;
        this.mContext = context;
        yymmdd = DateFormat.date2str(new Date(), "yyyy-MM-dd");
    }

    public SpeShowPermission() {
    }

    /**
     * Returns false only the first time for this user and stores true, so later calls return true.
     * For user "u1" the key is "u1__72".
     */
    public boolean check72() {
        boolean ifFirst72;
        ifFirst72 = SharePreferenceUtils.getBoolean(mContext, userId + "__72", false);
        if (!ifFirst72) {
            SharePreferenceUtils.putBoolean(mContext, userId + "__72", true);
        }
        return ifFirst72;
    }

    /**
     * Same read-then-set pattern as check72, using the key userId + "__48".
     */
    public boolean check48() {
        boolean ifFirst48;
        ifFirst48 = SharePreferenceUtils.getBoolean(mContext, userId + "__48", false);
        if (!ifFirst48) {
            SharePreferenceUtils.putBoolean(mContext, userId + "__48", true);
        }
        return ifFirst48;
    }

    /**
     * Key is userId + date + "__" + key, so each new construction date gives a fresh key. The
     * first call that day returns false and later ones return true.
     */
    public boolean checkDialog(String key) {
        boolean ifFirst48;
        ifFirst48 = SharePreferenceUtils.getBoolean(mContext, userId + yymmdd + "__" + key, false);
        if (!ifFirst48) {
            SharePreferenceUtils.putBoolean(mContext, userId + yymmdd + "__" + key, true);
        }
        return ifFirst48;
    }

    /***
     * @param type 1=遏制
     *             2=处分
     */
    public void showDialog(int type, final DialogBtn callBack) {
        if (type == 1) {
            showDeterrentDialog(false, callBack);
        } else {
            showDealDialog(false, callBack);
        }
    }

    /**
     * Live variants: type 1 shows a MaterialDialog deterrent, and any other type passes status to
     * the live deal dialog, which may skip showing anything.
     */
    public void showLiveDialog(int type, int status, final DialogBtn callBack) {
        if (type == 1) {
            showLiveDeterrentDialog(false, callBack);
        } else {
            showLiveDealDialog(false, status, callBack);
        }
    }

    /**
     * Same dispatch as showDialog but with fir=true, so only the single coupon row is added.
     */
    public void showFirDialog(int type, final DialogBtn callBack) {
        if (type == 1) {
            showDeterrentDialog(true, callBack);
        } else {
            showDealDialog(true, callBack);
        }
    }


    private void showDeterrentDialog(boolean fir, final DialogBtn callBack) {
        // Inflated with a null parent because the view becomes the dialog's content holder, not a
        // child of an existing layout.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.deter, null);
        LinearLayout contentLL = customView.findViewById(R.id.ll_content);
        RoundLinealayout rll = customView.findViewById(R.id.rll_con);
        ImageView imgTop = customView.findViewById(R.id.img_top);
        rll.setRadius(AppUtils.dpToPx(mContext, 15));
        imgTop.setImageResource(R.drawable.det);
        if (fir) {
            contentLL.addView(initContentView(false, "大额抵扣券", "下单即送大额的乐多多线下 包展门票抵扣券"));
        } else {
            contentLL.addView(initContentView(false, "大额抵扣券", "下单即送大额的乐多多线下 包展门票抵扣券"));
            contentLL.addView(initContentView(true, "幸运转盘", "中奖几率百分百，最高可一年免交保证金拍货特权。"));
        }
        // Cancelable, so back or outside taps close it without calling either callback.
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(customView))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            // cancel and ok each dismiss and then report to the callback. The fl
                            // id only dismisses and reports nothing.
                            case R.id.cancel:
                                plus.dismiss();
                                callBack.cancel();
                                break;
                            case R.id.fl:
                                if (plus != null) {
                                    plus.dismiss();
                                }
                                break;
                            case R.id.ok:
                                plus.dismiss();
                                callBack.ok();
                                break;
                        }

                    }
                })
                .create();
        plus.show();
    }

    private void showLiveDeterrentDialog(boolean fir, final DialogBtn callBack) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.deter_live, null);
        LinearLayout contentLL = customView.findViewById(R.id.ll_content);
        RoundLinealayout rll = customView.findViewById(R.id.rll_con);
        ImageView imgTop = customView.findViewById(R.id.img_top);
        rll.setRadius(AppUtils.dpToPx(mContext, 15));
        imgTop.setImageResource(R.drawable.det);
        if (fir) {
            contentLL.addView(initContentView(false, "大额抵扣券", "下单即送大额的乐多多线下 包展门票抵扣券"));
        } else {
            contentLL.addView(initContentView(false, "大额抵扣券", "下单即送大额的乐多多线下 包展门票抵扣券"));
            contentLL.addView(initContentView(true, "幸运转盘", "中奖几率百分百，最高可一年免交保证金拍货特权。"));
        }
        // cancelable(false) blocks back press and outside taps. The ok listener below is what
        // dismisses the dialog and reports ok.
        MaterialDialog build = new MaterialDialog.Builder(mContext)
                .cancelable(false)
                .backgroundColor(mContext.getResources().getColor(R.color.tran01))
                .customView(customView, false).build();
        customView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                callBack.ok();
            }
        });

        build.show();
    }

    /**
     * Same structure as showDeterrentDialog, but relabels the ok button as a payment action and
     * uses the deal header image. The first-time coupon text states a fixed value.
     */
    private void showDealDialog(boolean fir, final DialogBtn callBack) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.deter, null);
        LinearLayout contentLL = customView.findViewById(R.id.ll_content);
        RoundLinealayout rll = customView.findViewById(R.id.rll_con);
        ImageView imgTop = customView.findViewById(R.id.img_top);
        ShadowTextView ok = customView.findViewById(R.id.ok);
        ok.setText("去付款");
        rll.setRadius(AppUtils.dpToPx(mContext, 15));
        imgTop.setImageResource(R.drawable.bg_deal);
        if (fir) {
            contentLL.addView(initContentView(false, "大额抵扣券", "下单即送价值50元的乐多多线下 包展门票抵扣券"));
        } else {
            contentLL.addView(initContentView(false, "大额抵扣券", "下单即送大额的乐多多线下 包展门票抵扣券"));
            contentLL.addView(initContentView(true, "幸运转盘", "中奖几率百分百，最高可一年免交保证金拍货特权。"));
        }
        // Same click routing as the deterrent DialogPlus: cancel and ok dismiss and report, fl
        // only dismisses.
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(customView))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.cancel:
                                plus.dismiss();
                                callBack.cancel();
                                break;
                            case R.id.fl:
                                if (plus != null) {
                                    plus.dismiss();
                                }
                                break;
                            case R.id.ok:
                                plus.dismiss();
                                callBack.ok();
                                break;
                        }

                    }
                })
                .create();
        plus.show();

    }

    private void showLiveDealDialog(boolean fir, int status, final DialogBtn callBack) {
        // Any status other than 7002 shows nothing and calls ok at once, before this method
        // returns.
        if (status != 7002) {
            callBack.ok();
            return;
        }
        View customView = LayoutInflater.from(mContext).inflate(R.layout.deter, null);
        LinearLayout contentLL = customView.findViewById(R.id.ll_content);
        RoundLinealayout rll = customView.findViewById(R.id.rll_con);
        ImageView imgTop = customView.findViewById(R.id.img_top);
        ShadowTextView ok = customView.findViewById(R.id.ok);
        View cancel = customView.findViewById(R.id.cancel);
        ok.setText("去付款");
        rll.setRadius(AppUtils.dpToPx(mContext, 15));
        imgTop.setImageResource(R.drawable.bg_deal);
        if (fir) {
            contentLL.addView(initContentView(false, "大额抵扣券", "下单即送价值50元的乐多多线下 包展门票抵扣券"));
        } else {
            contentLL.addView(initContentView(false, "大额抵扣券", "下单即送大额的乐多多线下 包展门票抵扣券"));
            contentLL.addView(initContentView(true, "幸运转盘", "中奖几率百分百，最高可一年免交保证金拍货特权。"));
        }
        MaterialDialog build = new MaterialDialog.Builder(mContext)
                .cancelable(false)
                .backgroundColor(mContext.getResources().getColor(R.color.tran01))
                .customView(customView, false).build();
        // Both buttons are wired here because this MaterialDialog has no id-based listener. Each
        // dismisses first, then reports.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                callBack.ok();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                callBack.cancel();
            }
        });
        build.show();
    }

    /**
     * Builds one content row. zhuan=true uses the wheel icon, otherwise the coupon icon. Title and
     * body are set as given.
     */
    private View initContentView(boolean zhuan, String title, String content) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xd, null);
        ImageView imageView = view.findViewById(R.id.img);
        TextView titleText = view.findViewById(R.id.title);
        TextView text = view.findViewById(R.id.content);
        if (zhuan) {
            imageView.setImageResource(R.drawable.zhuan);
        } else {
            imageView.setImageResource(R.drawable.quan);
        }
        titleText.setText(title);
        text.setText(content);
        return view;
    }
}
