/*
 * Builds and runs a popup form for entering a new stock item for the current live session and
 * submitting it with its photos. The constructor loads a field template from a bundled JSON asset
 * into goodDetail, fills the picker lists from the application's static data, and presets the
 * warehouse, the submitting user and a quantity of 1. Each option view writes the user's text or
 * picked value into the matching field's obj. Tapping next checks the required fields, uploads any
 * local images one after another, joins the resulting links with commas, and posts the item.
 * setStoreList must be called before the warehouse picker is opened, and NotifyImgChange adds
 * newly picked photos to the list that the upload reads.
 */
package com.zenvefen.dialog.Fixed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.DelectCallback;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnSelect;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PhotoUtils;
import com.zenvefen.Utils.ResourceUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.adapter.FullyGridLayoutManager;
import com.zenvefen.adapter.GridImageAdapter;
import com.zenvefen.aty.TestActivity;
import com.zenvefen.aty.live.DirectorLiveActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.Brand;
import com.zenvefen.domain.CS;
import com.zenvefen.domain.ErpUserInfo;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.StroageDetail;
import com.zenvefen.domain.StroageInfo;
import com.zenvefen.domain.UpLoadInfo;
import com.zenvefen.domain.category;
import com.zenvefen.present.FixedLiveDialogModel;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.MutilStorageOption;
import com.luck.picture.lib.entity.LocalMedia;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import lombok.NonNull;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * The constructor must run first, because it loads goodDetail and the picker lists;
 * showCreateStoreGoodDialog then builds the view that the later steps read.
 */
public class FixedCreateStoreGoodDialog {
    private MainApplication mApp = MainApplication.getInstance();
    public BasePopupWindows createStoreGoodWin;
    private BaseCordinActivity mContext;
    private View atyView;
    /**
     * Holds the picked photos and is handed to the grid adapter. During upload, each local path is
     * replaced in place by the uploaded link, so after a failed attempt a retry skips images that
     * already went up.
     */
    private List<LocalMedia> imgsList = new ArrayList<>();
    private GridImageAdapter Gridadapter;
    SwipeRecyclerView sw_img;
    MutilStorageOption option1;
    MutilStorageOption option2;
    MutilStorageOption option3;
    MutilStorageOption option4;
    MutilStorageOption option5;
    MutilStorageOption option6;
    MutilStorageOption option7;
    MutilStorageOption option8;
    MutilStorageOption option9;
    MutilStorageOption option10;
    /**
     * The channel and category labels are wrapped as JSONObjects under "key", so showCommonDialog
     * can show them in the same way as the warehouse entries.
     */
    private List<JSONObject> qdList = new ArrayList<>();
    private List<JSONObject> cateList = new ArrayList<>();
    private List<Brand> brandList;
    private List<CS> csList = new ArrayList<>();
    private BasePopupWindows commonWin;
    private BasePopupWindows csWin;
    private TextView tv_next;
    private ErpUserInfo erpUserInfo;
    /**
     * Field template for the item; each checked field is an object with obj (the value), need
     * (required flag) and memo (message shown when the value is missing). checkNeed reads these
     * three entries.
     */
    private StroageInfo goodDetail;
    /**
     * Entries need a "key" label and an "id"; only option10's picker reads them, and it will fail
     * if this is still null when tapped.
     */
    private List<JSONObject> storeInfoList;
    /**
     * Kept in the same order as cateList, so a position picked in the category list also indexes
     * the matching category here.
     */
    private List<category> from;
    private TextView creategood_right;
    FixedLiveDialogModel model;
    LiveDetail bean;

    public FixedCreateStoreGoodDialog() {
    }


    /**
     * Order matters: the template must be loaded before putBy, warehouseId and commodityNum are
     * written into it. initData only reads application data, so it can run between those steps.
     */
    public FixedCreateStoreGoodDialog(BaseCordinActivity mContext, View atyView, LiveDetail bean, FixedLiveDialogModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.bean = bean;
        erpUserInfo = (ErpUserInfo) SharePreferenceUtils.getObject(mContext, Constan.ERPINFO);
        //初始化货物信息
        goodDetail = JsonUtil.toObject(ResourceUtils.getOriginalFundData(mContext, "json/stroageInfo.json"), StroageInfo.class);
        initData();
        // The stored uid string goes through BigDecimal before longValue, so a value such as "123"
        // becomes 123 and any fractional part is dropped.
        goodDetail.putBy = new BigDecimal(SharePreferenceUtils.getString(mContext, "uid")).longValue();
        // Matches option10's initial label, so the item defaults to the warehouse of the current
        // session until the user picks another.
        goodDetail.warehouseId.obj = bean.WarehouseAuction.warehouseId + "";//默认当前场次所在仓库
        goodDetail.commodityNum.obj = 1 + "";//默认数量1
    }

    public void setStoreList(List<JSONObject> storeInfoList) {
        this.storeInfoList = storeInfoList;
    }

    /**
     * Builds the main popup; convert runs with the inflated layout, where every option view is
     * looked up and wired before the content is sized.
     */
    public void showCreateStoreGoodDialog() {
        createStoreGoodWin = new BasePopupWindows(mContext, R.layout.dialog_fixed_live_create_store_good, atyView, false, false) {
            @Override
            public void convert(View view) {
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                initUI(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                // The content takes four fifths of the screen height; on a 2400 px screen that is
                // 1920 px.
                layoutParams.height = getScreenHeight(mContext) * 4 / 5;
                ll_content.setLayoutParams(layoutParams);
            }
        };
    }

    /**
     * findView must come first, because the adapter, option setup and click wiring that follow all
     * use the views it assigns.
     */
    private void initUI(View view) {
        findView(view);
        initImgAdapter();
        initInfo();
        initClick();
    }

    /**
     * 下一步
     */
    private void initClick() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required fields are checked before any network work, so a missing field shows
                // its memo and no images are uploaded.
                if (checkNeed()) {
                    checkImgList();
                }

            }
        });

    }


    /**
     * At least one photo is required. Compressed items get their compressed path copied into the
     * main path, so the smaller file is the one uploaded.
     */
    private void checkImgList() {
        if (imgsList.size() == 0) {
            UIHelper.showMsg("图片必传");
        } else {
            ListIterator<LocalMedia> it = imgsList.listIterator();
            while (it.hasNext()) {
                LocalMedia m0 = it.next();
                if (m0.isCompressed()) {
                    m0.setPath(m0.getCompressPath());//设置压缩后的地址
                }
            }
            // Starts the upload chain at index 0; each later step is started by the previous
            // step's success.
            upLoadImg(0);
        }
    }

    /**
     * Walks imgsList one index per call. Paths that already start with "http" are skipped, and
     * local files are uploaded and replaced by the returned link. Past the last index it hides
     * loading and calls save. Example with three images where the second is already a link: i=0
     * uploads, i=1 skips, i=2 uploads, i=3 saves. Any failure hides loading and ends the chain
     * without saving.
     */
    private void upLoadImg(int i) {
        if (i >= imgsList.size()) {
            UIHelper.hideLoading();
            save();
        } else {
            UIHelper.showLoading(mContext);
            String path = imgsList.get(i).getPath();
            if (path.startsWith("http")) {
                upLoadImg(i + 1);
            } else {
                Api api = new Api(mContext);
                api.imagesave(path, new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UIHelper.hideLoading();
                        UIHelper.showErrorMsg();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String msg = body.string();//上传返回的msg
                            UpLoadInfo bean = JsonUtil.toObject(msg, UpLoadInfo.class);
                            // An upload counts as successful only when both the code is 200 and
                            // the success flag is set; any other reply stops the chain with a
                            // retry message.
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                String imgurl = bean.getData().getLink();
                                // Clearing the compressed flag stops checkImgList from writing the
                                // compressed local path back over the link on a later attempt.
                                imgsList.get(i).setCompressed(false);
                                imgsList.get(i).setPath(imgurl);
                                upLoadImg(i + 1);
                            } else {
                                UIHelper.hideLoading();
                                UIHelper.showMsg("图片上传失败,请重试");
                            }
                            Logger.e(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            UIHelper.hideLoading();
                            UIHelper.showErrorMsg();
                        }

                    }
                });

            }
        }
    }

    /**
     * Joins all image paths, which are links by now, into one comma-separated string and submits
     * it together with goodDetail. For example, "a" and "b" give "a,b," and the trailing comma is
     * then cut to "a,b".
     */
    private void save() {
        String Shotimgs = "";
        for (LocalMedia m : imgsList) {
            Shotimgs += (m.getPath() + ",");
        }
        // The length check keeps substring from failing when the list is empty and the string is
        // "".
        if (Shotimgs.length() > 0) {
            Shotimgs = Shotimgs.substring(0, Shotimgs.length() - 1);
        }
        Api a = new Api(mContext);
        a.putIn(Shotimgs, goodDetail, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        // A reply that is parsed as a failure shows its message and keeps the form
                        // open, so the user can correct it and press next again.
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object obj) {
                        UIHelper.showCenterMsgShort(msg);
                        hide();
                        // Only a DirectorLiveActivity host gets its fixed goods list refreshed;
                        // with any other host, the popup just closes.
                        if (mContext instanceof DirectorLiveActivity) {
                            DirectorLiveActivity a = (DirectorLiveActivity) mContext;
                            a.refreshFixedGoodListDialog();
                        }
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

    /**
     * Serializes goodDetail to a map and checks every value that is a JSONObject. If need is true
     * and obj is empty, the field's memo is shown and false is returned. Only the first missing
     * field, in the map's iteration order, is reported.
     */
    private boolean checkNeed() {
        Map map = JsonUtil.toMap(JsonUtil.toJsonString(goodDetail));
        Iterator<Map.Entry> it = ((Set<Map.Entry>) map.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            String key = (String) entry.getKey();
            if (entry.getValue() instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) entry.getValue();
                boolean need = (boolean) jsonObject.get("need");
                String choose = (String) jsonObject.get("obj");
                String memo = (String) jsonObject.get("memo");
                if (need && TextUtils.isEmpty(choose)) {
                    UIHelper.showCenterMsgShort(memo);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 初始化货物信息
     */
    private void initInfo() {
        String content = "请填写商品描述（是否配件/刻印等)";
        int minLength = 48;
        int maxLength = 98;
        // Description field: the prompt, the bounds 48 and 98 and an empty initial value go to the
        // widget, and each result is stored as commodityInfo.
        option1.typeInfoMuLti(content, minLength, maxLength, "", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.commodityInfo.obj = content;
            }
        });

        String desp = "请输入商品名称";
        minLength = 16;
        maxLength = 50;

        // Name field, built with the widget's required variant and bounds 16 and 50; results are
        // stored as commodityName.
        option2.typeInfoNeed(desp, minLength, maxLength, "", new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.commodityName.obj = content;
            }
        });

        // The brand picker needs a category id, because BrandDialog is built with it and with this
        // dialog; refreshOption3 is the method here that writes a chosen brand back.
        option3.typeInfo("请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cid = goodDetail.categoryId.obj;
                if (TextUtils.isEmpty(cid)) {
                    UIHelper.showCenterMsg("请先选择所属品类");
                } else {
                    BrandDialog brandDialog = new BrandDialog(mContext, atyView, cid, FixedCreateStoreGoodDialog.this);
                    brandDialog.showDialog();
                }
            }
        });

        option4.typeInfo("请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is taken from cateList, but the id comes from from at the same
                // position; this works because initPlList builds both lists in the same order.
                showCommonDialog("所属品类", cateList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int position) {
                        String content = "" + cateList.get(position).get("key");
                        option4.setText(content);
                        goodDetail.categoryId.obj = from.get(position).productClassId + "";
                    }
                });
            }
        });

        option5.typeInfo("请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the picked grade's name, not an index or id, as commodityPurity.
                showCSDialog(new OnSelect() {
                    @Override
                    public void onSelect(int position) {
                        String content = csList.get(position).name;
                        goodDetail.commodityPurity.obj = content;
                        option5.setText(content);
                    }
                });
            }
        });

        String unit = "元";
        maxLength = 50;
        // The three price fields share the unit and reuse the current bounds: minLength is still
        // 16 from the name field, and maxLength is 50.
        option6.typeNumInfo("请输入", minLength, maxLength, unit, new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.salesPrice.obj = content;
            }
        });

        option7.typeNumInfo("请输入", minLength, maxLength, unit, new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.costPrice.obj = content;
            }
        });

        option8.typeNumInfo("请输入", minLength, maxLength, unit, new MutilStorageOption.edResult() {
            @Override
            public void result(String content) {
                goodDetail.peerPrice.obj = content;
            }
        });

        option9.typeInfo("请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel is stored as its label text, because qdList only holds the strings
                // from the static data.
                showCommonDialog("商品渠道", qdList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int position) {
                        String content = "" + qdList.get(position).get("key");
                        goodDetail.commodityChannel.obj = content;
                        option9.setText(content);
                    }
                });
            }
        });
        option10.typeInfo("当前仓库", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the "key" label but stores the entry's "id" as warehouseId, which replaces
                // the session warehouse set by the constructor.
                showCommonDialog("存放仓库", storeInfoList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int position) {
                        String content = storeInfoList.get(position).getString("key");
                        UIHelper.showMsg(content);
                        goodDetail.warehouseId.obj = "" + storeInfoList.get(position).getString("id");
                        option10.setText(content);
                    }
                });
            }
        });
        // Runs after option7's own setup, so it restyles the text view that setup left in place.
        initOption7View();//初始化计价方式
    }

    /**
     * 展示通用弹框
     */
    private void showCommonDialog(String title, List<JSONObject> commonList, String key, boolean flag, OnSelect select) {
        //取消编辑框的焦点
        checkEditFocus(option1);
        checkEditFocus(option2);
        checkEditFocus(option6);
        checkEditFocus(option7);
        checkEditFocus(option8);
        commonWin = new BasePopupWindows(mContext, R.layout.dialog_put_storage_option, atyView, false, false) {
            @Override
            public void convert(View view) {
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.content);
                SwipeRecyclerView sw_data = (SwipeRecyclerView) view.findViewById(R.id.sw_data);
                TextView tv_title = (TextView) view.findViewById(R.id.title);
                ImageView iv_close = (ImageView) view.findViewById(R.id.close);
                sw_data.setLayoutManager(new LinearLayoutManager(mContext));
                BaseRecyclerAdapter<JSONObject> qdAdapter = new BaseRecyclerAdapter<JSONObject>(mContext, commonList, R.layout.text) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, JSONObject item, int position, boolean isScrolling) {
                        TextView tv_content = (TextView) holder.getView(R.id.tv);
                        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        tv_content.setTextColor(mContext.getResources().getColor(R.color.tx_33));
                        int verPadding = AppUtils.dpToPx(mContext, 16);
                        tv_content.setPadding(0, verPadding, 0, verPadding);
                        // Each row shows item.get(key); with "key" that is the label stored by
                        // initQDList, initPlList, or the warehouse list.
                        tv_content.setText("" + item.get(key));
                    }
                };
                qdAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View itemView, int position) {
                        // The select callback gets the adapter position, which callers use to
                        // index the same list they passed in.
                        select.onSelect(position);
                        commonWin.dissmiss();
                    }
                });
                sw_data.addItemDecoration(UIHelper.getDiver(mContext, 1, R.color.e4e4e4));
                sw_data.setAdapter(qdAdapter);
                tv_title.setText(title);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonWin.dissmiss();
                    }
                });
                // The list popup is half the screen height; on a 2400 px screen that is 1200 px.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = getScreenHeight(mContext) / 2;
                ll_content.setLayoutParams(layoutParams);
            }
        };
        commonWin.backgroundAlpha(0.2f);
    }

    /**
     * The keyboard is hidden for the option's inner EditText before focus is cleared, and focus is
     * cleared only when that EditText currently holds it.
     */
    private void checkEditFocus(MutilStorageOption mutilStorageOption) {
        EditText ed = mutilStorageOption.findViewById(R.id.ed);
        mContext.hideInput(ed);
        if (ed != null && ed.hasFocus()) {
            ed.clearFocus();
        }
    }

    /**
     * 成色dialog
     *
     * @param select
     */
    private void showCSDialog(OnSelect select) {
        // Same layout as the common list, but rows come from csList and show each grade's name
        // with its description text; the title is fixed and no close button is wired.
        csWin = new BasePopupWindows(mContext, R.layout.dialog_put_storage_option, atyView, false, false) {
            @Override
            public void convert(View view) {
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.content);
                SwipeRecyclerView sw_data = (SwipeRecyclerView) view.findViewById(R.id.sw_data);
                TextView tv_title = (TextView) view.findViewById(R.id.title);
                tv_title.setText("成色选择");
                sw_data.setLayoutManager(new LinearLayoutManager(mContext));
                BaseRecyclerAdapter<CS> qdAdapter = new BaseRecyclerAdapter<CS>(mContext, csList, R.layout.item_view_cs) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, CS item, int position, boolean isScrolling) {
                        TextView tv_name = (TextView) holder.getView(R.id.name);
                        TextView tv_hint = (TextView) holder.getView(R.id.hint);
                        tv_name.setText(item.name);
                        tv_hint.setText(item.content);
                    }
                };
                qdAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View itemView, int position) {
                        select.onSelect(position);
                        csWin.dissmiss();
                    }
                });
                sw_data.addItemDecoration(UIHelper.getDiver(mContext, 1, R.color.e4e4e4));
                sw_data.setAdapter(qdAdapter);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = getScreenHeight(mContext) / 2;
                ll_content.setLayoutParams(layoutParams);
            }
        };
        csWin.backgroundAlpha(0.2f);
    }

    /**
     * 初始化计价方式View内容
     */
    private void initOption7View() {
        // Sets option7's inner focus text to wrap its content and puts the drawable at its end;
        // the second call draws it with the bounds set by the first.
        MediumBoldTextView tv = option7.focus_view.focu_txt;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        Drawable drawable = mContext.getDrawable(R.drawable.jsz);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    private void findView(View view) {
        sw_img = (SwipeRecyclerView) view.findViewById(R.id.sw_img);
        option1 = (MutilStorageOption) view.findViewById(R.id.option1);
        option2 = (MutilStorageOption) view.findViewById(R.id.option2);
        option3 = (MutilStorageOption) view.findViewById(R.id.option3);
        option4 = (MutilStorageOption) view.findViewById(R.id.option4);
        option5 = (MutilStorageOption) view.findViewById(R.id.option5);
        option6 = (MutilStorageOption) view.findViewById(R.id.option6);
        option7 = (MutilStorageOption) view.findViewById(R.id.option7);
        option8 = (MutilStorageOption) view.findViewById(R.id.option8);
        option9 = (MutilStorageOption) view.findViewById(R.id.option9);
        option10 = (MutilStorageOption) view.findViewById(R.id.option10);
        tv_next = (TextView) view.findViewById(R.id.tv_next);
        creategood_right = (TextView) view.findViewById(R.id.creategood_right);
        // The header button asks the host activity to show its import dialog with code 7003; this
        // only happens for TestActivity or DirectorLiveActivity hosts.
        creategood_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof TestActivity) {
                    TestActivity a = (TestActivity) mContext;
                    a.showImportDialog(7003);
                } else if (mContext instanceof DirectorLiveActivity) {
                    DirectorLiveActivity a = (DirectorLiveActivity) mContext;
                    a.showImportDialog(7003);
                }
            }
        });
    }

    /**
     * Sets up a three-column photo grid capped at 9 images, backed by imgsList. The add-picture
     * listener is passed in here, and the delete callback requests a new layout so the grid's
     * height follows the remaining count.
     */
    private void initImgAdapter() {
        sw_img.setHasFixedSize(true);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, OrientationHelper.VERTICAL, false);
        sw_img.setLayoutManager(manager);
        Gridadapter = new GridImageAdapter(mContext, onAddPicClickListener);
        Gridadapter.setList(imgsList);
        Gridadapter.setSelectMax(9);
        Gridadapter.setDelectCallback(new DelectCallback() {
            @Override
            public void onDelect(int position) {
                manager.requestLayout();
            }
        });
        sw_img.setAdapter(Gridadapter);
    }

    /**
     * Asks for the storage read and write permissions before the picker opens. If a rationale is
     * needed, a dialog lets the user continue the request through the executor or decline. On
     * grant, the picker opens with request code 5004.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onAddPicClick() {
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
                                            // These checks throw on null arguments before the
                                            // request is resumed.
                                            if (dialog == null) {
                                                throw new NullPointerException("dialog");
                                            }
                                            if (which == null) {
                                                throw new NullPointerException("which");
                                            }
                                            //允许授权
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
                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // The picker limit is the number of free slots: with 4 photos already chosen,
                    // at most 5 more can be picked.
                    PhotoUtils.selectPhotoMutile(mContext, 9 - imgsList.size(), 5004);
                }
            })
                    .start();
        }

    };

    /**
     * Fills the picker sources from the application's static data; the constructor runs it before
     * any view exists.
     */
    private void initData() {
        initQDList();
        initPlList();
        initCsList();
        initBrandList();
    }

    /**
     * 初始化品牌数据
     */
    private void initBrandList() {
        brandList = mApp.getStaData().brands;
    }

    /**
     * 初始化品类列表
     */
    private void initPlList() {
        // Each category's className becomes a "key" entry in cateList, in the same order as from,
        // which option4 depends on.
        from = mApp.getStaData().categoryList;
        for (category p : from) {
            JSONObject object = new JSONObject();
            object.put("key", p.className);
            cateList.add(object);
        }
    }


    /**
     * Each channel string is wrapped under "key" so showCommonDialog can display it.
     */
    private void initQDList() {
        List<String> _list = mApp.getStaData().from;
        for (int i = 0; i < _list.size(); i++) {
            JSONObject object = new JSONObject();
            object.put("key", _list.get(i));
            qdList.add(object);
        }
    }

    /**
     * 初始化成色列表
     */
    private void initCsList() {
        csList = mApp.getStaData().csList;
    }

    /**
     * 获取屏幕的高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        // Returns the default display's height in pixels, as reported by Display.getSize; both
        // popups size their content from it.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * Appends new selections to imgsList, the list that upload and save read, and tells the grid
     * adapter to redraw.
     */
    public void NotifyImgChange(List<LocalMedia> selectList) {
        imgsList.addAll(selectList);
        Gridadapter.notifyDataSetChanged();
    }

    public void hide() {
        // Any exception is swallowed, so calling hide before the popup exists does nothing instead
        // of throwing.
        try {
            createStoreGoodWin.dissmiss();
        } catch (Exception e) {
        }
    }

    /**
     * 更新品牌数据
     *
     * @param brandId
     * @param name
     */
    public void refreshOption3(String brandId, String name) {
        // Sets the brand id that will be submitted and shows the brand name on option3.
        goodDetail.brandId.obj = brandId;
        option3.setText(name);
    }
}
