/*
 * Binds the live report activity's list, scroll view, type buttons and header text views to its
 * fields, and clears them again. The constructors look up each id under a root view, cast the view
 * to the field's class and store it on the target. unbind nulls the same fields and may run only
 * once.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MediumBoldTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public class MarketLiveReportActivity_ViewBinding implements Unbinder {
  private MarketLiveReportActivity target;

  @UiThread
  public MarketLiveReportActivity_ViewBinding(MarketLiveReportActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketLiveReportActivity_ViewBinding(MarketLiveReportActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    // The scrollView field comes from the id scroll; a failed lookup reports the quoted field name
    // whether the id is missing or the view has another class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", StickyNestedScrollView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_live_count = Utils.findRequiredViewAsType(source, R.id.tv_live_count, "field 'tv_live_count'", MediumBoldTextView.class);
    target.allNum = Utils.findRequiredViewAsType(source, R.id.allNum, "field 'allNum'", MediumBoldTextView.class);
    target.belongNum = Utils.findRequiredViewAsType(source, R.id.belongNum, "field 'belongNum'", MediumBoldTextView.class);
    target.belongAllMoney = Utils.findRequiredViewAsType(source, R.id.belongAllMoney, "field 'belongAllMoney'", MediumBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketLiveReportActivity target = this.target;
    // A second unbind throws here before any field is touched, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same nine fields the constructor set, leaving the activity with no view
    // references.
    target.sw_rcy = null;
    target.scrollView = null;
    target.rb1 = null;
    target.rb2 = null;
    target.tv_time = null;
    target.tv_live_count = null;
    target.allNum = null;
    target.belongNum = null;
    target.belongAllMoney = null;
  }
}
