/*
 * Binds the three ShadowTextView fields of AuthSuccessActivity to their views by id, searching the
 * decor view when only the activity is given, and releases them in unbind.
 */
package com.zenvefen.aty.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class AuthSuccessActivity_ViewBinding implements Unbinder {
  private AuthSuccessActivity target;

  @UiThread
  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target, View source) {
    this.target = target;

    target.tv_option1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tv_option1'", ShadowTextView.class);
    target.tv_option2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tv_option2'", ShadowTextView.class);
    target.tv_option3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tv_option3'", ShadowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthSuccessActivity target = this.target;
    // A cleared target marks the bindings as released, so a second unbind fails at once instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_option1 = null;
    target.tv_option2 = null;
    target.tv_option3 = null;
  }
}
