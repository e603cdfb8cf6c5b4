/*
 * Drives a form that puts one goods item into stock or edits an existing one. Every field lives in
 * one StroageInfo, goodDetail, and the option rows write back into it through callbacks. allowData
 * loads an existing item named by the "id" extra and converts it into goodDetail; otherwise
 * initView builds a blank template from a bundled JSON asset. initData then loads lookup lists,
 * and the init methods bind the option rows, image grid, accessory grid and brand drawer to that
 * shared state. Picked images are uploaded one at a time, and the returned links replace their
 * paths in imgsList. Submitting checks required fields, joins image links and selected
 * accessories, calls editStock or putIn and closes through goFinish.
 */
package com.zenvefen.aty.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.DelectCallback;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnSelect;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PhotoUtils;
import com.zenvefen.Utils.ResourceUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.UriUtils;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.adapter.BrandAdapter;
import com.zenvefen.adapter.FullyGridLayoutManager;
import com.zenvefen.adapter.GridImageAdapter;
import com.zenvefen.aty.erp.PutStorageResultActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Brand;
import com.zenvefen.domain.CS;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpUserInfo;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.domain.StroageInfo;
import com.zenvefen.domain.UpLoadInfo;
import com.zenvefen.domain.category;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.MutilStorageOption;
import com.zenvefen.widget.SlideBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.NonNull;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class PutStorageActivity extends BaseCordinActivity {

    /**
     * more1 to more7 are the rows of the collapsible extra section, all wired in initMoreInfo:
     * shoppe price, quantity, put-by name, checkout person, shop code, commodityCgos and remark,
     * in that order.
     */
    @BindView(R.id.more1)
    MutilStorageOption more1;
    @BindView(R.id.more2)
    MutilStorageOption more2;
    @BindView(R.id.more3)
    MutilStorageOption more3;
    @BindView(R.id.more4)
    MutilStorageOption more4;
    @BindView(R.id.more5)
    MutilStorageOption more5;
    @BindView(R.id.more6)
    MutilStorageOption more6;
    @BindView(R.id.more7)
    MutilStorageOption more7;
    /**
     * option1 to option10 are the main rows, all wired in initInfo: description, name, brand,
     * category, purity, sales price, peer price, cost price, channel and warehouse. In edit mode
     * initView may hide option8 and option10 according to permissions.
     */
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
    @BindView(R.id.option10)
    MutilStorageOption option10;
    /**
     * The selected state of ll_more means the extra section is collapsed; initMore starts it
     * selected and flips it on each tap.
     */
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.ll_more_info)
    LinearLayout ll_more_info;

    /**
     * Value of the "id" extra. When it is present allowData loads that item, and save edits it in
     * place unless copy is also set.
     */
    private String id;
    /**
     * Value of the "obj" extra. The text "copy" (any case) makes initGoodDetail clear the shop
     * code and reset the quantity to 1, and any non-null value sends save down the putIn branch.
     */
    private String copy;
    /**
     * Each entry holds "key" (the accessory name) and "select" (0 or 1). getStrPj reads the
     * selected keys back on submit.
     */
    private List<JSONObject> pjList = new ArrayList<>();
    private List<JSONObject> qdList = new ArrayList<>();
    /**
     * Built in the same order as from, so a dialog position maps straight to from.get(position)
     * for the category id.
     */
    private List<JSONObject> cateList = new ArrayList<>();
    /**
     * Replaced by the static list in initCsList. showCSDialog lists it, and the picked position
     * indexes back into it.
     */
    private List<CS> csList = new ArrayList<>();
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.fl_more)
    FrameLayout fl_more;
    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Runs when the grid's add tile is tapped. It requests the storage permissions, then opens the
     * multi-picker.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onAddPicClick() {

            // AndPermission calls the rationale when the user has refused before. Tapping the
            // positive button calls executor.execute(), which resumes the same request; the
            // negative button leaves it unfinished.
            AndPermission.with(mContext)
                    .runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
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
                                            executor.execute();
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
                            // Caps the pick count at the free slots. For example, with 4 images
                            // already held the picker allows 5 more. Request code 5003 is the one
                            // onActivityResult checks.
                            PhotoUtils.selectPhotoMutile(mContext, (9 - imgsList.size()), 5003);
                        }
                    })
                    .start();
        }
    };

    /**
     * Backing list handed to Gridadapter.setList and joined by save. Each entry's compress path
     * holds the stored or uploaded link, not a local file path.
     */
    private List<LocalMedia> imgsList = new ArrayList<>();

    @BindView(R.id.sw_pj)
    SwipeRecyclerView sw_pj;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.sw_main)
    SwipeRecyclerView sw_main;

    @BindView(R.id.slideBar)
    SlideBar slideBar;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_draw1_option1)
    ShadowTextView tv_draw1_option1;
    @BindView(R.id.tv_draw1_option2)
    ShadowTextView tv_draw1_option2;

    /**
     * Brand groups for the drawer. showDrawLayout and refreshBrand refill it in place, then
     * rebuild the adapter groups and the slide bar from it.
     */
    private List<Brand> brandList;
    private BrandAdapter brandAdapter;
    /**
     * The form state. Each field wrapper carries obj (the value) and, as checkNeed reads them,
     * need and memo; the name fields are plain strings kept alongside.
     */
    private StroageInfo goodDetail;
    /**
     * Category list from static data. Its order matches cateList, which lets option4 turn a
     * position back into productClassId.
     */
    private List<category> from;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.ed_key)
    EditText ed_key;

    @BindView(R.id.img_close)
    ImageView img_close;

    /**
     * Brand search keyword sent with every getBrandList call. It stays empty until the search box
     * or a reset updates it.
     */
    private String word = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Files shared into the app can arrive with the launching intent, so they are handled here
        // as soon as the activity is created.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            receiveActionSend(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When an existing instance is reused for a new share, the new intent only reaches this
        // method, so it gets the same handling as onCreate.
        super.onNewIntent(intent);
        receiveActionSend(intent);
    }

    @Override
    public void allowData() {
        // id and copy are read here, before any fetch. initGoodDetail and save both depend on
        // them.
        id = getIntent().getStringExtra("id");
        copy = getIntent().getStringExtra("obj");
        // With no id there is nothing to load, so the content shows at once and initView later
        // builds a blank template.
        if (id == null || TextUtils.isEmpty(id)) {
            statusLayoutManager.showContent();
        } else {
            statusLayoutManager.showLoading();
            // Fetches the existing item. Only a successful reply turns it into goodDetail and
            // reveals the content; Fail switches the status layout to its error state.
            new Api(mContext).commodityDetail(id, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Fail(String errorCode) {
                            statusLayoutManager.showError();
                        }

                        @Override
                        public void Success(String message, Object data) {
                            // Parses the data part of the reply into StoreGoodInfoCopy, which
                            // initGoodDetail maps field by field into the StroageInfo form model.
                            StoreGoodInfoCopy goodDetail = JsonUtil.toObject(data + "", StoreGoodInfoCopy.class);
                            initGoodDetail(goodDetail);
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
    }

    /**
     * Copies a fetched item into a new StroageInfo. Images go to imgsList, and ids and prices
     * become strings inside the obj wrappers that the option rows show and edit.
     */
    private void initGoodDetail(StoreGoodInfoCopy goodInfoCopy) {
        goodDetail = new StroageInfo();
        initImgsList(goodInfoCopy.introduceImg);
        goodDetail.commodityInfo.obj = goodInfoCopy.commodityInfo;
        goodDetail.commodityInfo.obj = goodInfoCopy.commodityInfo;
        goodDetail.commodityName.obj = goodInfoCopy.commodityName;
        goodDetail.brandId.obj = goodInfoCopy.brandId + "";
        goodDetail.categoryId.obj = goodInfoCopy.categoryId + "";
        goodDetail.commodityPurity.obj = goodInfoCopy.commodityPurity;
        // BigDecimal.intValue drops the fraction, so a price of "1999.80" is shown and resubmitted
        // as "1999".
        goodDetail.salesPrice.obj = new BigDecimal(goodInfoCopy.salesPrice).intValue() + "";
        goodDetail.costPrice.obj = new BigDecimal(goodInfoCopy.costPrice).intValue() + "";
        goodDetail.peerPrice.obj = new BigDecimal(goodInfoCopy.peerPrice).intValue() + "";
        goodDetail.commodityChannel.obj = goodInfoCopy.commodityChannel + "";
        goodDetail.warehouseId.obj = goodInfoCopy.warehouseId;
        goodDetail.shoppePrice.obj = new BigDecimal(goodInfoCopy.shoppePrice).intValue() + "";
        // A checkoutBy of -1 means no checkout person. It becomes an empty string, so initMoreInfo
        // shows its prompt instead of an id.
        if (goodInfoCopy.checkoutBy == -1) {
            goodDetail.checkoutBy.obj = "";
        } else {
            goodDetail.checkoutBy.obj = goodInfoCopy.checkoutBy + "";
        }
        // In copy mode the item is a new entry based on the old one, so the shop code is blanked
        // and the quantity starts at 1 rather than being carried over.
        if (copy != null && "copy".equalsIgnoreCase(copy)) {
            goodDetail.shopCode.obj = "";
            goodDetail.commodityNum.obj = "1";
        } else {
            goodDetail.shopCode.obj = goodInfoCopy.shopCode;
            goodDetail.commodityNum.obj = "" + goodInfoCopy.commodityNum;
        }

        goodDetail.commodityCgos.obj = goodInfoCopy.commodityCgos;
        goodDetail.commodityAccessories.obj = goodInfoCopy.commodityAccessories;
        goodDetail.commodityRemark.obj = goodInfoCopy.commodityRemark;
        // These display names sit outside the obj wrappers. initInfo and initMoreInfo use them as
        // the initial row text.
        goodDetail.putBy = goodInfoCopy.putBy;
        goodDetail.putByName = goodInfoCopy.putName;
        goodDetail.checkoutName = goodInfoCopy.checkoutName;
        goodDetail.brandName = goodInfoCopy.brandName;
        goodDetail.categoryName = goodInfoCopy.categoryName;
        goodDetail.warehouseName = goodInfoCopy.warehouseName;
    }

    /**
     * Splits the stored comma-separated image links into LocalMedia entries. For example,
     * "a.jpg,b.jpg" gives two entries. Each link goes in the compress path, the same field that
     * save joins and uploadImgList overwrites.
     */
    private void initImgsList(String img) {
        if (img.contains(",")) {
            String[] split = img.split(",");
            for (int i = 0; i < split.length; i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressed(true);
                localMedia.setCompressPath(split[i]);
                imgsList.add(localMedia);
            }
        } else {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressed(true);
            localMedia.setCompressPath(img);
            imgsList.add(localMedia);
        }
    }

    /**
     * Builds the whole screen once goodDetail is known. A null goodDetail means no item was
     * loaded, so a template is used and the screen titled for new stock; otherwise it is titled
     * for editing and permission checks hide some rows.
     */
    @Override
    public void initView() {
        // Must be read first: the template's default warehouse and initMoreInfo's put-by fallback
        // both use erpUserInfo.
        erpUserInfo = (ErpUserInfo) SharePreferenceUtils.getObject(mContext, Constan.ERPINFO);
        if (goodDetail == null) {
            // The bundled asset supplies each field's need flag and memo message, which checkNeed
            // relies on. Warehouse and quantity are then preset for a new entry.
            goodDetail = JsonUtil.toObject(ResourceUtils.getOriginalFundData(mContext, "json/stroageInfo.json"), StroageInfo.class);
            goodDetail.warehouseId.obj = "" + erpUserInfo.warehouseId;
            goodDetail.commodityNum.obj = "1";
            setTitle("商品入库");
        } else {
            setTitle("商品编辑");
            //第一层权限处理
            if (!checkPer(ErpPermission.ErpPer.批量移库)) {
                option10.setVisibility(View.GONE);
            }
            //修改库存
            if (!checkPer(ErpPermission.ErpPer.修改库存)) {
                more2.setVisibility(View.GONE);
            }
            //不能查看成本价
            if (!checkPer(ErpPermission.ErpPer.成本价)) {
                option8.setVisibility(View.GONE);
            }
        }
        setStatus(fl_main);
        // Header action. Its tap is handled in initClick, where it launches another installed app.
        tv_right.setText("批量入库");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(Color.parseColor("#3544CF"));
        // Order matters. initData must run first because initPjList reads goodDetail and the later
        // adapters use pjList and brandList. initInfo then reads the prepared goodDetail to fill
        // the rows.
        initData();
        initImgAdapter();
        initInfo();//商品信息
        initMore();//更多
        initMoreInfo();//更多信息填写
        initPjAdapter();//商品配件的选中
        initDraLayout();
    }

    /**
     * Looks the permission up on the application-wide erpPermission held by mApp.
     */
    private boolean checkPer(ErpPermission.ErpPer erpPer) {
        return mApp.erpPermission.getPermByErp(erpPer);
    }

    /**
     * 分享接收
     *
     * @param intent
     */
    private void receiveActionSend(Intent intent) {
        // Only view and send intents that carry a MIME type are handled. The file is taken from
        // the data URI or, failing that, EXTRA_STREAM, then resolved to a path and uploaded.
        String action = intent.getAction();
        String type = intent.getType();
        if (type == null) return;
        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action)) {
            Uri uri = intent.getData();
            if (uri == null) {
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
            // Shares pointing at this app's own provider or data directory are dropped before any
            // path is resolved or uploaded.
            if (isOwnPrivateUri(uri)) return;
            String selectPath = UriUtils.getFileFromUri(mContext, uri);
            if (TextUtils.isEmpty(selectPath)) return;
            upload(selectPath);
        }
    }

    /**
     * 判断分享的Uri是否指向本应用自身的私有数据
     */
    private boolean isOwnPrivateUri(Uri uri) {
        // Returns true when the URI belongs to this app. A content URI counts when its authority
        // resolves to a provider owned by this package. A file URI, or one without a scheme,
        // counts when its canonical path is the data directory or lies under it.
        if (uri == null) return false;
        String scheme = uri.getScheme();
        try {
            if ("content".equalsIgnoreCase(scheme)) {
                String authority = uri.getAuthority();
                if (authority == null) return false;
                ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
                return info != null && getPackageName().equals(info.packageName);
            }
            if (scheme == null || "file".equalsIgnoreCase(scheme)) {
                String path = uri.getPath();
                if (path == null) return false;
                // Canonical paths resolve "..", so a path like base/../other is compared in its
                // real form. Appending the separator stops a sibling directory such as base + "2"
                // from matching as a prefix.
                String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
                String target = new File(path).getCanonicalPath();
                return target.equals(base) || target.startsWith(base + File.separator);
            }
        } catch (IOException e) {
            // When canonicalising fails the URI cannot be placed, so it is treated as this app's
            // own and the share is ignored.
            return true;
        }
        return false;
    }

    /**
     * Sends one shared file through Filesave and shows the reply's "msg" field as a toast. The
     * loading indicator is hidden on completion or error.
     */
    public void upload(String path) {
        UIHelper.showLoading(mContext);
        new Api(mContext).Filesave(path, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    // A reply that is not parsable JSON falls into the inner catch and shows the
                    // generic error message instead.
                    Map map = JsonUtil.toMap(result);
                    try {
                        UIHelper.showMsg(map.get("msg") + "");
                    } catch (Exception e) {
                        UIHelper.showErrorMsg();
                    }
                    Logger.e(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Twenty generated entries built by initDataList. They are not filled from server data.
     */
    private List<JSONObject> dialogList;
    /**
     * Holds the popup most recently built by showCommonDialog. Its close button and item taps
     * dismiss whatever this field holds at that moment.
     */
    private BasePopupWindows commonWin;
    private ErpUserInfo erpUserInfo;

    /**
     * Static lists are built synchronously. getStoreList and getShopRoleList fill their lists
     * asynchronously, and the warehouse and checkout dialogs read those lists only when opened, so
     * opening one early shows fewer choices.
     */
    private void initData() {
        initPjList();
        initQDList();
        initPlList();
        initCsList();
        initDataList();
        initBrandList();
        getStoreList();
        getShopRoleList();
    }

    /**
     * Appends the checkout user choices only when the reply code is 200. Errors and cancels leave
     * roleUserList as it was.
     */
    private void getShopRoleList() {
        new Api(mContext).normalUserList(new RxListCallback<List<NewUserInfo>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<NewUserInfo> data) {
                if (code == 200) {
                    roleUserList.addAll(data);
                }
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
     * Appends warehouses only when the reply code is 200. Errors and cancels are ignored, so the
     * warehouse dialog may show an empty list.
     */
    private void getStoreList() {
        new Api(mContext).storeList(new RxListCallback<List<StoreInfo>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<StoreInfo> data) {
                if (code == 200) {
                    storeInfoList.addAll(data);
                }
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
     * The warehouse dialog is built from this list in order, so a picked position indexes back
     * here for warehouseId.
     */
    private List<StoreInfo> storeInfoList = new ArrayList<>();
    /**
     * The checkout dialog is built from this list in order, so a picked position indexes back here
     * for userId.
     */
    private List<NewUserInfo> roleUserList = new ArrayList<>();

    private void initBrandList() {
        brandList = mApp.getStaData().brands;
    }

    private void initPlList() {
        from = mApp.getStaData().categoryList;
        // If static data has no category list, cateList stays empty and the category dialog shows
        // nothing.
        if (from != null) {
            for (category code : from) {
                JSONObject jsonItem = new JSONObject();
                // The dialog shows className, while option4 stores productClassId from the same
                // position of from.
                jsonItem.put("key", code.className);
                cateList.add(jsonItem);
            }
        }
    }

    private void initQDList() {
        List<String> from = mApp.getStaData().from;
        // Channel names are shown and also stored as the value: option9 writes the picked text
        // straight into commodityChannel.
        for (String s : from) {
            JSONObject jsonItem = new JSONObject();
            jsonItem.put("key", s);
            qdList.add(jsonItem);
        }
    }

    /**
     * 商品配件的初始化
     */
    private void initPjList() {
        List<String> configurationList = mApp.getStaData().attachment;
        // Read from goodDetail, so goodDetail must already be set. This is why initData runs
        // inside initView after goodDetail is settled.
        String commodityAccessories = goodDetail.commodityAccessories.obj;
        if (TextUtils.isEmpty(commodityAccessories)) {
            for (String s : configurationList) {
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("key", s);
                jsonItem.put("select", 0);
                pjList.add(jsonItem);
            }
        } else {
            for (String s : configurationList) {
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("key", s);
                // The match is substring containment. A stored value "A,C" marks accessories "A"
                // and "C" as selected and leaves "B" unselected.
                jsonItem.put("select", commodityAccessories.contains(s) ? 1 : 0);
                pjList.add(jsonItem);
            }
        }
    }

    private void initCsList() {
        // Takes the static purity list as-is; showCSDialog displays each entry's name and content.
        csList = mApp.getStaData().csList;
    }


    /**
     * 处理对应的选项
     */
    private void initDataList() {
        dialogList = new ArrayList<>();
        // Each key is the index plus the current time, for example "3---" followed by the
        // millisecond clock.
        for (int i = 0; i < 20; i++) {
            JSONObject json = new JSONObject();
            json.put("key", i + "---" + System.currentTimeMillis());
            dialogList.add(json);
        }
    }

    private BasePopupWindows csWin;

    private void initDraLayout() {
        //设置遮罩颜色
        drawerLayout.setScrimColor(Color.parseColor("#80000000"));
        //禁止手势拉出抽屉
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.closeDrawers();
        initBrandAdapter();
    }

    /**
     * 品牌列表初始化
     */
    private void initBrandAdapter() {
        // Single-select mode matters because tv_draw1_option2 takes only the first entry of
        // selectId. Every group is expanded, so all brand rows show under their headers.
        sw_main.setLayoutManager(new LinearLayoutManager(mContext));
        brandAdapter = new BrandAdapter(mContext);
        brandAdapter.setSingleSelect(true);
        sw_main.setAdapter(brandAdapter);
        brandAdapter.setGroupList(brandList);
        for (int i = 0; i < brandList.size(); i++) {
            brandAdapter.expandParent(i);
        }
        brandAdapter.notifyDataSetChanged();
        initSlideBar();
    }

    /**
     * Builds one slide-bar label per brand group, using the group's type and a fixed label when
     * the type is empty. It is rebuilt each time brandList is refilled so the labels match the
     * current groups.
     */
    private void initSlideBar() {
        String[] data = new String[brandList.size()];
        for (int i = 0; i < brandList.size(); i++) {
            String type = brandList.get(i).type;
            if (type == null || TextUtils.isEmpty(type)) {
                data[i] = "推";
            } else {
                data[i] = type;
            }
        }
        slideBar.setData(data);
        slideBar.setTextDialog(tv_hint);
        slideBar.setSpecialEffect(SlideBar.SpecialEffect.RECTABGLE);
        slideBar.addSlideListening(new SlideBar.SlideListening() {
            @Override
            public void slideChange(int position, String selectStr) {
                // Maps the touched label to the adapter position of its group, then scrolls that
                // row to the top with offset 0. For example, touching the third label jumps to the
                // third group's header; -1 means no match and leaves the list still.
                int i = brandAdapter.getPositionForSection(position);
                Logger.e(position + "----" + selectStr + "-----" + i + "----" + brandList.size());
                if (i != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) sw_main.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }

            }
        });
    }

    /**
     * 商品配件的选中
     */
    private void initPjAdapter() {
        // Four columns. Nested scrolling is off so the grid scrolls with the outer
        // NestedScrollView instead of on its own.
        sw_pj.setLayoutManager(new GridLayoutManager(mContext, 4));
        sw_pj.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<JSONObject>(mContext, pjList, R.layout.item_storage_pj) {
            @Override
            public void convert(BaseRecyclerHolder holder, JSONObject json, int position, boolean isScrolling) {
                TextView content = holder.getView(R.id.content);
                int select = json.getIntValue("select");
                content.setText(json.get("key") + "");
                if (select == 1) {
                    content.setTextColor(Color.parseColor("#ffffff"));
                    content.setBackground(getDrawable(R.drawable.shape_3544cf_15));
                } else {
                    content.setTextColor(Color.parseColor("#777F9B"));
                    content.setBackground(getDrawable(R.drawable.shape_f5f7fe_15));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Flips select between 0 and 1 on the shared JSON entry. Only that cell is
                // redrawn, and getStrPj later reads the new value.
                JSONObject json = pjList.get(position);
                int select = json.getIntValue("select");
                if (select == 1) {
                    json.put("select", 0);
                } else {
                    json.put("select", 1);
                }
                adapter.notifyItemChanged(position);
            }
        });
        ((SimpleItemAnimator) sw_pj.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_pj.setAdapter(adapter);
    }

    /**
     * 图片初始化
     * 初始化图片适配器
     */
    private void initImgAdapter() {
        sw_img.setHasFixedSize(true);
        // Three columns. The grid is limited to 9 images, the same limit onAddPicClick uses when
        // it computes the remaining slots.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, 1, false);
        sw_img.setLayoutManager(manager);
        //设置适配器
        Gridadapter = new GridImageAdapter(mContext, onAddPicClickListener, R.layout.gv_filter_image, R.drawable.input);
        Gridadapter.setList(imgsList);
        Gridadapter.setSelectMax(9);
        Gridadapter.setDelectCallback(new DelectCallback() {
            @Override
            public void onDelect(int position) {
                // After a delete the layout is requested again so the grid re-measures for the
                // smaller image count.
                manager.requestLayout();
            }
        });
        sw_img.setAdapter(Gridadapter);
    }


    @BindView(R.id.sw_img)
    SwipeRecyclerView sw_img;
    private GridImageAdapter Gridadapter;

    /**
     * 自我填写信息的初始化
     */
    private void initMoreInfo() {
        // A shoppe price that is empty or "-1" counts as unset and shows the prompt.
        String commodityPrice = goodDetail.shoppePrice.obj;
        String price = "请输入";
        if (!TextUtils.isEmpty(commodityPrice) && !"-1".equalsIgnoreCase(commodityPrice)) {
            price = commodityPrice;
        }
        String ourber = goodDetail.putByName;
        // When there is no put-by name, the current ERP user becomes the put-by person. The id
        // comes from the stored "uid" string, parsed through BigDecimal into a long.
        if (TextUtils.isEmpty(ourber) || goodDetail.putByName == null) {
            ourber = erpUserInfo.userName;
            goodDetail.putByName = erpUserInfo.userName;
            goodDetail.putBy = new BigDecimal(SharePreferenceUtils.getString(mContext, "uid")).longValue();
        }
        String xjs = goodDetail.checkoutName;
        // When no checkout person is set, the prompt text is shown; it is not stored as data.
        if (TextUtils.isEmpty(xjs)) {
            xjs = "请选择";
        }
        String shopCodeNum = goodDetail.shopCode.obj;
        if (TextUtils.isEmpty(shopCodeNum)) {
            shopCodeNum = "请输入店铺自身编号";
        }
        String byLeftCode = goodDetail.commodityCgos.obj;
        if (TextUtils.isEmpty(byLeftCode)) {
            byLeftCode = "请输入商品自身编号";
        }
        String remark = goodDetail.commodityRemark.obj;
        if (TextUtils.isEmpty(remark)) {
            remark = "备注信息";
        }
        // Each edResult callback writes the typed text straight into goodDetail. Nothing else
        // copies row values back, so goodDetail always holds the latest input.
        more1.typeNumInfo(price, 16, 50, "元", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.shoppePrice.obj = content;
            }
        });
        String title = "商品数量  ";
        SpannableStringBuilder string = new SpannableStringBuilder(title + "(最多50件)");
        // The title is 6 characters long (4 characters plus 2 spaces), so [0,6) is dark and the
        // 7-character suffix [6,13) is light.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#B0B7D0")), title.length(), title.length() + "(最多50件)".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        more2.setFocusTxt(string);
        more2.typeNumInfoMax(goodDetail.commodityNum.obj, 16, 50, "件", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.commodityNum.obj = content;
            }
        });
        more3.typeInfo(ourber, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        more4.typeInfo(xjs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roleList is rebuilt from roleUserList in the same order on each tap, so the
                // selected position indexes both lists.
                List<JSONObject> roleList = new ArrayList<>();
                for (NewUserInfo roleUserInfo : roleUserList) {
                    JSONObject userInfo = new JSONObject();
                    userInfo.put("key", roleUserInfo.userName);
                    roleList.add(userInfo);
                }
                showCommonDialog("鉴定师", roleList, "key", true, new OnSelect() {
                    @Override
                    public void onSelect(int index) {
                        String content = roleList.get(index).get("key") + "";
                        // The user id is stored as the form value, and the user name only as
                        // display text.
                        goodDetail.checkoutBy.obj = roleUserList.get(index).userId+"";
                        more4.setText(content);
                    }
                });
            }
        });
        more5.typeInfoEN(shopCodeNum, 16, 50, "", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.shopCode.obj = content;
            }
        });
        more6.typeInfoEN(byLeftCode, 16, 50, "", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.commodityCgos.obj = content;
            }
        });
        more7.typeInfoMuLti(remark, 48, 98, "", 50, new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.commodityRemark.obj = content;
            }
        });
    }

    /**
     * 初始化更多的点击事件
     */
    private void initMore() {
        // Starts selected, meaning collapsed. The first tap clears the selection and expands the
        // section.
        ll_more.setSelected(true);
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_more.setSelected(!ll_more.isSelected());
                if (ll_more.isSelected()) {
                    tv_more.setText("展开更多信息");
                    img_more.setImageDrawable(mContext.getDrawable(R.drawable.more_up));
                    ll_more_info.setVisibility(View.GONE);
                } else {
                    tv_more.setText("收起更多信息");
                    img_more.setImageDrawable(mContext.getDrawable(R.drawable.more_down));
                    ll_more_info.setVisibility(View.VISIBLE);
                    // The 300 ms delay lets the newly visible section be laid out, so
                    // fl_more.getTop() gives its real position before scrolling there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int top = fl_more.getTop();
                            scroll.smoothScrollTo(0, top);
                        }
                    }, 300);
                }

            }
        });
    }


    private void initInfo() {
        // Each row shows the stored value, or a prompt when the field is empty.
        String commodityInfo = goodDetail.commodityInfo.obj;
        if (TextUtils.isEmpty(commodityInfo)) {
            commodityInfo = "请填写商品描述（是否配件/刻印等)";
        }
        String commodityName = goodDetail.commodityName.obj;
        if (TextUtils.isEmpty(commodityName)) {
            commodityName = "请输入商品名称";
        }
        String commodityBand = goodDetail.brandName;
        if (TextUtils.isEmpty(commodityBand)) {
            commodityBand = "请选择";
        }
        String commodityCategory = goodDetail.categoryName;
        if (TextUtils.isEmpty(commodityCategory)) {
            commodityCategory = "请选择";
        }

        String commodityCs = goodDetail.commodityPurity.obj;
        if (TextUtils.isEmpty(commodityCs)) {
            commodityCs = "请选择";
        }
        String salePrice = goodDetail.salesPrice.obj;
        String commodityPrice = "请输入";
        if (!TextUtils.isEmpty(salePrice)) {
            // Stored prices are shown as whole numbers. For example, "1200.50" is shown as "1200".
            commodityPrice = new BigDecimal(goodDetail.salesPrice.obj).intValue() + "";
        }

        String gzPrice = goodDetail.peerPrice.obj;
        String gzPrice2 = "请输入";
        if (!TextUtils.isEmpty(gzPrice)) {
            gzPrice2 = new BigDecimal(goodDetail.peerPrice.obj).intValue() + "";
        }

        String cbjPrice = goodDetail.costPrice.obj;
        String cbjPrice2 = "请输入";
        if (!TextUtils.isEmpty(cbjPrice)) {
            cbjPrice2 = new BigDecimal(goodDetail.costPrice.obj).intValue() + "";
        }

        String commodityQd = goodDetail.commodityChannel.obj;
        if (TextUtils.isEmpty(commodityQd)) {
            commodityQd = "请选择";
        }
        String warehouse = goodDetail.warehouseName;
        if (TextUtils.isEmpty(warehouse)) {
            warehouse = "默认仓库";
        }

        option1.typeInfoMuLti(commodityInfo, 48, 98, "", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.commodityInfo.obj = content;
            }
        });
        option2.typeInfoNeed(commodityName, 16, 50, "", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.commodityName.obj = content;
            }
        });
        option3.typeInfo(commodityBand, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A category must be chosen first, because getBrandList takes the category id
                // parsed as an Integer.
                if (TextUtils.isEmpty(goodDetail.categoryId.obj)) {
                    UIHelper.showCenterMsgShort("请先选择所属品类");
                    return;
                }
                showDrawLayout();
            }
        });
        option4.typeInfo(commodityCategory, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialog("所属品类", cateList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int index) {
                        String content = cateList.get(index).get("key") + "";
                        option4.setText(content);
                        // Only the category id is stored. A brand picked for a previous category
                        // stays in brandId until changed.
                        goodDetail.categoryId.obj = from.get(index).productClassId + "";
                    }
                });
            }
        });
        option5.typeInfo(commodityCs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCSDialog(new OnSelect() {
                    @Override
                    public void onSelect(int index) {
                        // The purity name is used both as the stored value and as the row text.
                        String content = csList.get(index).name;
                        goodDetail.commodityPurity.obj = content;
                        option5.setText(content);
                    }
                });
            }
        });

        option6.typeNumInfo(commodityPrice, 16, 50, "元", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.salesPrice.obj = content;
            }
        });
        option7.typeNumInfo(gzPrice2, 16, 50, "元", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.peerPrice.obj = content;
            }
        });
        option8.typeNumInfo(cbjPrice2, 16, 50, "元", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.costPrice.obj = content;
            }
        });
        option9.typeInfo(commodityQd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialog("商品渠道", qdList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int index) {
                        String content = qdList.get(index).get("key") + "";
                        goodDetail.commodityChannel.obj = content;
                        option9.setText(content);
                    }
                });
            }
        });
        option10.typeInfo(warehouse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from storeInfoList each tap, in the same order, so the picked position
                // indexes storeInfoList for warehouseId.
                List<JSONObject> storeList = new ArrayList<>();
                for (StoreInfo roleUserInfo : storeInfoList) {
                    JSONObject storeInfo = new JSONObject();
                    storeInfo.put("key", roleUserInfo.warehouseName);
                    storeList.add(storeInfo);
                }
                showCommonDialog("存放仓库", storeList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int index) {
                        String content = storeInfoList.get(index).warehouseName;
                        goodDetail.warehouseId.obj = storeInfoList.get(index).warehouseId + "";
                        option10.setText(content);
                    }
                });
            }
        });
        // Runs after option7 is configured and reshapes its focus title; see initOption7View.
        initOption7View();
    }


    /**
     * Queries brands for the chosen category and the current keyword. A 200 reply rebuilds the
     * drawer list and opens the drawer; any other code only shows the server message.
     */
    private void showDrawLayout() {
        new Api(mContext).getBrandList(Integer.valueOf(goodDetail.categoryId.obj), word, new RxListCallback<List<Brand>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<Brand> data) {
                if (code == 200) {
                    try {
                        // Existing groups are collapsed by their old positions before brandList is
                        // cleared, so the adapter does not keep expanded state for positions that
                        // no longer exist.
                        for (int j = 0; j < brandList.size(); j++) {
                            brandAdapter.collapseParent(j);
                        }
                        brandList.clear();
                        brandList.addAll(data);
                        brandAdapter.setGroupList(brandList);
                        brandAdapter.notifyDataSetChanged();
                        for (int j = 0; j < brandList.size(); j++) {
                            brandAdapter.expandParent(j);
                        }
                        initSlideBar();
                        drawerLayout.openDrawer(GravityCompat.END);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UIHelper.showMsg(message);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void refreshBrand() {
        // Same query as showDrawLayout, used from inside the open drawer. It does not open the
        // drawer; it also refreshes the keyword and the clear icon. A reply code other than 200
        // empties the list instead of showing a message.
        new Api(mContext).getBrandList(Integer.valueOf(goodDetail.categoryId.obj), word, new RxListCallback<List<Brand>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<Brand> data) {
                if (code == 200) {
                    try {
                        for (int j = 0; j < brandList.size(); j++) {
                            brandAdapter.collapseParent(j);
                        }
                        brandList.clear();
                        brandList.addAll(data);
                        brandAdapter.setGroupList(brandList);
                        brandAdapter.notifyDataSetChanged();
                        for (int j = 0; j < brandList.size(); j++) {
                            brandAdapter.expandParent(j);
                        }
                        // Reads the keyword from the box again so the clear icon matches what is
                        // typed: visible only when the trimmed text is not empty.
                        word = ed_key.getText().toString().trim();
                        if (word.length() > 0) {
                            img_close.setVisibility(View.VISIBLE);
                        } else {
                            img_close.setVisibility(View.GONE);
                        }
                        initSlideBar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    brandList.clear();
                    brandAdapter.setGroupList(brandList);
                    brandAdapter.notifyDataSetChanged();
                    initSlideBar();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void initOption7View() {
        // Shrinks option7's focus title to wrap its content and puts the jssm drawable to the
        // right of its text.
        MediumBoldTextView focu_txt = option7.focus_view.focu_txt;

        focu_txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Drawable drawable = mContext.getDrawable(R.drawable.jssm);
        focu_txt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        focu_txt.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Joins the keys of selected accessories with commas and drops the trailing comma. For
     * example, keys A, B, C with select 1, 0, 1 give "A,C,", which becomes "A,C". With nothing
     * selected it returns an empty string.
     */
    private String getStrPj() {
        String pj = "";
        for (JSONObject json : pjList) {
            // The cast works because select is only ever put as an int 0 or 1.
            if ((int) (json.get("select")) == 1) {
                pj += json.get("key") + ",";
            }
        }
        return pj.length() > 0 ? pj.substring(0, pj.length() - 1) : pj;
    }


    /**
     * 判断手机中是否安装了微信
     *
     * @return true 为安装了该app,  false 为没有安装该app
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When that package is installed, its launcher intent is started. Otherwise a
                // prompt asks the user to install it first.
                if (isWeixinAvilible(mContext)) {
                    Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent1);
                } else {
                    UIHelper.showCenterMsgShort("请先安装微信");
                }

            }
        });
        UIHelper.preventRepeatedClick(tv_next, 2000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters. Required fields are checked first, then the accessory string is
                // stored in goodDetail, and only then does checkImgList pass on to save, which
                // sends goodDetail.
                if (checkNeed()) {
                    goodDetail.commodityAccessories.obj = getStrPj();
                    checkImgList();
                }
            }
        });
        tv_draw1_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset acts only when a brand is selected. It clears the stored brandId and the
                // row text, then reloads brands for the typed keyword.
                if (brandAdapter.selectId.size() > 0) {
                    brandAdapter.reset();
                    goodDetail.brandId.obj = "";
                    option3.setText("");
                    word = ed_key.getText().toString().trim();
                    refreshBrand();
                    hideInput(ed_key);
                }
            }
        });
        tv_draw1_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectId = brandAdapter.selectId;
                // Confirms the first selected brand. Its id goes into goodDetail, its name into
                // option3, and the drawer closes; with nothing selected it prompts instead.
                if (selectId.size() > 0) {
                    goodDetail.brandId.obj = selectId.get(0);
                    option3.setText(brandAdapter.selectKey.get(0));
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    UIHelper.showMsg("请先选中品牌");
                }

            }
        });

        ed_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Returning true marks the
                // event handled, and any other action falls through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    word = ed_key.getText().toString().trim();
                    refreshBrand();
                    hideInput(ed_key);
                    return true;
                }
                return false;
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                word = ed_key.getText().toString().trim();
                refreshBrand();
                hideInput(ed_key);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword and the box, then reloads the unfiltered brand list for the
                // category.
                word = "";
                ed_key.setText("");
                refreshBrand();
                hideInput(ed_key);
            }
        });

    }

    private boolean checkNeed() {
        // At least one image is required before any field is checked.
        if (imgsList.size() == 0) {
            UIHelper.showMsg("请选择商品图片");
            return false;
        }
        // goodDetail is turned into a JSON map so each field wrapper can be read generically. The
        // first wrapper whose need is true and whose obj is empty shows its memo and stops the
        // check.
        Map map = JsonUtil.toMap(JsonUtil.toJsonString(goodDetail));
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String tittle = entry.getKey();
            try {
                // Entries that are not JSON objects, such as the plain name strings, are skipped.
                if (entry.getValue() instanceof JSONObject) {
                    JSONObject object = (JSONObject) entry.getValue();
                    // If a wrapper lacks need or holds values of other types, the cast throws and
                    // the empty catch skips that entry, so it is never treated as required.
                    boolean isNeed = (boolean) object.get("need");
                    String content = (String) object.get("obj");
                    String showTipContent = (String) object.get("memo");
                    if (isNeed && TextUtils.isEmpty(content)) {
                        UIHelper.showCenterMsgShort(showTipContent);
                        return false;
                    }
                }
            } catch (Exception e) {

            }

        }
        return true;
    }

    /**
     * Builds and shows a list popup. It shows the field named by key from each entry and passes
     * the tapped position to select before dismissing.
     */
    private void showCommonDialog(String tittle, List<JSONObject> dataList, String key, boolean isSigleSelect, OnSelect select) {
        commonWin = new BasePopupWindows(mContext, R.layout.dialog_put_storage_option, fl_main, false) {
            @Override
            public void convert(View view) {
                LinearLayout content = view.findViewById(R.id.content);
                SwipeRecyclerView listView = view.findViewById(R.id.sw_data);
                TextView title = view.findViewById(R.id.title);
                ImageView close = view.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonWin.dissmiss();
                    }
                });
                listView.setLayoutManager(new LinearLayoutManager(mContext));
                BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<JSONObject>(mContext, dataList, R.layout.text) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, JSONObject jsonObject, int position, boolean isScrolling) {
                        TextView textView = holder.getView(R.id.tv);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        textView.setTextColor(mContext.getResources().getColor(R.color.tx_33));
                        int padding = AppUtils.dpToPx(mContext, 16);
                        textView.setPadding(0, padding, 0, padding);
                        textView.setText(jsonObject.get(key) + "");
                    }
                };
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position) {
                        select.onSelect(position);
                        commonWin.dissmiss();
                    }
                });
                RecyclerView.ItemDecoration decoration = UIHelper.getDiver(mContext, 1, R.color.e4e4e4);
                listView.addItemDecoration(decoration);
                listView.setAdapter(adapter);
                title.setText(tittle);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                // The list panel is half the screen height, whatever the number of entries.
                layoutParams.height = getScreenHeight(mContext) / 2;
                content.setLayoutParams(layoutParams);
            }
        };
        // Dims the window behind the popup to alpha 0.2 while it is shown.
        float alpha = 0.2f;
        commonWin.backgroundAlpha(alpha);
    }

    /**
     * Same popup layout as showCommonDialog, but each row shows a purity name with its description
     * from csList, and the title is fixed.
     */
    private void showCSDialog(OnSelect select) {
        csWin = new BasePopupWindows(mContext, R.layout.dialog_put_storage_option, fl_main, false) {
            @Override
            public void convert(View view) {
                LinearLayout content = view.findViewById(R.id.content);
                SwipeRecyclerView listView = view.findViewById(R.id.sw_data);
                TextView title = view.findViewById(R.id.title);
                ImageView close = view.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        csWin.dissmiss();
                    }
                });
                title.setText("成色选择");
                listView.setLayoutManager(new LinearLayoutManager(mContext));
                BaseRecyclerAdapter<CS> adapter = new BaseRecyclerAdapter<CS>(mContext, csList, R.layout.item_view_cs) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, CS cs, int position, boolean isScrolling) {
                        TextView name = holder.getView(R.id.name);
                        TextView hint = holder.getView(R.id.hint);
                        name.setText(cs.name);
                        hint.setText(cs.content);
                    }
                };
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position) {
                        select.onSelect(position);
                        csWin.dissmiss();
                    }
                });
                RecyclerView.ItemDecoration decoration = UIHelper.getDiver(mContext, 1, R.color.e4e4e4);
                listView.addItemDecoration(decoration);
                listView.setAdapter(adapter);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                layoutParams.height = getScreenHeight(mContext) / 2;
                content.setLayoutParams(layoutParams);
            }
        };
        float alpha = 0.2f;
        csWin.backgroundAlpha(alpha);
    }

    /**
     * 检查已选图片后保存
     */
    private void checkImgList() {
        // The image check is repeated here because this is the last gate before save.
        if (imgsList.size() == 0) {
            UIHelper.showMsg("请选择商品图片");
            return;
        }
        save();
    }

    private void save() {
        // Joins the image links with commas. For example, links x and y give "x,y,", which is
        // trimmed to "x,y"; an empty list gives an empty string.
        String imgStr = "";
        for (LocalMedia localMedia : imgsList) {
            imgStr = imgStr + localMedia.getCompressPath() + ",";
        }
        if (imgStr.length() > 0) {
            imgStr = imgStr.substring(0, imgStr.length() - 1);
        }
        // Edit only when an id is present and no copy flag came in. New entries and copies both go
        // through putIn, so a copy becomes a new item.
        if (id != null && copy == null) {
            new Api(mContext).editStock(id, imgStr, goodDetail, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Fail(String errorCode) {
                            UIHelper.showCenterMsgShort(errorCode);
                        }

                        @Override
                        public void Success(String message, Object data) {
                            // Both branches parse the returned item and pass it to goFinish. Fail
                            // shows the error text and leaves the form open for another try.
                            StoreGoodInfoCopy detailInfo = JsonUtil.toObject(data + "", StoreGoodInfoCopy.class);
                            goFinish(detailInfo);
                        }
                    });
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    UIHelper.showErrorMsg();
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        } else {
            new Api(mContext).putIn(imgStr, goodDetail, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Fail(String errorCode) {
                            UIHelper.showCenterMsgShort(errorCode);
                        }

                        @Override
                        public void Success(String message, Object data) {
                            StoreGoodInfoCopy detailInfo = JsonUtil.toObject(data + "", StoreGoodInfoCopy.class);
                            goFinish(detailInfo);
                        }
                    });

                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    UIHelper.showErrorMsg();
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        }
    }

    /**
     * Wraps the saved item in a one-element JSON array. That array is passed on to
     * PutStorageResultActivity only when the "isnew" extra is true, and the form closes either
     * way.
     */
    private void goFinish(StoreGoodInfoCopy goodInfoCopy) {
        boolean isNew = getIntent().getBooleanExtra("isnew", false);
        List<StoreGoodInfoCopy> copyList = new ArrayList<>();
        copyList.add(goodInfoCopy);
        String obj = JsonUtil.toJsonString(copyList);
        if (isNew) {
            startActivity(new Intent(mContext, PutStorageResultActivity.class)
                    .putExtra("obj", obj));
        }
        finish();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 逐张上传商品图片
     *
     * @param list
     * @param count
     */
    private void uploadImgList(List<LocalMedia> list, int count) {
        if (count >= list.size()) {
            UIHelper.hideLoading();
            Gridadapter.notifyDataSetChanged();
            return;
        }
        LocalMedia localMedia = list.get(count);
        String path = localMedia.getCompressPath();
        new Api(mContext).imagesave(path, new Subscriber<ResponseBody>() {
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
                try {
                    String s = responseBody.string();
                    UpLoadInfo s1 = JsonUtil.toObject(s, UpLoadInfo.class);
                    // Only code 200 with the success flag counts as uploaded. Any other reply
                    // stops the chain at this image with a retry prompt, and later images are not
                    // sent.
                    if (s1.getCode() == 200 && s1.isSuccess()) {
                        String link = s1.getData().getLink();
                        localMedia.setCompressed(true);
                        localMedia.setCompressPath(link);
                        // The grid is notified only after the last upload, so added images appear
                        // together when the chain ends.
                        imgsList.add(localMedia);
                        uploadImgList(list, count + 1);
                    } else {
                        UIHelper.hideLoading();
                        UIHelper.showMsg("图片上传失败,请重试");
                    }
                    Logger.e(s);
                } catch (IOException e) {
                    UIHelper.hideLoading();
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 5003 with a result intent is handled. An empty selection
        // starts no upload.
        if (requestCode != 0 && data != null && requestCode == 5003) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() == 0) return;
            UIHelper.showImgLoading(mContext, "图片上传中");
            uploadImgList(selectList, 0);
        }
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_put_storage;
    }
}
