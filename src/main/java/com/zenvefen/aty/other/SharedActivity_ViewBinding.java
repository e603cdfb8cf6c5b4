/*
 * Butter Knife binding for SharedActivity. The constructor finds four required views by id under a
 * root view and stores them in the activity's fields; unbind clears them and the activity
 * reference.
 */
package com.zenvefen.aty.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;

public class SharedActivity_ViewBinding implements Unbinder {
  private SharedActivity target;

  @UiThread
  public SharedActivity_ViewBinding(SharedActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharedActivity_ViewBinding(SharedActivity target, View source) {
    this.target = target;

    // Throws if any id is missing or the view has a different class.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", ImageView.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_pyq = Utils.findRequiredViewAsType(source, R.id.ll_pyq, "field 'll_pyq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedActivity target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.img_content = null;
    target.ll_wx = null;
    target.ll_pyq = null;
  }
}
