/*
 * Links the five @BindView fields of SearchStorageRecordActivity to the views with matching ids
 * under a root view, and sets them back to null on unbind.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SearchStorageRecordActivity_ViewBinding implements Unbinder {
  private SearchStorageRecordActivity target;

  @UiThread
  public SearchStorageRecordActivity_ViewBinding(SearchStorageRecordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStorageRecordActivity_ViewBinding(SearchStorageRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.rll_content = Utils.findRequiredViewAsType(source, R.id.rll_content, "field 'rll_content'", RoundLinealayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.img_del_his = Utils.findRequiredViewAsType(source, R.id.img_del_his, "field 'img_del_his'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStorageRecordActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.rll_content = null;
    target.ed_search = null;
    target.img_search = null;
    target.img_del_his = null;
  }
}
