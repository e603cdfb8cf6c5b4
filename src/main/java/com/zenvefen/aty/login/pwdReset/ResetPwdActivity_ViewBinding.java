/*
 * Finds each of ResetPwdActivity's seven annotated views by id and stores it in the matching
 * field, failing if a view is missing or has the wrong type. unbind clears those fields again.
 */
package com.zenvefen.aty.login.pwdReset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // The single-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.img_ck1 = Utils.findRequiredViewAsType(source, R.id.img_ck1, "field 'img_ck1'", ImageView.class);
    target.img_ck2 = Utils.findRequiredViewAsType(source, R.id.img_ck2, "field 'img_ck2'", ImageView.class);
    target.img_ck3 = Utils.findRequiredViewAsType(source, R.id.img_ck3, "field 'img_ck3'", ImageView.class);
    target.img_see = Utils.findRequiredViewAsType(source, R.id.img_see, "field 'img_see'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // The stored target is cleared before the fields are nulled, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to its views.
    target.back = null;
    target.tv_next = null;
    target.ed_phone = null;
    target.img_ck1 = null;
    target.img_ck2 = null;
    target.img_ck3 = null;
    target.img_see = null;
  }
}
