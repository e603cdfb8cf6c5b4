/*
 * Hosts a vertically swiped list of live pages, one NormalLiveDetailFragment per LiveInfo, inside
 * a pull-to-refresh layout. allowData builds the first pages either from a single LiveInfo passed
 * in the intent or from the first page returned by slideLiveList, and the adapter wraps that same
 * list. page, maxPage and a comma-joined string of every loaded auctionId are shared paging state,
 * and that string is sent with each later request. Page selections go through changeToIndex, which
 * starts the new fragment and removes the old one 100 ms later, while preLoad fetches the next
 * page near the end. Chat-room messages, lifecycle events and the deal dialogs are forwarded to
 * the current fragment.
 */
package com.zenvefen.aty.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.DialogBtn;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.Commpont.PermissionPont;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.RongCommonMsg;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.SpeShowPermission;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.LivePageAdapter;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.aty.live.smallLive.PermissionUtils;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.LiveInfo;
import com.zenvefen.fragment.live.NormalLiveDetailFragment;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.FullScreenDialog;
import com.zenvefen.widget.VerticalLiveViewPager;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.guidview.GuideCaseQueue;
import com.xuexiang.xui.widget.guidview.GuideCaseView;
import com.xuexiang.xui.widget.guidview.OnViewInflateListener;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：观看直播页面
 */

public class WatchLiveListActivity extends BaseCordinActivity {

    @BindView(R.id.viewPager)
    public VerticalLiveViewPager viewPager;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    /**
     * Id from the "id" extra; when it is null the screen shows only the intent's LiveInfo and
     * allowData makes no request.
     */
    private String auctionId;

    /**
     * Built by addAuctionId with a trailing comma that getAuctionIds cuts off: adding 5 then 8
     * gives "5,8," and getAuctionIds returns "5,8". Cleared and reseeded with auctionId whenever
     * loadMore runs for page 1.
     */
    private String auctionIds = "";

    private boolean isMarketLive;
    /**
     * page is the last page requested and maxPage the "pages" count from a first-page reply; both
     * steer checkRefresh and preLoad.
     */
    private int page = 1;
    private int maxPage = 1;
    private List<NormalLiveDetailFragment> mdataList = new ArrayList<>();

    private LivePageAdapter<NormalLiveDetailFragment> mPagerAdapter;
    /**
     * Index of the fragment currently playing; package-visible, unlike mLastItem.
     */
    int mCurrentItem = 0;
    private int mLastItem = 0;

    private RongCommonMsg commonMsg = new RongCommonMsg();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UIHelper.keepScanOn(this);
        super.onCreate(savedInstanceState);
    }

    public RongCommonMsg getCommonMsg() {
        return commonMsg;
    }
    /**
     * Read once, when the activity object is constructed.
     */
    String uid = SharePreferenceUtils.getString(mApp,"uid");

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();

        auctionId = getIntent().getStringExtra("id");
        LiveInfo liveInfo = (LiveInfo) getIntent().getSerializableExtra("obj");
        isMarketLive = getIntent().getBooleanExtra("info",false);
        LiveUtils.closeLive();
        // Single-live case: seeds auctionIds with that live's id, adds one fragment and disables
        // pull-to-refresh, skipping the network request.
        if (auctionId == null){
            addAuctionId(liveInfo.auctionId + "");
            NormalLiveDetailFragment fragment = new NormalLiveDetailFragment(mContext,liveInfo,isMarketLive);
            mdataList.add(fragment);
            statusLayoutManager.showContent();
            refreshLayout.setEnableRefresh(false);
            return;
        }


        new Api(mContext).slideLiveList(auctionId, page, isMarketLive,new RxStringCallback(){

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
                // NewFormat calls Fail or Success; Success's object is read as a JSON object
                // holding a "records" array and a "pages" count.
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showEmptyData();
                    }

                    @Override
                    public void Success(String msg,Object obj) {

                        JSONObject object = (JSONObject) obj;

                        JSONArray array = (JSONArray) object.get("records");
                        List<LiveInfo> list = array.toJavaList(LiveInfo.class);

                        //总页数
                        maxPage = object.getIntValue("pages");


                        // Each record's auctionId is also appended to auctionIds, so later
                        // requests carry every id loaded so far; an empty first page shows the
                        // empty state.
                        if (list.size() > 0){

                            for (int i = 0;i < list.size() ; i ++){
                                addAuctionId(list.get(i).auctionId + "");
                                NormalLiveDetailFragment fragment = new NormalLiveDetailFragment(mContext,list.get(i),isMarketLive);
                                mdataList.add(fragment);
                            }
                            statusLayoutManager.showContent();
                        }else {
                            statusLayoutManager.showEmptyData();
                        }

                    }
                });


            }
        });


    }

    @Override
    public void initView() {
        initHead();
        initViewPager();
    }





    private void clearAuctionIds(){
        auctionIds = "";
    }

    private void addAuctionId(String auctionId){
        auctionIds = auctionIds + auctionId + ",";
    }

    private String getAuctionIds(){
        // Needs at least one id added since the last clear: on an empty string the end index is -1
        // and substring throws.
        return auctionIds.substring(0,auctionIds.length() - 1);
    }



    private void initViewPager() {
        mPagerAdapter = new LivePageAdapter<>(getSupportFragmentManager(), mdataList);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (mCurrentItem == position) {
                    return;
                }
                changeToIndex(position);
            }
        });
        // Starts playback at index 0; mdataList must already hold a fragment when initViewPager
        // runs, or get throws.
        mdataList.get(mCurrentItem).OnStart();
    }


    /**
     * Moves playback from mCurrentItem to index, re-evaluates the refresh gestures and may
     * prefetch, then after 100 ms starts the new fragment and removes the previous one. The
     * indices are copied into finals so the delayed work uses this call's values even if another
     * change happens first.
     */
    private void changeToIndex(int index){
        UIHelper.showLoading(mContext);
        mLastItem = mCurrentItem;
        mCurrentItem = index;
        final int last = mLastItem;
        final int current = mCurrentItem;
        checkRefresh();
        preLoad(index);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mdataList.get(current).OnStart();
                        // Happens when loadMore reloads page 1 while already at index 0:
                        // changeToIndex(0) leaves last and current both 0, so the fragment is only
                        // started.
                        if (last == current){
                            return;
                        }
                        mdataList.get(last).onRemove();
                    }
                });

            }
        },100);
    }

    private BasePopupWindows help;
    private void showHelpImage(){
        // Tapping the help image stores isFistLive as false and dismisses the popup.
        help = new BasePopupWindows(mContext,R.layout.dialog_live_help,fl_main,true) {
            @Override
            public void convert(View view) {
                ImageView img_help = (ImageView) view.findViewById(R.id.img_help);
                img_help.setVisibility(View.VISIBLE);
                img_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharePreferenceUtils.putBoolean(mContext,"isFistLive",false);
                        help.dissmiss();
                    }
                });
            }
        };
    }



    private void initHead() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down resets to page 1, which makes loadMore reseed the ids and replace the
                // list; pull-up asks for the next page.
                page = 1;
                loadMore();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                page = page + 1;

                loadMore();

            }
        });

        checkRefresh();
    }


    private void checkRefresh() {
        int currentItem = viewPager.getCurrentItem();
        refreshLayout.setEnableRefresh(currentItem == 0);
        // Example: on page 1 of maxPage 3 with five pages loaded, load-more is enabled only on
        // index 4; once page reaches maxPage it stays off.
        refreshLayout.setEnableLoadMore(page < maxPage && currentItem == mdataList.size() - 1);
    }


    /**
     * Prefetches without moving the pager: with ten pages and more pages left, selecting index 8
     * or 9 raises page and calls loadMoreList.
     */
    private void preLoad(int pos) {
        if (maxPage > page){
            if (pos >= mdataList.size() - 2){
                //在第前一个的时候去加载
                page = page + 1;
                loadMoreList();
            }
        }
    }

    /**
     * Ends both indicators and steps page back so the next attempt asks for the same page, e.g. a
     * failed page 3 leaves page at 2 and the next pull-up requests 3 again; page never drops below
     * 1.
     */
    private void onLoadFailed(){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1){
            page = page - 1;
        }
    }

    /**
     * Serves both gestures: a page-1 reply replaces the list and refreshes maxPage, later pages
     * are appended, and afterwards the pager moves to index 0 or one past the current page.
     */
    private void loadMore(){
        //重置ids
        if (page == 1){
            clearAuctionIds();
            addAuctionId(auctionId);
        }
        new Api(mContext).slideLiveList(getAuctionIds(), page, isMarketLive,new RxStringCallback(){
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A network error restores the content view and rolls page back through
                // onLoadFailed.
                statusLayoutManager.showContent();
                onLoadFailed();

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showEmptyData();
                        onLoadFailed();
                    }

                    @Override
                    public void Success(String msg,Object obj) {

                        JSONObject object = (JSONObject) obj;

                        JSONArray array = (JSONArray) object.get("records");
                        List<LiveInfo> list = array.toJavaList(LiveInfo.class);

                        if (page == 1){
                            mdataList.clear();
                            //总页数
                            maxPage = object.getIntValue("pages");
                        }
                        for (int i = 0;i < list.size() ; i ++){
                            addAuctionId(list.get(i).auctionId + "");
                            NormalLiveDetailFragment fragment = new NormalLiveDetailFragment(mContext,list.get(i),isMarketLive);
                            mdataList.add(fragment);
                        }

                        mPagerAdapter.notifyDataSetChanged();
                        // noMoreData becomes true once page reaches maxPage, so the footer stops
                        // offering further loads.
                        refreshLayout.finishLoadMore(0,true,page >= maxPage);
                        refreshLayout.finishRefresh();
                        if (mdataList.size()>0) {
                            // After a page-2 load while on index 9 this is 10, the first appended
                            // page; a page-1 reload goes back to index 0.
                            int p = page > 1 ? viewPager.getCurrentItem() + 1 : 0;
                            // changeToIndex runs first so mCurrentItem already equals p when
                            // setCurrentItem fires onPageSelected, which then returns early
                            // instead of starting the fragment twice.
                            changeToIndex(p);
                            viewPager.setCurrentItem(p);
                            // Called again because changeToIndex checked against the pager's item
                            // before it moved.
                            checkRefresh();

                        }else {
                            statusLayoutManager.showEmptyData();
                        }



                    }
                });


            }
        });

    }

    /**
     * Background fetch used by preLoad: appends the next page's fragments and ends the indicators
     * but leaves the pager and playback where they are.
     */
    private void loadMoreList(){
        if (page == 1){
            mdataList.clear();
        }
        new Api(mContext).slideLiveList(getAuctionIds(), page, isMarketLive,new RxStringCallback(){
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showContent();
                onLoadFailed();

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showEmptyData();
                    }

                    @Override
                    public void Success(String msg,Object obj) {

                        JSONObject object = (JSONObject) obj;

                        JSONArray array = (JSONArray) object.get("records");
                        List<LiveInfo> list = array.toJavaList(LiveInfo.class);

                        // maxPage is only taken from a first-page reply.
                        if (page == 1){
                            //总页数
                            maxPage = object.getIntValue("pages");
                        }
                        for (int i = 0;i < list.size() ; i ++){
                            addAuctionId(list.get(i).auctionId + "");
                            NormalLiveDetailFragment fragment = new NormalLiveDetailFragment(mContext,list.get(i),isMarketLive);
                            mdataList.add(fragment);
                        }

                        mPagerAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore(0,true,page >= maxPage);
                        refreshLayout.finishRefresh();

                    }
                });


            }
        });

    }

    @Override
    public void initClick() {

    }
    @Override
    public int setResLayout() {
        return R.layout.aty_watch_live_demo;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


    /**
     * Empty and without super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Forwards a chat-room text message with a non-null extra to the fragment at the pager's
     * current item, on the UI thread. Other conversation types or a missing extra are ignored, and
     * any exception, such as content that is not a TextMessage, is caught and printed.
     */
    public void optionMsg(Message message,int left, boolean isHasMsg, boolean isRead){
        try {
            Logger.e(JsonUtil.toJsonString(message));
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM){
                return;
            }
            final TextMessage content = (TextMessage) message.getContent();
            if (content.getExtra() == null){
                return;
            }
            int pos = viewPager.getCurrentItem();
            // The fragment is chosen on the calling thread before the post, so the message goes to
            // the page showing when it arrived.
            final NormalLiveDetailFragment fragment = mdataList.get(pos);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.optionMsg(message);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With no pages there is nothing to remove; otherwise the playing fragment gets onRemove
        // after super.onDestroy.
        if (mdataList.size() == 0){
            return;
        }
        mdataList.get(mCurrentItem).onRemove();
    }


    public void refreshCardNum(int num) {
        mdataList.get(mCurrentItem).refreshCardNum(num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveUtils.closeLive();
        // Restarts the current fragment's player on every resume; the permission check's callbacks
        // do nothing.
        resumeLive();
        //检查悬浮窗
        PermissionPont.GetPermission(this, new OnFinishCallBack() {
            @Override
            public void onFinish() {

            }

            @Override
            public void unFinish() {

            }
        });
    }

    public void smallAlive(){
        mdataList.get(mCurrentItem).small();
    }

    public void resumeLive(){
        try {
            // The catch also covers an empty list or an out-of-range mCurrentItem, since get
            // throws there; a fragment whose aliyunListPlayer is still null is left alone.
            NormalLiveDetailFragment fragment = mdataList.get(mCurrentItem);
            if (fragment.aliyunListPlayer != null){

                fragment.aliyunListPlayer.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * status 1 checks the deterrent keys and any other value the deal keys. The first branch wins
     * when both isSpeUser tests pass, and a dialog appears only if checkDialog returns false for
     * its key. Confirming calls jump, which acts only for status 2.
     */
    public void checkSpeUserAndShowDialog(int status){

        SpeShowPermission permission = new SpeShowPermission(mContext,uid);

        if (isSpeUser(1) && !permission.checkDialog(status == 1 ? "spe_deterrent" : "spedeal")){
            permission.showLiveDialog(status, mdataList.get(mCurrentItem).getLiveType(), new DialogBtn() {
                @Override
                public void ok() {

                    jump(status);

                }

                @Override
                public void cancel() {

                }
            });
            return;
        }else if (isSpeUser(2) && !permission.checkDialog(status == 1 ? "fir_deterrent" : "firdeal")) {

            permission.showLiveDialog(status, mdataList.get(mCurrentItem).getLiveType(), new DialogBtn() {
                @Override
                public void ok() {

                    jump(status);

                }

                @Override
                public void cancel() {

                }
            });
        }
    }
    private void jump(int status){
        if (status == 2){
            showModel();
        }

    }

    private void showModel(){
        NormalLiveDetailFragment fragment = mdataList.get(mCurrentItem);
        View modelView = fragment.getModelView();
        if (modelView == null){
            return;
        }
        // Live type 7002 gets a guide overlay focused on the fragment's model view; any other type
        // shows that view in a full-screen dialog.
        boolean isAuctionDealLive = (fragment.getLiveType() == 7002);
        if (isAuctionDealLive){
            //竞价成交
            showAuctionDealModel(modelView);
        }else {
            showMarketDealModel(modelView);
        }

    }


    /**
     * Kept as a field so the overlay's ok button can cancel it; it is assigned before show, so it
     * is set by the time the button can be tapped.
     */
    private GuideCaseQueue queue;
    private void showAuctionDealModel(View modelView){
        GuideCaseView customCase = new GuideCaseView.Builder(mContext)
                .fitWindowsAuto()
                .fitSystemWindows(true)
                .disableFocusAnimation()
                .customView(R.layout.live_auction_model, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                        ShadowTextView ok = (ShadowTextView) view.findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                queue.cancel(true);
                                toCarAty();
                            }
                        });
                    }
                })
                .focusOn(modelView)
                .build();
        queue = new GuideCaseQueue();
        queue.add(customCase).show();
    }

    private void showMarketDealModel(View modelView) {
        FullScreenDialog fullScreenDialog = new FullScreenDialog(mContext, modelView);
        fullScreenDialog.setOnDialogClickListener(new FullScreenDialog.OnDialogClickListener() {
            @Override
            public void onBtn1Click() {
                toCarAty();
            }

            @Override
            public void onBtn2Click() {

            }
        });
        fullScreenDialog.show();
    }

    /**
     * The DealLead flag is read first, and the current live is switched to small mode even when
     * the permission check fails and no screen opens. Only the first permitted visit passes
     * showDealLead and records DealLead; later ones open the cart plainly.
     */
    private void toCarAty(){
        boolean showDealLead = SharePreferenceUtils.getBoolean(mContext, "DealLead",false);
        smallAlive();
        if (PermissionUtils.hasPermission(mContext)){
            if (!showDealLead) {
                SharePreferenceUtils.putBoolean(mContext,"DealLead",true);
                startActivity(new Intent(mContext, CartActivity.class).putExtra("showDealLead",true));
            }else {
                startActivity(new Intent(mContext, CartActivity.class));
            }

        }
    }
}
