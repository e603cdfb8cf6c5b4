/*
 * Binds ten views from an activity's layout to that activity's fields, and later clears them. The
 * one-argument constructor passes the window's decor view as the search root to the two-argument
 * constructor. That constructor stores the target and looks up each view by id and type. unbind
 * nulls every bound field and the stored target, so the binding can be cleared only once.
 * Construct it on the UI thread after the activity's content view is set, and call unbind once
 * when the views are no longer needed.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SelectPage;
import com.zenvefen.widget.TotalSelect;
import com.zenvefen.widget.UpDownSelect;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class UpStorageGoodActivity_ViewBinding implements Unbinder {
  private UpStorageGoodActivity target;

  @UiThread
  public UpStorageGoodActivity_ViewBinding(UpStorageGoodActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpStorageGoodActivity_ViewBinding(UpStorageGoodActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is of a different class; the quoted field
    // name is used only in that failure message.
    target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", UpDownSelect.class);
    target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", UpDownSelect.class);
    target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", UpDownSelect.class);
    // The field name sPage differs from its layout id selectpage, so a rename on either side must
    // keep this pairing.
    target.sPage = Utils.findRequiredViewAsType(source, R.id.selectpage, "field 'sPage'", SelectPage.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.totalSelect = Utils.findRequiredViewAsType(source, R.id.totalSelect, "field 'totalSelect'", TotalSelect.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.rll_search = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rll_search'", RoundLinealayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpStorageGoodActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select1 = null;
    target.select2 = null;
    target.select3 = null;
    target.sPage = null;
    target.sw_rcy = null;
    target.totalSelect = null;
    target.spinner = null;
    target.tv_search = null;
    target.img_close = null;
    target.rll_search = null;
  }
}
