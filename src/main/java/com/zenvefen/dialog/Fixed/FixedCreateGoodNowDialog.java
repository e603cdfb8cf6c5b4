/*
 * Shows a popup for listing a goods item at a fixed price, with one image, a condition grade, a
 * price and a name. showDialog builds the popup and binds its views, then seeds the image grid
 * with the address it is given. The confirm button checks in order that there is an image, a grade
 * and a price, then runs upLoadImage. That method either keeps an address that already starts with
 * "http" or uploads the local file first. It then hands the resulting link and the form values to
 * model.upNowType1. Adding a picture first requests storage permissions, then opens a single-image
 * picker.
 */
package com.zenvefen.dialog.Fixed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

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
import com.zenvefen.present.FixedLiveDialogModel;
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

public class FixedCreateGoodNowDialog {
    private BaseCordinActivity mContext;
    private BasePopupWindows goodUpWin;
    private String chatRoomId;
    /**
     * Opaque value passed through unchanged as the first argument of each model call.
     */
    private String bean;
    /**
     * Empty until a grade radio button is checked; confirm refuses to proceed while it is empty.
     */
    private String quality;
    private PLEditText ed_price_qpj, ed_price_jj, ed_time, ed_price, ed_name;
    private LinearLayout ll_price_qpj, ll_price_jj, ll_time, ll_price_ykj;
    private View atyView;
    private RadioGroup rg;
    FixedLiveDialogModel model;
    /**
     * Handed to the adapter through setList, and NotifyImgChange edits it in place so the adapter
     * sees the new contents; upLoadImage always reads index 0.
     */
    private List<LocalMedia> imgsList = new ArrayList<>();
    private GridImageAdapter Gridadapter;
    /**
     * Filled either directly from an "http" address or from the upload response, before HttpType1
     * reads it.
     */
    private String imgAddress;
    private SwipeRecyclerView sw_img;

    /**
     * adapter图片操作回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onAddPicClick() {
            AndPermission.with(mContext)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                            // 这里的对话框可以自定义，只要调用executor方法就可以了。
                            UIHelper.showMsg("因为您曾拒绝授予权限,系统不再弹出授权窗口,请手动打开权限窗口");
                            new MaterialDialog.Builder(mContext)
                                    .title("权限提醒")
                                    .cancelable(false)
                                    .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                    .negativeText("放弃")
                                    .positiveText("允许")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Explicit checks that keep the @NonNull contract on
                                            // both callback parameters before the request is
                                            // resumed.
                                            if (dialog == null) {
                                                throw new NullPointerException("dialog");
                                            } else if (which == null) {
                                                throw new NullPointerException("which");
                                            } else {
                                                //继续授予权限
                                                executor.execute();
                                            }
                                        }
                                    })
                                    .show();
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
                            PhotoUtils.selectPhotoMutile(mContext, 1, 5005);

                        }
                    })
                    .start();
        }
    };

    /**
     * Leaves mContext, atyView and model null, so showDialog and the submit path need the
     * four-argument constructor.
     */
    public FixedCreateGoodNowDialog() {
    }

    public FixedCreateGoodNowDialog(BaseCordinActivity context, View atyView, String bean, FixedLiveDialogModel model) {
        this.mContext = context;
        this.atyView = atyView;
        this.model = model;
        this.bean = bean;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * The popup passes its content view to convert, where every widget is bound. sw_img must be
     * assigned before initUI, because initImgAdapter, which initUI calls last, attaches the
     * adapter to it.
     */
    public void showDialog(String imgAddress) {
        goodUpWin = new BasePopupWindows(mContext, R.layout.dialog_fixed_live_good_up_now, atyView, false) {
            @Override
            public void convert(View view) {
                LinearLayout llContent = view.findViewById(R.id.ll_content);
                sw_img = view.findViewById(R.id.sw_image);
                initUI(view,imgAddress);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                // Multiplying before dividing keeps the integer fraction; a 2000 px screen gives
                // 2000 * 4 / 5 = 1600 px, whereas 4 / 5 alone would be 0.
                lp.height = mContext.getScreenHeight(mContext) * 4 / 5;
                llContent.setLayoutParams(lp);
            }
        };
        // Dims the area behind the popup to a factor of 0.2.
        goodUpWin.backgroundAlpha(0.2f);
    }

    /**
     * Wraps the given address in a LocalMedia and appends it to imgsList, so the grid and the
     * upload step both start from that image.
     */
    private void initUI(View view, String imgAddress) {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(imgAddress);
        imgsList.add(localMedia);
        initRadioBtn(view);
        initGoodListWind(view);
        TextView confirmCommit = view.findViewById(R.id.option1);
        confirmCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: image, then grade, then the price check inside
                // upGoodNowType1, and each failure stops with a centered toast.
                if (imgsList.size()==0){
                    UIHelper.showCenterMsgShort("图片必传");
                    return;
                }
                if (TextUtils.isEmpty(quality)){
                    UIHelper.showCenterMsgShort("请选择成色");
                    return;
                }
                upGoodNowType1();
            }
        });
        initImgAdapter();
    }

    FullyGridLayoutManager manager;

    private void initImgAdapter() {
        // Fixed size lets the RecyclerView skip re-measuring itself when its items change.
        sw_img.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        // Three columns, vertical, not reversed; the select limit of 1 matches the picker's count
        // of 1.
        manager = new FullyGridLayoutManager(mContext,
                3, GridLayoutManager.VERTICAL, false);
        sw_img.setLayoutManager(manager);
        Gridadapter = new GridImageAdapter(mContext, onAddPicClickListener);
        Gridadapter.setList(imgsList);
        Gridadapter.setSelectMax(1);
        Gridadapter.setDelectCallback(new DelectCallback() {
            @Override
            public void onDelect(int position) {
                // After a deletion the layout manager is asked to lay out again so the grid height
                // follows the remaining items.
                manager.requestLayout();
            }
        });
        sw_img.setAdapter(Gridadapter);
    }

    private void initRadioBtn(View view) {
        // Cleared each time the views are bound, so a freshly built popup needs a new grade choice
        // before confirm passes.
        quality = "";
        rg = (RadioGroup) view.findViewById(R.id.rg);
        ShadowTextView tv_level_hint = view.findViewById(R.id.tv_level_hint);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each known button sets both the grade label and the hint text; an unlisted id
                // leaves the previous grade and hint unchanged.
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

    private void setQualy(String quality) {
        switch (quality) {
            case "N级":
                ((RadioButton) rg.getChildAt(0)).setChecked(true);
                break;
            case "S级":
                ((RadioButton) rg.getChildAt(1)).setChecked(true);
                break;
            case "A级":
                ((RadioButton) rg.getChildAt(2)).setChecked(true);
                break;
            case "B级":
                ((RadioButton) rg.getChildAt(3)).setChecked(true);
                break;
            case "C级":
                ((RadioButton) rg.getChildAt(4)).setChecked(true);
                break;
            case "D级":
                ((RadioButton) rg.getChildAt(5)).setChecked(true);
                break;
        }
    }

    /**
     * Binds the form fields; ed_price and ed_name are read by HttpType1 on the fixed-price path.
     */
    private void initGoodListWind(View view) {
        ll_price_ykj = view.findViewById(R.id.ll_price_ykj);
        ed_price = view.findViewById(R.id.ed_price);

        ll_price_qpj = view.findViewById(R.id.ll_price_qpj);
        ed_price_qpj = view.findViewById(R.id.ed_price_qpj);
        ll_price_jj = view.findViewById(R.id.ll_price_jj);
        ed_price_jj = view.findViewById(R.id.ed_price_jj);
        ll_time = view.findViewById(R.id.ll_time);
        ed_time = view.findViewById(R.id.ed_time);
        ed_name = view.findViewById(R.id.ed_name);
    }

    public void hide() {
        try {
            // Any exception is swallowed, including the null popup when showDialog was never
            // called.
            goodUpWin.dissmiss();
        } catch (Exception e) {

        }

    }

    /**
     * Replaces the contents rather than the list object, so the adapter keeps its reference.
     * Gridadapter exists only after showDialog has bound the views, so this must come after
     * showDialog.
     */
    public void NotifyImgChange(List<LocalMedia> imgsList) {
        this.imgsList.clear();
        this.imgsList.addAll(imgsList);
        Gridadapter.notifyDataSetChanged();
    }

    private void upGoodNowType1() {
        // Trimming first means an all-space price counts as empty; the price is later sent as text
        // without being parsed.
        if (ed_price.getText().toString().trim().isEmpty()) {
            UIHelper.showCenterMsgShort("请填写一口价");
            return;
        }
        upLoadImage();
    }

    private void upGoodNowType2() {
        String startPrice = ed_price_qpj.getText().toString().trim();
        String rangePrice = ed_price_jj.getText().toString().trim();
        String time = ed_time.getText().toString().trim();
        if (startPrice.isEmpty()) {
            UIHelper.showCenterMsgShort("请填写起拍价");
            return;
        }
        if (rangePrice.isEmpty()) {
            UIHelper.showCenterMsgShort("请填写加价幅度");
            return;
        }
        if (time.isEmpty()) {
            UIHelper.showCenterMsgShort("请填写竞拍时长");
            return;
        }
        upLoadImage();
    }

    private void HttpType1() {
        // The name is not validated and may be empty. chatRoomId stays null unless setChatRoomId
        // ran before submit.
        String price = ed_price.getText().toString().trim();
        String name = ed_name.getText().toString().trim();
        model.upNowType1(bean, price, name, quality, imgAddress, chatRoomId);
    }

    private void HttpType2() {
        String name = ed_name.getText().toString().trim();
        String startPrice = ed_price_qpj.getText().toString().trim();
        String rangePrice = ed_price_jj.getText().toString().trim();
        String time = ed_time.getText().toString().trim();

        model.upNowType2(bean, startPrice, rangePrice, time, name, quality, imgAddress);
    }

    private void upLoadImage() {
        // The loading indicator is hidden on every exit: the http branch, onError, and the start
        // of onNext.
        UIHelper.showLoading(mContext);
        // Safe to index because confirm rejects an empty imgsList before reaching this point.
        String image = imgsList.get(0).getPath();
        // 已是网络地址的图片无需再上传
        if (image.startsWith("http")) {
            imgAddress = image;
            UIHelper.hideLoading();
            HttpType1();
        } else {
            // Uploads the local path through Api.imagesave and delivers the server response to
            // this subscriber.
            new Api(mContext).imagesave(image, new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    UIHelper.hideLoading();
                    UIHelper.showErrorMsg();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    // Hidden before parsing so the indicator is dismissed even when parsing or the
                    // success check fails.
                    UIHelper.hideLoading();
                    try {
                        // Reading the body can throw IOException, which is caught below and
                        // reported with the same retry message.
                        UpLoadInfo imageInfo = JsonUtil.toObject(responseBody.string(), UpLoadInfo.class);
                        // Both a code of 200 and the success flag are required before the returned
                        // link is stored and the listing request is sent.
                        if (imageInfo.getCode() == 200 && imageInfo.isSuccess()) {
                            UpLoadInfo.DataBean data = imageInfo.getData();
                            imgAddress = data.getLink();
                            HttpType1();
                        } else {
                            UIHelper.showMsg("图片上传失败,请重试");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        UIHelper.showMsg("图片上传失败,请重试");
                    }
                }
            });
        }
    }

    public boolean isShowing() {
        try {
            // Reports false rather than failing when the popup was never created.
            return goodUpWin.isShow();
        } catch (Exception e) {
            return false;
        }
    }
}
