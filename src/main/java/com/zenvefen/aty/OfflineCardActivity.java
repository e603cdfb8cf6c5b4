/*
 * Activity where the user picks goods from server-supplied groups, sees their combined subtotal
 * and deduction figures, and then pays by bank transfer through a bottom-sheet dialog. allowData
 * fills dataList, which the nested CartdAdapter shows as groups with child goods; each tap on a
 * good's checkbox changes adapter.indexList and triggers two requests that refresh tv_hj and
 * tv_fb. The checkout button checks oldOrder and can_pay, rebuilds the price sums in getIndexIds
 * and opens showPayDialog. The dialog reads state loaded earlier: number (payee details from
 * onResume), addressList and addressId (address callbacks and the "selectAdd" event), and
 * imgs/imgsList (transfer images). The dialog finally calls payOffline, and on success the
 * activity finishes.
 */
package com.zenvefen.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.DelectCallback;
import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.SelectCallBack;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PhotoUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.ExpandableAdapter;
import com.zenvefen.adapter.FullyGridLayoutManager;
import com.zenvefen.adapter.GridImageAdapter;
import com.zenvefen.aty.order.PayOrderActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.GlideSimpleLoader;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.UpLoadInfo;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.TextTypeUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Uses mContext, mActivity, mApp, statusLayoutManager and fl_main without declaring them, so they
 * come from BaseCordinActivity; the layout comes from setResLayout.
 */
public class OfflineCardActivity extends BaseCordinActivity {

    /**
     * Checkout button; its click handler is set up in initClick with a repeated-click guard.
     */
    @BindView(R.id.tv_option)
    TextView tv_option;

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    /**
     * Shows the subtotal for the current selection, first set to 0 in initView and then filled by
     * moneyCallBack.
     */
    @BindView(R.id.tv_hj)
    TextView tv_hj;
    /**
     * Shows the activity count and deduction from offCallBack, or the zero text when nothing is
     * selected.
     */
    @BindView(R.id.tv_fb)
    TextView tv_fb;
    @BindView(R.id.tv_check_fail)
    TextView tv_check_fail;

    /**
     * These address and price views belong to the pay dialog, so they stay null until
     * showPayDialog inflates it; callbacks that can arrive earlier check ll_address or tv_empty
     * for null first.
     */
    private LinearLayout ll_address;
    private TextView tv_empty;
    private TextView tv_name, tv_address, tv_pri;
    private RoundLinealayout rll_address;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * Groups loaded by allowData, each holding a "belongAuctionGoodsInfo" value that is parsed
     * into the list of goods; CartdAdapter keeps this same list reference as mGroupList.
     */
    private List<JSONObject> dataList = new ArrayList<>();
    private CartdAdapter adapter;

    private BottomSheetDialog payDialog;

    private boolean checkALL;

    /**
     * Total number of goods across all groups, counted in initView from the groups present at that
     * time.
     */
    private int GoodCount;
    /**
     * Running sums rebuilt by getIndexIds for the selected goods; total is the goods-price sum
     * without service price and is what culTotal subtracts the coupon from.
     */
    private double goodpPice;
    private Double total;
    private double servicePrice;
    /**
     * Count returned by new_getMyOrder; any value above zero makes checkout show the
     * pending-payment dialog instead of paying.
     */
    private int oldOrder;
    private String disCountTicketInfo;
    /**
     * Last address list from new_queryAll; showPayDialog reads its size, and shows the
     * empty-address hint while it is null.
     */
    private JSONArray addressList;
    /**
     * Delivery address id sent to payOffline; it comes from the first entry here or from the index
     * in a "selectAdd" event, and a failed query sets it to "".
     */
    private String addressId;

    /**
     * Default-address callback used by initView: on success it keeps the list, takes the first
     * entry's deliveryAddressId and fills the dialog views if they exist.
     */
    private RxStringCallback addrressCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Fail(String errMessage) {
                    addressId = "";
                }

                @Override
                public void Success(String message, Object response) {
                    addressList = (JSONArray) response;
                    if (addressList.size() == 0) {
                        if (ll_address != null) {
                            ll_address.setVisibility(View.GONE);
                        }
                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        JSONObject object = (JSONObject) addressList.get(0);
                        addressId = "" + object.get("deliveryAddressId");
                        // tv_empty is not null-checked here because showPayDialog assigns it
                        // together with ll_address, so a non-null ll_address means tv_empty is set
                        // too.
                        if (ll_address != null) {
                            ll_address.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                            JSONObject aj = (JSONObject) addressList.get(0);
                            tv_name.setText(aj.get("addressee") + "  " + aj.get("addresseePhone"));
                            // Province, city, district and detail parts are joined with no
                            // separator and null parts are skipped, e.g. "A", "B", null and "12
                            // Road" give "AB12 Road".
                            String detal = "";
                            Object sheng = aj.get("sheng");
                            Object shi = aj.get("shi");
                            Object qu = aj.get("qu");
                            Object xxdz = aj.get("addressDetails");
                            if (sheng != null) {
                                detal = detal + sheng.toString();
                            }
                            if (shi != null) {
                                detal = detal + shi.toString();
                            }
                            if (qu != null) {
                                detal = detal + qu.toString();
                            }
                            if (xxdz != null) {
                                detal = detal + xxdz.toString();
                            }
                            tv_address.setText(detal);
                        }
                    }
                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };
    /**
     * Callback for new_getOffInfo: it shows the number of activities and the deduction in tv_fb
     * and stores CAN_PAY for the checkout check; a missing key shows up as the text "null" because
     * of the "" + concatenation.
     */
    private RxStringCallback offCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Fail(String errMessage) {
                    UIHelper.showMsg(errMessage);
                }

                @Override
                public void Success(String message, Object response) {
                    JSONObject object = (JSONObject) response;
                    String fentbei = "" + object.get("FENBEI_DISCOUNT");
                    String number = "" + object.get("SUM_OVER_PRICE");
                    String day = "" + object.get("DAY");
                    // can_pay is kept as text and compared case-insensitively with "FALSE" when
                    // checkout is pressed.
                    can_pay = "" + object.get("CAN_PAY");
                    String fRes = "共" + day + "场活动,需扣除";
                    String tRes = fentbei + "分贝";
                    initText2(tv_fb, fRes, tRes);
                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };
    /**
     * Callback for getMoney: it parses "oFFLineSubtotal" into a BigDecimal and shows its plain
     * text as the subtotal; a non-numeric value throws NumberFormatException inside the success
     * handler.
     */
    private RxStringCallback moneyCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Fail(String errMessage) {
                    UIHelper.showMsg(errMessage);
                }

                @Override
                public void Success(String message, Object response) {
                    JSONObject object = (JSONObject) response;
                    BigDecimal bigDecimal = new BigDecimal("" + object.get("oFFLineSubtotal"));
                    initText(tv_hj, "合计:  ", "" + bigDecimal);
                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };

    /**
     * Builds a two-part label: the whole text is bold, the prefix uses tx_1a at 15dp and the value
     * uses tx_yellow at 17dp (the true flag makes the sizes dip). For "合计:  " (5 chars) plus
     * "12.50", the prefix spans cover 0–5 and the value spans cover 5–10.
     */
    private void initText(TextView textView, String str1, String str2) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str1 + str2);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, str1.length() + str2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_1a)),
                0, str1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)),
                str1.length(), str1.length() + str2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(15, true),
                0, str1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(17, true),
                str1.length(), str1.length() + str2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(stringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Smaller variant used for the deduction line: the whole text is 13dp, the prefix grey (tx_99)
     * and the value yellow, with no bold span.
     */
    private void initText2(TextView textView, String str1, String str2) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str1 + str2);
        stringBuilder.setSpan(new AbsoluteSizeSpan(13, true),
                0, str1.length() + str2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_99)),
                0, str1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)),
                str1.length(), str1.length() + str2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(stringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Registering here and unregistering in onDestroy must stay paired; otherwise the bus would
     * keep delivering events to a destroyed activity.
     */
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
     * Handled on the main thread so it can touch views. For "selectAdd", msg.getObj() carries the
     * chosen address's index as a string; the full list is fetched again and that entry becomes
     * the current address and display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        String msgStr = msg.getMsg();
        switch (msgStr) {
            case "selectAdd":
                String obj = (String) msg.getObj();
                Api api = new Api(mContext);
                api.new_queryAll(new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Fail(String errMessage) {
                                addressId = "";
                            }

                            @Override
                            public void Success(String message, Object response) {
                                addressList = (JSONArray) response;
                                // A null index stores the new list but leaves addressId and the
                                // views unchanged; a non-numeric index makes parseInt throw, and
                                // an index past the list makes get throw.
                                if (obj != null) {
                                    int ind = Integer.parseInt(obj);
                                    if (addressList.size() == 0) {
                                        if (ll_address != null) {
                                            ll_address.setVisibility(View.GONE);
                                        }
                                        if (tv_empty != null) {
                                            tv_empty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        JSONObject object = (JSONObject) addressList.get(ind);
                                        addressId = "" + object.get("deliveryAddressId");
                                        if (ll_address != null) {
                                            ll_address.setVisibility(View.VISIBLE);
                                            tv_empty.setVisibility(View.GONE);
                                            JSONObject aj = (JSONObject) addressList.get(ind);
                                            tv_name.setText(aj.get("addressee") + "  " + aj.get("addresseePhone"));
                                            String detal = "";
                                            Object sheng = aj.get("sheng");
                                            Object shi = aj.get("shi");
                                            Object qu = aj.get("qu");
                                            Object xxdz = aj.get("addressDetails");
                                            if (sheng != null) {
                                                detal = detal + sheng.toString();
                                            }
                                            if (shi != null) {
                                                detal = detal + shi.toString();
                                            }
                                            if (qu != null) {
                                                detal = detal + qu.toString();
                                            }
                                            if (xxdz != null) {
                                                detal = detal + xxdz.toString();
                                            }
                                            tv_address.setText(detal);
                                        }
                                    }
                                }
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
                break;
            default:
                break;
        }
    }

    /**
     * Runs every time the activity returns to the front, so the address list, payee details and
     * pending-order count are fresh again before checkout. On success it only handles the
     * empty-list case and does not change addressId.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Api api = new Api(mContext);
        api.new_queryAll(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String errMessage) {
                        // A failed address query clears addressId and, if the dialog exists, shows
                        // the empty-address hint in place of the address block.
                        addressId = "";
                        if (ll_address != null) {
                            ll_address.setVisibility(View.GONE);
                        }
                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void Success(String message, Object response) {
                        addressList = (JSONArray) response;
                        if (addressList.size() == 0) {
                            if (ll_address != null) {
                                ll_address.setVisibility(View.GONE);
                            }
                            if (tv_empty != null) {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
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
        // Loads the payee data; showPayDialog reads number.get("setInfo1"), so number stays null
        // until this success arrives.
        new Api(mContext).new_getYHNO(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String errMessage) {
                        UIHelper.showMsg(errMessage);
                    }

                    @Override
                    public void Success(String message, Object response) {
                        number = (JSONObject) response;
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
        new Api(mContext).new_getMyOrder(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String message, Object response) {
                        // The response is cast straight to int, so the server value must come back
                        // as an Integer or this cast throws.
                        oldOrder = (int) response;
                    }

                    @Override
                    public void Fail(String errMessage) {

                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public String et() {
        return "分贝抵扣";
    }

    private String[] perArr;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Layout inflated for this activity, which holds the goods list, the totals and the checkout
     * button.
     */
    @Override
    public int setResLayout() {
        return R.layout.aty_offline_card;
    }

    /**
     * Loads the groups of goods: a non-empty array is appended to dataList and the content state
     * is shown, while an empty array or a failure shows the empty state. Entries are added, not
     * replaced, so every call adds to what dataList already holds.
     */
    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        Api api = new Api(mContext);
        api.new_showUserTransferList(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String errMessage) {
                        statusLayoutManager.showEmptyData();
                    }

                    @Override
                    public void Success(String message, Object response) {
                        JSONArray array = (JSONArray) response;
                        if (array.size() > 0) {
                            List<JSONObject> list = array.toJavaList(JSONObject.class);
                            dataList.addAll(list);
                            statusLayoutManager.showContent();
                        } else {
                            statusLayoutManager.showEmptyData();
                        }
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    /**
     * Wires the screen: hides tv_check_fail, sets the status layout and title, loads the default
     * address, shows zero totals, creates the image viewer and attaches CartdAdapter to the shared
     * dataList.
     */
    @Override
    public void initView() {
        tv_check_fail.setVisibility(View.GONE);
        setStatus(fl_main);
        setTitle("分贝抵扣");
        Api api = new Api(mContext);
        api.new_queryAll(addrressCallBack);
        initText(tv_hj, "合计:  ", "" + new BigDecimal(0).intValue());
        initText2(tv_fb, "共0场活动,需扣除", "0分贝");
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // CartdAdapter calls selectAllTrue after every checkbox toggle, whatever the selection; an
        // empty selection resets both labels without a request, and otherwise the comma-joined ids
        // go to both requests.
        adapter = new CartdAdapter(mContext, dataList, new SelectCallBack() {
            @Override
            public void selectAllTrue() {
                if (adapter.indexList.size() == 0) {
                    initText(tv_hj, "合计:  ", "" + new BigDecimal(0).intValue());
                    initText2(tv_fb, "共0场活动,需扣除", "0分贝");
                } else {
                    // getIndexIds runs once per request; each run resets and rebuilds the sums
                    // from the same selection, so the second call leaves the same values.
                    new Api(mContext).new_getOffInfo(getIndexIds(adapter.indexList), offCallBack);
                    new Api(mContext).getMoney(getIndexIds(adapter.indexList), moneyCallBack);
                }
            }

            @Override
            public void selectAllFalse() {

            }
        });
        sw_rcy.setAdapter(adapter);
        // Expands every group so its goods show as child rows, and adds up the goods counts; only
        // groups already in dataList when initView runs are counted.
        GoodCount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            adapter.expandParent(i);
            List<JSONObject> list = JsonUtil.toList(dataList.get(i).get("belongAuctionGoodsInfo") + "", JSONObject.class);
            GoodCount = GoodCount + list.size();
        }
    }

    /**
     * Turns selection keys into an id string and fills the price sums. A key "1_2" means group 1
     * and good 2 in that group; the good's auctionGoodsId is appended with a comma, and its
     * servicePrice and belongPrice are added with BigDecimal. For goods priced 10.5 and 3 with ids
     * 11 and 12, the result is "11,12", goodpPice is 13.5 and total is 13.5.
     */
    private String getIndexIds(List<String> list) {
        servicePrice = 0;
        goodpPice = 0;
        total = 0.00;
        String goodids = "";
        for (int i = 0; i < list.size(); i++) {
            String[] ary = list.get(i).split("_");
            String ind = ary[0];
            String goodind = ary[1];
            JSONObject object = dataList.get(Integer.valueOf(ind));
            List<JSONObject> orAllList = JsonUtil.toList(object.get("belongAuctionGoodsInfo") + "", JSONObject.class);
            JSONObject object2 = orAllList.get(Integer.valueOf(goodind));
            goodids = goodids + object2.get("auctionGoodsId") + ",";
            servicePrice = new BigDecimal("" + object2.get("servicePrice")).add(new BigDecimal(servicePrice)).doubleValue();
            goodpPice = new BigDecimal("" + object2.get("belongPrice")).add(new BigDecimal(goodpPice)).doubleValue();
            total = new BigDecimal(goodpPice).doubleValue();
        }
        // Drops the trailing comma; an empty list would make this substring call throw, so both
        // callers pass a non-empty selection.
        goodids = goodids.substring(0, goodids.length() - 1);
        return goodids;
    }

    /**
     * Tapping the title scrolls the goods list to the top; the checkout button checks three things
     * in order: no pending order, a non-empty selection and enough balance.
     */
    @Override
    public void initClick() {
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sw_rcy.smoothScrollToPosition(0);
            }
        });
        UIHelper.preventRepeatedClick(tv_option, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending order takes priority: the user gets a dialog whose positive button
                // opens PayOrderActivity, and the current selection is not paid.
                if (oldOrder > 0) {
                    MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                            .title("系统提示")
                            .content("您有未支付的商品,请立即前往支付! \n 不进行支付将无法结算其他商品")
                            .negativeText("好的")
                            .positiveText("支付")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                                    Intent intent = new Intent(mContext, PayOrderActivity.class);
                                    startActivity(intent);
                                }
                            }).build();
                    dialog.show();
                } else {
                    List<String> list = adapter.indexList;
                    if (list.size() > 0) {
                        // can_pay comes from the latest offCallBack response; while it is still
                        // the empty initial value, checkout goes on to the dialog.
                        if (can_pay.equalsIgnoreCase("FALSE")) {
                            MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                                    .title("系统提示")
                                    .content("你的分贝余额不足,请充值!")
                                    .negativeText("好的")
                                    .build();
                            dialog.show();
                        } else {
                            // Rebuilding the sums just before opening the dialog lets culTotal
                            // work from the current selection.
                            String checkIds = getIndexIds(list);
                            showPayDialog(checkIds);
                        }
                    } else {
                        UIHelper.showMsg("请先选择要结算的商品");
                    }
                }
            }
        });
    }

    private String can_pay = "";
    /**
     * Ids of the last dismissed pay dialog; showPayDialog compares against them to decide whether
     * uploaded images can be kept.
     */
    private String oldIds = "";
    private ImageWatcherHelper iwHelper;
    /**
     * Coupon amount as text from getCouponDiscount, parsed as a BigDecimal in culTotal; it goes
     * back to "0" on failure and on dismiss.
     */
    private String disCountMoney = "0";
    private JSONObject number;

    /**
     * Shows one image in the full-screen viewer: the list is cleared so that only this URL sits at
     * position 0, matching the single-entry view map.
     */
    private void previewImg(String imgUrl, ImageView imageView) {
        imgList.clear();
        imgList.add(imageUrl(imgUrl));
        SparseArray<ImageView> imageMap = new SparseArray<>();
        imageMap.put(0, imageView);
        iwHelper.show(imageView, imageMap, getUri(imgList));
    }

    /**
     * Turns a null URL into an empty string so the viewer list never holds null.
     */
    private String imageUrl(String url) {
        if (url == null) return "";
        return url;
    }

    /**
     * Clears the uploaded names and the local picks together so the grid and the upload list start
     * empty at the same time.
     */
    private void emptyImg() {
        imgs.clear();
        imgsList.clear();
    }

    /**
     * Builds and shows the transfer-payment sheet for the given ids. Earlier images are kept only
     * when the count matches and every new id appears in the old id list; e.g. old "11,12" and
     * new "12,11" keep them, while new "11" alone clears them.
     */
    private void showPayDialog(String ids) {
        if (number == null) {
            UIHelper.showMsg("收款信息加载中,请稍后再试");
            return;
        }
        String[] splitG = ids.split(",");
        String[] ordG = oldIds.split(",");
        if (TextUtils.isEmpty(oldIds) || ordG.length != splitG.length) {
            emptyImg();
        } else {
            // keep the uploaded images only if the same goods are being paid again
            for (String s : splitG) {
                if (!Arrays.asList(ordG).contains(s)) {
                    emptyImg();
                    break;
                }
            }
        }
        // A new sheet is inflated on every call, and the address-view fields are reassigned, so
        // later address callbacks update this sheet.
        payDialog = new BottomSheetDialog(mContext);
        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_offline_pay, null);
        rll_address = customView.findViewById(R.id.rll_address);
        ll_address = customView.findViewById(R.id.ll_address);
        tv_empty = customView.findViewById(R.id.tv_empty);
        tv_name = customView.findViewById(R.id.tv_name);
        tv_address = customView.findViewById(R.id.tv_address);
        tv_pri = customView.findViewById(R.id.tv_pri);

        TextView tv_c1 = customView.findViewById(R.id.tv_c1);
        TextView tv_c2 = customView.findViewById(R.id.tv_c2);
        TextView tv_c3 = customView.findViewById(R.id.tv_c3);
        TextView tv_no_name = customView.findViewById(R.id.tv_no_name);
        TextView tv_zh = customView.findViewById(R.id.tv_zh);
        TextView tv_kh_no = customView.findViewById(R.id.tv_kh_no);
        TextView tv_pay = customView.findViewById(R.id.tv_pay);
        ImageView close = customView.findViewById(R.id.close);
        UIHelper.preventRepeatedClick(close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        // Payee name, account number and bank come from the setInfo1 object loaded in onResume;
        // the three copy buttons each copy one of these values through copy2.
        JSONObject info = (JSONObject) number.get("setInfo1");
        tv_no_name.setText("" + info.get("name"));
        tv_zh.setText("" + info.get("account_number"));
        tv_kh_no.setText("" + info.get("bank"));
        TextView tv_yhq = customView.findViewById(R.id.tv_yhq);
        CheckBox cb_yhq = customView.findViewById(R.id.cb_yhq);
        UIHelper.preventRepeatedClick(tv_c1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy2(mApp.getApplicationContext(), info.get("name") + "");
            }
        });
        UIHelper.preventRepeatedClick(tv_c2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy2(mApp.getApplicationContext(), info.get("account_number") + "");
            }
        });
        UIHelper.preventRepeatedClick(tv_c3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy2(mApp.getApplicationContext(), info.get("bank") + "");
            }
        });
        // Asks for the coupon discount on these goods. Failure disables and unchecks the coupon
        // box and clears the amount and ticket info; success shows the amount and enables and
        // checks the box.
        Api api = new Api(mContext);
        api.getCouponDiscount(ids, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Logger.e(response);
                UIHelper.FormatHttpData(response, new HttpStateData() {
                    @Override
                    public void Fail(String errMsg) {
                        cb_yhq.setEnabled(false);
                        cb_yhq.setChecked(false);
                        disCountMoney = "0";
                        initText(tv_yhq, "可用优惠券抵扣: ", "0");
                        disCountTicketInfo = "[]";
                    }

                    @Override
                    public void Success(String string, Map<String, Object> map) {
                        // The amount is kept as text because culTotal parses it into a BigDecimal;
                        // a map without the key leaves the text "null".
                        disCountMoney = map.get("disCountMoney") + "";
                        initText(tv_yhq, "可用优惠券抵扣: ", disCountMoney);
                        disCountTicketInfo = JsonUtil.toJsonString(map.get("disCountTicketInfo") + "");
                        cb_yhq.setEnabled(true);
                        cb_yhq.setChecked(true);
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
        // tv_pri is written only by culTotal, which runs when this box changes state, including
        // the setChecked calls in the coupon response above.
        cb_yhq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                culTotal(isChecked);
            }
        });

        // The dialog layout has its own sw_rcy, which becomes the transfer-image grid; it is
        // separate from the activity's goods list field.
        initAdapter(customView.findViewById(R.id.sw_rcy));
        // The sheet always shows the first stored address when it opens; until an address query
        // has succeeded it shows the empty-address hint.
        if (addressList == null || addressList.size() == 0) {
            ll_address.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            ll_address.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            JSONObject aj = (JSONObject) addressList.get(0);
            tv_name.setText(aj.get("addressee") + "  " + aj.get("addresseePhone"));
            String detal = "";
            Object sheng = aj.get("sheng");
            Object shi = aj.get("shi");
            Object qu = aj.get("qu");
            Object xxdz = aj.get("addressDetails");
            if (sheng != null) {
                detal = detal + sheng.toString();
            }
            if (shi != null) {
                detal = detal + shi.toString();
            }
            if (qu != null) {
                detal = detal + qu.toString();
            }
            if (xxdz != null) {
                detal = detal + xxdz.toString();
            }
            tv_address.setText(detal);
        }
        // Tapping the address block opens the address page through Permission; the "selectAdd"
        // handler in MessageEvent updates the views that this sheet owns.
        UIHelper.preventRepeatedClick(rll_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permission(UserPermission.HASAUTH, "pages/AppBaseModule/Address/selectAdd");
            }
        });
        // Pay button: it needs at least one picked image and a non-empty addressId, then joins the
        // uploaded names and submits them with the ids, the address and the coupon flag.
        UIHelper.preventRepeatedClick(tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgsList.size() == 0) {
                    UIHelper.showMsg("请上传转账的图片");
                    return;
                }
                if (TextUtils.isEmpty(addressId)) {
                    UIHelper.showMsg("请选择收货地址");
                    return;
                }
                // Each entry in imgs already ends with a comma, so two uploads give "a.jpg,b.jpg,"
                // with no separator added here.
                StringBuilder stringBuilder = new StringBuilder();
                if (imgs.size() > 0) {
                    for (int i = 0; i < imgs.size(); i++) {
                        stringBuilder.append(imgs.get(i));
                    }
                }
                imgaddress = stringBuilder.toString();
                // Images can be picked while no upload has succeeded yet; then imgaddress is empty
                // and the tap does nothing.
                if (!TextUtils.isEmpty(imgaddress) && imgsList.size() > 0) {
                    UIHelper.showLoading(mContext);
                    Api api = new Api(mContext);
                    api.payOffline(ids, imgaddress, addressId, cb_yhq.isChecked(), new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            UIHelper.hideLoading();
                            UIHelper.NewFormat(response, new Https() {
                                @Override
                                public void Fail(String errMessage) {
                                    UIHelper.showMsg(errMessage);
                                }

                                // On success the cart screen, if still alive, is told to refresh
                                // before this activity shows the server message and finishes.
                                @Override
                                public void Success(String message, Object response) {
                                    CartActivity cartActivity = mApp.collector.getActivity(CartActivity.class);
                                    if (cartActivity != null) {
                                        cartActivity.CardRefresh();
                                    }
                                    UIHelper.showMsg(message);
                                    finish();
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
            }
        });
        // Closing the sheet clears the sums and coupon state so the next open starts fresh, and
        // stores these ids in oldIds for the image-keeping check.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                goodpPice = 0;
                servicePrice = 0;
                total = 0.00;
                oldIds = ids;
                disCountMoney = "0";
                disCountTicketInfo = "[]";
            }
        });
        payDialog.setContentView(customView);
        payDialog.setCancelable(true);
        payDialog.show();
    }


    /**
     * Shows the amount to pay: total minus the coupon when the box is checked, rounded half-up to
     * two places. With total 13.5 and coupon "2.345", checked gives 11.155, shown as 11.16;
     * unchecked gives 13.50.
     */
    @SuppressLint("SetTextI18n")
    private void culTotal(boolean isChecked) {
        BigDecimal t = new BigDecimal(total);
        BigDecimal c = new BigDecimal(disCountMoney);
        if (isChecked) {
            t = t.subtract(c);
        }
        initText(tv_pri, "合计: ", "" + t.setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * imgList feeds the full-screen viewer; imgsList holds the locally picked media shown in the
     * grid; imgaddress is the joined upload-name string sent to payOffline.
     */
    List<String> imgList = new ArrayList<>();
    private List<LocalMedia> imgsList = new ArrayList<>();
    private String imgaddress;

    /**
     * Tapping the add-image cell asks for storage read and write permissions; once they are
     * granted the picker opens with request code 5001, which onActivityResult matches.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onAddPicClick() {
            perArr = perArr;
            perArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            AndPermission.with(mContext)
                    .runtime()
                    .permission(perArr)
                    .rationale(new Rationale<List<String>>() {
                        // Shown when the permission library asks for a rationale; the positive
                        // button calls executor.execute() to run the permission request again, and
                        // the negative button stops there.
                        @Override
                        public void showRationale(Context context, List<String> list, final RequestExecutor executor) {
                            UIHelper.showMsg("因为您曾拒绝授予权限,系统不再弹出授权窗口,请手动打开权限窗口");
                            MaterialDialog permiss = new MaterialDialog.Builder(mContext)
                                    .title("权限提醒")
                                    .cancelable(false)
                                    .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                    .negativeText("放弃")
                                    .positiveText("允许")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            executor.execute();
                                        }
                                    }).show();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                        }
                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    PhotoUtils.selectPhoto(OfflineCardActivity.this, 5001);
                }
            }).start();
        }
    };
    /**
     * Server-side names of uploaded images, each with a trailing comma, in the order their uploads
     * succeed.
     */
    List<String> imgs = new ArrayList<>();

    /**
     * Uploads one local file. A reply counts as a success only with code 200 and a success flag,
     * and then the returned name is added to imgs; otherwise the user gets a retry message.
     * Loading is hidden on completion and on error.
     */
    private void uploadImage(String path) {
        Api api = new Api(mContext);
        api.imagesave(path, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // body.string() reads the whole reply; an IOException here is only printed, so
                    // nothing is added and the user sees no message.
                    String bodyString = body.string();
                    UpLoadInfo upLoadInfo = JsonUtil.toObject(bodyString, UpLoadInfo.class);
                    if (upLoadInfo.getCode() == 200 && upLoadInfo.isSuccess()) {
                        UpLoadInfo.DataBean dataBean = upLoadInfo.getData();
                        imgs.add(dataBean.getName() + ",");
                    } else {
                        UIHelper.showMsg("图片上传失败,请重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private GridImageAdapter Gridadapter;

    /**
     * Sets up the transfer-image grid in the sheet with 3 columns and at most 5 images, backed by
     * imgsList, with the add-cell handler above.
     */
    private void initAdapter(SwipeRecyclerView mRecyclerView) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
        Gridadapter = new GridImageAdapter(mContext, onAddPicClickListener);
        Gridadapter.setList(imgsList);
        Gridadapter.setSelectMax(5);
        mRecyclerView.setAdapter(Gridadapter);
        // Deleting a grid image removes the upload name at the same position so imgs stays in line
        // with the grid; a position past the end of imgs is ignored.
        Gridadapter.setDelectCallback(new DelectCallback() {
            @Override
            public void onDelect(int position) {
                if (imgs != null && imgs.size() > 0) {
                    if (imgs.size() > position) {
                        imgs.remove(position);
                    }
                }
            }
        });
    }

    // 处理图片
    private String getPath(LocalMedia media) {
        String path;
        if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }
        return path;
    }

    /**
     * Handles picker results with request code 5001 and non-null data: every picked item is added
     * to the grid and only the first of the new picks is sent to uploadImage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED && data != null && requestCode == 5001) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            imgsList.addAll(images);
            Gridadapter.notifyDataSetChanged();
            if (imgsList.size() > 0) {
                uploadImage(getPath(images.get(0)));
            }
        }
    }

    /**
     * Lets an open image viewer handle Back first; Back reaches the activity only when the viewer
     * does not handle it or was never created.
     */
    @Override
    public void onBackPressed() {
        if (iwHelper != null) {
            if (!iwHelper.handleBackPressed()) super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Two-level list adapter: parents are the groups in mGroupList, and children are the goods
     * parsed from each group's "belongAuctionGoodsInfo" on every count and bind call. Selection is
     * stored in indexList as "parent_child" keys and reported through the SelectCallBack.
     */
    public class CartdAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private List<JSONObject> mGroupList;
        private SelectCallBack callback;

        public CartdAdapter(Context ctx, List<JSONObject> data, SelectCallBack callBack) {
            mInflater = LayoutInflater.from(ctx);
            this.mGroupList = data;
            this.callback = callBack;
        }

        @Override
        public int parentItemCount() {
            return mGroupList.size();
        }

        /**
         * A value that parses to null counts as no goods, so the group shows only its header.
         */
        @Override
        public int childItemCount(int parentIndex) {
            List<JSONObject> goodPrdInfo = JsonUtil.toList(mGroupList.get(parentIndex).get("belongAuctionGoodsInfo") + "", JSONObject.class);
            if (goodPrdInfo != null) {
                return goodPrdInfo.size();
            } else {
                return 0;
            }
        }

        @Override
        public ViewHolder createParentHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.item_cart_title, parent, false);
            return new ParentHolder(itemView, this);
        }

        @Override
        public ViewHolder createChildHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.item_cart_good, parent, false);
            return new ChildHolder(itemView, this);
        }

        /**
         * Packs the group's auctionName and startDatetime into a small object for ParentHolder;
         * missing fields become the text "null".
         */
        @Override
        public void bindParentHolder(@androidx.annotation.NonNull ViewHolder holder, int parentPosition) {
            JSONObject obje = new JSONObject();
            obje.put("name", mGroupList.get(parentPosition).get("auctionName") + "");
            obje.put("time", mGroupList.get(parentPosition).get("startDatetime") + "");
            ((ParentHolder) holder).setData(obje);
        }

        @Override
        public void bindChildHolder(@androidx.annotation.NonNull ViewHolder holder, int parentPosition, int childPosition) {
            List<JSONObject> gooList = JsonUtil.toList(mGroupList.get(parentPosition).get("belongAuctionGoodsInfo") + "", JSONObject.class);
            ((ChildHolder) holder).setData(gooList.get(childPosition), parentPosition, childPosition);
        }

        /**
         * Shows a tag view only for meaningful text: null, empty, "null" (what "" + null produces)
         * and "无护理" hide it, "有护理" shows the single character "护", and any other value is shown as
         * it is.
         */
        private void setText(TextView mCbMustLook, String zh) {
            if (zh == null) {
                mCbMustLook.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(zh)) {
                    mCbMustLook.setVisibility(View.GONE);

                } else {
                    if ("null".equalsIgnoreCase(zh)) {
                        mCbMustLook.setVisibility(View.GONE);

                    } else {
                        if ("无护理".equalsIgnoreCase(zh)) {
                            mCbMustLook.setVisibility(View.GONE);
                        } else if ("有护理".equalsIgnoreCase(zh)) {
                            mCbMustLook.setVisibility(View.VISIBLE);
                            mCbMustLook.setText("护");
                        } else {
                            mCbMustLook.setVisibility(View.VISIBLE);
                            mCbMustLook.setText(zh);
                        }
                    }
                }
            }
        }

        /**
         * totalCount goes up or down by one on each toggle; indexList holds keys such as "0_3",
         * which getIndexIds splits to find the good again.
         */
        private int totalCount;
        public List<String> indexList = new ArrayList<>();

        class ChildHolder extends ViewHolder {

            TextView tv_name;
            TextView tv_price;

            TextView tv_index;
            TextView tv_level;
            TextView tv_hl;


            RoundedImageView img;
            ImageView cb;


            public ChildHolder(@androidx.annotation.NonNull View itemView, ExpandableAdapter ctx) {
                super(itemView, ctx);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_price = itemView.findViewById(R.id.tv_price);

                tv_index = itemView.findViewById(R.id.tv_index);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_hl = itemView.findViewById(R.id.tv_hl);

                cb = itemView.findViewById(R.id.cb);
                img = itemView.findViewById(R.id.img);
            }

            /**
             * Binds one good. The price shown is the integer part of belongPrice, so "12.9" shows
             * 12 at 23dp, while "0.8" truncates to 0 and shows "免费" at 18dp. The checkbox icon is
             * set from indexList every time because holders are reused across rows.
             */
            public void setData(JSONObject object, int parentPosition, int childPosition) {
                int i = new BigDecimal("" + object.get("belongPrice")).intValue();
                TextTypeUtils.TextBold(tv_price);
                if (i >= 1) {
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                    tv_price.setText("" + i);
                } else {
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tv_price.setText("免费");
                }
                GlideUtils.into(mContext, "" + object.get("coverImg"), img);
                String index = parentPosition + "_" + childPosition;
                if (!indexList.contains(index)) {
                    cb.setImageDrawable(mContext.getDrawable(R.drawable.cb_off));
                } else {
                    cb.setImageDrawable(mContext.getDrawable(R.drawable.cb_on));
                }
                tv_name.setText(object.get("prdName") + "");
                // These values go through "" + get(), so a missing field becomes "null", which
                // setText then hides.
                String sign = object.get("signNumber") + "";
                String quality = object.get("quality") + "";
                String qualityRemark = object.get("qualityRemark") + "";

                UIHelper.preventRepeatedClick(img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewImg(object.get("coverImg") + "", img);
                    }
                });

                // Toggles this good's key in indexList, swaps the icon and adjusts totalCount,
                // then calls the callback so the totals are requested again for the new selection.
                UIHelper.preventRepeatedClick(cb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String index = parentPosition + "_" + childPosition;
                        if (indexList.contains(index)) {
                            cb.setImageDrawable(getDrawable(R.drawable.cb_off));
                            indexList.remove(index);
                            totalCount = totalCount - 1;
                        } else {
                            cb.setImageDrawable(getDrawable(R.drawable.cb_on));
                            indexList.add(index);
                            totalCount = totalCount + 1;
                        }
                        callback.selectAllTrue();
                    }
                });

                setText(tv_index, sign);
                setText(tv_level, quality);
                setText(tv_hl, qualityRemark);

            }
        }


        /**
         * Group header row showing the group name and start time.
         */
        class ParentHolder extends ViewHolder {
            TextView mTvTitle;
            TextView tv_time;

            public ParentHolder(@androidx.annotation.NonNull View itemView, ExpandableAdapter ctx) {
                super(itemView, ctx);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
            }

            public void setData(JSONObject object) {
                mTvTitle.setText(object.get("name") + "");
                String time = object.get("time") + "";
                // The time arrives as "" + value, so a missing start time reads "null" and is
                // shown as blank text.
                if ("null".equalsIgnoreCase(time)) {
                    tv_time.setText("");
                } else {
                    tv_time.setText(time + "");
                }
            }
        }
    }
}
