/*
 * Binds the activity's four view fields by looking each id up under a root view, the window's
 * decor view by default, and unbind sets them back to null.
 */
package com.zenvefen.aty.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.vertify.VerificationCodeView;

public class UnbindWxActivity_ViewBinding implements Unbinder {
  private UnbindWxActivity target;

  @UiThread
  public UnbindWxActivity_ViewBinding(UnbindWxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindWxActivity_ViewBinding(UnbindWxActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent or the view is not of the given
    // class, so layout and fields must match.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.icv = Utils.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
    target.tv_djs = Utils.findRequiredViewAsType(source, R.id.tv_djs, "field 'tv_djs'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindWxActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so the binder keeps no reference
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.icv = null;
    target.tv_djs = null;
    target.tv_send = null;
  }
}
