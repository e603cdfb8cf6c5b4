/*
 * Binds ActSearchhis's back and search icons, keyword field, authorisation text and empty-state
 * layout into its fields, and sets them back to null on unbind.
 */
package com.zenvefen.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;

public class ActSearchhis_ViewBinding implements Unbinder {
  private ActSearchhis target;

  @UiThread
  public ActSearchhis_ViewBinding(ActSearchhis target) {
    // Uses the window's decor view as the search root, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActSearchhis_ViewBinding(ActSearchhis target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.searchImgvBack = Utils.findRequiredViewAsType(source, R.id.search_imgv_back, "field 'searchImgvBack'", ImageView.class);
    target.searchEdtKey = Utils.findRequiredViewAsType(source, R.id.search_edt_key, "field 'searchEdtKey'", EditText.class);
    target.searchImgvSearch = Utils.findRequiredViewAsType(source, R.id.search_imgv_search, "field 'searchImgvSearch'", ImageView.class);
    target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActSearchhis target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchImgvBack = null;
    target.searchEdtKey = null;
    target.searchImgvSearch = null;
    target.tv_auth = null;
    target.ll_empty = null;
  }
}
