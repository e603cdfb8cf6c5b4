/*
 * Builds and runs a popup where a seller lists a good during a live auction, either at a fixed
 * price or as a timed bid with a start price, an increment and a duration. showDialog inflates the
 * window, and its convert callback wires the grade radio group, the mode buttons, the one-image
 * grid and the submit button. Submit checks the image and the grade, then the fields of the chosen
 * mode. upLoadImage then resolves a remote image link and hands the form to HttpType1 or
 * HttpType2, which pass it to AuctionLiveModel. The fields quality, imgAddress and imgsList carry
 * state between these steps, and NotifyImgChange lets the host replace the picked image.
 */
package com.zenvefen.dialog.Auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvefen.CallBack.DelectCallback;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PhotoUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.FullyGridLayoutManager;
import com.zenvefen.adapter.GridImageAdapter;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.UpLoadInfo;
import com.zenvefen.present.AuctionLiveModel;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.PLEditText;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class AuctionCreateGoodNowDialog {
    /**
     * Host activity, used for the popup, the screen height, permission requests and the upload
     * Api.
     */
    private BaseCordinActivity mContext;
    /**
     * Receives the finished listing through upNowType1 or upNowType2.
     */
    AuctionLiveModel model;
    /**
     * Left null by the three-argument constructor and passed as is to the model calls.
     */
    private String auctionId;
    /**
     * Grade label picked in the radio group; initRadioBtn resets it to empty, so submit is refused
     * until a grade is picked.
     */
    private String quality;
    private View atyView;
    private BasePopupWindows goodUpWin;
    /**
     * Remote image link sent with the listing. It is set only inside upLoadImage, never from the
     * showDialog argument directly.
     */
    private String imgAddress;

    private LinearLayout ll_price_ykj;
    private LinearLayout ll_price_qpj;
    private LinearLayout ll_price_jj;
    private LinearLayout ll_time;

    private RadioButton rb_type1;
    private RadioButton rb_type2;
    private PLEditText ed_price;
    private PLEditText ed_price_qpj;
    private PLEditText ed_price_jj;
    private PLEditText ed_time;
    private PLEditText ed_name;
    /**
     * Images shown in the grid; submit always uses only the first entry.
     */
    private List<LocalMedia> imgsList = new ArrayList<>();

    private SwipeRecyclerView sw_img;

    public AuctionCreateGoodNowDialog() {

    }

    public AuctionCreateGoodNowDialog(BaseCordinActivity mContext, View atyView, AuctionLiveModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;

    }

    public AuctionCreateGoodNowDialog(BaseCordinActivity mContext, View atyView, String auctionId, AuctionLiveModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.auctionId = auctionId;
    }

    /**
     * 展示直播竞拍上架商品弹窗
     */
    public void showDialog(String imgAddress) {
        // The popup's convert callback does the view setup, so sw_img, the edit texts and
        // Gridadapter are null until it has run.
        goodUpWin = new BasePopupWindows(mContext, R.layout.dialog_auction_live_good_up_now, atyView, false) {
            @Override
            public void convert(View view) {
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                sw_img = (SwipeRecyclerView) view.findViewById(R.id.sw_image);
                initUI(view, imgAddress);
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();

                // Integer math multiplies before dividing, so a 1920 px screen gives 1920*4 =
                // 7680, then 7680/5 = 1536 px for the content height.
                mLayoutParams.height = mContext.getScreenHeight(mContext) * 4 / 5;
                ll_content.setLayoutParams(mLayoutParams);
            }
        };
        // Dims the activity behind the popup to 20% alpha.
        goodUpWin.backgroundAlpha(0.2f);
    }

    private void initUI(View view, String imgAddress) {
        // Wraps the given path as the first grid item. The list is not cleared here, so each
        // showDialog call adds one more entry.
        LocalMedia local = new LocalMedia();
        local.setPath(imgAddress);
        imgsList.add(local);
        initRadioBtn(view);
        initGoodListWind(view);
        TextView tv_next = (TextView) view.findViewById(R.id.option1);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects submit when the host has emptied the list, since upLoadImage reads entry
                // 0.
                if (imgsList.size() == 0) {
                    UIHelper.showCenterMsgShort("图片必传");
                    return;
                }
                if (TextUtils.isEmpty(quality)) {
                    UIHelper.showCenterMsgShort("请选择成色");
                    return;
                }

                // The checked mode button picks which field set is checked; both paths end in
                // upLoadImage.
                if (rb_type1.isChecked()) upGoodNowType1();
                else upGoodNowType2();

            }
        });

        // Must run after initUI has added the first image, so the adapter starts with that item.
        initImgAdapter();
    }

    private GridImageAdapter Gridadapter;
    /**
     * Runs when the grid's add tile is tapped: it asks for storage read and write rights and opens
     * the photo picker once they are granted. The picked images are not taken in here;
     * NotifyImgChange is how the list gets replaced.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        @SuppressLint("WrongConstant")
        public void onAddPicClick() {
            AndPermission.with(mContext)
                    .runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                            UIHelper.showMsg("因为您曾拒绝授予权限,系统不再弹出授权窗口,请手动打开权限窗口");
                            new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false).content("为了让你能更好的体验本App,请允许获取基础的权限").negativeText("放弃").positiveText("允许").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (dialog == null)
                                        throw new NullPointerException("dialog");
                                    if (which == null)
                                        throw new NullPointerException("which");
                                    // Resumes the paused permission request; the negative button
                                    // has no callback, so the request stops there.
                                    executor.execute();
                                }
                            }).show();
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
                            // Opens the picker only after both rights are granted.
                            PhotoUtils.selectPhotoMutile(mContext, 1, 5005);
                        }
                    })
                    .start();
        }
    };


    private void initImgAdapter() {
        sw_img.setHasFixedSize(true);
        // Three columns in a vertical grid.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, FullyGridLayoutManager.VERTICAL, false);
        sw_img.setLayoutManager(manager);

        Gridadapter = new GridImageAdapter(mContext, onAddPicClickListener);
        Gridadapter.setList(imgsList);
        // One image at most, matching submit, which only uses the first entry.
        Gridadapter.setSelectMax(1);
        Gridadapter.setDelectCallback(new DelectCallback() {
            @Override
            public void onDelect(int position) {
                // Relayouts the grid after a delete, so its height follows the shorter list.
                manager.requestLayout();
            }
        });
        sw_img.setAdapter(Gridadapter);

    }

    /**
     * 初始化Rb按钮
     */
    private void initRadioBtn(View view) {
        quality = "";
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
        final ShadowTextView tv_level_hint = (ShadowTextView) view.findViewById(R.id.tv_level_hint);
        // Each grade button stores its short label in quality and shows a matching hint; a checked
        // id that matches no case leaves both unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        quality = "N级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("全新全套");
                        break;
                    case R.id.rb_2:
                        quality = "S级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("未使用品");
                        break;

                    case R.id.rb_3:
                        quality = "A级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("99-98新");
                        break;
                    case R.id.rb_4:
                        quality = "B级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("97-95新");
                        break;
                    case R.id.rb_5:
                        quality = "C级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("94-9新");
                        break;
                    case R.id.rb_6:
                        quality = "D级";
                        tv_level_hint.setVisibility(View.VISIBLE);
                        tv_level_hint.setText("9新以下");
                        break;
                }
            }
        });
    }


    /**
     * 初始化上架商品属性弹窗
     */
    private void initGoodListWind(View view) {

        // Mode buttons: rb_type1 is fixed price, rb_type2 is timed bidding.
        rb_type1 = view.findViewById(R.id.rb_type1);
        rb_type2 = view.findViewById(R.id.rb_type2);

        ll_price_ykj = view.findViewById(R.id.ll_price_ykj);
        ed_price = view.findViewById(R.id.ed_price);

        ll_price_qpj = view.findViewById(R.id.ll_price_qpj);
        ed_price_qpj = view.findViewById(R.id.ed_price_qpj);

        ll_price_jj = view.findViewById(R.id.ll_price_jj);
        ed_price_jj = view.findViewById(R.id.ed_price_jj);

        ll_time = view.findViewById(R.id.ll_time);
        ed_time = view.findViewById(R.id.ed_time);

        ed_name = view.findViewById(R.id.ed_name);


        rb_type1.setOnCheckedChangeListener(cck1);
        rb_type2.setOnCheckedChangeListener(cck2);


        // Selects fixed price as the default. The listener only fires when the state changes, so
        // cck1 runs and applies the fixed-price layout only if the button was not already checked.
        rb_type1.setChecked(true);


    }


    /**
     * Fixed-price button: white text and the fixed-price layout when checked, grey text when
     * unchecked.
     */
    CompoundButton.OnCheckedChangeListener cck1 = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                rb_type1.setTextColor(Color.parseColor("#FFFFFF"));
                changeRb(true);
            } else {
                rb_type1.setTextColor(Color.parseColor("#333333"));
            }

        }
    };


    /**
     * Bidding button: shows the bidding fields when checked, grey text when unchecked.
     */
    CompoundButton.OnCheckedChangeListener cck2 = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                changeRb(false);
                rb_type2.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                rb_type2.setTextColor(Color.parseColor("#333333"));
            }

        }
    };

    /**
     * true shows only the fixed-price row; false hides it and shows the start price, increment and
     * duration rows. Rows and their edit texts are toggled together.
     */
    private void changeRb(boolean b) {
        ll_price_ykj.setVisibility(b ? View.VISIBLE : View.GONE);
        ll_price_qpj.setVisibility(b ? View.GONE : View.VISIBLE);
        ll_price_jj.setVisibility(b ? View.GONE : View.VISIBLE);
        ll_time.setVisibility(b ? View.GONE : View.VISIBLE);

        ed_price.setVisibility(b ? View.VISIBLE : View.GONE);
        ed_price_qpj.setVisibility(b ? View.GONE : View.VISIBLE);
        ed_price_jj.setVisibility(b ? View.GONE : View.VISIBLE);
        ed_time.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    public void hide() {
        try {
            // Throws when showDialog was never called, since goodUpWin is then null.
            this.goodUpWin.dissmiss();
        } catch (Exception e)

        {
            // 弹窗未创建时忽略
        }
    }


    /**
     * Refills imgsList in place instead of assigning a new list, then redraws the grid.
     * Gridadapter is set only in initImgAdapter, so this needs the popup's views to be built
     * first.
     */
    public void NotifyImgChange(List<LocalMedia> imgs) {
        imgsList.clear();
        imgsList.addAll(imgs);
        Gridadapter.notifyDataSetChanged();
    }

    /**
     * Only the price is required; the name may be empty.
     */
    private void upGoodNowType1() {
        String price = ed_price.getText().toString().trim();
        if (price.isEmpty()) {
            UIHelper.showCenterMsgShort("请填写一口价");
            return;
        }

        upLoadImage();
    }

    /**
     * Checks in order start price, increment, duration, and stops at the first empty one, so only
     * one message shows per tap.
     */
    private void upGoodNowType2() {
        String price_qpj = ed_price_qpj.getText().toString().trim();
        String price_jj = ed_price_jj.getText().toString().trim();
        String time = ed_time.getText().toString().trim();


        if (price_qpj.isEmpty()) {
            UIHelper.showCenterMsgShort("请填写起拍价");
            return;
        }

        if (price_jj.isEmpty()) {
            UIHelper.showCenterMsgShort("请填写加价幅度");
            return;
        }
        if (time.isEmpty()) {
            UIHelper.showCenterMsgShort("请填写竞拍时长");
            return;
        }
        upLoadImage();
    }

    /**
     * Reads the fields again at send time, so edits made while the upload runs are included.
     */
    private void HttpType1() {
        String price = ed_price.getText().toString().trim();
        String name = ed_name.getText().toString().trim();
        // imgAddress has just been set by upLoadImage, which is the only caller.
        model.upNowType1(auctionId, price, name, quality, imgAddress);
    }

    private void HttpType2() {
        String name = ed_name.getText().toString().trim();
        String price_qpj = ed_price_qpj.getText().toString().trim();
        String price_jj = ed_price_jj.getText().toString().trim();
        String time = ed_time.getText().toString().trim();

        model.upNowType2(auctionId, price_qpj, price_jj, time, name, quality, imgAddress);

    }


    /**
     * 上传图片
     */
    private void upLoadImage() {
        UIHelper.showLoading(mContext);
        // A path starting with "http" counts as already uploaded; any other path is treated as a
        // local file to upload first.
        String imgUrl = imgsList.get(0).getPath();
        //网络图片无需上传，本地图片需先上传
        if (imgUrl.startsWith("http")) {
            imgAddress = imgUrl;
            UIHelper.hideLoading();
            // Loading is hidden before the model call, so any progress shown from here on is up to
            // the model.
            if (rb_type1.isChecked()) {
                HttpType1();
            } else {
                HttpType2();
            }
        } else {
            // Sends the local file and waits for a JSON reply holding the stored link.
            new Api(mContext).imagesave(imgUrl, new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Network or server failure: hides the loading indicator and shows a general
                    // error.
                    UIHelper.hideLoading();
                    UIHelper.showErrorMsg();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    // Hidden first, so every path below, including the parse failure, leaves the
                    // indicator closed.
                    UIHelper.hideLoading();
                    try {
                        UpLoadInfo result = JsonUtil.toObject(responseBody.string(), UpLoadInfo.class);
                        // Both the code 200 and the success flag must hold, or the image-failed
                        // message is shown and nothing is sent to the model.
                        if (result.getCode() == 200 && result.isSuccess()) {
                            UpLoadInfo.DataBean dataBean = result.getData();
                            AuctionCreateGoodNowDialog.this.imgAddress = dataBean.getLink();

                            // The mode is read when the reply arrives, so switching modes during
                            // the upload changes which call is made.
                            if (rb_type1.isChecked()) {
                                HttpType1();
                            } else {
                                HttpType2();
                            }
                            return;
                        }
                        UIHelper.showMsg("图片上传失败,请重试");
                    } catch (IOException e) {
                        // A failed body read is logged and the image-failed message is shown.
                        e.printStackTrace();
                        UIHelper.showMsg("图片上传失败,请重试");
                    }

                }
            });
        }

    }

    public boolean isShowing() {
        try {
            // A never-shown popup throws here on the null window, so false is returned instead.
            return this.goodUpWin.isShow();
        } catch (Exception e)

        {
            return false;
        }
    }

}
