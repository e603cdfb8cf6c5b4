/*
 * Binds MainActivity's layout containers, paging view, tab bar, banner and timer text by resource
 * id and clears them in unbind, which throws if called twice.
 */
package com.zenvefen.aty;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MBanner;
import com.zenvefen.widget.MJPTabBar;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Looks up from the window's decor view, so the layout must be set first.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fl_m = Utils.findRequiredViewAsType(source, R.id.fl_m, "field 'fl_m'", RelativeLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    // mTabbar is filled from R.id.tabbar, so here the field name does not follow the id.
    target.mTabbar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'mTabbar'", MJPTabBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MBanner.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    // tim is filled from R.id.timer; the description string names the field, not the id, in any
    // binding error.
    target.tim = Utils.findRequiredViewAsType(source, R.id.timer, "field 'tim'", MediumBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views go even if the activity object is still referenced.
    target.fl_m = null;
    target.ll_main = null;
    target.vp_content = null;
    target.mTabbar = null;
    target.banner = null;
    target.rl_time = null;
    target.tim = null;
  }
}
