/*
 * Looks up the fragment's list and finish views in the inflated layout and stores them in the
 * fragment's fields, then nulls those fields on unbind so the fragment no longer holds the views.
 * Construct it only after the layout is inflated, and call unbind only once.
 */
package com.zenvefen.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds the @BindView fields of LiveCardUnpayFragment (written by hand in the form ButterKnife generates).
 */
public class LiveCardUnpayFragment_ViewBinding implements Unbinder {
  private LiveCardUnpayFragment target;

  @UiThread
  public LiveCardUnpayFragment_ViewBinding(LiveCardUnpayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // class.
    target.sw_good = Utils.findRequiredViewAsType(source, R.id.sw_good, "field 'sw_good'", SwipeRecyclerView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCardUnpayFragment target = this.target;
    // The first unbind set target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_good = null;
    target.tv_finish = null;
  }
}
