/*
 * Binds ActSearchR's back and search icons, keyword field, result list, refresh frame and
 * empty-state image into the activity's fields, and sets them back to null on unbind.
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

public class ActSearchR_ViewBinding implements Unbinder {
  private ActSearchR target;

  @UiThread
  public ActSearchR_ViewBinding(ActSearchR target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActSearchR_ViewBinding(ActSearchR target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or the
    // view has another type, so the layout must contain all six ids.
    target.searchImgvBack = Utils.findRequiredViewAsType(source, R.id.search_imgv_back, "field 'searchImgvBack'", ImageView.class);
    target.searchEdtKey = Utils.findRequiredViewAsType(source, R.id.search_edt_key, "field 'searchEdtKey'", EditText.class);
    target.searchImgvSearch = Utils.findRequiredViewAsType(source, R.id.search_imgv_search, "field 'searchImgvSearch'", ImageView.class);
    target.swRcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'swRcy'", SwipeRecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActSearchR target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchImgvBack = null;
    target.searchEdtKey = null;
    target.searchImgvSearch = null;
    target.swRcy = null;
    target.ptrRefresh = null;
    target.img_empty = null;
  }
}
