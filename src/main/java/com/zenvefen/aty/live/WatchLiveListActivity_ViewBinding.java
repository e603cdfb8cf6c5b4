/*
 * Binds WatchLiveListActivity's viewPager, a VerticalLiveViewPager, and its refreshLayout, a
 * SmartRefreshLayout, from views with the same ids, and nulls both when unbound.
 */
package com.zenvefen.aty.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvefen.widget.VerticalLiveViewPager;

/**
 * Binds the @BindView fields of WatchLiveListActivity (written by hand in the form ButterKnife generates).
 */
public class WatchLiveListActivity_ViewBinding implements Unbinder {
  private WatchLiveListActivity target;

  @UiThread
  public WatchLiveListActivity_ViewBinding(WatchLiveListActivity target) {
    // The decor view is the search root; it holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchLiveListActivity_ViewBinding(WatchLiveListActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", VerticalLiveViewPager.class);
    // The refresh layout is looked up separately from the pager; a missing id in either case
    // throws with the field named in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchLiveListActivity target = this.target;
    // unbind may run once; the cleared target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.refreshLayout = null;
  }
}
