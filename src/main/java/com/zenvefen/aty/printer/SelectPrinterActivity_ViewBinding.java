/*
 * Binds SelectPrinterActivity's views with Butter Knife. The constructors look up tv_print and
 * sw_rcy in a view tree, by default the window's decor view, and assign them to the activity's
 * fields; unbind clears them. Lookup throws if either id is missing or is the wrong view type.
 */
package com.zenvefen.aty.printer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;

public class SelectPrinterActivity_ViewBinding implements Unbinder {
  private SelectPrinterActivity target;

  @UiThread
  public SelectPrinterActivity_ViewBinding(SelectPrinterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPrinterActivity_ViewBinding(SelectPrinterActivity target, View source) {
    this.target = target;

    target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", TextView.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPrinterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_print = null;
    target.sw_rcy = null;
  }
}
