/*
 * Shows a full-height bottom sheet that lists goods from a paged, warehouse-filtered search. The
 * user ticks rows and, after confirming, the ticked goods' ids are sent in one import request.
 * showImportGoodDialog inflates the layout and wires three sort tabs, a page switcher, a
 * select-all bar and a warehouse spinner. Each of these edits the shared page and search fields
 * and then calls getList, which passes a successful response to HttpList to refill mDataList and
 * reset the ticks. Ticks are stored in totalSelect as row positions within mDataList, so the page
 * buttons and the spinner check for ticked rows before reloading.
 */
package com.zenvefen.dialog.Market;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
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
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.WarehouseAuction;
import com.zenvefen.present.MarketLiveModel;
import com.zenvefen.widget.MyBottomSheetDialog;
import com.zenvefen.widget.SelectPage;
import com.zenvefen.widget.TotalSelect;
import com.zenvefen.widget.UpDownSelect;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MarketLiveImportDialog {
    private BaseCordinActivity mContext;
    private View atyView;
    MarketLiveModel model;
    /**
     * Page count from the last response's pages field. It is still 0 when initSelectPage runs,
     * because the first response arrives asynchronously after that.
     */
    private int pageMax;
    /**
     * 1-based page number sent by getList. initPage and getState reset it to 1, and page
     * navigation copies it from sPage.
     */
    private int page;
    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
    private int total;
    /**
     * Warehouse choices for the spinner. Each entry's key is its label, and its id becomes the
     * filter, except entry 0, which clears the filter.
     */
    private List<JSONObject> ckList;
    /**
     * Spinner index currently applied to search. It is used to put the spinner back while a switch
     * waits for confirmation.
     */
    private int spinnerIndex;
    private TotalSelect totalSelect;
    /**
     * Holds the open warehouse-switch prompt so that both of its click spans can dismiss it. Each
     * showConfirmDialog call replaces it.
     */
    private DialogPlus ConfirmPlus;
    private SelectPage sPage;
    private MaterialSpinner spinner;
    private UpDownSelect select1;
    private UpDownSelect select2;
    private UpDownSelect select3;
    /**
     * The three sort tabs in click order. initSelect fills this, so ChangeSelect must not run
     * before it.
     */
    private UpDownSelect[] selects;
    private ErpSearch search = new ErpSearch();
    private WarehouseAuction wareHouse;
    private MyBottomSheetDialog importGoodWinDialog;
    private SwipeRecyclerView sw_good;
    /**
     * The list handed to the adapter and to totalSelect. HttpList clears and refills this same
     * instance rather than assigning a new one.
     */
    private List<StoreGoodInfoCopy> mDataList = new ArrayList<>();

    /**
     * Starts on page 1. The four-argument constructor chains here for that.
     */
    public MarketLiveImportDialog() {
        page = 1;
    }

    public MarketLiveImportDialog(BaseCordinActivity mContext, View atyView, MarketLiveModel model, List<JSONObject> ckList) {
        this();
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.ckList = ckList;
    }

    public void initWareHouse(WarehouseAuction wareHouse) {
        this.wareHouse = wareHouse;
    }

    /**
     * 初始化导入商品弹窗
     */
    public void showImportGoodDialog(int channelId) {
        importGoodWinDialog = new MyBottomSheetDialog(mContext);
        final View winChannelSetting = LayoutInflater.from(mContext).inflate(R.layout.dialog_fixed_live_import_good, null);
        // initUI must run first, because every later init step reads the views it binds.
        initUI(winChannelSetting);
        initAdapter();
        // This runs before initSelect attaches the sort callbacks, so marking the first tab here
        // cannot reach getState through them.
        select1.tabStatus();
        initSelect();
        initSelectPage();
        initTotalSelect();
        initSprinner();
        initClick();
        // The request is asynchronous, so the sheet below opens before HttpList fills the list.
        getList(true);
        importGoodWinDialog.setContentView(winChannelSetting);
        importGoodWinDialog.setCancelable(true);
        // The content view must already be set, since its parent is the sheet container that
        // BottomSheetBehavior.from looks up. A peek height equal to the screen height, plus the
        // expanded and non-hideable state, keeps the sheet open at full height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) winChannelSetting.getParent());
        behavior.setPeekHeight(getScreenHeight(mContext));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        importGoodWinDialog.show();
        WindowManager.LayoutParams params = importGoodWinDialog.getWindow().getAttributes();
        params.dimAmount = 0f;  //设置背景暗处程度
        importGoodWinDialog.getWindow().setAttributes(params);
    }

    /**
     * Clicking a tab passes its index to ChangeSelect, which activates that tab and resets the
     * other two.
     */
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

    private void initUI(View dialog) {
        select1 = dialog.findViewById(R.id.select1);
        select2 = dialog.findViewById(R.id.select2);
        select3 = dialog.findViewById(R.id.select3);
        sPage = dialog.findViewById(R.id.selectpage);
        sw_good = dialog.findViewById(R.id.sw_good);
        totalSelect = dialog.findViewById(R.id.totalSelect);
        spinner = dialog.findViewById(R.id.spinner);
    }

    /**
     * 初始化仓库选取下拉菜单
     */
    private void initSprinner() {
        // Labels come from each entry's key. String concatenation turns a missing key into the
        // text null rather than throwing.
        String[] strChannels = new String[ckList.size()];
        for (int i = 0; i < ckList.size(); i++) {
            strChannels[i] = ckList.get(i).get("key") + "";
        }
        spinner.setItems(strChannels);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // When rows are ticked, the spinner goes back to the applied index and the switch
                // waits for the prompt, because the ticks are positions in the current list.
                if (totalSelect.checkHaveSelect()) {
                    spinner.setSelectedIndex(spinnerIndex);
                    showConfirmDialog(position);
                } else {
                    spinnerIndex = position;
                    spinner.setSelectedIndex(spinnerIndex);
                    // Index 0 clears the warehouse filter, and any other index filters by that
                    // entry's id. The page resets to 1 because the new result may have fewer
                    // pages.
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
     * 展示切换仓库处理窗口
     */
    private void showConfirmDialog(int position) {
        View winCancel = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_option, null);
        TextView tvCancel = (TextView) winCancel.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) winCancel.findViewById(R.id.tv_finish);
        TextView Tv_DialogMsg = (TextView) winCancel.findViewById(R.id.tv_content);
        // The prompt says switching clears the ticks. That clearing happens in HttpList through
        // clearTotal once the new list arrives.
        Tv_DialogMsg.setText("当前仓库已有选中商品，切换仓库将清空选中状态，您可以移库后重新选则仓库商品");
        // The label on the finish view only closes the prompt. The label on the cancel view
        // carries the pending position and performs the switch.
        initText(tvSure, "先不切换");
        initText2(tvCancel, "我要切换仓库", position);
        // The prompt is not cancelable, so it closes only through one of its two spans.
        ConfirmPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(winCancel))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .create();
        ConfirmPlus.show();
    }

    /**
     * Turns the whole label into one span that applies the pending warehouse the same way the
     * spinner listener does, reloads page 1 and closes the prompt.
     */
    private void initText2(TextView textView, String text, int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                spinnerIndex = position;
                spinner.setSelectedIndex(spinnerIndex);
                if (position == 0) {
                    search.WarehouseId = "";
                } else {
                    search.WarehouseId = ckList.get(position).get("id") + "";
                }
                initPage();
                getList(true);
                ConfirmPlus.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the link color but drops the default link underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Every span covers the text from 0 to its length, so a tap anywhere on the label triggers
        // the click.
        builder.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_b8));
        builder.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan colorSpan2 = new BackgroundColorSpan(mContext.getResources().getColor(R.color.white));
        builder.setSpan(colorSpan2, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());    //将textview里面的文本部分变为可点击
    }

    /**
     * Dismiss-only label: tapping it closes the warehouse prompt and changes nothing.
     */
    private void initText(TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ConfirmPlus.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        builder.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan colorSpan2 = new BackgroundColorSpan(mContext.getResources().getColor(R.color.transparent));
        builder.setSpan(colorSpan2, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());    //将textview里面的文本部分变为可点击
    }

    private void initPage() {
        page = 1;
    }

    private void initAdapter() {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mDataList, R.layout.item_storage_select) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, final int position, boolean isScrolling) {
                ImageView img_select = holder.getView(R.id.img_select);
                // A row counts as ticked when its position, as a string, is held by totalSelect.
                // Positions are stored rather than ids, so HttpImport maps them back through
                // mDataList.
                boolean check = totalSelect.checkSelect(position + "");
                img_select.setImageResource(check ? R.drawable.cb_true2 : R.drawable.cb_false2);
                holder.setViewClickLisenter(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (totalSelect.checkSelect(position + "")) {
                            totalSelect.reMoveSelect(position + "");
                        } else {
                            totalSelect.addSelect(position + "");
                        }
                        // Only the tapped row is redrawn. Because change animations are turned off
                        // below, the tick swaps without a cross-fade.
                        adapter.notifyItemChanged(position);
                    }
                });
                holder.setText(R.id.tv_shop_code, item.shopCode);
                holder.setText(R.id.tv_time, item.createTime);
                holder.setImageByUrl(R.id.img_cover, item.coverImg, R.drawable.js);
                holder.setText(R.id.tv_name, item.commodityName);
                holder.setText(R.id.tv_brand, item.brandName);
                // The price is parsed to BigDecimal and cut to its integer part by intValue, so
                // 199.90 shows as ¥199.
                holder.setText(R.id.salesPrice, "¥" + new BigDecimal(item.salesPrice).intValue());
                // If the cost price cannot be parsed as a number, for example when it is null or
                // non-numeric, the catch shows the raw value instead.
                try {
                    holder.setText(R.id.costPrice, "成本价: " + new BigDecimal(item.costPrice).intValue());
                } catch (Exception e) {
                    holder.setText(R.id.costPrice, "成本价: " + item.costPrice);
                }
                holder.setText(R.id.tv_count, "X " + item.commodityNum);
                // The customer part of the info line is a fixed label, not a field of the item.
                holder.setText(R.id.tv_info, item.warehouseName + " | " + item.commodityChannel + " | " + "未知客户");
            }
        };
        UIHelper.setOnPageLoadMore(mContext, sw_good, "", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        // total is still 0 here. HttpList runs checkOnePage again with the total from the
        // response.
        UIHelper.checkOnePage(sw_good, total);
        sw_good.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        ((SimpleItemAnimator) sw_good.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_good.setAdapter(adapter);
    }

    /**
     * Loops over all three tabs so that only the chosen one is active. For example, index 2
     * activates select3 and resets select1 and select2.
     */
    private void ChangeSelect(int position) {
        for (int i = 0; i < selects.length; i++) {
            UpDownSelect select = selects[i];
            if (i == position) {
                select.tabStatus();
            } else {
                select.resetStatus();
            }
        }
    }

    private void initSelectPage() {
        // The third argument is a fifth of the screen height plus the activity's barHeight. For
        // example, a 2000 px screen gives 400 plus barHeight.
        int statm = getScreenHeight(mContext) / 5;
        int barm = mContext.barHeight;
        sPage.setPageInfo(1, pageMax, statm + barm);

        sPage.initNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page changes are refused while rows are ticked, since the ticks are positions
                // that would point at other goods on the new page.
                if (totalSelect.checkHaveSelect()) {
                    UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
                } else {
                    sPage.pageAdd();
                    sPage.initPageState();
                    // The page switcher holds the new number, so it is copied into page before
                    // getList reads it.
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

        // A direct page pick reloads without checking here. The checkSelect callback set below
        // gives sPage access to the tick state.
        sPage.setCallBack(new OnSelect() {
            @Override
            public void onSelect(int position) {
                page = position;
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

    private void initTotalSelect() {
        // Resets the ticks and points totalSelect at mDataList. Its select-all callback then
        // redraws every row.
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
                // Import is offered only when at least one row is ticked. This check is what gives
                // HttpImport a non-empty selection.
                if (totalSelect.checkHaveSelect()) {
                    showBoomDialog("确定把选中的商品移入直播间待拍?", "再想想", "");
                } else {
                    UIHelper.showMsg("请先选择商品");
                }
            }
        });
    }

    /**
     * Builds a non-cancelable confirmation. The confirm label starts the import, and the cancel
     * label, with the given text, only closes the dialog. The spans are attached after show, and
     * each one closes over the returned dialog.
     */
    private void showBoomDialog(String msg, String Cancel, String finish) {
        final View selectView = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_state, null);
        TextView tvCancel = (TextView) selectView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) selectView.findViewById(R.id.tv_finish);
        TextView tvContent = (TextView) selectView.findViewById(R.id.tv_content);
        MaterialDialog builder = new MaterialDialog.Builder(mContext).backgroundColor(Color.parseColor("#06000000"))
                .customView(selectView, false)
                .cancelable(false)
                .show();
        initText(tvSure, "确定添加", finish, builder);
        initText2(tvCancel, Cancel, builder);
        tvContent.setText(msg);
    }

    /**
     * Confirm label shown white on yellow. A tap closes the dialog first and then calls
     * HttpImport.
     */
    private void initText(TextView textView, String text, String finish, MaterialDialog builder) {
        SpannableStringBuilder builders = new SpannableStringBuilder(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                builder.dismiss();
                // The dialog is dismissed before the request is sent. A failed import shows a
                // message, and the selection stays in place.
                HttpImport();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        builders.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        builders.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan colorSpan2 = new BackgroundColorSpan(mContext.getResources().getColor(R.color.tx_yellow));
        builders.setSpan(colorSpan2, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builders);
        textView.setMovementMethod(LinkMovementMethod.getInstance());    //将textview里面的文本部分变为可点击
    }

    /**
     * Cancel label for the import confirmation. A tap only closes the dialog and leaves the ticks
     * as they are.
     */
    private void initText2(TextView textView, String text, MaterialDialog builder) {
        SpannableStringBuilder builder2 = new SpannableStringBuilder(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                builder.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        builder2.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_b8));
        builder2.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan colorSpan2 = new BackgroundColorSpan(mContext.getResources().getColor(R.color.white));
        builder2.setSpan(colorSpan2, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builder2);
        textView.setMovementMethod(LinkMovementMethod.getInstance());    //将textview里面的文本部分变为可点击
    }

    private void initSelect() {
        selects = new UpDownSelect[]{
                select1, select2, select3
        };
        select1.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week state) {
                // Each tab maps to a sort column sent to the server: create time for the first
                // tab, stock count for the second and sales price for the third.
                getState("create_time", state);
            }
        });
        select2.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week state) {
                getState("commodity_num", state);
            }
        });
        select3.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week state) {
                getState("sales_price", state);
            }
        });
    }

    /**
     * Resets to page 1 both here and in sPage, and clears both sort fields so that only one column
     * is sent. It then sets descs for DOWN and ascs for any other state. For example, select3 with
     * DOWN gives descs=sales_price and an empty ascs.
     */
    private void getState(String tag, UpDownSelect.Week state) {
        page = 1;
        sPage.currentPage = page;
        search.ascs = "";
        search.descs = "";
        if (state == UpDownSelect.Week.DOWN) {
            search.descs = tag;
        } else {
            search.ascs = tag;
        }
        getList(true);
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Height in pixels of the default display, used above as the sheet's peek height.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    /**
     * Closes the sheet. Any exception from dismiss, such as when the sheet was never created, is
     * swallowed.
     */
    public void hide() {
        try {
            importGoodWinDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Called after each list reload, so no tick carries over to a different set of rows.
     */
    private void clearTotal() {
        totalSelect.initIndex();
        totalSelect.notifyListChange(mDataList);
    }

    /**
     * 获取仓库商品列表
     */
    private void getList(boolean isInitSelectPage) {
        // Reads page and search at call time, so callers must set them first. The loading
        // indicator is hidden on both a response and a network error.
        new Api(mContext).SearchList(false, page, search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object result) {
                        // Only a successful parse reaches HttpList. A failure message is shown and
                        // the current list stays unchanged.
                        HttpList(result, isInitSelectPage);
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Expects a JSON object with records, total and pages. It refills mDataList, stores total and
     * pageMax, resets the ticks, then updates the page switcher and redraws. Every call in this
     * class passes true, so the switcher is refreshed with page and pageMax on each reload.
     */
    public void HttpList(Object result, boolean isInitSelectPage) {
        mDataList.clear();
        JSONObject info = (JSONObject) result;
        JSONArray Records = (JSONArray) info.get("records");
        List<StoreGoodInfoCopy> goodInfoCopies = Records.toJavaList(StoreGoodInfoCopy.class);
        mDataList.addAll(goodInfoCopies);
        total = info.getInteger("total");
        pageMax = info.getInteger("pages");
        clearTotal();
        if (isInitSelectPage) {
            sPage.setPageInfo(page, pageMax);
        }
        UIHelper.checkOnePage(sw_good, total);
        adapter.notifyDataSetChanged();
    }

    public void HttpImport() {
        // Maps each ticked position back to its row's id and joins the ids with commas, then drops
        // the trailing comma. For example, ticks 0 and 2 with ids 11 and 35 build 11,35, which
        // becomes 11,35.
        List<String> indexList = totalSelect.indexList;
        String ids = "";
        for (String s : indexList) {
            Integer intI = Integer.valueOf(s);
            ids += mDataList.get(intI).id + ",";
        }
        ids = ids.substring(0, ids.length() - 1);
        new Api(mContext).UpCommodity(ids, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object result) {
                        // Success shows the server message, closes the sheet and then asks the
                        // model to show the import result.
                        UIHelper.showCenterMsgShort(msg);
                        hide();
                        model.showImportResult();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showCenterMsgShort("导入失败，请检查网络后重试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Passes the detach on to the model this dialog was built with.
     */
    public void detach() {
        this.model.onDetach();
    }
}
