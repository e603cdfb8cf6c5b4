/*
 * Builds and submits a sales order. Goods lines come from the launching intent or from the storage
 * search screen, and each line has an editable unit price and a quantity. The user fills order
 * options (customer input, settlement method, salesperson, sales channel, delivery mode, courier,
 * tracking number, date and remark), and each option writes into a str_* field or into express.
 * mdataList holds the lines and is drawn by adapter. After any change to lines, quantities or
 * prices, checkAllPrice recomputes the totals and switches between the empty add panel and the
 * goods panel. checkNeed validates the fields in a fixed order and posts the order through
 * Api.salesOrder. Goods search results (request 9001) and QR scan results (request Constan.SCAN)
 * come back through onActivityResult.
 */
package com.zenvefen.aty.erp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnSelect;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.storage.SearchStorageActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Express;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.MutilStorageOption;
import com.zenvefen.widget.RoundRelativeLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen hooks initView, initClick, allowData, setResLayout and isFullScreen are supplied here for
 * BaseCordinActivity; fl_main, mContext and statusLayoutManager come from that base class.
 */
public class TicketSaleActivity extends BaseCordinActivity {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.rll_add)
    RoundRelativeLayout rll_add;
    @BindView(R.id.sw_good)
    SwipeRecyclerView sw_good;
    @BindView(R.id.ll_good_info)
    LinearLayout ll_good_info;
    @BindView(R.id.option1)
    MutilStorageOption option1;
    @BindView(R.id.option2)
    MutilStorageOption option2;
    @BindView(R.id.option3)
    MutilStorageOption option3;
    @BindView(R.id.option4)
    MutilStorageOption option4;
    @BindView(R.id.option5)
    MutilStorageOption option5;
    @BindView(R.id.option6)
    MutilStorageOption option6;
    @BindView(R.id.option7)
    MutilStorageOption option7;
    @BindView(R.id.option8)
    MutilStorageOption option8;
    @BindView(R.id.option9)
    MutilStorageOption option9;
    @BindView(R.id.tv_option)
    ShadowTextView tv_option;
    @BindView(R.id.tv_count_child)
    TextView tv_count_child;
    @BindView(R.id.tv_price_child)
    MediumBoldTextView tv_price_child;
    @BindView(R.id.tv_price)
    MediumBoldTextView tv_price;
    /**
     * Settlement choices, each a JSONObject holding its label under "key", which is the field
     * showCommonDialog is told to display.
     */
    private List<JSONObject> jsWayList;
    /**
     * Sales channel choices, built the same way as jsWayList and shown through the same popup.
     */
    private List<JSONObject> xsWayList;
    /**
     * Filled asynchronously by getShopRoleList, which appends the list on each response with code
     * 200.
     */
    private List<NewUserInfo> roleUserList=new ArrayList<>();
    /**
     * The popup currently built by showCommonDialog; its close and item handlers dismiss through
     * this field, so it must point to the window they belong to.
     */
    private BasePopupWindows commonWin;
    /**
     * Text from option1; checkNeed requires it to be non-empty and sends it as the first
     * salesOrder argument.
     */
    private String str_kh = "";
    /**
     * Settlement label chosen in option2; it stays empty until a choice is made.
     */
    private String str_js = "";
    /**
     * Salesperson id taken from the stored user in initOption3, so it is set before the form is
     * shown.
     */
    private String str_xsy = "";
    /**
     * Sales channel label chosen in option4.
     */
    private String str_xstj = "";
    /**
     * Tracking number, set from option7 typing or from a scan result; it is only checked and sent
     * when delivery mode is "1".
     */
    private String str_dh = "";
    /**
     * Starts as today's date only; the date picker replaces it with "yyyy-MM-dd HH:mm:ss", so the
     * submitted format depends on whether the picker was used.
     */
    private String str_time = DateFormat.date2str(new Date(), "yyyy-MM-dd");
    /**
     * Order remark from option9; it may stay empty, since checkNeed does not require it.
     */
    private String str_bz = "";
    /**
     * Radio position from option5 as a string, empty until a button is picked; "1" means express
     * delivery and any other value is sent as own pickup.
     */
    private String str_ps = "";
    /**
     * Couriers in the same order as the bottom sheet items, so a sheet position indexes straight
     * into this list.
     */
    private List<Express> corList = new ArrayList<>();
    /**
     * Chosen courier, null until the sheet is used; it is required only when str_ps is "1".
     */
    private Express express;
    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
    /**
     * Goods lines shared by the adapter, checkAllPrice and checkNeed; tempNum is the chosen
     * quantity and salesPrice the edited unit price string.
     */
    private List<StoreGoodInfoCopy> mdataList = new ArrayList<>();
    private DialogPlus delGoodPlus;
    /**
     * Built on first use in showStartDatePicker and reused for later openings.
     */
    private TimePickerView startDatePicker;

    @Override
    public void initView() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("添加商品");
        tv_right.setTextColor(getResources().getColor(R.color.blue_4f92f0));
        setTitle("销售开单");
        setStatus(fl_main);
        // Runs asynchronously; the rest of setup does not wait for it.
        getShopRoleList();
        initJsWayList();
        initXsWayList();
        // Courier list must be filled before option6's sheet is opened, which reads corList by
        // position.
        initEmsList();
        initOption();
        // Adapter must exist before checkPreList, which calls notifyDataSetChanged on it.
        initAdapter();
        checkPreList();
    }

    private void checkPreList() {
        // An optional goods object passed in by the launcher becomes the first line with quantity
        // 1, and the totals and panels are updated at once.
        StoreGoodInfoCopy obj = (StoreGoodInfoCopy) getIntent().getSerializableExtra("obj");
        if (obj != null) {
            rll_add.setVisibility(View.GONE);
            ll_good_info.setVisibility(View.VISIBLE);
            obj.tempNum = 1;
            mdataList.add(obj);
            adapter.notifyDataSetChanged();
            checkAllPrice();
        }
    }

    private void initAdapter() {
        // With nested scrolling off, the goods list scrolls together with its parent instead of on
        // its own.
        sw_good.setNestedScrollingEnabled(false);
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mdataList, R.layout.item_ticket_sale) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_shop_code, item.shopCode);
                holder.setImageByUrl(R.id.img_cover, item.coverImg, R.drawable.js);
                holder.setText(R.id.tv_name, item.commodityName);
                holder.setText(R.id.tv_brand, item.brandName);
                // Shows only the integer part of the unit price: "19.9" displays as 19. salesPrice
                // must be a decimal string, since BigDecimal throws on anything else.
                holder.setText(R.id.salesPrice, new BigDecimal(item.salesPrice).intValue() + "");
                holder.setText(R.id.tv_count, item.tempNum + "");

                TextView tv_count = (TextView) holder.getView(R.id.tv_count);
                EditText et_price = (EditText) holder.getView(R.id.salesPrice);
                ImageView img_del = (ImageView) holder.getView(R.id.img_del);
                ImageView img_add = (ImageView) holder.getView(R.id.img_add);

                // Pressing done commits the typed price to the item, and an empty field becomes
                // "0". Returning true consumes the action; other actions pass through.
                et_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (et_price.getText().toString().trim().length() == 0) {
                                item.salesPrice = "0";
                            } else {
                                item.salesPrice = et_price.getText().toString().trim();
                            }
                            checkAllPrice();
                            return true;
                        }
                        return false;
                    }
                });
                // Losing focus commits the price the same way, so leaving the field without
                // pressing done still updates item.salesPrice and the totals.
                et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (et_price.getText().toString().trim().length() == 0) {
                                item.salesPrice = "0";
                            } else {
                                item.salesPrice = et_price.getText().toString().trim();
                            }
                            checkAllPrice();
                        }
                    }
                });
                // Sets the button states from the shown count, with commodityNum as the upper
                // bound: a count of 1 disables minus, and a count equal to commodityNum disables
                // plus.
                initDelAdd(img_del, img_add, item.commodityNum, new BigDecimal(tv_count.getText().toString().trim()).intValue());
                // Clicks within 200 ms are ignored. optionDelAdd keeps the count within
                // 1..commodityNum, and the row is then rebound from item.tempNum, which rewrites
                // tv_count.
                UIHelper.preventRepeatedClick(img_del, 200, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int newNum = optionDelAdd(tv_count, img_del, img_add, item.commodityNum, -1);
                        item.tempNum = newNum;
                        adapter.notifyItemChanged(position);
                        checkAllPrice();
                    }
                });
                UIHelper.preventRepeatedClick(img_add, 200, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, with count 4 and commodityNum 5, plus yields 5 and disables
                        // itself; pressing it again leaves 5 unchanged.
                        int newNum = optionDelAdd(tv_count, img_del, img_add, item.commodityNum, 1);
                        item.tempNum = newNum;
                        adapter.notifyItemChanged(position);
                        checkAllPrice();
                    }
                });
            }
        };
        // A long press asks to remove that line; returning false leaves the event unconsumed.
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View itemView, int positon) {
                showDelGoodDialog(mdataList.get(positon), positon);
                return false;
            }
        });

        ((SimpleItemAnimator) sw_good.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off just above, so notifyItemChanged after each plus or
        // minus redraws the row in place without a crossfade.
        sw_good.setAdapter(adapter);
    }

    /**
     * Confirmation that cannot be dismissed by tapping outside; only the two buttons close it.
     */
    private void showDelGoodDialog(StoreGoodInfoCopy item, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp, null);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        MediumBoldTextView hint = view.findViewById(R.id.hint);
        TextView kf = view.findViewById(R.id.kf);
        kf.setVisibility(View.INVISIBLE);
        tv_no.setText("取消");
        tv_ok.setText("确定");
        hint.setText("确定要移除" + item.commodityName + "吗?");
        delGoodPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        int id = v.getId();
                        if (id == R.id.tv_no) {
                            delGoodPlus.dismiss();
                        } else if (id == R.id.tv_ok) {
                            delGoodPlus.dismiss();
                            // Removes by the index captured at the long press. checkAllPrice then
                            // shows the add panel again if this was the last line.
                            mdataList.remove(position);
                            adapter.notifyDataSetChanged();
                            checkAllPrice();
                        }
                    }
                })
                .create();
        delGoodPlus.show();
    }

    /**
     * Enables both buttons first and then disables whichever bound is hit; with maxValue 1 and
     * newNum 1 both end up disabled.
     */
    private void initDelAdd(ImageView img_del, ImageView img_add, int maxValue, int newNum) {
        img_del.setEnabled(true);
        img_del.setImageResource(R.drawable.del_kd_1);
        img_add.setEnabled(true);
        img_add.setImageResource(R.drawable.add_kd_1);
        if (newNum <= 1) {
            img_del.setEnabled(false);
            img_del.setImageResource(R.drawable.del_kd_0);
        }
        if (newNum >= maxValue) {
            img_add.setEnabled(false);
            img_add.setImageResource(R.drawable.add_kd_0);
        }
    }

    /**
     * Example: text "3", addNum -1, maxValue 5 gives 2, and the buttons are refreshed. Text "1"
     * with -1 gives 0, which is out of range, so 1 is returned and the buttons are not touched.
     * The label text itself is not changed here.
     */
    private int optionDelAdd(TextView tv_option, ImageView img_del, ImageView img_add, int maxValue, int addNum) {
        int old = new BigDecimal(tv_option.getText().toString().trim()).intValue();
        int newNum = old + addNum;
        if (newNum >= 1 && newNum <= maxValue) {
            initDelAdd(img_del, img_add, maxValue, newNum);
            return newNum;
        } else {
            return old;
        }
    }

    /**
     * Eight settlement entries; their order fixes the positions the popup reports.
     */
    private void initJsWayList() {
        jsWayList = new ArrayList<>();
        jsWayList.add(initObj("花呗"));
        jsWayList.add(initObj("PayPal"));
        jsWayList.add(initObj("现金支付"));
        jsWayList.add(initObj("银行支付"));
        jsWayList.add(initObj("POS刷卡"));
        jsWayList.add(initObj("支付宝支付"));
        jsWayList.add(initObj("微信支付"));
        jsWayList.add(initObj("其他"));
    }

    /**
     * Six sales channel entries; the label at the picked position is stored in str_xstj.
     */
    private void initXsWayList() {
        xsWayList = new ArrayList<>();
        xsWayList.add(initObj("帮帮虎包展"));
        xsWayList.add(initObj("帮帮虎直播"));
        xsWayList.add(initObj("平台"));
        xsWayList.add(initObj("微信"));
        xsWayList.add(initObj("店铺"));
        xsWayList.add(initObj("其他"));
    }

    /**
     * Nine couriers with a display name and a code, and the last entry has an empty code. Only
     * getName is read in this screen.
     */
    private void initEmsList() {
        corList.add(new Express("顺丰快递", "SFEXPRESS", "", ""));
        corList.add(new Express("EMS", "EMS", "", ""));
        corList.add(new Express("圆通快递", "YTO", "", ""));
        corList.add(new Express("申通快递", "STO", "", ""));
        corList.add(new Express("韵达快递", "YUNDA", "", ""));
        corList.add(new Express("中通快递", "ZTO", "", ""));
        corList.add(new Express("天天快递", "TTKDEX", "", ""));
        corList.add(new Express("百世汇通", "HTKY", "", ""));
        corList.add(new Express("京东快递", "", "", ""));
    }

    /**
     * Wraps a label under "key", the same key passed to showCommonDialog for display and read back
     * on selection.
     */
    private JSONObject initObj(String key) {
        JSONObject object = new JSONObject();
        object.put("key", key);
        return object;
    }

    /**
     * Errors and cancellations are ignored, so on failure roleUserList simply stays empty.
     */
    private void getShopRoleList() {
        new Api(mContext).normalUserList(new RxListCallback<List<NewUserInfo>>() {
            @Override
            public void onNext(Object tag, int code, String msg, List<NewUserInfo> listBeanList) {
                if (code == 200) {
                    roleUserList.addAll(listBeanList);
                }
            }

            @Override
            public void onCancel(Object o, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object o, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void initOption() {
        // First form field; each result is stored in str_kh and echoed back into the option's
        // text.
        option1.typeInfoNeed("请输入", 16, 50, "", 10, new MutilStorageOption.edResult() {
            @Override
            public void result(String ed) {
                str_kh = ed;
                option1.setText(str_kh);
            }
        });
        // Opens the shared popup; the reported position is mapped back into jsWayList to get the
        // label.
        option2.typeInfo("请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialog("结算方式", jsWayList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int position) {
                        String key = jsWayList.get(position).get("key") + "";
                        option2.setText(key);
                        str_js = key;
                    }
                });
            }
        });
        // The salesperson is fixed to the logged-in user and has no picker.
        initOption3();
        option4.typeInfo("请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialog("销售途径", xsWayList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int position) {
                        String key = xsWayList.get(position).get("key") + "";
                        option4.setText(key);
                        str_xstj = key;
                    }
                });
            }
        });
        // Position 0 hides the courier and tracking rows, and any other position shows them. The
        // choice is stored as a string for checkNeed.
        option5.typeRadioBtn(new MutilStorageOption.radioResult() {
            @Override
            public void result(int position) {
                if (position == 0) {
                    option6.setVisibility(View.GONE);
                    option7.setVisibility(View.GONE);
                } else {
                    option6.setVisibility(View.VISIBLE);
                    option7.setVisibility(View.VISIBLE);
                }
                str_ps = position + "";
            }
        });
        // Hidden at start to match the unselected delivery mode; hidden rows keep their values,
        // but checkNeed ignores them unless str_ps is "1".
        option6.setVisibility(View.GONE);
        option7.setVisibility(View.GONE);
        // Two listeners: the first opens the courier bottom sheet, and the second requests the
        // camera and starts the QR scanner.
        option6.typeScan("请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(mContext)
                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String obj) {
                                // The sheet position indexes corList because the items were added
                                // in list order just below.
                                express = corList.get(position);
                                option6.setText(obj);
                                dialog.dismiss();
                            }
                        });
                for (Express s : corList) {
                    builder.addItem(s.getName());
                }
                builder.setTitle("选择快递公司");
                BottomSheet bs = builder.build();
                bs.show();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission flow: the rationale dialog continues the request on confirm
                // and cancels it on cancel. A denial shows a message, and a grant starts the
                // scanner with request Constan.SCAN, whose result arrives in onActivityResult.
                AndPermission.with(mContext)
                        .runtime()
                        .permission(Manifest.permission.CAMERA)
                        .rationale(new Rationale<List<String>>() {
                            @Override
                            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                                new MaterialDialog.Builder(mContext)
                                        .content("为确保扫码,帮帮虎需要申请手机的拍照权限")
                                        .negativeText("取消")
                                        .positiveText("确定")
                                        .cancelable(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                                executor.execute();
                                            }
                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                                executor.cancel();
                                            }
                                        })
                                        .build().show();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                XQRCode.startScan(TicketSaleActivity.this, Constan.SCAN);
                            }
                        })
                        .start();
            }
        });
        // Tracking number entry; a successful scan fills this field as well.
        option7.typeInfoEN("请填写快递单号", 16, 50, "", new MutilStorageOption.edResult() {
            @Override
            public void result(String ed) {
                str_dh = ed;
                option7.setText(str_dh);
            }
        });
        // The placeholder shows today's date, matching the initial str_time; picking a date
        // updates both.
        option8.typeInfo(DateFormat.date2str(new Date(), "yyyy-MM-dd"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });
        // Remark entry; unlike option1 and option7, the result is stored without being written
        // back with setText.
        option9.typeInfoMuLti("请输入订单备注", 48, 98, "", 50, new MutilStorageOption.edResult() {
            @Override
            public void result(String ed) {
                str_bz = ed;
            }
        });
    }

    /**
     * Expects a NewUserInfo saved under Constan.USERINFO and takes its userId and bossName.
     */
    private void initOption3() {
        NewUserInfo userInfo = (NewUserInfo) SharePreferenceUtils.getObject(mContext, Constan.USERINFO);
        str_xsy = userInfo.userId + "";
        option3.typeInfoNoArrow(userInfo.bossName);
    }

    private void checkAllPrice() {
        int size = mdataList.size();
        if (size == 0) {
            ll_good_info.setVisibility(View.GONE);
            rll_add.setVisibility(View.VISIBLE);
            tv_price.setText("0");
            return;
        } else {
            ll_good_info.setVisibility(View.VISIBLE);
            rll_add.setVisibility(View.GONE);
        }
        long price = 0;
        int count = 0;
        for (StoreGoodInfoCopy item : mdataList) {
            BigDecimal salesPrice_b = new BigDecimal(item.salesPrice);
            BigDecimal count_b = new BigDecimal(item.tempNum);
            // The line total uses the unit price cut to its integer part, as submitted, so a price
            // of 19.5 times 3 adds 57; the grand total is the sum of these products.
            long result = (long) salesPrice_b.intValue() * count_b.intValue();
            price += result;
            // The count is the sum of quantities, not the number of lines.
            count += count_b.intValue();
        }
        tv_count_child.setText(count + "");
        tv_price_child.setText(price + "");
        // checkNeed reads this text back as the order total, so it must stay in step with the line
        // prices.
        tv_price.setText(price + "");
    }

    @Override
    public void initClick() {
        // This is the activity's own add button, not the row button of the same name. Both this
        // button and tv_right open the goods search with request 9001.
        UIHelper.preventRepeatedClick(img_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, SearchStorageActivity.class).putExtra("obj", true), 9001);
            }
        });
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, SearchStorageActivity.class).putExtra("obj", true), 9001);
            }
        });
        UIHelper.preventRepeatedClick(tv_option, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button; all validation and posting happen in checkNeed.
                checkNeed();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops. The goods
     * list is checked last, after the delivery fields.
     */
    private void checkNeed() {
        if (TextUtils.isEmpty(str_kh)) {
            UIHelper.showCenterMsgShort("请输入销售客户");
            return;
        }
        if (TextUtils.isEmpty(str_js)) {
            UIHelper.showCenterMsgShort("请选择结算方式");
            return;
        }
        if (TextUtils.isEmpty(str_xsy)) {
            UIHelper.showCenterMsgShort("请选择销售员");
            return;
        }
        if (TextUtils.isEmpty(str_xstj)) {
            UIHelper.showCenterMsgShort("请选择销售途径");
            return;
        }
        if (TextUtils.isEmpty(str_ps)) {
            UIHelper.showCenterMsgShort("请选择配送方式");
            return;
        }
        // delivery mode "1" means express shipping, which needs a courier and tracking number
        if ("1".equalsIgnoreCase(str_ps)) {
            if (express == null) {
                UIHelper.showCenterMsgShort("请选择快递");
                return;
            }
            if (TextUtils.isEmpty(str_dh)) {
                UIHelper.showCenterMsgShort("请输入快递单号");
                return;
            }
        }
        if (mdataList.size() == 0) {
            UIHelper.showCenterMsgShort("请选择售单商品");
            return;
        }
        // Own pickup sends empty tracking and courier values; express sends str_dh and the
        // courier's display name.
        String ps = "";
        String dh = "";
        String gs = "";

        if ("1".equalsIgnoreCase(str_ps)) {
            ps = "EXPRESS";
            dh = str_dh;
            gs = express.getName();
        } else {
            ps = "OWN_EXTRACT";
        }


        // Each line is sent as id, quantity and integer unit price, matching the integer total
        // shown in tv_price; the list is then serialized to a JSON string.
        List<JSONObject> commodity = new ArrayList<>();
        for (StoreGoodInfoCopy item : mdataList) {
            JSONObject object = new JSONObject();
            object.put("id", item.id);
            object.put("num", item.tempNum);
            object.put("price", new BigDecimal(item.salesPrice).intValue());
            commodity.add(object);
        }
        String str_commodity = JsonUtil.toJsonString(commodity);
        // str_time carries date only or date and time, depending on whether the picker was used.
        new Api(mContext).salesOrder(str_kh, str_commodity, str_js, ps, dh, gs, tv_price.getText().toString().trim(),
                str_bz, str_xstj, str_time, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String json) {
                        // NewFormat decides success from the response: on success the screen
                        // closes and the message is shown, and on failure only the message is
                        // shown.
                        UIHelper.NewFormat(json, new Https() {
                            @Override
                            public void Success(String msg, Object obj) {
                                finish();
                                UIHelper.showCenterMsgShort(msg);
                            }

                            @Override
                            public void Fail(String msg) {
                                UIHelper.showCenterMsgShort(msg);
                            }
                        });
                    }

                    @Override
                    public void onCancel(Object o, com.tamic.novate.Throwable e) {

                    }

                    @Override
                    public void onError(Object o, com.tamic.novate.Throwable e) {
                        // Network errors show a generic retry message and keep the form so it can
                        // be submitted again.
                        UIHelper.showCenterMsgShort("提交失败,请重试");
                    }
                });
    }

    /**
     * Builds a new popup on each call and replaces commonWin. A tapped row reports its position
     * through onSelect and then dismisses the popup.
     */
    private void showCommonDialog(String name, List<JSONObject> datas, String key, boolean mult, OnSelect onSelect) {
        commonWin = new BasePopupWindows(mContext, R.layout.dialog_put_storage_option, fl_main, false) {
            @Override
            public void convert(View popupView) {
                final LinearLayout content = popupView.findViewById(R.id.content);
                SwipeRecyclerView data_rv = popupView.findViewById(R.id.sw_data);
                TextView title = popupView.findViewById(R.id.title);
                ImageView close = popupView.findViewById(R.id.close);
                UIHelper.preventRepeatedClick(close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonWin.dissmiss();
                    }
                });
                data_rv.setLayoutManager(new LinearLayoutManager(mContext));
                BaseRecyclerAdapter<JSONObject> objectBaseRecyclerAdapter = new BaseRecyclerAdapter<JSONObject>(mContext, datas, R.layout.text) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, JSONObject item, int position, boolean isScrolling) {
                        TextView tv = (TextView) holder.getView(R.id.tv);
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size is 14 dp.
                        tv.setTextSize(1, 14);
                        tv.setTextColor(mContext.getResources().getColor(R.color.tx_33));
                        int pd = AppUtils.dpToPx(mContext, 16);
                        tv.setPadding(0, pd, 0, pd);
                        // Shows the value under the given key; for the lists here that is the
                        // label stored by initObj.
                        tv.setText(item.get(key) + "");
                    }
                };
                objectBaseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View itemView, int position) {
                        onSelect.onSelect(position);
                        commonWin.dissmiss();
                    }
                });
                data_rv.addItemDecoration(UIHelper.getDiver(mContext, 1, R.color.e4e4e4));
                data_rv.setAdapter(objectBaseRecyclerAdapter);
                title.setText(name);
                FrameLayout.LayoutParams contentParentLinearParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                // The list area is fixed at half the screen height, whatever the number of
                // entries.
                contentParentLinearParams.height = TicketSaleActivity.this.getScreenHeight(mContext) / 2;
                content.setLayoutParams(contentParentLinearParams);
            }
        };
        // Dims the content behind the popup to 0.2 alpha.
        commonWin.backgroundAlpha(0.2f);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Builds the picker on first use and then shows it again on later calls.
     */
    private void showStartDatePicker() {
        if (startDatePicker == null) {
            startDatePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    // The stored value keeps time of day, while the option displays only the date.
                    str_time = DateFormat.date2str(date, "yyyy-MM-dd HH:mm:ss");
                    option8.setText(DateFormat.date2str(date, "yyyy-MM-dd"));
                }
            })
                    .setTitleText("日期选择")
                    .build();
        }
        startDatePicker.show();
    }

    @Override
    public void allowData() {
        // Shows the content state right away; this screen loads nothing before display.
        statusLayoutManager.showContent();
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_ticket_sale;
    }

    /**
     * A good whose id is already in the list is ignored, with no quantity bump and no message. A
     * new good starts at quantity 1, and the panels and totals are refreshed.
     */
    private void checkList(StoreGoodInfoCopy item) {
        for (StoreGoodInfoCopy x : mdataList) {
            if (x.id == item.id) {
                return;
            }
        }
        rll_add.setVisibility(View.GONE);
        ll_good_info.setVisibility(View.VISIBLE);
        item.tempNum = 1;
        mdataList.add(item);
        adapter.notifyDataSetChanged();
        checkAllPrice();
    }

    /**
     * Handles the scanner result and the goods search result; other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constan.SCAN:
                if (data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // result_type 1 carries the decoded text in result_data, and 2 marks a
                            // failed decode.
                            if (bundle.getInt("result_type") == 1) {
                                String decodeData = bundle.getString("result_data");
                                if (decodeData != null && !TextUtils.isEmpty(decodeData)) {
                                    // The decoded text is always shown first. Text starting with
                                    // "http" is then refused as a tracking number, and anything
                                    // else fills option7 and str_dh.
                                    UIHelper.showMsg(decodeData);
                                    if (decodeData.startsWith("http")) {
                                        UIHelper.showMsg("非法单号");
                                    } else {
                                        option7.setEdText(decodeData);
                                        str_dh = decodeData;
                                    }
                                }
                            } else if (bundle.getInt("result_type") == 2) {
                                UIHelper.showMsg("解析失败");
                            }
                        }
                    } catch (Exception e) {
                        UIHelper.showMsg("解析失败");
                    }
                }
                break;
            case 9001:
                // Only resultCode 8001 from the search screen carries an "obj" extra; checkList
                // then adds it unless its id is already listed.
                if (resultCode == 8001) {
                    StoreGoodInfoCopy obj = (StoreGoodInfoCopy) data.getSerializableExtra("obj");
                    if (obj != null) {
                        checkList(obj);
                    }

                }
                break;
        }
    }
}
