/*
 * Shows a full-height bottom sheet listing goods fetched page by page from a server search, and
 * lets the user tick rows and move them into the warehouse given through initWareHouse.
 * showImportGoodDialog wires the sort tabs, pager, warehouse spinner and select-all bar, then
 * calls getList, whose response reaches HttpList to refill the shared mDataList. Selection is
 * stored in totalSelect as row positions in string form, so every reload clears it, and paging or
 * switching warehouse is blocked or confirmed while anything is ticked. Confirming the move sends
 * the selected rows' ids to moveStock and, on success, closes the sheet and tells the host
 * activity.
 */
package com.zenvefen.dialog.Fixed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.zenvefen.aty.TestActivity;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.WarehouseAuction;
import com.zenvefen.present.FixedLiveDialogModel;
import com.zenvefen.widget.MyBottomSheetDialog;
import com.zenvefen.widget.SelectPage;
import com.zenvefen.widget.TotalSelect;
import com.zenvefen.widget.UpDownSelect;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FixedLiveImportDialog {

    /**
     * Created anew on every showImportGoodDialog call; hide dismisses whichever instance was
     * created last.
     */
    private MyBottomSheetDialog importGoodWinDialog;
    private BaseCordinActivity mContext;
    private View atyView;

    private UpDownSelect select1, select2, select3;

    private SwipeRecyclerView sw_good;
    private SelectPage sPage;

    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;//商品列表的适配器
    /**
     * The same list instance is handed to the adapter and to totalSelect, so HttpList refills it
     * in place with clear and addAll instead of assigning a new list.
     */
    private List<StoreGoodInfoCopy> mDataList = new ArrayList<>();//商品列表的数据源
    /**
     * Request filter shared by every getList call; the sort tabs set ascs or descs on it and the
     * spinner sets WarehouseId.
     */
    private ErpSearch search = new ErpSearch();
    /**
     * page is the 1-based page sent with the next request; pageMax and total are read from the
     * last response and are 0 until one arrives.
     */
    private int pageMax, total, page = 1;
    private TotalSelect totalSelect;
    private MaterialSpinner spinner;
    private List<JSONObject> ckList;
    private MaterialDialog confirmPlus;
    /**
     * Index of the last warehouse actually applied, used to put the spinner back when a change has
     * to be confirmed first.
     */
    private int spinnerIndex;
    /**
     * Target of the move request; initWareHouse must have set it before the user confirms an
     * import.
     */
    private WarehouseAuction wareHouse;
    FixedLiveDialogModel model;
    /**
     * The three sort tabs in the order select1, select2, select3, built by initSelect and indexed
     * by ChangeSelect.
     */
    private UpDownSelect[] selects;


    /**
     * Leaves every field null; showing the dialog needs the context and warehouse list that only
     * the four-argument constructor sets.
     */
    public FixedLiveImportDialog() {

    }

    /**
     * ckList is kept by reference, so the entry initSprinner inserts at its front is also seen by
     * the caller's list.
     */
    public FixedLiveImportDialog(BaseCordinActivity mContext, View atyView, FixedLiveDialogModel model, List<JSONObject> ckList) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.ckList = ckList;
    }

    public void initWareHouse(WarehouseAuction wareHouse) {
        this.wareHouse = wareHouse;
    }

    /**
     * Order matters: initUI fills the view fields every later step uses, and initSelect builds the
     * selects array before any click from initClick can reach ChangeSelect. getList runs
     * asynchronously, so the sheet opens first and the list fills in when the response arrives.
     * The orientation argument is not read.
     */
    public void showImportGoodDialog(int orientation) {

        importGoodWinDialog = new MyBottomSheetDialog(mContext);
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_fixed_live_import_good, null);
        initUI(main);
        initAdapter();
        select1.tabStatus();//第一个条件默认选中
        initSelect();
        initSelectPage();
        initTotalSelect();
        initSprinner();
        initClick();
        getList(true);

        // The sheet's parent view exists only after setContentView, so the BottomSheetBehavior
        // lookup has to come after it.
        importGoodWinDialog.setContentView(main);
        importGoodWinDialog.setCancelable(true);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) main.getParent());
        // Peek height equal to the full screen height, together with the expanded state and no
        // hiding, keeps the sheet fully open and stops it being dragged away.
        mBehavior.setPeekHeight(getScreenHeight(mContext));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setHideable(false);//设置是否可以下滑隐藏
        importGoodWinDialog.show();

        // The window attributes are changed after show so the zero dim amount applies to the
        // window the dialog has just set up.
        WindowManager.LayoutParams wlp = importGoodWinDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        wlp.dimAmount = 0f;   //背景不变暗
        importGoodWinDialog.getWindow().setAttributes(wlp);

    }

    private void initClick() {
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
    }

    private void initUI(View v) {
        select1 = v.findViewById(R.id.select1);
        select2 = v.findViewById(R.id.select2);
        select3 = v.findViewById(R.id.select3);
        sPage = v.findViewById(R.id.selectpage);
        sw_good = v.findViewById(R.id.sw_good);
        totalSelect = v.findViewById(R.id.totalSelect);
        spinner = v.findViewById(R.id.spinner);
    }

    /**
     * Adds an "all warehouses" entry at index 0 unless the first entry already has that key, which
     * keeps repeated calls from adding it twice. The spinner labels come from each entry's "key",
     * so spinner positions match ckList indices one for one.
     */
    private void initSprinner() {
        if (ckList.size() > 0 && !"全部仓库".equalsIgnoreCase(ckList.get(0).get("key") + "")) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "全部仓库");
            ckList.add(0, jsonObject);
        }
        String[] items = new String[ckList.size()];
        for (int i = 0; i < ckList.size(); i++) {
            items[i] = ckList.get(i).get("key") + "";
        }
        spinner.setItems(items);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // While rows are ticked the spinner is put back to the previous index and the
                // switch only happens if the user confirms in showConfirmDialog, because a reload
                // would clear the selection.
                if (totalSelect.checkHaveSelect()) {
                    spinner.setSelectedIndex(spinnerIndex);
                    showConfirmDialog(position);
                } else {
                    spinnerIndex = position;
                    spinner.setSelectedIndex(spinnerIndex);
                    // Index 0 is the inserted "all warehouses" entry, which has no id, so the
                    // filter is emptied. Any other index filters on that entry's "id".
                    if (position == 0) {
                        search.WarehouseId = "";
                    } else {
                        search.WarehouseId = ckList.get(position).getString("id");
                    }
                    initPage();
                    getList(true);
                }
            }
        });
    }

    /**
     * Builds the confirmation for switching warehouse. tv_finish is given the label that keeps the
     * current warehouse and tv_cancel the label that goes ahead with the switch, and the target
     * position is passed on to the switch handler.
     */
    private void showConfirmDialog(int position) {
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_option, null);
        TextView tv_cancel = main.findViewById(R.id.tv_cancel);
        TextView tv_finish = main.findViewById(R.id.tv_finish);
        TextView tv_content = main.findViewById(R.id.tv_content);
        tv_content.setText("当前仓库已有选中商品，切换仓库将清空选中状态，您可以移库后重新选则仓库商品");
        initText(tv_finish, "先不切换");
        initText2(tv_cancel, "我要切换仓库", position);
        confirmPlus = new MaterialDialog.Builder(mContext)
                .backgroundColor(Color.parseColor("#06000000"))
                .customView(main, false)
                .cancelable(false)
                .show();
    }

    /**
     * Click handler for going ahead with the switch: it applies the warehouse filter as the
     * spinner listener does, resets to page 1, reloads and closes the confirmation. Grey text on
     * white marks it as the secondary choice.
     */
    private void initText2(TextView tv, String s, int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                spinnerIndex = index;
                spinner.setSelectedIndex(spinnerIndex);
                if (index == 0) {
                    search.WarehouseId = "";
                } else {
                    search.WarehouseId = ckList.get(index).get("id") + "";
                }
                initPage();
                getList(true);
                confirmPlus.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Uses the link colour but without an underline; the foreground span added next
                // then sets the visible colour.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_b8));
        builder.setSpan(colorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.white));
        builder.setSpan(backgroundColorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps, since the TextView
        // has no click listener of its own.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Click handler for staying on the current warehouse: it only closes the confirmation, so
     * spinnerIndex and the filter stay unchanged.
     */
    private void initText(TextView tv, String s) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                confirmPlus.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        builder.setSpan(colorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.transparent));
        builder.setSpan(backgroundColorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only resets the request page; the pager widget is updated by the next HttpList through
     * setPageInfo.
     */
    private void initPage() {
        page = 1;
    }

    /**
     * Each row's tick state is looked up in totalSelect by its position string, so a selection is
     * tied to positions in the currently loaded page and not to goods ids.
     */
    private void initAdapter() {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mDataList, R.layout.item_storage_select) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean isScrolling) {
                ImageView img = holder.getView(R.id.img_select);
                img.setImageResource(totalSelect.checkSelect(position + "") ? R.drawable.cb_true2 : R.drawable.cb_false2);

                holder.setViewClickLisenter(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row flips its position in or out of totalSelect and redraws
                        // just that row.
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
                // intValue cuts off the fraction, so a sales price of "199.90" is shown as "¥199".
                holder.setText(R.id.salesPrice, "¥" + new BigDecimal(item.salesPrice).intValue());
                // If the cost price cannot be parsed as a number, for example when it is missing
                // or not numeric, the raw value is shown.
                try {
                    holder.setText(R.id.costPrice, "成本价: " + new BigDecimal(item.costPrice).intValue());
                } catch (Exception e) {
                    holder.setText(R.id.costPrice, "成本价: " + item.costPrice);
                }
                holder.setText(R.id.tv_count, "X " + item.commodityNum);
                holder.setText(R.id.tv_info, item.warehouseName + " | " + item.commodityChannel + " | 未知客户");

            }
        };

        UIHelper.setOnPageLoadMore(mContext, sw_good, "", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        // total is still 0 here, before any response; HttpList calls this again with the loaded
        // total.
        UIHelper.checkOnePage(sw_good, total);
        sw_good.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        ((SimpleItemAnimator) sw_good.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_good.setAdapter(adapter);
    }

    /**
     * Makes the tapped tab the active one and resets the other two. The tabs' callbacks then drive
     * the sort request through getState.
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

    private void initSelectPage() {

        // The page widget is positioned using a fifth of the screen height plus the activity's bar
        // height; on a 2000 px screen that is 400 px plus barHeight. pageMax is still its initial
        // value here and is corrected by HttpList.
        int height = getScreenHeight(mContext) / 5;
        sPage.setPageInfo(1, pageMax, height + mContext.barHeight);

        sPage.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving to the next or previous page is refused while rows are ticked, because
                // the reload would drop the selection without importing it.
                if (totalSelect.checkHaveSelect()) {
                    UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
                } else {
                    sPage.pageAdd();
                    sPage.initPageState();
                    page = sPage.currentPage;
                    getList(true);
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
                    getList(true);
                }
            }
        });
        // Jumping straight to a page reloads without checking the selection here; the hasSelect
        // hook below lets the page widget make that check itself.
        sPage.setCallBack(new OnSelect() {
            @Override
            public void onSelect(int currentPage) {
                page = currentPage;
                getList(true);
            }
        });
        sPage.setSelect(new checkSelect() {
            @Override
            public boolean hasSelect() {
                return totalSelect.checkHaveSelect();
            }
        });
    }


    /**
     * Resets the selection for the current list, redraws every row when select-all changes, and
     * makes the bar's next button ask for confirmation only when something is ticked.
     */
    private void initTotalSelect() {
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
        totalSelect.setCallBack(new SelectAll() {
            @Override
            public void selectAll(boolean isAll) {
                adapter.notifyDataSetChanged();
            }
        });
        totalSelect.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (totalSelect.checkHaveSelect()) {
                    showBoomDialog("请确认是否把选中的商品移入直播间", "再想想", "");
                } else {
                    UIHelper.showMsg("请先选择商品");
                }
            }
        });
    }

    /**
     * Opens the import confirmation: tv_finish confirms and starts HttpImport, tv_cancel just
     * closes the dialog. The dialog is shown before the spans are set, so the handlers capture the
     * dialog that is already on screen.
     */
    private void showBoomDialog(String text, String s, String s1) {
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_state, null);
        TextView tv_cancel = main.findViewById(R.id.tv_cancel);
        TextView tv_finish = main.findViewById(R.id.tv_finish);
        TextView tv_content = main.findViewById(R.id.tv_content);
        MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(Color.parseColor("#06000000"))
                .customView(main, false)
                .cancelable(false)
                .show();
        initText(tv_finish, "确定添加", s1, materialDialog);
        initText2(tv_cancel, s, materialDialog);
        tv_content.setText(text);
    }

    /**
     * Confirm handler: closes the dialog first, then sends the move request for the current
     * selection.
     */
    private void initText(TextView tv, String s, String s1, MaterialDialog materialDialog) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                materialDialog.dismiss();
                HttpImport();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        builder.setSpan(colorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.tx_yellow));
        builder.setSpan(backgroundColorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Cancel handler: only closes the dialog and leaves the selection as it was.
     */
    private void initText2(TextView tv, String s, MaterialDialog materialDialog) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                materialDialog.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_b8));
        builder.setSpan(colorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.white));
        builder.setSpan(backgroundColorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Maps the tabs to server sort fields: select1 to create_time, select2 to commodity_num,
     * select3 to sales_price.
     */
    private void initSelect() {
        selects = new UpDownSelect[]{select1, select2, select3};
        select1.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week select) {
                getState("create_time", select);
            }
        });
        select2.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week select) {
                getState("commodity_num", select);
            }
        });
        select3.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week select) {
                getState("sales_price", select);
            }
        });
    }

    /**
     * Clears both sort fields before setting one, so exactly one of them holds the key. For
     * example, select3 turned DOWN sends descs "sales_price" and an empty ascs, while any other
     * state puts the key in ascs. The request then restarts at page 1, both locally and in the
     * pager.
     */
    private void getState(String key, UpDownSelect.Week select) {
        page = 1;
        sPage.currentPage = page;
        search.ascs = "";
        search.descs = "";
        if (select == UpDownSelect.Week.DOWN) {
            //降序
            search.descs = key;
        } else {
            //升序
            search.ascs = key;
        }
        getList(true);
    }

    /**
     * Reads the default display's size in pixels and returns its height.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }


    /**
     * Any exception from dismiss is swallowed, so calling hide before the dialog was ever shown,
     * or after it was dismissed, has no visible effect.
     */
    public void hide() {
        try {
            importGoodWinDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Resets the selection and gives totalSelect the current list; it is needed after each reload
     * because the stored positions point into the old page.
     */
    private void clearTotal() {
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
    }

    /**
     * Requests the current page with the shared search filter. A server-reported failure or a
     * network error shows a message and leaves the current list unchanged; a success is passed to
     * HttpList.
     */
    private void getList(boolean isInitSelectPage) {
        new Api(mContext).SearchList(false, page, search, new RxStringCallback() {
            @Override
            public void onNext(Object tClass, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object entry) {
                        HttpList(entry, isInitSelectPage);
                    }
                });
            }

            @Override
            public void onError(Object tClass, com.tamic.novate.Throwable error) {
                UIHelper.hideLoading();
                UIHelper.showCenterMsgShort("网络异常，请稍后重试");
            }

            @Override
            public void onCancel(Object tClass, com.tamic.novate.Throwable e) {

            }
        });
    }


    /**
     * Expects the success entry to be an object with a "records" array and integer "total" and
     * "pages"; the records replace mDataList in place. The pager is only updated when
     * isInitSelectPage is true, which every call shown here passes.
     */
    public void HttpList(Object entry, boolean isInitSelectPage) {
        mDataList.clear();
        JSONObject json = (JSONObject) entry;
        List<StoreGoodInfoCopy> s = ((JSONArray) json.get("records")).toJavaList(StoreGoodInfoCopy.class);
        mDataList.addAll(s);
        total = (int) json.getInteger("total");
        pageMax = (int) json.getInteger("pages");
        // Must run after the new records are in, so totalSelect is reset against the new list
        // before the adapter redraws.
        clearTotal();
        if (isInitSelectPage) sPage.setPageInfo(page, pageMax);
        UIHelper.checkOnePage(sw_good, total);
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns the ticked positions into a comma-separated id list in the order they were selected.
     * For example, positions "0" and "2" with ids 11 and 35 build "11,35," and the trailing comma
     * is then cut to "11,35". The destination is wareHouse.warehouseId, so initWareHouse must have
     * been called first.
     */
    public void HttpImport() {  //直播移库接口
        List<String> indexList = totalSelect.indexList;
        String ids = "";
        for (String s : indexList) {
            Integer integer = Integer.valueOf(s);
            String id = mDataList.get(integer).id + ",";
            ids += id;
        }
        ids = ids.substring(0, ids.length() - 1);
        new Api(mContext).moveStock(ids, wareHouse.warehouseId + "", "", new RxStringCallback() {
            @Override
            public void onNext(Object tClass, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object entry) {
                        UIHelper.showCenterMsgShort(msg);
                        hide();
                        // Only the two known host activity types are told to show the import
                        // result; any other context just sees the message and the sheet close.
                        if (mContext instanceof TestActivity) {
                            ((TestActivity) mContext).showImportResult();
                        } else if (mContext instanceof DirectorLiveActivity) {
                            ((DirectorLiveActivity) mContext).showImportResult();
                        }
                    }
                });
            }

            @Override
            public void onError(Object tClass, com.tamic.novate.Throwable error) {
                UIHelper.showCenterMsgShort("网络异常，请稍后重试");
            }

            @Override
            public void onCancel(Object tClass, com.tamic.novate.Throwable e) {

            }
        });
    }

}
