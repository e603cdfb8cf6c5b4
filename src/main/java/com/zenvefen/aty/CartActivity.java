/*
 * Runs a checkout screen: it loads the user's cart from the server as groups of goods, shows them
 * in an expandable swipe list where each item can be ticked, and opens a bottom-sheet payment
 * dialog for the ticked items. The nested CartdAdapter keeps the selection as "group_child"
 * position strings in indexList, and showPayDialog turns them into a comma-joined goods id list.
 * It then chains three requests (coupon discount, then fenbei deduction, then price), which fill
 * shared fields such as cut, disCountMoney and payableTotal; culTotal combines these into the
 * shown total. Payment goes either through an order request answered by marketOrderCallBack
 * (Alipay) or through a WeChat mini-program launch. Address data arrives from new_queryAll at
 * start, on resume, or through an EventBus "selectAdd" message, and banners plus a countdown
 * follow the permission state held in mApp.power.
 */
package com.zenvefen.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.CallBack.SelectCallBack;
import com.zenvefen.CallBack.StateNoExtraData;
import com.zenvefen.Commpont.PermissionPont;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PayUtils;
import com.zenvefen.Utils.PhotoUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.adapter.ExpandableAdapter;
import com.zenvefen.adapter.FullyGridLayoutManager;
import com.zenvefen.adapter.GridImageAdapter;
import com.zenvefen.aty.order.PayOrderActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.GlideSimpleLoader;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.Cart;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.UpLoadInfo;
import com.zenvefen.widget.LoadMoreView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.TextTypeUtils;
import com.chinaums.pppay.unify.UnifyUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.guidview.GuideCaseQueue;
import com.xuexiang.xui.widget.guidview.GuideCaseView;
import com.xuexiang.xui.widget.guidview.OnViewInflateListener;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Cart and checkout activity; state is spread across many fields because network callbacks, the
 * list adapter and the payment dialog all read and write the same values.
 */
public class CartActivity extends BaseCordinActivity {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    /**
     * Holds the popup built by the latest showAskDialog call; each call builds a new popup and
     * replaces this reference.
     */
    private EasyPopup mCirclePop;
    @BindView(R.id.img_xd)
    ImageView img_xd;
    /**
     * Rebuilt on every cart load; CardRefresh and onResume set it to null before the request so
     * cardCallBack or showEmptyData can install a fresh one with an empty selection.
     */
    private CartdAdapter adapter;
    /**
     * Created anew by each showPayDialog call; onResume dismisses it after a payment attempt, and
     * that dismissal runs the reset listener set at the end of showPayDialog.
     */
    private BottomSheetDialog payDialog;
    /**
     * Chosen payment method: 1 for Alipay and 2 for WeChat; 0 means nothing chosen, and the pay
     * button refuses to continue in that case. The dismiss listener puts it back to 0.
     */
    private int PayIndex;
    /**
     * Comma-joined auction goods ids of the ticked items, built in showPayDialog and reused by
     * every request in the price chain and by the payment request.
     */
    private String ids;
    /**
     * Money value of the fenbei deduction as text; it starts at "0" so culTotal and moneyCallBack
     * can build a BigDecimal from it before the deduction request has answered.
     */
    private String cut = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy so the bus stops delivering
        // to this activity once it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates views. Only the "selectAdd" message is handled;
     * its payload is the index of the chosen address as text, and the address list is fetched
     * again before that index is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        switch (msg.getMsg()) {
            case "selectAdd"://选择地址
                String obj = (String) msg.getObj();
                new Api(mContext).new_queryAll(new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Success(String msg, Object data) {
                                addressList = (JSONArray) data;
                                // With a null payload the fresh list is stored but nothing on
                                // screen changes and addressId keeps its old value.
                                if (obj != null) {
                                    // Integer.parseInt throws NumberFormatException on text that
                                    // is not a whole number, and the list lookup below expects the
                                    // index to be inside the list.
                                    int index = Integer.parseInt(obj);
                                    if (addressList.size() == 0) {
                                        // ll_address and tv_empty exist only after showPayDialog
                                        // has inflated the dialog, so before the first dialog
                                        // these updates are skipped while addressList is still
                                        // stored.
                                        if (ll_address != null) {
                                            ll_address.setVisibility(View.GONE);
                                        }
                                        if (tv_empty != null) {
                                            tv_empty.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        JSONObject object = (JSONObject) addressList.get(index);
                                        // Appending "" turns the value into text; a missing key
                                        // gives the text "null", which is not empty and so passes
                                        // the address check at payment.
                                        addressId = object.get("deliveryAddressId") + "";

                                        if (ll_address != null) {
                                            ll_address.setVisibility(View.VISIBLE);
                                            // tv_empty is not null-checked here because
                                            // showPayDialog assigns it together with ll_address
                                            // from the same inflated layout.
                                            tv_empty.setVisibility(View.GONE);
                                            JSONObject object1 = (JSONObject) addressList.get(index);
                                            tv_name.setText(object1.get("addressee")+"  "+ object1.get("addresseePhone") );
                                            // The address line is the sheng, shi, qu and
                                            // addressDetails values joined in that order with no
                                            // separator, skipping any that are null; for example
                                            // "A", null, "C", "D" gives "ACD".
                                            String addres = "";
                                            Object sheng = object1.get("sheng");
                                            Object shi = object1.get("shi");
                                            Object qu = object1.get("qu");
                                            Object addressDetails = object1.get("addressDetails");

                                            if (sheng != null) {
                                                addres += sheng.toString();
                                            }

                                            if (shi != null) {
                                                addres += shi.toString();
                                            }

                                            if (qu != null) {
                                                addres += qu.toString();
                                            }

                                            if (addressDetails != null) {
                                                addres += addressDetails.toString();
                                            }

                                            tv_address.setText(addres);

                                        }
                                    }


                                }


                            }

                            @Override
                            public void Fail(String msg) {
                                // Clearing addressId makes the pay button show the choose-address
                                // dialog instead of paying.
                                addressId = "";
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

        }
    }

    /**
     * Server value stored by getQuary; when it is above 0 the settle button shows a dialog that
     * points to PayOrderActivity instead of opening the payment dialog.
     */
    private int oldOrder = 0;
    private TextView tv_address;
    private EditText ed_mark;
    private TextView tv_name;
    private CheckBox cb;
    /**
     * State of the select-all row; the click handler passes its negation to setCheckAll and then
     * flips it so both agree.
     */
    private boolean checkALL;
    private LinearLayout ll_address;
    /**
     * Banner views shown or hidden by initHintView according to the user's permission state.
     */
    @BindView(R.id.rl_new_user)
    RelativeLayout rl_new_user;
    @BindView(R.id.ll_check_all)
    LinearLayout ll_check_all;
    @BindView(R.id.rl_spe)
    RelativeLayout rl_spe;
    @BindView(R.id.img_syhq)
    ImageView img_syhq;
    /**
     * Countdown text written by myCountTimer on each tick; tv_count shows the used count against
     * its limit.
     */
    @BindView(R.id.tv_countdown)
    MediumBoldTextView tv_countdown;
    @BindView(R.id.tv_count)
    MediumBoldTextView tv_count;
    /**
     * Last address list received from any address request; showPayDialog reads the entry matching
     * addressId, or the first one, when it builds the dialog.
     */
    private JSONArray addressList;
    /**
     * Address callback used by initView; it always takes the first address, sets addressId from it
     * and fills the dialog views if they exist. Unlike the other address handlers, a transport
     * error here changes nothing on screen.
     */
    private RxStringCallback addrressCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            Logger.e(response);
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Success(String msg, Object data) {
                    addressList = (JSONArray) data;
                    if (addressList.size() == 0) {
                        if (ll_address != null) {
                            ll_address.setVisibility(View.GONE);
                        }
                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        JSONObject object = (JSONObject) addressList.get(0);
                        addressId = object.get("deliveryAddressId") + "";
                        if (ll_address != null) {
                            ll_address.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                            JSONObject object1 = (JSONObject) addressList.get(0);
                            tv_name.setText(object1.get("addressee")+"  "+ object1.get("addresseePhone")  );
                            String addres = "";
                            Object sheng = object1.get("sheng");
                            Object shi = object1.get("shi");
                            Object qu = object1.get("qu");
                            Object addressDetails = object1.get("addressDetails");

                            if (sheng != null) {
                                addres += sheng.toString();
                            }

                            if (shi != null) {
                                addres += shi.toString();
                            }

                            if (qu != null) {
                                addres += qu.toString();
                            }

                            if (addressDetails != null) {
                                addres += addressDetails.toString();
                            }

                            tv_address.setText(addres);

                        }
                    }


                }

                @Override
                public void Fail(String msg) {
                    // A failed answer clears addressId, so payment is blocked until an address is
                    // chosen.
                    addressId = "";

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
     * Id of the address to deliver to; empty or null blocks payment with a prompt.
     */
    private String addressId;
    /**
     * Amount sent with the WeChat request, set in the pay click from payableTotal and cut.
     */
    private String price;
    /**
     * Set to true just before a payment request and back to false when the dialog is dismissed;
     * onResume uses it to reload the cart after returning from the payment app.
     */
    private boolean isTry2Pay;
    /**
     * Container that holds either banner; img_info_close hides it until initHintView shows it
     * again.
     */
    @BindView(R.id.fl_ns)
    FrameLayout fl_ns;
    @BindView(R.id.img_info_close)
    ImageView img_info_close;

    @BindView(R.id.img_ask2)
    ImageView img_ask2;

    /**
     * Help icon inside the payment dialog, looked up again each time the dialog is inflated.
     */
    private ImageView img_ask;

    /**
     * Help popup with two-coloured text. Each span range is computed from the length of the
     * literal pieces, so changing one piece means changing every copy of it in these lines. The
     * popup is anchored to the given view with a vertical offset of 20 dp converted to pixels.
     */
    private void showAskDialog(TextView v) {
        mCirclePop = new EasyPopup(mContext)
                .setContentView(R.layout.layout_ask)
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        TextView tv_ask = mCirclePop.getContentView().findViewById(R.id.tv_ask);
        SpannableStringBuilder builder = new SpannableStringBuilder("使用微信或支付宝支付将会被支付平台收取0.6%的通道费," + "此费用并非本平台收取!");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, "使用微信或支付宝支付将会被支付平台收取0.6%的通道费,".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9314")), "使用微信或支付宝支付将会被支付平台收取0.6%的通道费,".length(), "使用微信或支付宝支付将会被支付平台收取0.6%的通道费,".length() + "此费用并非本平台收取!".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_ask.setText(builder);
        mCirclePop.showAtAnchorView(v, 1, 0, 0, AppUtils.dpToPx(mContext, 20f));
    }
    /**
     * Overload picked by the static type of the argument: the ImageView img_ask2 gets this plain
     * layout, while the dialog's help icon passes the TextView tv_pay_4 and gets the coloured text
     * version.
     */
    private void showAskDialog(ImageView v) {
        mCirclePop = new EasyPopup(mContext)
                .setContentView(R.layout.layout_ask2)
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        mCirclePop.getContentView();
        mCirclePop.showAtAnchorView(v, 0, 2, 0, 0);
    }


    /**
     * Collapses every group, drops the adapter and asks for the cart again; cardCallBack then
     * builds a new adapter. Any exception, for example from a null adapter while dataList has
     * groups, skips the request and is swallowed by the empty catch.
     */
    public void CardRefresh() {

        try {
            for (int i = 0; i < dataList.size(); i++) {
                adapter.collapseParent(i);
            }
            adapter = null;

            new Api(mContext).getCard(cardCallBack);
        } catch (Exception e) {

        }

    }

    /**
     * Number of child items across all groups, recomputed whenever an adapter is built; a child
     * tick compares the selection size with it to decide whether the select-all icon shows ticked.
     */
    private int GoodCount;
    /**
     * Subtotal from the price request minus the fenbei deduction; culTotal adds the deduction back
     * when the fenbei box is off.
     */
    private double payableTotal;

    /**
     * The img_xd check means the bound views exist. In that case the unpaid-order value is
     * refreshed, PermissionPont runs, and the address list is fetched again. This fetch only
     * handles the empty and failed cases and does not set addressId from a non-empty list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (img_xd != null) {
            getQuary();
            PermissionPont.GetPermission(this, new OnFinishCallBack() {
                @Override
                public void onFinish() {
                    // initHintView runs only after PermissionPont reports finish, so the banners
                    // follow the state it leaves in mApp.power.
                    initHintView();
                    initFirstXd(img_xd);
                }

                @Override
                public void unFinish() {
                }
            });
            new Api(mContext).new_queryAll(new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {

                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Success(String msg, Object data) {
                            addressList = (JSONArray) data;
                            if (addressList.size() == 0) {
                                if (ll_address != null) {
                                    ll_address.setVisibility(View.GONE);
                                }
                                if (tv_empty != null) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }

                            }

                        }

                        @Override
                        public void Fail(String msg) {
                            addressId = "";
                            if (ll_address != null) {
                                ll_address.setVisibility(View.GONE);
                            }
                            if (tv_empty != null) {
                                tv_empty.setVisibility(View.VISIBLE);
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
        // After a payment attempt the cart is reloaded and the dialog closed. payDialog is not
        // null here because isTry2Pay is only set inside that dialog's pay click. The dismissal
        // also runs the dialog's reset listener.
        if (sw_rcy != null && isTry2Pay) {

            for (int i = 0; i < dataList.size(); i++) {
                adapter.collapseParent(i);
            }
            adapter = null;
            payDialog.dismiss();
            new Api(mContext).getCard(cardCallBack);


        }
    }

    /**
     * Two-level list adapter: parents are Cart groups and children are their ListBean goods. The
     * selection is kept by position as "parent_child" strings, so it only matches the list it was
     * built with. Every reload in this activity creates a new adapter, which starts with an empty
     * selection.
     */
    public class CartdAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

        LayoutInflater mInflater;

        private List<Cart> mGroupList;

        /**
         * Public because the settle button and showPayDialog read the ticked keys straight from
         * it.
         */
        public List<String> indexList = new ArrayList<>();
        /**
         * Count shown in the settle label; it moves by one on each tick or untick and is reset by
         * setCheckAll.
         */
        private int totalCount;
        /**
         * Lets the adapter switch the activity's select-all icon after a child is ticked or
         * unticked.
         */
        private SelectCallBack callback;


        public CartdAdapter(Context context, List<Cart> groupList, SelectCallBack callback) {
            mExpandItemArray.clear();
            mInflater = LayoutInflater.from(context);
            mGroupList = groupList;
            this.callback = callback;
        }

        @Override
        public int parentItemCount() {
            return mGroupList.size();
        }

        @Override
        public int childItemCount(int parentPosition) {
            List<Cart.ListBean> child = mGroupList.get(parentPosition).getList();
            // A group without a child list counts as having no children.
            return child == null ? 0 : child.size();
        }

        @Override
        public ViewHolder createParentHolder(@androidx.annotation.NonNull ViewGroup parentViewGroup, int parentViewType) {
            View view = mInflater.inflate(R.layout.item_cart_title, parentViewGroup, false);
            return new ParentHolder(view, this);
        }

        @Override
        public ViewHolder createChildHolder(@androidx.annotation.NonNull ViewGroup childViewGroup, int childViewType) {
            View view = mInflater.inflate(R.layout.item_cart_good, childViewGroup, false);
            return new ChildHolder(view, this);
        }

        @Override
        public void bindParentHolder(@androidx.annotation.NonNull ViewHolder parentViewHolder, int parentPosition) {
            ((ParentHolder) parentViewHolder).setData(mGroupList.get(parentPosition).name, mGroupList.get(parentPosition).time, mGroupList.get(parentPosition).logo);
        }


        @Override
        public void bindChildHolder(@androidx.annotation.NonNull ViewHolder childViewHolder, int parentPosition, int childPosition) {
            // Children come from the same list the counts were computed from, so the positions
            // stay valid as long as dataList is not changed without notifying the adapter.
            Cart.ListBean childInfo = mGroupList.get(parentPosition).getList().get(childPosition);


            ((ChildHolder) childViewHolder).setData(childInfo, parentPosition, childPosition);

        }

        /**
         * Rebuilds the selection from scratch. For groups holding 2 and 1 goods, ticking all gives
         * keys "0_0", "0_1" and "1_0", totalCount 3 and a label count of 3; clearing gives 0. Only
         * state and the label change here, so the caller must refresh the list to redraw the tick
         * images.
         */
        public void setCheckAll(boolean checkALL) {
            indexList.clear();
            if (checkALL) {
                for (int i = 0; i < mGroupList.size(); i++) {
                    List<Cart.ListBean> list = mGroupList.get(i).getList();
                    for (int j = 0; j < list.size(); j++) {
                        indexList.add(i + "_" + j);
                    }
                }
                totalCount = indexList.size();
            } else {
                totalCount = 0;
            }
            tv_option.setText("结算" + "(" + totalCount + ")");

        }

        class ParentHolder extends ViewHolder {
            TextView mTvTitle;
            TextView tv_time;
            ImageView img_logo;

            public ParentHolder(@androidx.annotation.NonNull View itemView, ExpandableAdapter adapter) {
                super(itemView, adapter);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                img_logo = itemView.findViewById(R.id.img_logo);
            }

            /**
             * Fills one group header; the logo load passes R.drawable.car_logo as its last
             * argument.
             */
            public void setData(String s, String time, String logo) {
                tv_time.setText(time);
                mTvTitle.setText(s);
                GlideUtils.intojs(mContext, logo, img_logo, R.drawable.car_logo);
            }
        }

        class ChildHolder extends ViewHolder {
            TextView tv_name;
            TextView tv_index;
            TextView tv_level;
            TextView tv_hl;
            TextView tv_price;
            ImageView cb;
            RoundedImageView img;

            public ChildHolder(@androidx.annotation.NonNull View itemView, ExpandableAdapter adapter) {
                super(itemView, adapter);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_price = itemView.findViewById(R.id.tv_price);
                tv_index = itemView.findViewById(R.id.tv_index);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_hl = itemView.findViewById(R.id.tv_hl);
                cb = itemView.findViewById(R.id.cb);
                img = itemView.findViewById(R.id.img);
            }

            /**
             * Price is getBelongPrice truncated to a whole number by intValue, so "12.8" shows as
             * 12 in 23 dp bold text, while anything below 1 such as "0.5" becomes 0 and shows the
             * free label in 18 dp text.
             */
            public void setData(Cart.ListBean data, int parentPosition, int position) {

                int price = new BigDecimal(data.getBelongPrice()).intValue();
                TextTypeUtils.TextBold(tv_price);

                if (price >= 1) {
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                    tv_price.setText(price + "");
                } else {

                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tv_price.setText("免费");

                }
                GlideUtils.into(mContext, data.getCoverImg(), img);

                // The tick image is set on every bind because holders are recycled, and a reused
                // holder would otherwise keep the previous row's image.
                String key = parentPosition + "_" + position;
                if (!indexList.contains(key)) {

                    cb.setImageDrawable(mContext.getDrawable(R.drawable.cb_off));

                } else {

                    cb.setImageDrawable(mContext.getDrawable(R.drawable.cb_on));
                }
                // Tapping the cover opens the introduce images, not the cover, after each path is
                // turned into a full address by imageUrl.
                UIHelper.preventRepeatedClick(img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String s = imageUrl(data.getIntroduceImg());
                        previewImg(s, img);
                    }
                });
                tv_name.setText(data.getPrdName());
                // Appending "" turns a null value into the text "null"; setText below treats that
                // text as missing and hides the label.
                String signNumber = data.getSignNumber() + "";
                String quality = data.getQuality() + "";
                String qualityRemark = data.getQualityRemark() + "";

                if (qualityRemark != null && !"null".equalsIgnoreCase(qualityRemark)) {
                    if ("无护理".equalsIgnoreCase(qualityRemark)) {
                    } else {
                    }
                }
                // A tap toggles the key in indexList and adjusts totalCount. Adding a key ticks
                // the select-all icon only when the selection size equals GoodCount: with
                // GoodCount 3 and two items ticked, ticking the third gives size 3 and
                // selectAllTrue. Removing a key always unticks the icon. The checkALL field is not
                // changed here.
                UIHelper.preventRepeatedClick(cb, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String key = parentPosition + "_" + position;
                        if (indexList.contains(key)) {
                            cb.setImageDrawable(getDrawable(R.drawable.cb_off));
                            indexList.remove(key);
                            totalCount = totalCount - 1;
                            callback.selectAllFalse();

                        } else {
                            cb.setImageDrawable(getDrawable(R.drawable.cb_on));
                            indexList.add(key);
                            totalCount = totalCount + 1;
                            if (indexList.size() == GoodCount) {
                                callback.selectAllTrue();
                            } else {
                                callback.selectAllFalse();
                            }
                        }
                        tv_option.setText("结算" + "(" + totalCount + ")");


                    }
                });

                setText(tv_index, signNumber);
                setText(tv_level, quality);
                setText(tv_hl, qualityRemark);


            }
        }


        /**
         * Hides the label for null, empty, the text "null" or the literal 无护理. The literal 有护理
         * shows the single character 护, and any other value is shown as it is.
         */
        private void setText(TextView tv_index, String signNumber) {
            if (signNumber == null) {
                tv_index.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(signNumber)) {
                tv_index.setVisibility(View.GONE);
            } else if ("null".equalsIgnoreCase(signNumber)) {
                tv_index.setVisibility(View.GONE);
            } else if ("无护理".equalsIgnoreCase(signNumber)) {
                tv_index.setVisibility(View.GONE);
            } else if ("有护理".equalsIgnoreCase(signNumber)) {
                tv_index.setVisibility(View.VISIBLE);
                tv_index.setText("护");
            } else {
                tv_index.setVisibility(View.VISIBLE);
                tv_index.setText(signNumber);

            }
        }

    }

    /**
     * Empty-address hint in the payment dialog, assigned with ll_address each time the dialog is
     * inflated.
     */
    private TextView tv_empty;
    private TextView tv_pay;
    /**
     * Select-all icon, switched by the adapter callbacks and by the select-all row.
     */
    @BindView(R.id.img_select_all)
    ImageView img_select_all;
    @BindView(R.id.tv_7day)
    TextView tv_7day;
    @BindView(R.id.tv_jn)
    ShadowTextView tv_jn;
    @BindView(R.id.tv_7day_a)
    TextView tv_7day_a;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_check_fail)
    TextView tv_check_fail;
    /**
     * Settle button; its label carries the selected count after a selection change and is reset to
     * the plain label when the cart reloads.
     */
    @BindView(R.id.tv_option)
    TextView tv_option;


    @Override
    public int setResLayout() {
        return R.layout.aty_cart;
    }

    /**
     * Remaining fields are assigned from the dialog layout or by the image upload code.
     */
    private String[] perArr;
    private String imgaddress;
    private String discount_list;
    private TextView tv_total;
    private TextView tv_pay_1;
    private TextView tv_pay_0;
    private TextView tv_pay_2;


    /**
     * Image viewer helper made in initView; onBackPressed lets it handle back first.
     */
    private ImageWatcherHelper iwHelper;


    /**
     * Any running countdown is cancelled first so only one timer writes tv_countdown. All three
     * banners are then hidden and shown again by state: 72- or 48-hour users get the special panel
     * with its countdown; otherwise a signState of 6 shows the new-user panel and its image, and
     * any other state hides the container. Exceptions are swallowed, leaving the banners as far as
     * they had got.
     */
    private void initHintView() {
        try {
            if (timer!=null){
                timer.cancel();
                timer=null;
            }
            rl_new_user.setVisibility(View.GONE);
            rl_spe.setVisibility(View.GONE);
            img_syhq.setVisibility(View.GONE);
            if (is72User() || is48User()) {
                rl_spe.setVisibility(View.VISIBLE);
                initSpeInfo();
                fl_ns.setVisibility(View.VISIBLE);
            } else {
                if (mApp.power.getSignState() == 6) {
                    rl_new_user.setVisibility(View.VISIBLE);
                    fl_ns.setVisibility(View.VISIBLE);
                    img_syhq.setVisibility(View.VISIBLE);
                } else {
                    fl_ns.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Countdown shown in the special panel; initHintView and initSpeInfo cancel it before
     * replacing it.
     */
    private myCountTimer timer;

    /**
     * The countdown length is getSpePermissionTime in milliseconds, ticking each second. The count
     * label uses a limit of 3 for 72-hour users and 2 otherwise, so a count of 1 for a 72-hour
     * user shows "(1/3)".
     */
    private void initSpeInfo() {
       if (timer!=null){

           timer.cancel();
           timer=null;

       }

        timer = new myCountTimer(mApp.power.getSpePermissionTime(), 1000, tv_countdown);
        timer.start();
        tv_count.setText("(" + mApp.power.getSpePermissionCount() + "/" + (is72User()?3:2) + ")");

    }

    /**
     * First cart load behind the loading status. It appends to dataList without clearing it and
     * builds no adapter; initView and the reload path build the adapter from dataList.
     */
    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        new Api(mContext).getCard(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NoExtraData(response, new StateNoExtraData() {
                    @Override
                    public void Success(String msg, String array) {
                        List<Cart> list = JsonUtil.toList(array, Cart.class);
                        Logger.e(JsonUtil.toJsonString(list));
                        dataList.addAll(list);

                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showError();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }
        });
    }


    /**
     * Shared with every adapter as the same list object, so clearing and refilling it in
     * cardCallBack changes what the current adapter sees until a new one is installed.
     */
    private List<Cart> dataList = new ArrayList<>();
    /**
     * Reload path used by CardRefresh and onResume. A non-empty cart gets a new adapter with every
     * group expanded and GoodCount recounted, and the label loses its count because the new
     * selection is empty. An empty cart goes through showEmptyData, and a failed answer shows the
     * empty status.
     */
    private RxStringCallback cardCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.NoExtraData(response, new StateNoExtraData() {
                @Override
                public void Success(String msg, String array) {
                    List<Cart> list = JsonUtil.toList(array, Cart.class);
                    dataList.clear();
                    dataList.addAll(list);
                    if (dataList.size() > 0) {
                        adapter = new CartdAdapter(mContext, dataList, new SelectCallBack() {
                            @Override
                            public void selectAllTrue() {
                                img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));
                            }

                            @Override
                            public void selectAllFalse() {
                                img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));

                            }
                        });
                        sw_rcy.setAdapter(adapter);
                        GoodCount = 0;

                        for (int i = 0; i < dataList.size(); i++) {
                            adapter.expandParent(i);
                            List<Cart.ListBean> list1 = dataList.get(i).getList();
                            GoodCount += list1.size();

                        }

                        tv_option.setText("结算");
                    } else {
                        showEmptyData();
                        img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));
                        tv_option.setText("结算");
                    }
                }

                @Override
                public void Fail(String msg) {
                    statusLayoutManager.showEmptyData();
                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            statusLayoutManager.showError();

        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            statusLayoutManager.showError();
        }
    };


    @Override
    public void initView() {
        setTitle("收银台");
        if (adapter == null) {  //说明是第一次请求
            setStatus(fl_main);
        }
        adapter = null;
        new Api(mContext).new_queryAll(addrressCallBack);
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());

        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CartdAdapter(mContext, dataList, new SelectCallBack() {
            @Override
            public void selectAllTrue() {
                img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));

            }

            @Override
            public void selectAllFalse() {
                img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));

            }
        });
        LoadMoreView loadMoreView = new LoadMoreView(mContext);
        loadMoreView.setTextHint("还没有新的内容");
        loadMoreView.setBotttomHint("");
        sw_rcy.addFooterView(loadMoreView);
        sw_rcy.setLoadMoreView(loadMoreView);
        // Ends the load-more state with data present and nothing more to load, so the footer shows
        // its no-more hint.
        sw_rcy.loadMoreFinish(false, false);

        sw_rcy.setAdapter(adapter);
        GoodCount = 0;
        // With no groups the empty path installs an adapter again; otherwise every group is
        // expanded so all goods are visible, and their count is summed into GoodCount.
        if (dataList.size() == 0) {
            showEmptyData();
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                adapter.expandParent(i);
                List<Cart.ListBean> list1 = dataList.get(i).getList();
                GoodCount += list1.size();
            }
        }
        // When the starting intent carries showDealLead as true, a one-step guide highlights the
        // settle button.
        if (getIntent().getBooleanExtra("showDealLead", false)) {
            showLead();
        }
        initFirstXd(img_xd);
        initHintView();
    }
    /**
     * Clears any old selection, installs a new adapter over dataList, recounts GoodCount and marks
     * the list as empty with nothing more to load.
     */
    private void showEmptyData() {
        if (adapter!=null&&adapter.indexList!=null){
            adapter.indexList.clear();
        }
        adapter = new CartdAdapter(mContext, dataList, new SelectCallBack() {
            @Override
            public void selectAllTrue() {
                img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));
            }

            @Override
            public void selectAllFalse() {
                img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));

            }
        });
        sw_rcy.setAdapter(adapter);
        GoodCount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            adapter.expandParent(i);
            List<Cart.ListBean> list1 = dataList.get(i).getList();
            GoodCount += list1.size();

        }
        sw_rcy.loadMoreFinish(true,false);
    }

    /**
     * Builds a single-step guide queue that focuses tv_option with the car_deal layout; the
     * inflate listener does nothing.
     */
    private void showLead() {
        GuideCaseView guideCase = new GuideCaseView.Builder(mContext)
                .fitWindowsAuto()
                .fitSystemWindows(true)
                .disableFocusAnimation()
                .customView(R.layout.car_deal, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {

                    }
                })
                .focusOn(tv_option)
                .build();
        GuideCaseQueue queue = new GuideCaseQueue();
        queue.add(guideCase);
        queue.show();
    }

    @Override
    public String et() {
        return "收银台";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Opens the mini-program page at the given path through Unit; the three banner texts all call
     * it.
     */
    public void toUnit() {


        Unit.toUniWithAng("pages/AppBaseModule/NewBond/index");
    }

    /**
     * Wires the screen's click handlers; most go through UIHelper.preventRepeatedClick.
     */
    @Override
    public void initClick() {
        img_ask2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAskDialog(img_ask2);
            }
        });
        UIHelper.preventRepeatedClick(img_info_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fl_ns.setVisibility(View.GONE);
            }
        });
        UIHelper.preventRepeatedClick(tv_jn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUnit();
            }
        });
        UIHelper.preventRepeatedClick(tv_7day, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toUnit();
            }
        });
        UIHelper.preventRepeatedClick(tv_7day_a, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toUnit();
            }
        });
        UIHelper.preventRepeatedClick(tv_check_fail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // setCheckAll gets the new state before the field is flipped, so both agree.
        // notifyDataSetChanged then rebinds every child so the tick images follow indexList.
        // Exceptions, such as a null adapter, are swallowed.
        UIHelper.preventRepeatedClick(ll_check_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    checkALL = adapter.indexList.size() == GoodCount;
                    adapter.setCheckAll(!checkALL);
                    checkALL = !checkALL;
                    adapter.notifyDataSetChanged();
                    if (checkALL) {
                        img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));
                    } else {
                        img_select_all.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));

                    }
                } catch (Exception e) {

                }
            }
        });
        // The checks run in order: an unpaid order blocks checkout with a dialog, then an empty
        // selection shows a hint, and only then does the payment dialog open.
        UIHelper.preventRepeatedClick(tv_option, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oldOrder > 0) {
                    new MaterialDialog.Builder(mContext)
                            .title("系统提示")
                            .content("您有未支付的商品,请立即前往支付!" + " \n " + "不进行支付将无法结算其他商品")
                            .negativeText("好的")
                            .positiveText("支付")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                                    startActivity(new Intent(mContext, PayOrderActivity.class));
                                }
                            })
                            .build()
                            .show();
                    return;
                }

                if (adapter.indexList.size() <= 0) {
                    UIHelper.showMsg("请先选择要结算的商品");

                    return;
                }
                showPayDialog();
            }
        });


        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title bar scrolls the list back to the first row.
                sw_rcy.smoothScrollToPosition(0);
            }
        });
        tv_unfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    @BindView(R.id.tv_unfinish)
    TextView tv_unfinish;
    private TextView tv_kh_no;
    private TextView tv_no_name;
    private TextView tv_zh;
    private TextView tv_pay_3;
    private TextView tv_pay_4;

    /**
     * Inflates a fresh payment sheet each time and rebinds the shared view fields (ll_address,
     * tv_empty, cb, tv_name, the price lines) to it, so address callbacks, moneyCallBack and
     * culTotal write into the latest dialog. It then wires the controls and starts the price
     * request chain for the ticked goods.
     */
    private void showPayDialog() {


        payDialog = new BottomSheetDialog(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
        ImageView img_zfb = inflate.findViewById(R.id.img_zfb);
        ImageView img_wx = inflate.findViewById(R.id.img_wx);
        ImageView img_yl = inflate.findViewById(R.id.img_yl);
        ImageView img_right = inflate.findViewById(R.id.img_right);
        RoundLinealayout rll_fbzf = inflate.findViewById(R.id.rll_fbzf);
        TextView tv_fb = inflate.findViewById(R.id.tv_fb);
        RoundLinealayout rll_address = inflate.findViewById(R.id.rll_address);
        ll_address = inflate.findViewById(R.id.ll_address);
        tv_empty = inflate.findViewById(R.id.tv_empty);
        cb = inflate.findViewById(R.id.cb);
        tv_name = inflate.findViewById(R.id.tv_name);
        tv_address = inflate.findViewById(R.id.tv_address);
        RoundLinealayout rll_fb = inflate.findViewById(R.id.rll_fb);
        tv_total = inflate.findViewById(R.id.tv_total);
        tv_pay_0 = inflate.findViewById(R.id.tv_pay_0);
        tv_pay_1 = inflate.findViewById(R.id.tv_pay_1);
        tv_pay_2 = inflate.findViewById(R.id.tv_pay_2);
        tv_pay_3 = inflate.findViewById(R.id.tv_pay_3);
        tv_pay_4 = inflate.findViewById(R.id.tv_pay_4);
        tv_pay_count = inflate.findViewById(R.id.tv_pay_count);
        ed_mark = inflate.findViewById(R.id.ed_mark);
        tv_pay = inflate.findViewById(R.id.tv_pay);
        img_ask = inflate.findViewById(R.id.img_ask);




        LinearLayout ll_new = inflate.findViewById(R.id.ll_new);
        RoundLinealayout rll_quan = inflate.findViewById(R.id.rll_quan);
        TextView tv_quan = inflate.findViewById(R.id.tv_quan);
        RoundLinealayout rll_zp = inflate.findViewById(R.id.rll_zp);
        tv_quan.setText("大额的包展优惠券");
        boolean hasPay = mApp.power.isHasPay();
        int signState = mApp.power.getSignState();
        ll_new.setVisibility(View.VISIBLE);
        // The first matching branch wins. States 5, 8 and 9 hide the new-user block; unpaid 72- or
        // 48-hour users see both the coupon and gift rows; state 7 sees only the coupon row;
        // unpaid state 6 sees only the coupon row; everyone else has the block hidden. For
        // example, state 7 with a paid user shows the coupon row alone.
        if (signState == 5 || signState == 8 || signState == 9) {
            ll_new.setVisibility(View.GONE);
        } else if (hasPay == false && is72User()) {
            rll_quan.setVisibility(View.VISIBLE);
            rll_zp.setVisibility(View.VISIBLE);
        } else if (hasPay == false && is48User()) {
            rll_quan.setVisibility(View.VISIBLE);
            rll_zp.setVisibility(View.VISIBLE);
        } else if (signState == 7) {
            rll_quan.setVisibility(View.VISIBLE);
            rll_zp.setVisibility(View.GONE);
        } else if (signState == 6 && hasPay == false) {
            rll_quan.setVisibility(View.VISIBLE);
            rll_zp.setVisibility(View.GONE);
        } else {
            ll_new.setVisibility(View.GONE);
        }


        RoundLinealayout rll_yhq = inflate.findViewById(R.id.rll_yhq);
        TextView tv_yhq = inflate.findViewById(R.id.tv_yhq);
        CheckBox cb_yhq = inflate.findViewById(R.id.cb_yhq);

        // The help popup is anchored to the channel-fee line tv_pay_4, which is a TextView, so the
        // coloured text overload is used.
        img_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAskDialog(tv_pay_4);
            }
        });
        // Fills the address block from the cached address matching addressId, or the first one
        // when none matches. addressId is not touched here and
        // keeps whatever the last address callback stored.
        if (addressList == null || addressList.size() == 0) {
            ll_address.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            ll_address.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            JSONObject object = (JSONObject) addressList.get(0);
            for (int i = 0; i < addressList.size(); i++) {
                JSONObject item = (JSONObject) addressList.get(i);
                if ((item.get("deliveryAddressId") + "").equals(addressId)) {
                    object = item;
                    break;
                }
            }
            tv_name.setText(object.get("addressee") +"  "+ object.get("addresseePhone"));
            String addres = "";
            Object sheng = object.get("sheng");
            Object shi = object.get("shi");
            Object qu = object.get("qu");
            Object addressDetails = object.get("addressDetails");

            if (sheng != null) {
                addres += sheng.toString();
            }

            if (shi != null) {
                addres += shi.toString();
            }

            if (qu != null) {
                addres += qu.toString();
            }

            if (addressDetails != null) {
                addres += addressDetails.toString();
            }

            tv_address.setText(addres);

        }

        // The box is unticked before its listener is attached, so this reset does not run
        // culTotal.
        cb.setChecked(false);
        // Ticking or unticking fenbei recomputes the total with the coupon box's current state and
        // shows the deduction line as minus cut, or minus 0 when unticked.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    culTotal(b, cb_yhq.isChecked());
                    initText(tv_pay_1, "分贝抵扣: ", "-" + cut);
                } else {
                    culTotal(b, cb_yhq.isChecked());
                    initText(tv_pay_1, "分贝抵扣: ", "-" + 0);
                }
            }
        });
        // The address row opens the address selection page through Permission with the HASAUTH
        // level.
        UIHelper.preventRepeatedClick(rll_address, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Permission(UserPermission.HASAUTH, "pages/AppBaseModule/Address/selectAdd");
            }
        });
        // Alipay can only be chosen when its client is installed; otherwise PayIndex keeps its old
        // value and a hint is shown.
        img_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UnifyUtils.hasInstalledAlipayClient(mContext)) {
                    PayIndex = 1;
                    changePayIndex(PayIndex, img_zfb, img_wx, img_yl);
                } else {
                    UIHelper.showMsg("请安装支付宝客户端");
                }

            }
        });
        img_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mApp.api.isWXAppInstalled()) {
                    PayIndex = 2;
                    changePayIndex(PayIndex, img_zfb, img_wx, img_yl);

                } else {
                    UIHelper.showMsg("请安装微信客户端");
                }


            }
        });

        // Dismissing here also runs the dismiss listener, which resets the payment state before
        // OfflineCardActivity opens.
        UIHelper.preventRepeatedClick(rll_fbzf, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
                startActivity(new Intent(mContext, OfflineCardActivity.class));
            }
        });

        // Toggling the coupon recomputes the total with the fenbei box's current state.
        cb_yhq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                culTotal(cb.isChecked(), b);

            }
        });


        // The ticked positions are turned into goods ids. Keys "0_1" and "1_0" whose goods ids are
        // 11 and 42 build "11,42,", and the trailing comma is cut below, giving "11,42". The
        // positions are read against the current dataList, so they must come from the adapter
        // built over it.
        List<String> indexList = adapter.indexList;
        if (indexList.size() == 0) {
            UIHelper.showMsg("");
            return;
        } else {
            ids = "";
        }
        tv_pay_count.setText("商品数量: " + indexList.size());
        for (int i = 0; i < indexList.size(); i++) {
            String s = indexList.get(i);
            String[] split = s.split("_");
            String index1 = split[0];
            String index2 = split[1];
            Cart.ListBean child = dataList.get(Integer.valueOf(index1)).getList().get(Integer.valueOf(index2));
            ids += child.getAuctionGoodsId();
            ids += ",";
        }
        // The three requests run in a fixed order: coupon discount, then fenbei deduction, then
        // price. Both coupon outcomes go on to the same deduction handling, and getMoney is only
        // sent after cut has been set, because moneyCallBack subtracts cut from the subtotal.
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
            new Api(mContext).getCouponDiscount(ids, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Logger.e(response);
                    UIHelper.FormatHttpData(response, new HttpStateData() {
                        @Override
                        public void Success(String msg, Map<String, Object> map) {
                            // Ticking the coupon box fires its listener, so culTotal runs once
                            // here with the values present at that moment; the final total comes
                            // from moneyCallBack.
                            cb_yhq.setEnabled(true);
                            cb_yhq.setChecked(true);
                            disCountMoney = map.get("disCountMoney") + "";
                            initText(tv_yhq, "可用优惠券抵扣: ", disCountMoney);
                            disCountTicketInfo = JsonUtil.toJsonString(map.get("disCountTicketInfo") + "");

                            new Api(mContext).cutRedUserPacket(ids, new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String response) {
                                    UIHelper.FormatHttpData(response, new HttpStateData() {
                                        @Override
                                        public void Success(String msg, Map<String, Object> map) {
                                            // data is kept as text for the discount list.
                                            // extraData carries the fenbei amount under
                                            // CUT_SUM_FENBEI and its money value under
                                            // CUT_SUM_FENBEI_MONEY.
                                            String data = (map.get("data")) + "";
                                            Map<String, Object> extraData = (Map<String, Object>) map.get("extraData");


                                            discount_list = data;
                                            cut_sum_fenbei = extraData.get("CUT_SUM_FENBEI") + "";
                                            cut = extraData.get("CUT_SUM_FENBEI_MONEY") + "";
                                            // The four colour spans are laid end to end from the
                                            // piece lengths. With fbInfo "100分贝" (5 characters)
                                            // and cutInfo "1元" (2), the ranges are 0–2, 2–7, 7–9
                                            // and 9–11.
                                            if (Double.valueOf(cut_sum_fenbei) > 0) {
                                                //共用抵扣分贝
                                                cb.setEnabled(true);
                                                img_right.setVisibility(View.GONE);
                                                rll_fb.setVisibility(View.VISIBLE);
                                                cb.setBackground(null);
                                                String fbInfo = extraData.get("CUT_SUM_FENBEI") + "分贝";
                                                String cutInfo = extraData.get("CUT_SUM_FENBEI_MONEY") + "元";
                                                SpannableStringBuilder builder = new SpannableStringBuilder("可用" + fbInfo + "抵扣" + cutInfo);
                                                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_60)), 0, "可用".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), "可用".length(), "可用".length() + fbInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_60)), ("可用".length() + fbInfo.length()), ("可用".length() + fbInfo.length()) + "抵扣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), ("可用".length() + fbInfo.length() + "抵扣".length()), ("可用".length() + fbInfo.length() + "抵扣".length() + cutInfo.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tv_fb.setText(builder);
                                                initText(tv_pay_1, "分贝抵扣: ", "-" + cut);
                                                // Ticking here fires the fenbei listener, so the
                                                // total is recomputed with the new cut straight
                                                // away.
                                                cb.setChecked(true);

                                            } else {
                                                // With no fenbei to deduct, the box stays unticked.
                                                // thresholdValue false hides the row entirely; true
                                                // keeps it and lets notEnghtFB choose between the
                                                // balance message and the link, based on isSign.
                                                initText(tv_pay_1, "分贝抵扣: ", "-" + 0);
                                                cb.setChecked(false);
                                                boolean b = (boolean) extraData.get("thresholdValue");
                                                if (!b) {
                                                    rll_fb.setVisibility(View.GONE);
                                                } else {
                                                    rll_fb.setVisibility(View.VISIBLE);
                                                    boolean sign = (boolean) extraData.get("isSign");
                                                    notEnghtFB(sign, tv_fb, cb, img_right);
                                                }


                                            }
                                            new Api(mContext).getMoney(ids, moneyCallBack);
                                        }

                                        // On failure the deduction is treated as zero and the
                                        // discount list as empty, and the price request still goes
                                        // out so the dialog gets a total.
                                        @Override
                                        public void Fail(String msg) {

                                            cut = "0";
                                            discount_list = "";
                                            initText(tv_pay_1, "分贝抵扣: ", "-" + 0);
                                            new Api(mContext).getMoney(ids, moneyCallBack);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Object tag, com.tamic.novate.Throwable e) {
                                    payDialog.dismiss();
                                }

                                @Override
                                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                                }
                            });
                        }

                        @Override
                        public void Fail(String msg) {
                            // Without a coupon the box is disabled and unticked, the discount is
                            // zero and the ticket info is an empty JSON array, before the same
                            // deduction step runs.
                            cb_yhq.setEnabled(false);
                            cb_yhq.setChecked(false);
                            disCountMoney = 0 + "";
                            initText(tv_yhq, "可用优惠券抵扣: ", "0");
                            disCountTicketInfo = "[]";
                            new Api(mContext).cutRedUserPacket(ids, new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String response) {
                                    UIHelper.FormatHttpData(response, new HttpStateData() {
                                        @Override
                                        public void Success(String msg, Map<String, Object> map) {
                                            String data = (map.get("data")) + "";
                                            Map<String, Object> extraData = (Map<String, Object>) map.get("extraData");
                                            discount_list = data;
                                            cut_sum_fenbei = extraData.get("CUT_SUM_FENBEI") + "";
                                            cut = extraData.get("CUT_SUM_FENBEI_MONEY") + "";
                                            if (Double.valueOf(cut_sum_fenbei) > 0) {
                                                cb.setEnabled(true);
                                                img_right.setVisibility(View.GONE);
                                                rll_fb.setVisibility(View.VISIBLE);
                                                cb.setBackground(null);
                                                String fbInfo = extraData.get("CUT_SUM_FENBEI") + "分贝";
                                                String cutInfo = extraData.get("CUT_SUM_FENBEI_MONEY") + "元";
                                                SpannableStringBuilder builder = new SpannableStringBuilder("可用" + fbInfo + "抵扣" + cutInfo);
                                                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_60)), 0, "可用".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), "可用".length(), "可用".length() + fbInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_60)), ("可用".length() + fbInfo.length()), ("可用".length() + fbInfo.length()) + "抵扣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), ("可用".length() + fbInfo.length() + "抵扣".length()), ("可用".length() + fbInfo.length() + "抵扣".length() + cutInfo.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tv_fb.setText(builder);
                                                initText(tv_pay_1, "分贝抵扣: ", "-" + cut);
                                                cb.setChecked(true);

                                            } else {
                                                initText(tv_pay_1, "分贝抵扣: ", "-" + 0);
                                                cb.setChecked(false);
                                                boolean b = (boolean) extraData.get("thresholdValue");
                                                if (!b) {
                                                    rll_fb.setVisibility(View.GONE);
                                                } else {
                                                    rll_fb.setVisibility(View.VISIBLE);
                                                    boolean sign = (boolean) extraData.get("isSign");
                                                    notEnghtFB(sign, tv_fb, cb, img_right);
                                                }


                                            }
                                            new Api(mContext).getMoney(ids, moneyCallBack);
                                        }

                                        @Override
                                        public void Fail(String msg) {

                                            cut = "0";
                                            discount_list = "";
                                            initText(tv_pay_1, "分贝抵扣: ", "-" + 0);
                                            new Api(mContext).getMoney(ids, moneyCallBack);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Object tag, com.tamic.novate.Throwable e) {
                                    payDialog.dismiss();
                                }

                                @Override
                                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                                }
                            });

                        }
                    });
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    payDialog.dismiss();
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        }


        // Checks run in order: a method must be chosen and its app installed, then an address must
        // exist; only then is the amount worked out.
        UIHelper.preventRepeatedClick(tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (PayIndex == 1) {

                    if (!UnifyUtils.hasInstalledAlipayClient(mContext)) {
                        UIHelper.showMsg("请安装支付宝客户端");
                        return;
                    }
                } else if (PayIndex == 2) {

                    if (!mApp.api.isWXAppInstalled()) {
                        UIHelper.showMsg("请安装微信客户端");
                        return;
                    }

                } else {
                    UIHelper.showMsg("请选择支付方式");
                    return;
                }


                if (TextUtils.isEmpty(addressId)) {
                    new MaterialDialog.Builder(mContext).content("请选择您的地址").negativeText("好的").build().show();

                    return;
                } else {
                    price = "";
                }


                // price is payableTotal when fenbei is used, otherwise payableTotal plus cut, less
                // the coupon when it is ticked. For example, 98.5 with cut "1.5" gives 100.0 when
                // the fenbei and coupon boxes are off.
                if (cb.isChecked()) {
                    price = payableTotal + "";
                } else {
                    price = new BigDecimal(payableTotal).add(new BigDecimal(cut)).doubleValue() + "";
                }
                if (cb_yhq.isChecked()) {
                    price = new BigDecimal(price).subtract(new BigDecimal(disCountMoney)).doubleValue() + "";
                }
                JSONArray objects = JSONArray.parseArray(discount_list);

                // the discount list is empty or missing when the deduction request failed
                if (objects != null) {
                    for (Object item : objects) {
                        JSONObject object = (JSONObject) item;
                        object.put("CASH_COUPON_ID", 0);
                        object.put("GOODS_TARGET_ID", object.get("AUCTION_GOODS.AUCTION_GOODS_ID"));

                    }
                }

                UIHelper.showLoading(mContext);
                String remark = ed_mark.getText().toString().trim();

                // Set before sending, so onResume reloads the cart and closes the dialog when the
                // user comes back from the payment app.
                isTry2Pay = true;
                // PayIndex can only be 1 or 2 here because any other value returned earlier.
                // Alipay sends an order request answered by marketOrderCallBack, which hides the
                // loading view. WeChat builds a mini-program request from the same parameters and
                // the price, and hides the loading view at once because no server answer is
                // awaited here.
                if (PayIndex == 1) {
                    payType = "trade.appPreOrder";
                    new Api(mContext).CardPay(ids, addressId, cb.isChecked(), cb_yhq.isChecked(), payType, marketOrderCallBack);
                } else {
                    payType = "wx.unifiedOrder";
                    Map<String, Object> map = new HashMap<>();
                    map.put("auctionGoodsIds", ids);
                    map.put("deliveryAddressId", addressId);
                    map.put("isUseFenbei", cb.isChecked());
                    map.put("isUseTicket", cb_yhq.isChecked());
                    map.put("payType", payType);
                    WXLaunchMiniProgram.Req req = new PayUtils(mContext).requestWxParm(Constan.BASE_URL + "blade-order/unipayorder/unipayOrderPay", price, map);
                    mApp.api.sendReq(req);
                    UIHelper.hideLoading();
                }
            }

        });


        // Resets the payment state so the next dialog starts clean. Unticking cb fires its
        // listener once more against this dialog's views. cut and disCountMoney are left alone;
        // the next dialog's requests overwrite them in both their success and failure branches
        // once they answer.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                PayIndex = 0;
                cb.setChecked(false);
                discount_list = "";
                cut_sum_fenbei = "";
                goodsPrice = "0";
                servicePrice = 0;
                total = 0.0;
                isTry2Pay = false;
                disCountTicketInfo = "[]";


            }
        });

        payDialog.setContentView(inflate);
        payDialog.setCancelable(true);
        payDialog.show();
    }

    private TextView tv_pay_count;


    /**
     * Price lines filled by moneyCallBack from the price response.
     */
    private String goodsPrice;//商品总价
    private String serverPrice;//服务费用
    private String thirdPrice;//手续费用
    private String cut_sum_fenbei;
    private double servicePrice;
    private Double total;
    private String disCountTicketInfo;
    /**
     * Coupon discount as text; it starts at "0" so culTotal can build a BigDecimal before any
     * coupon answer.
     */
    private String disCountMoney = "0";
    private String payType;

    /**
     * Starts from payableTotal, which already has cut removed, adds cut back when fenbei is off,
     * subtracts the coupon when it is on, and rounds half-up to two places. With payableTotal
     * 98.5, cut "1.5" and coupon "10": both on gives 88.50, fenbei off gives 90.00, and coupon off
     * gives 98.50. new BigDecimal(double) keeps the binary expansion of values such as 0.1, and
     * the final setScale rounds it for display.
     */
    @SuppressLint("SetTextI18n")
    private void culTotal(boolean isCheck, boolean isYHQ) {
        BigDecimal bigDecimal = new BigDecimal(payableTotal);
        BigDecimal bigDecimal1 = new BigDecimal(cut);
        BigDecimal big3 = new BigDecimal(disCountMoney);
        if (!isCheck) {
            bigDecimal = bigDecimal.add(bigDecimal1);

        }
        if (isYHQ) {
            bigDecimal = bigDecimal.subtract(big3);

        }

        tv_total.setText(bigDecimal.setScale(2, RoundingMode.HALF_UP).toString());

    }

    /**
     * Handles the Alipay order answer: the data field is parsed again as a map, its appPayRequest
     * text goes to PayUtils.payAliPay, and a non-empty openId is saved in shared preferences.
     * Failures show the server message.
     */
    private RxStringCallback marketOrderCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.FormatHttpData(response, new HttpStateData() {
                @Override
                public void Success(String msg, Map<String, Object> map) {

                    Map<String, Object> m1 = JsonUtil.toMap(map.get("data") + "");
                    PayUtils payUtils = new PayUtils(mContext);
                    String alipay = m1.get("appPayRequest") + "";

                    String wxopenid = m1.get("openId") + "";

                    if (!TextUtils.isEmpty(wxopenid) && !"null".equals(wxopenid)) {
                        SharePreferenceUtils.putString(MainApplication.getInstance(), "wxopenid", wxopenid);
                    }
                    payUtils.payAliPay(alipay);
                    UIHelper.hideLoading();
                }

                @Override
                public void Fail(String msg) {
                    UIHelper.showMsg(msg);
                    UIHelper.hideLoading();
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
    };

    /**
     * Locks the fenbei box unticked and unclickable with a grey background. With sign true it
     * shows the balance message and keeps the box visible. Otherwise it hides the box, shows the
     * arrow and builds a link text: pieces of 12, 3 and 5 characters give grey 0–12, clickable
     * orange 12–15 and grey 15–20, all at 14 dp. LinkMovementMethod is needed for the
     * ClickableSpan to receive taps.
     */
    private void notEnghtFB(boolean sign, TextView tv_fb, CheckBox cb, ImageView img_right) {
        cb.setClickable(false);
        cb.setChecked(false);
        cb.setBackground(getResources().getDrawable(R.drawable.oval_gray_f0));
        if (sign) {
            tv_fb.setText("您的分贝余额不足, 无法抵扣现金");
            img_right.setVisibility(View.GONE);
            cb.setVisibility(View.VISIBLE);
        } else {
            img_right.setVisibility(View.VISIBLE);
            cb.setVisibility(View.GONE);
            String noFenbeiText = "当前无可用分贝抵扣现金，";
            String toCheckText = "去签到";
            String toCheckCenterText = "获取分贝吧";
            SpannableStringBuilder builder = new SpannableStringBuilder(noFenbeiText + toCheckText + toCheckCenterText);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    // The link opens the check-in page through Permission with the LOGIN level and
                    // closes the payment sheet.
                    Permission(UserPermission.LOGIN, "pages/AppBaseModule/CheckCenter/check-center");
                    payDialog.dismiss();
                }

                @Override
                public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                    // Keeps the paint's link colour and turns off the underline so the linked
                    // words look like the orange text around them.
                    int linkColor = ds.linkColor;
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                }
            }, "当前无可用分贝抵扣现金，".length(), "当前无可用分贝抵扣现金，".length() + toCheckText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


            builder.setSpan(new AbsoluteSizeSpan(14,true), 0, "当前无可用分贝抵扣现金，".length() + toCheckText.length() + toCheckCenterText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), 0, "当前无可用分贝抵扣现金，".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_ff9314)), "当前无可用分贝抵扣现金，".length(), "当前无可用分贝抵扣现金，".length() + toCheckText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), "当前无可用分贝抵扣现金，".length() + toCheckText.length(), "当前无可用分贝抵扣现金，".length() + toCheckText.length() + toCheckCenterText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_fb.setText(builder);
            tv_fb.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }



    /**
     * Two-colour label: the label text is drawn in tx_66 and the value in tx_yellow. For "分贝抵扣: "
     * and "-1.5", the ranges are 0–6 and 6–10.
     */
    private void initText(TextView textView, String text_Start, String text_End) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text_Start + text_End);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_66)), 0, text_Start.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), text_Start.length(), text_Start.length() + text_End.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the goods, service-fee and channel-fee lines and sets payableTotal to subtotal minus
     * cut; "100" minus "1.5" gives 98.5. The coupon flag passed to culTotal is always true, so the
     * coupon is subtracted on this pass whatever its box shows. Later taps on either box recompute
     * with the real states.
     */
    private RxStringCallback moneyCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.FormatHttpData(response, new HttpStateData() {
                @Override
                public void Success(String msg, Map<String, Object> map) {
                    goodsPrice = map.get("goodsPrice") + "";
                    serverPrice = map.get("serviceFee") + "";
                    thirdPrice = map.get("thirdPrice") + "";
                    String subtotal = map.get("subtotal") + "";
                    tv_pay_0.setText("商品金额: " + goodsPrice);
                    tv_pay_2.setText("服务费 : " + serverPrice);
                    tv_pay_4.setText("通道费: " + thirdPrice);
                    payableTotal = new BigDecimal(subtotal).subtract(new BigDecimal(cut)).doubleValue();
                    culTotal(cb.isChecked(), true);
                }

                @Override
                public void Fail(String msg) {
                    UIHelper.showMsg(msg);
                }
            });
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            payDialog.dismiss();
        }
    };


    /**
     * Image grid adapter and picked media list; the list is replaced from the picker result.
     */
    private GridImageAdapter Gridadapter;
    private List<LocalMedia> imgsList = new ArrayList<>();
    /**
     * Asks for storage permissions. A rationale dialog lets the user continue the request, a
     * denial shows a hint, and a grant opens the photo picker with request code 5001, which
     * onActivityResult matches.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        @SuppressLint("WrongConstant")
        public void onAddPicClick() {
            AndPermission.with(mContext).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").rationale(new Rationale<List<String>>() {
                @Override
                public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                    UIHelper.showMsg("因为您曾拒绝授予权限,系统不再弹出授权窗口,请手动打开权限窗口");
                    new MaterialDialog.Builder(mContext).title("权限提醒").cancelable(false).content("为了让你能更好的体验本App,请允许获取基础的权限").negativeText("放弃").positiveText("允许").onPositive(new MaterialDialog.SingleButtonCallback() {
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
                    PhotoUtils.selectPhoto(CartActivity.this, 5001);
                }
            }).start();
        }
    };

    /**
     * Three-column grid limited to one picked image, backed by imgsList.
     */
    private void initAdapter(SwipeRecyclerView mrv) {
        mrv.setHasFixedSize(true);
        mrv.setLayoutManager(new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        Gridadapter = new GridImageAdapter(mContext, onAddPicClickListener);
        Gridadapter.setList(imgsList);
        Gridadapter.setSelectMax(1);
        mrv.setAdapter(Gridadapter);
    }

    /**
     * Uploads the file at the given path; a reply with code 200 and the success flag stores the
     * returned name in imgaddress, and any other reply shows an upload-failed hint. The loading
     * view is hidden when the request completes or fails.
     */
    private void uploadImage(String url) {

        new Api(mContext).imagesave(url, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                UIHelper.hideLoading();


            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody stringNovateResponse) {
                try {
                    UpLoadInfo upLoadInfo = JsonUtil.toObject(stringNovateResponse.string(), UpLoadInfo.class);
                    if (upLoadInfo.getCode() == 200 && upLoadInfo.isSuccess()) {
                        UpLoadInfo.DataBean obj = upLoadInfo.getData();
                        imgaddress = obj.getName();

                    } else {
                        UIHelper.showMsg("图片上传失败,请重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    List<String> imgList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 and missing result data end here before the switch.
        if (requestCode == 0) return;
        if (data == null) return;

        switch (requestCode) {
            case 5001:
                // The picked list replaces the old one, and only the first picked file is
                // uploaded.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                imgsList.clear();
                imgsList.addAll(selectList);
                Gridadapter.notifyDataSetChanged();
                if (imgsList.size() > 0) {
                    String path = getPath(selectList.get(0));
                    uploadImage(path);
                }


                break;


        }

    }

    /**
     * Uses the compressed file when the picker produced one, otherwise the original path.
     */
    private String getPath(LocalMedia localMedia) {
        String path;
        if (localMedia.isCompressed()) {
            path = localMedia.getCompressPath();
        } else {
            path = localMedia.getPath();
        }
        return path;
    }

    /**
     * Exactly one of the three icons shows ticked: 1 ticks Alipay, 2 ticks WeChat, and any other
     * value ticks the third icon.
     */
    private void changePayIndex(int payIndex, ImageView img_zfb, ImageView img_wx, ImageView img_yl) {

        if (payIndex == 1) {
            img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));
            img_wx.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));
            img_yl.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));

        } else if (payIndex == 2) {
            img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));
            img_wx.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));
            img_yl.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));
        } else {
            img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));
            img_wx.setImageDrawable(getResources().getDrawable(R.drawable.cb_off));
            img_yl.setImageDrawable(getResources().getDrawable(R.drawable.cb_on));
        }


    }


    /**
     * Stores the server's value in oldOrder for the settle check; the cast requires an integer,
     * and a failed answer keeps the previous value.
     */
    private void getQuary() {
        new Api(mContext).new_getMyOrder(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        oldOrder = (int) data;

                    }

                    @Override
                    public void Fail(String msg) {

                    }
                });
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Turns a stored path into a full address. null gives empty text, anything starting with
     * "http" is kept, and anything containing "oss" gets the file-host prefix. A leading slash
     * gets the prefix plus "ossFile", and anything else gets "ossFile/" inserted. The "oss" test
     * comes first, so it wins even for paths that start with a slash.
     */
    public String imageUrl(String image) {
        if (image == null) {
            return "";
        } else if (image.startsWith("http")) {
            return image;

        } else if (image.contains("oss")) {
            return "http://file.shop.example/" + image;

        } else if (image.startsWith("/")) {
            return "http://file.shop.example/ossFile" + image;
        } else {
            return "http://file.shop.example/ossFile/" + image;

        }

    }

    /**
     * A comma-separated value is split and each part is turned into a full address; only the
     * tapped view is registered, at index 0, as the view the viewer opens from.
     */
    private void previewImg(String item, ImageView img) {
        imgList.clear();

        if (item.contains(",")) {
            String[] split = item.split(",");
            for (int i = 0; i < split.length; i++) {
                String key = split[i];
                String s = imageUrl(key);
                imgList.add(s);

            }


        } else {
            String s = imageUrl(item);
            imgList.add(s);

        }

        SparseArray<ImageView> photoViewSparseArray = new SparseArray<>();
        photoViewSparseArray.put(0, img);
        iwHelper.show(img, photoViewSparseArray, getUri(imgList));
    }

    /**
     * An open image viewer takes the back press first, and the screen only closes when the viewer
     * does not handle it.
     */
    @Override
    public void onBackPressed() {
        if (iwHelper != null) {
            if (!iwHelper.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }


    }


    /**
     * Static, so the timer keeps no reference to the activity, only to the text view it was given.
     * With the two-argument constructor the view is null and ticks update nothing.
     */
    public static class myCountTimer extends CountDownTimer {

        private MediumBoldTextView countdownView;


        public myCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //将用来计时的View传进来
        public myCountTimer(long millisInFuture, long countDownInterval, MediumBoldTextView countdownView) {
            super(millisInFuture, countDownInterval);
            this.countdownView = countdownView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are formatted by DateFormat.getTime.
            String time = DateFormat.getTime(millisUntilFinished);
            if (countdownView != null) {
                countdownView.setText(time);
            }
        }

        @Override
        public void onFinish() {
            // On expiry it asks MainActivity, if the collector still holds one, to run
            // showPermissionFirst; with no such activity nothing happens.
            MainActivity activity = MainApplication.getInstance().collector.getActivity(MainActivity.class);
            if (activity != null) {
                activity.showPermissionFirst();
            }
        }
    }
}
