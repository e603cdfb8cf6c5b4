/*
 * Builds the ERP home tab. It fetches the user's ERP profile from the server, stores the parsed
 * profile and master records in shared preferences, and then switches the header card between a
 * logged-out state, a contract-holder state and a non-contract state. Most tool icon clicks pass
 * the same chain of gates: a stored uid check, a MainActivity permission callback, then
 * checkErpPwd, and for some tools checkPer against the ErpPermission held by MainActivity.
 * loadData's callbacks write straight into the bound views, so findView must have run before any
 * load. A pending shop invitation in the response opens a chain of dialogs; the choice is posted
 * back to the server and the whole tab then reloads.
 */
package com.zenvefen.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnHeadClickEvent;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.StringUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.erp.LiveReportListActivity;
import com.zenvefen.aty.erp.SellInfoListAty;
import com.zenvefen.aty.erp.TicketSaleActivity;
import com.zenvefen.aty.erpPwd.InitErpPwdActivity;
import com.zenvefen.aty.erpPwd.InputErpPwdActivity;
import com.zenvefen.aty.storage.MarketHomeStorageActivity;
import com.zenvefen.aty.storage.MultilLiveHomeStorageActivity;
import com.zenvefen.aty.storage.PutStorageActivity;
import com.zenvefen.aty.storage.RemoveStorageGoodActivity;
import com.zenvefen.aty.storage.SearchStorageActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.base.FloImageLoader;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.CustomerKf;
import com.zenvefen.domain.ErpMaster;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpUserInfo;
import com.zenvefen.domain.Per;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.google.android.flexbox.FlexboxLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the ERP tab. It must be hosted by MainActivity, because most handlers cast
 * getActivity() to that class for permission prompts and for the cached ErpPermission.
 */
public class ErpFragment extends BaseFragment {
    /**
     * Rounded container whose radius and hidden side are set once in initView.
     */
    XUILinearLayout xui;
    private Banner banner;
    /**
     * Cached permission set from MainActivity. getErp fills it lazily and only while it is still
     * null, so one successful lookup is reused for the fragment's lifetime.
     */
    private ErpPermission mPer;
    /**
     * Single list instance shared with the banner. initBannerList clears and refills it on every
     * load instead of replacing it.
     */
    List<Ban> bannerList = new ArrayList<>();
    private ImageView img_option;
    /**
     * Mirrors whether the last loaded ERP profile had a password. hasSetPwd rewrites it on every
     * successful load, and hideErpPwd forces it to true. Its default is false, so an icon tapped
     * before the first load shows the set-password dialog.
     */
    public boolean hasSetErpPwd;
    private TextView name;
    private ImageView img_put, img_search, img_remove, img_scan, img_kd, img_jm, img_pm, img_bb, img_market;
    private ImageView img_zb, img_xs, img_store, img_yg, img_help;
    private RoundLinealayout rll_unlogin, rll_info;
    private ImageView img_option2, img_msg;
    /**
     * Kept in a field so that hideErpPwd can dismiss the set-password dialog from outside this
     * class. Each showSetErpPWDialog call replaces it.
     */
    private DialogPlus erpPWPlus;
    private DialogPlus bindShopPlus;
    private DialogPlus bindShopConfirmPlus;
    /**
     * Rebuilt by every kfView call, so it only ever holds the span text of the most recent
     * customer-service row.
     */
    private SpannableStringBuilder style;
    private DialogPlus erpNormalPlus;
    /**
     * String form of the response's role value. String concatenation turns a missing or JSON-null
     * value into the text "null", which isHideLive tests for.
     */
    private String role;
    /**
     * Assigned only when the response carries a warehouseId. Otherwise it keeps whatever an
     * earlier load stored, and it starts out null.
     */
    private JSONObject auction; // 直播合同
    /**
     * Customer-service list dialog, held in a field so that both close handlers in showKfInfo can
     * reach it.
     */
    private DialogPlus plus;
    private ShadowTextView tv_hint;
    private FlexboxLayout flex_login;
    /**
     * Public message badge on img_msg. initView creates it and resets it to zero.
     */
    public Badge badgeMsg;

    /**
     * Looks up every header view and tool icon by id. initView calls this before anything else,
     * because all other methods use these fields without null checks.
     */
    protected void findView() {
        xui = (XUILinearLayout) findView(R.id.xui);
        banner = (Banner) findView(R.id.banner);
        img_option = (ImageView) findView(R.id.img_option);
        name = (TextView) findView(R.id.name);
        img_put = (ImageView) findView(R.id.img_put);

        img_search = (ImageView) findView(R.id.img_search);
        img_remove = (ImageView) findView(R.id.img_remove);
        img_kd = (ImageView) findView(R.id.img_kd);
        img_jm = (ImageView) findView(R.id.img_jm);
        img_pm = (ImageView) findView(R.id.img_pm);
        img_bb = (ImageView) findView(R.id.img_bb);
        img_market = (ImageView) findView(R.id.img_market);
        img_zb = (ImageView) findView(R.id.img_zb);
        img_scan = (ImageView) findView(R.id.img_scan);

        img_xs = (ImageView) findView(R.id.img_xs);
        img_store = (ImageView) findView(R.id.img_store);
        img_yg = (ImageView) findView(R.id.img_yg);
        img_help = (ImageView) findView(R.id.img_help);

        tv_hint = (ShadowTextView) findView(R.id.tv_hint);
        flex_login = (FlexboxLayout) findView(R.id.flex_login);
        rll_unlogin = (RoundLinealayout) findView(R.id.rll_unlogin);
        rll_info = (RoundLinealayout) findView(R.id.rll_info);

        img_msg = (ImageView) findView(R.id.img_msg);
        img_option2 = (ImageView) findView(R.id.img_option2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_erp;
    }

    /**
     * On the first ERP visit, only MainActivity's teaching dialog is shown and no data is loaded
     * here. Later visits load the profile. Any exception is swallowed, including the
     * ClassCastException thrown when the host is not MainActivity.
     */
    @Override
    protected void initData() {
        // The default of true makes a missing preference count as the first visit.
        boolean isFirst = SharePreferenceUtils.getBoolean(mContext, "isErpFirst", true);
        try {
            if (isFirst) {
                ((MainActivity) (getActivity())).showErpTeachDialog();
            } else {
                loadData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills mPer from MainActivity only while it is null. If the cast or the call throws, the user
     * is logged out and mPer stays null, so the next call tries again.
     */
    private void getErp() {
        if (mPer == null) {
            try {
                mPer = ((MainActivity) getActivity()).getmPer();
            } catch (Exception e) {
                UIHelper.loginOut(mContext);
            }
        }
    }

    /**
     * Returns the cached or freshly looked-up permission set. The result can be null when getErp
     * failed.
     */
    private ErpPermission checkErp() {
        getErp();
        return mPer;
    }

    /**
     * Shows a loading indicator and requests the user's ERP data. On a response,
     * UIHelper.NewFormat decides between Fail and Success. Success persists the parsed records,
     * updates permissions, banner and dialogs, and then picks one of three header layouts. A
     * network error clears the stored ERP info and shows the logged-out header.
     */
    public void loadData() {
        UIHelper.showLoading(getActivity());
        new Api(mContext).getUserData(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String s) {
                        // A rejected response only hides the banner. The header views keep
                        // whatever state they had before.
                        banner.setVisibility(View.GONE);
                    }

                    @Override
                    public void Success(String message, Object obj) {
                        // The payload is read twice: as a map for individual keys, and whole as
                        // ErpMaster on the next lines. This means the ErpMaster fields sit at the
                        // top level of the same object.
                        Map<String, Object> map = JsonUtil.toMap("" + obj);
                        role = "" + map.get("role");
                        // The nested erpUserInfo value is parsed separately from its own string
                        // form.
                        ErpUserInfo erpInfo = JsonUtil.toObject("" + map.get("erpUserInfo"), ErpUserInfo.class);
                        ErpMaster erpMaster = JsonUtil.toObject("" + obj, ErpMaster.class);

                        // Persisting the master record here lets other screens read it without
                        // another request.
                        SharePreferenceUtils.putObject(mContext, Constan.ERPMASTER, erpMaster);
                        // Concatenating with an empty string turns a missing or JSON-null value
                        // into "null", so this test asks whether the key holds a real value. For
                        // example, {"warehouseId":12} copies "12" into erpInfo and reads
                        // warehouseAuction.
                        if (!("null").equals("" + map.get("warehouseId"))) {
                            erpInfo.warehouseId = "" + map.get("warehouseId");
                            // The cast requires warehouseAuction to come out of the map as a
                            // fastjson JSONObject or null. Any other type throws
                            // ClassCastException.
                            auction = (JSONObject) map.get("warehouseAuction");
                        }

                        // Saved only after warehouseId has been merged in, so checkErpPwd and
                        // later screens see the merged profile.
                        SharePreferenceUtils.putObject(mContext, Constan.ERPINFO, erpInfo);
                        List<Per> perList = JsonUtil.toList("" + map.get("menus"), Per.class);

                        if (perList != null) {
                            // checkErp returns null if the MainActivity lookup failed; the user
                            // has already been logged out then.
                            ErpPermission per = checkErp();
                            if (per == null) {
                                return;
                            }
                            // Replaces the menu permission list that checkPer consults for every
                            // gated tool.
                            per.setErpPerList(perList);
                        } else {
                            // A null menu list switches to the logged-out header. Execution still
                            // continues, so the branches below set the card visibilities again.
                            unLoginUi();
                        }

                        initBannerList("" + map.get("advertising"));
                        // hasSetPwd also records the result in hasSetErpPwd. With a password set,
                        // only a pending shop invitation is handled. Without one, the set-password
                        // dialog is offered.
                        if (hasSetPwd(erpInfo)) {
                            // 绑定商铺
                            boolean isBindShop = (boolean) map.get("bind");
                            String bindShopInfoId = "" + map.get("bindShopInfoId");
                            if (isBindShop) {
                                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                                    @Override
                                    public void onPermisionGet() {
                                        showBindErpShopDialog("" + map.get("bindShopInfoName"), bindShopInfoId);
                                    }

                                    @Override
                                    public void onPermisionUnGet() {

                                    }
                                });
                            }
                        } else {
                            ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                                @Override
                                public void onPermisionGet() {
                                    // checkPwd opens the set-password dialog only when the stored
                                    // password is empty.
                                    checkPwd(erpInfo);
                                }

                                @Override
                                public void onPermisionUnGet() {

                                }
                            });
                        }
                        erpUi(erpInfo);
                        String auctionId = "" + map.get("auctionId");
                        // Compared later, ignoring case, against MASTER to decide whether the two
                        // option icons appear.
                        String erpRole = "" + map.get("erpRole");

                        if (erpMaster.earnestMoneyContract == 3) { // 有直播合同
                            // 点击图标跳转直播仓库主页
                            if (isHideLive()) {
                                rll_info.setVisibility(View.GONE);
                            } else {
                                rll_info.setVisibility(View.VISIBLE);
                                img_option.setVisibility(View.VISIBLE);
                                img_option.setImageResource(R.drawable.to_live);
                                // The hint and the live shortcut icon replace the default
                                // promotional text shown to users without this contract.
                                tv_hint.setText("您有一场直播即将开始，记得联系客服试播；请先到直播仓库添加您的直播商品吧");
                                // Same flow as the img_zb handler in initClick. Both must stay in
                                // sync if the live warehouse routing changes.
                                UIHelper.preventRepeatedClick(img_option, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 跳转管货仓库
                                        try {
                                            ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                                                @Override
                                                public void onPermisionGet() {
                                                    if (checkErpPwd()) {
                                                        // Holds the auction's warehouseId as text. It is
                                                        // "null" when there is no auction or the auction has
                                                        // no id.
                                                        String timeOut = auction == null ? "null" : "" + auction.get("warehouseId");
                                                        if (auction != null && !"null".equalsIgnoreCase(timeOut)) {
                                                            // Example: auction {"warehouseId":"8"} with role
                                                            // "SELLER" opens MultilLiveHomeStorageActivity with
                                                            // id "8". A missing auction, a missing id or a null
                                                            // role falls through to the "no live" toast.
                                                            if (!TextUtils.isEmpty(timeOut) && !isHideLive()) {
                                                                startActivity(new Intent(mContext, MultilLiveHomeStorageActivity.class)
                                                                        .putExtra("id", timeOut));
                                                                return;
                                                            }
                                                        }
                                                        UIHelper.showCenterMsgShort("暂无直播");
                                                    }
                                                }

                                                @Override
                                                public void onPermisionUnGet() {

                                                }
                                            });

                                        } catch (Exception e) {
                                            UIHelper.showCenterMsgShort("暂无直播");
                                        }
                                    }
                                });
                            }
                            // flex_login is made visible only in the contract branch. Every other
                            // path hides it.
                            rll_unlogin.setVisibility(View.GONE);
                            flex_login.setVisibility(View.VISIBLE);
                        } else {
                            rll_info.setVisibility(View.VISIBLE);
                            // Users without this contract get the promotional hint and the unlogin
                            // card instead of the login button row.
                            tv_hint.setText("开通后,您可以在平台开直播卖货,也可以上架商品到集市贸易");
                            rll_unlogin.setVisibility(View.VISIBLE);
                            flex_login.setVisibility(View.GONE);
                            // Only users whose erpRole equals MASTER, ignoring case, get the two
                            // option icons. Anyone else has both hidden.
                            boolean isZhuZhu = "MASTER".equalsIgnoreCase(erpRole);
                            if (isZhuZhu) {
                                img_option2.setVisibility(View.VISIBLE);
                                img_option.setVisibility(View.VISIBLE);
                                img_option2.setImageResource(R.drawable.to_buss);
                                img_option.setImageResource(R.drawable.to_buss);
                                // A plain listener, without repeated-click protection. It replaces
                                // whatever listener unLoginUi or an earlier load set on this icon.
                                img_option.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String userId = SharePreferenceUtils.getString(mContext, "uid");
                                        if (userId == null || TextUtils.isEmpty(userId)) {
                                            UIHelper.loginOut(mContext);
                                            return;
                                        }

                                        MainActivity home = (MainActivity) getActivity();
                                        // This icon asks for SELLOPTION both before and after the
                                        // password check, while img_option2 asks for HASAUTH first
                                        // and then SELLOPTION.
                                        home.Permission(UserPermission.SELLOPTION, new OnPermisionCallBack() {
                                            @Override
                                            public void onPermisionGet() {
                                                if (checkErpPwd()) {
                                                    home.Permission(UserPermission.SELLOPTION, new OnPermisionCallBack() {
                                                        @Override
                                                        public void onPermisionGet() {
                                                            // Opens the given page path through
                                                            // Unit.toUniWithAng once both permission callbacks
                                                            // and the password check have passed.
                                                            Unit.toUniWithAng("pages/AppBaseModule/NewBond/index");
                                                        }

                                                        @Override
                                                        public void onPermisionUnGet() {
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onPermisionUnGet() {
                                            }
                                        });
                                    }
                                });
                                img_option2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String userId = SharePreferenceUtils.getString(mContext, "uid");
                                        if (userId == null || TextUtils.isEmpty(userId)) {
                                            UIHelper.loginOut(mContext);
                                            return;
                                        }

                                        MainActivity home = (MainActivity) getActivity();
                                        home.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                                            @Override
                                            public void onPermisionGet() {
                                                if (checkErpPwd()) {
                                                    home.Permission(UserPermission.SELLOPTION, new OnPermisionCallBack() {
                                                        @Override
                                                        public void onPermisionGet() {
                                                            Unit.toUniWithAng("pages/AppBaseModule/NewBond/index");
                                                        }

                                                        @Override
                                                        public void onPermisionUnGet() {
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onPermisionUnGet() {
                                            }
                                        });
                                    }
                                });
                            } else {
                                img_option2.setVisibility(View.GONE);
                                img_option.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.hideLoading();
                SharePreferenceUtils.clearPreference(mContext, Constan.ERPINFO);
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            unLoginUi();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * 是否隐藏直播
     */
    private boolean isHideLive() {
        // True when the role value was missing or JSON null, because concatenation turned it into
        // the text "null".
        return "null".equals(role);
    }

    private void erpUi(ErpUserInfo erpInfo) {
        name.setText(erpInfo.userName);
    }

    /**
     * Prompts for a new ERP password only when the stored one is null or empty. A set password
     * does nothing here.
     */
    private void checkPwd(ErpUserInfo erpInfo) {
        if (TextUtils.isEmpty(erpInfo.password)) {
            showSetErpPWDialog();
        }
    }

    /**
     * Updates the public hasSetErpPwd flag as a side effect, then returns the same answer.
     * TextUtils.isEmpty treats both null and "" as not set.
     */
    private boolean hasSetPwd(ErpUserInfo erpInfo) {
        hasSetErpPwd = !TextUtils.isEmpty(erpInfo.password);
        return !TextUtils.isEmpty(erpInfo.password);
    }

    /**
     * Runs the base refresh and then reloads everything from the server. ComfirmBind also calls
     * this after a bind decision succeeds.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        loadData();
    }

    /**
     * findView must come first because every later line uses the bound fields. The radius is 25 dp
     * converted to pixels for this screen's density.
     */
    @Override
    protected void initView() {
        findView();
        xui.setRadius(AppUtils.dpToPx(mContext, 25f));
        xui.setHideRadiusSide(3);
        badgeMsg = bingBadge(img_msg);
        badgeMsg.setBadgeNumber(0);
    }

    /**
     * Builds an orange badge attached to the given view, with a small text size and no offset from
     * its default corner.
     */
    private Badge bingBadge(View v) {
        return new BadgeView(mContext).setBadgeTextSize(8.0f, true)
                .bindTarget(v)
                .setBadgeBackgroundColor(Color.parseColor("#FD932D"))
                .setGravityOffset(0, 0, true);
    }

    /**
     * Resets the header to the logged-out look, where both option icons lead to UIHelper.loginOut.
     * It leaves the icons' visibility as it was. Exceptions are swallowed, for example when called
     * before findView has bound the views.
     */
    private void unLoginUi() {
        try {
            rll_info.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            rll_unlogin.setVisibility(View.VISIBLE);
            flex_login.setVisibility(View.GONE);
            name.setText("立即登录");
            img_option.setImageResource(R.drawable.log2);
            img_option2.setImageResource(R.drawable.log1);
            tv_hint.setText("开通后,您可以在平台开直播卖货,也可以上架商品到集市贸易");
            img_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.loginOut(mContext);
                }
            });

            img_option2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.loginOut(mContext);
                }
            });
        } catch (Exception e) {
        }
    }

    // banner展示数据
    private void initBannerList(String result) {
        // The list is cleared before parsing. Bad or missing advertising data leaves it empty, and
        // the catch hides the banner as well.
        bannerList.clear();
        try {
            List<Ban> list = JsonUtil.toList(result, Ban.class);
            bannerList.addAll(list);
            if (bannerList.size() > 0) {// 展示轮播图
                banner.setVisibility(View.VISIBLE);
                // No click listener is passed, so tapping a slide only runs the listener set
                // inside initBanner.
                initBanner(bannerList, null);
            } else {
                banner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClick() {
        UIHelper.preventRepeatedClick(img_help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty stored uid means there is no session, so the handler logs out
                // before any permission prompt. Most handlers below repeat this check.
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // checkErpPwd returns false and opens either the set-password dialog or
                        // the password-entry screen when the ERP password gate is not yet passed.
                        // The page opens only on a later tap.
                        if (checkErpPwd()) {
                            Unit.toUniWithAng("pages/ToolModule/ERP/noviceGuidance/index");
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_put, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        if (checkErpPwd()) {
                            mContext.startActivity(new Intent(mContext, PutStorageActivity.class).putExtra("isnew", true));
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // Storage search needs only HASAUTH. It skips both the ERP password gate
                        // and the menu permission check.
                        mContext.startActivity(new Intent(mContext, SearchStorageActivity.class));
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        if (checkErpPwd()) {
                            // Requests storage and camera access at runtime. The rationale dialog
                            // continues the request only from its positive button, so the negative
                            // button leaves the request unfinished.
                            AndPermission.with(mContext).runtime().
                                    permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                                            "android.permission.CAMERA").
                                    rationale(new Rationale<List<String>>() {
                                        @Override
                                        public void showRationale(Context context, List<String> rationales, final RequestExecutor executor) {
                                            new MaterialDialog.Builder(mContext)
                                                    .content("为确保已接收到的图片,视频等内容可以正常浏览,喵喵鱼需要申请手机的存储权限,并对部分历史数据重新加载")
                                                    .negativeText("取消")
                                                    .positiveText("确定")
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            dialog.dismiss();
                                                            executor.execute();
                                                        }
                                                    }).build().show();
                                        }
                                    }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // A denial shows a message asking the user to open the
                                    // permissions manually. No scan is started.
                                    UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                                }
                            }).onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {

                                    // The scan is started for a result on the host activity with
                                    // request code Constan.SCAN, so the result goes to the
                                    // activity rather than this fragment.
                                    XQRCode.startScan(getActivity(), Constan.SCAN);
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_remove, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // The && short-circuits, so checkPer runs only after the password gate
                        // passes. On failure checkPer shows the no-permission dialog itself, and
                        // the handler just skips navigation.
                        if (checkErpPwd() && checkPer(ErpPermission.ErpPer.批量移库)) {
                            mContext.startActivity(new Intent(mContext, RemoveStorageGoodActivity.class));
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_jm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        if (checkErpPwd()) {
                            mContext.startActivity(new Intent(mContext, SellInfoListAty.class));
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_pm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs no session or permission. It always shows the maintenance notice dialog.
                showNormalDialog("功能维护中", "功能即将开放,请耐心等待...");
            }
        });
        UIHelper.preventRepeatedClick(img_bb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // Gated by the same ErpPer constant as img_xs, but opens a native report
                        // list instead of a page path.
                        if (checkErpPwd() && checkPer(ErpPermission.ErpPer.销售报表)) {
                            startActivity(new Intent(mContext, LiveReportListActivity.class));
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_kd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        if (checkErpPwd() && checkPer(ErpPermission.ErpPer.销售开单)) {
                            startActivity(new Intent(mContext, TicketSaleActivity.class));
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_market, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        if (checkErpPwd() && checkPer(ErpPermission.ErpPer.集市管理)) {
                            startActivity(new Intent(mContext, MarketHomeStorageActivity.class));
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_xs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        if (checkErpPwd() && checkPer(ErpPermission.ErpPer.销售报表)) {
                            Unit.toUniWithAng("pages/ToolModule/ERP/salesReport/index");
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_store, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        if (checkErpPwd() && checkPer(ErpPermission.ErpPer.仓库管理)) {
                            Unit.toUniWithAng("pages/ToolModule/ERP/warehouseManagement/index");
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_yg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharePreferenceUtils.getString(mContext, "uid");
                if (userId == null || TextUtils.isEmpty(userId)) {
                    UIHelper.loginOut(mContext);
                    return;
                }

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        if (checkErpPwd() && checkPer(ErpPermission.ErpPer.员工管理)) {
                            Unit.toUniWithAng("pages/ToolModule/ERP/staffManagement/index");
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        // This handler has no uid check and no ERP password check. Only HASAUTH gates the
        // conversation list.
        UIHelper.preventRepeatedClick(img_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // 打开会话列表
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                        map.put(Conversation.ConversationType.GROUP.getName(), false);
                        // The map passes the private and group conversation types to RongIM when
                        // opening its conversation list screen.
                        RongIM.getInstance().startConversationList(mContext, map);
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });

            }
        });
        // Has no uid check, unlike the other tools. It routes to the live warehouse using the same
        // auction and role rules as the contract-branch img_option handler in loadData.
        UIHelper.preventRepeatedClick(img_zb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((MainActivity) (getActivity())).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            if (checkErpPwd()) {
                                String timeOut = auction == null ? "null" : "" + auction.get("warehouseId");
                                if (auction != null && !"null".equalsIgnoreCase(timeOut)) {
                                    if (!TextUtils.isEmpty(timeOut) && !isHideLive()) {
                                        startActivity(new Intent(mContext, MultilLiveHomeStorageActivity.class)
                                                .putExtra("id", timeOut));
                                        return;
                                    }
                                }
                                UIHelper.showCenterMsgShort("暂无直播");
                            }
                        }

                        @Override
                        public void onPermisionUnGet() {

                        }
                    });
                } catch (Exception e) {
                    UIHelper.showCenterMsgShort("暂无直播");
                }
            }
        });
    }

    /**
     * Returns the menu permission flag for one tool and shows the no-permission dialog when it is
     * false. The permission set is fetched through checkErp twice, and both calls return the same
     * cached object.
     */
    private boolean checkPer(ErpPermission.ErpPer erpPer) {
        if (!checkErp().getPermByErp(erpPer)) {
            showNoPermissionDialog();
        }

        return checkErp().getPermByErp(erpPer);
    }

    // 添加banner
    public Banner initBanner(final List<Ban> datas, OnHeadClickEvent listener) {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new FloImageLoader());
        //设置图片集合
        banner.setImages(datas);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔
        banner.setDelayTime(5000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes the same list that was passed to setImages, so it matches
                // the tapped slide.
                Ban ban = datas.get(position);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        return banner;
    }

    // 请设置erp
    private void showSetErpPWDialog() {
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp_setpw, null);
        erpPWPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(main))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_ok:
                                mContext.startActivity(new Intent(mContext, InitErpPwdActivity.class));
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        erpPWPlus.show();
    }

    // 没有权限
    private void showNoPermissionDialog() {
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp_no_permission, null);
        DialogPlus nameplus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(main))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_ok:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        nameplus.show();
    }

    /**
     * Called from outside after a password has been set. It closes the dialog and marks
     * hasSetErpPwd true, but only if the dialog was created at least once; otherwise nothing
     * changes.
     */
    public void hideErpPwd() {
        if (erpPWPlus != null) {
            erpPWPlus.dismiss();
            hasSetErpPwd = true;
        }
    }

    // 绑定erp商铺弹框
    private void showBindErpShopDialog(String shopName, String bindShopInfoId) {
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp, null);
        TextView tv_no = (TextView) main.findViewById(R.id.tv_no);
        TextView tv_ok = (TextView) main.findViewById(R.id.tv_ok);
        MediumBoldTextView hint = (MediumBoldTextView) main.findViewById(R.id.hint);
        // The shop name comes from bindShopInfoName in the response. A missing value shows the
        // text "null" inside the brackets.
        hint.setText("欢迎来到管货中心 卖家【" + shopName + "】邀请您成为店铺员工。请确认是否加入该店铺");
        bindShopPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(main))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_ok:
                                bindShopPlus.dismiss();
                                // The no-argument Handler uses the looper of the calling thread,
                                // here the UI thread that delivered the click.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBindErpShopConfrimDialog(bindShopInfoId);
                                    }
                                }, 400);
                                break;
                            case R.id.tv_no:
                                // Declining from the first dialog posts false without going
                                // through the confirmation dialog.
                                ComfirmBind(bindShopInfoId, false);
                                bindShopPlus.dismiss();
                                break;
                            case R.id.kf:
                                bindShopPlus.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showKfInfo();
                                    }
                                }, 400);
                                break;
                        }
                    }
                })
                .create();
        bindShopPlus.show();
    }

    // 管货合作确认弹框
    private void showBindErpShopConfrimDialog(final String bindShopInfoId) {
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp, null);
        MediumBoldTextView hint = (MediumBoldTextView) main.findViewById(R.id.hint);
        // The hint is cleared first so that StringUtils.initText writes the two coloured parts
        // onto an empty view.
        hint.setText("");
        StringUtils.initText(hint,
                "成为店铺员工后，您自己的管货仓库数据将被清空（贸易订单不影响）",
                "确认清空原有数据并加入店铺吗",
                "#595959", "#FF5F5F");
        bindShopConfirmPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(main))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_ok:
                                bindShopConfirmPlus.dismiss();
                                ComfirmBind(bindShopInfoId, true);
                                break;
                            case R.id.tv_no:
                                bindShopConfirmPlus.dismiss();
                                ComfirmBind(bindShopInfoId, false);
                                break;
                            case R.id.kf:
                                bindShopConfirmPlus.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showKfInfo();
                                    }
                                }, 400);
                                break;
                        }
                    }
                })
                .create();
        bindShopConfirmPlus.show();
    }

    /**
     * Posts the bind decision for the given shop. A successful response reloads the whole tab
     * through refreshData. Errors and cancellations are ignored, so the dialogs are already closed
     * and nothing reloads.
     */
    private void ComfirmBind(String bindShopInfoId, boolean isEmpty) {
        new Api(mContext).submitStatus(bindShopInfoId, isEmpty, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                refreshData();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    // 常用dialog
    private void showNormalDialog(String title, String content) {
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp_normal, null);
        MediumBoldTextView title1 = (MediumBoldTextView) main.findViewById(R.id.title);
        TextView content1 = (TextView) main.findViewById(R.id.content);
        title1.setText(title);
        content1.setText(content);
        erpNormalPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(main))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_no:
                                erpNormalPlus.dismiss();
                                break;
                        }
                    }
                })
                .create();
        erpNormalPlus.show();
    }

    /**
     * Reads the stored customer-service list. An empty list copies a fixed contact ID to the
     * clipboard and shows a toast; otherwise the multi-contact dialog opens. The clipboard path
     * requires mContext to be a MainActivity.
     */
    private void showKfInfo() {
        List<CustomerKf> list = (List<CustomerKf>) SharePreferenceUtils.getList(mContext, Constan.CUSTOMERLIST);
        if (list.size() == 0) {
            ClipboardManager cm = (ClipboardManager) ((MainActivity) mContext).getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, "miaomiaoyukf2");
            cm.setPrimaryClip(mClipData);
            UIHelper.showMsg("微信号复制成功，请进入微信添加好友");
        } else {
            showKfInfo(mContext, list);
        }
    }

    // 多客服
    private void showKfInfo(Context context, List<CustomerKf> customerKfs) {
        View main = LayoutInflater.from(context).inflate(R.layout.dialog_kf_list, null);
        View kfContent = LayoutInflater.from(context).inflate(R.layout.dialog_kf_foot, null);
        ImageView img_close = (ImageView) kfContent.findViewById(R.id.img_close);
        FlexboxLayout flex = (FlexboxLayout) main.findViewById(R.id.fl_content);
        // The close button lives in the footer view.
        img_close.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                plus.dismiss();
            }
        });

        // The order of the rows follows the order of the stored list.
        for (CustomerKf k : customerKfs) {
            flex.addView(kfView(k.waiterName, k.waiterWxNumber));
        }
        plus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(main))
                .setFooter(kfContent)
                .setGravity(Gravity.CENTER)
                .setContentWidth(AppUtils.dpToPx(context, 320))
                .setContentBackgroundResource(R.color.transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.img_close: // 关闭
                                plus.dismiss();
                                break;
                        }
                    }
                })
                .setCancelable(true)
                .create();
        plus.show();
    }

    /**
     * Builds one contact row: the name, the ID text, and a clickable copy word that puts the ID on
     * the clipboard.
     */
    private View kfView(String name, final String wx) {
        View view = View.inflate(mContext, R.layout.item_kf, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);

        tv_title.setText(name);
        tv_content.setText("微信号:  " + wx);

        String wb = "复制";
        // The spans cover the whole two-character copy word, from index 0 to 2.
        int content1End = wb.length();
        style = new SpannableStringBuilder(wb);
        ClickableSpan c1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Guards against the fragment losing its context between building the row and the
                // tap.
                if (mContext == null) return;
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, wx);
                cm.setPrimaryClip(mClipData);
                UIHelper.showMsg("微信号复制成功，请进入微信添加好友");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                // Keeps the link colour from the paint but removes the default underline drawn for
                // clickable spans.
                ds.setUnderlineText(false);   //去掉下划线
            }
        };

        style.setSpan(c1, 0, content1End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置点击字体的颜色
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_ff9314));
        style.setSpan(contentSpan, 0, content1End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        BackgroundColorSpan colorSpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.white));
        style.setSpan(colorSpan, 0, content1End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_copy.setText(style);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // copying would never fire.
        tv_copy.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    /**
     * Gate run before most ERP tools. No stored ERP info logs the user out. No password shows the
     * set-password dialog. A set password that has not been entered this session opens
     * InputErpPwdActivity. Because the method returns mapp.isInputErpPwd after starting that
     * screen, the first tap returns false, and later taps pass once the flag reads true.
     */
    private boolean checkErpPwd() {
        ErpUserInfo erpInfo = (ErpUserInfo) SharePreferenceUtils.getObject(mContext, Constan.ERPINFO);
        if (erpInfo == null) {
            UIHelper.loginOut(mContext);
            return false;
        }
        // Relies on the flag set by the last load or by hideErpPwd, not on the password field
        // inside the stored erpInfo.
        if (!hasSetErpPwd) {
            showSetErpPWDialog();
            return false;
        }
        if (!mapp.isInputErpPwd) {
            mContext.startActivity(new Intent(mContext, InputErpPwdActivity.class));
        }
        return mapp.isInputErpPwd;
    }
}
