/*
 * Runs a coupon campaign screen where friends help a user unlock a gift. allowData fetches the
 * campaign state into isEnd or map, and initView then lists up to three helpers, starts a
 * countdown and sets the main button. With fewer than three helpers the button fetches a share
 * payload and opens a dialog that sends a card to a WeChat chat or an image to the timeline. With
 * three or more it asks for storage permission, checks and may download a .wgt package, releases
 * it through DCUniMPSDK, and only then claims the coupon and shows it. One DialogPlus field holds
 * whichever dialog is current.
 */
package com.zenvefen.aty.even.BillLive;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.GlideLoadBitmapCallback;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.CallBack.WgtStatus;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.F;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.Utils.sharedUtil;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Friend;
import com.zenvefen.domain.Splash;
import com.zenvefen.unit.ClientModule;
import com.zenvefen.unit.SendModule;
import com.zenvefen.widget.CouponFriend;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.Novate;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxFileCallBack;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.taobao.weex.common.WXException;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.UniSDKEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendCouponAty extends BaseCordinActivity {
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.tv_option)
    ShadowTextView tv_option;
    @BindView(R.id.cf1)
    CouponFriend cf1;
    @BindView(R.id.cf2)
    CouponFriend cf2;
    @BindView(R.id.cf3)
    CouponFriend cf3;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Set when the campaign request reports failure; initView then shows the ended state instead
     * of reading map.
     */
    private boolean isEnd;
    /**
     * Parsed data of a successful campaign request; initView reads mktCouponInfo,
     * mktCouponHelpList and stamp from it.
     */
    private Map<String, Object> map;
    private JSONObject mktCouponInfo;
    /**
     * Holds helpUser and id; the share and claim requests both send its id, so it must be filled
     * by initView before either button path runs.
     */
    private JSONObject mktCouponHelpList;
    /**
     * At most one countdown runs at a time: initTime cancels any previous timer before creating a
     * new one, and onDestroy cancels the last one.
     */
    private FriendCouponAty.myCountTimer timer;
    /**
     * Shared by the download progress dialog, the coupon dialog and the share dialog, so creating
     * one replaces the reference to another, and isShowing checks see whichever was created last.
     */
    private DialogPlus plus;
    /**
     * Timeline share image, set only when GlideUtils.sharedImg delivers its bitmap; the timeline
     * button refuses to share while it is null.
     */
    private Bitmap targetBitmap;
    /**
     * JPEG thumbnail for the chat share, kept across share dialogs so the card image is loaded
     * only once per activity.
     */
    private byte[] bytes;




    @Override
    public int setResLayout() {
        return R.layout.aty_friend_coupon;
    }

    @Override
    public void allowData() {
        // The loading state stays until the request returns; onError switches to the error layout,
        // while both Fail and Success switch to content.
        statusLayoutManager.showLoading();
        new Api(mContext).power(new RxStringCallback() {
            @Override
            public void onCancel(Object o, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String json) {
                        // Any business failure is treated as the campaign having ended, which
                        // initView turns into the ended layout.
                        isEnd = true;
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Success(String json, Object data) {
                        map = JsonUtil.toMap(data.toString());
                        statusLayoutManager.showContent();
                    }
                });
            }

        });

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView() {
        // Precondition: when isEnd is false, map must already hold mktCouponInfo and
        // mktCouponHelpList, because both are cast and dereferenced without null checks.
        if (isEnd) {
            endUi();
        } else {
            mktCouponInfo = (JSONObject) map.get("mktCouponInfo");
            mktCouponHelpList = (JSONObject) map.get("mktCouponHelpList");
            initUser("" + mktCouponHelpList.get("helpUser"));
            tv_name.setText("" + mktCouponInfo.get("name"));
            // stamp is taken as a number of seconds remaining; initTime converts it to
            // milliseconds.
            initTime("" + map.get("stamp"));
            tv_hint.setText(Html.fromHtml("" + mktCouponInfo.get("memo")));
        }
    }

    /**
     * Shows the ended state with zero helpers: an empty list is serialized and fed through
     * initUser so the three slots are cleared, then the timer text and the action button are
     * hidden. The countdown's onFinish also calls this.
     */
    private void endUi() {
        UIHelper.showCenterMsg("当前活动已结束，敬请期待下次活动");
        initUser(JsonUtil.toJsonString(new ArrayList<Friend>()));
        tv_name.setText("活动已结束");
        tv_time.setVisibility(View.INVISIBLE);
        // Example: "0位" produces the sentence 您已成功邀请0位好友助力 with the count highlighted.
        initTx(tv_count, 0 + "位");
        tv_option.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Without this the countdown would keep ticking and could call endUi after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the helper count, the three CouponFriend slots and the button from one JSON list; a
     * slot without a helper receives null from getUser.
     */
    private void initUser(String json) {
        List<Friend> users = JsonUtil.toList(json, Friend.class);

        initTx(tv_count, users.size() + "位");
        cf1.setInfo(getUser(users, 0));
        cf2.setInfo(getUser(users, 1));
        cf3.setInfo(getUser(users, 2));

        initBtnInfo(users);
    }

    /**
     * Three helpers is the threshold: at three or more the button claims the gift, below it the
     * button invites. Example: one helper gives 还差2人即可领取礼包, two gives 还差1人. Each call registers a
     * fresh click handler, so a later call replaces the earlier one.
     */
    private void initBtnInfo(List<Friend> list) {
        if (list.size() >= 3) {
            tv_option.setText("立即领取优惠券礼包");
            UIHelper.preventRepeatedClick(tv_option, 400, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkUnit();
                }
            });
        } else {

            if (list.size() == 0) {
                tv_option.setText("邀请好友助力");
            } else {
                tv_option.setText("还差" + (3 - list.size()) + "人即可领取礼包");
            }

            UIHelper.preventRepeatedClick(tv_option, 400, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSharedInfo();
                }
            });
        }
    }

    /**
     * Turns an out-of-range index into null, so a list of one helper gives cf2 and cf3 null.
     */
    private Friend getUser(List<Friend> list, int index) {
        try {
            return list.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: stamp "90.5" becomes 90500 ms and the timer ticks every 100 ms; a value of zero or
     * less, such as "0", hides the time label and starts no timer. A non-numeric string makes the
     * BigDecimal constructor throw.
     */
    private void initTime(String removeHour) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        BigDecimal removeHourStr = new BigDecimal(removeHour);
        removeHourStr = removeHourStr.multiply(new BigDecimal(1000));

        if (removeHourStr.longValue() <= 0) {
            tv_time.setVisibility(View.INVISIBLE);
            return;
        }
        // 参数1：总倒计时时间，参数2：每隔多少时间执行一次
        timer = new FriendCouponAty.myCountTimer(removeHourStr.longValue(), 100, tv_time, new OnFinishCallBack() {
            @Override
            public void onFinish() {
                // When the countdown reaches zero the screen switches to the ended state without
                // reloading the campaign.
                endUi();

            }

            @Override
            public void unFinish() {

            }
        }, mContext);
        timer.start(); // 必须启动

    }


    @Override
    public void initClick() {

        // Passes 300 to UIHelper.preventRepeatedClick so a quick double tap on back is filtered
        // the same way as the action button.
        UIHelper.preventRepeatedClick(btn_back, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Colors three parts of one sentence: the fixed prefix and suffix in tx_33 and the given count
     * in tx_d64. Example with "2位": prefix covers 0–6, count 6–8, suffix 8–12.
     */
    private void initTx(TextView view, String content) {
        String cy1 = "您已成功邀请";
        String cy = content;
        String cy2 = "好友助力";
        SpannableStringBuilder builder = new SpannableStringBuilder(cy1 + cy + cy2);


        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_33));
        builder.setSpan(span1, 0, cy1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_d64));
        builder.setSpan(span2, cy1.length(), cy1.length() + cy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_33));
        builder.setSpan(span3, cy1.length() + cy.length(), cy1.length() + cy.length() + cy2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(builder);
    }


    /***
     * 检测是否获取读写权限,所对unit包进行检测更新
     */
    private void checkUnit() {
        // First step of the claim path: the storage group must be granted before the wgt package
        // is checked. If a rationale is needed, a non-cancelable dialog either continues or
        // cancels the request through the executor.
        AndPermission.with(mContext)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {

                        new MaterialDialog.Builder(mContext)
                                .content("为确保已接收到的图片,视频等内容可以正常浏览,本应用需要申请手机的存储权限,并对部分历史数据重新加载")
                                .negativeText("取消")
                                .positiveText("确定")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        executor.execute();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        executor.cancel();
                                    }
                                })
                                .build()
                                .show();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Confirms both storage permissions again after the grant callback before asking
                // the server for the current wgt details.
                if (AndPermission.hasPermissions(mContext,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

                    new Api(mContext).totallist(new RxResultCallback<Splash>() {

                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            UIHelper.showErrorMsg();
                        }

                        @Override
                        public void onNext(Object tag, int code, String Message, Splash list) {
                            if (code == 200) {

                                // The returned Splash carries the newest wgt description, which
                                // decides whether a download is needed.
                                checkWgtVersion(list.getWgtNew());
                            } else {
                                UIHelper.showMsg(Message);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Downloads when the stored version differs from the server version, ignoring case, or when
     * the versions match but no file exists at F.getWgtPath; otherwise the cached package goes
     * straight to OptionUnit.
     */
    private void checkWgtVersion(Splash.WgtBean wgt) {

        if (!SharePreferenceUtils.getString(mContext, Constan.WGTVERSION).equalsIgnoreCase(wgt.version)) {

            downLoadWgt(wgt);
        } else {
            String filePath = F.getWgtPath(mContext);
            File file = new File(filePath);
            if (file.exists()) {
                OptionUnit(wgt.version);
            } else {
                downLoadWgt(wgt);
            }
        }
    }

    /**
     * Saves the package under F.getFilepath as the UNI_APP_ID name plus ".wgt". The float progress
     * callback drives the dialog while the int one only logs; on success the package is released
     * before the progress dialog is dismissed, and on error the dialog is dismissed with a retry
     * message.
     */
    private void downLoadWgt(Splash.WgtBean wgt) {
        String picUrl = wgt.getPath();
        Novate novate = new Novate.Builder(this)
                .connectTimeout(20)
                .writeTimeout(15)
                .baseUrl("http://wap.dl.pinyin.sogou")
                .build();


        novate.rxDownload(picUrl, new RxFileCallBack(F.getFilepath(this), Unit.UNI_APP_ID + ".wgt") {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onProgress(Object tag, float fraction, long current, long total) {
                Log.e("rxGet", fraction + "");
                showWgtDownDialog(fraction);

            }

            @Override
            public void onProgress(Object tag, int fraction, long current, long total, long output) {
                super.onProgress(tag, fraction, current, total, output);
                Log.e("rxGet", fraction + "");

            }

            @Override
            public void onError(Object tag, Throwable e) {
                Log.e("rxGet", e.getMessage());
                hideWgtDownDialog();
                UIHelper.showMsg("下载错误,请重试");
            }

            @Override
            public void onCompleted(Object tag) {
                super.onCompleted(tag);
            }

            @Override
            public void onNext(Object tag, File file) {
                Log.e("rxGet", file.getPath());
                OptionUnit(wgt.version);
                hideWgtDownDialog();

            }
        });

    }

    private void hideWgtDownDialog() {
        if (plus != null) {
            plus.dismiss();
        }

    }

    /**
     * The first call creates a non-cancelable dialog with the bar at 0; later calls while it shows
     * only update the bar, truncating the fraction, so 42.7 becomes 42.
     */
    private void showWgtDownDialog(float fraction) {
        if (plus != null && plus.isShowing()) {
            ProgressBar progressBar = plus.getHolderView().findViewById(R.id.progress_bar);
            progressBar.setProgress(new BigDecimal(fraction).intValue());

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wgt, null);
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            progressBar.setProgress(0);
            plus = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(view))
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.color.transparent)
                    .setCancelable(false)
                    .create();
            plus.show();
        }


    }

    /**
     * Does nothing unless both storage permissions are held. If DCUniMPSDK is initialized it
     * releases the package from F.getWgtPath; otherwise it registers the two modules, initializes
     * the SDK and, on success, calls itself again, which then takes the initialized branch.
     */
    private void OptionUnit(String version) {
        String path = F.getWgtPath(mContext);
        if (AndPermission.hasPermissions(mContext,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

            String wxgtVersion = SharePreferenceUtils.getString(mContext, Constan.WGTVERSION, "");

            if (DCUniMPSDK.getInstance().isInitialize()) {
                DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(Unit.UNI_APP_ID, path, new ICallBack() {
                    @Override
                    public Object onCallBack(int pCode, Object pData) {
                        // Result code 1 stores the released version, so the next claim can reuse
                        // the cached file, then starts the coupon claim through wgtStatus.
                        if (pCode == 1) {

                            SharePreferenceUtils.putString(mContext, Constan.WGTVERSION, version);
                            wgtStatus.onFinish();
                        } else {
                            // Any other code clears the stored version and offers a reload that
                            // reruns the whole permission and version check.
                            SharePreferenceUtils.putString(mContext, Constan.WGTVERSION, "");
                            new MaterialDialog.Builder(mContext)
                                    .title("权限提醒")
                                    .cancelable(false)
                                    .content("哎呀,遇到问题啦.重新加载一次吧")
                                    .positiveText("重新加载")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@lombok.NonNull MaterialDialog dialog, @lombok.NonNull DialogAction which) {
                                            checkUnit();
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        }
                        return null;
                    }

                });
            } else {
                try {
                    // The module names are registered before initialize; a registration error is
                    // only printed and initialization still proceeds.
                    UniSDKEngine.registerModule("SendModule", SendModule.class);
                    UniSDKEngine.registerModule("ClientModule", ClientModule.class);
                } catch (WXException e) {
                    e.printStackTrace();
                }

                DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                        .setCapsule(false).setEnableBackground(false)
                        .build();
                DCUniMPSDK.getInstance().initialize(mContext, config, new DCUniMPSDK.IDCUNIMPPreInitCallback() {
                    @Override
                    public void onInitFinished(boolean success) {
                        // 预初始化结果回调
                        Log.i("unimp", "onInitFinished----" + success);
                        if (success) {
                            OptionUnit(version);
                        } else {
                            UIHelper.showMsg("加载失败,请重试");
                        }
                    }
                });
            }


        }
    }

    /**
     * Does nothing for null data or when the dialog in plus, such as the progress or share dialog,
     * is still showing. Tapping img_bg requires the LOGIN permission through the base Permission
     * check before dismissing and opening the red bag page.
     */
    private void showCouponDialog(String json) {
        if (json == null) {
            return;
        }
        if (plus != null && plus.isShowing()) {
            return;
        }
        Map<String, Object> ban = JsonUtil.toMap(json);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_coupon, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_hint = view.findViewById(R.id.tv_hint);

        tv_name.setText(ban.get("name") + "");
        tv_hint.setText(ban.get("memo") + "");
        initTx3(tv_price, ban.get("price") + "");

        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        switch (v.getId()) {
                            case R.id.img_close:
                                dialog.dismiss();
                                break;
                            case R.id.img_bg:

                                Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                                    @Override
                                    public void onPermisionGet() {
                                        dialog.dismiss();

                                        Unit.toUniWithAng("pages/AppBaseModule/myRedBag/myRedBag");
                                    }

                                    @Override
                                    public void onPermisionUnGet() {

                                    }
                                });

                                break;
                        }
                    }
                })
                .setCancelable(true)
                .create();
        plus.show();
    }

    /**
     * Example with "10": the whole "¥ 10 元" is tx_d64, the currency sign part 0–2 is 18dp, the
     * price 2–4 is 50dp and the unit 4–6 is 18dp.
     */
    private void initTx3(TextView view, String content) {
        String cy1 = "¥ ";
        String cy = content;
        String cy2 = " 元";
        SpannableStringBuilder builder = new SpannableStringBuilder(cy1 + cy + cy2);


        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_d64));
        builder.setSpan(span2, 0, cy1.length() + cy.length() + cy2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(18, true);//true 按 dip 计算，false 按 px 计算
        builder.setSpan(span3, 0, cy1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan span4 = new AbsoluteSizeSpan(50, true);//true 按 dip 计算，false 按 px 计算
        builder.setSpan(span4, cy1.length(), cy1.length() + cy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan span5 = new AbsoluteSizeSpan(18, true);//true 按 dip 计算，false 按 px 计算

        builder.setSpan(span5, cy1.length() + cy.length(), cy1.length() + cy.length() + cy2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(builder);
    }

    /**
     * Runs after the wgt package is released; it claims the coupon for the help list id and hands
     * the returned data to showCouponDialog, hiding the loading indicator on both success and
     * error.
     */
    private WgtStatus wgtStatus = new WgtStatus() {
        @Override
        public void onFinish() {
            UIHelper.showLoading(mContext);
            new Api(mContext).getCoupt(mktCouponHelpList.get("id") + "", new RxStringCallback() {
                @Override
                public void onCancel(Object o, Throwable e) {

                }

                @Override
                public void onError(Object tag, Throwable e) {
                    UIHelper.hideLoading();
                }

                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.hideLoading();
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Fail(String json) {
                            UIHelper.showMsg(json);
                        }

                        @Override
                        public void Success(String json, Object data) {
                            showCouponDialog(data + "");
                        }
                    });
                }
            });
        }

    };

    /**
     * The card image loads asynchronously, so the dialog can appear before bytes is ready; a
     * failed load falls back to the bbh_login drawable at JPEG quality 100, while a successful one
     * is compressed at quality 80. The chat button refuses to share while bytes is empty and the
     * timeline button while targetBitmap is null.
     */
    public void showSharedDialog(Map<String, Object> ban) {
        if (bytes == null || bytes.length <= 0) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(ban.get("cardImg") + "")
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                            bytes = stream.toByteArray();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bbh_login).compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            bytes = stream.toByteArray();
                        }
                    });
        }


        int screemHeight = getScreenHeight(mContext);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_bill_even_shared, null);

        ImageView img = view.findViewById(R.id.img);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        LinearLayout ll_wx = view.findViewById(R.id.ll_wx);
        LinearLayout ll_pyq = view.findViewById(R.id.ll_pyq);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        // Both the content layout and the dialog are sized to the full display height so the share
        // sheet covers the screen.
        layoutParams.height = screemHeight;
        ll_content.setLayoutParams(layoutParams);


        GlideUtils.sharedImg(mContext, ban.get("imageUrl") + "", img, new GlideLoadBitmapCallback() {
            @Override
            public void getBitmapCallback(Bitmap bitmap) {
                targetBitmap = bitmap;
            }
        });

        plus = DialogPlus.newDialog(mContext)
                .setContentHeight(screemHeight)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.bg_30)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        switch (v.getId()) {
                            case R.id.fl_img:
                            case R.id.img_close:
                                plus.dismiss();
                                break;

                            case R.id.ll_wx:
                                if (bytes == null || bytes.length <= 0) {
                                    UIHelper.showMsg("分享失败");
                                    return;
                                }
                                // The title string fills both the title and description arguments
                                // of sharedWx, with wxQr as the url and userName as the user.
                                sharedWx(ban.get("wxQr") + "", bytes, ban.get("title") + "", ban.get("title") + "", ban.get("userName") + "");
                                plus.dismiss();
                                break;
                            case R.id.ll_pyq:
                                if (targetBitmap == null) {
                                    UIHelper.showMsg("分享失败");
                                    return;
                                }
                                sharedPYQ(targetBitmap);
                                plus.dismiss();
                                break;
                        }
                    }
                })
                .setCancelable(true)
                .create();
        plus.show();
    }

    /**
     * Both w and h take the shorter side, so the result is the top-left square of the bitmap drawn
     * into an RGB_565 copy and compressed to JPEG at quality 100. Example: a 300×500 bitmap gives
     * a 300×300 square.
     */
    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        int h = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();
        int w = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();

        Bitmap rectBitMap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(rectBitMap);

        canvas.drawBitmap(bmp, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        rectBitMap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        rectBitMap.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



    /**
     * Returns the height in pixels reported by the default display's getSize.
     */
    @Override
    public int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getSize(outPoint);
        int screenHeight = outPoint.y;
        return screenHeight;
    }


    /**
     * Sends the bitmap as an image message to the WeChat timeline scene; nothing is sent when the
     * WeChat client is not installed.
     */
    private void sharedPYQ(Bitmap bitmap) {
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            UIHelper.showMsg("请先安装微信客户端");
            return;
        }
        WXImageObject media = sharedUtil.image(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = media;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Sends the message built by sharedUtil.wxapp to a WeChat chat session instead of the
     * timeline, with the same installed-client check.
     */
    private void sharedWx(String url, byte[] bitmap, String title, String des, String user) {

        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            UIHelper.showMsg("请先安装微信客户端");
            return;
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = sharedUtil.wxapp(mContext, url, bitmap, title, des, user);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Invite path for fewer than three helpers: fetches the share payload for the help list id and
     * opens the share dialog on success, or shows the server message on failure.
     */
    private void getSharedInfo() {
        UIHelper.showLoading(mContext);
        new Api(mContext).wxQrCode(mktCouponHelpList.get("id") + "", new RxStringCallback() {
            @Override
            public void onCancel(Object o, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String json) {
                        UIHelper.showMsg(json);
                    }

                    @Override
                    public void Success(String json, Object data) {
                        Map<String, Object> map = JsonUtil.toMap(data + "");
                        showSharedDialog(map);
                    }
                });
            }

        });

    }

    /**
     * Static, so it keeps no reference to the activity except the Context and TextView handed in;
     * the two-argument constructor leaves the view, context and callback unset.
     */
    private static class myCountTimer extends CountDownTimer {
        // 定义属性
        private TextView btn; //控件实例
        private Context mContext;
        private long releastTime;
        private OnFinishCallBack callBack;

        public myCountTimer(long releastTime, long countDownInterval) {
            super(releastTime, countDownInterval);
        }


        public myCountTimer(long releastTime, long countDownInterval, TextView btn, OnFinishCallBack callBack, Context context) {
            super(releastTime, countDownInterval);
            this.btn = btn;
            this.callBack = callBack;
            mContext = context;
        }

        @Override
        public void onTick(long millisUntilFinished) { //重写父类方法
            String time = getTime(millisUntilFinished);
            // With the two-argument constructor mContext is null, so ticks return here without
            // touching the view.
            if (mContext == null) {
                return;
            }

            String cal = "  距离结束： " + time;
            btn.setText(cal);
        }

        /**
         * Works in whole seconds. Examples: 45 s gives "00:00:45", 125 s gives "00:02:05", 3725 s
         * gives "01:02:05", and 90061 s is 25 hours, so a day is split off to give "1天 01:01:01".
         */
        private String getTime(long millisUntilFinished) {
            millisUntilFinished = millisUntilFinished / 1000;
            if (millisUntilFinished < 60) {
                return "00:00:" + (millisUntilFinished < 10 ? "0" + millisUntilFinished : millisUntilFinished);
            } else if (millisUntilFinished > 60 && millisUntilFinished < 3600) {
                return "00:" + (millisUntilFinished / 60 < 10 ? "0" + (millisUntilFinished / 60) : (millisUntilFinished / 60)) + ":" + (millisUntilFinished % 60 < 10 ? "0" + (millisUntilFinished % 60) : millisUntilFinished % 60);
            } else {
                long hour = millisUntilFinished / 3600;
                long minutes = millisUntilFinished % 3600 / 60;
                long seconds = millisUntilFinished % 60;
                if (hour >= 24) {
                    long day = hour / 24;
                    hour -= day * 24;
                    return day + "天 " + (hour < 10 ? "0" + hour : hour) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
                } else {
                    return (hour < 10 ? "0" + hour : hour) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
                }
            }
        }

        @Override
        public void onFinish() {
            callBack.onFinish();
        }
    }
}
