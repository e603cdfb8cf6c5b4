/*
 * Builds the account page of the main screen: the profile header, points and coupon counts, buyer
 * and seller order shortcuts with count badges, a deposit status icon with a warning bar, and a
 * grid of tools sent by the server. initData sets refund shortcut visibility from a stored flag
 * and fills the header from the stored user or a logged-out state. It then requests badge counts
 * and the tool list, and creates the order badges; refreshData repeats the header and request
 * steps and copies the message and cart counts from MainActivity. setBuyerUI and setSellUI share
 * img_unsign, rll_bound, img_bzj and bound_txt, so when seller options apply the seller outcome
 * replaces the buyer one. Almost every tap that opens a page first passes MainActivity.Permission
 * with HASAUTH and acts only in the granted callback; a denial does nothing.
 */
package com.zenvefen.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Commpont.PermissionPont;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.F;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.adapter.AdaMineGridv;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.order.PayOrderActivity;
import com.zenvefen.aty.order.SellOrderActivity;
import com.zenvefen.aty.refund.RefundListAty;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.domain.Splash;
import com.zenvefen.domain.UserPowerState;
import com.zenvefen.widget.BBhHeader2;
import com.zenvefen.widget.MGridview;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SwipeScrollview;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MindFragment extends BaseFragment  {


    @BindView(R.id.refresh)
    PtrFrameLayout refresh;
    @BindView(R.id.bound_txt)
    TextView bound_txt;

    @BindView(R.id.scroll)
    SwipeScrollview scroll;
    @BindView(R.id.tv_name)
    MediumBoldTextView tv_name;
    /**
     * The binding annotation applies to the public tv_fenbei field below it; the blank line in
     * between does not change that.
     */
    @BindView(R.id.tv_fenbei)

    public MediumBoldTextView tv_fenbei;
    /**
     * This view has no binding annotation; initView looks it up by id, so it is null before
     * initView runs.
     */
    public TextView mind_tv_gju;
    @BindView(R.id.ll_quan)
    LinearLayout ll_quan;
    @BindView(R.id.img_head)
    RoundedImageView img_head;
    @BindView(R.id.ll_fb)
    LinearLayout ll_fb;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.tv_quan)
    MediumBoldTextView tv_quan;
    @BindView(R.id.llayout_sign)
    LinearLayout llayout_sign;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_loginOut)
    ShadowTextView tv_loginOut;
    @BindView(R.id.img_set)
    ImageView img_set;
    @BindView(R.id.img_msg)
    ImageView img_msg;
    @BindView(R.id.img_cart)
    ImageView img_cart;
    //卖家
    @BindView(R.id.ll_seller_1)
    LinearLayout ll_seller_1;
    @BindView(R.id.ll_seller_2)
    LinearLayout ll_seller_2;
    @BindView(R.id.ll_seller_3)
    LinearLayout ll_seller_3;
    @BindView(R.id.ll_seller_4)
    LinearLayout ll_seller_4;
    //买家
    @BindView(R.id.ll_buy_1)
    LinearLayout ll_buy_1;
    @BindView(R.id.ll_buy_2)
    LinearLayout ll_buy_2;
    @BindView(R.id.ll_buy_3)
    LinearLayout ll_buy_3;
    @BindView(R.id.ll_buy_4)
    LinearLayout ll_buy_4;


    //退款
    @BindView(R.id.ll_seller_5)
    LinearLayout ll_seller_5;
    @BindView(R.id.ll_buy_5)
    LinearLayout ll_buy_5;


    @BindView(R.id.img_bzj)
    ImageView img_bzj;
    @BindView(R.id.rll_bound)
    RoundLinealayout rll_bound;

    @BindView(R.id.fl_buy_option)
    LinearLayout fl_buy_option;
    @BindView(R.id.fl_sell_option)
    LinearLayout fl_sell_option;
    @BindView(R.id.img_unsign)
    ImageView img_unsign;

    @BindView(R.id.img_vip)
    ImageView img_vip;
    @BindView(R.id.flex_tool)
    FlexboxLayout  flex_tool;
    @BindView(R.id.mine_gridv)
    MGridview     mine_gridv;

    @BindView(R.id.tv_hint1)
    TextView tv_hint1;
    @BindView(R.id.tv_hint2)
    TextView tv_hint2;



    /**
     * Order shortcut badges, created in initBadge and null until then; setBadge skips null badges.
     * Shortcuts 1 to 3 and the refund shortcuts get badges, but ll_buy_4 and ll_seller_4 get none.
     */
    public Badge buy1, buy2, buy3, buyRefund, sell1, sell2, sell3, sellerRefund;
    /**
     * Icon badges for messages and cart, created in initView and later set from MainActivity
     * counters in checkBadge.
     */
    public Badge badgeMsg, badgeCart;



    /**
     * Fills the header from a stored user. The img_head check skips all work when the views are
     * not bound. Any exception, including a null info, is caught and printed, which can leave the
     * header only partly filled.
     */
    public void setUI(NewUserInfo info) {
        try {
            if (img_head != null) {
                // A null img becomes the text "null" through the string concatenation.
                GlideUtils.homeHead(mContext, info.img + "", img_head);
                tv_name.setText(info.shopInfoName + "-" + info.bossName);
                tv_fenbei.setText(info.fenbeiCount + "");
                tv_loginOut.setVisibility(View.VISIBLE);
                tv_quan.setText(info.ticketNum + "");
                // setBuyerUI and setSellUI below may show this icon again with a status image.
                img_bzj.setVisibility(View.GONE);
                // A value of 0 hides the VIP icon; any other value shows it.
                img_vip.setVisibility(info.isVip == 0 ? View.GONE : View.VISIBLE);
                // The seller step must run second: it resets the shared status views and
                // overwrites the buyer result whenever the account has seller options.
                setBuyerUI();
                setSellUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the buyer section and picks the deposit icon and warning from mapp.power. Each branch
     * first resets img_unsign, rll_bound and img_bzj, so only the branch that is taken decides
     * what is visible. The checks run in this order: not signed, then valid==1 (expired), then
     * valid==3 (about to expire), then a buyer violation. An expired account with a buyer
     * violation gets the text "renew first, then handle the violation".
     */
    public void setBuyerUI() {
        MainActivity aty = (MainActivity) getActivity();
        // A null section view means the layout is not bound, and the method then changes nothing.
        if (fl_buy_option != null) {
            fl_buy_option.setVisibility(View.VISIBLE);
            img_unsign.setVisibility(View.GONE);
            rll_bound.setVisibility(View.GONE);
            img_bzj.setVisibility(View.GONE);
            // Read fresh on each call, so calling this again after the power state changes updates
            // the icon and the warning.
            UserPowerState p = mapp.power;
            if (!p.isSign()) {
                img_unsign.setVisibility(View.VISIBLE);
                img_bzj.setVisibility(View.VISIBLE);
                img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.bzj));
            } else {
                if (p.getValid() == 1) {
                    rll_bound.setVisibility(View.VISIBLE);
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.buy_unnormal));
                    if (p.isBuyIllegal()) {
                        bound_txt.setText("您的买家权限已过期,请先续约再处理违规");
                    } else {
                        bound_txt.setText("您的买家权限已过期,请立即续约");
                    }

                } else if (p.getValid() == 3) {
                    rll_bound.setVisibility(View.VISIBLE);
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.buy_unnormal));
                    bound_txt.setText("您的买家保证金合约即将到期,请立即续约");
                } else if (p.isBuyIllegal()) {
                    rll_bound.setVisibility(View.VISIBLE);
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.buy_unnormal));
                    bound_txt.setText("您当前已违规,已暂时为您关闭买家权限");
                } else {
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.buy_normal));
                }

            }
        }
    }

    /**
     * Does the same status decision as setBuyerUI, with seller icons. The checks run in this
     * order: not signed, valid==1, valid==3, seller violation, buyer violation, normal. It runs
     * after setBuyerUI, so its result is the one that stays on the shared views.
     */
    public void setSellUI() {
        MainActivity aty = (MainActivity) getActivity();
        if (fl_sell_option != null) {
            UserPowerState p = mapp.power;
            // This return comes before fl_sell_option is shown and before the shared views are
            // reset. The seller section keeps its earlier visibility, and the buyer status from
            // setBuyerUI stays in place.
            if (!p.isSellerOption()) {
                return;
            }
            fl_sell_option.setVisibility(View.VISIBLE);
            img_unsign.setVisibility(View.GONE);
            rll_bound.setVisibility(View.GONE);
            img_bzj.setVisibility(View.GONE);
            if (!p.isSign()) {
                img_unsign.setVisibility(View.VISIBLE);
                img_bzj.setVisibility(View.VISIBLE);
                img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.bzj));
            } else {
                if (p.getValid() == 1) {
                    rll_bound.setVisibility(View.VISIBLE);
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.sell_unnormal));
                    if (p.isSellIllegal()) {
                        bound_txt.setText("您的卖家权限已过期,请先续约再处理违规");
                    } else {
                        bound_txt.setText("您的卖家权限已过期,请立即续约");
                    }
                } else if (p.getValid() == 3) {
                    rll_bound.setVisibility(View.VISIBLE);
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.sell_unnormal));
                    bound_txt.setText("您的卖家保证金合约即将到期,请立即续约");
                } else if (p.isSellIllegal()) {
                    rll_bound.setVisibility(View.VISIBLE);
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.sell_unnormal));
                    // When both the seller and buyer violation flags are set, one combined message
                    // reports that both permissions are closed.
                    if (p.isBuyIllegal()) {
                        bound_txt.setText("您当前已严重违规,已暂时关闭买卖权限");
                    } else {
                        bound_txt.setText("您当前已违规,已暂时为您关闭卖家权限");
                    }
                } else if (p.isBuyIllegal()) {
                    rll_bound.setVisibility(View.VISIBLE);
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.sell_unnormal));
                    bound_txt.setText("您当前已违规,已暂时为您关闭买家权限");
                } else {
                    img_bzj.setVisibility(View.VISIBLE);
                    img_bzj.setImageDrawable(getResources().getDrawable(R.drawable.sell_normal));
                }

            }
        }
    }


    /**
     * Resets the page to its logged-out form: both order sections stay visible, the status views
     * are hidden, and every count reads 0. On the first run from initData the order badges do not
     * exist yet, because initBadge runs later, and setBadge skips them.
     */
    public void setUiNotLogin() {
        if (img_head != null) {
            GlideUtils.homeHead(mContext, "", img_head);
            tv_name.setText("点击登录");
            tv_fenbei.setText("0");
            fl_buy_option.setVisibility(View.VISIBLE);
            img_unsign.setVisibility(View.GONE);
            rll_bound.setVisibility(View.GONE);
            fl_sell_option.setVisibility(View.VISIBLE);
            tv_loginOut.setVisibility(View.GONE);
            img_bzj.setVisibility(View.GONE);
            img_vip.setVisibility(View.GONE);
            tv_quan.setText("0");
            setBadge(buy1, "0");
            setBadge(buy2, "0");
            setBadge(buy3, "0");
            setBadge(sell1, "0");
            setBadge(sell2, "0");
            setBadge(sell3, "0");
            setBadge(buyRefund, "0");
            setBadge(sellerRefund, "0");
            setBadge(badgeMsg, "0");
            setBadge(badgeCart, "0");

        }
    }


    @Override
    protected int getLayoutId() {
        // Layout that BaseFragment inflates and binds the annotated views from.
        return R.layout.fg_mind;
    }


    /**
     * A new adapter replaces the grid contents each time a successful tool list arrives.
     */
    private void initToolOption(List<Splash.AgreementBean.ToolBean> list){
        mine_gridv.setAdapter(new AdaMineGridv(getActivity(),list));
    }





    /**
     * Looks up the one view with no binding annotation, sets up the refresh header, and creates
     * the message and cart badges at 0. The order badges are created separately, in initBadge.
     */
    @Override
    protected void initView() {
        mind_tv_gju = (TextView) findView(R.id.mind_tv_gju);

        inithead();

        badgeMsg = bingBadge2(img_msg);//消息
        badgeMsg.setBadgeNumber(0);

        badgeCart = bingBadge2(img_cart);//购物车
        badgeCart.setBadgeNumber(0);
    }

    /**
     * The header is added both as the header view and as a UI handler, so it receives pull
     * progress and refresh state.
     */
    private void inithead(){
        BBhHeader2 header = new BBhHeader2(mContext);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        // Mostly horizontal drags do not start a refresh.
        refresh.disableWhenHorizontalMove(true);
        refresh.setBackgroundColor(Color.parseColor("#F0F3FB"));
    }



    /**
     * Every listener except the one on mind_tv_gju is wrapped in preventRepeatedClick. img_unsign
     * and rll_bound use 1000 ms, ll_quan and img_set use 300 ms, and the rest use UIHelper's
     * default. Each handler casts the host to MainActivity, so this fragment has to live inside
     * that activity.
     */
    @Override
    protected void initClick() {
        // Both the unsigned icon and the warning bar lead to the same NewBond page.
        UIHelper.preventRepeatedClick(img_unsign, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/AppBaseModule/NewBond/index");
                    }

                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(rll_bound, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/AppBaseModule/NewBond/index");
                    }

                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        // Opens the myRedBag page.
        UIHelper.preventRepeatedClick(ll_quan, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH,  new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/AppBaseModule/myRedBag/myRedBag");
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        // Unlike most targets here, the cart opens a native activity instead of a page path.
        UIHelper.preventRepeatedClick(img_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, CartActivity.class));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });

            }
        });
        UIHelper.preventRepeatedClick(img_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // The private and group conversation types are passed, each with false, as
                        // the types the RongIM conversation list supports.
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                        map.put(Conversation.ConversationType.GROUP.getName(), false);
                        RongIM.getInstance().startConversationList(mContext, map);
                    }

                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        // A missing or empty stored uid skips the permission check and goes straight to
        // UIHelper.loginOut. img_head and ll_info repeat this same check before opening MyInfo.
        UIHelper.preventRepeatedClick(img_set, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = SharePreferenceUtils.getString(mContext, "uid");
                if (uid == null || TextUtils.isEmpty(uid)) {
                    UIHelper.loginOut(mContext);
                    return;
                }
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/AppBaseModule/MyInfo/MyInfo");
                    }

                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        // A pull reissues the same two requests as getUserInfo. The header is stopped when the
        // totallist request finishes, whatever its outcome.
        refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Api(mContext).getBadge(badgeCallBack);
                new Api(mContext).totallist(totallist);
            }
        });

        // Keeping the frame disabled while the content is scrolled down stops a downward drag
        // inside the content from starting a refresh.
        scroll.setScrollViewListener(new SwipeScrollview.ScrollViewListener() {
            @Override
            public void onScrollChanged(SwipeScrollview scrollView, int x, int y, int oldx, int oldy) {
                // 仅在滚动到顶部时允许下拉刷新
                if (y <= 0) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
                }
            }
        });


        // This view has no repeat guard, so every tap reaches F.continuousClick with the host
        // activity.
        mind_tv_gju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                F.continuousClick(getActivity());
            }
        });

        // Seller refund list; the buyer version below passes isSeller false. initData hides both
        // shortcuts when the HIDEREFUND flag is stored.
        UIHelper.preventRepeatedClick(ll_seller_5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, RefundListAty.class).putExtra("isSeller", true));
                    }

                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });


        UIHelper.preventRepeatedClick(ll_buy_5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, RefundListAty.class).putExtra("isSeller", false));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });

            }
        });

        //卖家
        UIHelper.preventRepeatedClick(ll_seller_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, SellOrderActivity.class).putExtra("index", 0));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(ll_seller_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, SellOrderActivity.class).putExtra("index", 1));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });

            }
        });
        UIHelper.preventRepeatedClick(ll_seller_3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, SellOrderActivity.class).putExtra("index", 2));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(ll_seller_4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, SellOrderActivity.class).putExtra("index", 3));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });


        UIHelper.preventRepeatedClick(ll_buy_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, PayOrderActivity.class).putExtra("index", 0));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(ll_buy_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, PayOrderActivity.class).putExtra("index", 1));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(ll_buy_3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, PayOrderActivity.class).putExtra("index", 2));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(ll_buy_4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, PayOrderActivity.class).putExtra("index", 3));
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });
        // This handler uses the Permission overload that takes a page path directly, so no
        // callback is written for the granted case.
        UIHelper.preventRepeatedClick(llayout_sign, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, "pages/AppBaseModule/CheckCenter/check-center");
            }
        });

        // Opens the my-fenbei page from the points block.
        UIHelper.preventRepeatedClick(ll_fb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/AppBaseModule/MyFenbei/my-fenbei");

                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });

            }
        });

        UIHelper.preventRepeatedClick(img_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = SharePreferenceUtils.getString(mContext, "uid");
                if (uid == null || TextUtils.isEmpty(uid)) {
                    UIHelper.loginOut(mContext);
                    return;
                }
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/AppBaseModule/MyInfo/MyInfo");

                    }

                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });


        UIHelper.preventRepeatedClick(ll_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = SharePreferenceUtils.getString(mContext, "uid");
                if (uid == null || TextUtils.isEmpty(uid)) {
                    UIHelper.loginOut(mContext);
                    return;
                }
                MainActivity aty = (MainActivity) getActivity();
                aty.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/AppBaseModule/MyInfo/MyInfo");
                    }
                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });


        // MainActivity.setTag runs before loginOut, and neither step waits on a permission check.
        UIHelper.preventRepeatedClick(tv_loginOut, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity aty = (MainActivity) getActivity();
                aty.setTag();
                UIHelper.loginOut(getActivity());
            }
        });
    }

    /**
     * Receives order counts from getBadge. The keys "1", "2" and "3" feed the buyer badges, "5",
     * "6" and "7" feed the seller badges, and two named keys feed the refund badges. A failed
     * parse, an error or a cancel leaves every badge as it was.
     */
    private RxStringCallback badgeCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String json) {
            UIHelper.FormatHttpData(json, new HttpStateData() {
                @Override
                public void Success(String response, Map<String, Object> map) {
                    // A missing key gives map.get null, which becomes the text "null" and shows 0;
                    // a value of 4 becomes "4" and shows 4.
                    setBadge(buy1, map.get("1") + "");
                    setBadge(buy2, map.get("2") + "");
                    setBadge(buy3, map.get("3") + "");
                    setBadge(sell1, map.get("5") + "");
                    setBadge(sell2, map.get("6") + "");
                    setBadge(sell3, map.get("7") + "");
                    setBadge(buyRefund, map.get("buyRefund") + "");
                    setBadge(sellerRefund, map.get("sellerRefund") + "");
                }

                @Override
                public void Fail(String response) {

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
     * Only a 200 result fills the tool grid. Any other code, an error or a cancel also ends the
     * pull-to-refresh, so a pull started in onRefreshBegin does not keep its header showing.
     */
    private RxResultCallback<Splash> totallist = new RxResultCallback<Splash>() {
        @Override
        public void onNext(Object tag, int code, String message, Splash response) {
            // Only code 200 reaches the tool data, and it reads getAgreement().getTool() from the
            // response without further checks.
            if (code == 200) {
                List<Splash.AgreementBean.ToolBean> toolBeans = response.getAgreement().getTool();


                initToolOption(toolBeans);

                if(refresh != null){
                    refresh.refreshComplete();
                }
            } else if (refresh != null) {
                refresh.refreshComplete();
            }
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            if (refresh != null) {
                refresh.refreshComplete();
            }
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            if (refresh != null) {
                refresh.refreshComplete();
            }
        }
    };







    /**
     * Fetches the collect count and stores its "data" value as text under COLLECTNUM. checkLogin
     * calls this on every initData and refreshData, whether or not the user is logged in, and
     * errors and cancels are ignored.
     */
    public void reloadCollectnum() {
        new Api(mContext).getcollectnum(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The response must parse to a JSON object. If "data" is absent, the stored collect
                // count is left unchanged.
                JSONObject data = (JSONObject) JSONObject.parse(response);
                // For example, a response of {"data":12} stores "12".
                if (data.get("data") != null) {
                    SharePreferenceUtils.putString(mContext, Constan.COLLECTNUM, data.get("data").toString());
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


    @Override
    protected void initData() {
        // The flag defaults to false, so both refund shortcuts show unless it was stored as true.
        if(SharePreferenceUtils.getBoolean(mContext, Constan.HIDEREFUND,false)) {
            ll_seller_5.setVisibility(View.GONE);
            ll_buy_5.setVisibility(View.GONE);
        }else {
            ll_seller_5.setVisibility(View.VISIBLE);
            ll_buy_5.setVisibility(View.VISIBLE);
        }

        // The header is filled first, then both requests are sent, then initBadge creates the
        // order badges. During checkLogin those badges are still null, so the logged-out zeroing
        // skips them.
        checkLogin();
        getUserInfo();
        initBadge();
    }


    @Override
    public void refreshData() {
        checkLogin();
        getUserInfo();
        checkBadge();

    }

    /**
     * Reads counts that MainActivity keeps; badgeMsg and badgeCart must already exist from
     * initView.
     */
    private void checkBadge() {
        MainActivity aty = (MainActivity) getActivity();
        badgeMsg.setBadgeNumber(aty.unRead);
        badgeCart.setBadgeNumber(aty.cartBadgeNumber);
    }

    /**
     * Picks the header state from the stored uid: missing or empty gives the logged-out form;
     * otherwise the stored NewUserInfo fills it and a permission fetch starts. Any exception from
     * that fetch is dropped, and the header is already set when it happens.
     */
    private void checkLogin() {
        reloadCollectnum();

        String uid = SharePreferenceUtils.getString(mContext, "uid");
        if (uid == null || TextUtils.isEmpty(uid)) {
            setUiNotLogin();
        } else {
            NewUserInfo db = (NewUserInfo) SharePreferenceUtils.getObject(mContext, Constan.USERINFO);
            setUI(db);
            try {
                PermissionPont.GetPermission((MainActivity) getActivity());//获取权限
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Creates one badge bound to each order shortcut; the refund badges attach to ll_buy_5 and
     * ll_seller_5.
     */
    private void initBadge() {
        sell1 = bingBadge(ll_seller_1);
        sell2 = bingBadge(ll_seller_2);
        sell3 = bingBadge(ll_seller_3);
        buy1 = bingBadge(ll_buy_1);
        buy2 = bingBadge(ll_buy_2);
        buy3 = bingBadge(ll_buy_3);
        buyRefund = bingBadge(ll_buy_5);
        sellerRefund = bingBadge(ll_seller_5);
    }

    /**
     * Badge style for the order shortcuts: orange-red background, text size 7 in sp, and a
     * horizontal offset of 13 from its gravity corner.
     */
    private Badge bingBadge(View target) {
        return new BadgeView(mContext)
                .bindTarget(target)                                                 //绑定显示对象
                .setBadgeBackgroundColor(Color.parseColor("#FC6E4F"))               //设置背景色
                .setBadgeTextSize(7, true)                                                                    //设置字体大小,第二个参数true为sp,false为dp
                .setGravityOffset(13, 0, true);
    }

    /**
     * Badge style for the top icons: a different orange, text size 8 in sp, and no offset.
     */
    private Badge bingBadge2(View target) {
        return new BadgeView(mContext).setBadgeTextSize(8, true).bindTarget(target).setBadgeBackgroundColor(Color.parseColor("#FD932D")).setGravityOffset(0, 0, true);
    }

    /**
     * Turns count text into a badge number. A null badge is ignored, and the text "null" in any
     * letter case shows 0. Any other text goes to Integer.parseInt, so "7" shows 7, while "7.0" or
     * "" throws NumberFormatException to the caller.
     */
    public void setBadge(Badge badge, String num) {
        if (badge == null) return;
        if ("null".equalsIgnoreCase(num)) {
            badge.setBadgeNumber(0);
        } else {
            badge.setBadgeNumber(Integer.parseInt(num));
        }
    }

    /**
     * Sends the same two requests that a pull refresh sends: order counts to badgeCallBack and the
     * tool list to totallist. Each request uses its own Api instance, and only the tool list
     * result ends a running refresh.
     */
    private void getUserInfo() {
        new Api(mContext).getBadge(badgeCallBack);
        new Api(mContext).totallist(totallist);
    }


    //清理本地日志文件
    public void checkUploadFile() {
        // Every entry in the aliyun_log folder under external storage is deleted. listFiles
        // returns null when the path is not a readable directory, and the null check covers that
        // case.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "aliyun_log" + File.separator;
        File file = new File(filePath);
        if (file.exists()) {
            File[] array = file.listFiles();
            if (array != null && array.length > 0) {
                for (File f : array) {
                    // The result of delete is not checked, so entries that cannot be deleted, such
                    // as non-empty subfolders, stay in place without any error.
                    f.delete();
                }
            }
        }
    }




}
