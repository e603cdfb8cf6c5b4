/*
 * Shows a report for one live session: a header of totals and a paged list of goods with their
 * deal status. allowData reads the session id from the intent and fetches the header; initView
 * wires the type radio buttons, the list adapter and load-more, then draws the header if its data
 * is already present. Switching type resets page, clears the list, bumps loadGen and refetches
 * both the list and the header; loadGen lets list replies sent before the switch be told apart.
 * page, mdataList, type and parma are shared by the request methods, the result callback and the
 * scroll listener.
 */
package com.zenvefen.aty.storage;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Report;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.NestLoadMoreView;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//市场直播报表
public class MarketLiveReportActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;           //item
    @BindView(R.id.scroll)
    StickyNestedScrollView scrollView;      //scrollview

    /**
     * Session id taken from the intent's "id" extra in allowData; every header and list request
     * sends it.
     */
    private String parma;
    @BindView(R.id.rb1)
    RadioButton rb1;                //类型选择
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.tv_time)
    TextView tv_time;               //直播时间
    @BindView(R.id.tv_live_count)
    MediumBoldTextView tv_live_count;       //用户数

    @BindView(R.id.allNum)
    MediumBoldTextView allNum;              //总送拍
    @BindView(R.id.belongNum)
    MediumBoldTextView belongNum;           //接盘
    @BindView(R.id.belongAllMoney)
    MediumBoldTextView belongAllMoney;      //总金额







    private BaseRecyclerAdapter<Report.reportDetail> adapter;      //商品adapter
    /**
     * Backing list the adapter was built on. Rows are appended in callback and cleared on a type
     * switch, so it is changed in place and never replaced.
     */
    private List<Report.reportDetail> mdataList = new ArrayList<>();
    /**
     * Raw map parsed from the header reply's data; initHeadUi reads the keys userCout, allNum,
     * belongNum, belongAllMoney and timeDate from it.
     */
    private Map headMap;   //头部总计
    /**
     * Page number of the most recent list request, starting at 1; the scroll listener raises it
     * before a request and onError lowers it again.
     */
    int page = 1;
    private int loadGen;     //类型切换次数，用于丢弃旧请求的返回
    private NestLoadMoreView loadmore;
    private String type = "1";       //rb1 选中为 1，否则为 2

    @Override
    public void allowData() {
        // The loading view stays up until the header reply succeeds or fails.
        statusLayoutManager.showLoading();
        parma = getIntent().getStringExtra("id"); //取出直播ID
        new Api(mContext).getStatementHeard(parma, type, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        // headMap is filled only here and in initHeadMap; initHeadUi skips
                        // drawing while it is still null.
                        headMap = JsonUtil.toMap(data + "");
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String msg) {
                        // Fail and onError show the error state; onCancel leaves the loading view
                        // showing.
                        statusLayoutManager.showError();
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
        initRadioBtn();
        initAdapter();
        initHeadUi();
    }

    /**
     * Fills the header from headMap; keys missing from the map come out as the text "null".
     * Does nothing while headMap has not been received yet.
     */
    private void initHeadUi() {
        // Guards the call from initView, which can run before any header reply has arrived.
        if (headMap == null) {
            return;
        }
        //先处理顶部表头
        String userCout = headMap.get("userCout") + "";
        String allNum_ = headMap.get("allNum") + "";
        String belongNum_ = headMap.get("belongNum") + "";
        String belongAllMoney_ = headMap.get("belongAllMoney") + "";
        String timeDate = headMap.get("timeDate") + "";

        tv_time.setText("直播时间: " + timeDate);
        tv_live_count.setText(getFixValue(userCout));
        allNum.setText(getFixValue(allNum_));
        belongNum.setText(getFixValue(belongNum_));
        belongAllMoney.setText(getFixValue(belongAllMoney_));
    }

    /**
     * Maps both the text "null" (from a missing key) and the value "-1" to "0". For example, a
     * header without allNum yields "null" and shows 0, while "15" is shown unchanged.
     */
    private String getFixValue(String value) {
        if ("null".equalsIgnoreCase(value)) {
            return "0";
        }
        if ("-1".equalsIgnoreCase(value)) {
            return "0";
        }
        return value;
    }

    private void initRadioBtn() {
        // One listener on rb1 covers both choices: rb1 becoming unchecked means the other button
        // was picked, which gives type "2".
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb1.setTextColor(Color.parseColor("#ffffff"));
                    rb2.setTextColor(Color.parseColor("#333333"));
                } else {
                    rb2.setTextColor(Color.parseColor("#ffffff"));
                    rb1.setTextColor(Color.parseColor("#333333"));
                }

                type = isChecked ? "1" : "2";
                //改变了类型 头部也要变更
                //页码归1 并且list清空

                page = 1;
                // Bumped so that a list reply still in flight carries an older generation than
                // latestGen now returns.
                loadGen++;
                // Clearing before the reload keeps the old type's rows from mixing with the new
                // ones.
                mdataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The list restarts at page 1 with the new type, and the header is fetched
                // separately; the two requests do not wait for each other.
                loadMore();  //重新加载列表数据
                initHeadMap();      //更新头部数据
            }
        });
        // Set after the listener is attached, so that when this changes the checked state, the
        // first list and header requests go through the same reset as a manual switch.
        rb1.setChecked(true);
    }

    /**
     * Requests the current page for the current live id and type; results are appended in
     * callback. Replies to requests sent before the last type switch are dropped.
     */
    private void loadMore() {
        // The loadGen passed here is the generation at send time, while latestGen reads the field
        // when it is called. The two differ once the type has changed since: for example, a
        // request sent at 1 followed by a switch makes latestGen return 2.
        new Api(mContext).getStatementInfo(parma, type, page, new LatestReportCallback(callback, loadGen) {
            @Override
            int latestGen() {
                return loadGen;
            }
        });
    }

    /**
     * Shared by every list request; on success it appends that page's records to mdataList.
     */
    private RxResultCallback callback = new RxResultCallback<Report>() {
        @Override
        public void onNext(Object tag, int code, String str, Report model) {
            if (code == 200) {
                mdataList.addAll(model.records);
                // Passes the current page and the server's total so the helper can decide whether
                // more pages remain.
                UIHelper.canLoadMore(loadmore, page, model.total);
                adapter.notifyDataSetChanged();
            } else {
                // A non-200 code ends the loading state and leaves page as it is.
                loadmore.onLoadFinish(false, false);
            }
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // Page is never stepped below 1. For example, a failed request for page 3 sets page
            // back to 2, so the next scroll to the bottom asks for 3 again.
            if (page > 1) {
                page--;
            }
            loadmore.onLoadFinish(false, true);
        }
    };

    private void initAdapter() {
        // Lets the outer scroll view carry the whole page's scrolling, which is why load-more is
        // driven by the scroll view's listener rather than the list's.
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<Report.reportDetail>(mContext, mdataList, R.layout.item_storage_card) {
            @Override
            public void convert(BaseRecyclerHolder holder, Report.reportDetail item, int position, boolean isScrolling) {
                holder.setImage(R.id.img_cover, item.coverImg);
                holder.setText(R.id.tv_name, item.prdName);
                GoodInfoView info = holder.getView(R.id.goodInfo);
                String quality = item.quality;
                info.setInfo(quality);
                holder.setText(R.id.tv_price, item.belongPrice + "");
                ImageView img_state = holder.getView(R.id.img_state);
                TextView tv_state = holder.getView(R.id.tv_state);
                TextView tv_boss = holder.getView(R.id.tv_boss_name);
                // Only a state of DONE, in any letter case, counts as a completed deal and shows
                // the buyer line built from belongUid and belongBossName.
                if ("DONE".equalsIgnoreCase(item.auctionGoodsState)){
                    img_state.setImageResource(R.drawable.cb_y);
                    tv_state.setText("已成交");

                    tv_boss.setVisibility(View.VISIBLE);
                    tv_boss.setText("买家: "+item.belongUid+"-"+item.belongBossName);


                }else {
                    img_state.setImageResource(R.drawable.false2);
                    tv_state.setText("未成交");
                    // Both branches set the buyer line's visibility, so a recycled holder never
                    // keeps a previous row's buyer. INVISIBLE keeps the line's space in the
                    // layout.
                    tv_boss.setVisibility(View.INVISIBLE);
                }
            }
        };
        // 嵌套Scroll下的加载更多
        loadmore = UIHelper.setNestLoadMore(mContext, sw_rcy, "暂无数据", scrollView, new NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when the scroll position equals content height minus viewport height,
                // that is, at the very bottom; with content 2000 and viewport 800, it fires at
                // scrollY 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //滑到底部加载更多
                    if (loadmore.isMore()) {
                        // Reached only while loadmore reports more pages, so hitting the bottom
                        // after the last page sends nothing.
                        loadmore.onLoading();
                        // page is advanced before the request; onError steps it back so a failed
                        // page is retried at the same number.
                        page++; //无论是否加载成功 页码都要加
                        loadMore();
                    }
                }
            }
        });
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public void initClick() {

    }

    /**
     * Refetches the header for the current type and redraws it on success; a failure, error or
     * cancel leaves the previous header on screen.
     */
    private void initHeadMap() {
        new Api(mContext).getStatementHeard(parma, type, new RxStringCallback(){
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        // Replaces the whole map, so any key missing from the new reply shows as 0
                        // after initHeadUi.
                        headMap = JsonUtil.toMap(data + "");

                        //刷新头部
                        initHeadUi();
                    }

                    @Override
                    public void Fail(String msg) {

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

    @Override
    public int setResLayout() {
        return R.layout.aty_market_report;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

}
