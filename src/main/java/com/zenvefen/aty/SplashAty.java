/*
 * Runs the app's launch screen: it gates first use behind a privacy-consent dialog, then loads a
 * launch ad, checks whether a newer APK is required and either counts down into MainActivity or
 * walks the user through download and install. initView decides between the consent dialog and
 * showView, and agreeing stores the flag and continues into showView. allowData separately fetches
 * app settings into preferences and keeps the server's APK bean in apk, which go later reads for
 * the version check. The plus field is shared: it holds the consent dialog first and is later
 * reassigned to the download progress dialog.
 */
package com.zenvefen.aty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.HttpState;
import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.CallPhoneHelper;
import com.zenvefen.Commpont.EvenManager;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PayUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.priv.HintPriActivity;
import com.zenvefen.base.ActivityCollector;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.CustomerKf;
import com.zenvefen.domain.Splash;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.Novate;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxFileCallBack;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.FileProvider;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SplashAty  extends BaseCordinActivity implements OnFinishCallBack {
    @BindView(R.id.img_splash)
    ImageView img_splash;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    /**
     * Created by startCountDown; onDestroy cancels it so a countdown still running cannot call
     * onFinish after the activity is gone.
     */
    private myCountTimer timer;
    /**
     * Stays null until the totallist response arrives; checkApkVersion treats a null bean as
     * version 0, which lets the countdown start without an update prompt.
     */
    private Splash.ApkBean apk;
    private Novate novate;
    /**
     * Null until the first download progress callback, which uses that null to know it must build
     * the progress dialog.
     */
    private ProgressBar bar;
    private List<String> tsList;
    private DialogPlus plus;
    private String[] perArr;
    private boolean isSameVersion;

    //读取店铺设置中的启动图并显示
    private RxStringCallback typeCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.FormatHttp(response, new HttpState() {
                @Override
                public void Success(String code, Map<String, Object> map, String data) {
                    JSONArray jsonArray = JSONArray.parseArray(data);
                    if (jsonArray.size() > 0) {
                        JSONObject setInfo = (JSONObject) ((JSONObject) jsonArray.get(0)).get("SHOP_SET.SET_INFO");
                        if (setInfo != null) {
                            JSONObject img = (JSONObject) setInfo.get("img2");
                            if (img != null) {
                                String url = "" + img.get("0");
                                GlideUtils.intoNo(mContext, url, img_splash);
                            }
                        }
                    }
                }

                @Override
                public void Fail(String msg) {

                }
            });
        }

        @Override
        public void onCancel(Object tag, Throwable e) {

        }

        @Override
        public void onError(Object tag, Throwable e) {

        }
    };

    static {
        // Runs once when the class is first loaded; if the native library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError before the activity can start.
        System.loadLibrary("RtsSDK");
    }

    /**
     * The label shows "5" at once, then the timer rewrites it on each 1000 ms tick over 5000 ms.
     * Passing this as the callback routes the timer's end to this activity's onFinish, which opens
     * MainActivity.
     */
    private void startCountDown() {
        tv_finish.setVisibility(View.VISIBLE);
        tv_finish.setText("5");
        timer = new myCountTimer(5 * 1000, 1000, tv_finish, this);
        timer.start();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_splash;
    }

    @Override
    public void allowData() {
        // Returns before any network request when the launch intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT, so bringing an existing task forward does not show the
        // splash again.
        int flags = getIntent().getFlags();
        //是否从后台转移至前台
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();//finish当前activity
            return;
        }
        //获取接口信息
        new Api(mContext).totallist(new RxResultCallback<Splash>() {
            @Override
            public void onNext(Object tag, int code, String message, Splash o) {
                if (code == 200) {
                    // Only a code of 200 updates stored settings; the last wgt version is saved
                    // before the button flags are processed.
                    SharePreferenceUtils.putString(mApp, Constan.WGTLASTVERSION, o.getWgtNew().version);
                    // Each button entry maps its status to a stored flag, for example isRefund
                    // with status 0 stores HIDEREFUND true, highQualified with status 1 stores
                    // HIGHQUALIFIED true, and liveDateformat with status 1 stores LIVETIME 48, any
                    // other status 24. Entries with other names are ignored.
                    if (o.getButton().size() > 0) {
                        for (Splash.ButtonBean bb : o.getButton()) {
                            if ("isRefund".equalsIgnoreCase(bb.button)) {
                                SharePreferenceUtils.putBoolean(mContext, Constan.HIDEREFUND, bb.status == 0 ? true : false);
                            } else if ("highQualified".equalsIgnoreCase(bb.button)) {
                                SharePreferenceUtils.putBoolean(mContext, Constan.HIGHQUALIFIED, bb.status == 1 ? true : false);
                            } else if ("liveDateformat".equalsIgnoreCase(bb.button)) {
                                SharePreferenceUtils.putInt(mContext, Constan.LIVETIME, bb.status == 1 ? 48 : 24);
                            }
                        }
                    } else {
                        // With no button entries the defaults are LIVETIME 24 and HIGHQUALIFIED
                        // false; HIDEREFUND keeps whatever value was stored before.
                        SharePreferenceUtils.putInt(mContext, Constan.LIVETIME, 24);
                        SharePreferenceUtils.putBoolean(mContext, Constan.HIGHQUALIFIED, false);
                    }
                    EvenManager even = o.event;
                    if (even != null) {
                        mApp.even.setEven(even.imgCover, even.canShow, even.typeRule);
                    }
                    // Kept for go, which compares its version code with the installed one once the
                    // ad list has loaded.
                    apk = o.getApk();
                    statusLayoutManager.showContent();
                } else {
                    // A non-200 code resets HIGHQUALIFIED to false and shows the empty-data state;
                    // apk stays null in this case.
                    SharePreferenceUtils.putBoolean(mContext, Constan.HIGHQUALIFIED, false);
                    statusLayoutManager.showEmptyData();
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // On error apk is never set, so the later version check sees no server version and
                // goes straight to the countdown.
                statusLayoutManager.showNetWorkError();
            }
        });

        //获取客服列表

        new Api(mContext).getCustomer(new RxListCallback<List<CustomerKf>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<CustomerKf> list) {
                // A non-empty list replaces the cached customer list; an empty list stores null so
                // stale entries from an earlier launch are dropped.
                if (list.size() > 0) {
                    SharePreferenceUtils.putList(mContext, Constan.CUSTOMERLIST, list);
                } else {
                    SharePreferenceUtils.putList(mContext, Constan.CUSTOMERLIST, null);
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                //获取失败时清空缓存的客服列表
                SharePreferenceUtils.putList(mContext, Constan.CUSTOMERLIST, null);

            }
        });

    }

    @Override
    public void initView() {
        tsList = new ArrayList<>();

        // These four notices become the consent dialog body, joined in this order.
        tsList.add("1.为了给你提供APP升级服务,我们可能会申请手机读写权限,手机安装列表权限,系统设备权限");
        tsList.add("2.为了信息推送和账号安全,我们会申请系统设备权限手机设备信息,日志信息,IMSI,设备MAC地址");
        tsList.add("3.为了给你提供推流直播服务,我们可能会申请手机存储权限,摄像头权限,位置权限");
        tsList.add("4.我们回努力采取各种安全技术保护您的个人信息,未经过您同意,我们不会从第三方获取,共享或对外提供您的信息");


        // Defaults to false, so a fresh install always sees the consent dialog first; showView
        // runs only after agreement has been stored.
        boolean isagree = SharePreferenceUtils.getBoolean(mContext, Constan.ISAGREE, false);
        if (!isagree) {
            //尚未同意隐私协议
            showGoodStateDialog();
        } else {
            //已同意隐私协议
            showView();
        }
    }

    /**
     * Builds the consent dialog from dialog_pri and keeps it in plus so the agree and decline
     * spans can dismiss it. setCancelable(false) means back presses and outside taps cannot close
     * it, leaving the two spans as the only way out.
     */
    private void showGoodStateDialog()

    {
        View rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_pri, null);
        final TextView content = rootView.findViewById(R.id.content);
        final TextView cancel = rootView.findViewById(R.id.tv_cancel);
        final TextView finish = rootView.findViewById(R.id.tv_finish);
        final TextView tv_content = rootView.findViewById(R.id.tv_content);
        // ScrollingMovementMethod lets the notice text scroll inside a fixed-height view when the
        // four entries do not fit.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        String s = "";
        // Every entry is joined, each followed by a newline.
        for (int i = 0; i < tsList.size(); i++) {
            s += tsList.get(i) + "\n";
        }

        content.setText(s);
        initText(finish, "同意并继续");
        initText2(cancel, "不同意");
        initContent(tv_content);
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(rootView))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .create();
        plus.show();
    }

    /**
     * Builds one line with two clickable titles whose span ranges come from cumulative string
     * lengths: the 8-character prefix puts the first title (6 characters) at 8 to 14, and the
     * 1-character joiner puts the second title at 15 to 21. Each title opens HintPriActivity, with
     * obj 0 for the first and 1 for the second.
     */
    private void initContent(TextView content) {
        String s = "您可以阅读完整版";
        String s1 = "《用户协议》";
        String s2 = "和";
        String s3 = "《隐私政策》";
        String s4 = "";
        String ss = s + s1 + s2 + s3 + s4;
        SpannableStringBuilder ssb = new SpannableStringBuilder(ss);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(mContext, HintPriActivity.class).putExtra("obj", 0));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(ds.linkColor);
                //设置下划线
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(mContext, HintPriActivity.class).putExtra("obj", 1));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(ds.linkColor);
                //设置下划线
                ds.setUnderlineText(false);
            }
        };
        // Click spans are set before the color spans; both cover the same title ranges, so
        // changing any piece of text shifts every later range and all offsets must keep using the
        // same sums.
        ssb.setSpan(clickableSpan, s.length(), s.length() + s1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(clickableSpan2, s.length() + s1.length() + s2.length(), s.length() + s1.length() + s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_6e)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow )), s.length(), s.length() + s1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_6e)), s.length() + s1.length(), s.length() + s1.length() + s2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), s.length() + s1.length() + s2.length(), s.length() + s1.length() + s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_6e)), s.length() + s1.length() + s2.length() + s3.length(), s.length() + s1.length() + s2.length() + s3.length() + s4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        content.setText(ssb);
        // LinkMovementMethod is what delivers taps to ClickableSpan; without it the titles render
        // but do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Makes the whole decline label one clickable span. Declining closes the dialog and finishes
     * the activity without storing agreement, so the next launch asks again.
     */
    private void initText2(TextView cancel, String s) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //不同意则关闭弹窗并退出
                plus.dismiss();
                finish();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(ds.linkColor);
                //设置下划线
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_b8)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancel.setText(ssb);
        cancel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes the whole agree label one clickable span that records consent and continues into the
     * launch flow.
     */
    private void initText(TextView finish, String s) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //记录已同意并继续进入
                SharePreferenceUtils.putBoolean(mContext, Constan.ISAGREE, true);
                mApp.initUIKu();
                // At this point plus still holds the consent dialog; it is only reassigned later
                // by showCustomDialogSp during an update download.
                plus.dismiss();
                showView();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(ds.linkColor);
                //设置下划线
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.tx_yellow)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        finish.setText(ssb);
        finish.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void initClick() {
        // Tapping the countdown label skips the rest of the countdown and opens MainActivity at
        // once; the timer is left running until onDestroy cancels it.
        UIHelper.preventRepeatedClick(tv_finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });

    }


    /**
     * Called by myCountTimer when the countdown ends without a skip tap.
     */
    @Override
    public void onFinish() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public void unFinish() {

    }

    /**
     * Static so it holds no hidden reference to the activity; the label and the callback are
     * passed in explicitly by the four-argument constructor, which is the one startCountDown uses.
     */
    private static class myCountTimer extends CountDownTimer {
        private TextView tv_finish;
        private OnFinishCallBack callBack;

        public myCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * @param millisInFuture    获取时间
         * @param countDownInterval 时间间隔
         */
        public myCountTimer(long millisInFuture, long countDownInterval, TextView tv_finish, OnFinishCallBack callBack) {
            super(millisInFuture, countDownInterval);
            this.tv_finish = tv_finish;
            this.callBack = callBack;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adding 1000 before the integer division makes the label round up, because ticks
            // arrive just under whole seconds: 4998 ms gives (4998 + 1000) / 1000 = 5, and 3997 ms
            // gives 4.
            tv_finish.setText("  跳过广告 " + (millisUntilFinished + 1000) / 1000 + "  ");
        }

        @Override
        public void onFinish() {
            callBack.onFinish();
        }
    }

    private void showView() {
        // The skip label stays hidden until go decides on the countdown, so it cannot be tapped
        // while an update dialog is pending.
        tv_finish.setVisibility(View.GONE);
        Api api = new Api(mContext);
        api.videoAdLoading(9, new RxListCallback<List<Ban>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<Ban> o) {
                // Codes 0 and 200 both count as success. A non-empty list shows its first entry's
                // image and passes the list on, and an empty list still continues through
                // go(null). For any other code, and on cancel or error, go is not called, so
                // neither the version check nor the countdown starts.
                if (code == 0 || code == 200) {
                    if (o.size() > 0) {
                        GlideUtils.intoNo(mContext, o.get(0).getUrl(), img_splash);

                        if (checkInSafeguard(o.get(0).isSkip)) {
                            go(o);
                        } else {
                            go(o);
                        }
                    } else {
                        go(null);
                    }
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    private boolean checkInSafeguard(boolean aBoolean) {
        return aBoolean;
    }

    /**
     * Sets up the splash image tap, then chooses between the countdown and an update dialog. With
     * a null list the tap listener is still installed but does nothing; otherwise it always opens
     * the first entry.
     */
    private void go(final List<Ban> o) {
        UIHelper.preventRepeatedClick(img_splash, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (o != null) {
                    JumpLinkS(o.get(0));
                }
            }
        });
        // True means the installed version is at least the server's, so the countdown starts right
        // away.
        if (checkApkVersion(apk)) {
            startCountDown();
        } else {
            // isUpdate 1 gives a non-cancelable dialog with only an update button, so the user
            // cannot reach MainActivity without updating. Any other value adds a cancel button
            // that falls back to the countdown.
            if (apk.getIsUpdate() == 1) {
                MaterialDialog multiLine= new MaterialDialog.Builder(mContext).cancelable(false)
                        .content(apk.getContent())
                        .positiveText("更新")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                upDataApk();
                            }
                        }).build();
                multiLine.show();
            } else {
                new MaterialDialog.Builder(mContext).cancelable(false)
                        .content(apk.getContent())
                        .positiveText("更新")
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                startCountDown();
                            }
                        }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        upDataApk();
                    }
                }).build().show();
            }
        }
    }

    /**
     * The countdown can outlive a finished activity; cancelling here stops its onFinish from
     * starting MainActivity again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Requests read and write storage at runtime before downloading. When a rationale is needed,
     * the dialog's confirm button resumes the request through executor.execute. Denial only shows
     * a message, and a grant downloads whatever bean apk holds at that moment.
     */
    private void upDataApk() {
        //去下载更新版本
        AndPermission.with(mContext).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        MaterialDialog multiLine = new MaterialDialog.Builder(mContext)
                                .content("为确保已接收到的图片,视频等内容可以正常浏览,小助手需要申请手机的存储权限,并对部分历史数据重新加载")
                                .negativeText("取消")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        executor.execute();
                                    }
                                }).build();
                        multiLine.show();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                //去下载更新版本
                downLoadAPK(apk);
            }
        }).start();
    }




    /**
     * Downloads apk.getPath() relative to the fixed base URL and saves it as "bbh.apk" in the
     * directory returned by CallPhoneHelper.getFilepath; the saved file's path is then passed to
     * installApk.
     */
    private void downLoadAPK(Splash.ApkBean apk) {
        final String path = apk.getPath();
        new Novate.Builder(this)
                .connectTimeout(20)
                .writeTimeout(15)
                .baseUrl("http://wap.dl.pinyin.sogou")
                .build()
                .rxDownload(path, new RxFileCallBack(CallPhoneHelper.getFilepath(this), "bbh.apk") {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onProgress(Object tag, float progress, long currentSize, long totalSize) {
                Log.e("rxGet", progress + "");
                // The first progress callback only creates the dialog and bar, so that first value
                // is not drawn; later callbacks truncate the float, for example 42.7 becomes 42.
                if (bar == null) {
                    showCustomDialogSp();
                } else {
                    bar.setProgress(Float.valueOf(progress).intValue());
                }
            }

            @Override
            public void onProgress(Object tag, int progress, long currentSize, long totalSize, long expTime) {
                super.onProgress(tag, progress, currentSize, totalSize, expTime);
                Log.e("rxGet", progress + "");
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // The message is posted through runOnUiThread so the toast is shown on the main
                // thread whichever thread reports the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.showMsg("下载失败,请重启再试");

                    }
                });
            }

            @Override
            public void onCompleted(Object tag) {
                super.onCompleted(tag);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, File file) {
                Log.e("rxGet", file.getPath());
                // Installation is attempted only after the file callback delivers the saved file.
                installApk(file.getPath());//安装应用
            }
        });
    }

    /**
     * Returns silently when the file is missing. A package whose signatures do not match the
     * installed app is deleted and never handed to the installer.
     */
    public void installApk(String fileSavePath) {
        File file = new File(fileSavePath);
        if (!file.exists()) return;
        if (!hasSameSignature(file)) {
            file.delete();
            UIHelper.showMsg("安装包校验失败,请重启再试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //判读版本是否在7.0以上
            //参数1 上下文, 参数2 在AndroidManifest中的authorities, 参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.zenvefen.FileProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Reads the signatures of the downloaded archive and of the installed app. A missing package
     * info, a missing signature array, or an empty archive array returns false, as does
     * NameNotFoundException. Arrays.equals compares element by element in order, so both sides
     * need the same signatures in the same order.
     */
    private boolean hasSameSignature(File file) {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Builds a 220 dp wide, non-cancelable progress dialog and stores its bar in the field so
     * later progress callbacks update it; this reassigns plus, which no longer points at the
     * consent dialog.
     */
    private void showCustomDialogSp() {
        FrameLayout root = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_down, null);
        bar = root.findViewById(R.id.progress_bar);
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(root))
                .setGravity(Gravity.CENTER)
                .setContentWidth(AppUtils.dpToPx(mContext, 220))
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .create();
        plus.show();
    }

    /**
     * Parses the server version through BigDecimal and truncates it, so "35.9" becomes 35. A null
     * bean, a null code or non-numeric text throws, is caught and becomes 0, which any installed
     * version passes. Example: installed 34 against "35" returns false and go shows an update
     * dialog.
     */
    private boolean checkApkVersion(final Splash.ApkBean apk) {
        String versionCode = apk != null ? apk.getVersionCode() : null;
        int vc = 0;
        try {
            BigDecimal bd = new BigDecimal(versionCode);
            vc = bd.intValue();
        } catch (Exception e) {
            vc = 0;
        }
        int localversionCode = getAppVersionCode(mContext);
        return localversionCode >= vc ? true : false;
    }

    /**
     * Reads versionCode of this package; if the package lookup fails, it logs the error and
     * returns 0.
     */
    public static int getAppVersionCode(Context context) {

        int verCode = 0;
        try {
            verCode = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return verCode;
    }

    /**
     * Dispatches on the entry's newLink with case-insensitive matches. For "app", liveList and
     * liveDetail open MainActivity with tag 1 and serviceList with tag 3, each finishing this
     * screen. "wgt" parses a non-empty categoryId as JSON into a map for PermissionWithArg and
     * otherwise calls Permission. "h5" opens WebviewActivity with getCid() as the URL. "wxapp"
     * builds a WeChat mini-program request and sends it through mApp.api. Any other or null value,
     * and any other app category, does nothing.
     */
    public void JumpLinkS(Ban o) {
        ActivityCollector collector = MainApplication.getInstance().collector;
        if ("app".equalsIgnoreCase(o.getNewLink()))//是跳转本原生
        {
            if ("liveList".equalsIgnoreCase(o.getCategory()))//是直播跳转
            {
                Intent inteNews = new Intent(mContext, MainActivity.class);
                inteNews.putExtra("tag", 1);
                startActivity(inteNews);
                mContext.finish();
            } else if ("serviceList".equalsIgnoreCase(o.getCategory()))//服务列表跳转
            {
                Intent inteNews = new Intent(mContext, MainActivity.class);
                inteNews.putExtra("tag", 3);
                startActivity(inteNews);
                mContext.finish();
            } else if ("liveDetail".equalsIgnoreCase(o.getCategory()))//直播详情
            {
                Intent inteNews = new Intent(mContext, MainActivity.class);
                inteNews.putExtra("tag", 1);
                startActivity(inteNews);
                mContext.finish();
            }

        } else if ("wgt".equalsIgnoreCase(o.getNewLink()))//跳转wgt
        {
            if (!TextUtils.isEmpty(o.getCategoryId())) {
                String s = o.getCategoryId();
                Map<String, Object> map = JsonUtil.toMap(s);
                PermissionWithArg(o.getAuthority(), o.getCategory(), map, false);
            } else {
                Permission(o.getAuthority(), o.getCategory());
            }
        } else if ("h5".equalsIgnoreCase(o.getNewLink()))//web
        {
            startActivity(new Intent(mContext, WebviewActivity.class).putExtra("url", o.getCid()));
        } else if ("wxapp".equalsIgnoreCase(o.getNewLink()))//小程序
        {
            WXLaunchMiniProgram.Req up = new PayUtils(mContext).toWxParm(o.getCategory(), o.appName);
            mApp.api.sendReq(up);

        }
    }

}
