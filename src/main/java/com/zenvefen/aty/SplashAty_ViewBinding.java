/*
 * Assigns SplashAty's img_splash image and tv_finish text fields from its views by id, and clears
 * both on unbind.
 */
package com.zenvefen.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;

/**
 * Binds the @BindView fields of SplashAty (written by hand in the form ButterKnife generates).
 */
public class SplashAty_ViewBinding implements Unbinder {
  private SplashAty target;

  @UiThread
  public SplashAty_ViewBinding(SplashAty target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAty_ViewBinding(SplashAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.img_splash = Utils.findRequiredViewAsType(source, R.id.img_splash, "field 'img_splash'", ImageView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAty target = this.target;
    // The target is dropped first, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_splash = null;
    target.tv_finish = null;
  }
}
