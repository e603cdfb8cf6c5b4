/*
 * Binds ShowCaseFragment's list. The constructor finds the SwipeRecyclerView under R.id.sw_rcy in
 * the inflated view and throws if it is missing or of another class. unbind sets the field back to
 * null and throws on a second call.
 */
package com.zenvefen.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ShowCaseFragment_ViewBinding implements Unbinder {
  private ShowCaseFragment target;

  @UiThread
  public ShowCaseFragment_ViewBinding(ShowCaseFragment target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
