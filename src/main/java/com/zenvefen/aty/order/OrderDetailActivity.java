/*
 * Shows one order to its buyer or its seller and runs the actions each side can take at each
 * stage: paying, cancelling, shipping, confirming receipt, and per-item refund steps. The server's
 * order JSON is kept in bean and its orderState in state. processState rebuilds every section from
 * those two fields plus the shenfen role passed in the launching intent. Each action calls the
 * server through Api and, on success, usually calls refreshView, which fetches the order again and
 * reruns processState. The screen therefore follows the server's state instead of patching views
 * locally. Payment results arrive as EventBus messages, and barcode scans return through
 * onActivityResult to fill a tracking-number field.
 */
package com.zenvefen.aty.order;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.Https;
import com.zenvefen.Constant.Constan;
import com.zenvefen.F;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PayUtils;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.other.ExpressDetailActivity;
import com.zenvefen.aty.refund.ApplyRefundAty;
import com.zenvefen.aty.refund.RefundResultAty;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.GlideSimpleLoader;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.Address;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.Express;
import com.zenvefen.widget.TextTypeUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseCordinActivity {


    /**
     * Logistics row. It is shown only in WAIT_COLLECT, where tapping it opens
     * ExpressDetailActivity, or does nothing for self-pickup orders. Other states hide it.
     */
    @BindView(R.id.rl_dili)
    RelativeLayout rl_dili;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_sytime)
    TextView tv_sytime;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_total)
    TextView tv_total;
    /**
     * The single bottom action button. stateImgAndText reassigns its text and click handler for
     * each role and state, so the handler is never left from a previous state unless that state
     * sets none.
     */
    @BindView(R.id.tv_bottom)
    ShadowTextView tv_bottom;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_add_name_phone)
    TextView tv_add_name_phone;
    @BindView(R.id.tv_add_detail)
    TextView tv_add_detail;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    /**
     * Seller shipping form, shown only in the seller's WAIT_DELIVER state. rb_1 and rb_2 switch
     * between the courier fields (ll_cor, ll_num, ll_mark) and ll_wl_info.
     */
    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    @BindView(R.id.tv_cor)
    TextView tv_cor;
    @BindView(R.id.ed_num)
    EditText ed_num;
    @BindView(R.id.ed_mark)
    EditText ed_mark;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;
    @BindView(R.id.ll_cor)
    LinearLayout ll_cor;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R.id.ll_wl_info)
    LinearLayout ll_wl_info;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    /**
     * Starts a barcode scan with request code Constan.SCAN. The result lands in ed_num through
     * onActivityResult.
     */
    @BindView(R.id.img_scan)
    ImageView img_scan;


    /**
     * Both flex containers are cleared with removeAllViews and refilled on every processState
     * pass, so repeated refreshes do not stack rows.
     */
    @BindView(R.id.flex_order_info)
    FlexboxLayout flex_order_info;
    @BindView(R.id.flex_pay_info)
    FlexboxLayout flex_pay_info;
    @BindView(R.id.tv_wl)
    TextView tv_wl;
    @BindView(R.id.llayout_lxdf)
    LinearLayout llayout_lxdf;
    @BindView(R.id.llayout_lxkf)
    LinearLayout llayout_lxkf;
    @BindView(R.id.img_arrow)
    ImageView img_arrow;


    //退款
    @BindView(R.id.sw_good)
    SwipeRecyclerView sw_good;
    /**
     * Its corner radius is reapplied in processState after every rebuild.
     */
    @BindView(R.id.xui)
    XUILinearLayout xui;

    /**
     * Role passed by the launching intent. It is compared case-insensitively with "buyer", and any
     * other value gets the seller layout and seller refund actions.
     */
    private String shenfen;
    private String orderId;
    /**
     * Order JSON from the last successful fetch. Nearly every method reads it without a null
     * check, so they depend on a fetch having filled it first.
     */
    private JSONObject bean;
    /**
     * Always true here, and passed unchanged to both new_getByOrderId calls.
     */
    private boolean isExpress = true;
    /**
     * Set when the pay button is tapped and cleared when the pay dialog is dismissed. onResume
     * uses it to refresh the order after returning from an external payment app.
     */
    private boolean isTry2Pay = false;




    /**
     * state holds the raw orderState string that the switches compare against. deliveryAddress
     * holds the unparsed address JSON string. sumTicketDiscount holds the bean value turned into
     * text, which is "null" when the key is missing.
     */
    private String state, deliveryAddress,sumTicketDiscount;
    private BottomSheetDialog sendDialog;
    /**
     * Courier chosen in a picker sheet. It stays null until the user picks one, and both sendGood
     * and the refund shipping dialog read its code.
     */
    private Express express;
    /**
     * Tracking-number field of the refund shipping dialog. It is a field so that onActivityResult
     * can write a SCAN2 result into it.
     */
    private EditText ed_no;
    /**
     * Courier list shared by both initSendView overloads. Picker positions index straight into it
     * because the sheet items are added in the same order.
     */
    private List<Express> corList = new ArrayList<>();
    /**
     * Chosen payment method in the pay dialog: 0 means none chosen, 1 means the server pre-order
     * path and 2 means the WeChat mini-program path.
     */
    private int PayIndex;
    private BottomSheetDialog payDialog;
    /**
     * Countdown to automatic receipt in WAIT_COLLECT. It is cancelled in onDestroy and whenever
     * the order leaves WAIT_COLLECT.
     */
    private CountDownTimer countDownTimer;
    private ImageWatcherHelper iwHelper;
    /**
     * Handles the reply of the pay-method-1 request. On success it stores any openId in
     * preferences under "wxopenid" and hands appPayRequest to PayUtils.payAliPay.
     */
    private RxStringCallback payCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.FormatHttpData(response, new HttpStateData() {
                @Override
                public void Fail(String error) {
                    UIHelper.showMsg(error);
                    UIHelper.hideLoading();
                }

                @Override
                public void Success(String data, Map<String, Object> map) {
                    // The data entry is turned back into text and parsed into a map, because
                    // map.get("data") is used here only through its string form.
                    Map aliData = JsonUtil.toMap("" + map.get("data"));
                    PayUtils payUtils = new PayUtils(mContext);
                    String payWay = "" + aliData.get("appPayRequest");
                    String openId = "" + aliData.get("openId");
                    if (!TextUtils.isEmpty(openId) && !"null".equals(openId)) {
                        SharePreferenceUtils.putString(MainApplication.getInstance(), "wxopenid", openId);
                    }
                    payUtils.payAliPay(payWay);
                    UIHelper.hideLoading();
                }
            });
        }

        @Override
        public void onError(Object tag, Throwable e) {
            // A network error only closes the pay dialog. That also fires its dismiss listener,
            // which clears isTry2Pay.
            payDialog.dismiss();
        }

        @Override
        public void onCancel(Object tag, Throwable e) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so MessageEvent receives payment messages
        // only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from touching views after the activity is gone. It
        // also stops onFinish from sending an automatic receipt request.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Runs on the main thread because refreshView ends in view updates. An "alipay" or "wxpay"
     * message triggers a fresh fetch, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        switch (msg.getMsg()) {
            case "alipay":
                refreshView();
                break;
            case "wxpay":
                refreshView();
                break;
        }
    }

    /**
     * The tv_cancl_order check makes this run only once views are bound. After a payment attempt
     * it closes the pay dialog, fetches the order again and asks PayOrderActivity, if it is alive,
     * to reload its list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tv_cancl_order != null) {
            if (isTry2Pay) {
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                refreshView();
                optionPayGood();
            }
        }
    }

    /**
     * Fetches the order again and, unlike the allowData fetch, reruns processState, so every
     * section is rebuilt from the new state. A failure switches to the error layout, and network
     * errors are ignored.
     */
    public void refreshView() {
        new Api(mContext).new_getByOrderId(orderId, isExpress, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String error) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        bean = (JSONObject) data;
                        sumTicketDiscount = "" + bean.get("sumTicketDiscount");
                        state = ("" + bean.get("orderState"));
                        processState();
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Read from preferences in allowData. When true, initGoodList skips initRefundState, so no
     * refund row is prepared for any item.
     */
    private boolean hideRefund;

    /**
     * First load. state is taken from the intent first and then replaced by the server's
     * orderState. On success only the content layout is shown; the sections are filled by
     * processState, which initView calls.
     */
    @Override
    public void allowData() {
        hideRefund = SharePreferenceUtils.getBoolean(mContext, Constan.HIDEREFUND, false);
        // orderId and shenfen come from the intent and are never changed later. Every later
        // request uses this orderId.
        state = getIntent().getStringExtra(Constan.GOODSTATE);
        orderId = getIntent().getStringExtra(Constan.ORDERID);
        shenfen = getIntent().getStringExtra(Constan.SHENFEN);
        statusLayoutManager.showLoading();
        //获取详情
        new Api(mContext).new_getByOrderId(orderId, isExpress, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String error) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        Logger.e("" + data);
                        bean = (JSONObject) data;
                        sumTicketDiscount = "" + bean.get("sumTicketDiscount");
                        state = ("" + bean.get("orderState"));
                        // A failed or errored fetch shows the error layout instead, and bean then
                        // stays unset.
                        statusLayoutManager.showContent();
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * The image watcher is created here because previewImg uses it for full-screen item photos,
     * and onBackPressed lets it consume back first.
     */
    @Override
    public void initView() {
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());
        setTitle("订单详情");
        setStatus(fl_main);
        processState();
        TextTypeUtils.TextBold(tv_hint);
    }

    /**
     * Single entry point for rebuilding the screen from bean and state. Both initView and
     * refreshView go through it.
     */
    private void processState() {
        stateImgAndText();
        xui.setRadius(40, 3);
    }

    /**
     * Sends the automatic-receipt request when the countdown ends or the time left is already zero
     * or less. The callback does nothing with the reply, so the screen is not refreshed by this
     * call.
     */
    public void receivingGoods() {
        new Api(mContext).mReceivinggoods(bean.get("orderId").toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Sets the header image, status text, bottom button and logistics row from the role and state.
     * It then handles the receipt countdown and fills the address, payment and order-info
     * sections. The countdown label and cancel link are hidden first, so only the matching case
     * shows them again.
     */
    private void stateImgAndText() {
        tv_sytime.setVisibility(View.GONE);
        tv_cancl_order.setVisibility(View.GONE);
        // The buyer sees sumOverPrice as the total. The seller sees the sum of each item's
        // belongPrice, computed further down.
        if (shenfen.equalsIgnoreCase("buyer")) {
            tv_hint.setText("实付金额:");
            tv_total.setText("" + bean.get("sumOverPrice"));
            switch (state) {
                case "IN_PROGRESS":
                    // For an unpaid order the label is changed to total amount, because nothing
                    // has been paid yet.
                    tv_hint.setText("合计金额:");
                    //进行中
                    img_state.setImageDrawable(getDrawable(R.drawable.state_pay));
                    tv_state.setText("等待买家付款");
                    fl_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText("立即付款");
                    ll_total.setVisibility(View.VISIBLE);

                    // Concatenating with "" turns a missing pmType into the text "null". In that
                    // case the cancel link stays hidden, OFFLINE also hides it, and every other
                    // value shows it.
                    String pm_type = "" + bean.get("pmType");//线上为ONLINE
                    if (!"null".equalsIgnoreCase(pm_type)) {
                        if (pm_type.equalsIgnoreCase("OFFLINE")) {
                            tv_cancl_order.setVisibility(View.GONE);
                        } else {
                            tv_cancl_order.setVisibility(View.VISIBLE);
                            // After the confirm dialog this cancels the order on the server. On
                            // success it refreshes a living CartActivity, posts "refreshList" on
                            // EventBus and closes this screen.
                            UIHelper.preventRepeatedClick(tv_cancl_order, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AlertDialog.Builder(mContext)

                                            .setMessage("确认退回？")
                                            .setNegativeButton(Html.fromHtml("<font color='#000000'>取消</font>"), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(Html.fromHtml("<font color='#000000'>确认</font>"), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    new Api(mContext).cancleOrder("" + bean.get("orderId"), new RxStringCallback() {
                                                        @Override
                                                        public void onNext(Object tag, String response) {
                                                            // The reply is parsed by hand instead of through
                                                            // UIHelper.NewFormat. A code that is not an Integer
                                                            // throws inside the try and is only logged, so
                                                            // nothing is shown.
                                                            JSONObject object = JSONObject.parseObject(response);
                                                            try {
                                                                if (Integer.valueOf((Integer) object.get("code")) == 200) {
                                                                    CartActivity activity = mApp.collector.getActivity(CartActivity.class);
                                                                    if (activity != null) {
                                                                        activity.CardRefresh();
                                                                    }
                                                                    Toast.makeText(mContext, "" + object.get("msg"), Toast.LENGTH_SHORT).show();

                                                                    // Posts a plain String, so only subscribers that
                                                                    // accept a String event receive it.
                                                                    EventBus.getDefault().post("refreshList");
                                                                    finish();
                                                                } else {
                                                                    Toast.makeText(mContext, "" + object.get("msg"), Toast.LENGTH_SHORT).show();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }

                                                        @Override
                                                        public void onError(Object tag, Throwable e) {

                                                        }

                                                        @Override
                                                        public void onCancel(Object tag, Throwable e) {

                                                        }
                                                    });
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                            });

                        }
                    }

                    // Tapping the button opens the payment-method sheet, and the payment itself
                    // starts from that sheet's pay button.
                    tv_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPayDialog();
                        }
                    });

                    break;
                // The views change only when deliverState is also WAIT_DELIVER. Otherwise this
                // case leaves the header and bottom bar as they were.
                case "WAIT_DELIVER":
                    //待发货
                    if ("WAIT_DELIVER".equalsIgnoreCase("" + bean.get("deliverState"))) {
                        img_state.setImageDrawable(getDrawable(R.drawable.state_send));
                        tv_state.setText("等待卖家发货");
                        fl_bottom.setVisibility(View.GONE);
                        ll_send.setVisibility(View.GONE);
                    }

                    break;
                // The buyer's button confirms receipt through receiveGood. The logistics row opens
                // tracking unless the order is a self-pickup.
                case "WAIT_COLLECT":
                    //待收货
                    img_state.setImageDrawable(getDrawable(R.drawable.state_receive));
                    tv_state.setText("等待买家收货");
                    fl_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText("确认收货");
                    rl_dili.setVisibility(View.VISIBLE);
                    UIHelper.preventRepeatedClick(tv_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            receiveGood();
                        }
                    });

                    // For a self-pickup order the row gets an empty click handler and no arrow, so
                    // tapping it does nothing.
                    if ("OWN_EXTRACT".equalsIgnoreCase("" + bean.get("deliverType"))) {
                        tv_wl.setText("该商品为自提,无物流信息");
                        img_arrow.setVisibility(View.GONE);
                        UIHelper.preventRepeatedClick(rl_dili, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        img_arrow.setVisibility(View.VISIBLE);
                        tv_wl.setText("点击查看物流详情");
                        UIHelper.preventRepeatedClick(rl_dili, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the order id as "obj" and the server's logisticsCode as
                                // "id". A missing logisticsCode is sent as the text "null".
                                startActivity(new Intent(mContext, ExpressDetailActivity.class).putExtra("obj", orderId).putExtra("id", "" + bean.get("logisticsCode")));
                            }
                        });

                    }

                    break;
                // Finished orders have no action and no logistics row.
                case "DONE_DELIVER":
                    img_state.setImageDrawable(getDrawable(R.drawable.state_finish));
                    tv_state.setText("交易完成");
                    fl_bottom.setVisibility(View.GONE);
                    rl_dili.setVisibility(View.GONE);

                    break;
            }
        } else {
            // Seller branch. The item list is built here, and the total is summed with BigDecimal
            // to avoid binary rounding. For example belongPrice values "100" and "25.5" give 125.5
            // before DateFormat.mathFormat formats it.
            JSONArray array = (JSONArray) bean.get("orderDetailInfo");
            List<JSONObject> periods = array.toJavaList(JSONObject.class);//将JSONArray转化成list集
            initGoodList(periods);
            BigDecimal totalPrice = new BigDecimal(0);
            for (Object data : array) {
                JSONObject jsonObject = (JSONObject) data;
                JSONObject jsonObject1 = (JSONObject) jsonObject.get("targerInfo");
                String price = "" + jsonObject1.get("belongPrice");
                totalPrice = new BigDecimal(price).add(totalPrice);
            }
            tv_total.setText(DateFormat.mathFormat(totalPrice, null));
            tv_hint.setText("实付金额:");
            // The seller has no action while the order is unpaid or after it is received; the only
            // action is shipping in WAIT_DELIVER.
            switch (state) {
                case "IN_PROGRESS":
                    //进行中
                    img_state.setImageDrawable(getDrawable(R.drawable.state_pay));
                    tv_state.setText("等待买家付款");
                    fl_bottom.setVisibility(View.GONE);
                    break;
                case "WAIT_DELIVER":
                    //待发货
                    if ("WAIT_DELIVER".equalsIgnoreCase("" + bean.get("deliverState"))) {
                        img_state.setImageDrawable(getDrawable(R.drawable.state_send));
                        tv_state.setText("等待卖家发货");
                        // initSendView fills the courier list and wires the radio buttons.
                        // tv_bottom then submits the form through sendGood.
                        fl_bottom.setVisibility(View.VISIBLE);

                        tv_bottom.setText("确认发货");
                        fl_bottom.setVisibility(View.VISIBLE);
                        ll_send.setVisibility(View.VISIBLE);
                        //去发货 填写物流信息
                        initSendView();
                        UIHelper.preventRepeatedClick(tv_bottom, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendGood();
                            }
                        });


                    }
                    break;
                // While waiting for the buyer, the seller only gets the logistics row, and the
                // shipping form is hidden.
                case "WAIT_COLLECT":
                    //待收货
                    img_state.setImageDrawable(getDrawable(R.drawable.state_receive));
                    tv_state.setText("等待买家收货");
                    fl_bottom.setVisibility(View.GONE);
                    rl_dili.setVisibility(View.VISIBLE);
                    ll_send.setVisibility(View.GONE);


                    if ("OWN_EXTRACT".equalsIgnoreCase("" + bean.get("deliverType"))) {
                        tv_wl.setText("该商品为自提,无物流信息");
                        img_arrow.setVisibility(View.GONE);
                        UIHelper.preventRepeatedClick(rl_dili, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        img_arrow.setVisibility(View.VISIBLE);
                        UIHelper.preventRepeatedClick(rl_dili, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, ExpressDetailActivity.class).putExtra("obj", orderId).putExtra("id", "" + bean.get("logisticsCode")));
                            }
                        });

                    }

                    break;
                case "DONE_DELIVER":
                    img_state.setImageDrawable(getDrawable(R.drawable.state_finish));
                    tv_state.setText("交易完成");
                    fl_bottom.setVisibility(View.GONE);
                    rl_dili.setVisibility(View.GONE);

                    break;
            }
        }


        // Runs for both roles. A countdown is started only when deliverDatetime is present and the
        // value from F.getTime is positive. A value of zero or less sends the automatic-receipt
        // request at once. Any exception is printed and the countdown stays hidden.
        if (state.equals("WAIT_COLLECT")) {
            try {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (bean.get("deliverDatetime") != null) {
                    if (F.getTime("" + bean.get("deliverDatetime")) > 0L) {
                        tv_sytime.setVisibility(View.VISIBLE);
                        // The F.getTime value is multiplied by 1000 to give the timer length in
                        // milliseconds, with a tick every second. For example 90 gives 90000 ms,
                        // and the first tick passes about 89 or 90 to F.getT.
                        countDownTimer = new CountDownTimer(1000L * F.getTime("" + bean.get("deliverDatetime")), 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Ticks can arrive while the activity is closing, so they are
                                // skipped then to avoid updating views that are going away.
                                if (isFinishing()) {
                                    return;
                                }
                                tv_sytime.setVisibility(View.VISIBLE);
                                tv_sytime.setText(F.getT(millisUntilFinished / 1000) + "后自动收货");
                            }

                            @Override
                            public void onFinish() {
                                tv_sytime.setVisibility(View.GONE);
                                receivingGoods();
                            }
                        };
                        countDownTimer.start();
                    } else {
                        tv_sytime.setVisibility(View.GONE);
                        receivingGoods();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {

                // Any other state stops a timer left over from an earlier WAIT_COLLECT rebuild.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                tv_sytime.setVisibility(View.GONE);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
        // Order matters: payInfo clears flex_pay_info and then has initOrderInfo refill it, while
        // orderInfo clears and refills flex_order_info.
        initAddress();
        payInfo();
        orderInfo();
    }

    /**
     * Builds a fresh bottom sheet each time it is called, so old selections never carry over.
     */
    private void showPayDialog() {
        // Starts with no method chosen, so tapping pay before choosing one shows a prompt.
        PayIndex = 0;
        payDialog = new BottomSheetDialog(mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_now, null);
        ShadowTextView tv_pay = view.findViewById(R.id.tv_pay);

        ImageView img_wx = view.findViewById(R.id.img_wx);
        ImageView img_zfb = view.findViewById(R.id.img_zfb);

        img_zfb.setOnClickListener((v) -> {
            PayIndex = 1;
            changePayIndex(PayIndex, img_zfb, img_wx);
        });
        img_wx.setOnClickListener((v) -> {
            PayIndex = 2;
            changePayIndex(PayIndex, img_zfb, img_wx);
        });

        // Sets isTry2Pay before any request, so onResume knows to refresh when the user comes back
        // from an external payment app.
        tv_pay.setOnClickListener((v) -> {

            isTry2Pay = true;
            if (PayIndex == 1) {

                // Method 1 asks the server for a pre-order with pay type "trade.appPreOrder", and
                // payCallBack finishes the flow.
                new Api(mContext).obligationUnipayOrderPay("" + bean.get("orderId"), "trade.appPreOrder", payCallBack);

            } else if (PayIndex == 2) {
                // Method 2 needs the WeChat client, and returns early when it is missing, leaving
                // the sheet open.
                if (!mApp.api.isWXAppInstalled()) {
                    UIHelper.showMsg("请安装微信客户端");
                    return;
                }
                Map<String, String> ma = new HashMap<>();
                ma.put("payType", "wx.unifiedOrder");
                ma.put("orderId", "" + bean.get("orderId"));
                PayUtils payUtils = new PayUtils(mContext);
                // PayUtils builds a mini-program launch request from the pay endpoint, the order
                // total and the map of payType and orderId. It is then sent through the app-wide
                // API object.
                WXLaunchMiniProgram.Req req = payUtils.requestWxParm(Constan.BASE_URL + "blade-order/unipayorder/obligationUnipayOrderPay", "" + bean.get("sumOverPrice"), ma);
                mApp.api.sendReq(req);

            } else {
                UIHelper.showMsg("请先选择支付方式");
            }
        });

        // Any dismissal clears the flag, including the one onResume performs.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isTry2Pay = false;
            }
        });
        payDialog.setContentView(view);
        payDialog.setCancelable(true);

        payDialog.show();
    }

    /**
     * Only two states exist: an index of 1 checks the zfb image, and anything else checks the wx
     * image.
     */
    private void changePayIndex(int index, ImageView img_zfb, ImageView img_wx) {
        if (index == 1) {
            img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));
            img_wx.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));
        } else {
            img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));
            img_wx.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));
        }
    }

    /**
     * Prepares the seller's shipping form. It fills the courier list, selects courier delivery by
     * default, and makes the radio buttons switch between the courier fields and ll_wl_info.
     */
    private void initSendView() {
        corList.clear();
        corList.add(new Express("顺丰快递", "SFEXPRESS", "", ""));
        corList.add(new Express("EMS", "EMS", "", ""));
        corList.add(new Express("圆通快递", "YTO", "", ""));
        corList.add(new Express("申通快递", "STO", "", ""));
        corList.add(new Express("韵达快递", "YUNDA", "", ""));
        corList.add(new Express("中通快递", "ZTO", "", ""));
        corList.add(new Express("天天快递", "TTKDEX", "", ""));
        corList.add(new Express("百世汇通", "HTKY", "", ""));
        corList.add(new Express("京东快递", "", "", ""));

        // Checking rb_1 before its listener is attached means the default visibility comes from
        // the layout and not from the listener.
        rb_1.setChecked(true);
        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_cor.setVisibility(View.VISIBLE);
                    ll_num.setVisibility(View.VISIBLE);
                    ll_mark.setVisibility(View.VISIBLE);
                    ll_wl_info.setVisibility(View.GONE);
                }
            }
        });
        rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_cor.setVisibility(View.GONE);
                    ll_num.setVisibility(View.GONE);
                    ll_mark.setVisibility(View.GONE);
                    ll_wl_info.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens a centered sheet listing every courier name. The chosen item's index selects the
        // Express entry and its text is shown in tv_cor.
        UIHelper.preventRepeatedClick(tv_cor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(mContext)
                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                                // This position lines up with corList only because items were
                                // added in the same order in the loop below.
                                express = corList.get(position);
                                tv_cor.setText(tag);
                                dialog.dismiss();
                            }
                        });
                for (Express express : corList) {
                    builder.addItem(express.getName());
                }
                builder.setTitle("选择快递公司");
                builder.build().show();
            }
        });


    }

    private void initSendView(TextView tv_pick) {
        //快递公司快递单号 备注
        if (corList.size() == 0) {

            // The list is filled only when empty, so opening the refund shipping dialog many times
            // does not add repeated couriers.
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

        UIHelper.preventRepeatedClick(tv_pick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(mContext)
                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                                express = corList.get(position);
                                tv_pick.setText(tag);
                                dialog.dismiss();
                            }
                        });
                for (Express express : corList) {
                    builder.addItem(express.getName());
                }
                builder.setTitle("选择快递公司");
                builder.build().show();
            }
        });
    }

    /**
     * Fills the recipient lines from the deliveryAddress JSON string and wires the copy link. A
     * null detail line is shown as empty.
     */
    private void initAddress() {
        //地址信息
        deliveryAddress = (String) bean.get("deliveryAddress");
        ll_address.setVisibility(View.VISIBLE);
        try {
            // Any parse or read failure jumps to the catch, which hides the whole address block.
            Address address = JsonUtil.toObject(deliveryAddress, Address.class);
            tv_add_name_phone.setText(address.getADDRESSEE() + "    " + address.getADDRESSEE_PHONE());
            tv_add_detail.setText(address.getSHENG() + "  " + address.getSHI() + "  " + address.getQU() + "  " + (address.getADDRESS_DETAIL() == null ? "" : address.getADDRESS_DETAIL()));
            UIHelper.preventRepeatedClick(tv_copy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the two displayed lines joined by a newline, so the clipboard holds
                    // exactly what is on screen.
                    cmb.setText(tv_add_name_phone.getText() + "\n" + tv_add_detail.getText());
                    UIHelper.showMsg("复制成功");
                }
            });
        } catch (Exception e) {
            ll_address.setVisibility(View.GONE);
        }


    }

    /**
     * Adds one row for each money field of the payment section. Each field is summed across all
     * items in orderDetailInfo, and the item count is the array size.
     */
    private void initOrderInfo() {
        flex_pay_info.removeAllViews();
        if (shenfen.equalsIgnoreCase("buyer")) {
            try {
                // Each value goes through its text form into BigDecimal. Two items priced 100 and
                // 50 give 150 and a count of 2. A missing field becomes "null", which BigDecimal
                // rejects, and that sends control to the catch.
                JSONArray array = (JSONArray) bean.get("orderDetailInfo");
                BigDecimal priceSum = new BigDecimal(0);
                BigDecimal serviceSum = new BigDecimal(0);
                BigDecimal channelSum = new BigDecimal(0);
                BigDecimal ticketSum = new BigDecimal(0);
                BigDecimal fenbeiSum = new BigDecimal(0);
                for (Object data : array) {
                    JSONObject jsonObject = (JSONObject) data;
                    priceSum = priceSum.add(new BigDecimal("" + jsonObject.get("price")));
                    serviceSum = serviceSum.add(new BigDecimal("" + jsonObject.get("servicePrice")));
                    channelSum = channelSum.add(new BigDecimal("" + jsonObject.get("threePrice")));
                    ticketSum = ticketSum.add(new BigDecimal("" + jsonObject.get("ticketDiscountPrice")));
                    fenbeiSum = fenbeiSum.add(new BigDecimal("" + jsonObject.get("fenbeiDiscountMoney")));

                }

                flex_pay_info.addView(orderInfoView("商品金额:", "" + priceSum.toString()));
                flex_pay_info.addView(orderInfoView("商品数量:", "" + array.size()));
                flex_pay_info.addView(orderInfoView("服务费:", "" + serviceSum.toString()));
                flex_pay_info.addView(orderInfoView("通道费:", "" + channelSum.toString()));
                flex_pay_info.addView(orderInfoView("优惠券抵扣:", "" + ticketSum.toString()));
                flex_pay_info.addView(orderInfoView("分贝抵扣:", "" + fenbeiSum.toString()));
            } catch (Exception e) {
                // On any failure, every row is shown as 0 instead of a partial set of sums.
                flex_pay_info.addView(orderInfoView("商品金额:", "0"));
                flex_pay_info.addView(orderInfoView("商品数量:", "0"));
                flex_pay_info.addView(orderInfoView("服务费:", "0"));
                flex_pay_info.addView(orderInfoView("通道费:", "0"));
                flex_pay_info.addView(orderInfoView("优惠券抵扣:", "0"));
                flex_pay_info.addView(orderInfoView("分贝抵扣:", "0"));
            }
        } else {

            try {
                JSONArray array = (JSONArray) bean.get("orderDetailInfo");
                BigDecimal priceSum = new BigDecimal(0);
                BigDecimal serviceSum = new BigDecimal(0);
                BigDecimal channelSum = new BigDecimal(0);
                BigDecimal ticketSum = new BigDecimal(0);
                BigDecimal fenbeiSum = new BigDecimal(0);

                for (Object data : array) {
                    JSONObject jsonObject = (JSONObject) data;
                    priceSum = priceSum.add(new BigDecimal("" + jsonObject.get("price")));
                    serviceSum = serviceSum.add(new BigDecimal("" + jsonObject.get("servicePrice")));
                    channelSum = channelSum.add(new BigDecimal("" + jsonObject.get("threePrice")));
                    ticketSum = ticketSum.add(new BigDecimal("" + jsonObject.get("ticketDiscountPrice")));
                    fenbeiSum = fenbeiSum.add(new BigDecimal("" + jsonObject.get("fenbeiDiscountMoney")));
                }
                flex_pay_info.addView(orderInfoView("商品金额:", "" + priceSum.toString()));
                flex_pay_info.addView(orderInfoView("商品数量:", "" + array.size()));
                flex_pay_info.addView(orderInfoView("服务费:", "" + serviceSum.toString()));
                flex_pay_info.addView(orderInfoView("通道费:", "" + channelSum.toString()));
                flex_pay_info.addView(orderInfoView("优惠券抵扣:", "" + ticketSum.toString()));
                flex_pay_info.addView(orderInfoView("分贝抵扣:", "" + fenbeiSum.toString()));
            } catch (Exception e) {
                flex_pay_info.addView(orderInfoView("商品金额:", "0"));
                flex_pay_info.addView(orderInfoView("商品数量:", "0"));
                flex_pay_info.addView(orderInfoView("服务费:", "0"));
                flex_pay_info.addView(orderInfoView("通道费:", "0"));
                flex_pay_info.addView(orderInfoView("优惠券抵扣:", "0"));
                flex_pay_info.addView(orderInfoView("分贝抵扣:", "0"));
            }
        }


    }

    /**
     * Rebuilds the item list and then the payment section. For a seller the item list was already
     * built in stateImgAndText, so that adapter is replaced here.
     */
    private void payInfo() {
        JSONArray array = (JSONArray) bean.get("orderDetailInfo");
        List<JSONObject> periods = array.toJavaList(JSONObject.class);//将JSONArray转化成list集
        initGoodList(periods);

        flex_pay_info.removeAllViews();
        String ids = "";
        // Builds a comma-separated list of auctionGoodsId values with a trailing comma, for
        // example 7 and 9 give "7,9,".
        for (Object data : array) {
            JSONObject jsonObject = (JSONObject) data;
            JSONObject jsonObject1 = (JSONObject) jsonObject.get("targerInfo");//auctionGoodsId
            ids += jsonObject1.get("auctionGoodsId") + ",";
        }
        ids.substring(0, ids.length() - 1);
        String payType = "" + bean.get("payType");
        initOrderInfo();
    }

    /**
     * Shows one image full screen. The thumbnail is mapped to index 0 so the viewer can animate
     * from it.
     */
    private void previewImg(ImageView imageView, String img) {
        imgList.clear();
        imgList.add(img);

        SparseArray<ImageView> imageMap = new SparseArray<>();
        imageMap.put(0, imageView);
        iwHelper.show(imageView, imageMap, getUri(imgList));
    }

    /**
     * Reused by every preview, and cleared before each one so it only ever holds a single image.
     */
    List<String> imgList = new ArrayList<>();

    /**
     * Binds orderDetailInfo items to rows that show the cover image, activity label, product name,
     * quality, code, price and, unless hidden, the refund status and action.
     */
    private void initGoodList(List<JSONObject> items) {
        sw_good.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<JSONObject>(mContext, items, R.layout.item_refund_option_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, JSONObject item, int position, boolean isScrolling) {
                LinearLayout ll_option = (LinearLayout) holder.getView(R.id.ll_option);
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                TextView tv_option = (TextView) holder.getView(R.id.tv_option);
                GlideUtils.intoByUrl(mContext, "" + item.get("coverImg"), (RoundedImageView) holder.getView(R.id.img), R.drawable.js);

                holder.setViewClickLisenter(R.id.img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewImg((ImageView) holder.getView(R.id.img),GlideUtils.checkPicUrl("" + item.get("coverImg")));
                    }
                });
                // Every row reads the first auctionInfo entry, so all items show the same activity
                // label.
                JSONObject auctionInfo = (JSONObject) ((JSONArray) bean.get("auctionInfo")).get(0);
                String auctionName = "" + auctionInfo.get("auctionName");
                String startDatetime = "" + auctionInfo.get("startDatetime");
                // 活动名称加开始时间，集市活动只显示名称
                String auctionLabel;
                // A market activity shows only its name. Any other activity shows its name plus
                // the start time as yyyy-MM-dd HH:mm. If parsing fails, the time is left empty and
                // only the name and a space are shown.
                if (auctionName.equalsIgnoreCase("集市活动")) {
                    UIHelper.setNullText("" + "集市活动", (TextView) holder.getView(R.id.tv_auction_name));
                    auctionLabel = "集市活动";
                } else {
                    String format = "";
                    try {
                        format = DateFormat.date2str(DateFormat.str2date("" + startDatetime), "yyyy-MM-dd HH:mm");
                    } catch (Exception e) {

                    }
                    auctionLabel = auctionName + " " + format;
                    UIHelper.setNullText("" + auctionName + " " + format, (TextView) holder.getView(R.id.tv_auction_name));
                }


                UIHelper.setText("" + item.get("prdName"), (TextView) holder.getView(R.id.tv_prd_name));

                // targerInfo carries the item's quality, code, remark and agreed price. When it is
                // null, only the remark badge is hidden here.
                JSONObject object = (JSONObject) item.get("targerInfo");//拍品质量·品相
                TextView tv_mark = (TextView) holder.getView(R.id.tv_mark);
                if (object != null) {
                    UIHelper.setText("" + object.get("quality"), (TextView) holder.getView(R.id.tv_prd_level));//拍品质量·品相
                    UIHelper.setText("" + object.get("signNumber"), (TextView) holder.getView(R.id.tv_code));//唯一编码

                    // An empty remark, "无护理" or the text "null" hides the badge. "有护理" shows a
                    // single-character badge "护", and any other remark is shown as written.
                    String qualityRemark = "" + object.get("qualityRemark");
                    if (TextUtils.isEmpty(qualityRemark)) {
                        tv_mark.setVisibility(View.GONE);
                    } else if ("无护理".equalsIgnoreCase(qualityRemark)) {
                        tv_mark.setVisibility(View.GONE);
                    } else if ("null".equalsIgnoreCase(qualityRemark)) {
                        tv_mark.setVisibility(View.GONE);
                    } else if ("有护理".equalsIgnoreCase(qualityRemark)) {
                        tv_mark.setVisibility(View.VISIBLE);
                        tv_mark.setText("护");
                    } else {
                        tv_mark.setVisibility(View.VISIBLE);
                        tv_mark.setText(qualityRemark);
                    }
                } else {
                    tv_mark.setVisibility(View.GONE);
                }


                int price;
                // intValue drops the fraction, so a belongPrice of 12.80 becomes 12.
                price = new BigDecimal("" + object.get("belongPrice")).intValue();//成交价


                TextView textView = (TextView) holder.getView(R.id.tv_price);
                TextTypeUtils.TextBold(textView);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                // Whole amounts of 1 or more are shown as integers. Anything that truncates to
                // below 1, for example 0.50, is shown as 0.01.
                if (price >= 1) {
                    UIHelper.setText("" + new BigDecimal("" + price).intValue(), (TextView) holder.getView(R.id.tv_price));
                } else {
                    UIHelper.setText("0.01", (TextView) holder.getView(R.id.tv_price));
                }


                // The activity label is passed on so a refund request can carry the name of its
                // activity.
                if (!hideRefund) {
                    initRefundState(item, ll_option, tv_state, tv_option, auctionLabel);
                }

            }
        };
        sw_good.setAdapter(adapter);

    }

    /**
     * Kept as a field so its own click handler can dismiss it.
     */
    private DialogPlus refundPlus;

    /**
     * Decides, for each item, which refund status text and which action label appear for the
     * current role. All three views are hidden first, so only the matching case shows them again.
     */
    private void initRefundState(JSONObject item,
                                 LinearLayout ll_option, TextView tv_state, TextView tv_option, String auctionName) {
        ll_option.setVisibility(View.GONE);
        tv_state.setVisibility(View.GONE);
        tv_option.setVisibility(View.GONE);
        //需要判断状态 判断我买的还是我卖的
        switch ("" + item.get("refundState")) {
            // Matches only when refundState is an empty string. A missing key becomes "null",
            // which matches no case and leaves the row hidden. A buyer may apply for a refund in
            // any order state except IN_PROGRESS.
            case "":
                //可以申请了
                if (shenfen.equalsIgnoreCase("buyer")) {
                    if ("IN_PROGRESS".equalsIgnoreCase(state)) {
                        ll_option.setVisibility(View.GONE);
                    } else {
                        ll_option.setVisibility(View.VISIBLE);
                        tv_option.setVisibility(View.VISIBLE);
                        tv_option.setText("申请退款");
                    }
                } else {
                    ll_option.setVisibility(View.GONE);
                    //卖家无法申请退款
                }
                break;
            // The buyer sees a read-only status. The seller gets a pending-action label that opens
            // the refund result screen through optionbtn.
            case "WAIT_REFUND":
                //退款中
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("退款中");
                } else {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("退款待处理");
                }
                break;
            // After the seller agrees, the buyer's action becomes "去发货" (ship), which opens the
            // return-shipping dialog.
            case "YES_REFUND":
                //同意退款
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("退款同意");
                    tv_option.setText("去发货");
                } else {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("退款待处理");

                }
                break;
            // A rejected refund lets the buyer apply again, while the seller has nothing to do.
            case "REFUSE_REFUND":
                //退款驳回
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("退款驳回");
                    tv_option.setText("申请退款");
                } else {
                    ll_option.setVisibility(View.GONE);
                }
                break;
            case "WAIT_SELLER_COLLECT":
                //等待卖家确认收货
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("等待卖家确认收货");
                } else {
                    ll_option.setVisibility(View.VISIBLE);//退款待处理
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("退款待处理");
                }
                break;
            // Both cases where the platform must step in show the same waiting status to the
            // buyer. The seller gets the pending-action label.
            case "WAIT_PC_SCHOOL":
                //"待校园平台介入"
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("等待平台审核");
                } else {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("退款待处理");
                }
                break;
            case "REFUSE_REFUND_PC":
                //平台驳回退款
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("平台驳回退款");
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("申请退款");
                } else {
                    ll_option.setVisibility(View.GONE);
                }
                break;
            case "ONLINE_REFUND_PC":
                //校园平台介入
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("等待平台审核");
                } else {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("退款待处理");
                }


                break;
            // The buyer's action opens the refund result screen, as the seller's does.
            case "OFFLINE_REFUND_PC":
                //申请退款到账
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("申请退款到账");
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("平台同意退款");
                } else {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("退款待处理");
                }
                break;
            // Finished refunds show status text only and no action.
            case "TRADE_REFUND":
                //退款成功
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("退款成功");
                } else {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("已退款");
                }
                break;
            case "HAND_REFUND":
                //手动打款成功
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("手动打款成功");
                } else {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("手动打款成功");
                }


                break;
            // A timed-out refund is shown to the buyer as rejected, with the option to apply
            // again.
            case "REFUND_TIME_OUT":
                //已超时
                if (shenfen.equalsIgnoreCase("buyer")) {
                    ll_option.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_option.setVisibility(View.VISIBLE);
                    tv_state.setText("退款驳回");
                    tv_option.setText("申请退款");
                } else {
                    ll_option.setVisibility(View.GONE);
                }
                break;
        }


        // The click handler is attached even when tv_option is hidden, and it decides again from
        // refundState what a tap does.
        optionbtn(item, tv_option, auctionName);
    }

    /**
     * Dispatches a tap on an item's action label from its refundState and the role. Buyer
     * re-application cases first ask the server whether a refund can be started, and seller cases
     * open RefundResultAty for the item.
     */
    private void optionbtn(JSONObject item, TextView view, String auctionName) {
        UIHelper.preventRepeatedClick(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch ("" + item.get("refundState")) {
                    case "":
                        if (shenfen.equalsIgnoreCase("buyer")) {
                            //申请退款
                            UIHelper.showLoading(mContext);
                            // ApplyRefundAty opens only when the server accepts the pre-check, and
                            // the server's refusal message is shown in a one-button dialog.
                            // Loading is hidden in both the reply and error paths.
                            new Api(mContext).schoolgetAuctionGoodsInfoByOrderDetailId("" + item.get("orderDetailId"), new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String response) {
                                    UIHelper.hideLoading();
                                    UIHelper.NewFormat(response, new Https() {
                                        @Override
                                        public void Fail(String error) {
                                            showRefundDialog("无法发起退款", error);
                                        }

                                        @Override
                                        public void Success(String msg, Object data) {
                                            startActivity(new Intent(mContext, ApplyRefundAty.class)
                                                    .putExtra("obj", "" + item.get("orderDetailId"))
                                                    .putExtra("auctionname", auctionName));
                                        }
                                    });
                                }

                                @Override
                                public void onError(Object tag, Throwable e) {
                                    UIHelper.showErrorMsg();
                                    UIHelper.hideLoading();
                                }

                                @Override
                                public void onCancel(Object tag, Throwable e) {
                                }
                            });


                        }
                        break;
                    case "WAIT_REFUND":
                        //退款中
                        if (shenfen.equalsIgnoreCase("buyer")) {
                            //退款中

                        } else {
                            // The seller reviews the request on RefundResultAty, keyed by
                            // orderDetailId.
                            startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", "" + item.get("orderDetailId")));
                        }
                        break;
                    case "YES_REFUND":
                        //同意退款
                        if (shenfen.equalsIgnoreCase("buyer")) {
                            // The buyer returns the goods after agreement, so the dialog needs
                            // this item's orderDetailId for refundSchool.
                            showSendDialog("" + item.get("orderDetailId"));
                            //去发货
                        } else {
                            //退款待处理
                            startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", "" + item.get("orderDetailId")));

                        }
                        break;
                    case "REFUSE_REFUND":
                        //退款驳回
                        if (shenfen.equalsIgnoreCase("buyer")) {
                            UIHelper.showLoading(mContext);
                            new Api(mContext).schoolgetAuctionGoodsInfoByOrderDetailId("" + item.get("orderDetailId"), new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String response) {
                                    UIHelper.hideLoading();
                                    UIHelper.NewFormat(response, new Https() {
                                        @Override
                                        public void Fail(String error) {
                                            showRefundDialog("无法发起退款", error);
                                        }

                                        @Override
                                        public void Success(String msg, Object data) {
                                            startActivity(new Intent(mContext, ApplyRefundAty.class)
                                                    .putExtra("obj", "" + item.get("orderDetailId"))
                                                    .putExtra("auctionname", auctionName));
                                        }
                                    });
                                }

                                @Override
                                public void onError(Object tag, Throwable e) {
                                    UIHelper.showErrorMsg();
                                    UIHelper.hideLoading();
                                }

                                @Override
                                public void onCancel(Object tag, Throwable e) {
                                }
                            });



                        }
                        break;
                    case "WAIT_SELLER_COLLECT":
                        //等待卖家确认收货
                        if (shenfen.equalsIgnoreCase("buyer")) {

                        } else {
                            //退款待处理
                            startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", "" + item.get("orderDetailId")));
                        }
                        break;
                    case "WAIT_PC_SCHOOL":
                        //"待校园平台介入"
                        if (shenfen.equalsIgnoreCase("buyer")) {

                        } else {
                            //退款待处理
                            startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", "" + item.get("orderDetailId")));
                        }

                        break;
                    case "REFUSE_REFUND_PC":
                        //平台驳回退款
                        if (shenfen.equalsIgnoreCase("buyer")) {
                            //申请退款
                            UIHelper.showLoading(mContext);
                            new Api(mContext).schoolgetAuctionGoodsInfoByOrderDetailId("" + item.get("orderDetailId"), new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String response) {
                                    UIHelper.hideLoading();
                                    UIHelper.NewFormat(response, new Https() {
                                        @Override
                                        public void Fail(String error) {
                                            showRefundDialog("无法发起退款", error);
                                        }

                                        @Override
                                        public void Success(String msg, Object data) {
                                            startActivity(new Intent(mContext, ApplyRefundAty.class)
                                                    .putExtra("obj", "" + item.get("orderDetailId"))
                                                    .putExtra("auctionname", auctionName));
                                        }
                                    });
                                }

                                @Override
                                public void onError(Object tag, Throwable e) {
                                    UIHelper.showErrorMsg();
                                    UIHelper.hideLoading();
                                }

                                @Override
                                public void onCancel(Object tag, Throwable e) {
                                }
                            });



                        }
                        break;
                    case "OFFLINE_REFUND_PC":
                        //申请退款到账
                        if (shenfen.equalsIgnoreCase("buyer")) {
                            startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", "" + item.get("orderDetailId")));
                        } else {
                            //退款待处理
                            startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", "" + item.get("orderDetailId")));
                        }
                        break;
                    // Finished refund states do nothing on tap.
                    case "TRADE_REFUND":
                        //退款成功

                        break;
                    case "HAND_REFUND":
                        //手动打款成功
                        break;

                    case "ONLINE_REFUND_PC":

                        if (shenfen.equalsIgnoreCase("buyer")) {

                        } else {
                            //退款待处理
                            startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", "" + item.get("orderDetailId")));
                        }

                        break;
                    case "REFUND_TIME_OUT":
                        //已超时
                        if (shenfen.equalsIgnoreCase("buyer")) {
                            //申请退款
                            UIHelper.showLoading(mContext);
                            new Api(mContext).schoolgetAuctionGoodsInfoByOrderDetailId("" + item.get("orderDetailId"), new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String response) {
                                    UIHelper.hideLoading();
                                    UIHelper.NewFormat(response, new Https() {
                                        @Override
                                        public void Fail(String error) {
                                            showRefundDialog("无法发起退款", error);
                                        }

                                        @Override
                                        public void Success(String msg, Object data) {
                                            startActivity(new Intent(mContext, ApplyRefundAty.class)
                                                    .putExtra("obj", "" + item.get("orderDetailId"))
                                                    .putExtra("auctionname", auctionName));
                                        }
                                    });
                                }

                                @Override
                                public void onError(Object tag, Throwable e) {
                                    UIHelper.showErrorMsg();
                                    UIHelper.hideLoading();
                                }

                                @Override
                                public void onCancel(Object tag, Throwable e) {
                                }
                            });



                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows a blocking one-button notice. Only the button closes it, because the dialog is not
     * cancelable.
     */
    private void showRefundDialog(String hint, String msg) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn, null);
        TextView tv_hint = view.findViewById(R.id.tv_title);
        TextView tv_msg = view.findViewById(R.id.tv_content);
        TextView tv_consfirm = view.findViewById(R.id.tv_cancel);
        tv_hint.setText(hint);
        tv_msg.setText(msg);
        tv_consfirm.setText("我知道了");
        refundPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        refundPlus.dismiss();
                    }
                })
                .create();
        refundPlus.show();
    }

    /**
     * Return-shipping sheet for a refunded item. It collects a courier and tracking number, or no
     * shipping details at all, and submits them through refundSchool.
     */
    private void showSendDialog(String orderDetailId) {
        sendDialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_send_good, null);

        LinearLayout ll_has_ems = view.findViewById(R.id.ll_has_ems);
        LinearLayout ll_no_ems = view.findViewById(R.id.ll_no_ems);

        RadioButton rb1 = view.findViewById(R.id.rb1);
        RadioButton rb2 = view.findViewById(R.id.rb2);
        TextView tv_pick = view.findViewById(R.id.tv_pick);
        ImageView scan = view.findViewById(R.id.img_scan);
        // Stored in a field so a SCAN2 result from onActivityResult can fill it.
        ed_no = view.findViewById(R.id.ed_no);

        ImageView closeIv = view.findViewById(R.id.img_close);
        ShadowTextView btnCancel = view.findViewById(R.id.tv_cancel);
        ShadowTextView btnOk = view.findViewById(R.id.tv_post);

        // Wires tv_pick to the shared courier list, so a pick here also sets the express field.
        initSendView(tv_pick);


        UIHelper.preventRepeatedClick(btnCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
            }
        });

        UIHelper.preventRepeatedClick(btnOk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With rb1 checked, both a courier name and a tracking number are required, and
                // the courier code comes from express. Otherwise empty code and number are sent.
                String company = tv_pick.getText().toString().trim();
                String code = ed_no.getText().toString().trim();
                String companyCode = "";
                if (rb1.isChecked()) {
                    if (TextUtils.isEmpty(company)) {
                        UIHelper.showMsg("请选择快递公司");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        UIHelper.showMsg("请填写/扫码快递单号");
                        return;
                    }
                    companyCode = express.getCode();
                } else {
                    code = "";
                }

                // The sheet closes before the request. A failed submission therefore needs the
                // dialog to be opened again from the item's action.
                sendDialog.dismiss();


                UIHelper.showLoading(mContext);
                new Api(mContext).refundSchool(orderDetailId, companyCode, code, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.hideLoading();
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Fail(String error) {
                                UIHelper.showMsg(error);
                            }

                            @Override
                            public void Success(String msg, Object data) {
                                // After a success the order is fetched again, so the item's
                                // refundState and its action change, and the server message is
                                // shown in a dialog the user must close.
                                refreshView();
                                new MaterialDialog.Builder(mContext)
                                        .cancelable(false)
                                        .content(msg)
                                        .negativeText("好的")
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        UIHelper.hideLoading();
                        UIHelper.showErrorMsg();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }
                });


            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
            }
        });


        // rb1 alone drives both panels, so checking rb2 unchecks rb1 and flips them.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_has_ems.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                ll_no_ems.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        UIHelper.preventRepeatedClick(scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code SCAN2 so onActivityResult writes into ed_no and not the
                // seller's ed_num.
                XQRCode.startScan(mContext, Constan.SCAN2);
            }
        });

        sendDialog.setContentView(view);
        // Not cancelable, so only the cancel button, close icon or a submission closes it.
        sendDialog.setCancelable(false);

        sendDialog.show();

    }

    /**
     * Fills the order-info section with the activity name, type and timeline. Rows are added only
     * for values that exist, so the section grows with the order's progress.
     */
    private void orderInfo() {
        flex_order_info.removeAllViews();
        JSONArray array = (JSONArray) bean.get("auctionInfo");

        // Only the first auctionInfo entry is read; an empty array throws here.
        JSONObject auctionInfo = (JSONObject) array.get(0);
        String auctionName = "" + auctionInfo.get("auctionName");
        if (!"null".equalsIgnoreCase(auctionName)) {
            flex_order_info.addView(orderView("活动名称:", auctionName));
        }

        String pm_type = "" + bean.get("pmType");
        if (!"null".equalsIgnoreCase(pm_type)) {
            // SHOP, OFFLINE, ONLINE and BROADCAST each get a label, and any other pmType adds no
            // type row.
            if (pm_type.equalsIgnoreCase("SHOP")) {
                flex_order_info.addView(orderView("活动类型:", "集市"));
            } else if (pm_type.equalsIgnoreCase("OFFLINE")) {
                flex_order_info.addView(orderView("活动类型:", "线下"));
            } else if (pm_type.equalsIgnoreCase("ONLINE")) {
                flex_order_info.addView(orderView("活动类型:", "线上"));
            } else if (pm_type.equalsIgnoreCase("BROADCAST")) {
                flex_order_info.addView(orderView("活动类型:", "直播"));
            }
        }
        String addDatetime = "" + bean.get("addDatetime");
        String payDatetime = "" + bean.get("payDatetime");
        String deliverDatetime = "" + bean.get("deliverDatetime");
        String doneDeliverDatetime = "" + bean.get("doneDeliverDatetime");
        // The pay time is hidden while the order is IN_PROGRESS, even if the server sends one.
        if (!"null".equalsIgnoreCase(payDatetime) && !TextUtils.isEmpty(payDatetime)) {
            if (!state.equalsIgnoreCase("IN_PROGRESS")) {
                //进行中不显示付款时间
                flex_order_info.addView(orderView("付款时间:", payDatetime));
            }
        }
        if (!"null".equalsIgnoreCase(deliverDatetime) && !TextUtils.isEmpty(deliverDatetime)) {
            flex_order_info.addView(orderView("发货时间:", deliverDatetime));
        }
        if (!"null".equalsIgnoreCase(doneDeliverDatetime) && !TextUtils.isEmpty(doneDeliverDatetime)) {
            flex_order_info.addView(orderView("签收时间:", doneDeliverDatetime));
        }

    }

    /**
     * Link for cancelling an unpaid order. onResume also uses its binding as the sign that views
     * are ready.
     */
    @BindView(R.id.tv_cancl_order)
    TextView tv_cancl_order;


    /**
     * Wires the contact links and the seller's scan icon. These handlers read bean only when
     * tapped.
     */
    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(llayout_lxdf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat needs the seller uid and shopId and the first item's targetId. If any of
                // them is missing or empty, an order-error message is shown and the chat does not
                // open.
                if (bean.getJSONArray("sellerInfo") != null && bean.getJSONArray("sellerInfo").getJSONObject(0) != null) {
                    if (bean.getJSONArray("sellerInfo").getJSONObject(0).get("uid") == null || bean.getJSONArray("sellerInfo").getJSONObject(0).get("uid").toString().equals("") || bean.getJSONArray("sellerInfo").getJSONObject(0).get("shopId") == null || bean.getJSONArray("sellerInfo").getJSONObject(0).get("shopId").toString().equals("") || bean.getJSONArray("orderDetailInfo") == null || bean.getJSONArray("orderDetailInfo").getJSONObject(0) == null || bean.getJSONArray("orderDetailInfo").getJSONObject(0).get("targetId") == null || bean.getJSONArray("orderDetailInfo").getJSONObject(0).get("targetId").toString().equals("")) {
                        UIHelper.showMsg("订单错误，请联系客服");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    String touid = "";
                    String targetid = "";
                    // The buyer chats with the seller's uid behind the Constan.RONG prefix, titled
                    // with the seller shop name.
                    if (shenfen.equalsIgnoreCase("buyer")) {
                        touid = "" + bean.get("sellerShopInfoId");

                        targetid = Constan.RONG + bean.getJSONArray("sellerInfo").getJSONObject(0).get("uid");
                        bundle.putString("txt_title", bean.get("sellerShopInfoName").toString()); //sellerShopInfoName:卖家店铺名称

                    } else {
                        // The seller chats with the buyer's uid, and the bundle adds mFrom 3 that
                        // the buyer path does not.
                        touid = "" + bean.get("buyerShopInfoId");
                        bundle.putString("txt_title", bean.get("buyerShopInfoName").toString());//buyerShopInfoName:买家店铺名称
                        targetid = Constan.RONG + bean.get("buyerUid");
                        bundle.putInt("mFrom", 3);
                    }
                    bundle.putString("touid", touid);
                    bundle.putString("targetid", targetid);
                    RongUtils.startChat(targetid, "", bundle, Conversation.ConversationType.PRIVATE);
                }


            }
        });
        // Opens a private chat with the fixed customer-service target, marked by iscusttom.
        UIHelper.preventRepeatedClick(llayout_lxkf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("targetid", "100_" + Constan.KF_ID);
                bundle.putBoolean("iscusttom", true);
                RongUtils.startChat("100_" + Constan.KF_ID, "", bundle, Conversation.ConversationType.PRIVATE);
            }
        });
        UIHelper.preventRepeatedClick(img_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XQRCode.startScan(OrderDetailActivity.this, Constan.SCAN);
            }
        });
    }

    /**
     * Row for the order-info section, with the value in bold.
     */
    private View orderView(String title, String detail) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.flex_item_order_info2, null);
        TextView titlee = view.findViewById(R.id.tv_key);
        TextView tv_value = view.findViewById(R.id.tv_value);
        TextTypeUtils.TextBold(tv_value);
        titlee.setText(title);
        tv_value.setText(detail);
        return view;
    }

    /**
     * Row for the payment section, using plain value text.
     */
    private View orderInfoView(String title, String detail) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.flex_item_order_info, null);
        TextView titlee = view.findViewById(R.id.tv_key);
        TextView tv_value = view.findViewById(R.id.tv_value);
        titlee.setText(title);
        tv_value.setText(detail);
        return view;
    }


    /**
     * Same as orderInfoView but with the value in the tx_yellow color.
     */
    private View orderInfoView2(String title, String detail) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.flex_item_order_info, null);
        TextView titlee = view.findViewById(R.id.tv_key);
        TextView tv_value = view.findViewById(R.id.tv_value);
        tv_value.setTextColor(mContext.getResources().getColor(R.color.tx_yellow));
        titlee.setText(title);
        tv_value.setText(detail);
        return view;
    }

    /**
     * Payment row with a help icon that opens an explanation popup anchored to the row's value.
     */
    private View orderInfoView3(String title, String detail) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.flex_item_order_info3, null);
        TextView titlee = view.findViewById(R.id.tv_key);
        TextView tv_value = view.findViewById(R.id.tv_value);
        ImageView img_ask = view.findViewById(R.id.img_ask);
        UIHelper.preventRepeatedClick(img_ask, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAskDialog(tv_value);
            }
        });
        titlee.setText(title);
        tv_value.setText(detail);
        return view;
    }

    /**
     * Created again on every help tap, so each popup is a new instance.
     */
    private EasyPopup mCirclePop;

    /**
     * Shows a two-part explanation about the payment channel fee, with the first sentence grey and
     * the second orange.
     */
    private void showAskDialog(TextView anchor) {
        mCirclePop =
                new EasyPopup(mContext)
                        .setContentView(R.layout.layout_ask)
                        .setBackgroundDimEnable(false)
                        .setFocusAndOutsideEnable(true)
                        .createPopup();

        TextView view = mCirclePop.getContentView().findViewById(R.id.tv_ask);

        SpannableStringBuilder ssb = new SpannableStringBuilder("使用微信或支付宝支付将会被支付平台收取0.6%的通道费," +
                "此费用并非示例平台收取!");
        // Span bounds come from the lengths of the literal sentences. If either sentence changes,
        // its length uses must change with it or the colors will cover the wrong text.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, "使用微信或支付宝支付将会被支付平台收取0.6%的通道费,".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9314")), "使用微信或支付宝支付将会被支付平台收取0.6%的通道费,".length(), "使用微信或支付宝支付将会被支付平台收取0.6%的通道费,".length() + "此费用并非示例平台收取!".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(ssb);
        // The popup is placed against the anchor with a 20 dp offset turned into pixels for the
        // device.
        mCirclePop.showAtAnchorView(anchor, 1, 0, 0, (int) AppUtils.dpToPx(mContext, 20f));
    }

    /**
     * Returns the screen title, the same text that initView sets.
     */
    @Override
    public String et() {
        return "订单详情";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


    /**
     * Every view bound above must exist in this layout.
     */
    @Override
    public int setResLayout() {
        return R.layout.aty_seller_order_detail;
    }


    /**
     * After shipping, asks SellOrderActivity, if it is still alive, to reload its list.
     */
    private void optionSendGood() {
        SellOrderActivity activity = mApp.collector.getActivity(SellOrderActivity.class);
        if (activity != null) {
            activity.reRresh();
        }
    }

    /**
     * The three methods below do the same for PayOrderActivity after receipt, refund or payment.
     */
    private void optionReceiveGood() {
        PayOrderActivity activity = mApp.collector.getActivity(PayOrderActivity.class);
        if (activity != null) {
            activity.reRresh();
        }
    }

    private void optionRefundGood() {
        PayOrderActivity activity = mApp.collector.getActivity(PayOrderActivity.class);
        if (activity != null) {
            activity.reRresh();
        }
    }

    private void optionPayGood() {
        PayOrderActivity activity = mApp.collector.getActivity(PayOrderActivity.class);
        if (activity != null) {
            activity.reRresh();
        }
    }

    /**
     * Ships the order from the seller form. With rb_1 checked it sends the courier details;
     * otherwise it asks the server for self-delivery. Both paths then fetch the order again and
     * refresh the seller list.
     */
    private void sendGood() {

        //判断是快递发货还是自提
        String company = tv_cor.getText().toString().trim();
        String code = ed_num.getText().toString().trim();
        String mark = ed_mark.getText().toString().trim();

        // Both a courier name and a tracking number must be filled in before any request is made.
        if (rb_1.isChecked()) {


            if (TextUtils.isEmpty(company)) {
                UIHelper.showMsg("请选择快递公司");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                UIHelper.showMsg("请填写快递单号");
                return;
            }

            // The seller's shopInfoId comes from the first sellerInfo entry.
            JSONObject sellerInfo = (JSONObject) ((JSONArray) bean.get("sellerInfo")).get(0);//shopInfoId


            // Sends the order id, tracking number, courier display name, shopInfoId, courier code
            // from express and the remark. The remark may be empty.
            new Api(mContext).new_toDeliverGoods("" + bean.get("orderId"), code, company,
                    "" + sellerInfo.get("shopInfoId"), express.getCode(), mark, new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            UIHelper.NewFormat(response, new Https() {
                                @Override
                                public void Fail(String error) {
                                    UIHelper.showMsg(error);
                                }

                                @Override
                                public void Success(String msg, Object data) {
                                    UIHelper.showMsg(msg);
                                    refreshView();//发货后刷新列表页
                                    optionSendGood();
                                }
                            });
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }

                        @Override
                        public void onError(Object tag, Throwable e) {

                        }
                    });
        } else {
            // Self-delivery sends only the order id and ignores the form fields.
            new Api(mContext).selfDeliver("" + bean.get("orderId"), new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Fail(String error) {
                            UIHelper.showMsg(error);
                        }

                        @Override
                        public void Success(String msg, Object data) {
                            refreshView();//发货后刷新列表页
                            optionSendGood();
                        }
                    });
                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }

                @Override
                public void onError(Object tag, Throwable e) {

                }
            });
        }


    }

    /**
     * The buyer confirms receipt. On success the message is shown, the order is fetched again and
     * PayOrderActivity, if alive, reloads.
     */
    private void receiveGood() {
        new Api(mContext).receiveGoodComfirm("" + bean.get("orderId"), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String error) {
                        UIHelper.showMsg(error);
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        UIHelper.showMsg(msg);
                        refreshView();
                        optionReceiveGood();
                    }
                });
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    /**
     * An open image preview closes first, and only a second back press leaves the screen.
     */
    @Override
    public void onBackPressed() {

        if ((iwHelper != null && iwHelper.handleBackPressed())) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Routes scan results: SCAN fills the seller's ed_num, and SCAN2 fills the refund dialog's
     * ed_no. A missing intent or bundle does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constan.SCAN) {
            if (data != null) {
                try {

                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // Type 1 carries the scanned text in result_data, and an empty result is
                    // ignored. Type 2 shows the parse-failure message.
                    if (bundle.getInt("result_type") == 1) {
                        String ret = bundle.getString("result_data");
                        if (ret == null || TextUtils.isEmpty(ret)) {

                        } else {
                            // A scan starting with "http" is a link, not a tracking number, so it
                            // is rejected.
                            if (ret.startsWith("http")) {
                                UIHelper.showMsg("非法单号");
                            } else {
                                ed_num.setText(ret);

                            }
                        }

                    } else if (bundle.getInt("result_type") == 2) {
                        UIHelper.showMsg("解析失败");
                    }
                } catch (Exception ex) {
                    UIHelper.showMsg("解析失败");
                }


            }
        }else if (requestCode == Constan.SCAN2) {
            if (data != null) {
                try {

                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {
                        String ret = bundle.getString("result_data");
                        if (ret == null || TextUtils.isEmpty(ret)) {

                        } else {
                            if (ret.startsWith("http")) {
                                UIHelper.showMsg("非法单号");
                            } else {
                                // ed_no exists only after the refund shipping dialog has been
                                // shown, hence the null check.
                                if (ed_no != null) {
                                    ed_no.setText(ret);
                                }

                            }
                        }

                    } else if (bundle.getInt("result_type") == 2) {
                        UIHelper.showMsg("解析失败");
                    }
                } catch (Exception ex) {
                    UIHelper.showMsg("解析失败");
                }


            }
        }
    }
}
