/*
 * Binds HomeSearchActivity's search bar, refresh frame and list by resource id and nulls them in
 * unbind, so the activity keeps no views after unbinding.
 */
package com.zenvefen.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  /**
   * Roots the search at the window's decor view, so it only works once the content view is set.
   */
  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A view that is missing under source, or is not of the listed class, stops binding with an
   * exception naming the field.
   */
  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    this.target = target;

    target.search_imgv_back = Utils.findRequiredViewAsType(source, R.id.search_imgv_back, "field 'search_imgv_back'", ImageView.class);
    target.search_edt_key = Utils.findRequiredViewAsType(source, R.id.search_edt_key, "field 'search_edt_key'", EditText.class);
    target.search_imgv_search = Utils.findRequiredViewAsType(source, R.id.search_imgv_search, "field 'search_imgv_search'", ImageView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_imgv_back = null;
    target.search_edt_key = null;
    target.search_imgv_search = null;
    target.ptrRefresh = null;
    target.sw_rcy = null;
  }
}
