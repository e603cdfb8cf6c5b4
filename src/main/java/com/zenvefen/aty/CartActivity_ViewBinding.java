/*
 * Looks up each view field of CartActivity by its resource id under a root view and stores it in
 * that field, then in unbind sets those fields back to null so the activity no longer holds the
 * views. Binding must happen once the layout is in place. unbind may run only once per instance,
 * after which this object has no target.
 */
package com.zenvefen.aty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MediumBoldTextView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null in unbind, which is how a second unbind call is
   * detected.
   */
  private CartActivity target;

  /**
   * Searches from the window's decor view, so it finds views placed by setContentView; run before
   * the content view is set, the lookups fail.
   */
  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the id is absent under source or the
   * view is of another class, so a layout change that drops or retypes one of these views breaks
   * binding at once rather than later.
   */
  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_check_fail = Utils.findRequiredViewAsType(source, R.id.tv_check_fail, "field 'tv_check_fail'", TextView.class);
    target.img_select_all = Utils.findRequiredViewAsType(source, R.id.img_select_all, "field 'img_select_all'", ImageView.class);
    target.ll_check_all = Utils.findRequiredViewAsType(source, R.id.ll_check_all, "field 'll_check_all'", LinearLayout.class);
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_7day = Utils.findRequiredViewAsType(source, R.id.tv_7day, "field 'tv_7day'", TextView.class);
    target.tv_7day_a = Utils.findRequiredViewAsType(source, R.id.tv_7day_a, "field 'tv_7day_a'", TextView.class);
    target.tv_unfinish = Utils.findRequiredViewAsType(source, R.id.tv_unfinish, "field 'tv_unfinish'", TextView.class);
    target.img_xd = Utils.findRequiredViewAsType(source, R.id.img_xd, "field 'img_xd'", ImageView.class);
    target.rl_spe = Utils.findRequiredViewAsType(source, R.id.rl_spe, "field 'rl_spe'", RelativeLayout.class);
    target.rl_new_user = Utils.findRequiredViewAsType(source, R.id.rl_new_user, "field 'rl_new_user'", RelativeLayout.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", MediumBoldTextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", MediumBoldTextView.class);
    target.tv_jn = Utils.findRequiredViewAsType(source, R.id.tv_jn, "field 'tv_jn'", ShadowTextView.class);
    target.fl_ns = Utils.findRequiredViewAsType(source, R.id.fl_ns, "field 'fl_ns'", FrameLayout.class);
    target.img_syhq = Utils.findRequiredViewAsType(source, R.id.img_syhq, "field 'img_syhq'", ImageView.class);
    target.img_ask2 = Utils.findRequiredViewAsType(source, R.id.img_ask2, "field 'img_ask2'", ImageView.class);
    target.img_info_close = Utils.findRequiredViewAsType(source, R.id.img_info_close, "field 'img_info_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // Nulling this.target first means a second call reaches this throw; the local copy is still
    // needed to clear the fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field lets the views be collected even while the activity object lives
    // on.
    target.sw_rcy = null;
    target.tv_check_fail = null;
    target.img_select_all = null;
    target.ll_check_all = null;
    target.tv_option = null;
    target.rl_title = null;
    target.tv_7day = null;
    target.tv_7day_a = null;
    target.tv_unfinish = null;
    target.img_xd = null;
    target.rl_spe = null;
    target.rl_new_user = null;
    target.tv_countdown = null;
    target.tv_count = null;
    target.tv_jn = null;
    target.fl_ns = null;
    target.img_syhq = null;
    target.img_ask2 = null;
    target.img_info_close = null;
  }
}
