/*
 * Attaches BBHOrderFragment's two view fields to views found by id in the given root, and nulls
 * them again on unbind; each binding can be unbound once.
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

public class BBHOrderFragment_ViewBinding implements Unbinder {
  private BBHOrderFragment target;

  @UiThread
  public BBHOrderFragment_ViewBinding(BBHOrderFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, so the layout must hold
    // both views.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBHOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind reaches the throw above.
    this.target = null;

    target.sw_rcy = null;
    target.ptrRefresh = null;
  }
}
