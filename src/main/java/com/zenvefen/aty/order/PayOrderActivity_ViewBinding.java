/*
 * Binds PayOrderActivity's title bar, its custom sliding tab layout and its NoScrollViewPager by
 * id, and resets all three fields to null in unbind.
 */
package com.zenvefen.aty.order;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.CustomSlidingTablayout;
import com.zenvefen.widget.NoScrollViewPager;

/**
 * Binds the @BindView fields of PayOrderActivity (written by hand in the form ButterKnife generates).
 */
public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Uses the decor view as the root, so call this only after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target, View source) {
    this.target = target;

    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // Each lookup checks the type: a view with this id that is not a CustomSlidingTablayout makes
    // binding throw.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderActivity target = this.target;
    // The target reference is cleared first, so a repeated unbind throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here.
    target.rl_title = null;
    target.tabLayout = null;
    target.vp_content = null;
  }
}
