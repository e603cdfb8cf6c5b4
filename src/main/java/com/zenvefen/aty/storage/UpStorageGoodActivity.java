/*
 * Shows warehouse goods one page at a time so the user can tick some and submit their ids through
 * UpStorageGoodModel, after which the screen closes. The first page is fetched directly in
 * allowData. Later reloads go through search(), then the model, and come back in HttpList, which
 * refills the shared mDataList. The shared ErpSearch object carries keyword, warehouse and sort
 * fields into every request. TotalSelect keeps ticked rows as position strings into mDataList, so
 * the selection is cleared on every reload, and page or warehouse changes are blocked while
 * anything is ticked.
 */
package com.zenvefen.aty.storage;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.present.UpStorageGoodImpl;
import com.zenvefen.present.UpStorageGoodModel;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SelectPage;
import com.zenvefen.widget.TotalSelect;
import com.zenvefen.widget.UpDownSelect;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UpStorageGoodImpl so the model can call back into HttpStore, HttpList and upGood once
 * its requests finish.
 */
public class UpStorageGoodActivity extends BaseCordinActivity implements UpStorageGoodImpl {
    /**
     * The model is given this activity as its callback target, so its results arrive in the
     * interface methods at the end of the class.
     */
    UpStorageGoodModel model =new UpStorageGoodModel(this);
    @BindView(R.id.select1)
    UpDownSelect select1;
    @BindView(R.id.select2)
    UpDownSelect select2;
    @BindView(R.id.select3)
    UpDownSelect select3;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.rll_search)
    RoundLinealayout rll_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.selectpage)
    SelectPage sPage;
    @BindView(R.id.totalSelect)
    TotalSelect totalSelect;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    /**
     * One filter object is changed in place by the keyword, sort tabs and warehouse spinner, and
     * the whole object is sent with every list request.
     */
    ErpSearch search = new ErpSearch();
    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
    /**
     * The adapter is built over this same list instance, so it is always cleared and refilled,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<StoreGoodInfoCopy> mDataList = new ArrayList<>();
    /**
     * Read once from the "obj" intent extra; it chooses the title and is passed to every list
     * request.
     */
    private boolean isPrint;
    /**
     * Index 0 is a made-up "all" entry with no warehouseId, so a spinner position equals an index
     * into this list.
     */
    private List<StoreInfo> storeInfoList = new ArrayList<>();
    private UpDownSelect[] selects;
    /**
     * 1-based current page; sent with each search and kept in step with sPage.currentPage.
     */
    private int page = 1;
    /**
     * Page count from the last response; passed to sPage to limit paging.
     */
    private int pageMax = 0;
    /**
     * Total record count from the last response; used by UIHelper.checkOnePage.
     */
    private int total;


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events only reach a live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the "removestorage" event, whose obj is the keyword string, by running a fresh
     * keyword search from page 1 with default sort tabs and the first spinner entry, then showing
     * the keyword and the clear button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        String st = msg.getMsg();
        switch (st) {
            case "removestorage":
                String obj = (String) msg.getObj();
                search.resetEName();
                search.CommodityName = obj;
                initPage();
                spinnerIndex = 0;
                resetSelect();
                spinner.setSelectedIndex(0);
                // true makes HttpList pass the new page count to the pager.
                search(true);
                tv_search.setText(obj);
                img_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Puts the sort tabs back to their start look: the first tab down, the other two in their
     * first state. It only changes the tabs, not search.ascs or search.descs.
     */
    private void resetSelect() {
        select1.tabDown();
        select2.tabInit();
        select3.tabInit();
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_remove_storage_good;
    }

    @Override
    public void allowData() {
        // Missing extra defaults to false.
        isPrint = getIntent().getBooleanExtra("obj", false);
        statusLayoutManager.showLoading();
        // Loads the first page straight from Api instead of through the model. Success copies
        // "records", "total" and "pages" into the fields. Fail empties the list and sets total 0
        // and pageMax 1, so the pager shows a single page. Both branches end by showing the
        // content layout.
        new Api(mContext).SearchList(isPrint, page, search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        mDataList.clear();
                        total = 0;
                        pageMax = 1;
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Success(String Msg, Object data) {
                        JSONObject jsondata = (JSONObject) data;
                        JSONArray records = (JSONArray) jsondata.get("records");
                        List<StoreGoodInfoCopy> accountList = records.toJavaList(StoreGoodInfoCopy.class);
                        mDataList.clear();
                        mDataList.addAll(accountList);
                        total = jsondata.getInteger("total");
                        pageMax = jsondata.getInteger("pages");

                        statusLayoutManager.showContent();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showContent();
                UIHelper.showMsg("加载失败");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        if (isPrint) {
            setTitle("选择打印的商品");
        } else {
            setTitle("步骤一：选择商品");
        }

        // A "title" extra, when present, overrides the title chosen from isPrint.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        // Marks the first sort tab active before the tab callbacks are set up by initSelect.
        select1.tabStatus();
        initSelect();
        initAdapter();
        initSelectPage();
        initTotalSelect();
        initStore();
    }

    private void initStore() {
        model.HttpStore();
    }

    @Override
    public void initClick() {
        // Clears every filter and the keyword, goes back to page 1, default tabs and the first
        // spinner entry, reloads with a pager refresh and hides this button.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.reset();
                search.CommodityName = "";
                initPage();
                spinnerIndex = 0;
                resetSelect();
                spinner.setSelectedIndex(0);
                search(true);
                tv_search.setText("");
                img_close.setVisibility(View.GONE);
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
            public void onClick(View view) {
                // Opens the search screen with the "removestorage" search type, the same name
                // MessageEvent handles, and passes isPrint on.
                startActivity(new Intent(mContext, SearchStorageRecordActivity.class).putExtra("searchtype", "removestorage").putExtra("obj", isPrint));
            }
        });
    }

    private void initSelect() {
        // Order matters: ChangeSelect's index 0, 1, 2 refers to these tabs in this order.
        selects = new UpDownSelect[]
                {
                        select1,
                        select2,
                        select3
                };

        // Each tab stands for one sort field name that getState writes into the search.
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
     * Sets exactly one of ascs or descs to the field and blanks the other, then reloads from page
     * 1. Example: select3 reporting DOWN gives descs="sales_price" and ascs="". Any state other
     * than DOWN sorts ascending.
     */
    private void getState(String descs, UpDownSelect.Week week) {
        initPage();
        // Keeps the pager's own page in step with the reset page before the request goes out.
        sPage.currentPage = page;
        search.ascs = "";
        search.descs = "";
        if (week == UpDownSelect.Week.DOWN) {
            search.descs = descs;
        } else {
            search.ascs = descs;
        }
        search(true);
    }

    /**
     * Activates the clicked tab and resets the others, so only one sort tab is active at a time.
     */
    private void ChangeSelect(int index) {
        for (int i = 0; i < selects.length; i++) {
            UpDownSelect select = selects[i];
            if (i == index) {
                select.tabStatus();
            } else {
                select.resetStatus();
            }
        }
    }

    private void initAdapter() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows come from mDataList, so every refill must be followed by a notify call.
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mDataList, R.layout.item_storage_select) {

            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy object, int position, boolean isScrolling) {
                ImageView img_select = (ImageView) holder.getView(R.id.img_select);
                // Selection is keyed by the row position as a string, for example "3". Keys are
                // only valid for the page now shown.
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
                holder.setText(R.id.tv_shop_code, object.shopCode);
                holder.setText(R.id.tv_time, object.createTime);
                holder.setImageByUrl(R.id.img_cover, object.coverImg, R.drawable.js);
                holder.setText(R.id.tv_name, object.commodityName);
                holder.setText(R.id.tv_brand, object.brandName);
                // The price goes through BigDecimal and intValue, which drops the fraction, so
                // 199.9 shows as ¥199.
                holder.setText(R.id.salesPrice, "¥" + new BigDecimal(object.salesPrice).intValue());

                // Any exception from the permission check or the number conversion falls back to
                // printing costPrice as it is.
                try {
                    if (UIHelper.checkPer(ErpPermission.ErpPer.成本价)) {
                        holder.setText(R.id.costPrice, "成本价: " + new BigDecimal(object.costPrice).intValue());
                    } else {
                        holder.setText(R.id.costPrice, "成本价: 无权限");
                    }
                } catch (Exception e) {
                    holder.setText(R.id.costPrice, "成本价: " + object.costPrice);
                }

                holder.setText(R.id.tv_count, "X " + object.commodityNum);
                holder.setText(R.id.tv_info, object.warehouseName + " | " + object.commodityChannel + " | " + "未知客户");
            }
        };
        // Paging is done with the SelectPage buttons; this listener only does what
        // UIHelper.setOnPageLoadMore sets up.
        UIHelper.setOnPageLoadMore(mContext, sw_rcy, "", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        // total is checked again in HttpList after each response sets it.
        UIHelper.checkOnePage(sw_rcy, total);
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        ((SimpleItemAnimator) sw_rcy.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_rcy.setAdapter(adapter);
    }

    private void initSelectPage() {
        // The pager starts from the current page and pageMax.
        sPage.setPageInfo(page, pageMax);
        sPage.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving to another page is refused while rows are ticked, because the ticked
                // positions point at rows of the current page.
                if (totalSelect.checkHaveSelect()) {
                    UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
                } else {
                    sPage.pageAdd();
                    sPage.initPageState();
                    // page is copied from the pager after it moves. false is passed because the
                    // pager already holds the right page count.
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
        sPage.setCallBack(new OnSelect() {
            @Override
            public void onSelect(int index) {
                // A page picked directly is sent without refreshing the pager, which already shows
                // it.
                page = index;
                search(false);
            }
        });
        sPage.setSelect(new checkSelect() {
            // Lets SelectPage ask whether any rows are ticked, using the same rule as the next and
            // previous buttons.
            @Override
            public boolean hasSelect() {
                return totalSelect.checkHaveSelect();
            }
        });
    }


    /**
     * Starts with no selection over the current list. Select-all redraws every row because keys
     * are per position.
     */
    private void initTotalSelect() {
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
        totalSelect.setCallBack(new SelectAll() {
            @Override
            public void selectAll(boolean isSelect) {
                adapter.notifyDataSetChanged();
            }
        });
        totalSelect.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (totalSelect.checkHaveSelect()) {
                    // Joins the ids of the ticked rows with commas. With positions ["0","2"]
                    // holding ids 11 and 15, allId is "11,15," and the substring cuts off the last
                    // comma to give "11,15". The checkHaveSelect guard ensures at least one id, so
                    // the cut never gets an empty string.
                    List<String> indexList = totalSelect.indexList;
                    String allId = "";
                    for (String index : indexList) {
                        Integer integer = Integer.valueOf(index);
                        StoreGoodInfoCopy storeGoodInfoCopy = mDataList.get(integer);
                        String id = storeGoodInfoCopy.id + ",";
                        allId = allId + id;
                    }
                    String goodId = allId.substring(0, allId.length() - 1);
                    // The model answers through upGood, which posts an event and closes the
                    // screen.
                    model.upGood(goodId);
                } else {
                    UIHelper.showMsg("请先选择商品");
                }
            }
        });
    }

    /**
     * Last warehouse position accepted; the spinner is reset to it when a switch has to be
     * confirmed first.
     */
    private int spinnerIndex = 0;
    private DialogPlus ConfirmPlus;

    /**
     * Asks before switching to spinner position index while rows are ticked. tv_finish keeps the
     * current warehouse and tv_cancel runs the switch.
     */
    private void showConfirmDialog(int index) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_option, null);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_finish = (TextView) contentView.findViewById(R.id.tv_finish);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText("当前仓库已有选中商品，切换仓库将清空选中状态，您可以移库后重新选则仓库商品");
        initText(tv_finish, "先不切换");
        initText2(tv_cancle, "我要切换仓库", index);
        // Cannot be cancelled, so only one of the two options closes it.
        ConfirmPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(contentView))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .create();
        ConfirmPlus.show();
    }

    /**
     * Makes tv run the warehouse switch: it does the same position-to-WarehouseId mapping as the
     * spinner listener, reloads from page 1 and closes the dialog. The old ticks are cleared when
     * HttpList runs clearTotal.
     */
    private void initText2(TextView tv, String text, int index) {
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                spinnerIndex = index;
                spinner.setSelectedIndex(spinnerIndex);
                if (index == 0) {
                    // Position 0 is the "all" entry, so the warehouse filter is blanked instead of
                    // read from storeInfoList.
                    search.WarehouseId = "";
                } else {
                    search.WarehouseId = storeInfoList.get(index).warehouseId + "";
                }
                initPage();
                search(true);
                ConfirmPlus.dismiss();
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // The click, text colour and background spans each cover the whole text.
        ss.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置成被点击部分
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_b8)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置点击部分的背景色
        ss.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(ss);
        // Without LinkMovementMethod a ClickableSpan gets no clicks.
        tv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /**
     * Drops all ticks and gives TotalSelect the refilled list; needed after each reload because
     * old positions would point at new rows.
     */
    private void clearTotal() {
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
    }

    private void clearSpage() {
        sPage.initPageState();
    }

    /**
     * Sends the next search back to page 1.
     */
    private void initPage() {
        page = 1;
    }


    /**
     * Makes tv only close the confirm dialog, leaving the warehouse and ticks as they are.
     */
    private void initText(TextView tv, String text) {
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                ConfirmPlus.dismiss();
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置成被点击部分
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置点击部分的背景色
        ss.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparent)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(ss);
        tv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }


    /**
     * Builds the spinner from the "all" entry plus the loaded warehouses, so position n maps to
     * storeInfoList.get(n).
     */
    private void initSprinner(List<StoreInfo> storeInfos) {
        storeInfoList.clear();
        StoreInfo info = new StoreInfo();
        info.warehouseName = "全部仓库";
        storeInfoList.add(info);
        storeInfoList.addAll(storeInfos);
        String[] items = new String[storeInfoList.size()];
        for (int i = 0; i < storeInfoList.size(); i++) {
            items[i] = storeInfoList.get(i).warehouseName;
        }
        spinner.setItems(items);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // With rows ticked, the spinner is first reset to the last accepted position and
                // the change waits for the dialog. Otherwise it is applied at once.
                if (totalSelect.checkHaveSelect()) {
                    spinner.setSelectedIndex(spinnerIndex);
                    showConfirmDialog(position);
                } else {
                    spinnerIndex = position;
                    spinner.setSelectedIndex(spinnerIndex);
                    if (position == 0) {
                        search.WarehouseId = "";
                    } else {
                        search.WarehouseId = storeInfoList.get(position).warehouseId + "";
                    }
                    initPage();
                    search(true);
                }
            }
        });
    }

    /**
     * Shows a loading indicator, then requests the current page and filters through the model.
     * isTotalNotify comes back in HttpList and says whether to reset the pager.
     */
    private void search(boolean isTotalNotify) {
        UIHelper.showLoading(mContext);
        model.HtttpSearch(isPrint, page, search, isTotalNotify);
    }

    @Override
    public void HttpStore(List<StoreInfo> storeInfos) {
        // The model's warehouse list fills the spinner; initStore starts that request from
        // initView.
        initSprinner(storeInfos);
    }

    /**
     * Replaces the rows with the response's "records", updates total and pageMax, clears the
     * selection, and redraws the list.
     */
    @Override
    public void HttpList(Object data, boolean isTotalNotify) {
        mDataList.clear();
        JSONObject jsondata = (JSONObject) data;
        JSONArray records = (JSONArray) jsondata.get("records");
        List<StoreGoodInfoCopy> accountList = records.toJavaList(StoreGoodInfoCopy.class);
        mDataList.addAll(accountList);
        total = jsondata.getInteger("total");
        pageMax = jsondata.getInteger("pages");
        // Must come after the list is refilled, so TotalSelect gets the new rows and no old
        // position stays ticked.
        clearTotal();
        // Only searches that change filters or sort pass true. Page moves pass false because the
        // pager already moved.
        if (isTotalNotify) {
            sPage.setPageInfo(page, pageMax);
        }
        UIHelper.checkOnePage(sw_rcy, total);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tells other screens with a "markethomestorage" event, obj an empty string, then closes this
     * screen.
     */
    @Override
    public void upGood(Object data) {
        EventMsg msg = new EventMsg();
        msg.setMsg("markethomestorage");
        msg.setObj("");
        EventBus.getDefault().post(msg);
        finish();
    }

    @Override
    public void upMuiltGood(Object data) {

    }
}
