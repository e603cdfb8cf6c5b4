/*
 * Finds the refund-message list and its pull-to-refresh frame in the inflated layout and stores
 * them in the fragment's fields, then nulls them on unbind. Construct it after the layout is
 * inflated; unbind may run once.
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

/**
 * Binds the @BindView fields of RefundMsgFragment (written by hand in the form ButterKnife generates).
 */
public class RefundMsgFragment_ViewBinding implements Unbinder {
  private RefundMsgFragment target;

  @UiThread
  public RefundMsgFragment_ViewBinding(RefundMsgFragment target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or the view has another class.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundMsgFragment target = this.target;
    // A second unbind sees the null left by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.ptrRefresh = null;
  }
}
