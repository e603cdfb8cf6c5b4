/*
 * Links SelectStorageActivity's four @BindView fields to views found by id under a root view, by
 * default the window's decor view, and sets them back to null on unbind.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MutilStorageOption;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class SelectStorageActivity_ViewBinding implements Unbinder {
  private SelectStorageActivity target;

  @UiThread
  public SelectStorageActivity_ViewBinding(SelectStorageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStorageActivity_ViewBinding(SelectStorageActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an exception naming the field.
    target.option1 = Utils.findRequiredViewAsType(source, R.id.option1, "field 'option1'", MutilStorageOption.class);
    target.option2 = Utils.findRequiredViewAsType(source, R.id.option2, "field 'option2'", MutilStorageOption.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ShadowTextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStorageActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option1 = null;
    target.option2 = null;
    target.next = null;
    target.count = null;
  }
}
