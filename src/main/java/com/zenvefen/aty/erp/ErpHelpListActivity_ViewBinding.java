/*
 * Connects ErpHelpListActivity's sw_rcy field to the view with the same id through ButterKnife,
 * and clears it again on unbind.
 */
package com.zenvefen.aty.erp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ErpHelpListActivity_ViewBinding implements Unbinder {
  private ErpHelpListActivity target;

  @UiThread
  public ErpHelpListActivity_ViewBinding(ErpHelpListActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErpHelpListActivity_ViewBinding(ErpHelpListActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErpHelpListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
