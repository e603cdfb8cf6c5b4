/*
 * Base activity that wraps each subclass's layout in a status layout with loading, content, empty,
 * error and network-error views. It also adds shared helpers for status-bar insets, keyboard
 * hiding, clipboard copies, permission gating, timed promotion dialogs and banner navigation.
 * onCreate builds the status layout, registers the activity with the application's collector and
 * calls allowData; initView and initClick only run the first time the content view is shown.
 * Permission checks read login and power state from the application and SharedPreferences, and one
 * branch first fetches and releases a .wgt package through DCUniMPSDK so the stored versions
 * match. The plus field is shared by the timer dialogs and the package download progress dialog.
 */
package com.zenvefen.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.F;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.NetWorkUtils;
import com.zenvefen.Utils.PayUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.SpeShowPermission;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.WebviewActivity;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.aty.live.smallLive.Callback;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.aty.live.smallLive.PermissionUtils;
import com.zenvefen.aty.login.AuthActivity;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.Splash;
import com.zenvefen.domain.UserPowerState;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.PopUtil;
import com.zenvefen.widget.PushToast;
import com.free.statuslayout.manager.OnRetryListener;
import com.free.statuslayout.manager.OnShowHideViewListener;
import com.free.statuslayout.manager.StatusLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.tamic.novate.Novate;
import com.tamic.novate.callback.RxFileCallBack;
import com.tamic.novate.callback.RxResultCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

/**
 * Subclasses supply the layout id, view setup, click setup and data loading. Views bound with
 * ButterKnife only become usable after the status layout first shows its content view, so
 * allowData, directly or after a load, has to switch the layout to content for the page to be set
 * up.
 */
public abstract class BaseCordinActivity extends AppCompatActivity {
    /**
     * Status bar height in pixels from XUI, used as the top margin in setStateAndColor and
     * setStatus so views sit below the translucent status bar.
     */
    public int barHeight;
    /**
     * Looks up the same R.id.fl_main view as fl_main; the status layout root is added into it.
     */
    public FrameLayout mainLl;
    /**
     * Created in onCreate; its retry listener shows loading and calls allowData again.
     */
    protected StatusLayoutManager statusLayoutManager;
    /**
     * mContext and mActivity both refer to this activity; onCreate assigns mContext to the same
     * object again.
     */
    public Activity mContext = this;
    public MainApplication mApp;
    private String[] perArr;
    public Activity mActivity = this;
    private boolean isClickClose = false;
    public View toastView;
    public ImageView back;
    public TextView tv_title;
    private TextView tv_kf;
    /**
     * Non-null once the content view has been shown. It is also the guard that makes binding,
     * initView and initClick run at most once per instance, and it is unbound in onDestroy.
     */
    private Unbinder bind;
    /**
     * Shared by show48TimerDialog, show72TimerDialog and the package download dialog;
     * showWgtDownDialog decides between updating and creating by checking whether the dialog held
     * here is showing.
     */
    private DialogPlus plus;
    /**
     * Countdown for the timer dialogs; it is cancelled and cleared when a timer dialog is
     * dismissed and before a new one starts, so this field drives at most one countdown at a time.
     */
    private myCountTimer timer;
    public FrameLayout fl_main;
    public ImageView quest;
    /**
     * Does nothing until tv_title has been looked up, which happens the first time the content
     * view is shown, so a title set earlier is dropped.
     */
    public void setTitle(String title){
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent and light before any layout is set; barHeight below
        // is what later offsets views beneath it.
        fullScreen(isFullScreen());
        // The cast requires the application class to be MainApplication; mApp supplies the
        // collector, power state and WeChat API used throughout.
        mApp = (MainApplication) getApplication();
        XUI.initTheme(this);
        barHeight = StatusBarUtils.getStatusBarHeight(this);
        mContext = this;
        setContentView(R.layout.activity_base);
        mainLl = findViewById(R.id.fl_main);
        // Picks the empty view by content layout: aty_cart gets aty_cart_empty,
        // aty_watch_live_demo gets aty_live_empty, and any other layout gets the shared empty
        // layout. setResLayout may be called twice here, so it must return the same id each time.
        int emptyRes = setResLayout() == R.layout.aty_cart ? R.layout.aty_cart_empty : setResLayout() == R.layout.aty_watch_live_demo ? R.layout.aty_live_empty : R.layout.activity_layout_emptydata;
        // Builds the state container around the subclass layout; a view with id button_content in
        // the inflated state layouts triggers onRetry.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(setResLayout())
                .emptyDataView(emptyRes)
                .errorView(R.layout.activity_layout_error)
                .loadingView(
                        R.layout.activity_loading5)
                .netWorkErrorView(R.layout.activity_layout_net_error)
                .retryViewId(R.id.button_content)
                .onRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Loading is shown before reloading, so allowData has to move the layout
                        // on to content, empty or an error view afterwards.
                        statusLayoutManager.showLoading();
                        allowData();
                    }
                }).onShowHideViewListener(new OnShowHideViewListener() {
                    @Override
                    public void onShowView(View view, int id) {
                        // Each branch wires back and support controls found in the view being
                        // shown; every lookup can return null because not every layout contains
                        // every control.
                        switch (id) {
                            case 1:
                                new StringBuilder().append("显示").append("loading").toString();
                                break;
                            // Content branch: ButterKnife binding and the subclass's initView and
                            // initClick run only on the first show, while bind is still null.
                            case 2: {
                                new StringBuilder().append("显示").append("内容").toString();
                                if (bind == null) {
                                    bind = ButterKnife.bind(BaseCordinActivity.this);
                                    // This back is a local variable with a repeated-click guard
                                    // from UIHelper; the field back is assigned only in the error,
                                    // empty and network-error branches.
                                    ImageView back = findViewById(R.id.back);
                                    tv_title = findViewById(R.id.tv_title);
                                    if (back != null) {
                                        UIHelper.preventRepeatedClick(back, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finish();
                                            }
                                        });
                                    }
                                    initView();
                                    initClick();
                                }
                                break;
                            }
                            // Error branch: back finishes the activity and tv_kf copies the
                            // support identifier through toKf.
                            case 3:
                                new StringBuilder().append("显示").append("异常").toString();
                                back = view.findViewById(R.id.back);
                                if (back != null) {
                                    back.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                                }
                                tv_kf = view.findViewById(R.id.tv_kf);
                                if (tv_kf != null) {
                                    tv_kf.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toKf();
                                        }
                                    });
                                }
                                break;
                            // Empty-data branch: both back controls finish, tv_emp shows et(), and
                            // the home button runs emptyMission, which finishes every collected
                            // page that is not exactly MainActivity.
                            case 5:
                                new StringBuilder().append("显示").append("空数据").toString();
                                back = view.findViewById(R.id.back);
                                if (back != null) {
                                    back.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                                }

                                ImageView img_goback = view.findViewById(R.id.img_goback);
                                if (img_goback != null) {
                                    img_goback.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                                }
                                TextView textView = view.findViewById(R.id.tv_emp);
                                if (textView != null) {
                                    // et() returns an empty string unless a subclass overrides it,
                                    // so by default the empty view's text is cleared.
                                    textView.setText(et());
                                }
                                Button home = view.findViewById(R.id.home);
                                if (home != null) {
                                    home.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            emptyMission();
                                        }
                                    });
                                }
                                break;
                            // Network-error branch wires the same back and support controls as the
                            // error branch.
                            case 4:
                                new StringBuilder().append("显示").append("网络错误").toString();
                                back = view.findViewById(R.id.back);
                                if (back != null) {
                                    back.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                                }
                                tv_kf = view.findViewById(R.id.tv_kf);
                                if (tv_kf != null) {
                                    tv_kf.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toKf();
                                        }
                                    });
                                }
                                break;
                        }
                    }

                    @Override
                    public void onHideView(View view, int id) {
                        switch (id) {
                            case 1:
                                new StringBuilder().append("隐藏").append("loading").toString();
                                break;
                            case 2:
                                new StringBuilder().append("隐藏").append("内容").toString();
                                break;
                            case 3:
                                new StringBuilder().append("隐藏").append("异常").toString();
                                break;
                            case 5:
                                new StringBuilder().append("隐藏").append("空数据").toString();
                                break;
                            case 4:
                                new StringBuilder().append("隐藏").append("网络错误").toString();
                                break;
                        }
                    }
                }).build();
        // fl_main and mainLl both refer to the same container view.
        fl_main = findViewById(R.id.fl_main);
        // The status layout root, not the subclass layout itself, becomes the child of the base
        // container.
        mainLl.addView(statusLayoutManager.getRootLayout());
        // Registration is keyed by class; emptyMission, JumpLink and the timer finish callback
        // find activities through this collector.
        mApp.collector.addActivity(this, this.getClass());
        PopUtil.getInstance().init(this, this);
        PushToast.getInstance().init(this);
        // The first load starts immediately, before initView has run, unless allowData itself
        // shows the content view synchronously.
        allowData();
        // Umeng push start-up hook, run on every activity creation.
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        // bind stays null if the content view was never shown, in which case unbinding is skipped.
        if (bind != null) {
            bind.unbind();
        }
        // Removed before super.onDestroy so the collector stops returning this activity.
        mApp.collector.removeActivity(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity as the collector's current one each time it comes back to the
        // foreground.
        mApp.collector.setCurAty(this);
        // Umeng analytics session tracking; onResume and onPause calls are paired.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    public void reTry() {

    }

    public boolean isResetStatusLayoutManager() {
        return false;
    }

    /**
     * 关闭除主页外的所有页面
     */
    public void emptyMission() {
        // Matching uses exact class equality, so a subclass of MainActivity is finished too.
        // finish only requests closing, so entries leave the map later through onDestroy.
        for (Map.Entry entry : MainApplication.getInstance().collector.activities.entrySet()) {
            Activity activity = (Activity) entry.getValue();
            if (!activity.getClass().equals(MainActivity.class)) {
                activity.finish();
            }
        }
    }
    /**
     * Copies a fixed support identifier to the clipboard, and copy then shows its WeChat-ID
     * message.
     */
    public void toKf(){
        copy(mApp.getApplicationContext(), "example_service_wx");
    }
    /**
     * A null context returns without copying or showing any message; the clip label is null.
     */
    public static void copy(Context context, String data) {
        if (context == null) {
            return;
        }
        // 得到剪贴板管理器
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, data));
        UIHelper.showMsg("微信号复制成功，请进入微信添加好友");
    }

    /**
     * Same as copy except for the confirmation message text.
     */
    public static void copy2(Context context, String data) {
        if (context == null) {
            return;
        }
        // 得到剪贴板管理器
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, data));
        UIHelper.showMsg("已复制到粘贴板");
    }

    /**
     * Default empty-view text; override it to show a page-specific message in tv_emp.
     */
    public String et() {
        return "";
    }
    /**
     * Builds text where before is gray and after is yellow on white and clickable, followed by
     * four spaces. Example: before "Add " and after "abc" give 11 characters, gray over 0 to 4 and
     * clickable over 4 to 7. Clicking copies the support identifier, and LinkMovementMethod is
     * what lets the ClickableSpan receive taps.
     */
    private void initText(TextView textView, String before, String after) {
        SpannableStringBuilder sb = new SpannableStringBuilder(before + after + "    ");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.tx_66));
        sb.setSpan(foregroundColorSpan, 0, before.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                copy(mApp.getApplicationContext(), "example_service_wx");
            }
        }, before.length(), before.length() + after.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow));
        sb.setSpan(foregroundColorSpan2, before.length(), before.length() + after.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan colorSpan = new BackgroundColorSpan(getResources().getColor(R.color.white));
        sb.setSpan(colorSpan,before.length(), before.length() + after.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(sb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Layout placed in the status layout's content view; its id also chooses the empty layout in
     * onCreate.
     */
    public abstract int setResLayout();

    /**
     * Called once, right after ButterKnife binding, the first time the content view is shown.
     */
    public abstract void initView();

    /**
     * Its result is passed to fullScreen during onCreate.
     */
    public abstract boolean isFullScreen();

    /**
     * Called right after initView, once per instance.
     */
    public abstract void initClick();

    /**
     * Called from onCreate and again from every retry.
     */
    public abstract void allowData();

    /**
     * The top margin becomes barHeight only when the view's layout params support margins, and the
     * other margins are reset to zero. A null color means white; any other string goes to
     * Color.parseColor, which throws IllegalArgumentException on an unknown format.
     */
    public void setStateAndColor(View res, Activity context, String color) {
        if (res.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) res.getLayoutParams()).setMargins(0, barHeight, 0, 0);
        }
        if (color == null) {
            context.getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
        } else {
            context.getWindow().setStatusBarColor(Color.parseColor(color));
        }

    }

    /**
     * Sets the status bar color on the given activity's window, not necessarily this one.
     */
    public void setStatusBarColor(Activity context, int color) {
        context.getWindow().setStatusBarColor(color);
    }

    /**
     * Set by the first setStatus call whatever its outcome, so the margin is applied at most once
     * per activity.
     */
    boolean isInit;

    /**
     * Only the first call can apply the margin; if that first view lacks margin params, later
     * calls with another view still change nothing.
     */
    public void setStatus(View res) {
        if (!isInit) {
            if (res.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) res.getLayoutParams()).setMargins(0, barHeight, 0, 0);
            }
        }
        isInit = true;
    }

    /**
     * true selects XUI's light mode and false its dark mode.
     */
    public void setStatusBar(boolean isDark) {
        if (isDark) {
            StatusBarUtils.setStatusBarLightMode(this);
        } else {
            StatusBarUtils.setStatusBarDarkMode(this);
        }
    }

    /**
     * Makes the status bar translucent and switches it to light mode for this activity.
     */
    public void fullScreen(boolean enable) {
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarLightMode(this);
    }

    /**
     * Last focused EditText seen by isShouldHideInput; its focus is cleared when a tap outside it
     * hides the keyboard.
     */
    EditText editText = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN decides whether to hide the keyboard; the event still goes to super
        // afterwards so the tap reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    hideInput(v, imm);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside it; as a
     * side effect it records that EditText in editText. Null or any other focused view returns
     * false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            EditText temedt = (EditText) v;
            editText = temedt;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict. Example: with the field at (100, 200) sized 300 by 50, a touch at
            // (150, 220) is inside and keeps the keyboard, while (100, 220) on the left edge or
            // (50, 220) counts as outside and hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the view's window token, so v must be non-null.
     */
    public void hideInput(View v, InputMethodManager imm) {
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Looks up the input method service on each call; v has the same requirement as in the
     * two-argument form.
     */
    public void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        hideInput(v, imm);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from any context. API 9 and above open this
     * package's application details settings through a package URI, and the older branch targets
     * the legacy settings class with the package name as an extra.
     */
    public Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }

    /**
     * Null or empty input gives an empty list; each string goes through Uri.parse in input order
     * without validation.
     */
    public List<Uri> getUri(List<String> targets) {
        List<Uri> arr = new ArrayList<>();
        if (targets != null && targets.size() > 0) {
            for (String target : targets) {
                arr.add(Uri.parse(target));
            }
        }
        return arr;
    }
    /**
     * Delegates to NetWorkUtils with this activity as the context.
     */
    public boolean checkNetWrok() {
        return NetWorkUtils.isNetworkConnected(mContext);
    }
    /**
     * When the stored installed package version and the last server version differ, this requests
     * storage permission and refreshes the package instead, and the callback is not called at all.
     * Otherwise it compares the required level with the user's level and calls onPermisionGet,
     * onPermisionUnGet or, for a logged-out user in the lower range, neither.
     */
    public void Permission(int permission, OnPermisionCallBack callBack){
        String permission1 = SharePreferenceUtils.getString(mApp, Constan.WGTVERSION);
        String permisionversion = SharePreferenceUtils.getString(mApp, Constan.WGTLASTVERSION);
        // Example: WGTVERSION "a" and WGTLASTVERSION "b" differ, so this branch runs.
        // checkWgtVersion sets the last version from the server and OptionUnit sets WGTVERSION
        // once release succeeds, after which later calls skip this branch.
        if (!permission1.equalsIgnoreCase(permisionversion)){
            AndPermission.with(mContext).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                            new MaterialDialog.Builder(mContext).content("为确保已接收到的图片,视频等内容可以正常浏览,示例应用需要申请手机的存储权限,并对部分历史数据重新加载").negativeText("取消").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // The system prompt starts only after the user confirms the
                                    // rationale dialog; choosing cancel neither continues nor
                                    // cancels the request.
                                    executor.execute();
                                }
                            }).build().show();
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    // On grant, the package list is fetched and the package is downloaded or
                    // released.
                    checkUnit();
                }
            }).start();
            return;
        }
        int userPermision = getUserPermision();
        // Levels up to HASAUTH are compared numerically with getUserPermision's result, and a user
        // level at or above the required one grants access.
        if (permission <= UserPermission.HASAUTH) {
            if (userPermision >= permission) {
                callBack.onPermisionGet();
            } else {
                // A logged-out user is sent to login without any callback; an unverified user sees
                // the AUTH dialog and gets onPermisionUnGet.
                if (userPermision == UserPermission.NOTLOGIN) {
                    UIHelper.loginOut(mContext);
                } else if (userPermision == UserPermission.AUTH) {
                    showCustomDialog(UserPermission.AUTH);
                    callBack.onPermisionUnGet();
                }
            }
        } else {
            // Levels above HASAUTH first need a logged-in, verified user; in this range a
            // logged-out user also receives onPermisionUnGet.
            if (userPermision == UserPermission.NOTLOGIN) {
                UIHelper.loginOut(mContext);
                callBack.onPermisionUnGet();
            } else if (userPermision == UserPermission.AUTH) {
                showCustomDialog(UserPermission.AUTH);
                callBack.onPermisionUnGet();
            } else {
                // BUYOPTION uses buyPermission, and a NOSIGN result falls through to
                // spePermission, where sign states 3 and 4 can still grant temporary access.
                if (permission == UserPermission.BUYOPTION) {
                    int i = buyPermission();
                    if (i == UserPermission.BUYOPTION) {
                        callBack.onPermisionGet();
                    } else if (i == UserPermission.BUYILLEGAL) {
                        showCustomDialog(UserPermission.BUYILLEGAL);
                        callBack.onPermisionUnGet();
                    } else if (i == UserPermission.VAIL) {
                        showCustomDialog(UserPermission.VAIL);
                        callBack.onPermisionUnGet();
                    } else {
                        spePermission(callBack);
                    }
                } else {
                    // Every other level above HASAUTH is checked as a sell permission; a NOSIGN
                    // result here shows the SELLOPTION dialog.
                    int i = sellPermission();
                    if (i == UserPermission.SELLOPTION) {
                        callBack.onPermisionGet();
                    } else if (i == UserPermission.SELLILLEGAL) {
                        showCustomDialog(UserPermission.SELLILLEGAL);
                        callBack.onPermisionUnGet();
                    } else if (i == UserPermission.VAIL) {
                        showCustomDialog(UserPermission.VAIL);
                        callBack.onPermisionUnGet();
                    } else {
                        showCustomDialog(UserPermission.SELLOPTION);
                        callBack.onPermisionUnGet();
                    }
                }
            }

        }

    }

    /**
     * Checks run in a fixed order: not signed gives NOSIGN, valid equal to 1 gives VAIL, the
     * buy-illegal flag gives BUYILLEGAL, otherwise BUYOPTION. Example: signed, valid 0 and
     * buyIllegal true return BUYILLEGAL.
     */
    public int buyPermission() {
        UserPowerState power = mApp.power;
        boolean sign = power.isSign();
        if (!sign) return UserPermission.NOSIGN;
        int valid = power.getValid();
        if (valid == 1) {
            return UserPermission.VAIL;
        } else {
            boolean buyIllegal = power.isBuyIllegal();
            if (buyIllegal) {
                return UserPermission.BUYILLEGAL;
            }
            return UserPermission.BUYOPTION;
        }
    }

    /**
     * Same order as buyPermission, but with the sell-illegal flag and SELLOPTION.
     */
    public int sellPermission() {
        UserPowerState power = mApp.power;
        boolean sign = power.isSign();
        if (!sign) return UserPermission.NOSIGN;
        else {
            int valid = power.getValid();
            if (valid == 1) {
                return UserPermission.VAIL;
            } else {
                boolean sell = power.isSellIllegal();
                if (sell) {
                    return UserPermission.SELLILLEGAL;
                }
                return UserPermission.SELLOPTION;
            }
        }
    }

    /**
     * No stored uid means NOTLOGIN; with a uid, sign state 1 means AUTH and every other sign state
     * means HASAUTH.
     */
    public int getUserPermision() {
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(mApp, "uid"))) {
            return UserPermission.NOTLOGIN;
        } else {
            if (mApp.power.getSignState() == 1) {
                return UserPermission.AUTH;
            } else
                return UserPermission.HASAUTH;
        }
    }

    /**
     * Returns true when no uid is stored, that is when the user is not logged in.
     */
    public boolean checkLogin() {
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(mApp, "uid"))) {
            return true;
        } else
            return false;
    }

    /**
     * Sign state 3 grants while the count is below 4 and time remains; sign state 4 needs a count
     * below 3. Example: state 3, count 3 and time 5000 grant, while state 4 with the same values
     * shows the BUYOPTION dialog and calls onPermisionUnGet.
     */
    private void spePermission(OnPermisionCallBack callBack) {
        UserPowerState power = mApp.power;
        int signState = power.getSignState();
        int spePermissionCount = power.getSpePermissionCount();
        long spePermissionTime = power.getSpePermissionTime();
        if ((signState == 3) && (spePermissionCount < 4) && spePermissionTime > 0) {
            callBack.onPermisionGet();
        } else if (signState == 4) {
            if (spePermissionCount < 3 && spePermissionTime > 0) {
                callBack.onPermisionGet();
            } else {
                showCustomDialog(UserPermission.BUYOPTION);
                callBack.onPermisionUnGet();
            }
        } else {
            showCustomDialog(UserPermission.BUYOPTION);
            callBack.onPermisionUnGet();
        }

    }

    /**
     * Returns early when SpeShowPermission.check48 is true for the stored uid. The countdown runs
     * for the remaining special-permission time in milliseconds and ticks once per second.
     */
    public void show48TimerDialog() {
        String uid = SharePreferenceUtils.getString(mContext, "uid");
        SpeShowPermission speShowPermission = new SpeShowPermission(mContext,uid);
        if (speShowPermission.check48()){
            return;
        }
        View holderView = null;
        holderView = LayoutInflater.from(mContext).inflate(R.layout.pre_permission, null);
        // Tapping the view with id fl closes the dialog, and dismissal by any route cancels and
        // clears the timer.
        plus = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(holderView)).setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).setCancelable(true).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View v) {
                int id = v.getId();
                if (id == R.id.fl) {
                    plus.dismiss();
                }
            }
        }).create();
        MediumBoldTextView time1 = plus.getHolderView().findViewById(R.id.time1);
        MediumBoldTextView time2 = plus.getHolderView().findViewById(R.id.time2);
        MediumBoldTextView time3 = plus.getHolderView().findViewById(R.id.time3);

        //开始倒计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        plus.show();
        // The dialog is shown before the timer starts; is48 true makes the finish callback ask
        // MainActivity to show its first-permission dialog.
        timer = new myCountTimer(mApp.power.getSpePermissionTime(), 1000, time1, time2, time3, true);
        timer.start();
    }

    /**
     * Works like show48TimerDialog but uses check72, the 72 layout, the user's avatar and a timer
     * with no finish action, and here the timer starts before the dialog is shown.
     */
    public void show72TimerDialog() {
        String uid = SharePreferenceUtils.getString(mContext, "uid");
        SpeShowPermission speShowPermission = new SpeShowPermission(mContext,uid);
        if (speShowPermission.check72()){
            return;
        }
        View holderView = null;
        holderView = LayoutInflater.from(mContext).inflate(R.layout.pre_permission_72, null);
        NewUserInfo obj = (NewUserInfo) SharePreferenceUtils.getObject(mContext, Constan.USERINFO);
        RoundedImageView view = holderView.findViewById(R.id.img);

        plus = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(holderView)).setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).setCancelable(true).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View v) {
                int id = v.getId();
                if (id == R.id.fl) {
                    plus.dismiss();
                }
            }
        }).create();
        MediumBoldTextView time1 = plus.getHolderView().findViewById(R.id.time1);
        MediumBoldTextView time2 = plus.getHolderView().findViewById(R.id.time2);
        MediumBoldTextView time3 = plus.getHolderView().findViewById(R.id.time3);

        // obj is the cached user info object read under Constan.USERINFO; its img fills the
        // rounded avatar.
        GlideUtils.homeHead(mContext, obj.img, view);
        //开始倒计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new myCountTimer(mApp.power.getSpePermissionTime(), 1000, time1, time2, time3, false);
        timer.start();
        plus.show();
    }

    /**
     * Opens the uni page with its arguments only on grant; a denial, and the paths where
     * Permission calls back nothing, lead to nothing further.
     */
    public void PermissionWithArg(int permission, final String pagePath, final Map<String, Object> map, final boolean nowApp) {
        Permission(permission, new OnPermisionCallBack() {
            @Override
            public void onPermisionGet() {
                Unit.toUniWithAng(pagePath, map, nowApp);
            }

            @Override
            public void onPermisionUnGet() {

            }
        });
    }

    /**
     * Same as PermissionWithArg, but opens the page without arguments.
     */
    public void Permission(int permission, final String pagePath) {
        Permission(permission, new OnPermisionCallBack() {
            @Override
            public void onPermisionGet() {
                Unit.toUniWithAng(pagePath);
            }

            @Override
            public void onPermisionUnGet() {

            }
        });
    }


    /**
     * Countdown that writes the remaining time into three text views on each tick; the
     * two-argument constructor leaves them null, so its ticks update nothing.
     */
    public static class myCountTimer extends CountDownTimer {
        private MediumBoldTextView hh, mm, ss;
        private boolean is48;

        public myCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public myCountTimer(long millisInFuture, long countDownInterval, MediumBoldTextView h, MediumBoldTextView m, MediumBoldTextView s, boolean is48) {
            super(millisInFuture, countDownInterval);
            this.hh = h;
            this.mm = m;
            this.ss = s;
            this.is48 = is48;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // DateFormat.getTi splits the remaining milliseconds into three strings, written to
            // hh, mm and ss in that order.
            String[] strings = DateFormat.getTi(millisUntilFinished);
            if (hh != null) {
                hh.setText(strings[0]);
            }
            if (mm != null) {
                mm.setText(strings[1]);
            }
            if (ss != null) {
                ss.setText(strings[2]);
            }
        }

        @Override
        public void onFinish() {
            //48小时弹出活动弹窗
            if (is48) {
                MainActivity mainActivity = MainApplication.getInstance().collector.getActivity(MainActivity.class);
                if (mainActivity != null) {
                    mainActivity.showPermissionFirst();
                }
            }
        }
    }


    /**
     * Picks a layout by permission: AUTH, BUYOPTION, SELLOPTION, the two illegal values, or VAIL,
     * which reuses the illegal layout with its own title and text. The local plus shadows the
     * field, so these dialogs leave the timer and download dialog untouched.
     */
    public void showCustomDialog(final int permission) {
        View holderView = null;
        if (permission == UserPermission.AUTH) {
            holderView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notauth, null);
            TextView tv_text = holderView.findViewById(R.id.tv_text);
            LinearLayout ll_auth = holderView.findViewById(R.id.ll_auth);
            TextView tv_close_unauth = holderView.findViewById(R.id.tv_close_unauth);
            //判断认证次数
            int askCount = mApp.power.getAskCount();
            // Fewer than two asks show the verify row and hide the close text; two or more swap
            // both and the text asks the user to come back later.
            if (askCount < 2)
            {
                ll_auth.setVisibility(View.VISIBLE);
                tv_close_unauth.setVisibility(View.GONE);

                tv_text.setText("基础认证通过后，示例应用将为您开放页面访问权限。");
            }
            else {
                tv_text.setText("很抱歉，由于您未通过认证，部分页面无法访问，请明日通过认证后再访问。");
                ll_auth.setVisibility(View.GONE);
                tv_close_unauth.setVisibility(View.VISIBLE);
            }
        } else if (permission == UserPermission.BUYOPTION) {
            holderView = LayoutInflater.from(mContext).inflate(R.layout.loginnotpay2, null);
        } else if (permission == UserPermission.SELLOPTION) {
            holderView = LayoutInflater.from(mContext).inflate(R.layout.loginnotpay, null);
        } else if (permission == UserPermission.BUYILLEGAL || permission == UserPermission.SELLILLEGAL) {
            holderView = LayoutInflater.from(mContext).inflate(R.layout.illegal, null);
        } else if (permission == UserPermission.VAIL) {
            holderView = LayoutInflater.from(mContext).inflate(R.layout.illegal, null);
            MediumBoldTextView view = holderView.findViewById(R.id.title);
            TextView con = holderView.findViewById(R.id.con);
            view.setText("保证金已过期");
            con.setText("您的保证金已过期，暂时为您关闭相应权限，请及时续约");
        }
        // Cancelable dialog; each control wired below dismisses it before doing anything else.
        final DialogPlus plus = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(holderView)).setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).setCancelable(true).create();
        plus.show();
        TextView tv_show = holderView.findViewById(R.id.tv_show);
        if (tv_show == null) {
            tv_show = holderView.findViewById(R.id.tv_show);
        }

        // VAIL relabels the main button, but sign state 6 is checked afterwards, so its label wins
        // when both apply.
        if (tv_show != null && permission == UserPermission.VAIL) {
            tv_show.setText("去续约");
        }
        UserPowerState power = mApp.power;
        int signState = power.getSignState();
        if (tv_show != null && signState == 6){
            tv_show.setText("首缴有礼");
        }

        if (tv_show != null) {
            UIHelper.preventRepeatedClick(tv_show, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plus.dismiss();
                    // The main button routes AUTH to AuthActivity, the illegal and expired cases
                    // to the bond page with no arguments, and the rest to the same page with
                    // BondType buyer for BUYOPTION or seller otherwise.
                    if (permission == UserPermission.AUTH) {
                        startActivity(new Intent(mContext, AuthActivity.class));
                    } else if (permission == UserPermission.BUYILLEGAL || permission == UserPermission.SELLILLEGAL || permission == UserPermission.VAIL) {
                        Unit.toUniWithAng("pages/AppBaseModule/NewBond/index");
                    } else {
                        Map<String, Object> hashMap = new HashMap<>();
                        if (permission == UserPermission.BUYOPTION) {
                            hashMap.put("BondType", "buyer");
                        } else {
                            hashMap.put("BondType", "seller");
                        }
                        Unit.toUniWithAng("pages/AppBaseModule/NewBond/index",hashMap,false);

                    }
                }
            });
        }
        // The remaining controls only dismiss, except auth, which also opens AuthActivity; any of
        // them may be absent from the inflated layout.
        TextView tv_gj = holderView.findViewById(R.id.tv_gj);
        if (tv_gj != null) {
            tv_gj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plus.dismiss();
                }
            });
        }
        TextView tv_jump = holderView.findViewById(R.id.tv_jump);
        if (tv_jump != null) {
            tv_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plus.dismiss();
                }
            });
        }
        TextView tv_close_unauth = holderView.findViewById(R.id.tv_close_unauth);
        if (tv_close_unauth != null) {
            tv_close_unauth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plus.dismiss();
                }
            });
        }
        ImageView img_close = holderView.findViewById(R.id.img_close);
        if (img_close != null) {
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plus.dismiss();
                }
            });
        }
        TextView tv_close = holderView.findViewById(R.id.tv_close);
        if (tv_close != null) {
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plus.dismiss();
                }
            });
        }
        MediumBoldTextView view = holderView.findViewById(R.id.auth);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plus.dismiss();
                    startActivity(new Intent(mContext, AuthActivity.class));
                }
            });
        }
    }

    /**
     * Returns the default display's height in pixels as reported by Display.getSize, which can
     * leave out system decoration areas.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * Fetches the splash data through Api; only a response id of 200 moves on to the version
     * check, and errors and cancels are ignored.
     */
    private void checkUnit() {
        Api api = new Api(mApp);
        api.totallist(new RxResultCallback<Splash>() {
            @Override
            public void onNext(Object tag, int id, String message, Splash splash) {
                if (id == 200) {
                    checkWgtVersion(splash.getWgtNew());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable throwable) {
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
            }
        });
    }

    /**
     * Records the server version as the last known one first. It downloads when the installed
     * version differs or the file is missing, and otherwise releases the existing file; for
     * example, installed "b", server "b" and the file present go straight to OptionUnit.
     */
    private void checkWgtVersion(Splash.WgtBean wgtNew) {
        SharePreferenceUtils.putString(mApp, Constan.WGTLASTVERSION, wgtNew.version);
        if (!SharePreferenceUtils.getString(mApp, Constan.WGTVERSION).equalsIgnoreCase(wgtNew.version)) {
            downLoadWgt(wgtNew);
        } else {
            // Same directory and file name that downloadWgt writes to.
            String filepath = F.getFilepath(mContext) + File.separator + Unit.UNI_APP_ID + ".wgt";
            File file = new File(filepath);
            if (file.exists()) {
                OptionUnit(wgtNew.version);
            } else {
                downLoadWgt(wgtNew);
            }

        }

    }

    /**
     * A finished download is released and the progress dialog closed, while an error only closes
     * the dialog.
     */
    private void downLoadWgt(Splash.WgtBean wgtNew) {
        String path = wgtNew.getPath();
        // Connect and write timeouts of 20 and 15 are passed to Novate's builder.
        Novate novate = new Novate.Builder(this).connectTimeout(20)
                .writeTimeout(15).baseUrl("http://wap.dl.pinyin.sogou")
                .build();
        //传入本地位置，和文件名
        novate.rxDownload(path, new RxFileCallBack(F.getFilepath(this), Unit.UNI_APP_ID + ".wgt") {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onNext(Object tag, File file) {
                Log.e("rxGet", file.getPath());
                OptionUnit(wgtNew.version);
                hideWgtDownDialog();
            }

            @Override
            public void onProgress(Object tag, float progress, long bytesRead, long contentLength) {
                Log.e("rxGet", progress + "");
                // The first progress event creates the dialog, and later ones update its bar.
                showWgtDownDialog(progress);
            }

            @Override
            public void onProgress(Object tag, int progress, long bytesRead, long contentLength, long networkSpeed) {
                super.onProgress(tag, progress, bytesRead, contentLength, networkSpeed);
                Log.e("rxGet", progress + "");
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("rxGet", e.getMessage());
                hideWgtDownDialog();
            }

            @Override
            public void onCompleted(Object tag) {
                super.onCompleted(tag);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
            }
        });
    }

    /**
     * When the shared dialog is showing, progress is truncated to an int, so 37.8 becomes 37.
     * Otherwise a new non-cancelable dialog is inflated at 0, so the value that triggered it is
     * not drawn.
     */
    private void showWgtDownDialog(float progress) {
        if (plus != null && plus.isShowing()) {
            ProgressBar progress_bar = plus.getHolderView().findViewById(R.id.progress_bar);
            progress_bar.setProgress(new BigDecimal(progress).intValue());
        } else {
            View holderView = LayoutInflater.from(mContext).inflate(R.layout.dialog_wgt, null);
            ProgressBar progressBar = holderView.findViewById(R.id.progress_bar);
            progressBar.setProgress(0);
            plus = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(holderView)).setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).setCancelable(false).create();
            plus.show();
        }
    }

    /**
     * Dismisses whatever dialog the shared field currently holds.
     */
    private void hideWgtDownDialog() {
        if (plus != null) plus.dismiss();
    }

    /**
     * Only a callback code of 1 stores version as installed, so a failed release keeps the
     * storage-permission branch of Permission active on later calls.
     */
    private void OptionUnit(final String version) {
        String wgtPath = F.getWgtPath(this);
        Logger.e(wgtPath);
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(Unit.UNI_APP_ID, wgtPath, new ICallBack() {
            @Override
            public Object onCallBack(int i, Object o) {
                Logger.e(i + "DCUniMPSDK");
                if (i == 1) {
                    SharePreferenceUtils.putString(mApp, Constan.WGTVERSION, version);
                }
                return null;
            }
        });
    }

    /**
     * Dispatches on the banner's link type, ignoring case, and a null or unknown type does
     * nothing. app selects a MainActivity tab and closes the current page unless it is
     * MainActivity; wgt opens a uni page through the permission gate; h5 opens WebviewActivity
     * with cid as the url; wxapp launches a WeChat mini program.
     */
    public void JumpLink(Ban ban){
        ActivityCollector collector = MainApplication.getInstance().collector;
        if ("app".equalsIgnoreCase(ban.getNewLink())){
            if ("liveList".equalsIgnoreCase(ban.getCategory())){
                MainActivity instance = collector.getActivity(MainActivity.class);
                if (instance != null) {
                    // Tag 1 is used for liveList and liveDetail, and tag 3 for serviceList.
                    instance.setTag(1);
                }
                if (!mContext.getClass().equals(MainActivity.class)) mContext.finish();
            }else if ("serviceList".equalsIgnoreCase(ban.getCategory())){
                MainActivity instance = collector.getActivity(MainActivity.class);
                if (instance != null) {
                    instance.setTag(3);
                }
                if (!mContext.getClass().equals(MainActivity.class)) mContext.finish();
            }else if ("liveDetail".equalsIgnoreCase(ban.getCategory())){
                MainActivity instance = collector.getActivity(MainActivity.class);
                if (instance != null) {
                    instance.setTag(1);
                }
                if (!mContext.getClass().equals(MainActivity.class)) mContext.finish();
            }
        }else if ("wgt".equalsIgnoreCase(ban.getNewLink())){
            if (!TextUtils.isEmpty(ban.getCategoryId())){
                // categoryId holds JSON that becomes the page arguments; an empty one opens the
                // page without arguments.
                Map map = JsonUtil.toMap(ban.getCategoryId());
                PermissionWithArg(ban.getAuthority(), ban.getCategory(), map, false);
            }else {
                Permission(ban.getAuthority(), ban.getCategory());
            }


        }else if ("h5".equalsIgnoreCase(ban.getNewLink())){
            startActivity(new Intent(mContext, WebviewActivity.class)
                    .putExtra("url", ban.getCid()));

        }else if ("wxapp".equalsIgnoreCase(ban.getNewLink())){
            // The request is built from category and appName and sent through the application's
            // WeChat API.
            WXLaunchMiniProgram.Req req = new PayUtils(mContext).toWxParm(ban.getCategory(),ban.appName);
            mApp.api.sendReq(req);
        }


    }

    /**
     * 广告跳转页面
     * @param ban
     * @param liveActivity
     * @param url
     * @param chatroomId
     * @param callback
     * @param callback1
     * @param callback2
     */
    public void JumpLinkAd(Ban ban, WatchLiveListActivity liveActivity, String url, String chatroomId, Callback callback, Callback callback1, Callback callback2){
        ActivityCollector collector = MainApplication.getInstance().collector;
        if ("app".equalsIgnoreCase(ban.getNewLink())){
            if ("liveList".equalsIgnoreCase(ban.getCategory())){
                MainActivity instance = collector.getActivity(MainActivity.class);
                if (instance != null) {
                    instance.setTag(1);
                }
                if (!mContext.getClass().equals(MainActivity.class)) mContext.finish();
            }else if ("serviceList".equalsIgnoreCase(ban.getCategory())){
                MainActivity instance = collector.getActivity(MainActivity.class);
                if (instance != null) {
                    instance.setTag(3);
                }
                if (!mContext.getClass().equals(MainActivity.class)) mContext.finish();
            }else if ("liveDetail".equalsIgnoreCase(ban.getCategory())){
                MainActivity instance = collector.getActivity(MainActivity.class);
                if (instance != null) {
                    instance.setTag(1);
                }
                if (!mContext.getClass().equals(MainActivity.class)) mContext.finish();
            }
            // After the tab switch, the window opens over MainActivity with the fixed arguments 0,
            // 0, 100 and 200, and the live list is finished only when
            // PermissionUtils.hasPermission reports true.
            MainActivity activity = mApp.collector.getActivity(MainActivity.class);
            if (activity != null) {
                LiveUtils.showLiveWindow(activity, 0, 0, 100, 200, url, chatroomId, callback, callback1, callback2);
                boolean hasPermission = PermissionUtils.hasPermission(mContext);
                if (hasPermission) liveActivity.finish();

            }
        }else if ("wgt".equalsIgnoreCase(ban.getNewLink())){
            // The permission gate runs twice: once before the window opens over the live list, and
            // again when the window's last callback fires to open the page.
            Permission(ban.getAuthority(), new OnPermisionCallBack() {
                @Override
                public void onPermisionGet() {
                    LiveUtils.showLiveWindow(liveActivity,100,100,123,161,url,chatroomId,callback,callback1, new Callback() {
                        @Override
                        public void call() {
                            if (!TextUtils.isEmpty(ban.getCategoryId())){
                                Map map = JsonUtil.toMap(ban.getCategoryId());
                                PermissionWithArg(ban.getAuthority(), ban.getCategory(), map, false);

                            }else {
                                Permission(ban.getAuthority(), ban.getCategory());
                            }
                        }
                    });
                }

                @Override
                public void onPermisionUnGet() {

                }
            });


        }else if ("h5".equalsIgnoreCase(ban.getNewLink())){
            startActivity(new Intent(mContext, WebviewActivity.class)
                    .putExtra("url", ban.getCid()));

        }else if ("wxapp".equalsIgnoreCase(ban.getNewLink())){
            // This branch checks that WeChat is installed before sending the request and shows a
            // message otherwise.
            if (!mApp.api.isWXAppInstalled()) {
                UIHelper.showMsg("请安装微信客户端");
                return;
            }
            WXLaunchMiniProgram.Req req = new PayUtils(mContext).toWxParm(ban.getCategory(),ban.appName);
            mApp.api.sendReq(req);
        }

    }

    /**
     * Any exception from the tab reset or either refresh is swallowed, so the later steps are
     * skipped once one of them throws.
     */
    public void login2Home(){
        MainActivity mainActivity = mApp.collector.getActivity(MainActivity.class);
        if (mainActivity != null){
            try {
                mainActivity.setTag();
                mainActivity.f1.refresh();
                mainActivity.f2.ptrRefresh.autoRefresh();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Visible for sign states 3 or 4 with time left and no payment, or for sign state 7, and
     * hidden otherwise; the same cases as isSpeUser(1) or isSpeUser(2).
     */
    public void initFirstXd(ImageView quest){
        UserPowerState power = mApp.power;
        int signState = power.getSignState();
        int spePermissionCount = power.getSpePermissionCount();
        long spePermissionTime = power.getSpePermissionTime();
        boolean hasPay = power.isHasPay();
        if (signState == 3 && spePermissionTime > 0 && !hasPay) {
            quest.setVisibility(View.VISIBLE);
        } else if (signState == 4 && spePermissionTime > 0 && !hasPay) {
            quest.setVisibility(View.VISIBLE);
        } else if (signState == 7) {
            quest.setVisibility(View.VISIBLE);
        } else {
            quest.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 matches sign states 3 or 4 with time left and no payment, type 2 matches sign state
     * 7, and any other type returns false.
     */
    public boolean isSpeUser(int type){
        UserPowerState power = mApp.power;
        int signState = power.getSignState();
        boolean hasPay = power.isHasPay();
        long spePermissionTime = power.getSpePermissionTime();
        if (type == 1){
            if (signState == 3 && spePermissionTime > 0 && !hasPay) {
                return true;
            } else if (signState == 4 && spePermissionTime > 0 && !hasPay) {
                return true;
            }
        }else if (type == 2){
            if (signState == 7) {
               return true;
            }
        }
        return false;
    }

    /**
     * Sign state 3 with time left and a count of at most 3, the same range spePermission grants
     * for that state.
     */
    public boolean is72User(){
        UserPowerState power = mApp.power;
        int signState = power.getSignState();
        int spePermissionCount = power.getSpePermissionCount();
        long spePermissionTime = power.getSpePermissionTime();
        if (signState == 3 && spePermissionTime > 0 && spePermissionCount <= 3) {
            return true;
        }
        return false;
    }

    /**
     * Sign state 4 with time left and a count of at most 2, matching spePermission's limit for
     * state 4.
     */
    public boolean is48User(){
        UserPowerState power = mApp.power;
        int signState = power.getSignState();
        int spePermissionCount = power.getSpePermissionCount();
        long spePermissionTime = power.getSpePermissionTime();
        if (signState == 4 && spePermissionTime > 0 && spePermissionCount <= 2) {
            return true;
        }
        return false;
    }

    /**
     * Only sign state 7 counts.
     */
    public boolean isFirUser(){
        UserPowerState power = mApp.power;
        int signState = power.getSignState();
        int spePermissionCount = power.getSpePermissionCount();
        if (signState == 7) {
            return true;
        }
        return false;
    }

    /**
     * Asks MainActivity, if registered, to show its permission dialog.
     */
    public void update8and1(){
        MainActivity mainActivity = mApp.collector.getActivity(MainActivity.class);
        if (mainActivity != null){
            mainActivity.showPermission();
        }
    }


    /**
     * Calls update8and1 when the user matches any of the three special states.
     */
    public void checkUpdateSpe(){
        UserPowerState power = mApp.power;
        int spePermissionCount = power.getSpePermissionCount();
        if (is72User() || is48User() || isFirUser()){
            update8and1();
        }
    }

    /**
     * Every resource lookup reapplies AutoSize's global density conversion; a failure is printed
     * and super's resources are still returned.
     */
    @Override
    public Resources getResources() {
        try {
            AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getResources();
    }

    /**
     * Adapts density to a 375 dp design, with true making width the base.
     */
    public void autoSizeFix(){
        AutoSize.autoConvertDensity(this,375.0f,true);
    }

}
