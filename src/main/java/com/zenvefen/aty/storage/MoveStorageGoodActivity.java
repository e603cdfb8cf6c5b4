/*
 * Shows one page of stored goods from the server, lets the user tick rows on that page, and takes
 * the ticked goods down in one request. Sort tabs, the search bar (filled by an EventBus message
 * from the search screen) and the pager all edit the shared `search` filter and `page` number,
 * then call search(). That call goes through MoveStoreModel, which answers through HttpList or
 * downGood from MoveStoreImpl. Ticks live in TotalSelect as row positions stored as strings, so
 * they are cleared whenever mDataList is replaced, and paging is blocked while any row is ticked.
 */
package com.zenvefen.aty.storage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnSelect;
import com.zenvefen.CallBack.SelectAll;
import com.zenvefen.CallBack.TabStatusChangeCallBack;
import com.zenvefen.CallBack.checkSelect;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.present.MoveStoreImpl;
import com.zenvefen.present.MoveStoreModel;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SelectPage;
import com.zenvefen.widget.TotalSelect;
import com.zenvefen.widget.UpDownSelect;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *移动仓库的商品列表
 */
public class MoveStorageGoodActivity extends BaseCordinActivity implements MoveStoreImpl {
    @BindView(R.id.select1)
    UpDownSelect select1;
    @BindView(R.id.select2)
    UpDownSelect select2;
    @BindView(R.id.select3)
    UpDownSelect select3;
    @BindView(R.id.selectpage)
    SelectPage sPage;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.totalSelect)
    TotalSelect totalSelect;
    @BindView(R.id.rll_search)
    RoundLinealayout rll_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.img_close)
    ImageView img_close;
    /**
     * The model is built with this activity as its MoveStoreImpl, so its results come back to
     * HttpList and downGood.
     */
    private MoveStoreModel model = new MoveStoreModel(this);
    /**
     * total and pageMax come from the "total" and "pages" keys of each response; they stay 0 until
     * the first response, so initSelectPage first calls setPageInfo with pageMax 0.
     */
    private int total;
    private int pageMax;
    /**
     * The adapter and TotalSelect get this same list object, so it is always cleared and refilled
     * in place and never reassigned.
     */
    private List<StoreGoodInfoCopy> mDataList = new ArrayList();
    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
    private UpDownSelect[] selects;
    private int page = 1;
    /**
     * Holds the name filter in CommodityName and the sort column in ascs or descs; it is sent with
     * every list request.
     */
    private ErpSearch search = new ErpSearch();
    @Override
    public boolean isFullScreen() {
        return false;
    }



    @Override
    public int setResLayout() {
        return R.layout.aty_move_storage_good;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means MessageEvent is only called while
        // this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg event) {
        switch (event.getMsg()) {
            case "movestorage":
                String name = (String) event.getObj();
                search.resetEName();
                search.CommodityName = name;
                // Going back to page 1 and resetting the tabs before search(true) makes HttpList
                // rebuild the pager from page 1 for the new name.
                page = 1;
                resetSelect();
                search(true);
                tv_search.setText(name);
                img_close.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void allowData() {
        // Fetches through Api directly instead of the model. On success it refills mDataList and
        // reads total/pageMax; on failure it sets total 0 and pageMax 1, so the pager still shows
        // one page.
        statusLayoutManager.showLoading();
        new Api(mContext).moveMarketList(page, search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String success, Object data) {
                        JSONObject object = (JSONObject) data;
                        List<StoreGoodInfoCopy> list = ((JSONArray) object.get("records")).toJavaList(StoreGoodInfoCopy.class);
                        //清除数据重新拉取一页页面
                        mDataList.clear();
                        //之后进行添加操作
                        mDataList.addAll(list);
                        total = object.getInteger("total");
                        pageMax = object.getInteger("pages");
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String error) {
                        total = 0;
                        pageMax = 1;
                        statusLayoutManager.showContent();
                    }
                });

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                total = 0;
                pageMax = 1;
                statusLayoutManager.showContent();
                UIHelper.showMsg("加载失败，请稍后重试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("下架商品");
        select1.tabStatus();
        // initAdapter runs before initTotalSelect because the select-all callback calls
        // adapter.notifyDataSetChanged.
        initSelect();
        initAdapter();
        initSelectPage();
        initTotalSelect();
    }

    private void resetSelect() {
        select1.tabDown();
        select2.tabInit();
        select3.tabInit();
    }

    private void initTotalSelect() {
        //初始化totalpage
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
        // Select-all only redraws the rows; each row reads its own tick from totalSelect in
        // convert.
        totalSelect.setCallBack(new SelectAll() {
            @Override
            public void selectAll(boolean isAll) {
                adapter.notifyDataSetChanged();
            }
        });
        totalSelect.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: ticked positions "0" and "2" with ids a and c build "a,c," and the last
                // comma is cut, giving "a,c". checkHaveSelect ensures at least one id, so the cut
                // never runs on an empty string.
                if (totalSelect.checkHaveSelect()) {
                    //获取所有ID
                    List<String> indexList = totalSelect.indexList;
                    String ids = "";
                    for (String index : indexList) {
                        int i = Integer.valueOf(index);
                        // Each index is a row position in the current mDataList, so it only
                        // matches the page where the tick was made.
                        String id = mDataList.get(i).id + ",";
                        ids += id;
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    //获取对应的所有选择的id,执行下架操作
                    model.downGood(ids);
                } else {//如果没有选择商品
                    UIHelper.showMsg("请先选择商品");
                }
            }
        });
    }

    private void initSelectPage() {
        sPage.setPageInfo(page, pageMax);
        //下一页的时候需要重新刷新列表
        sPage.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the page with ticks still set would make the stored positions point at
                // rows on the new page, so it is refused.
                if (totalSelect.checkHaveSelect()) {
                    UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
                } else {
                    //下一页
                    sPage.pageAdd();
                    sPage.initPageState();
                    // page is copied from sPage after pageAdd; search(false) then keeps HttpList
                    // from resetting the pager it just moved.
                    page = sPage.currentPage;
                    search(false);
                }
            }
        });
        sPage.initPreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (totalSelect.checkHaveSelect()) {
                    UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
                } else {
                    sPage.pageDel();
                    sPage.initPageState();
                    page = sPage.currentPage;
                    search(false);
                }
            }
        });
        // Jumps straight to the chosen page number i without the tick check done by the arrow
        // buttons.
        sPage.setCallBack(new OnSelect() {
            @Override
            public void onSelect(int i) {
                page = i;
                search(false);
            }
        });
        //当前页是否有已选择的商品
        sPage.setSelect(new checkSelect() {
            @Override
            public boolean hasSelect() {
                return totalSelect.checkHaveSelect();
            }
        });
    }

    @Override
    public void initClick() {
        // A tab click only changes which tab is active; the sort request is made by the tab
        // callbacks set in initSelect.
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeSelect(0);
            }
        });
        select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeSelect(1);
            }
        });
        select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeSelect(2);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the search clears the filter and name, returns to page 1 with the tabs
                // reset, and hides the close button again.
                search.reset();
                search.CommodityName = "";
                page = 1;
                resetSelect();
                search(true);
                tv_search.setText("");
                img_close.setVisibility(View.GONE);
            }
        });
        rll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is opened with "movestorage" so the name can come back through
                // MessageEvent.
                startActivity(new Intent(mContext, SearchStorageRecordActivity.class).putExtra("searchtype", "movestorage"));
            }
        });

    }


    private void initAdapter() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mDataList, R.layout.item_storage_select) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean enable) {
                ImageView img_select = (ImageView) holder.getView(R.id.img_select);
                // The tick is keyed by the row position as text, e.g. row 3 is looked up as "3".
                img_select.setImageResource(totalSelect.checkSelect(position + "") ? R.drawable.cb_true2 : R.drawable.cb_false2);
                holder.setViewClickLisenter(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (totalSelect.checkSelect(position + "")) {
                            totalSelect.reMoveSelect(position + "");
                        } else {
                            totalSelect.addSelect(position + "");
                        }
                        adapter.notifyItemChanged(position);
                    }
                });
                holder.setText(R.id.tv_shop_code, item.shopCode);
                holder.setText(R.id.tv_time, item.createTime);
                holder.setImageByUrl(R.id.img_cover, item.coverImg, R.drawable.js);
                holder.setText(R.id.tv_name, item.commodityName);
                holder.setText(R.id.tv_brand, item.brandName);
                // intValue drops the fraction, e.g. 199.9 is shown as ¥199.
                holder.setText(R.id.salesPrice, "¥" + new BigDecimal(item.salesPrice).intValue());

                // If the permission check or the number conversion throws, the raw cost price is
                // shown as it is.
                try {
                    if (UIHelper.checkPer(ErpPermission.ErpPer.成本价)) {
                        holder.setText(R.id.costPrice, "成本价: " + new BigDecimal(item.costPrice).intValue());
                    } else {
                        holder.setText(R.id.costPrice, "成本价: 无权限");
                    }
                } catch (Exception e) {
                    holder.setText(R.id.costPrice, "成本价: " + item.costPrice);
                }
                holder.setText(R.id.tv_count, "X " + item.commodityNum);
                holder.setText(R.id.tv_info, item.warehouseName + " | " + item.commodityChannel + " | 未知客户");
            }

        };
        UIHelper.setOnPageLoadMore(mContext, sw_rcy, "", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        // At this point total is still 0; the check runs again in HttpList once the real total is
        // known.
        UIHelper.checkOnePage(sw_rcy, total);
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        ((SimpleItemAnimator) sw_rcy.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_rcy.setAdapter(adapter);
    }

    private void initSelect() {
        // Index 0, 1 and 2 here are the p values ChangeSelect uses, and the tabs sort by
        // create_time, commodity_num and sales_price.
        selects = new UpDownSelect[]{select1, select2, select3};
        select1.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week week) {
                getState("create_time", week);
            }
        });
        select2.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week week) {
                getState("commodity_num", week);
            }
        });
        select3.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week week) {
                getState("sales_price", week);
            }
        });
    }

    /**
     * Only one sort column is sent at a time: e.g. DOWN on select3 gives descs "sales_price" and
     * ascs "". Any sort change returns to page 1 and rebuilds the pager through search(true).
     */
    private void getState(String state, UpDownSelect.Week week) {
        //初始化页面
        page = 1;
        sPage.currentPage = page;
        //清除数据
        search.ascs = "";
        search.descs = "";
        //排序
        if (week == UpDownSelect.Week.DOWN) {
            search.descs = state;
        } else {
            search.ascs = state;
        }
        search(true);
    }

    private void ChangeSelect(int p) {
        // The tab at index p is made active and every other tab is reset.
        for (int i = 0; i < selects.length; i++) {
            UpDownSelect select = selects[i];
            if (i == p) {
                select.tabStatus();
            } else {
                select.resetStatus();
            }
        }
    }

    /**
     * isRefresh is passed through the model to HttpList and decides whether the pager is rebuilt.
     */
    private void search(boolean isRefresh) {
        UIHelper.showLoading(mContext);
        //点击之后请求查询
        model.HtttpSearch(page, search, isRefresh);
    }

    /**
     * Drops every tick and points TotalSelect at the refilled list.
     */
    private void clearTotal() {
        //初始化totalpage
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
    }

    /**
     * isRefresh is true only for a new search, sort or reload from page 1; page turns pass false
     * because the pager already shows the new page.
     */
    @Override
    public void HttpList(Object data, boolean isRefresh) {
        //清除数据重新拉取一页页面
        mDataList.clear();
        //之后进行添加操作
        JSONObject object = (JSONObject) data;
        List<StoreGoodInfoCopy> list = ((JSONArray) object.get("records")).toJavaList(StoreGoodInfoCopy.class);
        mDataList.addAll(list);
        total = object.getInteger("total");
        pageMax = object.getInteger("pages");
        // Ticks are cleared after the list is replaced, so old positions cannot tick rows of the
        // new page.
        clearTotal();
        if (isRefresh) {
            sPage.setPageInfo(page, pageMax);
        }
        UIHelper.checkOnePage(sw_rcy, total);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downGood(Object id) {
        // After a successful take-down, if the market storage screen is still open, it is told
        // through "markethomestorage" to reload and this screen closes; otherwise this list
        // reloads from page 1.
        MarketHomeStorageActivity aty = mApp.collector.getActivity(MarketHomeStorageActivity.class);
        //下架仓库成功之后如果有行情仓库的话就通知行情刷新对应的东西
        if (aty != null) {
            EventMsg msg = new EventMsg();
            msg.setMsg("markethomestorage");
            msg.setObj("");
            EventBus.getDefault().post(msg);
            finish();
        } else {
            //重新请求
            page = 1;
            search(true);
        }
    }


}
