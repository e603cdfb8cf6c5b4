/*
 * Binds ResetPhoneActivity's back button, next view, phone input and region spinner from a root
 * view, the decor view by default, and unbind nulls them again.
 */
package com.zenvefen.aty.login.pwdReset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  private ResetPhoneActivity target;

  @UiThread
  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so a layout lacking
    // one of these ids fails at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPhoneActivity target = this.target;
    // Unbinding twice throws; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tv_next = null;
    target.ed_phone = null;
    target.spinner = null;
  }
}
