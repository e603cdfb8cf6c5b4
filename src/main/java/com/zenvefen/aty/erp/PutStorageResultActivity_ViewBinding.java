/*
 * Binds PutStorageResultActivity's tv_again, tv_finish and tv_print fields to their views through
 * ButterKnife, and releases them on unbind. tv_again is looked up as a ShadowTextView while the
 * other two are plain TextViews, so changing a view's class in the layout fails the type check at
 * bind time.
 */
package com.zenvefen.aty.erp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class PutStorageResultActivity_ViewBinding implements Unbinder {
  private PutStorageResultActivity target;

  @UiThread
  public PutStorageResultActivity_ViewBinding(PutStorageResultActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PutStorageResultActivity_ViewBinding(PutStorageResultActivity target, View source) {
    this.target = target;

    target.tv_again = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'tv_again'", ShadowTextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PutStorageResultActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_again = null;
    target.tv_finish = null;
    target.tv_print = null;
  }
}
