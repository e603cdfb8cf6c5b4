/*
 * Binds OfflineCardActivity's list, its text views and the title bar by resource id and sets them
 * to null in unbind, which may run once per instance.
 */
package com.zenvefen.aty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OfflineCardActivity_ViewBinding implements Unbinder {
  private OfflineCardActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public OfflineCardActivity_ViewBinding(OfflineCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing under source or its view is not of the given class, the lookup throws with
   * a message naming the field.
   */
  @UiThread
  public OfflineCardActivity_ViewBinding(OfflineCardActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_check_fail = Utils.findRequiredViewAsType(source, R.id.tv_check_fail, "field 'tv_check_fail'", TextView.class);
    target.tv_hj = Utils.findRequiredViewAsType(source, R.id.tv_hj, "field 'tv_hj'", TextView.class);
    target.tv_fb = Utils.findRequiredViewAsType(source, R.id.tv_fb, "field 'tv_fb'", TextView.class);
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCardActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.tv_check_fail = null;
    target.tv_hj = null;
    target.tv_fb = null;
    target.tv_option = null;
    target.rl_title = null;
  }
}
