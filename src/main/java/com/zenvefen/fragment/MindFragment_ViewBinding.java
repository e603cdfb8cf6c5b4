/*
 * Looks up every view that MindFragment uses from the inflated root and assigns each to the field
 * of the same name. The constructor binds them all in one pass, and unbind sets each of them back
 * to null. Each lookup is required and typed, so the layout must contain every id with a matching
 * view class or binding fails at once. The target field doubles as the live-bindings flag: unbind
 * clears it first and throws if it is already cleared.
 */
package com.zenvefen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MGridview;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SwipeScrollview;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MindFragment_ViewBinding implements Unbinder {
  private MindFragment target;

  @UiThread
  public MindFragment_ViewBinding(MindFragment target, View source) {
    this.target = target;

    // Every lookup throws on a missing id or a type that does not match, naming the field in the
    // error.
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // Five seller rows, ll_seller_1 to ll_seller_5, each bound separately as a LinearLayout.
    target.ll_seller_1 = Utils.findRequiredViewAsType(source, R.id.ll_seller_1, "field 'll_seller_1'", LinearLayout.class);
    target.ll_seller_2 = Utils.findRequiredViewAsType(source, R.id.ll_seller_2, "field 'll_seller_2'", LinearLayout.class);
    target.ll_seller_3 = Utils.findRequiredViewAsType(source, R.id.ll_seller_3, "field 'll_seller_3'", LinearLayout.class);
    target.ll_seller_4 = Utils.findRequiredViewAsType(source, R.id.ll_seller_4, "field 'll_seller_4'", LinearLayout.class);
    target.ll_seller_5 = Utils.findRequiredViewAsType(source, R.id.ll_seller_5, "field 'll_seller_5'", LinearLayout.class);
    // Five matching buy rows, ll_buy_1 to ll_buy_5, also LinearLayouts.
    target.ll_buy_1 = Utils.findRequiredViewAsType(source, R.id.ll_buy_1, "field 'll_buy_1'", LinearLayout.class);
    target.ll_buy_2 = Utils.findRequiredViewAsType(source, R.id.ll_buy_2, "field 'll_buy_2'", LinearLayout.class);
    target.ll_buy_3 = Utils.findRequiredViewAsType(source, R.id.ll_buy_3, "field 'll_buy_3'", LinearLayout.class);
    target.ll_buy_4 = Utils.findRequiredViewAsType(source, R.id.ll_buy_4, "field 'll_buy_4'", LinearLayout.class);
    target.ll_buy_5 = Utils.findRequiredViewAsType(source, R.id.ll_buy_5, "field 'll_buy_5'", LinearLayout.class);
    // fl_sell_option and fl_buy_option are bound as LinearLayout, so the layout must declare them
    // with that class.
    target.fl_sell_option = Utils.findRequiredViewAsType(source, R.id.fl_sell_option, "field 'fl_sell_option'", LinearLayout.class);
    target.fl_buy_option = Utils.findRequiredViewAsType(source, R.id.fl_buy_option, "field 'fl_buy_option'", LinearLayout.class);
    // Several views use the app's own widget classes (MediumBoldTextView, MGridview,
    // SwipeScrollview, RoundLinealayout). A layout change to a plain widget would fail the typed
    // lookup.
    target.tv_fenbei = Utils.findRequiredViewAsType(source, R.id.tv_fenbei, "field 'tv_fenbei'", MediumBoldTextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MediumBoldTextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_fb = Utils.findRequiredViewAsType(source, R.id.ll_fb, "field 'll_fb'", LinearLayout.class);
    // The logout entry is a ShadowTextView from the XUI library.
    target.tv_loginOut = Utils.findRequiredViewAsType(source, R.id.tv_loginOut, "field 'tv_loginOut'", ShadowTextView.class);
    target.flex_tool = Utils.findRequiredViewAsType(source, R.id.flex_tool, "field 'flex_tool'", FlexboxLayout.class);
    target.llayout_sign = Utils.findRequiredViewAsType(source, R.id.llayout_sign, "field 'llayout_sign'", LinearLayout.class);
    target.mine_gridv = Utils.findRequiredViewAsType(source, R.id.mine_gridv, "field 'mine_gridv'", MGridview.class);
    target.tv_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tv_hint1'", TextView.class);
    target.tv_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tv_hint2'", TextView.class);
    // refresh is the pull-to-refresh container, and scroll is the scroll view inside the layout.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrFrameLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", SwipeScrollview.class);
    target.img_bzj = Utils.findRequiredViewAsType(source, R.id.img_bzj, "field 'img_bzj'", ImageView.class);
    target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
    target.ll_quan = Utils.findRequiredViewAsType(source, R.id.ll_quan, "field 'll_quan'", LinearLayout.class);
    target.img_msg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'img_msg'", ImageView.class);
    target.img_cart = Utils.findRequiredViewAsType(source, R.id.img_cart, "field 'img_cart'", ImageView.class);
    target.img_set = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'img_set'", ImageView.class);
    target.tv_quan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'tv_quan'", MediumBoldTextView.class);
    target.img_unsign = Utils.findRequiredViewAsType(source, R.id.img_unsign, "field 'img_unsign'", ImageView.class);
    // rll_bound and bound_txt are the last two bindings, and unbind clears them last.
    target.rll_bound = Utils.findRequiredViewAsType(source, R.id.rll_bound, "field 'rll_bound'", RoundLinealayout.class);
    target.bound_txt = Utils.findRequiredViewAsType(source, R.id.bound_txt, "field 'bound_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MindFragment target = this.target;
    // After the first unbind target is null, so any further call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this unbinder keeps no reference to the fragment afterwards.
    this.target = null;

    // Nulling each field lets the views be collected while the fragment object lives on. Any later
    // use of these fields before the next binding meets null.
    target.ll_info = null;
    target.ll_seller_1 = null;
    target.ll_seller_2 = null;
    target.ll_seller_3 = null;
    target.ll_seller_4 = null;
    target.ll_seller_5 = null;
    target.ll_buy_1 = null;
    target.ll_buy_2 = null;
    target.ll_buy_3 = null;
    target.ll_buy_4 = null;
    target.ll_buy_5 = null;
    target.fl_sell_option = null;
    target.fl_buy_option = null;
    target.tv_fenbei = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_sign = null;
    target.ll_fb = null;
    target.tv_loginOut = null;
    target.flex_tool = null;
    target.llayout_sign = null;
    target.mine_gridv = null;
    target.tv_hint1 = null;
    target.tv_hint2 = null;
    target.refresh = null;
    target.scroll = null;
    target.img_bzj = null;
    target.img_vip = null;
    target.ll_quan = null;
    target.img_msg = null;
    target.img_cart = null;
    target.img_set = null;
    target.tv_quan = null;
    target.img_unsign = null;
    target.rll_bound = null;
    target.bound_txt = null;
  }
}
