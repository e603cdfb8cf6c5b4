/*
 * Connects the six views BillLiveCoupon declares with @BindView to their layout ids, and unbind
 * clears them again.
 */
package com.zenvefen.aty.even.BillLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BillLiveCoupon_ViewBinding implements Unbinder {
  private BillLiveCoupon target;

  @UiThread
  public BillLiveCoupon_ViewBinding(BillLiveCoupon target) {
    // Uses the activity window's decor view as the root that all ids are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillLiveCoupon_ViewBinding(BillLiveCoupon target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not of the given
    // class; the quoted field name appears in that message.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.img_option = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'img_option'", ImageView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RoundLinealayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillLiveCoupon target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.img_option = null;
    target.tv_money = null;
    target.ll_content = null;
    target.tv_count = null;
    target.tv_hint = null;
  }
}
