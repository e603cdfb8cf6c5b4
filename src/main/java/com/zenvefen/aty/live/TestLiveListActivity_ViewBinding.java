/*
 * Fills the three view fields of a TestLiveListActivity from the layout and sets them to null in
 * unbind. When only the activity is given, the search starts at the window's decor view. Every
 * lookup is required and class-checked, so a missing or mismatched view throws during
 * construction. A second unbind throws because target is already null.
 */
package com.zenvefen.aty.live;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public class TestLiveListActivity_ViewBinding implements Unbinder {
  private TestLiveListActivity target;

  @UiThread
  public TestLiveListActivity_ViewBinding(TestLiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestLiveListActivity_ViewBinding(TestLiveListActivity target, View source) {
    this.target = target;

    target.rl_fg = Utils.findRequiredViewAsType(source, R.id.rl_fg, "field 'rl_fg'", RelativeLayout.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.stick = Utils.findRequiredViewAsType(source, R.id.stick, "field 'stick'", StickyNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestLiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_fg = null;
    target.sw_rcy = null;
    target.stick = null;
  }
}
