/*
 * Shows a live coupon activity page. allowData fetches the activity settings into map, and
 * initView lays out the amount, title and hint by the activity type; for a running activity it
 * also pages in the list of users who took coupons. Tapping img_option asks for storage permission
 * and fetches the latest package info. It downloads the package when the stored version differs or
 * the local file is missing, then releases the package into the uni mini-program SDK, initializing
 * the SDK first when needed. After a successful release the stored version is updated and
 * wgtStatus opens a fixed mini-program page once login permission is granted.
 */
package com.zenvefen.aty.even.BillLive;

import android.Manifest;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.CallBack.WgtStatus;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.CallPhoneHelper;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.CommonList;
import com.zenvefen.domain.Friend;
import com.zenvefen.domain.Splash;
import com.zenvefen.unit.ClientModule;
import com.zenvefen.unit.SendModule;
import com.zenvefen.widget.RoundLinealayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.tamic.novate.Novate;
import com.tamic.novate.callback.RxFileCallBack;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.taobao.weex.common.WXException;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.UniSDKEngine;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillLiveCoupon extends BaseCordinActivity {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    @BindView(R.id.img_option)
    ImageView img_option;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.ll_content)
    RoundLinealayout ll_content;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Activity settings parsed from the robStamps response; initView reads type, text,
     * activityName and explain from it, so it must already be filled by allowData's success path.
     */
    private Map<String, Object> map;
    /**
     * Built in initAdapter over mDataList itself, so getListData only has to change that list and
     * call notifyDataSetChanged.
     */
    private BaseRecyclerAdapter<Friend> adapter;
    /**
     * One-based page of the user list; load-more raises it before fetching and a failed fetch
     * lowers it again.
     */
    private int page = 1;
    private List<Friend> mDataList = new ArrayList<>();
    /**
     * Download progress dialog; it stays null until the first float progress callback, which is
     * why hideWgtDownDialog checks it.
     */
    private DialogPlus plus;


    /**
     * Runs after a package is released successfully; the target page opens only if the LOGIN
     * permission check succeeds, and a refusal leaves the screen as it is.
     */
    private WgtStatus wgtStatus = new WgtStatus() {
        @Override
        public void onFinish() {
            Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                @Override
                public void onPermisionGet() {
                    Unit.toUniWithAng("pages/AppBaseModule/myRedBag/myRedBag");
                }

                @Override
                public void onPermisionUnGet() {

                }
            });
        }
    };


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_coupon_bill_live;
    }

    @Override
    public void allowData() {
        // The loading state stays up until the callback switches to content or error; only a
        // successful response fills map.
        statusLayoutManager.showLoading();
        new Api(mContext).robStamps(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showError();
                    }


                    @Override
                    public void Success(String msg, Object data) {
                        // data is turned into a string first ("" + data) and then parsed into a
                        // map, so whatever form the callback hands over is reparsed as JSON text.
                        map = JsonUtil.toMap("" + data);
                        statusLayoutManager.showContent();

                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        // Concatenating with "" makes a missing key read as the text "null" rather than throwing,
        // which is why title and explain are compared with "null" below.
        String type = "" + map.get("type");
        // type 4 表示活动已结束
        if ("4".equalsIgnoreCase(type.trim())) {
            UIHelper.showCenterMsg("当前活动已结束，敬请期待下次活动");
            String money = "" + map.get("text");
            initTx2(tv_money, money);
            img_option.setVisibility(View.GONE);

        } else {
            String title = "" + map.get("activityName");
            String explain = "" + map.get("explain");
            setTitle(title.equalsIgnoreCase("null") ? "" : title);
            String money = "" + map.get("text");
            // Unlike the check above, the switch compares the untrimmed type. Types 1 and 2 show
            // the amount at 20dip and differ only in whether the option button shows; type 3 shows
            // it at 40dip with a yuan suffix. Any other value leaves tv_money untouched but still
            // loads the list.
            switch (type) {
                case "1":
                    initTx2(tv_money, money);
                    img_option.setVisibility(View.GONE);
                    break;
                case "2":
                    initTx2(tv_money, money);
                    img_option.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    initTx1(tv_money, money);
                    img_option.setVisibility(View.VISIBLE);
                    break;
            }
            tv_hint.setText(explain.equalsIgnoreCase("null") ? "" : explain);
            initXui();
            initAdapter();
            getListData();
        }
    }

    /**
     * Fetches one page of coupon takers for the current page value and merges it into mDataList.
     */
    private void getListData() {
        new Api(mContext).getRobUsers(page, new RxResultCallback<CommonList>() {
            @Override
            public void onNext(Object tag, int code, String message, CommonList obj) {
                // Page 1 is a fresh load, so earlier rows are dropped before the new ones are
                // appended. This happens before the response code is checked.
                if (page == 1) {
                    mDataList.clear();
                }
                if (code == 200) {
                    List<Friend> tempList = obj.records.toJavaList(Friend.class);
                    mDataList.addAll(tempList);
                    // obj.total is the overall count of coupons handed out; it drives both the
                    // load-more check and the count text.
                    UIHelper.CheckLoadMore(sw_rcy, page, obj.total);
                    adapter.notifyDataSetChanged();
                    tv_count.setText("本场已发放"+obj.total+"张优惠券");
                }else{
                    // A non-200 reply closes load-more as empty with nothing further to load.
                    sw_rcy.loadMoreFinish(true,false);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Rolls the page back so the next load-more asks for the same page again; for
                // example, a failed page 3 resets page to 2, and the next scroll raises it to 3
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                sw_rcy.loadMoreFinish(false, true);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Sets up the list rows and load-more. It must run before getListData, because the callbacks
     * there use adapter.
     */
    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<Friend>(mContext, mDataList, R.layout.item_bill_coupon) {
            @Override
            public void convert(BaseRecyclerHolder body, Friend item, int position, boolean isScrolling) {
                //-- 头像 部分
                body.setHead(R.id.img_head, item.coverImg);
                body.setText(R.id.tv_name, item.userName);
                body.setText(R.id.tv_time, item.getTime);
                TextView item_hint = (TextView) body.getView(R.id.item_hint);
                // item.text is the amount the user took, coloured by initTx3.
                initTx3(item_hint, item.text);
            }
        };
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advance first, then fetch; onError in getListData undoes this step when the
                // request fails.
                page++;
                getListData();
            }
        });
        // Arms load-more before the first page arrives by marking the list as not empty and as
        // having more to load.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public void initClick() {
        // Taps are throttled through UIHelper with a 300 interval before the package flow in
        // checkUnit starts.
        UIHelper.preventRepeatedClick(img_option, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUnit();
            }
        });
    }

    /**
     * Appends a one-character yuan suffix. The number gets a 40dip size, the suffix 14dip, and
     * both share one colour. For "50", the text "50元" has [0,2) at 40dip and [2,3) at 14dip.
     */
    private void initTx1(TextView tv, String text) { //单优惠大金额
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(text + "元");
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_33)), 0, text.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder1.setSpan(new AbsoluteSizeSpan(40, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//true表示字体大小以dip为单位
        spannableStringBuilder1.setSpan(new AbsoluteSizeSpan(14, true), text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//true表示字体大小以dip为单位
        tv.setText(spannableStringBuilder1);
    }


    /**
     * Shows the text as it is, all in one colour at 20dip, with no suffix.
     */
    private void initTx2(TextView tv, String text) { //单优惠金额
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(text);
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_33)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder1.setSpan(new AbsoluteSizeSpan(20, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//true表示字体大小以dip为单位
        tv.setText(spannableStringBuilder1);
    }

    private void initXui() {
        // The 25dp radius is converted to pixels before it is handed to the custom layout.
        int bgRadius = AppUtils.dpToPx(mContext, 25);
        ll_content.setRadius(bgRadius, 3);
    }

    /**
     * Builds "领取了" + number + "元" with the number in a second colour. For number "8", the text
     * "领取了8元" has [0,3) in tx_33, [3,4) in tx_d64 and [4,5) in tx_33.
     */
    private void initTx3(TextView tv, String number) { //领取了X元
        String fistName = "领取了";
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(fistName + number + "元");
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_33)), 0, fistName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_d64)), fistName.length(), fistName.length() + number.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_33)), fistName.length() + number.length(), fistName.length() + number.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableStringBuilder2);
    }

    /**
     * Runs a storage-permission request. After the user agrees to the rationale dialog the request
     * continues; if they cancel it, the request is cancelled and onDenied shows a message.
     */
    private void checkUnit() { //先获取 wgt 的版本 在请求接口 判断下载更新 或者打开 wgt
        AndPermission.with(mContext)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        new MaterialDialog.Builder(mContext)
                                .content("为确保已接收到的图片,视频等内容可以正常浏览,帮帮虎需要申请手机的存储权限,并对部分历史数据重新加载")
                                .negativeText("取消")
                                .positiveText("确定")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // execute resumes the permission request that the
                                        // rationale paused; cancel on the other button ends it as
                                        // denied.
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
            public void onAction(List<String> data) {
                UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // Both read and write storage are checked again before the network step, because
                // OptionUnit also needs them.
                if (AndPermission.hasPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    new Api(mContext).totallist(new RxResultCallback<Splash>() {
                        @Override
                        public void onNext(Object tag, int statusCode, String message, Splash obj) {
                            // Only a 200 reply moves on; errors and cancels end the flow without
                            // any message.
                            if (statusCode == 200) {
                                checkWgtVersion(obj.getWgtNew());
                            }
                        }

                        @Override
                        public void onError(Object tag, com.tamic.novate.Throwable e) {

                        }

                        @Override
                        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Compares the server package version with the one saved in preferences, ignoring case. A
     * mismatch always downloads; a match only reuses the local file if it exists. For example,
     * stored "1.0.2" against server "1.0.3" downloads, while equal versions with the file missing
     * also download.
     */
    private void checkWgtVersion(Splash.WgtBean wgt) { //版本不一致直接下载，一致再判断本地 wgt 是否存在
        String version = wgt.version;
        String mdVersion = SharePreferenceUtils.getString(mContext, Constan.WGTVERSION);
        if (!mdVersion.equalsIgnoreCase(version)) {
            downLoadWgt(wgt);
            return;
        }
        String wgtPath = CallPhoneHelper.getWgtPath(mContext);
        Logger.e(wgtPath);
        File wgtFile = new File(wgtPath);
        if (wgtFile.exists()) {
            OptionUnit(wgt.version);
        } else {
            downLoadWgt(wgt);
        }
    }


    /**
     * Downloads the package at wgt.getPath() into CallPhoneHelper.getFilepath under the name
     * UNI_APP_ID + ".wgt", then releases it through OptionUnit.
     */
    private void downLoadWgt(final Splash.WgtBean wgt) { //下载完毕后。替换/具体看函数
        String path = wgt.getPath();
        Novate novate = new Novate.Builder(this)
                .connectTimeout(20)
                .writeTimeout(15)
                .baseUrl("http://wap.dl.pinyin.sogou")
                .build();

        // Only the float progress callback updates the dialog; the int overload below only logs.
        novate.rxDownload(path, new RxFileCallBack(CallPhoneHelper.getFilepath(this), Unit.UNI_APP_ID + ".wgt") {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onProgress(Object tag, float progress, long downloaded, long total) {
                Log.e("rxGet", progress + "");
                showWgtDownDialog(progress);
            }

            @Override
            public void onProgress(Object tag, int progress, long speed, long downloaded, long total) {
                super.onProgress(tag, progress, speed, downloaded, total);
                Log.e("rxGet", progress + "");
            }

            @Override
            public void onCompleted(Object tag) {
                super.onCompleted(tag);
            }

            @Override
            public void onNext(Object tag, File file) {
                // The version passed on here is saved only if the SDK release succeeds.
                OptionUnit(wgt.version);
                hideWgtDownDialog();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Clears the app-wide isOptionUnit flag on failure, so another attempt is not
                // blocked by it.
                mApp.isOptionUnit = false;
                hideWgtDownDialog();
                UIHelper.showMsg("下载错误,请重试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    private void hideWgtDownDialog() {
        if (plus != null)
            plus.dismiss();
    }

    /**
     * The first call creates and shows the dialog with the bar at 0, ignoring that call's value;
     * later calls while it is showing move the bar. If the dialog was dismissed, a new one is
     * built.
     */
    private void showWgtDownDialog(float progress) {
        if (plus != null && plus.isShowing()) {
            ProgressBar bar = plus.getHolderView().findViewById(R.id.progress_bar);
            // Drops the fraction, so 42.7 becomes 42.
            int p = new BigDecimal(progress).intValue();
            bar.setProgress(p);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wgt, null);
            ProgressBar bar = view.findViewById(R.id.progress_bar);
            bar.setProgress(0);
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
     * Releases the package from CallPhoneHelper.getWgtPath into the SDK. Without both storage
     * permissions it does nothing.
     */
    private void OptionUnit(final String version) {
        String wgtPath = CallPhoneHelper.getWgtPath(mContext); //包
        if (AndPermission.hasPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            String wgt_version = SharePreferenceUtils.getString(mContext, Constan.WGTVERSION, "");
            if (DCUniMPSDK.getInstance().isInitialize()) {
                // The callback reports status in i; 1 means the release succeeded.
                DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(Unit.UNI_APP_ID, wgtPath, new ICallBack() {
                    @Override
                    public Object onCallBack(int i, Object o) {
                        if (i == 1) { //安装成功
                            SharePreferenceUtils.putString(mContext, Constan.WGTVERSION, version);
                            wgtStatus.onFinish();
                        } else {
                            // A failed release clears the stored version, so a later
                            // checkWgtVersion does not treat the failed package as current.
                            SharePreferenceUtils.putString(mContext, Constan.WGTVERSION, "");
                            new MaterialDialog.Builder(mContext)
                                    .title("权限提醒")
                                    .cancelable(false)
                                    .content("哎呀,遇到问题啦.重新加载一次吧")
                                    .positiveText("重新加载")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@lombok.NonNull MaterialDialog dialog, @lombok.NonNull DialogAction which) {
                                            // Retrying restarts the whole flow from the permission
                                            // request, not just the release.
                                            checkUnit();
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                        return null;
                    }
                });
            } else {
                try {
                    // Registration errors are only printed; initialization still goes ahead.
                    UniSDKEngine.registerModule("SendModule", SendModule.class);
                    UniSDKEngine.registerModule("ClientModule", ClientModule.class);

                } catch (WXException e) {
                    //注册模块出现异常的处理逻辑
                    e.printStackTrace();
                }
                // Builds the SDK config with the capsule and background running both turned off.
                DCSDKInitConfig config = new DCSDKInitConfig.Builder().setCapsule(false).setEnableBackground(false).build();
                DCUniMPSDK.getInstance().initialize(mContext, config, new DCUniMPSDK.IDCUNIMPPreInitCallback() {
                    @Override
                    public void onInitFinished(boolean b) {
                        Log.i("unimp", "onInitFinished----" + b);
                        if (b) {
                            // Calls itself again once the SDK reports it is ready, and this time
                            // takes the release branch above; a failed init only shows a message.
                            OptionUnit(version);
                        } else {
                            UIHelper.showMsg("加载失败,请重试");
                        }
                    }
                });
            }
        }
    }
}
