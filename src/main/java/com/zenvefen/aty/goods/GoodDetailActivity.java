/*
 * Displays one market listing. allowData reads the good id from the launching intent, fetches the
 * detail and stores the parsed StoreGoodInfoCopy in bean, which every later UI method reads
 * without a null check. setUIInfo then fills the image pager, title, description, price, purity,
 * shop badges and count. initPermission swaps the bottom action bar for a prompt according to the
 * user's permission level, and runs again after the permission lookup that each onResume starts.
 * initClick wires collecting, chatting with the seller through RongIM, opening the shop, and a
 * customer-service bottom sheet whose radio buttons swap the list shown by csAdapter.
 */
package com.zenvefen.aty.goods;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.CallBack.PhotoViewCallBack;
import com.zenvefen.Commpont.PermissionPont;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.adapter.MyImageAdapter;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.dialog.SetCollectDialog;
import com.zenvefen.domain.CsDetail;
import com.zenvefen.domain.GoogIntroduce;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.csCondition;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.PhotoViewPager;
import com.zenvefen.widget.ShowMoreTextView;
import com.zenvefen.widget.TextTypeUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PhotoViewCallBack so the activity itself can be passed as the callback when initData
 * builds the image adapter.
 */
public class GoodDetailActivity extends BaseCordinActivity implements PhotoViewCallBack {

    @BindView(R.id.vp_content)
    PhotoViewPager vp_content;

    @BindView(R.id.tv_page_index)
    TextView tv_page_index;

    @BindView(R.id.tv_page_total)
    TextView tv_page_total;

    @BindView(R.id.showmore)
    ShowMoreTextView showmore;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.img_xd)
    ImageView img_xd;

    private MyImageAdapter adapter;

    /**
     * Image entries for the pager. initList only appends to this list and never clears it, so each
     * call adds the comma-separated introduceImg entries again.
     */
    private List<GoogIntroduce> dataList = new ArrayList<>();

    /**
     * Filled from the "goodid" extra in allowData and reused as the key of the collect request.
     */
    private String goodId = "";

    @BindView(R.id.goodInfoView)
    GoodInfoView goodInfoView;

    /**
     * Parsed listing detail. It stays null until the request's Success callback runs, and
     * setUIInfo and the click handlers dereference it directly.
     */
    private StoreGoodInfoCopy bean;

    @BindView(R.id.flex)
    FlexboxLayout flex;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    private String shopGoodState;

    @BindView(R.id.detail_imgv_col)
    ImageView detailImgvCol;

    @BindView(R.id.detail_llayout_col)
    LinearLayout detailLlayoutCol;

    @BindView(R.id.detail_tv_col)
    TextView detailTvCol;

    @BindView(R.id.tv_chat)
    TextView tv_chat;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.tv_enter)
    TextView tv_enter;

    /**
     * Local collected state. It flips only after the server accepts a collect request, and its
     * current value decides the 1 or -1 sent with the next request.
     */
    private boolean iscollect = false;
    /**
     * From the boolean "obj" extra, default false; when true, setUIInfo hides the enter-shop
     * button.
     */
    private boolean hideEnter;

    @BindView(R.id.tv_auth)
    TextView tv_auth;

    @BindView(R.id.ll_bottom_bar)
    LinearLayout ll_bottom_bar;

    @BindView(R.id.img_cs)
    ImageView img_cs;    //客服

    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Backing list handed to csAdapter. setmDataList refills it in place, so the adapter keeps the
     * same list instance and only needs a notify.
     */
    private List<csCondition> csList = new ArrayList<>();

    private BaseRecyclerAdapter<csCondition> csAdapter;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_good_detail;
    }

    @Override
    public void allowData() {
        // The loading placeholder stays up until one of the callbacks below replaces it with
        // content or an error view.
        statusLayoutManager.showLoading();
        Intent i = getIntent();
        goodId = i.getStringExtra("goodid");
        hideEnter = i.getBooleanExtra("obj", false);
        new Api(mContext).getMarketGoodDetail(goodId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String json) {
                UIHelper.NewFormat(json, new Https() {
                    @Override
                    public void Fail(String json) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String fromJson, Object data) {
                        bean = JsonUtil.toObject(data + "", StoreGoodInfoCopy.class);
                        // Content is shown only after bean is assigned, because the code that
                        // fills the screen reads bean.
                        statusLayoutManager.showContent();
                    }
                });
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both outcomes of the permission lookup re-run initPermission, so the bar and prompt
        // reflect the level the user has after returning to this screen.
        PermissionPont.GetPermission(GoodDetailActivity.this, new OnFinishCallBack() {
            @Override
            public void onFinish() {
                initPermission();
            }

            @Override
            public void unFinish() {
                initPermission();
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarDarkMode(this);
        setStatus(rl_title);
        setUIInfo();
    }

    @Override
    public void tab() {

    }

    /**
     * 控制显示页面的UI
     */
    public void setUIInfo() {
        if (hideEnter) {
            tv_enter.setVisibility(View.GONE);
        }
        // Order matters here: initList fills dataList before initData builds the pager and prints
        // the page total from its size.
        initList();
        initPermission();
        initData();
        String goodTitle = bean.commodityName;
        String goodDetail = bean.commodityInfo;
        String goodPrice = bean.shopPrice + "";
        if (TextUtils.isEmpty(goodTitle)) {
            showmore.setTitle("");
        } else {
            showmore.setTitle(goodTitle + "");
        }
        if (TextUtils.isEmpty(goodDetail)) {
            showmore.setText("");
        } else {
            showmore.setText(goodDetail + "");
        }
        // The block is hidden only when both title and description are empty; if only one is set,
        // the view stays visible with the other part blank.
        if (TextUtils.isEmpty(goodTitle) && TextUtils.isEmpty(goodDetail)) {
            showmore.setVisibility(View.GONE);
        }
        showmore.setIsExpand();
        // Any price above 0 is shown with its fraction, e.g. 0.5 displays "¥0.5" and 23.9 displays
        // "¥23.9"; other prices display "免费". A null shopPrice becomes the string "null" here
        // and BigDecimal throws.
        BigDecimal discount = new BigDecimal(goodPrice.toString());
        if (discount.compareTo(BigDecimal.ZERO) > 0) {
            // Priced text uses 23dp and the free label uses 18dp, so a real price stands out more.
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            tv_price.setText("¥" + discount.stripTrailingZeros().toPlainString());
        } else {
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tv_price.setText("免费");
        }
        goodInfoView.setStyleInfo(bean.commodityPurity);
        initShopInfo();
        checkIsMyShop();
        setGoodStateUi();
        // The count is prefixed literally, e.g. commodityNum 3 shows "数量: X3".
        tv_count.setText("数量: X" + bean.commodityNum);
        initFirstXd(img_xd);
    }

    private void initList() {
        String imglist = bean.introduceImg;
        // "a.jpg,b.jpg" gives two entries. A string without a comma, including an empty one, gives
        // a single entry holding the whole string. split drops trailing empty pieces, so "a.jpg,"
        // gives one entry.
        if (imglist.contains(",")) {
            String[] imgstrarr = imglist.split(",");
            for (String imgstr : imgstrarr) {
                dataList.add(new GoogIntroduce(false, imgstr));
            }
        } else {
            dataList.add(new GoogIntroduce(false, imglist));
        }

    }

    private void setGoodStateUi() {
    }

    /**
     * Builds a non-cancelable centred dialog. isSale true shows the sold message and false shows
     * the removed-from-sale message. Both the finish button and clicks reported to the dialog's
     * own listener close the activity.
     */
    private void showGoodStateDialog(boolean isSale) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_good_state, null);
        TextView tv_state = (TextView) mView.findViewById(R.id.tv_state);
        TextView tv_finish = (TextView) mView.findViewById(R.id.tv_finish);
        TextTypeUtils.TextBold(tv_state);
        TextTypeUtils.TextBold(tv_finish);
        if (isSale) {
            tv_state.setText("该商品已售出");
        } else {
            tv_state.setText("该商品已下架");
        }
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        DialogPlus mDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(mView))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        finish();
                    }
                })
                .create();
        mDialogPlus.show();
    }

    /***
     * 查看店铺信息是否是自己的
     */
    private void checkIsMyShop() {
        // The stored "uid" is compared case-insensitively with sellerUid as text. On a match the
        // chat button is hidden, so a seller viewing their own listing gets no chat entry.
        String myshopId = SharePreferenceUtils.getString(mContext, "uid");
        if (myshopId.equalsIgnoreCase(bean.sellerUid + "")) {
            tv_chat.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same icon and label pairs as the collect click handler, so both paths show
     * identical collected and uncollected states.
     */
    public void setHasCollect(boolean hasCollect) {

        this.iscollect = hasCollect;

        if (this.iscollect) {

            detailImgvCol.setBackgroundResource(R.mipmap.bt_collect_s_h);
            detailTvCol.setText("已收藏");
        } else {

            detailImgvCol.setBackgroundResource(R.mipmap.bt_collect_s);
            detailTvCol.setText("收藏");
        }
    }

    /**
     * 设置用户权限
     */
    private void initPermission() {
        // 布局尚未绑定时不处理
        if (ll_content == null) {
            return;
        }
        // Levels are compared as ordered ints. Below HASAUTH, the bar is replaced by a prompt
        // whose text comes from the first bound the level falls under. NOTLOGIN also hides the
        // enter-shop button.
        int Upermission = getUserPermision();
        if (Upermission < UserPermission.HASAUTH) {
            ll_bottom_bar.setVisibility(View.GONE);
            tv_auth.setVisibility(View.VISIBLE);
            if (Upermission <= UserPermission.NOTLOGIN) {
                tv_auth.setText("登录后查看更多信息");
                tv_enter.setVisibility(View.GONE);
            } else if (Upermission <= UserPermission.AUTH) {
                tv_auth.setText("认证后查看价格");
            } else {
                tv_auth.setText("点击查看价格");
            }
        } else {
            ll_bottom_bar.setVisibility(View.VISIBLE);
            tv_auth.setVisibility(View.GONE);
        }
    }

    /**
     * 设置店铺信息
     */
    private void initShopInfo() {
        tv_shop_name.setText(bean.shopName);
        String prestigeStr = bean.leveClass;
        // Clearing first keeps badges from piling up when shop info is applied more than once.
        flex.removeAllViews();
        // The literal text "null" counts as no badges, just like null or empty.
        if ("null".equalsIgnoreCase(prestigeStr) || TextUtils.isEmpty(prestigeStr)) {
            flex.setVisibility(View.GONE);
        } else {
            // Each comma-separated piece is an image path, so "u1,u2" yields two 20dp badge
            // images.
            String[] prestigeUrls = prestigeStr.split(",");
            for (String prestigeUrl : prestigeUrls) {
                View view = prestigeView(prestigeUrl);
                flex.addView(view);
                // The image is inflated with no parent, so it has no layout params at first.
                // addView gives it default ones, which is why the size is set after adding.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = AppUtils.dpToPx(mContext, 20);
                layoutParams.width = AppUtils.dpToPx(mContext, 20);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * get 店铺名称下面的铺综合实力信息
     *
     * @param prestige 商铺综合实力的图片路径
     */
    private View prestigeView(String prestige) {
        // The cast requires the root of item_gooddetail_prestige to be an ImageView.
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_gooddetail_prestige, null);
        GlideUtils.into(mContext, prestige, imageView);
        return imageView;
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(detailLlayoutCol, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击了我的收藏
                Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Api api = new Api(GoodDetailActivity.this);

                        // The current state is sent: 1 when already collected and -1 when not. The
                        // flag flips only after an ok reply. A refused request shows the server
                        // message and leaves both flag and icon unchanged.
                        api.hascollect(goodId, iscollect ? 1 : -1, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String json) {
                                JSONObject Json = JSONObject.parseObject(json);
                                if (!UIHelper.isOk(Json)) {
                                    UIHelper.showMsg(UIHelper.msgOf(Json));
                                    return;
                                }
                                iscollect = !iscollect;
                                final SetCollectDialog setCollectDialog = new SetCollectDialog(GoodDetailActivity.this, R.style.Mdialog);
                                try {
                                    //直接修改本地
                                    if (iscollect) {
                                        setCollectDialog.mShow(true);
                                        detailImgvCol.setBackgroundResource(R.mipmap.bt_collect_s_h);
                                        detailTvCol.setText("已收藏");
                                    } else {
                                        setCollectDialog.mShow(false);
                                        detailImgvCol.setBackgroundResource(R.mipmap.bt_collect_s);
                                        detailTvCol.setText("收藏");
                                    }
                                    // The confirmation dialog dismisses itself 600 ms after
                                    // showing.
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            setCollectDialog.dismiss();
                                        }
                                    }, 600);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Cancelled or failed collect requests leave the state untouched and
                            // give no feedback.
                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {

                            }

                        });


                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });

        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat is attempted only while RongIM is connecting or connected. Any other status
                // shows a dialog telling the user to log out and log in again.
                if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING &&
                        RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                            .setMessage("连接失败,请退出重新登录。")
                            .setPositiveButton(Html.fromHtml("<font color='#000000'>确认</font>"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    // Chatting requires the BUYOPTION level; below it, the unmet callback does
                    // nothing.
                    Permission(UserPermission.BUYOPTION, new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("touid", bean.shopInfoId + "");
                            mBundle.putString("id", bean.id + "");
                            // The conversation target is Constan.RONG followed by the seller uid,
                            // so sellerUid 42 gives Constan.RONG + "42". The same id goes into the
                            // bundle as targetid, next to the shop id and the good id.
                            mBundle.putString("targetid", Constan.RONG + bean.sellerUid);
                            RongUtils.startChat(Constan.RONG + bean.sellerUid, "", mBundle, Conversation.ConversationType.PRIVATE);
                        }

                        @Override
                        public void onPermisionUnGet() {

                        }
                    });
                }
            }
        });

        UIHelper.preventRepeatedClick(tv_enter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the shop requires HASAUTH, and shopInfoId is passed as text under the
                // "id" extra.
                Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, ShopInfoActivity.class)
                                .putExtra("id", bean.shopInfoId + ""));
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });

        UIHelper.preventRepeatedClick(img_cs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer-service categories come from the application's shared data, not
                // from this listing.
                showDialog(mApp.getStaData().csDetailList);
            }
        });

        UIHelper.preventRepeatedClick(tv_auth, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both callbacks are empty, so tapping the prompt has only whatever effect
                // Permission itself has.
                Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {

                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
    }

    /**
     * The list must hold at least one category, because the first one seeds csList. initRcy must
     * run before initRadioBtn, since checking the first radio button fires its listener, which
     * calls csAdapter.notifyDataSetChanged.
     */
    public void showDialog(List<CsDetail> list) {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cs, null);
        SwipeRecyclerView sw_cs = (SwipeRecyclerView) view.findViewById(R.id.sw_cs);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
        setmDataList(list.get(0).bbhConditionList);
        initRcy(mContext, sw_cs);
        initRadioBtn(rg, list);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Adds one button per CsDetail in list order. Checking the first fires its listener, which
     * reloads csList with that same first category and notifies the adapter.
     */
    private void initRadioBtn(RadioGroup radioGroup, List<CsDetail> list) {
        for (int i = 0; i < list.size(); i++) {
            radioGroup.addView(getRbtn(list.get(i)));
        }
        if (radioGroup.getChildCount() > 0) {
            RadioButton mRb = (RadioButton) radioGroup.getChildAt(0);
            mRb.setChecked(true);
        }
    }

    /**
     * Replaces the contents of the list the adapter holds. Callers must notify csAdapter
     * afterwards, as the radio listener does.
     */
    public void setmDataList(List<csCondition> list) {
        this.csList.clear();
        this.csList.addAll(list);
    }

    /**
     * The button is drawn by the cb_cs background with no radio circle, 40dp tall with 12dp side
     * padding. Its listener captures txt: when checked, the text turns orange and the sheet shows
     * that category's conditions; when unchecked, the text turns grey.
     */
    private RadioButton getRbtn(CsDetail txt) {
        RadioButton rb = new RadioButton(mContext);
        rb.setHeight(AppUtils.dpToPx(mContext, 40));
        rb.setBackground(mContext.getResources().getDrawable(R.drawable.cb_cs));
        rb.setButtonDrawable(null);
        int mWidth = AppUtils.dpToPx(mContext, 12);
        rb.setPadding(mWidth, 0, mWidth, 0);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb.setTextColor(mContext.getResources().getColor(R.color.tx_ff9314));
                    setmDataList(txt.bbhConditionList);
                    csAdapter.notifyDataSetChanged();
                } else {
                    rb.setTextColor(mContext.getResources().getColor(R.color.tx_66));
                }
            }
        });
        rb.setText(txt.name);
        // Starting unchecked fires nothing, because the listener reacts only to changes;
        // initRadioBtn checks the first button afterwards.
        rb.setChecked(false);
        return rb;
    }

    private void initRcy(Context mContext, SwipeRecyclerView sw_cs) {
        sw_cs.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows a condition's explains text and loads its url as the image.
        csAdapter = new BaseRecyclerAdapter<csCondition>(mContext, csList, R.layout.item_cs) {
            @Override
            public void convert(BaseRecyclerHolder holder, csCondition csCondition, int position, boolean isScrolling) {
                holder.setText(R.id.content, csCondition.explains);
                holder.setImage(R.id.cs, csCondition.url);
            }
        };
        sw_cs.setAdapter(csAdapter);
    }

    private void initData() {
        adapter = new MyImageAdapter(dataList, this, this);
        vp_content.setAdapter(adapter);
        // Keeps one page on each side of the current image alive.
        vp_content.setOffscreenPageLimit(1);
        vp_content.setCurrentItem(0, false);
        // The total is shown as "/N", and the index label changes only on page selection. With 3
        // images, swiping to the second shows "2" beside "/3".
        tv_page_total.setText("/" + dataList.size());
        vp_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int i) {
                tv_page_index.setText((i + 1) + "");
            }
        });
    }

    @Override
    public String et() {
        return "";
    }
}
