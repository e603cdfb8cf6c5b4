/*
 * Binds SellerOtherOrderFragment's fields sw_rcy and ptrRefresh to the views with those ids under
 * the given root, throwing if either is absent or of the wrong type, and clears them again on
 * unbind.
 */
package com.zenvefen.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SellerOtherOrderFragment_ViewBinding implements Unbinder {
  private SellerOtherOrderFragment target;

  @UiThread
  public SellerOtherOrderFragment_ViewBinding(SellerOtherOrderFragment target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerOtherOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws above; the fragment's callbacks test
    // ptrRefresh for null because of the clearing below.
    this.target = null;

    target.sw_rcy = null;
    target.ptrRefresh = null;
  }
}
