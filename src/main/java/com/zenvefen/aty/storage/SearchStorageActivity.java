/*
 * Runs a stock search screen that pages through goods, sorts them, and filters them by warehouse
 * and by two side drawers. Every control writes its criteria into the shared `search` object,
 * resets `page` to 1 and calls `search()`. `search()` hands the object to `SearchStoreModel`, and
 * the model answers through the `SearchStoreImpl` callbacks at the end of the class (`HttpList`,
 * `HttpStore`, `HttpUser`, `HttpBrand`, `HttpRefreshBrand`, `HttpHead`, `httpSearchByShopCode`).
 * EventBus messages from other screens either replace the keyword or patch one row. When the
 * launching intent's "obj" extra is true, tapping a row returns it to the caller instead of
 * opening its detail screen.
 */
package com.zenvefen.aty.storage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnSelect;
import com.zenvefen.CallBack.TabStatusChangeCallBack;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.adapter.BrandAdapter;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Brand;
import com.zenvefen.domain.CS;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.domain.category;
import com.zenvefen.present.SearchStoreImpl;
import com.zenvefen.present.SearchStoreModel;
import com.zenvefen.widget.AdvancedDrawerLayout;
import com.zenvefen.widget.BBhHeader;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.NestLoadMoreView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SlideBar;
import com.zenvefen.widget.TimeSelect;
import com.zenvefen.widget.UpDownSelect;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements `SearchStoreImpl` because `model` is built with `this` and delivers every network
 * result back through the `Http*` methods below.
 */
public class SearchStorageActivity extends BaseCordinActivity implements SearchStoreImpl {
    /**
     * The single criteria holder for keyword, sort, warehouse, price, time, staff, category,
     * channel, condition and brand. Handlers only change fields here; nothing is sent until
     * `search()` passes this object to the model.
     */
    public ErpSearch search = new ErpSearch();
    @BindView(R.id.rll_search)
    RoundLinealayout rll_search;
    @BindView(R.id.select1)
    UpDownSelect select1;
    @BindView(R.id.select2)
    UpDownSelect select2;
    @BindView(R.id.select3)
    UpDownSelect select3;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_sx)
    ImageView img_sx;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.historyNum)
    MediumBoldTextView historyNum;
    @BindView(R.id.onlineCost)
    MediumBoldTextView onlineCost;
    @BindView(R.id.stockNum)
    MediumBoldTextView stockNum;
    @BindView(R.id.tv_print)
    ShadowTextView tv_print;
    @BindView(R.id.tv_remove)
    ShadowTextView tv_remove;
    @BindView(R.id.timeSelect)
    TimeSelect timeSelect;
    @BindView(R.id.drawerLayout)
    AdvancedDrawerLayout drawerLayout;
    @BindView(R.id.fg_draw1)
    FrameLayout fg_draw1;
    @BindView(R.id.fg_draw2)
    FrameLayout fg_draw2;
    @BindView(R.id.scroll)
    StickyNestedScrollView scrollView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.tv_total)
    TextView tv_total;
    /**
     * draw1 实例化
     */
    @BindView(R.id.pr1)
    EditText pr1;
    @BindView(R.id.pr2)
    EditText pr2;
    @BindView(R.id.sw_cate)
    SwipeRecyclerView sw_cate;
    private BaseRecyclerAdapter<JSONObject> cateAdapter;
    /**
     * Filled by `initSelect`; `ChangeSelect` iterates it, so the tabs must not be clicked before
     * `initSelect` has run.
     */
    private UpDownSelect[] selects = null;
    /**
     * draw2 实例化
     */
    @BindView(R.id.sw_main)
    SwipeRecyclerView sw_main;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.slideBar)
    SlideBar slideBar;
    @BindView(R.id.sw_qd)
    SwipeRecyclerView sw_qd;
    @BindView(R.id.sw_cs)
    SwipeRecyclerView sw_cs;
    /**
     * Replaced on each `showCommonDialog` call; the close and item-click handlers dismiss through
     * this field, so they always act on the most recently built popup.
     */
    private BasePopupWindows commonWin;
    private BaseRecyclerAdapter<JSONObject> qdAdapter;
    private BaseRecyclerAdapter<JSONObject> csAdapter;
    @BindView(R.id.ll_rkr)
    LinearLayout ll_rkr;
    @BindView(R.id.ll_jds)
    LinearLayout ll_jds;
    @BindView(R.id.ll_ph2)
    LinearLayout ll_ph2;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_rkr)
    TextView tv_rkr;
    @BindView(R.id.tv_jdr)
    TextView tv_jdr;
    @BindView(R.id.tv_draw1_option1)
    ShadowTextView tv_draw1_option1;
    @BindView(R.id.tv_draw1_option2)
    ShadowTextView tv_draw1_option2;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.img_scan)
    ImageView img_scan;
    @BindView(R.id.brand_key)
    EditText brand_key;
    @BindView(R.id.tv_draw2_option1)
    ShadowTextView tv_draw2_option1;
    @BindView(R.id.tv_draw2_option2)
    ShadowTextView tv_draw2_option2;
    @BindView(R.id.brand_search)
    TextView brand_search;
    /**
     * Read from the intent extra "obj" in `allowData`; `initView` and the row click handler branch
     * on it to switch between pick-and-return mode and browse mode.
     */
    public boolean isSelect;
    /**
     * 适配器
     */
    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
    /**
     * 集合
     */
    private List<StoreGoodInfoCopy> mDataList = new ArrayList<>();
    /**
     * Server-side record count from the last response; with `page` it decides whether scrolling to
     * the bottom may fetch another page.
     */
    private int total;
    /**
     * One-based page number. Every new query sets it back to 1, and `HttpList` replaces the list
     * only on page 1 and appends on later pages.
     */
    private int page = 1;
    /**
     * P层
     */
    private SearchStoreModel model = new SearchStoreModel(this);
    /**
     * draw层
     */
    private List<JSONObject> cateList = new ArrayList<>();
    /**
     * Channel chips for drawer 1, each a JSON object with "key" (label) and "select" (flag).
     */
    private List<JSONObject> qdList = new ArrayList<>();
    /**
     * Condition chips for drawer 1, same "key"/"select" shape as `qdList`.
     */
    private List<JSONObject> csList = new ArrayList<>();
    /**
     * `initBrandList` points this at the list held by `mApp.getStaData()`. The later `clear` and
     * `addAll` in `HttpBrand` and `HttpRefreshBrand` therefore act on that same list object.
     */
    private List<Brand> brandList = new ArrayList<>();
    /**
     * Staff list from `HttpUser`. The inbound and appraiser pickers build their rows from it in
     * the same order, so a picked position indexes both lists.
     */
    private List<NewUserInfo> ygList = new ArrayList<>();
    /**
     * Footer created in `initAdapter`; the scroll listener switches it to loading, and `HttpList`
     * updates it after each page.
     */
    private NestLoadMoreView loadmore;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    private BrandAdapter brandAdapter;

    /**
     * Runs on the main thread because it touches views and adapters directly; it only receives
     * events while registered between `onCreate` and `onDestroy`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        switch (msg.getMsg()) {
            // Matches the "searchtype" extra that `rll_search` passes to
            // `SearchStorageRecordActivity`; the payload is the keyword string.
            case "searchStorage":
                String ob = (String) msg.getObj();
                // Starts a fresh query: page 1, sort tabs back to the first tab, new keyword, then
                // the request, before the spinner and the search bar text are updated to match.
                page = 1;
                resetSelect();
                search.CommodityName = ob;
                search.resetEName();
                search();
                spinner.setSelectedIndex(0);
                tv_search.setText(ob);
                img_close.setVisibility(View.VISIBLE);
                break;
            // The payload carries the row position and its updated item, so only that one row is
            // redrawn. The index is the one passed as "index" when the row opened
            // `StorageGoodInfoActivity`. It must still fit `mDataList`, or `set` throws
            // `IndexOutOfBoundsException`.
            case "SearchStorageActivity":
                /**
                 *  {"index":int ,"obj":}
                 */
                JSONObject js = (JSONObject) msg.getObj();
                int index = (int) js.get("index");
                StoreGoodInfoCopy goodInfoCopy = (StoreGoodInfoCopy) js.get("obj");
                mDataList.set(index, goodInfoCopy);
                adapter.notifyItemChanged(index);
                break;
        }
    }

    /**
     * Returns the three sort tabs to their starting look: the first tab in its down state, the
     * other two in their initial state.
     */
    private void resetSelect() {
        select1.tabDown();
        select2.tabInit();
        select3.tabInit();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration is paired with the unregister in `onDestroy`; without that pair the bus
        // would keep delivering to a destroyed activity.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_searchstorage;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Fetches the first page directly through `Api` rather than through `model`, while the status
     * layout shows its loading state. On success it replaces `mDataList` and `total` before
     * showing content; on failure it zeroes `total` and shows content.
     */
    @Override
    public void allowData() {
        isSelect = getIntent().getBooleanExtra("obj", false);
        statusLayoutManager.showLoading();
        new Api(mContext).commodityList(page, isSelect, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                total = 0;
                statusLayoutManager.showContent();
            }

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        JSONObject jso = (JSONObject) data;
                        // The response data is an object whose "records" array becomes the rows
                        // and whose "total" holds the full record count.
                        List<StoreGoodInfoCopy> list = ((JSONArray) jso.get("records")).toJavaList(StoreGoodInfoCopy.class);
                        mDataList.clear();
                        mDataList.addAll(list);
                        total = jso.getInteger("total");
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String msg) {
                        total=0;
                        statusLayoutManager.showContent();
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        tv_title.setTextColor(Color.WHITE);
        initDraLayout();
        if (isSelect) {
            ll_ph2.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            setTitle("选择商品");
            img_scan.setVisibility(View.GONE);
        } else {
            setTitle("查询管理");
            /**
             *  头
             */
            model.headInfo(search);
        }
        /**
         * 初始化三个排序选择
         */
        select1.tabStatus();
        initSelect();
        /**
         *  适配器
         */
        initAdapter();
        /**
         *  初始仓库列表
         */
        initTime();
        // Asynchronous; the warehouse names arrive in `HttpStore`, which fills the spinner.
        model.HttpStore();
        initRefresh();
    }

    /**
     * Pull-to-refresh clears the list at once and reloads page 1. `HttpList` ends the refresh
     * animation through `refreshComplete` when the data arrives.
     */
    private void initRefresh() {
        BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Keeps horizontal finger movement from starting a pull, so sideways swipes inside the
        // list do not trigger a reload.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                          page = 1;
                          mDataList.clear();
                          adapter.notifyDataSetChanged();
                          search();
            }
        });
    }

    /**
     * The pickers only store their strings into `search`; the query runs when drawer 1's confirm
     * button is pressed.
     */
    private void initTime() {
        timeSelect.setStartTimeSelect(new TimeSelect.timeSelect() {
            @Override
            public void time(String time) {
                search.putIntTimeRangeS = time;
            }
        });
        timeSelect.setEndTimeSelect(new TimeSelect.timeSelect() {
            @Override
            public void time(String time) {
                search.putIntTimeRangeF = time;
            }
        });
    }


    /**
     * Index 0 is always the synthetic "全部仓库" entry added in `initSprinner`, so a spinner position
     * equals an index into this list.
     */
    private List<StoreInfo> storeInfoList = new ArrayList<>();


    /**
     * Example: two warehouses A and B give spinner items ["全部仓库", "A", "B"]. Choosing position 2
     * sets `WarehouseId` to B's `warehouseId` as a string; choosing position 0 clears it so no
     * warehouse filter is sent. Either choice reloads page 1 at once.
     */
    private void initSprinner(List<StoreInfo> storeList) {
        storeInfoList.clear();
        StoreInfo store = new StoreInfo();
        store.warehouseName = "全部仓库";
        storeInfoList.add(store);
        storeInfoList.addAll(storeList);
        String[] caselect = new String[storeInfoList.size()];
        for (int i = 0; i < storeInfoList.size(); i++) {
            caselect[i] = storeInfoList.get(i).warehouseName;
        }
        spinner.setItems(caselect);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (position == 0) {
                    search.WarehouseId = "";
                } else {
                    search.WarehouseId = storeInfoList.get(position).warehouseId + "";
                }
                page = 1;
                search();
            }
        });
    }


    /**
     * 单品适配
     */
    private void initAdapter() {
        // Nested scrolling is off because the list sits inside `scrollView`, and paging is driven
        // by that scroll view's listener rather than by the RecyclerView.
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mDataList, R.layout.item_storage) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean isScrolling) {
                // In pick mode the tapped item goes back in the "obj" extra with result code 8001
                // and the screen closes. Otherwise the detail screen opens with the item id and
                // its list position, which later returns in the "SearchStorageActivity" event.
                holder.setViewClickLisenter(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSelect) {
                            Intent intent = new Intent();
                            intent.putExtra("obj", item);
                            setResult(8001, intent);
                            finish();
                        } else {
                            startActivity(new Intent(mContext, StorageGoodInfoActivity.class).putExtra("id", item.id + "").putExtra("index", position));
                        }
                    }
                });
                // Any exception while binding is swallowed, so the fields after the failing setter
                // stay as they were for that row.
                try {
                    holder.setText(R.id.tv_shop_code, item.shopCode);
                    holder.setText(R.id.tv_time, item.createTime);
                    holder.setImageByUrl(R.id.img_cover, item.coverImg, R.drawable.js);
                    holder.setText(R.id.tv_name, item.commodityName);
                    holder.setText(R.id.tv_brand, item.brandName);
                    // `BigDecimal.intValue` drops the fraction, so a sales price of 199.9 shows as
                    // "¥199".
                    holder.setText(R.id.salesPrice, "¥" + new BigDecimal(item.salesPrice).intValue());
                    try {
                        // The cost price appears only with the cost-price permission; otherwise a
                        // no-permission text is shown. If parsing throws, the raw `costPrice`
                        // value is printed instead.
                        if (UIHelper.checkPer(ErpPermission.ErpPer.成本价)) {
                            holder.setText(R.id.costPrice, "成本价: " + new BigDecimal(item.costPrice).intValue());
                        } else {
                            holder.setText(R.id.costPrice, "成本价: " + "无权限");
                        }
                    } catch (Exception e) {
                        holder.setText(R.id.costPrice, "成本价: " + item.costPrice);
                    }
                    holder.setText(R.id.tv_count, "X " + item.commodityNum);
                    holder.setText(R.id.tv_info, item.warehouseName + " | " + item.commodityChannel + " | " + "未知客户");
                    // A count of zero or less shows the sold-out overlay; any positive count hides
                    // it.
                    if (item.commodityNum > 0) {
                        //展示商品
                        holder.setViewsVisable(R.id.img_empty, false);
                    } else {
                        //商品已售完
                        holder.setViewsVisable(R.id.img_empty, true);
                    }

                } catch (Exception e) {

                }

            }
        };
        // The listener fires when the scroll view reaches exactly its bottom, where `scrollY`
        // equals the content height minus the viewport height. For example, 3000 px of content in
        // a 1000 px viewport triggers at `scrollY` 2000. A further page is requested only while
        // `UIHelper.canLoadMore(page, total)` allows it.
        loadmore = UIHelper.setNestLoadMore(mContext, sw_rcy, "暂无数据", scrollView, new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (UIHelper.canLoadMore(page, total)) {
                        loadmore.onLoading();
                        page++;
                        search();
                    }
                }
            }
        });
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.tx_f5f6f7));
        // Sets the footer's initial state from page 1 and the current `total` before the first
        // `HttpList` result arrives.
        UIHelper.canLoadMore(loadmore, page, total);
        sw_rcy.setAdapter(adapter);
    }

    /**
     * Marks the tab at `index` as active and resets every other tab, so at most one sort tab is
     * highlighted. It changes only the tab visuals; the sort query comes from the callbacks set in
     * `initSelect`.
     */
    private void ChangeSelect(int index) {
        for (int i = 0; i < selects.length; i++) {
            UpDownSelect up = selects[i];
            if (i == index) {
                up.tabStatus();
            } else {
                up.resetStatus();
            }
        }

    }

    /**
     * Ties each tab to one server sort column: tab 1 to "create_time", tab 2 to "commodity_num",
     * tab 3 to "sales_price".
     */
    private void initSelect() {
        selects = new UpDownSelect[]{select1, select2, select3};
        select1.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week type) {
                getState("create_time", type);
            }
        });
        select2.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week type) {
                getState("commodity_num", type);
            }
        });
        select3.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week type) {
                getState("sales_price", type);
            }
        });

    }

    /**
     * Both sort fields are cleared first, so only one column is ever sorted. `DOWN` goes to
     * `descs` and any other state to `ascs`; for example, tab 2 going up leaves `ascs` =
     * "commodity_num" and `descs` empty. The list then reloads from page 1.
     */
    private void getState(String p, UpDownSelect.Week week) {
        search.ascs = "";
        search.descs = "";
        if (week == UpDownSelect.Week.DOWN) {
            search.descs = p;
        } else {
            search.ascs = p;
        }
        page = 1;
        search();
    }


    @Override
    public void initClick() {
        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Print and batch move open the same screen; print adds the "obj" flag. Both are
                // gated by `checkPer`, which shows a notice when the permission is missing.
                if (checkPer(ErpPermission.ErpPer.打印)) {
                    startActivity(new Intent(mContext, RemoveStorageGoodActivity.class).putExtra("obj", true));
                }
            }
        });
        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPer(ErpPermission.ErpPer.批量移库)) {
                    startActivity(new Intent(mContext, RemoveStorageGoodActivity.class));
                }
            }
        });
        // Clears the keyword display and resets `search` through `ErpSearch.reset`, then reloads
        // page 1.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_search.setText("");
                img_close.setVisibility(View.GONE);
                page = 1;
                search.reset();
                search();
            }
        });
        img_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is locked closed in `initDraLayout`, so opening it from code here is
                // the only way in.
                drawerLayout.openDrawer(fg_draw1);
            }
        });
        tv_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only while a category chip is selected. It requests that category's
                // brands, and `HttpBrand` then opens drawer 2.
                notifyDraw2Data();
            }
        });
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
        rll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen keyword comes back as a "searchStorage" EventBus message handled in
                // `MessageEvent`.
                startActivity(new Intent(mContext, SearchStorageRecordActivity.class).putExtra("searchtype", "searchStorage"));
            }
        });
        /**
         * 重置
         */
        tv_draw1_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDrw1Reset();
            }
        });
        /**
         * 确定
         */
        tv_draw1_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drawer 1 choices are only staged in `search` until this button. The query runs
                // only if `checkPri` accepts the price range, and then it restarts from page 1.
                if (checkPri()) {
                    search.PriceRangeS = pr1.getText().toString().trim();
                    search.PriceRangeF = pr2.getText().toString().trim();
                    drawerLayout.closeDrawer(fg_draw1);
                    page = 1;
                    search();
                }
            }
        });
        ll_rkr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps each staff name as {"key": name} for the generic picker. The rows follow
                // `ygList` order, which lets `onSelect` use one position for both lists.
                List<JSONObject> confirmList = new ArrayList<>();
                for (NewUserInfo confirm : ygList) {
                    JSONObject js = new JSONObject();
                    js.put("key", confirm.userName);
                    confirmList.add(js);
                }

                showCommonDialog("入库人", confirmList, "key", true, new OnSelect() {
                    @Override
                    public void onSelect(int pos) {
                        String s = confirmList.get(pos).get("key") + "";
                        tv_rkr.setText(s);
                        // The label shows the name, but the filter stores the user id as a string.
                        search.PutBy = ygList.get(pos).userId + "";
                    }
                });
            }
        });
        /**
         * 鉴定人
         */
        ll_jds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<JSONObject> confirmList = new ArrayList<>();
                for (NewUserInfo confirm : ygList) {
                    JSONObject js = new JSONObject();
                    js.put("key", confirm.userName);
                    confirmList.add(js);
                }

                showCommonDialog("鉴定人", confirmList, "key", true, new OnSelect() {
                    @Override
                    public void onSelect(int pos) {
                        String s = confirmList.get(pos).get("key") + "";
                        tv_jdr.setText(s);
                        search.CheckoutBy = ygList.get(pos).userId + "";

                    }
                });
            }
        });
        /**
         *      第二层
         */
        tv_draw2_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the brand keyword, the summary text, the adapter's selection and
                // `search.brandName`, then reloads the brand list for the selected category with
                // an empty keyword.
                brand_key.setText("");
                tv_total.setText("");
                brandAdapter.reset();
                search.brandName = "";
                refreshBrand();
            }
        });
        tv_draw2_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No search runs here; `search.brandName` was already written by the adapter
                // callback each time the selection changed.
                drawerLayout.closeDrawer(fg_draw2);
            }
        });
        brand_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action code 3 runs the brand search and hides the keyboard, returning true to
                // consume the event; any other action returns false and is left to default
                // handling.
                if (actionId == 3) {
                    //这儿是执行查询逻辑
                    refreshBrand();
                    hideInput(brand_key);
                    return true;
                }
                return false;
            }
        });
        brand_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这儿是执行查询逻辑
                refreshBrand();
                hideInput(brand_key);
            }
        });

        // `preventRepeatedClick` guards against double launches. Camera and storage permissions
        // are requested first, with a rationale dialog that continues the request only when "允许"
        // is pressed. Once granted, the scanner starts with request code `Constan.SCAN`, whose
        // result is handled in `onActivityResult`.
        UIHelper.preventRepeatedClick(img_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(mContext).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE").rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        UIHelper.showMsg("因为您曾拒绝授予权限,系统不再弹出授权窗口,请手动打开权限窗口");
                        new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false).content("为了让你能更好的体验本App,请允许获取基础的权限").negativeText("放弃").positiveText("允许").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (dialog == null) throw new NullPointerException("dialog");
                                if (which == null) throw new NullPointerException("which");
                                executor.execute();
                            }
                        }).show();
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                    }
                }).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        XQRCode.startScan(mContext, Constan.SCAN);
                    }
                }).start();
            }
        });
    }

    /**
     * Shows the no-permission notice when access is denied and returns the same lookup result, so
     * callers only need the boolean.
     */
    private boolean checkPer(ErpPermission.ErpPer per) {
        if (!mApp.erpPermission.getPermByErp(per)) {
            UIHelper.showCenterMsgShort("很抱歉，您没有当前操作权限，请联系管理员");
        }
        return mApp.erpPermission.getPermByErp(per);
    }

    /**
     * `LOCK_MODE_LOCKED_CLOSED` stops users from swiping either drawer open, while `openDrawer`
     * calls from code still work.
     */
    private void initDraLayout() {
        drawerLayout.setScrimColor(Color.parseColor("#80000000"));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.closeDrawers();
        initDrawLayout1();
        initDrawLayout2();
    }

    /**
     * 第一层
     */
    private void initDrawLayout1() {
        /**
         * 品类
         */
        initCateAdapter();
        /**
         * 渠道
         */
        initQDAdapter();
        /**
         * 成色
         */
        initCsAdapter();
        // Fills the chip lists from static app data and starts the staff request; the three
        // adapters must already exist, so this runs after the three `init*Adapter` calls.
        initDrawList1();
        // When the minimum field loses focus with both fields filled and min > max (for example
        // 500 and 300), the minimum is cleared in both the view and `PriceRangeS`. Otherwise the
        // minimum is stored. Comparison uses truncated integers, so 99.9 against 99 counts as
        // equal and is accepted.
        pr1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String p1 = pr1.getText().toString().trim();
                    String p2 = pr2.getText().toString().trim();

                    if (!TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
                        if (new BigDecimal(p1).intValue() > new BigDecimal(p2).intValue()) {
                            UIHelper.showCenterMsgShort("最低价不能大于最高价");
                            pr1.setText("");
                            search.PriceRangeS = "";
                        } else {
                            search.PriceRangeS = pr1.getText().toString().trim();
                        }
                    } else {
                        search.PriceRangeS = pr1.getText().toString().trim();
                    }
                }
            }
        });
        // Mirror of the `pr1` check: an invalid pair clears the maximum and `PriceRangeF`, and a
        // valid or lone maximum is stored.
        pr2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    String p1 = pr1.getText().toString().trim();
                    String p2 = pr2.getText().toString().trim();

                    if (!TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
                        if (new BigDecimal(p1).intValue() > new BigDecimal(p2).intValue()) {
                            UIHelper.showCenterMsgShort("最低价不能大于最高价");
                            pr2.setText("");
                            search.PriceRangeF = "";
                        } else {
                            search.PriceRangeF = pr2.getText().toString().trim();
                        }
                    } else {
                        search.PriceRangeF = pr2.getText().toString().trim();
                    }
                }
            }
        });

    }

    /**
     * 第二层
     */
    private void initDrawLayout2() {
        // The slide bar is built here before `initDrawList2` assigns `brandList`, so it starts
        // from the earlier empty list; `HttpBrand` and `HttpRefreshBrand` rebuild it once brands
        // are loaded.
        initBrandAdapter();
        initSlideBar();
        //初始化集合
        initDrawList2();
    }

    private void initDrawList2() {
        //品牌
        initBrandList();
    }

    private void initBrandList() {
        // Starts from the app's static brand list; later loads replace its contents in place.
        brandList = mApp.getStaData().brands;
    }

    //刷新二层数据
    private void notifyDraw2Data() {
        for (int i = 0; i < cateList.size(); i++) {
            JSONObject json = cateList.get(i);
            if (json.getBoolean("select")) {
                model.HttpBrand(json.get("id") + "", brand_key.getText().toString().trim());
                break;
            }
        }
    }

    /**
     * Same lookup as `notifyDraw2Data`, but uses the refresh request, whose callback reloads the
     * list without opening drawer 2 again.
     */
    private void refreshBrand() {
        for (int i = 0; i < cateList.size(); i++) {
            JSONObject json = cateList.get(i);
            if (json.getBoolean("select")) {
                model.HttpRefreshBrand(json.get("id") + "", brand_key.getText().toString().trim());
                break;
            }
        }
    }

    private void initBrandAdapter() {
        sw_main.setLayoutManager(new LinearLayoutManager(mContext));
        // Multi-select brand list. Each selection change passes the adapter's key string, which
        // becomes both the summary label and `search.brandName`.
        brandAdapter = new BrandAdapter(mContext, new BrandAdapter.mulitSelect() {
            @Override
            public void onMulitSelect(String key) {
                tv_total.setText(key);
                search.brandName = key;
            }
        });
        brandAdapter.setSingleSelect(false);
        sw_main.setAdapter(brandAdapter);
        initSlideBar();
    }

    private void initDrawList1() {
        initPlList();
        initQDList();
        initCsList();
        initUserList();
        cateAdapter.notifyDataSetChanged();
        qdAdapter.notifyDataSetChanged();
        csAdapter.notifyDataSetChanged();
    }

    /**
     * Asynchronous; the staff list arrives in `HttpUser` and is read by the two staff pickers.
     */
    private void initUserList() {
        model.HttpUserList();
    }

    /**
     * Builds one index letter per brand from `Brand.type`, with "推" for a null or empty type;
     * types ["A", null, "B"] give ["A", "推", "B"]. Touching a letter scrolls the brand list so
     * that letter's first row sits at the top; the adapter returns -1 when no row matches, and
     * then nothing scrolls.
     */
    private void initSlideBar() {
        String[] section = new String[brandList.size()];
        for (int i = 0; i < brandList.size(); i++) {
            String sec = brandList.get(i).type;
            if (sec == null || TextUtils.isEmpty(sec)) {
                sec = "推";
            }
            section[i] = sec;
        }
        /** 设置字母表数据 */
        slideBar.setData(section);
        /** 设置目标字符弹出框 */
        slideBar.setTextDialog(tv_hint);
        /** 设置选中目标字特效 */
        slideBar.setSpecialEffect(SlideBar.SpecialEffect.RECTABGLE);
        /** 目标字监听 */
        slideBar.addSlideListening(new SlideBar.SlideListening() {

            @Override
            public void slideChange(int section, String sectionStr) {
                int position = brandAdapter.getPositionForSection(section);
                if (position != -1) {
                    ((LinearLayoutManager) sw_main.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }


    /**
     * Condition chips in a 3-column grid. A tap clears every chip and then sets the tapped one to
     * the opposite of its bound state, so tapping a selected chip leaves none selected and clears
     * `commodityPurity`.
     */
    private void initCsAdapter() {
        sw_cs.setNestedScrollingEnabled(false);
        sw_cs.setLayoutManager(new GridLayoutManager(mContext, 3));
        csAdapter = new BaseRecyclerAdapter<JSONObject>(mContext, csList, R.layout.item_search_cate) {

            @Override
            public void convert(BaseRecyclerHolder holder, JSONObject item, int position, boolean isScrolling) {
                TextView tv = (TextView) holder.getView(R.id.content);
                tv.setText(item.get("key") + "");

                // Every entry is created with "select" false in `initCsList`, so the unboxing into
                // `setSelected` does not meet null.
                Boolean select = item.getBoolean("select");
                tv.setSelected(select);
                if (select) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tv.setTextColor(Color.parseColor("#777F9B"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetList(csList);
                        boolean s = !select;
                        item.put("select", s);
                        if (s) {
                            search.commodityPurity = item.get("key") + "";
                        } else {
                            search.commodityPurity = "";
                        }
                        csAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
        sw_cs.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.white));
        ((SimpleItemAnimator) sw_cs.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_cs.setAdapter(csAdapter);
    }

    /**
     * Category chips behave like the condition chips and also show or hide `tv_brand`. Brand
     * loading reads the selected category's "id", so the brand button is shown only while one is
     * selected.
     */
    private void initCateAdapter() {
        sw_cate.setNestedScrollingEnabled(false);
        sw_cate.setLayoutManager(new GridLayoutManager(mContext, 3));
        cateAdapter = new BaseRecyclerAdapter<JSONObject>(mContext, cateList, R.layout.item_search_cate) {

            @Override
            public void convert(BaseRecyclerHolder holder, JSONObject item, int position, boolean isScrolling) {
                TextView tv = (TextView) holder.getView(R.id.content);
                tv.setText(item.get("key") + "");

                Boolean select = item.getBoolean("select");
                tv.setSelected(select);
                if (select) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tv.setTextColor(Color.parseColor("#777F9B"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetList(cateList);
                        boolean s = !select;
                        item.put("select", s);
                        cateAdapter.notifyDataSetChanged();
                        if (s) {
                            tv_brand.setVisibility(View.VISIBLE);
                            search.categoryName = item.get("key") + "";

                        } else {
                            tv_brand.setVisibility(View.GONE);
                            search.categoryName = "";
                        }

                    }
                });

            }
        };
        sw_cate.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.white));
        ((SimpleItemAnimator) sw_cate.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_cate.setAdapter(cateAdapter);

    }

    /**
     * Channel chips: single choice in a 3-column grid, with the chosen label stored in
     * `search.commodityChannel` and cleared when the last selected chip is tapped again.
     */
    private void initQDAdapter() {

        sw_qd.setNestedScrollingEnabled(false);
        sw_qd.setLayoutManager(new GridLayoutManager(mContext, 3));
        qdAdapter = new BaseRecyclerAdapter<JSONObject>(mContext, qdList, R.layout.item_search_cate) {

            @Override
            public void convert(BaseRecyclerHolder holder, JSONObject item, int position, boolean isScrolling) {
                TextView tv = (TextView) holder.getView(R.id.content);
                tv.setText(item.get("key") + "");

                Boolean select = item.getBoolean("select");
                tv.setSelected(select);
                if (select) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tv.setTextColor(Color.parseColor("#777F9B"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetList(qdList);
                        boolean s = !select;
                        item.put("select", s);
                        if (s) {
                            search.commodityChannel = item.get("key") + "";
                        } else {
                            search.commodityChannel = "";
                        }
                        qdAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
        sw_qd.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.white));
        ((SimpleItemAnimator) sw_qd.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_qd.setAdapter(qdAdapter);
    }

    private void initQDList() {
        for (String str : mApp.getStaData().from) {
            JSONObject js = new JSONObject();
            js.put("key", str);
            js.put("select", false);
            qdList.add(js);
        }
    }

    private void initCsList() {
        for (CS cs : mApp.getStaData().csList) {
            JSONObject js = new JSONObject();
            js.put("key", cs.name);
            js.put("select", false);
            csList.add(js);
        }
    }

    /**
     * Each category also stores its `productClassId` as the string "id", which the brand requests
     * send.
     */
    private void initPlList() {
        for (category str : mApp.getStaData().categoryList) {
            JSONObject js = new JSONObject();
            js.put("key", str.className);
            js.put("select", false);
            js.put("id", str.productClassId + "");
            cateList.add(js);
        }
    }


    /**
     * Marks every entry unselected; the chip handlers call it before setting one entry, which
     * keeps each list single-choice.
     */
    private void resetList(List<JSONObject> list) {
        for (JSONObject json : list) {
            json.put("select", false);
        }
    }

    /**
     * Final range check before the query. An empty field on either side always passes, and the
     * fractions are truncated as in the focus listeners.
     */
    private boolean checkPri() {
        String p1 = pr1.getText().toString().trim();
        String p2 = pr2.getText().toString().trim();
        if (!TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
            if (new BigDecimal(p1).intValue() > new BigDecimal(p2).intValue()) {
                UIHelper.showCenterMsgShort("不能低于最低价");
                return false;
            }

        }
        return true;
    }

    /**
     * Resets all drawer 1 views and chip lists and clears the matching criteria through
     * `search.resetDraw1`; the list is not reloaded until confirm.
     */
    private void checkDrw1Reset() {
        pr1.setText("");
        pr2.setText("");
        tv_jdr.setText("全部");
        tv_rkr.setText("全部");
        timeSelect.reSetTime();
        resetList(csList);
        resetList(qdList);
        resetList(cateList);
        cateAdapter.notifyDataSetChanged();
        qdAdapter.notifyDataSetChanged();
        csAdapter.notifyDataSetChanged();
        tv_brand.setVisibility(View.GONE);
        search.resetDraw1();
    }

    /**
     * Builds a fresh popup each call, listing `list` entries by the value under `key`. A tap
     * passes its position to `select` and then dismisses, and the content area is set to half the
     * screen height.
     */
    private void showCommonDialog(String Tittle, List<JSONObject> list, String key, boolean isDismiss, OnSelect select) {
        commonWin = new BasePopupWindows(mContext, R.layout.dialog_put_storage_option, fl_main, false) {
            @Override
            public void convert(View view) {
                LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
                SwipeRecyclerView sw_data = (SwipeRecyclerView) view.findViewById(R.id.sw_data);
                TextView title = (TextView) view.findViewById(R.id.title);
                UIHelper.preventRepeatedClick((ImageView) view.findViewById(R.id.close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonWin.dissmiss();
                    }
                });
                sw_data.setLayoutManager(new LinearLayoutManager(mContext));
                BaseRecyclerAdapter<JSONObject> adapter = new BaseRecyclerAdapter<JSONObject>(mContext, list, R.layout.text) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, JSONObject item, int position, boolean isScrolling) {
                        TextView tv = (TextView) holder.getView(R.id.tv);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        tv.setTextColor(mContext.getResources().getColor(R.color.tx_33));
                        int p = AppUtils.dpToPx(mContext, 16);
                        tv.setPadding(0, p, 0, p);
                        tv.setText(item.get(key) + "");
                    }
                };
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View itemView, int position) {
                        select.onSelect(position);
                        commonWin.dissmiss();
                    }
                });
                sw_data.addItemDecoration(UIHelper.getDiver(mContext, 1, R.color.e4e4e4));
                sw_data.setAdapter(adapter);
                title.setText(Tittle);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                layoutParams.height = getScreenHeight(mContext) / 2;
                content.setLayoutParams(layoutParams);
            }
        };
        // Dims the background window to 20% opacity while the popup is shown.
        commonWin.backgroundAlpha(0.2f);
    }

    /**
     * 网络相关
     */
    private void search() {
        // The single path for list queries; `page` and `search` must already be updated by the
        // caller, and the rows come back in `HttpList`.
        model.HtttpSearch(page, search, isSelect);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only scanner results that carry data. Result type 1 with a non-empty string
        // starts a shop-code lookup, which ends in `httpSearchByShopCode`; type 2 or any exception
        // shows the parse-failure message.
        if (requestCode == Constan.SCAN && data != null) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // 1: scan succeeded, 2: scan failed
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_data");
                    if (result != null && !TextUtils.isEmpty(result)) {
                        model.searchByShopCode(result);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    UIHelper.showMsg("解析失败");
                }
            } catch (Exception e) {
                UIHelper.showMsg("解析失败");
            }
        }
    }

    @Override
    public void HttpStore(List<StoreInfo> list) {
        // Called with the warehouse list requested in `initView`; rebuilds the spinner items with
        // the "all" entry first.
        initSprinner(list);
    }

    @Override
    public void HttpUser(List<NewUserInfo> user) {
        // Replaces rather than appends, so a repeated request does not duplicate staff entries.
        ygList.clear();
        ygList.addAll(user);
    }

    /**
     * Old groups are collapsed using the previous `brandList` size before the list is replaced.
     * Then the adapter and slide bar are rebuilt, every new group is expanded, and drawer 2 opens.
     */
    @Override
    public void HttpBrand(List<Brand> result) {
        for (int i = 0; i < brandList.size(); i++) {
            brandAdapter.collapseParent(i);
        }
        brandList.clear();
        brandList.addAll(result);
        brandAdapter.setGroupList(brandList);
        brandAdapter.notifyDataSetChanged();
        initSlideBar();
        for (int i = 0; i < brandList.size(); i++) {
            brandAdapter.expandParent(i);
        }
        drawerLayout.openDrawer(fg_draw2);
    }

    @Override
    public void HttpRefreshBrand(List<Brand> result) {
        // Same rebuild as `HttpBrand`, but drawer 2 stays as it is, since it is already open when
        // the keyword search or reset runs.
        for (int i = 0; i < brandList.size(); i++) {
            brandAdapter.collapseParent(i);
        }
        brandList.clear();
        brandList.addAll(result);
        brandAdapter.setGroupList(brandList);
        brandAdapter.notifyDataSetChanged();
        initSlideBar();
        for (int i = 0; i < brandList.size(); i++) {
            brandAdapter.expandParent(i);
        }
    }

    @Override
    public void HttpList(Object obj) {
        // Page 1 replaces the rows, while later pages append; for example, 20 rows already shown
        // plus a page-2 result of 20 gives 40. The footer state, the adapter and any running
        // pull-to-refresh are then updated.
        if (page == 1) {
            mDataList.clear();
        }
        JSONObject jso = (JSONObject) obj;
        List<StoreGoodInfoCopy> list = ((JSONArray) jso.get("records")).toJavaList(StoreGoodInfoCopy.class);
        mDataList.addAll(list);
        total = jso.getInteger("total");
        UIHelper.canLoadMore(loadmore, page, total);
        adapter.notifyDataSetChanged();
        if (ptrRefresh != null && ptrRefresh.isRefreshing()) {
            ptrRefresh.refreshComplete();
        }
    }

    @Override
    public void HttpHead(Object obj){
        JSONObject jso = (JSONObject) obj;
        stockNum.setText(jso.get("stockNum") + "");
        onlineCost.setText(jso.get("onlineCost") + "");
        historyNum.setText(jso.get("histroyNum") + "");
    }

    @Override
    public  void httpSearchByShopCode(String shopCode){
        // Opens the detail screen with the scanned shop code as "id" and the "norefresh" flag;
        // unlike a row tap, no "index" extra is passed.
        startActivity(new Intent(mContext, StorageGoodInfoActivity.class).putExtra("id", shopCode).putExtra("norefresh",true));
    }
}
