/*
 * Looks up the twelve views of the home screen in the inflated layout and stores them in the
 * fragment's fields. These include the collapsing app bar, the pull-to-refresh frame, the list,
 * the message and cart icons, the search text and the marquee. unbind later nulls each one so the
 * fragment stops holding them. The constructor must run after the layout is inflated, and every
 * field assigned there needs a matching null in unbind, or the view outlives the binding.
 */
package com.zenvefen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvefen.widget.HomeHead;

import in.srain.cube.views.ptr.PtrFrameLayout;
import www.linwg.org.lib.LCardView;

/**
 * Binds the @BindView fields of NewHomeFragment (written by hand in the form ButterKnife generates).
 */
public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    // The layout ids do not always match the field names: appbar_layout fills abLayout and
    // collapsing_toolbar fills collapsing. Renaming either side means editing this line too.
    target.abLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'abLayout'", AppBarLayout.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", HomeHead.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.rl_fg = Utils.findRequiredViewAsType(source, R.id.rl_fg, "field 'rl_fg'", RelativeLayout.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.img_msg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'img_msg'", ImageView.class);
    target.img_cart = Utils.findRequiredViewAsType(source, R.id.img_cart, "field 'img_cart'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.imgv_bbh = Utils.findRequiredViewAsType(source, R.id.imgv_bbh, "field 'imgv_bbh'", ImageView.class);
    // rll_scroll must be an LCardView in the layout; any other view class makes the lookup throw
    // when the fragment's view is created.
    target.rll_scroll = Utils.findRequiredViewAsType(source, R.id.rll_scroll, "field 'rll_scroll'", LCardView.class);
    target.marView = Utils.findRequiredViewAsType(source, R.id.marView, "field 'marView'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so this.target can be cleared before the fields are,
    // and a repeated unbind is caught by the null check.
    NewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view bound in the constructor is nulled here, in the same order.
    target.abLayout = null;
    target.collapsing = null;
    target.head = null;
    target.ptrRefresh = null;
    target.rl_fg = null;
    target.sw_rcy = null;
    target.img_msg = null;
    target.img_cart = null;
    target.tv_search = null;
    target.imgv_bbh = null;
    target.rll_scroll = null;
    target.marView = null;
  }
}
