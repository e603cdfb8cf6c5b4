/*
 * Binds the activity's @BindView fields with ButterKnife: the constructor finds each required view
 * in the source view by id, checks its type and assigns it to the target field. unbind nulls every
 * field and the target, so the views are no longer held.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MoveStorageGoodActivity_ViewBinding implements Unbinder {
  private MoveStorageGoodActivity target;

  @UiThread
  public MoveStorageGoodActivity_ViewBinding(MoveStorageGoodActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveStorageGoodActivity_ViewBinding(MoveStorageGoodActivity target, View source) {
    this.target = target;

    // A missing view or a view of another type fails here, and the quoted field name appears in
    // the error.
    target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", UpDownSelect.class);
    target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", UpDownSelect.class);
    target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", UpDownSelect.class);
    target.sPage = Utils.findRequiredViewAsType(source, R.id.selectpage, "field 'sPage'", SelectPage.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.totalSelect = Utils.findRequiredViewAsType(source, R.id.totalSelect, "field 'totalSelect'", TotalSelect.class);
    target.rll_search = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rll_search'", RoundLinealayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveStorageGoodActivity target = this.target;
    // A second unbind throws, because the first unbind has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select1 = null;
    target.select2 = null;
    target.select3 = null;
    target.sPage = null;
    target.sw_rcy = null;
    target.totalSelect = null;
    target.rll_search = null;
    target.tv_search = null;
    target.img_close = null;
  }
}
