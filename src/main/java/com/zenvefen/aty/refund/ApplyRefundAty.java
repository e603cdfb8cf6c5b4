/*
 * Builds the refund request screen for one order line and sends the request after any chosen
 * photos are uploaded. The order line id from the intent drives a goods info fetch in allowData
 * and again on every onResume; the JSON reply is kept in bean, and onResume also fills or prompts
 * for the refund account and sets cardNumber. The send button checks cardNumber and the reason
 * text, then uploadImage posts the selected photos one at a time, collects their server names in
 * imgs, and only after the last one succeeds calls applyRefund. On success the open order detail
 * screen is refreshed and this screen closes once the user confirms the dialog.
 */
package com.zenvefen.aty.refund;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.DelectCallback;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PhotoUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.adapter.FullyGridLayoutManager;
import com.zenvefen.adapter.GridImageAdapter;
import com.zenvefen.aty.order.OrderDetailActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.UpLoadInfo;
import com.zenvefen.widget.RoundLinealayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * @description: 商品退款申请
 */
public class ApplyRefundAty extends BaseCordinActivity {
    /**
     * Grid of picked photos plus an add tile; it is given imgsList and is told of changes after
     * the picker returns.
     */
    private GridImageAdapter Gridadapter;
    @BindView(R.id.ed_mark)
    EditText ed_mark;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.rll_img)
    RoundLinealayout rll_img;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.tv_prd_name)
    TextView tv_prd_name;
    @BindView(R.id.tv_auction_name)
    TextView tv_auction_name;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_prd_level)
    TextView tv_prd_level;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.ed_reason)
    EditText ed_reason;
    @BindView(R.id.tv_refund_price)
    TextView tv_refund_price;
    @BindView(R.id.tv_refund_hint)
    TextView tv_refund_hint;
    @BindView(R.id.tv_refund_count)
    TextView tv_refund_count;
    /**
     * Raw account number from the last onResume reply; stays null until one arrives, which keeps
     * the send check failing.
     */
    private String cardNumber;
    private String orderDetailId;
    private String auctionName;
    /**
     * Goods info reply, replaced by each fetch; initGood hides the goods block while it is still
     * null.
     */
    private JSONObject bean;

    @Override
    public int setResLayout() {
        return R.layout.aty_apply_refund;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Shows the loading state and fetches the goods info, switching to content or error on the
     * reply; this reply only stores bean and does not touch the account row.
     */
    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        // The order line id is read here and reused by onResume and applyRefund, so this must run
        // before either.
        orderDetailId = getIntent().getStringExtra("obj");
        auctionName = getIntent().getStringExtra("auctionname");
        new Api(mContext).getAuctionGoodsInfoByOrderDetailId(orderDetailId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String s) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String s, Object o) {
                        bean = (JSONObject) o;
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

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume so returning from the account edit page shows the newly set
        // account.
        new Api(mContext).getAuctionGoodsInfoByOrderDetailId(orderDetailId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String s) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String s, Object o) {
                        bean = (JSONObject) o;
                        // On first open this reply may come before allowData's; showing the
                        // content binds the views it fills.
                        statusLayoutManager.showContent();
                        try {
                            // A missing userBankdetail or cardNumber key makes the lookup throw,
                            // and the catch below shows the same set account prompt as an empty
                            // number.
                            JSONObject userBankdetail = (JSONObject) bean.get("userBankdetail");
                            // Appending to an empty string turns a null value into the text null,
                            // which the next check treats as unset.
                            cardNumber = userBankdetail.get("cardNumber") + "";
                            if ("null".equalsIgnoreCase(cardNumber) || TextUtils.isEmpty(cardNumber)) {
                                tv_refund_count.setText("未设置退款接受账号，立即设置");
                                tv_refund_count.setTextColor(Color.parseColor("#ff9314"));
                                img_right.setVisibility(View.VISIBLE);
                                ll_refund.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Map<String, Object> m = new HashMap<>();
                                        m.put("my_bondType", "buyer");
                                        // Opens the account edit page in the buyer mode; the new
                                        // account is picked up by the next onResume.
                                        Unit.toUniWithAng("pages/AppBaseModule/MyBalance/CashAccount_Edit", m, false);
                                    }
                                });
                            } else {
                                // Masks all but the first 3 and last 4 characters, keeping the
                                // full length: a 16 character number 6222021234567890 becomes 622,
                                // then 9 stars (16 minus 7), then 7890.
                                int len = cardNumber.length();
                                String newCard = cardNumber;
                                // Numbers of 7 characters or fewer are shown unmasked, since 3
                                // plus 4 would already cover them.
                                if (len > 7) {
                                    newCard = cardNumber.substring(0, 3);
                                    for (int i = 0; i < len - 7; i++) {
                                        newCard = newCard + "*";
                                    }
                                    newCard = newCard + cardNumber.substring(len - 4, len);
                                }
                                tv_refund_count.setText(newCard);
                                tv_refund_count.setTextColor(Color.parseColor("#333333"));
                                img_right.setVisibility(View.GONE);
                                // A set account gets a click listener that does nothing, replacing
                                // the edit page listener left from an earlier unset state.
                                ll_refund.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            tv_refund_count.setText("未设置退款接受账号，立即设置");
                            tv_refund_count.setTextColor(Color.parseColor("#ff9314"));
                            img_right.setVisibility(View.VISIBLE);
                            ll_refund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Map<String, Object> m = new HashMap<>();
                                    m.put("my_bondType", "buyer");
                                    Unit.toUniWithAng("pages/AppBaseModule/MyBalance/CashAccount_Edit", m, false);
                                }
                            });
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
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("退款申请");
        initImageAdapter();
        initGood();
    }

    /**
     * Fills the goods block from bean; any missing field or load error is swallowed so the rest of
     * the screen still shows.
     */
    private void initGood() {
        if (bean == null) {
            ll_good.setVisibility(View.GONE);
            return;
        }
        try {
            // A key missing from bean comes out as the text null, not as an empty string.
            String coverImg = bean.get("coverImg") + "";
            String prdName = bean.get("prdName") + "";
            GlideUtils.into(mContext, coverImg, img);           //商品图片

            UIHelper.setText(prdName, tv_prd_name);             //商品名称
            UIHelper.setNullText(auctionName, tv_auction_name);    //拍卖名称

            if (bean != null) {
                String quality = bean.get("quality") + "";
                UIHelper.setText(quality, tv_prd_level);                    // 商品成色
                String signNumber = bean.get("signNumber") + "";
                UIHelper.setText(signNumber, tv_code);                      // 商品编号
                String qualityRemark = bean.get("qualityRemark") + "";
                // Empty, null and the no care remark hide the tag, the care remark shows a single
                // character tag, and any other remark is shown as it is.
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

            String goodPrice = bean.get("goodPrice") + "";
            tv_refund_price.setText(goodPrice);                 //商品价格

        } catch (Exception e) {

        }
    }

    @Override
    public void initClick() {
        // Live counter under the remark box; the length is taken after trimming, so typing two
        // letters between spaces shows 2/200.
        ed_mark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable sbeditable) {
                int len = ed_mark.getText().toString().trim().length();
                tv_num.setText(len + "/200");
            }
        });

        // Wrapped so quick repeated taps do not start a second upload and request.
        UIHelper.preventRepeatedClick(tv_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用退款申请借口
                if ("null".equalsIgnoreCase(cardNumber) || TextUtils.isEmpty(cardNumber)) {
                    UIHelper.showCenterMsgShort("请填写退款接收账号");
                    return;
                }
                // The reason must be at least 10 characters after trimming; shorter input stops
                // here with a message.
                if (ed_reason.getText().toString().trim().length() < 10) {
                    UIHelper.showCenterMsgShort("请输入退款原因,至少10个字");
                    return;
                }
                uploadImage();

            }
        });
    }

    /**
     * Shows a non cancelable dialog that asks for at least 10 characters of text and then starts
     * the same upload and request path as the send button.
     */
    public void showRefundDialog() {
        MaterialDialog build = new MaterialDialog.Builder(mContext).customView(R.layout.layout_feed_dialog, false)
                .cancelable(false)
                .build();
        View customView = build.getCustomView();
        TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = customView.findViewById(R.id.tv_confirm);
        TextView tv_title = customView.findViewById(R.id.tv_title);
        EditText ed_content = customView.findViewById(R.id.ed_content);
        tv_title.setText("拒绝理由");
        ed_content.setHint("请输入您的拒绝理由,至少10个字");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                build.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ed_content.getText().toString().trim().length() < 10) {
                    UIHelper.showMsg("请填写要反馈的内容");
                    return;
                }
                //执行确认按钮的相关逻辑
                uploadImage();
                build.dismiss();
            }
        });
        build.show();
    }

    /**
     * Three column grid inside a scrolling page, so nested scrolling is turned off and the grid
     * lays out at full height.
     */
    private void initImageAdapter() {
        sw_rcy.setHasFixedSize(true);
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, 1, false);
        sw_rcy.setLayoutManager(manager);
        sw_rcy.setNestedScrollingEnabled(false);
        Gridadapter = new GridImageAdapter(mContext, onAddPicClickListener, R.layout.gv_filter_image_3, R.drawable.add_92);
        Gridadapter.setList(imgsList);
        // Caps the picker at 9 photos, the same limit passed to the picker in onAddPicClick.
        Gridadapter.setSelectMax(9);
        // After a tile is removed the layout is asked to measure again so the grid height shrinks.
        Gridadapter.setDelectCallback(new DelectCallback() {
            @Override
            public void onDelect(int position) {
                manager.requestLayout();
            }
        });
        sw_rcy.setAdapter(Gridadapter);
    }

    /**
     * Photos chosen in the picker; shared with the adapter and the picker and refilled in place by
     * onActivityResult.
     */
    private List<LocalMedia> imgsList = new ArrayList<>();

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onAddPicClick() {
            // Asks for storage read and write before opening the picker; on grant the picker runs
            // with request code 5001, which onActivityResult matches.
            AndPermission.with(mContext).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                    rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                            UIHelper.showMsg("因为您曾拒绝授予权限,系统不再弹出授权窗口,请手动打开权限窗口");
                            // The allow button resumes the paused permission request through the
                            // executor; the give up button only closes the dialog.
                            new MaterialDialog.Builder(mContext).
                                    title("权限提醒").cancelable(false).
                                    content("为了让你能更好的体验本App,请允许获取基础的权限").negativeText("放弃").positiveText("允许").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (dialog == null) {
                                        throw new NullPointerException("dialog");
                                    } else if (which == null) {
                                        throw new NullPointerException("which");
                                    } else {
                                        executor.execute();
                                    }
                                }
                            }).show();
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    //选择图片
                    PhotoUtils.selectPhotoMutile(ApplyRefundAty.this, imgsList, 9, 5001);
                }
            }).start();
        }
    };

    /**
     * Position of the photo being uploaded; the upload chain advances it and sets it back to 0
     * when it ends or fails.
     */
    private int index = 0;
    /**
     * Server names of uploaded photos, each stored with a trailing comma for applyRefund to join.
     */
    private List<String> imgs = new ArrayList<>();

    /**
     * Prefers the compressed file when the picker made one, so the smaller file is uploaded.
     */
    private String getPath(LocalMedia localMedia) {    //判断是否压缩了
        if (localMedia.isCompressed()) {
            return localMedia.getCompressPath();
        } else {
            return localMedia.getPath();
        }
    }

    /**
     * Uploads imgsList one photo per call, calling itself from onCompleted for the next index;
     * with no photos it goes straight to applyRefund.
     */
    private void uploadImage() {        //先上传图片
        if (imgsList.size() == 0) {
            applyRefund();
            return;
        }
        // A new run starts at index 0, so names left from an earlier failed run are dropped here.
        if (index == 0) {
            imgs.clear();
        }
        UIHelper.showLoading(mContext);
        String fielPath = getPath(imgsList.get(index));
        new Api(mContext).imagesave(fielPath, new Subscriber<ResponseBody>() {
            // Set in onNext when the server rejects the photo or the body cannot be read.
            private boolean failed = false;

            @Override
            public void onCompleted() {
                // A failed photo ends the chain: the index resets and the refund is not sent.
                if (failed) {
                    index = 0;
                    UIHelper.hideLoading();
                    return;
                }
                index++;
                // Example with 3 photos: calls run at index 0, 1 and 2, and after the third index
                // reaches 3, resets to 0 and the refund is sent.
                if (index == imgsList.size()) {
                    index = 0;
                    UIHelper.hideLoading();
                    //全部上传完成
                    applyRefund();
                } else {
                    //没上传完成
                    uploadImage();
                }
            }

            @Override
            public void onError(Throwable e) {
                // After an error onCompleted does not run, so the reset and hiding the loader are
                // done here.
                index = 0;
                UIHelper.hideLoading();
                UIHelper.showMsg("图片上传失败,请重试");
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // Only code 200 with the success flag counts; the returned name is what the
                    // refund request refers to.
                    UpLoadInfo upLoadInfo = JsonUtil.toObject(body.string(), UpLoadInfo.class);
                    // A rejected upload shows a message and marks the run failed, so onCompleted
                    // stops without sending the refund.
                    if (upLoadInfo.getCode() == 200 && upLoadInfo.isSuccess()) {
                        //拿到图片名称
                        UpLoadInfo.DataBean dataBean = upLoadInfo.getData();
                        imgs.add(dataBean.getName() + ",");
                    } else {
                        //请求失败
                        failed = true;
                        UIHelper.showMsg("图片上传失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                    UIHelper.showMsg("图片上传失败,请重试");
                }
            }
        });
    }

    /**
     * Comma joined photo names sent with the refund; rebuilt on each call.
     */
    private String imgList = "";

    /**
     * Sends the reason, the trimmed remark and the joined photo names for the order line.
     */
    private void applyRefund() {
        imgList = "";
        String cancelReason = ed_reason.getText().toString().trim();
        String cancelRemark = ed_mark.getText().toString().trim();
        for (String img : imgs) {
            imgList = imgList + img;
        }
        // Drops the last comma: entries a.jpg, and b.jpg, join to a.jpg,b.jpg; with no photos the
        // value stays empty.
        if (imgList.length() > 0) {
            imgList = imgList.substring(0, imgList.length() - 1);
        }

        new Api(mContext).applyRefund(orderDetailId, cancelReason, imgList, cancelRemark, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String s) {
                        UIHelper.showMsg(s);
                    }

                    @Override
                    public void Success(String s, Object o) {
                        // Refreshes the order detail screen before the dialog, so it is current
                        // once this screen closes.
                        refresh();
                        // The dialog cannot be dismissed by back or outside taps; only the button
                        // closes this screen.
                        new MaterialDialog.Builder(mContext).cancelable(false).
                                content(s).negativeText("好的").
                                onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (dialog == null) {
                                            throw new NullPointerException("dialog");
                                        } else if (which == null) {
                                            throw new NullPointerException("which");
                                        } else {
                                            finish();
                                        }
                                    }
                                }).show();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.showMsg("退款申请失败,请重试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Looks up a live order detail screen in the app collector and refreshes it only if one
     * exists.
     */
    private void refresh() {
        OrderDetailActivity activity = mApp.collector.getActivity(OrderDetailActivity.class);
        if (activity != null) {
            activity.refreshView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 or no data, such as a cancelled picker, leaves the current selection
        // unchanged.
        if (requestCode == 0 || data == null) {
            return;
        }
        if (requestCode == 5001) {
            List<LocalMedia> mSelectList1 = PictureSelector.obtainMultipleResult(data);
            //加入本地的集合
            imgsList.clear();
            // Refilling rather than replacing keeps the list object the adapter and picker already
            // hold.
            imgsList.addAll(mSelectList1);
            Gridadapter.notifyDataSetChanged();
        }
    }
}
