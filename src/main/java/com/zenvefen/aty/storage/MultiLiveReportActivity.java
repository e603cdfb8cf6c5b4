/*
 * Shows a report for one item, chosen by the "id" intent extra: a header of summary figures and a
 * paged list of goods with their deal state. Two tabs select the report type, "1" or "2".
 * Switching tabs resets paging, clears the list and fetches both the header and the first page
 * again. The header request fills headMap, which initHeadUi turns into text. List pages arrive
 * through callback, which appends them to mdataList and refreshes the adapter, and scrolling the
 * outer scroll view to its bottom requests the next page while the load-more view reports more
 * data.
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

/**
 * 直播报表
 */
public class MultiLiveReportActivity extends BaseCordinActivity {

    /**
     * Load-more footer created by UIHelper.setNestLoadMore; the scroll listener asks it whether
     * more pages exist before it requests one.
     */
    private NestLoadMoreView loadmore;

    /**
     * These view fields are assigned by MultiLiveReportActivity_ViewBinding from the matching
     * layout IDs and set back to null on unbind.
     */
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.scroll)
    StickyNestedScrollView scrollView;

    private BaseRecyclerAdapter<Report.reportDetail> adapter;
    /**
     * Rows shown by the adapter; only a tab switch clears it and only callback adds to it, so each
     * page is appended after the earlier ones.
     */
    private List<Report.reportDetail> mdataList = new ArrayList<>();

    /**
     * Page number sent with each list request, starting at 1; the scroll listener increments it
     * and a tab switch resets it to 1.
     */
    int page = 1;
    private int loadGen;     //类型切换次数，用于丢弃旧请求的返回
    /**
     * Report type sent with both the header and the list requests: "1" while rb1 is checked, "2"
     * otherwise.
     */
    private String type = "1";

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_live_count)
    MediumBoldTextView tv_live_count;

    @BindView(R.id.hotValue)
    MediumBoldTextView hotValue;

    @BindView(R.id.allNum)
    MediumBoldTextView allNum;

    @BindView(R.id.belongNum)
    MediumBoldTextView belongNum;

    @BindView(R.id.belongAllMoney)
    MediumBoldTextView belongAllMoney;

    /**
     * Value of the "id" intent extra, read in allowData and sent with every request.
     */
    private String parma;
    /**
     * Raw map parsed from the header response, replaced on each successful header fetch and read
     * by initHeadUi.
     */
    private Map headMap;

    @Override
    public void allowData() {
        // The loading state stays until the header request reaches Success, which shows the
        // content, or Fail or a network error, which shows the error view.
        statusLayoutManager.showLoading();
        parma = getIntent().getStringExtra("id");
        new Api(mContext).getStatementHeard(parma, type, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                UIHelper.NewFormat(s, new Https() {
                    @Override
                    public void Success(String s, Object o) {
                        // The payload object is concatenated into a string before JsonUtil.toMap
                        // parses it into headMap.
                        headMap = JsonUtil.toMap("" + o);
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String s) {
                        statusLayoutManager.showError();
                    }
                });
            }

            @Override
            public void onCancel(Object o, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object o, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }
        });
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        // initRadioBtn ends by checking rb1, which can trigger the first list and header requests
        // through the tab listener.
        initRadioBtn();
        initAdapter();
        initHeadUi();
    }

    /**
     * 初始化第一部分UI
     */
    private void initHeadUi() {
        if (headMap == null) {
            return;
        }
        // Concatenating with "" turns a missing key or null value into the text "null", which
        // getFixValue then shows as 0. The live count is read from the "userCout" key.
        String live = "" + headMap.get("userCout");
        String heat = "" + headMap.get("hotValue");
        String stat = "" + headMap.get("allNum");
        String stay = "" + headMap.get("belongNum");
        String money = "" + headMap.get("belongAllMoney");
        // timeDate does not go through getFixValue, so a missing value is shown as the text
        // "null".
        tv_time.setText("直播时间: " + headMap.get("timeDate"));
        tv_live_count.setText(getFixValue(live));
        hotValue.setText(getFixValue(heat));
        allNum.setText(getFixValue(stat));
        belongNum.setText(getFixValue(stay));
        belongAllMoney.setText(getFixValue(money));
    }

    /**
     * Maps the placeholders "null" and "-1" to "0" and passes every other string through
     * unchanged: "-1" gives "0", "35" stays "35", "-2" stays "-2".
     */
    private String getFixValue(String live) {
        if ("null".equalsIgnoreCase(live)) {
            return "0";
        }
        if ("-1".equalsIgnoreCase(live)) {
            return "0";
        }
        return live;
    }

    @Override
    public void initClick() {

    }

    //初始化RadioButton的监听事件
    private void initRadioBtn() {
        // Only rb1 is watched; rb1 becoming unchecked is taken to mean rb2 was chosen, so b alone
        // picks both text colours and the type.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb1.setTextColor(Color.parseColor("#ffffff"));
                    rb2.setTextColor(Color.parseColor("#333333"));
                } else {
                    rb2.setTextColor(Color.parseColor("#ffffff"));
                    rb1.setTextColor(Color.parseColor("#333333"));
                }
                type = b ? "1" : "2";
                // Paging restarts and old rows are dropped before the first page of the new type
                // is requested, so rows of the two types never mix.
                page = 1;
                loadGen++;
                mdataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadMore();
                initHeadMap();
            }
        });
        // CompoundButton calls the listener only when the checked state changes, so this starts
        // the initial load only if rb1 begins unchecked.
        rb1.setChecked(true);
    }

    private void loadMore() {
        // callback handles the response and appends it to mdataList, so page must already hold the
        // wanted page number when this runs. Replies to requests sent before the last type switch
        // are dropped.
        new Api(mContext).getStatementInfo(parma, type, page, new LatestReportCallback(callback, loadGen) {
            @Override
            int latestGen() {
                return loadGen;
            }
        });
    }

    private void initAdapter() {
        //初始化并关联recyclerview adapter
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<Report.reportDetail>(mContext, mdataList, R.layout.item_storage_card) {
            @Override
            public void convert(BaseRecyclerHolder holder, Report.reportDetail item, int position, boolean isScrolling) {
                holder.setImage(R.id.img_cover, item.coverImg);
                holder.setText(R.id.tv_name, item.prdName);
                GoodInfoView goodInfoView = (GoodInfoView) holder.getView(R.id.goodInfo);
                goodInfoView.setInfo(item.quality);
                holder.setText(R.id.tv_price, item.belongPrice + "");

                ImageView img_state = (ImageView) holder.getView(R.id.img_state);
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                TextView tv_boos_name = (TextView) holder.getView(R.id.tv_boss_name);

                // Rows are recycled, so both branches set the icon, the state text and the buyer
                // line's visibility. INVISIBLE keeps the buyer line's space. A done deal shows the
                // buyer as "belongUid-belongBossName".
                if ("DONE".equalsIgnoreCase(item.auctionGoodsState)) {
                    img_state.setImageResource(R.drawable.cb_y);
                    tv_state.setText("已成交");
                    tv_boos_name.setVisibility(View.VISIBLE);
                    tv_boos_name.setText("买家: " + item.belongUid + "-" + item.belongBossName);
                } else {
                    img_state.setImageResource(R.drawable.false2);
                    tv_state.setText("未成交");
                    tv_boos_name.setVisibility(View.INVISIBLE);
                }
            }
        };
        //初始化自定义的LoadMoreView
        loadmore = UIHelper.setNestLoadMore(mContext, sw_rcy, "暂无数据", scrollView,
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                               int oldScrollX, int oldScrollY) {
                        // True when the viewport reaches the end of its child: for a child 2000 px
                        // tall in an 800 px view, this holds at scrollY 1200.
                        if ((scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            // isMore stops requests once no more pages are reported, and onLoading
                            // switches the footer to its loading state before page is advanced.
                            if (loadmore.isMore()) {
                                loadmore.onLoading();
                                page++;
                                loadMore();
                            }
                        }
                    }
                });
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        sw_rcy.setAdapter(adapter);
    }

    private RxResultCallback callback = new RxResultCallback<Report>() {
        @Override
        public void onNext(Object tag, int code, String msg, Report report) {
            // Any code other than 200 leaves the list unchanged and ends the load-more state with
            // loadMoreFinish(false, false).
            if (code == 200) {
                mdataList.addAll(report.records);
                // The current page and report.total go to UIHelper.canLoadMore before the
                // adapter is told that the data changed.
                UIHelper.canLoadMore(loadmore, page, report.total);
                adapter.notifyDataSetChanged();
            } else {
                loadmore.onLoadFinish(false, false);
            }
        }

        @Override
        public void onCancel(Object o, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onError(Object o, com.tamic.novate.Throwable e) {
            if (page > 1) {
                page--;
            }
            loadmore.onLoadFinish(false, true);
        }
    };

    /**
     * Fetches the header again for the current type and redraws it through initHeadUi. Unlike
     * allowData it does not touch the status layout, and on Fail the previous figures stay on
     * screen.
     */
    private void initHeadMap() {
        new Api(mContext).getStatementHeard(parma, type, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                UIHelper.NewFormat(s, new Https() {
                    @Override
                    public void Success(String s, Object o) {
                        headMap = JsonUtil.toMap("" + o);
                        initHeadUi();
                    }

                    @Override
                    public void Fail(String s) {
                    }
                });
            }

            @Override
            public void onCancel(Object o, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object o, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public int setResLayout() {
        // Layout that holds the views looked up by MultiLiveReportActivity_ViewBinding.
        return R.layout.aty_multi_live_report;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
