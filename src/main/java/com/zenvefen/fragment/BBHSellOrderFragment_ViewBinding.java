/*
 * Attaches BBHSellOrderFragment's list and refresh layout fields to their views in the given root,
 * and clears both on unbind, which may run once.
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

public class BBHSellOrderFragment_ViewBinding implements Unbinder {
  private BBHSellOrderFragment target;

  @UiThread
  public BBHSellOrderFragment_ViewBinding(BBHSellOrderFragment target, View source) {
    this.target = target;

    // Fails at once if the layout lacks either id or the view has another type.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    BBHSellOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.ptrRefresh = null;
  }
}
