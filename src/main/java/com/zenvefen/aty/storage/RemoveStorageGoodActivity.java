/*
 * Lets the user pick stock items from a paged, sortable list that can be filtered by warehouse.
 * The chosen items go either as JSON to PrintPreviewActivity or as comma-joined ids to
 * SelectStorageActivity, depending on the boolean "obj" intent extra. Every query is described by
 * the shared ErpSearch object plus the page field; search() hands both to RemoveStorageModel, and
 * its answers come back through the RemoveStorageImpl callbacks HttpStore and HttpList. Sort tabs,
 * the warehouse spinner, the close icon and keyword events each edit ErpSearch, usually reset page
 * to 1, and rerun the search. Selection is kept in TotalSelect as row positions of the current
 * page, so it is cleared on each reload and paging is held back while anything is selected.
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
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.printer.PrintPreviewActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.present.RemoveStorageImpl;
import com.zenvefen.present.RemoveStorageModel;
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

public class RemoveStorageGoodActivity extends BaseCordinActivity implements RemoveStorageImpl {

    /**
     * Keeps the selected row positions of the current page as strings such as "3" in indexList,
     * and owns the select-all and next-step controls.
     */
    @BindView(R.id.totalSelect)
    TotalSelect totalSelect;

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    /**
     * Pager whose currentPage is read back into page after its own next/previous step.
     */
    @BindView(R.id.selectpage)
    SelectPage sPage;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.img_close)
    ImageView img_close;
    /**
     * The three sort tabs, bound in initSelect to the server columns create_time, commodity_num
     * and sales_price.
     */
    @BindView(R.id.select1)
    UpDownSelect select1;

    @BindView(R.id.select2)
    UpDownSelect select2;

    @BindView(R.id.select3)
    UpDownSelect select3;

    /**
     * Warehouse filter; item 0 is always the placeholder entry added in initSprinner.
     */
    @BindView(R.id.spinner)
    MaterialSpinner spinner;

    @BindView(R.id.rll_search)
    RoundLinealayout rll_search;


    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
    /**
     * Read from the "obj" extra in allowData; picks the title, where the next step leads, and is
     * sent with every search.
     */
    private boolean isPrint;
    /**
     * The model gets this activity as its RemoveStorageImpl, so its results arrive in HttpStore
     * and HttpList below.
     */
    RemoveStorageModel model = new RemoveStorageModel(this);
    /**
     * Shared filter state for every request: CommodityName keyword, WarehouseId, and the
     * ascs/descs sort column.
     */
    ErpSearch search = new ErpSearch();
    /**
     * The adapter and TotalSelect both hold this list. It is always cleared and refilled in place
     * rather than replaced, so those references keep seeing current data.
     */
    private List<StoreGoodInfoCopy> mDataList = new ArrayList<>();
    /**
     * Index 0 is a placeholder with no warehouseId, so a spinner position equals an index here.
     */
    private List<StoreInfo> storeInfoList = new ArrayList<>();
    private int total;
    /**
     * Current page, 1-based; page 1 is restored whenever the filter or sort changes.
     */
    private int page = 1;
    /**
     * Page count reported by the server's "pages" field.
     */
    private int pageMax = 0;


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_remove_storage_good;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events only reach a live activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the keyword chosen in SearchStorageRecordActivity, which is started with searchtype
     * "removestorage". A new keyword starts a fresh query: page 1, tabs at their default, and
     * spinner on the first entry. search(true) then rebuilds the pager from the new result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        switch (msg.getMsg()) {
            case "removestorage":
                String key = (String) msg.getObj();
                search.resetEName();
                spinnerIndex = 0;
                search.CommodityName = key;
                page = 1;
                resetSelect();
                spinner.setSelectedIndex(0);
                search(true);
                tv_search.setText(key);
                img_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Restores the default tab look: create_time shown descending, the other two neutral.
     */
    private void resetSelect() {
        select1.tabDown();
        select2.tabInit();
        select3.tabInit();
    }

    /**
     * First load goes through Api directly, not through the model, and fills mDataList, total and
     * pageMax. On Fail the list is emptied and pageMax set to 1, so the pager shows a single page.
     * isPrint is only assigned here, and initView reads it for the title.
     */
    @Override
    public void allowData() {
        isPrint = getIntent().getBooleanExtra("obj", false);
        statusLayoutManager.showLoading();
        Api api = new Api(mContext);
        api.SearchList(isPrint, page, search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String info, Object data) {
                        JSONObject re = (JSONObject) data;
                        // The response object carries the rows in "records", the row count in
                        // "total" and the page count in "pages".
                        List<StoreGoodInfoCopy> list = ((JSONArray) re.get("records")).toJavaList(StoreGoodInfoCopy.class);
                        mDataList.clear();
                        mDataList.addAll(list);
                        total = re.getInteger("total");
                        pageMax = re.getInteger("pages");
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String info) {
                        mDataList.clear();
                        total = 0;
                        pageMax = 1;
                        statusLayoutManager.showContent();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showContent();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        if (isPrint)
            setTitle("选择打印的商品");
        else
            setTitle("步骤一：选择商品");
        // Marks the first tab active, matching the create_time ordering.
        select1.tabStatus();
        initSelect();
        initAdapter();
        initSelectPage();
        initTotalSelect();
        initStore();
    }

    /**
     * The warehouse list comes back in HttpStore, which builds the spinner items.
     */
    private void initStore() {
        model.HttpStore();
    }

    @Override
    public void initClick() {
        // search.reset() clears the whole filter, not just the keyword, before the list is
        // reloaded from page 1.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.reset();
                search.CommodityName = "";
                spinnerIndex = 0;
                page = 1;
                resetSelect();
                spinner.setSelectedIndex(0);
                search(true);
                tv_search.setText("");
                img_close.setVisibility(View.GONE);
            }
        });

        // Clicks only switch which tab looks active; the sort itself is applied from the callbacks
        // set in initSelect.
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
                startActivity(new Intent(mContext, SearchStorageRecordActivity.class)
                        .putExtra("searchtype", "removestorage").putExtra("obj", isPrint));
            }
        });
    }

    private UpDownSelect[] selects;

    /**
     * Builds the array ChangeSelect walks and maps each tab's direction change to its server
     * column.
     */
    private void initSelect() {
        selects = new UpDownSelect[]{select1, select2, select3};
        select1.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week tag) {
                getState("create_time", tag);
            }
        });

        select2.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week tag) {
                getState("commodity_num", tag);
            }
        });

        select3.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week tag) {
                getState("sales_price", tag);
            }
        });
    }

    //================select
    private void getState(String key, UpDownSelect.Week tag) {
        page = 1;
        sPage.currentPage = page;
        search.ascs = "";
        search.descs = "";
        if (tag == UpDownSelect.Week.DOWN) {
            search.descs = key;
        } else {
            search.ascs = key;
        }
        search(true);
    }

    /**
     * Makes the tab at po active and resets the others, so only one tab shows a sort direction.
     */
    private void ChangeSelect(int po) {
        for (int i = 0; i < selects.length; i++) {
            UpDownSelect tab = selects[i];
            if (i == po) {
                tab.tabStatus();
            } else {
                tab.resetStatus();
            }
        }
    }

    /**
     * Rows are bound from mDataList; the checkbox state is read from TotalSelect on every bind.
     */
    private void initAdapter() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mDataList, R.layout.item_storage_select) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy info, int position, boolean isScrolling) {
                ImageView img_select = (ImageView) holder.getView(R.id.img_select);
                // Selection is keyed by row position as a string, e.g. position 4 -> "4". It names
                // a slot, not an item, and stays meaningful only while the same page data is
                // shown.
                if (totalSelect.checkSelect(position + "")) {
                    img_select.setImageResource(R.drawable.cb_true2);
                } else {
                    img_select.setImageResource(R.drawable.cb_false2);
                }
                holder.setViewClickLisenter(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (totalSelect.checkSelect(position + "")) {
                            totalSelect.reMoveSelect(position + "");
                        } else {
                            totalSelect.addSelect(position + "");
                        }
                        // Only the tapped row is rebound, which redraws its checkbox.
                        adapter.notifyItemChanged(position);
                    }
                });
                holder.setText(R.id.tv_shop_code, info.shopCode);
                holder.setText(R.id.tv_time, info.createTime);
                holder.setImageByUrl(R.id.img_cover, info.coverImg, R.drawable.js);
                holder.setText(R.id.tv_name, info.commodityName);
                holder.setText(R.id.tv_brand, info.brandName);
                // intValue drops the fraction, so a price of 199.90 shows as "¥199".
                holder.setText(R.id.salesPrice, "¥" + new BigDecimal(info.salesPrice).intValue());
                // Cost price is shown only with the cost-price permission. Any exception from the
                // check or the conversion falls back to printing the raw value.
                try {
                    if (UIHelper.checkPer(ErpPermission.ErpPer.成本价))
                        holder.setText(R.id.costPrice, "成本价: " + new BigDecimal(info.costPrice).intValue());
                    else
                        holder.setText(R.id.costPrice, "成本价: 无权限");
                } catch (Exception e) {
                    holder.setText(R.id.costPrice, "成本价: " + info.costPrice);
                }
                holder.setText(R.id.tv_count, "X " + info.commodityNum);
                holder.setText(R.id.tv_info, info.warehouseName + " | " + info.commodityChannel + " | 未知客户");
            }

        };
        UIHelper.setOnPageLoadMore(mContext, sw_rcy, "", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        // Called again in HttpList with each new total after a load.
        UIHelper.checkOnePage(sw_rcy, total);
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        ((SimpleItemAnimator) sw_rcy.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_rcy.setAdapter(adapter);
    }

    private void initSelectPage() {
        sPage.setPageInfo(page, pageMax);
        sPage.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging is refused while rows are selected, because the stored positions would
                // then point at rows of another page.
                if (totalSelect.checkHaveSelect()) {
                    UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
                } else {
                    sPage.pageAdd();
                    sPage.initPageState();
                    page = sPage.currentPage;
                    // false because the pager has already moved itself, so HttpList must not reset
                    // its page info.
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

        // Direct page jump. setSelect below gives the pager the same selection check used by the
        // next/previous buttons.
        sPage.setCallBack(new OnSelect() {
            @Override
            public void onSelect(int page) {
                RemoveStorageGoodActivity.this.page = page;
                search(false);
            }
        });
        sPage.setSelect(new checkSelect() {
            @Override
            public boolean hasSelect() {
                return totalSelect.checkHaveSelect();
            }
        });
    }

    private void initTotalSelect() {
        // Starts with an empty selection over the current list.
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
        totalSelect.setCallBack(new SelectAll() {
            @Override
            public void selectAll(boolean select) {
                // Select-all changes many positions at once, so the whole list is rebound.
                adapter.notifyDataSetChanged();
            }
        });
        totalSelect.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (totalSelect.checkHaveSelect()) {
                    if (isPrint) {
                        // Print path: each stored position is turned back into its row of
                        // mDataList, and the rows are sent as one JSON string.
                        List<String> list = totalSelect.indexList;
                        List<StoreGoodInfoCopy> selectData = new ArrayList<>();
                        for (String xs : list) {
                            int sel = Integer.valueOf(xs);
                            selectData.add(mDataList.get(sel));
                        }
                        String json = JsonUtil.toJsonString(selectData);
                        startActivity(new Intent(mContext, PrintPreviewActivity.class).putExtra("obj", json));
                    } else {
                        // Ids are joined with commas. Positions "0" and "2" with ids 11 and 15
                        // give "11,15,", and the substring drops the trailing comma to give
                        // "11,15". This relies on the checkHaveSelect branch having at least one
                        // index.
                        List<String> list = totalSelect.indexList;
                        String idList = "";
                        for (String xs : list) {
                            int sel = Integer.valueOf(xs);
                            String jdxid = mDataList.get(sel).id + ",";
                            idList = idList + jdxid;
                        }
                        String newidlist = idList.substring(0, idList.length() - 1);
                        startActivity(new Intent(mContext, SelectStorageActivity.class).putExtra("obj", newidlist));
                    }
                } else {
                    UIHelper.showMsg("请先选择商品");
                }
            }
        });
    }

    /**
     * Dialog shown by showConfirmDialog; either option dismisses it.
     */
    private DialogPlus ConfirmPlus;

    /**
     * index is the spinner position the user asked for; the spinner has already been put back to
     * spinnerIndex. The dialog is not cancelable, so one of the two options must be tapped.
     */
    private void showConfirmDialog(final int index) {
        View dilaog_layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_option, null);
        TextView tv_cancel = dilaog_layout.findViewById(R.id.tv_cancel);
        TextView tv_finish = dilaog_layout.findViewById(R.id.tv_finish);
        TextView tv_text = dilaog_layout.findViewById(R.id.tv_content);
        tv_text.setText("当前仓库已有选中商品，切换仓库将清空选中状态，您可以移库后重新选则仓库商品");
        initText(tv_finish, "先不切换");
        initText2(tv_cancel, "我要切换仓库", index);
        ConfirmPlus = DialogPlus
                .newDialog(mContext)
                .setContentHolder(new ViewHolder(dilaog_layout))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .create();
        ConfirmPlus.show();
    }

    /**
     * The confirm-switch option applies the new warehouse the same way as the spinner listener and
     * records it in spinnerIndex. search(true) then reloads, and HttpList clears the selection.
     */
    private void initText2(TextView tv, String keyStr, final int index) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(keyStr);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {//相应点击事件
                spinnerIndex = index;
                spinner.setSelectedIndex(spinnerIndex);
                if (index == 0) {
                    search.WarehouseId = "";
                } else {
                    StoreInfo info = storeInfoList.get(index);
                    search.WarehouseId = info.warehouseId + "";
                }
                initPage();
                search(true);
                ConfirmPlus.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);//设置高亮颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_b8)), 0, keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), 0, keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(ssb);
        // LinkMovementMethod is what lets a ClickableSpan inside a TextView receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Resets the stored positions and hands over the refilled list after a reload.
     */
    private void clearTotal() {
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
    }

    private void clearSpage() {
        sPage.initPageState();
    }


    private void initPage() {
        page = 1;
    }

    /**
     * The keep-warehouse option only dismisses; the spinner was already reverted before the dialog
     * opened.
     */
    private void initText(TextView tv, String keyStr) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(keyStr);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {//相应点击事件
                ConfirmPlus.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);//设置高亮颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparent)), 0, keyStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(ssb);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Spinner position of the warehouse currently applied to the filter, used to snap the spinner
     * back when a switch is deferred.
     */
    private int spinnerIndex = 0;

    /**
     * Prepends the placeholder to the server list. For example, warehouses A and B give the items
     * ["全部仓库", A, B], and position 2 filters by B's warehouseId.
     */
    private void initSprinner(List<StoreInfo> storeInfoList) {
        this.storeInfoList.clear();
        StoreInfo info = new StoreInfo();
        info.warehouseName = "全部仓库";
        this.storeInfoList.add(info);
        this.storeInfoList.addAll(storeInfoList);
        String[] list = new String[this.storeInfoList.size()];
        for (int i = 0; i < this.storeInfoList.size(); i++) {
            list[i] = this.storeInfoList.get(i).warehouseName;
        }
        spinner.setItems(list);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // With rows selected, the spinner is put back at once and the switch waits for the
                // dialog's answer.
                if (totalSelect.checkHaveSelect()) {
                    spinner.setSelectedIndex(spinnerIndex);
                    showConfirmDialog(position);
                } else {
                    spinnerIndex = position;
                    spinner.setSelectedIndex(spinnerIndex);
                    // Position 0 is the placeholder, so an empty WarehouseId stands for no
                    // warehouse filter.
                    if (position == 0) {
                        search.WarehouseId = "";
                    } else {
                        StoreInfo info = RemoveStorageGoodActivity.this.storeInfoList.get(position);
                        search.WarehouseId = info.warehouseId + "";
                    }
                    initPage();
                    search(true);
                }
            }
        });
    }

    /**
     * isNewPage is true when filter or sort changed and the pager must be rebuilt from page and
     * pageMax. It is false when the pager itself drove the page change.
     */
    private void search(boolean isNewPage) {
        UIHelper.showLoading(mContext);
        model.HtttpSearch(isPrint, page, search, isNewPage);
    }

    //=================Impl
    @Override
    public void HttpStore(List<StoreInfo> info) {
        initSprinner(info);
    }

    @Override
    public void HttpList(Object info, boolean isNewPage) {
        mDataList.clear();
        JSONObject re = (JSONObject) info;
        List<StoreGoodInfoCopy> list = ((JSONArray) re.get("records")).toJavaList(StoreGoodInfoCopy.class);
        mDataList.addAll(list);
        total = re.getInteger("total");
        pageMax = re.getInteger("pages");
        // Old positions are meaningless once the rows are replaced, so the selection is reset on
        // every load.
        clearTotal();
        if (isNewPage) {
            sPage.setPageInfo(page, pageMax);
        }
        UIHelper.checkOnePage(sw_rcy, total);
        adapter.notifyDataSetChanged();
    }


}
