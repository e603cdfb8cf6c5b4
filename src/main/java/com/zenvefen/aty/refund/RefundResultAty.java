package com.zenvefen.aty.refund;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.other.ExpressDetailActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.GlideSimpleLoader;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.Express;
import com.zenvefen.widget.RoundLinealayout;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundResultAty extends BaseCordinActivity {


    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_auction_name)
    TextView tv_auction_name;
    @BindView(R.id.rll_address)
    RoundLinealayout rll_address;
    @BindView(R.id.llayout_lxkf)
    LinearLayout llayout_lxkf;
    @BindView(R.id.llayout_lxdf)
    LinearLayout llayout_lxdf;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_check_no)
    TextView tv_check_no;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.tv_prd_name)
    TextView tv_prd_name;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_prd_level)
    TextView tv_prd_level;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    @BindView(R.id.ll_emp)
    LinearLayout ll_emp;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;
    @BindView(R.id.tv_refund_mark)
    TextView tv_refund_mark;
    @BindView(R.id.tv_refund_name)
    TextView tv_refund_name;
    @BindView(R.id.tv_refund_phone)
    TextView tv_refund_phone;
    @BindView(R.id.tv_refund_price)
    TextView tv_refund_price;
    @BindView(R.id.tv_refund_address)
    TextView tv_refund_address;
    @BindView(R.id.tv_new_refund_reason)
    TextView tv_new_refund_reason;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_refuse)
    TextView tv_refuse;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_option)
    ShadowTextView tv_option;
    @BindView(R.id.tv_option2)
    ShadowTextView tv_option2;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.ll_new_refund_reason)
    LinearLayout ll_new_refund_reason;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;


    private String goodId;
    private BottomSheetDialog sendDialog;
    private List<Express> corList = new ArrayList<>();//快递公司列表
    private Express express;//快递公司
    private EditText ed_no;
    private boolean seller;//true:卖家 false 买家

    private ImageWatcherHelper iwHelper;
    private List<String> imgList = new ArrayList<>();
    List<String> preList = new ArrayList<>();
    private DialogPlus plus;

    private JSONObject bean;
    private String addressId;


    @Override
    public String et() {
        return "退款详情";
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_refund_result;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        this.goodId = getIntent().getStringExtra("obj");
        new Api(mContext).refundGoods(goodId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String res) {
                UIHelper.NewFormat(res, new Https() {
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String msg, Object bean) {
                        RefundResultAty.this.bean = (JSONObject) bean;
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

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("退款详情");
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());

        liveView();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册事件总线
        EventBus.getDefault().unregister(this);
    }

    //EventBus接收广播 必须要用注解去添加
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        switch (msg.getMsg()) {
            case "selectAdd":
                String seladd = (String) msg.getObj();

                new Api(mContext).new_queryAll(new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String res) {
                        UIHelper.NewFormat(res, new Https() {
                            @Override
                            public void Fail(String msg) {
                                addressId = "";
                            }

                            @Override
                            public void Success(String msg, Object bean) {
                                JSONArray list = (JSONArray) bean;
                                if (seladd != null) {
                                    int index = Integer.parseInt(seladd);
                                    if (list.size() == 0) {
                                        addressId = "";
                                    } else {
                                        JSONObject object = (JSONObject) list.get(index);
                                        addressId = "" + object.get("deliveryAddressId");
                                        applyRefundAgree();
                                    }
                                }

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


                break;
        }
    }

    private void liveView() {
        initGood();
        initRefundInfo();
        initAdapter();
        initOrderState();
    }

    private void refresh() {
        new Api(mContext).refundGoods(goodId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String res) {
                UIHelper.NewFormat(res, new Https() {
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String msg, Object bean) {
                        RefundResultAty.this.bean = (JSONObject) bean;
                        liveView();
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


    private JSONObject log;//退款日志
    private JSONObject refundGoodsLog;//返货日志

    private void initOrderState() {
        seller = ("" + bean.get("isSeller")).equalsIgnoreCase("seller");//是不是卖家
        String refundState = "" + bean.get("refundState");//退款状态
        String refundStateZH = "" + bean.get("refundStateZH");//退款状态中文

        //隐藏所有按钮
        ll_option.setVisibility(View.GONE);

        tv_agree.setVisibility(View.GONE);
        tv_refuse.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);
        tv_option.setVisibility(View.GONE);
        tv_option2.setVisibility(View.GONE);
        rll_address.setVisibility(View.GONE);

        switch (refundState) {
            case "WAIT_REFUND"://待退款
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.wf));
                if (!seller) {
                    break;
                }
                ll_option.setVisibility(View.VISIBLE);
                tv_agree.setVisibility(View.VISIBLE);
                tv_refuse.setVisibility(View.VISIBLE);

                break;
            case "YES_REFUND"://同意退货
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.wf));
                if (!seller) {
                    //显示填写物流按钮
                    tv_option.setVisibility(View.VISIBLE);
                    tv_option.setText("去填写");

                    UIHelper.preventRepeatedClick(tv_option, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSendDialog();
                        }
                    });

                    String refundAddress = "" + bean.get("refundAddress");
                    if (!TextUtils.isEmpty(refundAddress) && !"null".equalsIgnoreCase(refundAddress)) {
                        rll_address.setVisibility(View.VISIBLE);
                        Map map = JsonUtil.toMap(refundAddress);
                        tv_refund_name.setText("" + map.get("ADDRESSEE"));
                        tv_refund_phone.setText("" + map.get("ADDRESSEE_PHONE"));
                        tv_refund_address.setText(map.get("SHENG") + " " + map.get("SHI") + " " + map.get("QU") + " " + map.get("ADDRESS_DETAIL"));
                        tv_copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //获取剪贴板管理器：
                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文字放到系统剪贴板里。
                                cm.setText(tv_refund_name.getText() + "\n" + tv_refund_phone.getText() + "\n" + tv_refund_address.getText());
                                UIHelper.showMsg("复制成功");
                            }
                        });
                    } else {
                        rll_address.setVisibility(View.GONE);
                    }
                }
                break;
            case "REFUSE_REFUND"://拒绝退货
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.nf));
                break;
            //======================================================================================到校退款========
            case "WAIT_SELLER_COLLECT"://待商户收货  显示contact 确认收货
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.wf));
                if (!seller) {
                    break;
                }
                ll_option.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.VISIBLE);


                break;
            case "WAIT_PC_SCHOOL":
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.wf));

                break;
            case "REFUSE_REFUND_PC"://商户拒绝退货
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.nf));
                break;
            case "OFFLINE_REFUND_PC":

                img_state.setImageDrawable(getResources().getDrawable(R.drawable.wf));
                if (!seller) {
                    tv_option.setText("申请退款到账");
                    tv_option.setVisibility(View.VISIBLE);
                    UIHelper.preventRepeatedClick(tv_option, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.showLoading(mContext);
                            new Api(mContext).haveMoney(goodId, new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String res) {
                                    UIHelper.hideLoading();
                                    UIHelper.NewFormat(res, new Https() {
                                        @Override
                                        public void Fail(String msg) {
                                            UIHelper.showMsg(msg);
                                        }

                                        @Override
                                        public void Success(String msg, Object bean) {
                                            UIHelper.showMsg(msg);
                                            refresh();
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
                }
                break;
            case "ONLINE_REFUND_PC"://线上
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.wf));
                if (!seller) {
                    tv_option2.setVisibility(View.VISIBLE);
                }
                break;
            case "HAND_REFUND"://线下
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.yf));
                break;
            case "TRADE_REFUND"://自动同意退货
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.yf));
                break;
            case "REFUND_TIME_OUT"://退货超时
                img_state.setImageDrawable(getResources().getDrawable(R.drawable.nf));
                break;

        }


        tv_state.setText(refundStateZH);

    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Api(mContext).insureCollectRefundGood(goodId, new RxStringCallback() {
                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }

                    @Override
                    public void onNext(Object tag, String res) {
                        UIHelper.NewFormat(res, new Https() {
                            @Override
                            public void Fail(String msg) {
                                UIHelper.showMsg(msg);
                            }

                            @Override
                            public void Success(String msg, Object bean) {
                                new MaterialDialog.Builder(mContext)
                                        .cancelable(false)
                                        .content(msg)
                                        .positiveText("好的")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                refresh();
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        });

                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        UIHelper.showErrorMsg();
                    }
                });
            }
        });
        //同意退货
        UIHelper.preventRepeatedClick(tv_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permission(UserPermission.HASAUTH, "pages/AppBaseModule/Address/selectAdd");
            }
        });
        //拒绝退货
        UIHelper.preventRepeatedClick(tv_refuse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefundDialog();
            }
        });
        //查看快递
        UIHelper.preventRepeatedClick(tv_check_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ExpressDetailActivity.class).putExtra("auctionid", refundGoodsLog.get("id") + ""));
            }
        });
        //联系平台
        UIHelper.preventRepeatedClick(llayout_lxkf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("targetid", "100_" + Constan.KF_ID);
                bundle.putBoolean("iscusttom", true);
                RongUtils.startChat("100_" + Constan.KF_ID, "", bundle, Conversation.ConversationType.PRIVATE);
            }
        });
        //联系订单发起人
        UIHelper.preventRepeatedClick(llayout_lxdf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = Constan.RONG;
                Bundle bundle = new Bundle();
                String id;
                if (seller) {//卖家
                    bundle.putString("txt_title", bean.get("belongShopInfoName").toString());
                    id = user + log.get("buyer");
                    bundle.putString("targetid", id);
                    RongUtils.startChat(id, "", bundle, Conversation.ConversationType.PRIVATE);
                } else {
                    bundle.putString("txt_title", bean.get("providerShopInfoName").toString());
                    id = user + log.get("seller");
                    bundle.putString("targetid", id);
                    RongUtils.startChat(id, "", bundle, Conversation.ConversationType.PRIVATE);
                }
            }
        });


    }

    private void initRefundInfo() {

        log = (JSONObject) bean.get("refundMoneyLog");
        tv_refund_reason.setText("" + log.get("eventReason"));
        tv_refund_price.setText("" + bean.get("goodPrice"));

        String refuseReason = "" + bean.get("refuseReason");
        if (TextUtils.isEmpty(refuseReason) || "null".equalsIgnoreCase(refuseReason)) {
            ll_new_refund_reason.setVisibility(View.GONE);
        } else {
            ll_new_refund_reason.setVisibility(View.VISIBLE);
            tv_new_refund_reason.setText(refuseReason);
        }


        String eventDescript = "" + log.get("eventDescript");
        if (TextUtils.isEmpty(eventDescript) || "null".equalsIgnoreCase(eventDescript)) {
            tv_refund_mark.setText("暂无");
        } else {
            tv_refund_mark.setText(eventDescript);
        }
        String eventImg = "" + log.get("eventImg");
        imgList.clear();

        if (!TextUtils.isEmpty(eventImg) && !"null".equalsIgnoreCase(eventImg)) {
            if (eventImg.contains(",")) {
                String[] ev = eventImg.split(",");
                for (String s : ev) {
                    imgList.add(s);
                }
            } else {
                imgList.add(eventImg);
            }
        }
        refundGoodsLog = (JSONObject) bean.get("refundGoodsLog");
        if (refundGoodsLog == null || TextUtils.isEmpty("" + refundGoodsLog.get("id")) || "null".equalsIgnoreCase("" + refundGoodsLog.get("id"))) {
            ll_emp.setVisibility(View.GONE);
        } else {
            ll_emp.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty("" + refundGoodsLog.get("logisticsCode")) && !"null".equalsIgnoreCase("" + refundGoodsLog.get("logisticsCode"))) {
                tv_check_no.setVisibility(View.VISIBLE);
                tv_no.setText("" + refundGoodsLog.get("logisticsCode"));
            } else {
                tv_no.setText("无需发货");
                tv_check_no.setVisibility(View.GONE);
            }
        }

        tv_date.setText("" + bean.get("refundDatetime"));


        //适配高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//API24
            tv_remark.setText(Html.fromHtml("" + bean.get("remark"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_remark.setText(Html.fromHtml("" + bean.get("remark")));
        }


    }

    //商品部分
    private void initGood() {
        if (bean == null) {
            ll_good.setVisibility(View.GONE);
            return;
        }
        try {
            GlideUtils.into(mContext, "" + bean.get("coverImg"), img);
            UIHelper.setText("" + bean.get("prdName"), tv_prd_name);


            JSONObject auc = (JSONObject) bean.get("auction");
            UIHelper.setNullText("" + (auc == null ? null : auc.get("auctionName")), tv_auction_name);

            if (bean != null) {
                UIHelper.setText("" + bean.get("quality"), tv_prd_level);
                UIHelper.setText("" + bean.get("signNumber"), tv_code);

                String qualityRemark = ("" + bean.get("qualityRemark"));//商品缺陷
                if (TextUtils.isEmpty(qualityRemark)) {
                    tv_mark.setVisibility(View.GONE);
                } else {
                    if ("无护理".equalsIgnoreCase(qualityRemark)) {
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
                }
            } else {
                tv_mark.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            UIHelper.showErrorMsg();
        }
    }

    //凭证列表
    private void initAdapter() {
        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 3));
        sw_rcy.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String>(mContext, imgList, R.layout.gv_filter_image) {

            @Override
            public void convert(BaseRecyclerHolder holder, final String item, int position, boolean isScrolling) {
                holder.setViewsVisable(R.id.ll_del, false);

                final ImageView imageView = (ImageView) holder.getView(R.id.fiv);
                GlideUtils.into(mContext, item, imageView);
                holder.setViewClickLisenter(R.id.fiv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        previewImg(item, (ImageView) holder.getView(R.id.fiv));
                    }
                });
            }
        };
        sw_rcy.setAdapter(adapter);
    }

    //预览图片
    private void previewImg(String url, ImageView iv) {
        preList.clear();
        preList.add(imageUrl(url));
        final SparseArray<ImageView> array = new SparseArray<>();
        array.put(0, iv);

        iwHelper.show(iv, array, getUri(preList));
    }

    //处理路径的方法
    public String imageUrl(String Url) {
        if (Url == null) {
            return "";
        } else if (Url.startsWith("http")) {
            return Url;
        } else if (Url.contains("oss")) {
            return "http://files.example/" + Url;
        } else if (Url.startsWith("/")) {
            return "http://files.example/ossFile" + Url;
        } else {
            return "http://files.example/ossFile/" + Url;
        }
    }

    private void showSendDialog() {
        sendDialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_send_good, null);
        LinearLayout ll_has_ems = (LinearLayout) view.findViewById(R.id.ll_has_ems);
        LinearLayout ll_no_ems = (LinearLayout) view.findViewById(R.id.ll_no_ems);
        RadioButton rb1 = (RadioButton) view.findViewById(R.id.rb1);
        RadioButton rb2 = (RadioButton) view.findViewById(R.id.rb2);
        TextView tv_pick = (TextView) view.findViewById(R.id.tv_pick);
        ImageView img_scan = (ImageView) view.findViewById(R.id.img_scan);
        ed_no = (EditText) view.findViewById(R.id.ed_no);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        ShadowTextView tv_cancel = (ShadowTextView) view.findViewById(R.id.tv_cancel);
        ShadowTextView tv_post = (ShadowTextView) view.findViewById(R.id.tv_post);

        initSendView(tv_pick);

        //button
        UIHelper.preventRepeatedClick(tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
            }
        });
        UIHelper.preventRepeatedClick(tv_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shippingCorpName = tv_pick.getText().toString().trim();
                String trackingNo = ed_no.getText().toString().trim();
                String shippingCorpCode = "";
                if (rb1.isChecked()) {
                    if (TextUtils.isEmpty(shippingCorpName)) {
                        UIHelper.showMsg("请选择快递公司");
                        return;
                    }
                    if (TextUtils.isEmpty(trackingNo)) {
                        UIHelper.showMsg("请填写/扫码快递单号");
                        return;
                    }
                    shippingCorpCode = express.getCode();
                } else {
                    trackingNo = "";
                }
                sendDialog.dismiss();
                UIHelper.showLoading(mContext);
                new Api(mContext).refundSchool(goodId, shippingCorpCode, trackingNo, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String res) {
                        UIHelper.hideLoading();
                        UIHelper.NewFormat(res, new Https() {
                            @Override
                            public void Fail(String msg) {
                                UIHelper.showMsg(msg);
                            }

                            @Override
                            public void Success(String msg, Object bean) {
                                new MaterialDialog.Builder(mContext)
                                        .cancelable(false)
                                        .content(msg)
                                        .positiveText("好的")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                refresh();
                                                dialog.dismiss();
                                            }
                                        })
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
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
            }
        });

        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_has_ems.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                ll_no_ems.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        UIHelper.preventRepeatedClick(img_scan, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                XQRCode.startScan(RefundResultAty.this, Constan.SCAN);
            }
        });

        sendDialog.setContentView(view);
        sendDialog.setCancelable(false);
        sendDialog.show();
    }

    private void initSendView(TextView tv_pick) {
        if (corList.size() == 0) {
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
                BottomSheet.BottomListSheetBuilder label = new BottomSheet.BottomListSheetBuilder(mContext)

                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                                express = corList.get(position);
                                tv_pick.setText(tag);
                                dialog.dismiss();
                            }
                        });
                for (Express s : corList) {
                    label.addItem(s.getName());
                }
                label.setTitle("选择快递公司");
                label.build().show();
            }
        });
    }

    public void showRefundDialog() {
        final MaterialDialog build = new MaterialDialog.Builder(mContext)
                .customView(R.layout.layout_feed_dialog, false).cancelable(false).build();
        View customView = build.getCustomView();
        TextView tv_cancel = (TextView) customView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) customView.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
        final EditText ed_content = (EditText) customView.findViewById(R.id.ed_content);
        tv_title.setText("拒绝理由");
        ed_content.setHint("请输入您的拒绝理由,至少10个字");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                build.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String cause = ed_content.getText().toString().trim();
                if (cause.length() < 10) {
                    UIHelper.showMsg("请输入您的拒绝理由");
                    return;
                }
                applyRefundFail(cause);
                build.dismiss();
            }
        });
        build.show();
    }

    //拒绝退货
    private void applyRefundFail(String refundRejectReason) {
        new Api(mContext).refundSchool(goodId, refundRejectReason, false, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String res) {
                UIHelper.NewFormat(res, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showMsg(msg);
                    }

                    @Override
                    public void Success(String msg, Object bean) {
                        refresh();
                        new MaterialDialog.Builder(mContext)
                                .cancelable(false)
                                .content(msg)
                                .negativeText("好的")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@lombok.NonNull MaterialDialog dialog, @lombok.NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.showErrorMsg();
            }
        });
    }

    //同意退货
    private void applyRefundAgree() {
        UIHelper.showLoading(mContext);
        new Api(mContext).refundSchool(goodId, addressId, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String res) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(res, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showMsg(msg);
                    }

                    @Override
                    public void Success(String msg, Object bean) {
                        refresh();
                        new MaterialDialog.Builder(mContext)
                                .cancelable(false)
                                .content(msg)
                                .negativeText("好的")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@lombok.NonNull MaterialDialog dialog, @lombok.NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.showErrorMsg();
                UIHelper.hideLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constan.SCAN) {
            if (data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.getInt("result_type") == 1) {
                            //扫描出的结果
                            String no = bundle.getString("result_data");
                            if (no != null && !TextUtils.isEmpty(no)) {
                                if (no.startsWith("http")) {
                                    //不一定为订单
                                    UIHelper.showMsg("非法单号");
                                } else {
                                    if (ed_no != null) ed_no.setText(no);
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
        }
    }
}
