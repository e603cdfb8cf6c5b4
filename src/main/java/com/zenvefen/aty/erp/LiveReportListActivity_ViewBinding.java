/*
 * Binds LiveReportListActivity's tabLayout and vp_content fields to the views with the same ids
 * through ButterKnife, and nulls them on unbind. Each lookup is required and throws, naming the
 * field, if the view is absent or has another class.
 */
package com.zenvefen.aty.erp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.CustomSlidingTablayout;
import com.zenvefen.widget.NoScrollViewPager;

public class LiveReportListActivity_ViewBinding implements Unbinder {
  private LiveReportListActivity target;

  @UiThread
  public LiveReportListActivity_ViewBinding(LiveReportListActivity target) {
    // Uses the window decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveReportListActivity_ViewBinding(LiveReportListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tabLayout = null;
    target.vp_content = null;
  }
}
