/*
 * Butter Knife binding for SellOrderActivity. The constructor looks up four required views by id
 * under a root view and writes them into the activity's fields; unbind clears those fields and
 * drops the activity reference.
 */
package com.zenvefen.aty.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.CustomSlidingTablayout;
import com.zenvefen.widget.NoScrollViewPager;

public class SellOrderActivity_ViewBinding implements Unbinder {
  private SellOrderActivity target;

  @UiThread
  public SellOrderActivity_ViewBinding(SellOrderActivity target) {
    // Without an explicit root, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellOrderActivity_ViewBinding(SellOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellOrderActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp_content = null;
    target.tv_right = null;
    target.rl_title = null;
  }
}
