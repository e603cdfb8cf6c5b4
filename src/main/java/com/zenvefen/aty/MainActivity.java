/*
 * The app's main tabbed screen. It hosts five fragments in a non-swiping view pager tied to a tab
 * bar, keeps the message and cart badge counts on them up to date, and runs the startup side
 * flows. Each time the screen resumes, it pulls read and cart counts from the server and pushes
 * them into whichever fragment views exist, and RongIM unread callbacks adjust that same total.
 * After the first-launch guide, checkUnit asks for storage access, compares the server's wgt
 * version with the stored one, downloads the package if needed and releases it into DCUniMPSDK,
 * then ends with either the event dialog or the ad dialog. The shared flag mApp.isOptionUnit is
 * set when that chain starts and is cleared in its success, failure and retry branches. EventBus
 * messages, sticky push taps and EventMsg strings, switch tabs, open order screens and update the
 * event state held in mApp.even.
 */
package com.zenvefen.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.CallBack.PermisionCallBack;
import com.zenvefen.CallBack.WgtStatus;
import com.zenvefen.CallPhoneHelper;
import com.zenvefen.Commpont.EvenManager;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Commpont.PermissionPont;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.Im.HomeNotice;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.pageAdapter;
import com.zenvefen.aty.even.BillLive.BillLiveCoupon;
import com.zenvefen.aty.even.BillLive.FriendCouponAty;
import com.zenvefen.aty.order.PayOrderActivity;
import com.zenvefen.aty.order.SellOrderActivity;
import com.zenvefen.aty.refund.RefundResultAty;
import com.zenvefen.aty.storage.StorageGoodInfoActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.FloImageLoader;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.Rest2;
import com.zenvefen.domain.Splash;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.UserPowerState;
import com.zenvefen.fragment.ErpFragment;
import com.zenvefen.fragment.LiveFragment;
import com.zenvefen.fragment.MindFragment;
import com.zenvefen.fragment.NewHomeFragment;
import com.zenvefen.fragment.ServiceFragment;
import com.zenvefen.gsonmodel.MsgModel;
import com.zenvefen.unit.ClientModule;
import com.zenvefen.unit.SendModule;
import com.zenvefen.widget.MBanner;
import com.zenvefen.widget.MJPTabBar;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.NoScrollViewPager;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.tamic.novate.Novate;
import com.tamic.novate.callback.RxFileCallBack;
import com.tamic.novate.callback.RxListCallback;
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
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements IUnReadMessageObserver so RongIM can report the private-conversation unread count
 * through onCountChanged once initTabLayout has registered this activity.
 */
public class MainActivity extends BaseCordinActivity implements IUnReadMessageObserver {

    /**
     * Holds the "settle" value from getReadNum, which is written to the cart badges of the home
     * and live fragments.
     */
    public int cartBadgeNumber;
    /**
     * Running message total shown on every message badge: the server's unRead value plus the
     * RongIM count kept in unreadMsg; onCountChanged changes it by the difference only.
     */
    public int unRead;
    /**
     * Each initTabLayout call assigns new instances to these fragment fields, so they are null
     * until the first call; this is why every badge update checks each one before use.
     */
    public NewHomeFragment f1;
    public LiveFragment f2;
    private MindFragment f4;
    public ErpFragment f5;
    /**
     * Page order comes from the list in initTabLayout: 0 NewHomeFragment, 1 LiveFragment, 2
     * ErpFragment, 3 ServiceFragment, 4 MindFragment; every numeric tab index used in this class
     * refers to that order.
     */
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    @BindView(R.id.tabbar)
    public MJPTabBar mTabbar;
    /**
     * Main content container; it is hidden while the guide banner covers the screen and shown
     * again when the guide ends.
     */
    @BindView(R.id.fl_m)
    RelativeLayout fl_m;
    @BindView(R.id.banner)
    MBanner banner;
    @BindView(R.id.ll_main)
    RelativeLayout ll_main;
    /**
     * Row holding the countdown text; visible only while updateSpeTimer has a timer running.
     */
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.timer)
    MediumBoldTextView tim;
    /**
     * At most one countdown is kept: updateSpeTimer cancels the previous one before replacing it,
     * and setF4UiNotLogin and onDestroy cancel and clear it.
     */
    public MainActivity.myCountTimer timer;
    /**
     * Snapshot of mApp.erpPermission, taken in initErpPermission during initTabLayout.
     */
    private ErpPermission mPer;
    private ServiceFragment f3;
    /**
     * Set only by callBack.hasAuthPermision after showPermissionFirst; until then onResume skips
     * its repeated permission request.
     */
    private boolean onCreateSuccess;
    /**
     * Declared but not read or written anywhere in this class.
     */
    private boolean hasCheckOnline;
    /**
     * Event dialog; it is kept so checkEvent can dismiss it or refuse to open a second one while
     * it is showing.
     */
    private DialogPlus evenPlus;
    /**
     * First entry from the videoAd response, shown by checkOnlineAuction; set to null when the
     * event dialog is dismissed.
     */
    private Ban ban;
    private Toast toast;
    /**
     * Time of the last back press that showed the exit hint, used for the two-second double-press
     * exit.
     */
    private long mExitTime;
    /**
     * Read by the tab bar through these annotations; the titles and both icon arrays have five
     * entries each, in the same order as the fragment pages.
     */
    @Titles
    private static final int[] mTitles = {
            R.string.tab1, R.string.tab2, R.string.tab3,R.string.tab4,R.string.tab5
    };

    @SeleIcons
    private static final int[] mSeleIcons = {
            R.mipmap.tab1_selected, R.mipmap.tab2_selected, R.mipmap.tab3_selected,R.mipmap.tab4_selected,R.mipmap.tab5_selected
    };

    @NorIcons
    private static final int[] mNormalIcons = {
            R.mipmap.tab1_normal, R.mipmap.tab2_normal, R.mipmap.tab3_normal,R.mipmap.tab4_normal,R.mipmap.tab5_normal
    };
    /**
     * Ad dialog. Because it is only built while still null and never reset, showCustomDialog can
     * show it at most once per activity instance.
     */
    private DialogPlus plus;
    /**
     * Non-cancelable wgt download progress dialog, created on the first progress callback.
     */
    private DialogPlus wgtPlus;

    /**
     * Last count RongIM reported. Example: unRead 5 and unreadMsg 2, then a callback with 4 gives
     * unRead 5+4-2=7 and unreadMsg 4.
     */
    private int unreadMsg;

    /**
     * Returns the permission snapshot from initErpPermission; it stays null until initTabLayout
     * has run.
     */
    public ErpPermission getmPer() {
        return mPer;
    }

    /**
     * The restored fragment manager brings back old fragment instances that the fields here do not
     * point to. The method removes them all, rebuilds through initView, then puts the tab index
     * read beforehand back on both the tab bar and the pager.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int tag = vp_content.getCurrentItem();
        Logger.e(tag+"onRestoreInstanceState");
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        List<Fragment> fgs=getSupportFragmentManager().getFragments();
        if(fgs!=null){
            for(Fragment f:fgs){
                ft.remove(f);
            }
            ft.commit();
        }
        // Re-creates all five fragments and the adapter, and repeats the ad and customer-info
        // requests.
        initView();
        mTabbar.setSelectTab(tag);
        vp_content.setCurrentItem(tag);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Optional "tag" extra picks the starting tab by page index, defaulting to 0 (home).
        int tag=getIntent().getIntExtra("tag",0);
        CallPhoneHelper.checkNotifications(this);
        setTag(tag);
        // After setTag, so that a tapped push's tab (posted sticky before this screen existed) stays.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the observer registration in initTabLayout, so RongIM stops calling a
        // destroyed screen.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        EventBus.getDefault().unregister(this);
        // A running countdown keeps references to this activity and its text view, so it is
        // stopped here.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    /**
     * Sticky subscriber that takes any object but acts only on HashMap payloads. The "type" entry
     * selects the screen to open or the tab to switch to. A map without "type" throws on equals,
     * and the catch below prints it, so nothing else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getJpushmsg(Object msg) {
        try {
            if (msg instanceof HashMap) {
                // A tapped push's extra (MJPushAct): acted on once.
                EventBus.getDefault().removeStickyEvent(msg);
                String type = (String) ((HashMap) msg).get("type");
                if(type.equals("BuyerFinishGood")){
                    startActivity(new Intent(mContext,PayOrderActivity.class).putExtra("index",3));
                }else if(type.equals("SellerWaitDeliverGood")){
                    startActivity(new Intent(mContext,SellOrderActivity.class).putExtra("index",2));
                }else if(type.equals("BuyerWaitReceive")){
                    startActivity(new Intent(mContext,PayOrderActivity.class).putExtra("index",2));
                }else if(type.equals("CashDesk")){
                    // The cart screen opens only when the HASAUTH check succeeds; a failed check
                    // does nothing.
                    Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            startActivity(new Intent(mContext,CartActivity.class));
                        }

                        @Override
                        public void onPermisionUnGet() { }
                    });
                }else if(type.equals("live")){
                    // Index 1 is the live page and index 3 below is the ServiceFragment page; the
                    // tab bar and the pager are both set so they stay in step.
                    mTabbar.setSelectTab(1);
                    setTag(1);
                }else if(type.equals("service")){
                    mTabbar.setSelectTab(3);
                    setTag(3);
                }else if(type.equalsIgnoreCase("refundMoney")) {
                    String orderDetailId = (String) ((HashMap) msg).get("orderDetailId");
                    startActivity(new Intent(mContext,RefundResultAty.class).putExtra("obj",orderDetailId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread and dispatches on the event's message string; strings not listed
     * here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg event) {
        switch (event.getMsg()){
            case "auth_success":
                // obj must be an Integer tab index. Switching to the tab already shown changes
                // nothing, so in that case the home page (0) is refreshed directly and the live
                // page (1) gets an auto pull-to-refresh; other tabs get no refresh.
                int tag= (int) event.getObj();
                int loc=vp_content.getCurrentItem();
                setTag(tag);
                if(tag==loc){
                    if(tag==0){
                        f1.refresh();
                    }else if(tag==1){
                        f2.ptrRefresh.autoRefresh();
                    }
                }
                break;
            case "HomeNotice":
                // obj is a JSON array string of HomeNotice. Its titles replace the home fragment's
                // notice list, and an empty result turns the scrolling text off instead of
                // restarting it.
                String strEvent= (String) event.getObj();
                f1.noticeList.clear();
                List<HomeNotice> list= JsonUtil.toList(strEvent,HomeNotice.class);
                for(HomeNotice e:list){
                    f1.noticeList.add(e.title);
                }
                if(f1.noticeList.size()==0){
                    f1.initScrollTextFalse();
                }else {
                    f1.initScrollText();
                }
                break;
            case "onLost":
                Toast.makeText(this, "网络已断开", Toast.LENGTH_SHORT).show();
                break;
            case "TRANSPORT_CELLULAR":
                break;
            case "TRANSPORT_WIFI":
                break;
            case "OnLineAuctionBelong":
                UIHelper.showMsg((String) event.getObj());
                break;
            // obj is a JSON string of EvenManager, merged into mApp.even; a parse failure is
            // printed and the event state is left as it was.
            case "startTicket":
                Logger.e("startTicket");
                try {
                    EvenManager middie=JsonUtil.toObject((String)event.getObj(),EvenManager.class);
                    upDataEven(middie);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "endTicket":
                Logger.e("endTicket");
                try {
                    EvenManager middie=JsonUtil.toObject((String)event.getObj(),EvenManager.class);
                    upDataEven(middie);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Re-evaluates the event dialog against the current state, showing or dismissing it.
            case "optionTicket":
                Logger.e("optionTicket");
                checkEvent();
                break;
            // Shows the top notice banner when another screen is in front.
            case "showNotify":
                showNotify();
                break;
        }
    }
    /**
     * Switches the base class's status layout to its content view.
     */
    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    /**
     * Order: initNotify (empty body), then the customer-service id request, then the tabs and
     * fragments.
     */
    @Override
    public void initView() {
        initNotify();
        getKfInfo();
        initTabLayout();
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread. State 0 reloads the
     * collect count on MindFragment; if that fragment does not exist yet, the exception is caught
     * and printed.
     */
    @Subscribe
    public void handlerEvent(MsgModel msgModel){
        if(msgModel.getState()==0){
            try {
                f4.reloadCollectnum();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the ad request first; its callback can start the first-launch guide, which leads into
     * checkUnit.
     */
    private void initTabLayout() {
        new Api(mContext).videoAd(8,mainCallback);

        ArrayList<Fragment> list = new ArrayList<>();
        f1 = new NewHomeFragment();
        f2 = new LiveFragment();
        f5 = new ErpFragment();
        f3 = new ServiceFragment();
        f4 = new MindFragment();
        list.add(f1);
        list.add(f2);
        list.add(f5);
        list.add(f3);
        list.add(f4);

        // Passes callBack, whose hasAuthPermision sets onCreateSuccess and so enables the
        // permission refresh in onResume.
        showPermissionFirst();
        pageAdapter pagerAdapter = new pageAdapter(getSupportFragmentManager(), list);

        vp_content.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all five fragments alive, so their badge views
        // stay reachable from this activity whichever tab is showing.
        vp_content.setOffscreenPageLimit(list.size());
        initErpPermission();
        mTabbar.setIconSize(22);
        mTabbar.setTabTextSize(10);
        mTabbar.setContainer(vp_content);
        // The unread observer is only registered when a Rong user id is present; onDestroy removes
        // it.
        if(mApp.getRongUserID()!=null&&!TextUtils.isEmpty(mApp.getRongUserID())){

            RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE);
        }
    }

    public void initErpPermission(){
        mPer= mApp.erpPermission;
    }
    /**
     * Unlike setTag(int), this overload does not check whether the pager has been bound yet.
     */
    public void setTag(){
        vp_content.setCurrentItem(0);
    }

    public int getTag(){
        return vp_content.getCurrentItem();
    }
    /**
     * Ignores the call while the pager is still unbound, which lets onCreate call it early without
     * failing.
     */
    public void setTag(int tag){
        if(vp_content!=null){
            vp_content.setCurrentItem(tag);
        }
    }
    /**
     * Logs into RongIM with the stored "rongtoken" only when online is true; otherwise it does
     * nothing.
     */
    public void initRong(boolean online){
        String token=SharePreferenceUtils.getString(mContext,"rongtoken");
        if(online){
            RongUtils.RongLogin(token);
        }
    }

    /**
     * Refreshes per-visit data: MindFragment order badges if their views exist, the wgt chain once
     * the first launch is done, the permission state after its first report, read and cart counts,
     * page-specific data, and the home notice timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(null!=f4){
            // buy1 is set only once MindFragment's views exist, and badgeCallBack writes into
            // those views.
            if(f4.buy1!=null){//防止空指针
                new Api(mContext).getBadge(badgeCallBack);
            }
        }

        // "isFirst" defaults to true. On a first run, the guide's onFinish clears it and calls
        // checkUnit itself, so it is skipped here.
        if(!SharePreferenceUtils.getBoolean(mContext,"isFirst",true)){
            checkUnit();
        }
        if(onCreateSuccess){
            showPermission();
        }
        // Expects a Rest2 with code 200 whose data object carries integer "settle" and "unRead"
        // fields; other codes leave every badge unchanged.
        new Api(mContext).getReadNum(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Rest2 rest2= JsonUtil.toObject(response,Rest2.class);
                if(rest2.code == 200){
                    JSONObject obj=rest2.data;
                    cartBadgeNumber= obj.getInteger("settle");
                    unRead=obj.getInteger("unRead");
                    // When checkLogin() returns true, the stored RongIM count is set to 0 before
                    // it is added into the total below.
                    if(checkLogin()){
                        unreadMsg=0;
                    }

                    if(f1!=null){
                        if(null!=f1.badgeCart){
                            f1.badgeCart.setBadgeNumber(cartBadgeNumber);
                        }

                    }

                    if(f2!=null){
                        if(null!=f2.badgeCart){
                            f2.badgeCart.setBadgeNumber(cartBadgeNumber);
                        }

                    }

                    // Example: a server unRead of 3 plus a RongIM count of 2 puts 5 on every
                    // message badge.
                    unRead+=unreadMsg;
                    if(f1!=null){
                        if(f1.badgeMsg!=null){
                            f1.badgeMsg.setBadgeNumber(unRead);
                        }
                    }
                    if(f2!=null){
                        if(f2.badgeMsg!=null){
                            f2.badgeMsg.setBadgeNumber(unRead);
                        }
                    }
                    if(f3!=null){
                        if(f3.badgeMsg!=null){
                            f3.badgeMsg.setBadgeNumber(unRead);
                        }
                    }
                    if(f4!=null){
                        if(f4.badgeMsg!=null){
                            f4.badgeMsg.setBadgeNumber(unRead);
                        }
                    }
                    if(f5!=null){
                        if(f5.badgeMsg!=null){
                            f5.badgeMsg.setBadgeNumber(unRead);
                        }
                    }

                }
            }

            // On failure both totals are reset to 0 and every message badge is cleared; the cart
            // badges keep their previous numbers.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                cartBadgeNumber=0;
                unRead=0;
                if(f1!=null){
                    if(f1.badgeMsg!=null){
                        f1.badgeMsg.setBadgeNumber(unRead);
                    }
                }
                if(f2!=null){
                    if(f2.badgeMsg!=null){
                        f2.badgeMsg.setBadgeNumber(unRead);
                    }
                }
                if(f3!=null){
                    if(f3.badgeMsg!=null){
                        f3.badgeMsg.setBadgeNumber(unRead);
                    }
                }
                if(f4!=null){
                    if(f4.badgeMsg!=null){
                        f4.badgeMsg.setBadgeNumber(unRead);
                    }
                }
                if(f5!=null){
                    if(f5.badgeMsg!=null){
                        f5.badgeMsg.setBadgeNumber(unRead);
                    }
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
        if(vp_content !=null){
            if(null!= vp_content){
                // On the ServiceFragment page (index 3) the order badge request is sent as well;
                // its callback fills MindFragment's badges.
                if(vp_content.getCurrentItem()==3){
                    new Api(mContext).getBadge(badgeCallBack);
                }
            }
        }
        if(vp_content !=null){
            // On the ErpFragment page, the fragment is fetched from the adapter at index 2 and
            // reloads its data.
            if(vp_content.getCurrentItem()==2){
                pageAdapter pp= (pageAdapter)vp_content.getAdapter();
                ErpFragment fragment=(ErpFragment) pp.getItem(2);
                if(fragment!=null){
                    fragment.refreshData();
                }
            }
        }
        try {
            if(f1!=null){
                // Schedules the home fragment's notice runnable 30,000 ms from now; any failure
                // while posting is caught and printed.
                f1.mhandler_notice.postDelayed(f1.runnable_notice, 30 * 1000);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Called from onResume and when the countdown ends, so permission state is fetched again after
     * either.
     */
    public void showPermission(){
        PermissionPont.GetPermission(0,this);
    }
    public void showPermissionFirst(){
        PermissionPont.GetPermissionFirst(0,this,callBack);
    }

    /**
     * Forwards to MindFragment, which must already exist.
     */
    public void setF4Ui(NewUserInfo userInfo){
            f4.setUI(userInfo);
    }
    /**
     * time is in milliseconds and ticks every 1000 ms. Only users for whom is72User or is48User is
     * true get the countdown; any earlier timer is cancelled first so one timer writes to the
     * text, and all others have the row hidden.
     */
    public void updateSpeTimer(long time){
        if(is72User()||is48User()){
            if(timer!=null){
                timer.cancel();
                timer=null;
            }
            rl_time.setVisibility(View.VISIBLE);
            timer=new MainActivity.myCountTimer(time,1000,this,tim,mApp.power);
            timer.start();
        }else {
            rl_time.setVisibility(View.GONE);
        }
    }

    /**
     * Shows MindFragment's logged-out state and stops and hides any running countdown.
     */
    public void setF4UiNotLogin(){
        f4.setUiNotLogin();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        rl_time.setVisibility(View.GONE);
    }
    /**
     * Static nested timer that holds the activity explicitly. Each tick writes the formatted
     * remaining time to the text view and stores the remaining milliseconds in the shared
     * UserPowerState. Example: starting at 90000 ms, the stored value falls by about 1000 ms per
     * tick.
     */
    public static class myCountTimer extends CountDownTimer {
        private MainActivity mContext;
        private MediumBoldTextView txt;
        private UserPowerState power;
        public myCountTimer(long millisInFuture, long countDownInterval,MainActivity mContext, MediumBoldTextView txt,UserPowerState power) {
            super(millisInFuture, countDownInterval);
            this.mContext=mContext;
            this.txt=txt;
            this.power=power;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time1=DateFormat.getTime(millisUntilFinished);
            if(txt!=null){
                txt.setText(time1);
            }
            power.setSpePermissionTime(millisUntilFinished);
        }

        /**
         * Sets the stored time to 0 and asks for permissions again, so the special permission
         * period is treated as over.
         */
        @Override
        public void onFinish() {
            power.setSpePermissionTime(0);
            mContext.showPermission();
        }
    }

    /**
     * Runs after the wgt release succeeds: the event dialog if mApp.even.canShow is set, otherwise
     * the ad dialog.
     */
    private WgtStatus wgtStatus=new WgtStatus() {
        @Override
        public void onFinish() {
            if(eventState()){
                checkEvent();
            }else {
                checkOnlineAuction();
            }
        }
    };
    /**
     * Releases the wgt file at CallPhoneHelper.getWgtPath into the mini-program run path. If the
     * SDK is not initialized yet, it initializes it first and this method is called again from the
     * init callback. Without read and write storage permission it returns at once.
     */
    private void OptionUnit(String version){
        String mPath=CallPhoneHelper.getWgtPath(mContext);
        if(!AndPermission.hasPermissions(mContext,  Permission.READ_EXTERNAL_STORAGE,Permission.WRITE_EXTERNAL_STORAGE)){
            return;
        }
        SharePreferenceUtils.getString(mContext,Constan.WGTVERSION,"");
        if(DCUniMPSDK.getInstance().isInitialize()){
            DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__XXXXXXX",mPath, new ICallBack() {
                @Override
                public Object onCallBack(int i, Object o) {
                    // Result code 1 is success: the version is stored so checkWgtVersion can skip
                    // the download next time. Any other code clears the stored version, which
                    // forces a new download on the next check, and shows a non-cancelable dialog
                    // whose button restarts checkUnit.
                    if(i==1){
                        mApp.isOptionUnit=false;
                        SharePreferenceUtils.putString(mContext,Constan.WGTVERSION,version);
                        wgtStatus.onFinish();
                    }else {
                        SharePreferenceUtils.putString(mContext,Constan.WGTVERSION,"");
                        new MaterialDialog.Builder(mContext)
                                .title("权限提醒")
                                .cancelable(false)
                                .content("哎呀,遇到问题啦.重新加载一次吧")
                                .positiveText("重新加载")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@lombok.NonNull MaterialDialog dialog, @lombok.NonNull DialogAction which) {
                                        mApp.isOptionUnit=false;
                                        checkUnit();
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    return null;
                }
            });
        }else {
            //初始化引擎
            try {
                // The native modules are registered before initialize is called; a WXException is
                // printed and initialization goes ahead anyway.
                UniSDKEngine.registerModule("SendModule", SendModule.class);
                UniSDKEngine.registerModule("ClientModule", ClientModule.class);
            }catch (WXException e){
                e.printStackTrace();
            }

            DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                    .setCapsule(false)
                    .setEnableBackground(false)
                    .build();

            DCUniMPSDK.getInstance().initialize(mContext, config, new DCUniMPSDK.IDCUNIMPPreInitCallback() {
                @Override
                public void onInitFinished(boolean preloading) {
                    Log.i("unimp", "onInitFinished----"+preloading);
                    // 表示初始化结束。返回真正结果
                    if(preloading){
                        OptionUnit(version);
                    }else {
                        mApp.isOptionUnit=false;
                        checkEvent();
                    }
                }
            });
        }

    }
    /**
     * Entry to the wgt chain. mApp.isOptionUnit is checked and set at once, so a second call made
     * while a run is in progress returns without doing anything.
     */
    @SuppressLint("WrongConstant")
    private void checkUnit(){
        if(mApp.isOptionUnit){
            return;
        }
        mApp.isOptionUnit=true;
        AndPermission.with(mContext)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        // Rationale dialog. Confirm clears the flag and continues the permission
                        // request; cancel skips the package and goes to the event check.
                        new MaterialDialog.Builder(mContext)
                                .content("为确保已接收到的图片,视频等内容可以正常浏览,示例助手需要申请手机的存储权限,并对部分历史数据重新加载")
                                .negativeText("取消")
                                .positiveText("确定")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        mApp.isOptionUnit=false;
                                        dialog.dismiss();
                                        executor.execute();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        checkEvent();
                                        mApp.isOptionUnit=false;
                                        dialog.dismiss();
                                    }
                                })
                                .build()
                                .show();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        mApp.isOptionUnit=false;
                        UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                        checkEvent();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The granted callback checks the read and write storage permissions
                        // again; if either is missing, the chain ends at the event check.
                        if(!AndPermission.hasPermissions(mContext,  Permission.READ_EXTERNAL_STORAGE,Permission.WRITE_EXTERNAL_STORAGE)){
                            mApp.isOptionUnit=false;
                            checkEvent();
                            return;
                        }
                        new Api(mContext).totallist(new RxResultCallback<Splash>() {
                            @Override
                            public void onNext(Object tag, int id, String alias, Splash data) {
                                // Only id 200 goes on to the version check; any other id or an
                                // error clears the flag and falls back to the event check.
                                if(id==200){
                                    checkWgtVersion(data.getWgtNew());
                                }else {
                                    mApp.isOptionUnit=false;
                                    checkEvent();
                                }

                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                                mApp.isOptionUnit=false;
                                checkEvent();
                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                            }
                        });
                    }
                })
                .start();
    }
    /**
     * Compares the stored version with the server's, ignoring case. A different version means
     * downloading. An equal version reuses the local file when it exists, and downloads again when
     * it does not. Example: stored "1.0.2" and server "1.0.3" leads to a download.
     */
    private void checkWgtVersion(Splash.WgtBean wgt){
        String lastVersion = SharePreferenceUtils.getString(mContext, Constan.WGTVERSION);
        if (!lastVersion.equalsIgnoreCase(wgt.version)) {//如果不同则下载更新
            downLoadWgt(wgt);
        } else {
            //查看本地包文件
            String mLocPath=CallPhoneHelper.getWgtPath(mContext);
            Logger.e(mLocPath);
            File wgtFile=new File(mLocPath);
            if(wgtFile.exists()) {//本地存在wgt包
                OptionUnit(wgt.version);
            }else {//本地不存在,重新获取包下载
                downLoadWgt(wgt);
            }
        }

    }
    /**
     * Downloads the package from wgt.getPath() with a 20 s connect and 15 s write timeout into
     * CallPhoneHelper.getFilepath under a fixed file name. Progress drives the progress dialog.
     * Success releases the package and closes the dialog. An error clears the busy flag and closes
     * the dialog without reaching the event check.
     */
    private void downLoadWgt(Splash.WgtBean wgt){
        String wgtPath=wgt.getPath();
        String baseUrl="http://wap.dl.pinyin.sogou";
        Novate novate = new Novate.Builder(this)
                .connectTimeout(20)
                .writeTimeout(15)
                .baseUrl(baseUrl)
                .build();
        String mFileSavePath=CallPhoneHelper.getFilepath(this);
        novate.rxDownload(wgtPath,
                new RxFileCallBack(mFileSavePath, "__UNI__XXXXXXX.wgt") {
                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                    }

                    @Override
                    public void onNext(Object tag, File data) {
                        Log.e("rxGet", data.getPath());
                        // The release runs before the dialog closes; checkEvent, reached later,
                        // also hides this dialog.
                        OptionUnit(wgt.version);
                        hideWgtDownDialog();
                    }

                    @Override
                    public void onProgress(Object tag, float progress, long current, long total) {
                        Log.e("rxGet", progress+"");
                        showWgtDownDialog(progress);
                    }

                    @Override
                    public void onProgress(Object tag, int progress, long current, long total, long networkTime) {
                        super.onProgress(tag, progress, current, total, networkTime);
                        Log.e("rxGet", progress+"");
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        Log.e("rxGet", e.getMessage());
                        mApp.isOptionUnit=false;
                        hideWgtDownDialog();
                    }

                    @Override
                    public void onCompleted(Object tag) {
                        super.onCompleted(tag);
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
    }


    /**
     * RongIM callback with the absolute unread count. Only the change since the last call is added
     * to unRead, so the server part of the total survives; the home, live and service badges are
     * then set to the new total.
     */
    @Override
    public void onCountChanged(int count) {
        unRead+=count-unreadMsg;
        unreadMsg=count;
        count=unRead;
        if(f1!=null){
            if(f1.badgeMsg!=null){
                f1.badgeMsg.setBadgeNumber(count);
            }
        }
        if(f2!=null){
            if(f2.badgeMsg!=null){
                f2.badgeMsg.setBadgeNumber(count);
            }
        }
        if(f3!=null){
            if(f3.badgeMsg!=null){
                f3.badgeMsg.setBadgeNumber(count);
            }
        }
    }

    /**
     * Writes count straight to the home, live and service badges without changing unRead or
     * unreadMsg.
     */
    public void onCount(int count) {
        if(f1!=null){
            if(f1.badgeMsg!=null){
                f1.badgeMsg.setBadgeNumber(count);
            }
        }
        if(f2!=null){
            if(f2.badgeMsg!=null){
                f2.badgeMsg.setBadgeNumber(count);
            }
        }
        if(f3!=null){
            if(f3.badgeMsg!=null){
                f3.badgeMsg.setBadgeNumber(count);
            }
        }
    }

    /**
     * Callback for videoAd(8). Ids 0 and 200 count as success. A non-empty list keeps its first
     * entry, while an empty list leaves ban as it was. On a first run it then starts the guide,
     * whose end clears "isFirst" and starts checkUnit.
     */
    private RxListCallback<List<Ban>> mainCallback = new RxListCallback<List<Ban>>() {


        @Override
        public void onNext(Object tag, int id, String alias, List<Ban> data) {
            if(id == 0||id==200){
                if (data.size() > 0) {
                    ban = data.get(0);
                }
                if(SharePreferenceUtils.getBoolean(mContext,"isFirst",true)){
                    showteachDialog(new OnFinishCallBack() {
                        @Override
                        public void onFinish() {
                            SharePreferenceUtils.putBoolean(mContext,"isFirst",false);
                            checkUnit();
                        }

                        @Override
                        public void unFinish() {

                        }
                    });
                }
            }

        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
        }
    };
    /**
     * Does nothing for a null banner or when plus already exists. A tap on the content runs
     * JumpLink with this banner and then closes the dialog.
     */
    private void showCustomDialog(Ban banner) {
        if (banner != null) {
            if (plus == null) {
                FrameLayout viewGroup = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_home, null);
                ImageView imageView = (ImageView) viewGroup.findViewById(R.id.img);
                GlideUtils.wrapImg(mContext, banner.getUrl(), imageView);
                plus = DialogPlus.newDialog(mContext)
                        .setContentHolder(new ViewHolder(viewGroup))
                        .setGravity(Gravity.CENTER)
                        .setContentWidth(AppUtils.dpToPx(mContext, 300))
                        .setContentBackgroundResource(R.color.transparent)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                JumpLink(banner);
                                dialog.dismiss();
                            }


                        })
                        .setCancelable(true)
                        .create();
                plus.show();
            }


        }

    }
    /**
     * The response map uses keys "1" to "3" for the buy badges and "5" to "7" for the sell badges.
     * A missing key becomes the string "null" through concatenation. Nothing is written unless
     * MindFragment's buy1 view exists.
     */
    private RxStringCallback badgeCallBack=new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.FormatHttpData(response, new HttpStateData() {
                @Override
                public void Success(String message, Map<String, Object> map) {

                    if(f4.buy1!=null){
                        f4.setBadge(f4.buy1, map.get("1") + "");
                        f4.setBadge(f4.buy2, map.get("2") + "");
                        f4.setBadge(f4.buy3, map.get("3") + "");

                        f4.setBadge(f4.sell1, map.get("5") + "");
                        f4.setBadge(f4.sell2, map.get("6") + "");
                        f4.setBadge(f4.sell3, map.get("7") + "");
                    }

                }

                @Override
                public void Fail(String message) {

                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };
    /**
     * Only hasAuthPermision acts; it enables the permission refresh in onResume.
     */
    private PermisionCallBack callBack=new PermisionCallBack() {
        @Override
        public void hasAuthPermision() {
            onCreateSuccess=true;
        }

        @Override
        public void dataLoadSuccess() {

        }

        @Override
        public void noAuthPermission() {

        }
    };

    /**
     * Shows the ad dialog for the stored ban; showCustomDialog does nothing when ban is null.
     */
    private void checkOnlineAuction(){
        showCustomDialog(ban);
    }

    /**
     * Covers the screen with the four-page first-launch guide, using the style chosen when isFirst
     * is true; callBack runs once the guide is left.
     */
    private void showteachDialog(OnFinishCallBack callBack){
        banner.setVisibility(View.VISIBLE);
        fl_m.setVisibility(View.GONE);
        List<String> bannerList=new ArrayList<>();
        bannerList.add("http://files.example/ossFile/20220226/e915c2ede5541b7ca9c3fb2b9af59cfd.png");
        bannerList.add("http://files.example/ossFile/20220226/2924dc50e3612c0c198c71baa19d37c5.png");
        bannerList.add("http://files.example/ossFile/20220226/f7a3f6908c3a8985124fe16544f9dab0.png");
        bannerList.add("http://files.example/ossFile/20220226/83599e25f79d2c7dffadca838e654e7a.png");
        initBanner(bannerList,callBack,true);
    }
    /**
     * Five-page guide using the style for isFirst false.
     */
    private void showteachDialog2(OnFinishCallBack callBack){
        banner.setVisibility(View.VISIBLE);
        fl_m.setVisibility(View.GONE);
        List<String> bannerList=new ArrayList<>();
        bannerList.add("http://files.example/ossFile/20220228/3fad789ccbcd283200069e1d42ee9e57.png");
        bannerList.add("http://files.example/ossFile/20220228/4e859dd7da35e7539a03b4cbf590dcd4.png");
        bannerList.add("http://files.example/ossFile/20220228/792a922035f6bb5217401f32ade3adff.png");
        bannerList.add("http://files.example/ossFile/20220228/e44044ae805fb78971fc0bda4a9f343b.png");
        bannerList.add("http://files.example/ossFile/20220228/bd1760f16d6d2388aa2bc6e5a401d4e1.png");
        initBanner(bannerList,callBack,false);
    }
    /**
     * When this guide finishes, "isErpFirst" is stored as false and ErpFragment loads its data.
     */
    public void showErpTeachDialog(){
            showteachDialog2(new OnFinishCallBack() {
                @Override
                public void onFinish() {
                    SharePreferenceUtils.putBoolean(mContext,"isErpFirst",false);
                    f5.loadData();
                }

                @Override
                public void unFinish() {

                }
            });
    }

    /**
     * Sets up the guide banner with manual paging. A tap moves to the next image. A tap on the
     * last image, or a scroll past it, hides the banner, shows the main content again and calls
     * onFinish.
     */
    public void initBanner(List<String> bannerList,OnFinishCallBack callBack,boolean isFirst) {
        if(isFirst){
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
        }else {
            banner.updateBannerStyle(0);
        }


        //设置banner
        banner.setImageLoader(new FloImageLoader());
        banner.setImages(bannerList);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(false);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Logger.e(position+"----"+bannerList.size() );
                if(position==bannerList.size()-1){
                    banner.setVisibility(View.GONE);
                    fl_m.setVisibility(View.VISIBLE);
                    if(callBack!=null){
                        callBack.onFinish();
                    }
                }else {
                    // The banner's inner pager holds an extra leading page, so image p sits at
                    // page p+1 and page p+2 is the next image. Example: tapping image 0 moves to
                    // page 2, the second image.
                    banner.getViewPager().setCurrentItem(position+2);
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(position==bannerList.size()-1){
                    // The check that the banner is still visible keeps onFinish from firing again
                    // on later scroll callbacks, or after the tap path has already hidden the
                    // banner.
                    if(positionOffset>0&&banner.getVisibility()==View.VISIBLE){
                        banner.setVisibility(View.GONE);
                        fl_m.setVisibility(View.VISIBLE);
                        if(callBack!=null){
                            callBack.onFinish();
                        }
                    }

                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.start();
    }
    /**
     * Same request as showPermission.
     */
    public void getPermission() {
        PermissionPont.GetPermission(0, this);
    }

    /**
     * The first call creates the non-cancelable dialog at 0. Later calls, while it is showing, set
     * the bar to the progress truncated to an int. Example: 42.7 sets 42.
     */
    private void showWgtDownDialog(float progress){
        if(wgtPlus != null&&wgtPlus.isShowing()){
            ProgressBar progressBar=(ProgressBar)wgtPlus.getHolderView().findViewById(R.id.progress_bar);
            progressBar.setProgress(new BigDecimal(progress).intValue());
        }else {
            View viewGroup=LayoutInflater.from(mContext).inflate(R.layout.dialog_wgt,null);
            ProgressBar progressBar=(ProgressBar)viewGroup.findViewById(R.id.progress_bar);
            progressBar.setProgress(0);
            wgtPlus= DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(viewGroup))
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.color.transparent)
                    .setCancelable(false)
                    .create();
            wgtPlus.show();
        }

    }
    /**
     * Dismisses the progress dialog if one was ever created.
     */
    private void hideWgtDownDialog(){
        if(wgtPlus != null){
            wgtPlus.dismiss();
        }
    }
    /**
     * Stores the customer-service "uid" as a string in the static Constan.KF_ID; a failed or
     * cancelled request leaves the old value.
     */
    private void getKfInfo(){
        Api api=new Api(mContext);
        api.getCustomerInfo(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response,new Https(){
                    @Override
                    public void Success(String message, Object data) {
                        JSONObject object=(JSONObject) data;
                        Constan.KF_ID=object.get("uid")+"";
                    }
                    @Override
                    public void Fail(String message) {

                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }
    /**
     * Final step of the wgt chain. It closes the download dialog, then either dismisses the event
     * dialog when the event cannot show, or opens it. It opens only when no event dialog is
     * showing, the front activity is MainActivity and no mini-program is running.
     */
    private void checkEvent(){
        hideWgtDownDialog();
        Activity mActivity=mApp.collector.getCurAty();
        if(!eventState()){
            if(evenPlus!=null&&evenPlus.isShowing()){
                evenPlus.dismiss();
            }
            return;
        }
        if(evenPlus!=null&&evenPlus.isShowing()){
            return;
        }
        if(!(mActivity instanceof  MainActivity)){
            return;
        }
        if(DCUniMPSDK.getInstance().getRuningAppid() != null){
            return;
        }
            FrameLayout viewGroup=(FrameLayout)LayoutInflater.from(mActivity).inflate(R.layout.even,null);
        GifImageView gifImageView=viewGroup.findViewById(R.id.ad_gif);
        String img=mApp.even.imgCover;
        // An empty cover URL goes to the banner placeholder loader. A URL ending in "gif" gets the
        // animated loader, and anything else gets the static image loader.
        if(img==null||TextUtils.isEmpty(img)){
            GlideUtils.intoBanner(mActivity,"",gifImageView);
        }else {
            if(img.endsWith("gif")){
                GlideUtils.wrapGif(mActivity,img,gifImageView);
            }else {
                GlideUtils.Img(mActivity,img,gifImageView);
            }
        }
            evenPlus = DialogPlus.newDialog(mActivity)
                    .setContentHolder(new ViewHolder(viewGroup))
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.color.transparent)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            // typeRule 2 opens BillLiveCoupon and 3 opens FriendCouponAty, each
                            // only after the login check passes. Other values just close the
                            // dialog.
                            switch (mApp.even.typeRule){
                                case 2:
                                    Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                                        @Override
                                        public void onPermisionGet() {
                                            startActivity(new Intent(mContext, BillLiveCoupon.class));
                                        }
                                        @Override
                                        public void onPermisionUnGet() { }
                                    });
                                    break;
                                case 3:
                                    Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                                        @Override
                                        public void onPermisionGet() {
                                            startActivity(new Intent(mContext, FriendCouponAty.class));
                                        }
                                        @Override
                                        public void onPermisionUnGet() { }
                                    });
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            // Clearing ban and canShow stops both the ad dialog and this dialog
                            // from coming back until something sets canShow again.
                            ban=null;
                            mApp.even.canShow=false;
                        }
                    })
                    .setCancelable(true)
                    .create();
            evenPlus.show();
    }

    /**
     * Reads the event visibility flag shared through mApp.even.
     */
    private boolean eventState(){
        return mApp.even.canShow;
    }
    /**
     * Merges a pushed EvenManager into the shared event state.
     */
    private void upDataEven(EvenManager manager){
        mApp.even.UpdateEven(manager);
    }


    /**
     * For Constan.SCAN results: result_type 1 with a non-empty "result_data" starts the product
     * lookup; type 2 or any exception shows the parse-failed message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constan.SCAN) {
            if (data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_data");
                            if (result != null && !TextUtils.isEmpty(result)) {
                                searchByShopCode(result);
                            }


                        } else if (bundle.getInt("result_type") == 2) {
                            UIHelper.showMsg("解析失败");
                        }
                    }
                } catch (Exception e) {
                    UIHelper.showMsg("解析失败");
                }
            }

        }
    }

    /**
     * Looks up a product by scanned code. The product screen opens, with the id as a string and
     * "norefresh" true, only when the parsed StoreGoodInfoCopy has a commodityName. Failure, an
     * empty result and a request error all show the same not-found message.
     */
    public void searchByShopCode(String shopCode) {
        Api api=new Api(mContext);
        api.commodityDetail(shopCode, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String message) {
                        UIHelper.showMsg("找不到对应的商品");
                    }

                    @Override
                    public void Success(String message, Object data) {
                        StoreGoodInfoCopy mod= JsonUtil.toObject(data+"",StoreGoodInfoCopy.class);
                        if(mod!=null&&mod.commodityName!=null){
                            startActivity(new Intent(mContext, StorageGoodInfoActivity.class).putExtra("id",mod.id+"").putExtra("norefresh",true));
                        }else {
                            UIHelper.showMsg("找不到对应的商品");
                        }
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.showMsg("找不到对应的商品");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Top banner shown on whatever other activity is in front; when MainActivity is in front,
     * checkEvent's dialog is used instead. The banner has 15 dp side margins and a 50 dp top
     * margin, and it closes itself 5000 ms after it appears.
     */
    private void showNotify(){
        Activity curAty=mApp.collector.getCurAty();
        if(curAty instanceof  MainActivity){
            return;
        }
        if(evenNotify!=null&&evenNotify.isShowing()){
            return;
        }
        FrameLayout viewGroup=(FrameLayout)LayoutInflater.from(curAty).inflate(R.layout.even_notify,null);
        // Margins are converted from dp to pixels for the front activity's density.
        int margin=AppUtils.dpToPx(curAty,15.0F);
        int top=AppUtils.dpToPx(curAty,50.0F);
        evenNotify=DialogPlus.newDialog(curAty)
                .setContentHolder(new ViewHolder(viewGroup))
                .setGravity(Gravity.TOP)
                .setMargin(margin,top,margin,0)
                .setOverlayBackgroundResource(R.color.transparent)
                .setContentBackgroundResource(R.color.transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (mApp.even.typeRule){
                            case 2:
                                Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                                    @Override
                                    public void onPermisionGet() {
                                        startActivity(new Intent(curAty, BillLiveCoupon.class));
                                    }
                                    @Override
                                    public void onPermisionUnGet() { }
                                });
                                break;
                            case 3:
                                Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                                    @Override
                                    public void onPermisionGet() {
                                        startActivity(new Intent(curAty, FriendCouponAty.class));
                                    }
                                    @Override
                                    public void onPermisionUnGet() { }
                                });
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Removes the pending auto-close message, so a manual dismiss leaves no
                        // delayed call behind.
                        evenHandler.removeMessages(1);
                    }
                })
                .setCancelable(true)
                .create();
        evenNotify.show();
        // Message what=1 is the only one the handler acts on; it dismisses evenNotify.
        evenHandler.sendEmptyMessageDelayed(1,5000);
    }
    /**
     * Created without an explicit looper during field initialization, so it runs on the thread
     * that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler evenHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                evenNotify.dismiss();
            }
        }
    };
    private DialogPlus evenNotify;

    /**
     * Layout the base class inflates for this screen.
     */
    @Override
    public int setResLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 初始化通知
     */
    private void initNotify() {


    }
    /**
     * A press more than 2000 ms after the last hint shows the hint again and records the time. A
     * press within 2000 ms ends the process. Example: presses at 0 and 1500 ms exit, while presses
     * at 0 and 2500 ms show the hint twice.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }
}
