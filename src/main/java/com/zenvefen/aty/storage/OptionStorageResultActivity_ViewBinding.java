/*
 * Binds the four views OptionStorageResultActivity uses to its fields and clears them on unbind.
 * The constructor searches under source, or under the decor view when only the activity is given.
 * unbind may run only once, after construction, and nulls the activity reference before the
 * fields.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MediumBoldTextView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OptionStorageResultActivity_ViewBinding implements Unbinder {
  private OptionStorageResultActivity target;

  @UiThread
  public OptionStorageResultActivity_ViewBinding(OptionStorageResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionStorageResultActivity_ViewBinding(OptionStorageResultActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the field. The
    // layout in use must therefore hold all four ids with these types.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", ShadowTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", MediumBoldTextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionStorageResultActivity target = this.target;
    // Reached on a second unbind, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.tv_option = null;
    target.tv_title = null;
    target.tv_hint = null;
  }
}
