/*
 * Finds the single image view of the shop card fragment in its inflated layout, stores it in the
 * fragment, and nulls it again on unbind. Call unbind only once.
 */
package com.zenvefen.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;

/**
 * Binds the @BindView fields of ShopCardFragment (written by hand in the form ButterKnife generates).
 */
public class ShopCardFragment_ViewBinding implements Unbinder {
  private ShopCardFragment target;

  @UiThread
  public ShopCardFragment_ViewBinding(ShopCardFragment target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCardFragment target = this.target;
    // The check relies on the first unbind having cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
