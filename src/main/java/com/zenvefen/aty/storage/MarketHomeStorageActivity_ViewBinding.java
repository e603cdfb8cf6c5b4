/*
 * Binds the views of a storage activity's layout to that activity's fields, and releases them
 * again. Each constructor looks up a fixed set of view ids under a root view, casts each view to
 * its declared class and stores it in the matching field on the target. unbind later clears those
 * same fields. The binding holds the target from construction until unbind, and unbind may run
 * only once.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.UpDownSelect;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MarketHomeStorageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MarketHomeStorageActivity target;

  @UiThread
  public MarketHomeStorageActivity_ViewBinding(MarketHomeStorageActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketHomeStorageActivity_ViewBinding(MarketHomeStorageActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent under source
    // or the view is not of the given class, so a layout change shows up here rather than as a
    // null field later.
    target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", UpDownSelect.class);
    target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", UpDownSelect.class);
    target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", UpDownSelect.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_option1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tv_option1'", ShadowTextView.class);
    target.tv_option2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tv_option2'", ShadowTextView.class);
    // The field and id names differ here and on the next line; the quoted text names the field,
    // and that is what an error message reports.
    target.abLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'abLayout'", AppBarLayout.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.img_open = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'img_open'", ImageView.class);
    target.rll_search = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rll_search'", RoundLinealayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.tv_ill = Utils.findRequiredViewAsType(source, R.id.tv_ill, "field 'tv_ill'", TextView.class);
    target.img_ill = Utils.findRequiredViewAsType(source, R.id.img_ill, "field 'img_ill'", ImageView.class);
    target.ll_ill = Utils.findRequiredViewAsType(source, R.id.ll_ill, "field 'll_ill'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketHomeStorageActivity target = this.target;
    // Checked before anything is cleared, so a second call fails without touching the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; this list must stay
    // matched to the one in the constructor.
    target.select1 = null;
    target.select2 = null;
    target.select3 = null;
    target.sw_rcy = null;
    target.tv_option1 = null;
    target.tv_option2 = null;
    target.abLayout = null;
    target.collapsing = null;
    target.img_open = null;
    target.rll_search = null;
    target.tv_search = null;
    target.img_close = null;
    target.tv_ill = null;
    target.img_ill = null;
    target.ll_ill = null;
  }
}
