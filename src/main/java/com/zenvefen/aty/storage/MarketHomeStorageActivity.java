/*
 * Shows the market warehouse goods list with paging, three sort tabs, a keyword search and per-row
 * swipe actions, and launches a live broadcast from it. The first load goes straight through Api
 * in allowData. Every later query (sort change, search, load-more, removal) goes through
 * MarketStoreModel.HtttpSearch, which answers through the MarketStoreImpl callbacks HttpList,
 * beBoom and toLive. The shared state is page, search (the ErpSearch criteria), total and
 * mDataList, the list the adapter draws from. The search row opens SearchStorageRecordActivity
 * with searchtype "markethomestorage", the same string the EventBus handler matches to receive the
 * chosen keyword.
 */
package com.zenvefen.aty.storage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.TabStatusChangeCallBack;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.live.market.MarketDirectorActivity;
import com.zenvefen.aty.live.market.MarketPushLiveActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.ErpMaster;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.present.MarketStoreImpl;
import com.zenvefen.present.MarketStoreModel;
import com.zenvefen.widget.NestLoadMoreView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.UpDownSelect;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MarketStoreImpl so that the model built below with this activity can hand list,
 * explosion-tag and broadcast results back here.
 */
public class MarketHomeStorageActivity extends BaseCordinActivity implements MarketStoreImpl {
    @BindView(R.id.img_ill)
    ImageView img_ill;
    @BindView(R.id.tv_ill)
    TextView tv_ill;
    @BindView(R.id.appbar_layout)
    AppBarLayout abLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.select1)
    UpDownSelect select1;
    @BindView(R.id.select2)
    UpDownSelect select2;
    @BindView(R.id.select3)
    UpDownSelect select3;
    //搜索信息
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.rll_search)
    RoundLinealayout rll_search;
    /**
     * Filled in initSelect in the order select1, select2, select3, so indexes 0, 1 and 2 passed to
     * ChangeSelect refer to those tabs.
     */
    private UpDownSelect[] selects;
    @BindView(R.id.tv_option1)
    ShadowTextView tv_option1;

    @BindView(R.id.tv_option2)
    ShadowTextView tv_option2;
    @BindView(R.id.ll_ill)
    LinearLayout ll_ill;
    @BindView(R.id.img_open)
    ImageView img_open;

    /**
     * Holds the most recently built dialog so that its own click listener can dismiss it.
     */
    private DialogPlus beBoomDialog;

    /**
     * mDataList is only cleared, appended to or removed from in place, never reassigned, and each
     * visible change is followed by a notify call on this adapter.
     */
    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
    private NestLoadMoreView loadmore;
    /**
     * One-based page number; every new query resets it to 1, and HttpList clears the list only
     * when it is 1, so higher pages append.
     */
    private int page = 1;
    private List<StoreGoodInfoCopy> mDataList = new ArrayList<>();
    /**
     * Read once when the activity is constructed; toLive compares it with the anchor and
     * instructor uids to choose a screen.
     */
    private String uid = SharePreferenceUtils.getString(mContext, "uid");
    /**
     * Read once from preferences; initBound relies on its erpRole and sellerIllegalState fields.
     */
    private ErpMaster master = (ErpMaster) SharePreferenceUtils.getObject(mContext, Constan.ERPMASTER);
    /**
     * Row count reported by the server, passed with page to UIHelper.CheckLoadMore to decide
     * whether more pages can load.
     */
    private int total;
    /**
     * Shared query criteria, changed by the search event, the sort tabs and the close button
     * before each search() call.
     */
    public ErpSearch search = new ErpSearch();
    MarketStoreModel model = new MarketStoreModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so MessageEvent receives messages only
        // while the activity is alive; without unregistering, posts would still reach a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread because it touches views. Only "markethomestorage" is handled; any
     * other message string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        switch (msg.getMsg()) {
            case "markethomestorage":
                String name = (String) msg.getObj();
                page = 1;
                // Clears the previous name criterion before setting the new one, and restarts from
                // page 1 so HttpList replaces the list instead of appending.
                search.resetEName();
                search.CommodityName = name;
                search();
                // Only changes the tabs' appearance, putting the first tab in its down state and
                // the other two in their initial state; the sort fields in search are left as they
                // were.
                resetSelect();
                tv_search.setText(name);
                img_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void allowData() {
        // Initial load. On success it replaces mDataList with the first page and stores total. A
        // server-level failure sets total to 0 and still shows content, while a transport error
        // shows the error state. Cancel does nothing.
        statusLayoutManager.showLoading();
        new Api(mContext).getMarketList(page, search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        total = 0;
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Success(String msg, Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        // The response object carries a "records" array of goods and a "total"
                        // integer; HttpList reads the same shape.
                        JSONArray records = (JSONArray) jsonObject.get("records");
                        List<StoreGoodInfoCopy> upStoreRecordList = records.toJavaList(StoreGoodInfoCopy.class);
                        mDataList.clear();
                        mDataList.addAll(upStoreRecordList);
                        total = jsonObject.getInteger("total");
                        statusLayoutManager.showContent();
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

    /**
     * select1 is put in its down state and the others back to their initial state.
     */
    private void resetSelect() {
        select1.tabDown();
        select2.tabInit();
        select3.tabInit();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("集市仓库");
        // A null outline provider removes the app bar's outline, so it casts no elevation shadow,
        // while the collapsing layout keeps an outline taken from its bounds.
        abLayout.setOutlineProvider(null);
        collapsing.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        // The first tab starts out as the active one, matching the default shown before any sort
        // is chosen.
        select1.tabStatus();
        initSelect();
        initAdapter();
        initBound();

    }

    /**
     * sellerIllegalState above 0 shows the warning strip and hides the broadcast button img_open,
     * so the broadcast entry appears only when the state is 0 or below. The tappable img_ill
     * appears only for the MASTER role, compared case-insensitively. master must be non-null here.
     */
    private void initBound() {
        String erpRole = master.erpRole;
        int erpSellerMasterStatus = master.sellerIllegalState;
        if (erpSellerMasterStatus > 0) {
            ll_ill.setVisibility(View.VISIBLE);
            img_open.setVisibility(View.GONE);
        } else {
            ll_ill.setVisibility(View.GONE);
            img_open.setVisibility(View.VISIBLE);
        }
        if ("MASTER".equalsIgnoreCase(erpRole)) {
            img_ill.setVisibility(View.VISIBLE);
        } else {
            img_ill.setVisibility(View.GONE);
        }
        tv_ill.setText("店铺已违规,将无法正常开启直播,请及时处理");
    }

    /**
     * Adds two right-side items, each 80 dp wide and filling the row height. Their order fixes the
     * menu positions that onItemClick tests: 0 for the explosion tag and 1 for removal from the
     * market.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = AppUtils.dpToPx(mContext, 80);
            // 各种文字和图标属性设置。
            SwipeMenuItem BeBooom = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.blue_3544))
                    .setText("设置\n爆炸贴").setTextSize(16)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem ToStore = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.red_cf))
                    .setText("移出\n集市")
                    .setTextSize(16)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 注意：哪边不想要菜单，那么不要添加即可。
            rightMenu.addMenuItem(BeBooom);   /*右面的item*/
            rightMenu.addMenuItem(ToStore);

        }
    };
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed before acting, so the row is back in place when the dialog or the
            // reload appears.
            menuBridge.closeMenu();
            menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition(); // 菜单项的位置
            // position is the adapter position, which indexes mDataList directly because the
            // adapter is built over that list.
            StoreGoodInfoCopy p = mDataList.get(position);
            if (menuPosition == 0) {
                // The numeric id is turned into a string by concatenation before it goes into the
                // dialog and the later request.
                beBoomDialog(p.id + "", position);
            } else {
                UIHelper.showLoading(mContext);
                new Api(mContext).downCommodity(p.id + "", new RxStringCallback() {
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
                                // The row is dropped locally and page 1 is requested again.
                                // HttpList then clears and refills the list and notifies the
                                // adapter.
                                mDataList.remove(position);
                                adapter.notifyItemRemoved(position);
                                page = 1;
                                search();
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        UIHelper.hideLoading();
                        UIHelper.showErrorMsg();
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
            }
        }
    };

    /**
     * Wires the swipe menu, the row binding, load-more paging and the divider onto the one
     * recycler view, then attaches the adapter last.
     */
    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        sw_rcy.setSwipeMenuCreator(swipeMenuCreator);
        sw_rcy.setOnItemMenuClickListener(mMenuItemClickListener);
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mDataList, R.layout.item_storage) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean isScrolling) {
                try {
                    StoreGoodInfoCopy info = item;
                    holder.setText(R.id.tv_shop_code, info.shopCode);
                    holder.setText(R.id.tv_time, info.createTime);
                    holder.setImageByUrl(R.id.img_cover, info.coverImg, R.drawable.js);
                    holder.setText(R.id.tv_name, info.commodityName);
                    holder.setText(R.id.tv_brand, info.brandName);
                    // The price is converted through BigDecimal and truncated toward zero, so a
                    // value of 199.9 shows as ¥199.
                    try {
                        holder.setText(R.id.salesPrice, "¥" + new BigDecimal(info.salesPrice).intValue() + "");
                    } catch (Exception e) {
                        holder.setText(R.id.salesPrice, "¥" + info.salesPrice);
                    }
                    try {
                        // With the permission, the truncated cost is shown; without it, a
                        // no-permission text. If the conversion throws, for example on a null or
                        // non-numeric value, the catch below shows the raw costPrice instead.
                        if (UIHelper.checkPer(ErpPermission.ErpPer.成本价)) {
                            Integer cosPrice = new BigDecimal(info.costPrice).intValue();
                            holder.setText(R.id.costPrice, "成本价: " + cosPrice + "");
                        } else {
                            holder.setText(R.id.costPrice, "成本价: 无权限");
                        }
                    } catch (Exception e) {
                        holder.setText(R.id.costPrice, "成本价: " + "" + info.costPrice);
                    }
                    holder.setText(R.id.tv_count, "X " + info.commodityNum);
                    // The customer part of this line is fixed text, not a field of the item.
                    holder.setText(R.id.tv_info, info.warehouseName + " | " + info.commodityChannel + " | " + "未知客户");
                    ImageView img_boom = (ImageView) holder.getView(R.id.img_boom);
                    if (info.isBoom) {
                        img_boom.setVisibility(View.VISIBLE);
                    } else {
                        img_boom.setVisibility(View.GONE);
                    }
                    // A count of 0 or less shows the empty marker; any positive count hides it.
                    if (info.commodityNum > 0) {
                        holder.setViewsVisable(R.id.img_empty, false);
                    } else {
                        holder.setViewsVisable(R.id.img_empty, true);
                    }
                } catch (Exception e) {

                }

            }
        };
        // Load-more moves to the next page before searching, so HttpList appends the result rather
        // than replacing the list.
        UIHelper.setLoadMore(mContext, sw_rcy, "暂无直播商品", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                search();
            }
        });
        // Called at setup with page 1 and total still 0, before any data has arrived; HttpList
        // repeats the call with real values.
        UIHelper.CheckLoadMore(sw_rcy, page, total);
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        ((SimpleItemAnimator) sw_rcy.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_rcy.setAdapter(adapter);
    }

    /**
     * Each tab's callback maps its state to one server sort column: create_time, commodity_num or
     * sales_price.
     */
    private void initSelect() {
        selects = new UpDownSelect[]{select1, select2, select3};
        select1.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week w) {
                getState("create_time", w);
            }
        });
        select2.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week w) {
                getState("commodity_num", w);
            }
        });
        select3.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week w) {
                getState("sales_price", w);
            }
        });

    }

    /**
     * Only one sort column is ever sent. Both fields are cleared, and then DOWN fills descs while
     * any other state fills ascs. For example, select2 in DOWN gives descs "commodity_num" and
     * ascs "". The page is reset so the sorted result replaces the list.
     */
    private void getState(String descName, UpDownSelect.Week w) {
        search.ascs = "";
        search.descs = "";
        if (w == UpDownSelect.Week.DOWN) {
            search.descs = descName;
        } else {
            search.ascs = descName;
        }
        page = 1;
        search();
    }

    @Override
    public void initClick() {
        // Repeat taps within 1000 ms are ignored before the page opens.
        UIHelper.preventRepeatedClick(img_ill, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Unit.toUniWithAng("pages/AppBaseModule/NewBond/index");
            }
        });
        // Tapping a tab only updates tab states; the sort request comes from that tab's callback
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
        tv_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "title" extra supplies the heading text for the screen that opens.
                startActivity(new Intent(mContext, UpStorageGoodActivity.class).putExtra("title", "移入商品"));
            }
        });
        tv_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MoveStorageGoodActivity.class));
            }
        });
        rll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The searchtype extra equals the message string MessageEvent matches, which is
                // how the chosen keyword comes back here.
                startActivity(new Intent(mContext, SearchStorageRecordActivity.class).putExtra("searchtype", "markethomestorage"));
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search resets the whole ErpSearch through reset, whereas the search
                // event only calls resetEName before setting a new name.
                tv_search.setText("");
                img_close.setVisibility(View.GONE);
                page = 1;
                search.reset();
                search();
            }
        });

        // A 2000 ms guard stops double taps. The request covers storage, phone state, camera and
        // audio. If a rationale is shown, confirming clears mApp.isOptionUnit and continues the
        // request, while cancelling only closes the dialog. A grant calls model.clickBrodcast,
        // whose result comes back through toLive.
        UIHelper.preventRepeatedClick(img_open, 2000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(mContext)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                        .rationale(new Rationale<List<String>>() {
                            @Override
                            public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                                new MaterialDialog.Builder(mContext).content("为确保能正常直播,帮帮虎需要申请手机的存储权限和照相机权限").negativeText("取消").positiveText("确定").cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        mApp.isOptionUnit = false;
                                        dialog.dismiss();
                                        executor.execute();

                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        executor.cancel();
                                    }
                                }).build().show();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");

                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                model.clickBrodcast();
                            }
                        }).start();
            }
        });
    }

    /**
     * The chosen tab becomes active and every other tab is reset. For example, p = 1 activates
     * select2 and resets select1 and select3.
     */
    private void ChangeSelect(int p) {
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
     * Sends the current page and criteria to the model; the reply arrives in HttpList.
     */
    private void search() {
        model.HtttpSearch(page, search);
    }

    /**
     * Only the close icon and tv_next are handled. tv_next dismisses the dialog first and then
     * sends the id and position captured when the swipe menu was tapped.
     */
    private void beBoomDialog(String id, int position) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_boom_market, null);
        beBoomDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(contentView))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.img_close:
                                beBoomDialog.dismiss();
                                break;
                            case R.id.tv_next:
                                beBoomDialog.dismiss();
                                toBeBoom(id, position);
                                break;
                        }
                    }
                })
                .setCancelable(true)
                .create();
        beBoomDialog.show();
    }

    /**
     * On success the model reports back through beBoom with the same position.
     */
    private void toBeBoom(String id, int position) {
        model.toBeBoom(id, position);
    }


    /**
     * On page 1 the list is cleared first; otherwise records are appended, so 10 held rows plus 10
     * from page 2 give 20. total and the load-more state are updated before the adapter is
     * notified. The close icon shows whenever the search text is non-blank.
     */
    @Override
    public void HttpList(Object json) {
        if (page == 1) {
            mDataList.clear();
        }
        JSONObject jsonObject = (JSONObject) json;
        JSONArray records = (JSONArray) jsonObject.get("records");
        List<StoreGoodInfoCopy> upStoreRecordList = records.toJavaList(StoreGoodInfoCopy.class);
        mDataList.addAll(upStoreRecordList);
        total = jsonObject.getInteger("total");
        UIHelper.CheckLoadMore(sw_rcy, page, total);
        adapter.notifyDataSetChanged();
        String trim = tv_search.getText().toString().trim();
        img_close.setVisibility(trim.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks only the cached item and redraws its single row instead of reloading the list.
     */
    @Override
    public void beBoom(int position) {
        mDataList.get(position).isBoom = true;
        adapter.notifyItemChanged(position);
    }

    /**
     * Needs an "auction" object with an auctionId. A missing id becomes the string "null" through
     * concatenation, which is why that text is checked alongside emptiness. A matching anchor uid
     * opens MarketPushLiveActivity and a matching instructor uid opens MarketDirectorActivity,
     * each with the auction id, provider shop id and room id, and then this screen closes. Any
     * other uid gets a message. With no "auction" object, nothing happens.
     */
    @Override
    public void toLive(String json) {
        Map map = JsonUtil.toMap(json);
        JSONObject aduction = (JSONObject) map.get("auction");
        JSONObject room = (JSONObject) map.get("broadcastRoom");
        if (aduction != null) {
            String auctionId = aduction.get("auctionId") + "";
            if (!"null".equalsIgnoreCase(auctionId) && !TextUtils.isEmpty(auctionId)) {
                String anchorUid = aduction.get("anchorUid") + "";
                String instructorUid = aduction.get("instructorUid") + "";
                if (uid.equalsIgnoreCase(anchorUid)) {
                    startActivity(new Intent(mContext, MarketPushLiveActivity.class).putExtra("id", auctionId).putExtra("info", aduction.get("providerShopInfoId") + "").putExtra("obj", room.get("broadcastRoomId") + ""));
                    finish();
                } else if (uid.equalsIgnoreCase(instructorUid)) {
                    startActivity(new Intent(mContext, MarketDirectorActivity.class).putExtra("id", auctionId).putExtra("info", aduction.get("providerShopInfoId") + "").putExtra("obj", room.get("broadcastRoomId") + ""));
                    finish();
                } else {
                    UIHelper.showMsg("您当前不是该场直播主播");
                }
            } else {
                UIHelper.showCenterMsgShort("系统错误,请联系客服");
            }
        }

    }

    /**
     * Supplies the layout that the base activity inflates for this screen.
     */
    @Override
    public int setResLayout() {
        return R.layout.aty_market_home;
    }

    /**
     * Returning false keeps this screen out of full-screen mode in the base activity.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }
}
