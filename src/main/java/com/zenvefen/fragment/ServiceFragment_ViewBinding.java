/*
 * Binds thirteen views from the fragment's inflated layout into fields of ServiceFragment and
 * releases them again. The constructor runs on the UI thread with the layout root as source. Each
 * lookup throws if the id is absent or the view is not of the requested class, so a layout change
 * breaks binding when the binding is created rather than at first use. unbind is the only place
 * the fields return to null, and it may run once per binding.
 */
package com.zenvefen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.ServiceHead;
import com.google.android.flexbox.FlexboxLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import www.linwg.org.lib.LCardView;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ServiceHead.class);
    target.img_msg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'img_msg'", ImageView.class);
    target.img_cart = Utils.findRequiredViewAsType(source, R.id.img_cart, "field 'img_cart'", ImageView.class);
    target.rl_fg = Utils.findRequiredViewAsType(source, R.id.rl_fg, "field 'rl_fg'", RelativeLayout.class);
    target.flex = Utils.findRequiredViewAsType(source, R.id.flex, "field 'flex'", FlexboxLayout.class);
    target.tv_scroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'tv_scroll'", TextSwitcher.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.rll_scroll = Utils.findRequiredViewAsType(source, R.id.rll_scroll, "field 'rll_scroll'", LCardView.class);
    // tv_more is requested as an ImageView, so the view under R.id.tv_more must be an ImageView or
    // a subclass, or the lookup throws.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", ImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tv_hint2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the null check above.
    this.target = null;

    target.sw_rcy = null;
    target.head = null;
    target.img_msg = null;
    target.img_cart = null;
    target.rl_fg = null;
    target.flex = null;
    target.tv_scroll = null;
    target.ptrRefresh = null;
    target.rll_scroll = null;
    target.tv_more = null;
    target.scroll = null;
    target.tv_hint = null;
    target.tv_hint2 = null;
  }
}
