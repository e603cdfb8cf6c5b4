/*
 * Looks up the list and the pull-to-refresh container of LiveReportFragment by id and stores them
 * in its fields. unbind clears them and fails if it is called a second time.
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

public class LiveReportFragment_ViewBinding implements Unbinder {
  private LiveReportFragment target;

  @UiThread
  public LiveReportFragment_ViewBinding(LiveReportFragment target, View source) {
    this.target = target;

    // Both views are required: a missing id or a different view type throws during binding.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReportFragment target = this.target;
    // target is the marker that the bindings are live, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.ptrRefresh = null;
  }
}
