/*
 * Shows the goods held in one warehouse as a paged list that can switch between two row layouts,
 * sort by one of three columns and filter by a name picked on a search screen, and it lets the
 * user start a live broadcast. The warehouse id comes from the id intent extra. Every query change
 * mutates the shared search object and the page number, then calls search, and HttpList receives
 * each page of records to replace or extend mDataList. allowData fetches the warehouse title and
 * tip that initView shows. Starting a broadcast first asks for runtime permissions, and toLive
 * then routes the user by role.
 */
package com.zenvefen.aty.storage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.TabStatusChangeCallBack;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.adapter.DoubleViewRecylerAdapter;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.aty.live.PushLiveActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.ErpMaster;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.present.LiveStoreImpl;
import com.zenvefen.present.LiveStoreModel;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.NestLoadMoreView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.UpDownSelect;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultilLiveHomeStorageActivity extends BaseCordinActivity implements LiveStoreImpl {
    /**
     * One-based page number; every filter, sort or mode change resets it to 1, and the load-more
     * listener increments it.
     */
    private int page = 1;
    @BindView(R.id.tv_option1)
    ShadowTextView tv_option1;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    private DoubleViewRecylerAdapter<JSONObject> adapter;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    /**
     * A single query object shared by the sort, search and paging paths, so a new sort keeps the
     * current name filter and warehouse.
     */
    private ErpSearch search = new ErpSearch();
    /**
     * Backing list handed to the adapter; HttpList clears it only on page 1 and appends otherwise.
     */
    private List<JSONObject> mDataList = new ArrayList<>();
    @BindView(R.id.select1)
    UpDownSelect select1;
    /**
     * Kept in the order select1, select2, select3 so ChangeSelect can address the tabs by index 0
     * to 2.
     */
    private UpDownSelect[] selects;
    @BindView(R.id.select2)
    UpDownSelect select2;
    @BindView(R.id.select3)
    UpDownSelect select3;
    private NestLoadMoreView loadmore;
    /**
     * Record count from the last response, used with page to decide whether more pages remain.
     */
    private int total;
    @BindView(R.id.scroll)
    StickyNestedScrollView scrollView;
    @BindView(R.id.img_close)
    ImageView img_close;
    /**
     * Current user's uid from preferences; toLive compares it with the room's anchor and director.
     */
    private String uid = SharePreferenceUtils.getString(mContext, "uid");
    @BindView(R.id.rll_search)
    RoundLinealayout rll_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    private LiveStoreModel model = new LiveStoreModel(this);
    /**
     * Stored ERP account whose role and violation state drive initBound.
     */
    private ErpMaster master = (ErpMaster) SharePreferenceUtils.getObject(mContext, Constan.ERPMASTER);
    @BindView(R.id.img_open)
    ImageView img_open;
    @BindView(R.id.img_ill)
    ImageView img_ill;
    @BindView(R.id.tv_ill)
    TextView tv_ill;
    @BindView(R.id.ll_ill)
    LinearLayout ll_ill;
    private String warehouseId;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.rll_hint)
    RoundLinealayout rll_hint;

    /**
     * Filled by the success callback in allowData and shown in initView; both stay empty strings
     * when the request fails.
     */
    private String title = "", hint = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a name chosen on the search screen, whose key matches the searchtype extra sent in
     * initClick. It forces list mode, clears the previous name filter with resetEName, reapplies
     * the warehouse and reloads from page 1 with the tag as CommodityName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        switch (msg.getMsg()) {
            case "MULTILLIVEHOMESTORAGE":
                String tag = (String) msg.getObj();
                page = 1;
                search.resetEName();
                search.WarehouseId = warehouseId;
                search.CommodityName = tag;
                if (rb1.isChecked()) {
                    search();
                } else {
                    rb1.setChecked(true);
                }
                tv_search.setText(tag);
                img_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        // Warehouse id from the launching intent, also passed on to the search screen and to
        // MultiLiveUpActivity.
        warehouseId = getIntent().getStringExtra("id");
        search.WarehouseId = warehouseId;
        new Api(mContext).getFixedAuction(warehouseId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        Map map = JsonUtil.toMap(data + "");
                        // The concatenation turns a missing tip into the text null, which is why
                        // initView also tests for that string.
                        hint = map.get("tip") + "";
                        // A missing warehouse object, or one that is not a JSONObject, throws
                        // here, and the title falls back to empty.
                        try {
                            JSONObject obj = (JSONObject) map.get("warehouse");
                            title = obj.get("warehouseName") + "";
                        } catch (Exception e) {
                            title = "";
                        }
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String error) {
                        statusLayoutManager.showContent();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showContent();
                UIHelper.showErrorMsg();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle(title);
        // An absent tip arrives as the literal null from allowData, so the banner is hidden for
        // that as well as for an empty tip.
        if (TextUtils.isEmpty(hint) || "null".equalsIgnoreCase(hint)) {
            rll_hint.setVisibility(View.GONE);
        } else {
            rll_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(hint);
        }
        // Highlights the creation-time tab as the starting sort column.
        select1.tabStatus();
        initSelect();
        initRb();
        initAdapter();
        initBound();
    }

    private void initBound() {
        // A positive sellerIllegalState shows the violation notice and hides the start-live
        // button. The icon that opens the handling page appears only for the MASTER role, compared
        // without case.
        String role = master.erpRole;
        if (master.sellerIllegalState > 0) {
            ll_ill.setVisibility(View.VISIBLE);
            img_open.setVisibility(View.GONE);
        } else {
            ll_ill.setVisibility(View.GONE);
            img_open.setVisibility(View.VISIBLE);
        }

        if ("MASTER".equalsIgnoreCase(role)) {
            img_ill.setVisibility(View.VISIBLE);
        } else {
            img_ill.setVisibility(View.GONE);
        }
        tv_ill.setText("店铺已违规,将无法正常开启直播,请及时处理");
    }

    private void initSelect() {
        selects = new UpDownSelect[]{select1, select2, select3};
        // Each tab maps to one server sort column, and its callback reports the new direction.
        select1.setCallBack(new TabStatusChangeCallBack() {
            @Override
            public void Change(UpDownSelect.Week week) {
                getState("create_time", week);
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

    private void getState(String tag, UpDownSelect.Week type) {
        // Both fields are cleared first so only one column is sorted at a time. For example,
        // select2 turning DOWN gives descs commodity_num and ascs empty, and any other direction
        // gives the reverse.
        search.ascs = "";
        search.descs = "";
        if (type == UpDownSelect.Week.DOWN) {
            search.descs = tag;
        } else {
            search.ascs = tag;
        }
        page = 1;
        search();
    }

    private void search() {
        UIHelper.showLoading(mContext);
        // rb1.isChecked() tells the model which of the two modes to load.
        model.getStoreList(page, search, rb1.isChecked());
    }

    private void initAdapter() {
        // Two row layouts, plain rows and cards; the adapter uses one of them for the whole list
        // at a time.
        List<Integer> list = new ArrayList<>();
        list.add(R.layout.item_storage);
        list.add(R.layout.item_storage_card);
        // The list sits inside the sticky scroll view and does not scroll by itself, so paging is
        // detected on the outer view instead.
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DoubleViewRecylerAdapter<JSONObject>(mContext, mDataList, list) {
            @Override
            public void convert(BaseRecyclerHolder baseRecyclerHolder, JSONObject item, int i) {
                if (rb1.isChecked()) {
                    initType1(baseRecyclerHolder, item);
                } else {
                    initType2(baseRecyclerHolder, item);
                }
            }

            // Makes the same choice as convert, 0 while rb1 is checked and 1 otherwise, so the
            // layout and the binder always agree.
            @Override
            public int setItemType(int i) {
                if (rb1.isChecked()) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public int setSpanSize(int i) {
                return 0;
            }
        };
        loadmore = UIHelper.setNestLoadMore(mContext, sw_rcy, "暂无数据", scrollView, new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the outer view is scrolled exactly to its end. For example, a
                // 3000 px child in an 1800 px viewport triggers at scrollY 1200. Loading continues
                // only while loadmore reports more.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (loadmore.isMore()) {
                        loadmore.onLoading();
                        page++;
                        search();
                    }
                }
            }
        });

        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        sw_rcy.setAdapter(adapter);
    }

    private void initType2(BaseRecyclerHolder baseRecyclerHolder, JSONObject item) {
        try {
            RoundedImageView img = (RoundedImageView) baseRecyclerHolder.getView(R.id.img_cover);
            MediumBoldTextView name = (MediumBoldTextView) baseRecyclerHolder.getView(R.id.tv_name);
            GoodInfoView goodInfoView = (GoodInfoView) baseRecyclerHolder.getView(R.id.goodInfo);
            MediumBoldTextView tv_price = (MediumBoldTextView) baseRecyclerHolder.getView(R.id.tv_price);
            TextView tv_boss_name = (TextView) baseRecyclerHolder.getView(R.id.tv_boss_name);
            GlideUtils.into(mContext, item.get("coverImg") + "", img);
            name.setText(item.get("prdName") + "");
            tv_price.setText(item.get("belongPrice") + "");
            // Missing buyer fields show as null because of the string concatenation.
            tv_boss_name.setText("买家: " + item.get("belongShopInfoId") + "-" + item.get("belongShopInfoName"));
            goodInfoView.setInfo(item.get("quality") + "");
        } catch (Exception e) {

        }
    }

    private void initType1(BaseRecyclerHolder baseRecyclerHolder, JSONObject item) {
        try {
            // Round-trips the row through JSON to read it as a typed StoreGoodInfoCopy.
            StoreGoodInfoCopy data = JsonUtil.toObject(JsonUtil.toJsonString(item), StoreGoodInfoCopy.class);
            baseRecyclerHolder.setText(R.id.tv_shop_code, data.shopCode);
            baseRecyclerHolder.setText(R.id.tv_time, data.createTime);
            baseRecyclerHolder.setImageByUrl(R.id.img_cover, data.coverImg, R.drawable.js);
            baseRecyclerHolder.setText(R.id.tv_name, data.commodityName);
            baseRecyclerHolder.setText(R.id.tv_brand, data.brandName);
            // intValue drops the fraction, so 1299.99 shows as ¥1299.
            try {
                baseRecyclerHolder.setText(R.id.salesPrice, "¥" + new BigDecimal(data.salesPrice).intValue());
            } catch (Exception e) {
                baseRecyclerHolder.setText(R.id.salesPrice, "");
            }
            try {
                // The cost appears only with the cost permission. If the value cannot be parsed as
                // a number, the catch prints it raw instead.
                if (UIHelper.checkPer(ErpPermission.ErpPer.成本价)) {
                    baseRecyclerHolder.setText(R.id.costPrice, "成本价: " + new BigDecimal(data.costPrice).intValue());
                } else {
                    baseRecyclerHolder.setText(R.id.costPrice, "成本价: " + "无权限");
                }
            } catch (Exception e) {
                baseRecyclerHolder.setText(R.id.costPrice, "成本价: " + data.costPrice);
            }
            baseRecyclerHolder.setText(R.id.tv_count, "X " + data.commodityNum);
            baseRecyclerHolder.setText(R.id.tv_info, data.warehouseName + " | " + data.commodityChannel + " | 未知客户");
            // The empty marker shows when the stock count is zero or below.
            if (data.commodityNum > 0) {
                baseRecyclerHolder.setViewsVisable(R.id.img_empty, false);
            } else {
                baseRecyclerHolder.setViewsVisable(R.id.img_empty, true);
            }
            baseRecyclerHolder.setViewClickLisenter(R.id.ll_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this row with the hidebotttom flag set.
                    startActivity(new Intent(mContext, StorageGoodInfoActivity.class).putExtra("id", data.id + "").putExtra("hidebotttom", true));
                }
            });
        } catch (Exception e) {

        }
    }

    private void initRb() {
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Highlights the active button. Only rb1 has a listener, so choosing rb2 arrives
                // here as rb1 losing its check, and the adapter is refreshed so rows rebind with
                // the card layout. In both cases the list reloads from page 1.
                if (b) {
                    rb1.setTextColor(Color.parseColor("#ffffff"));
                    rb2.setTextColor(Color.parseColor("#333333"));
                } else {
                    rb2.setTextColor(Color.parseColor("#ffffff"));
                    rb1.setTextColor(Color.parseColor("#333333"));
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                search();
            }
        });
        // Setting the check fires the listener, and with it the first load, only if rb1 was not
        // already checked.
        rb1.setChecked(true);
    }

    @Override
    public void initClick() {
        // Ignores repeated taps within 1000 ms.
        UIHelper.preventRepeatedClick(img_ill, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Unit.toUniWithAng("pages/AppBaseModule/NewBond/index");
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
                // The searchtype value is the event key that MessageEvent listens for.
                startActivity(new Intent(mContext, SearchStorageRecordActivity.class).putExtra("id", warehouseId + "").putExtra("searchtype", "MULTILLIVEHOMESTORAGE"));
            }
        });

        UIHelper.preventRepeatedClick(img_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for storage, phone state, camera and microphone access before a broadcast;
                // model.clickBrodcast runs only in onGranted.
                AndPermission.with(mContext).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO").rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        new MaterialDialog.Builder(mContext)
                                .content("为确保能正常直播,示例应用需要申请手机的存储权限和照相机权限")
                                .negativeText("取消")
                                .positiveText("确定")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Running the executor continues the permission request;
                                        // the negative button only closes the dialog.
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
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                    }
                }).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        model.clickBrodcast();
                    }
                }).start();
            }
        });

        UIHelper.preventRepeatedClick(tv_option1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MultiLiveUpActivity.class).putExtra("id", warehouseId));
            }
        });
    }

    private void ChangeSelect(int type) {
        // Highlights the tapped tab and resets the other two, so only one sort tab is marked at a
        // time.
        for (int i = 0; i < selects.length; i++) {
            UpDownSelect select = selects[i];
            if (i == type) {
                select.tabStatus();
            } else {
                select.resetStatus();
            }
        }
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_multi_live_storage;
    }

    @Override
    public void HttpList(Object data) {
        // Page 1 means a fresh query, so old rows are dropped; later pages append, for example
        // page 2's records follow page 1's.
        if (page == 1) {
            mDataList.clear();
        }
        JSONObject obj = (JSONObject) data;
        JSONArray array = (JSONArray) obj.get("records");
        List<JSONObject> list = array.toJavaList(JSONObject.class);
        mDataList.addAll(list);
        // canLoadMore uses total together with page to decide whether the scroll listener may
        // request again.
        total = obj.getInteger("total");
        UIHelper.canLoadMore(loadmore, page, total);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toLive(String data) {
        Map map = JsonUtil.toMap(data);
        // Nothing happens when the response has no auction object.
        JSONObject object = (JSONObject) map.get("auction");
        JSONObject broadObject = (JSONObject) map.get("broadcastRoom");
        if (object != null) {
            String auctionId = object.get("auctionId") + "";
            // The concatenation turns a missing id into null, so both the empty and the null forms
            // count as absent.
            if ("null".equalsIgnoreCase(auctionId) || TextUtils.isEmpty(auctionId)) {
                UIHelper.showCenterMsgShort("系统错误,请联系客服");
                return;
            }

            // The user is matched to the room by uid, without case. The anchor goes to the push
            // screen and the director to the director screen, both carrying the auction and
            // broadcast room ids, and this screen then closes. Anyone else only sees a message.
            String anchorUid = object.get("anchorUid") + "";
            String instructorUid = object.get("instructorUid") + "";
            //主播
            if (uid.equalsIgnoreCase(anchorUid)) {
                startActivity(new Intent(mContext, PushLiveActivity.class)
                        .putExtra("id", auctionId).putExtra("obj", broadObject.get("broadcastRoomId") + ""));
                finish();
                //导播
            } else if (uid.equalsIgnoreCase(instructorUid)) {
                startActivity(new Intent(mContext, DirectorLiveActivity.class)
                        .putExtra("id", auctionId).putExtra("obj", broadObject.get("broadcastRoomId") + ""));
                finish();
            } else {
                UIHelper.showMsg("您当前不是该场直播主播");
            }
        }
    }
}
