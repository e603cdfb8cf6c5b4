/*
 * Binds the four view fields of InitErpPwdActivity to views found by id and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root.
 * Each lookup is required and cast to the declared field type, so a missing id or wrong view type
 * fails at bind time rather than later.
 */
package com.zenvefen.aty.erpPwd;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.vertify.VerificationCodeView;

public class InitErpPwdActivity_ViewBinding implements Unbinder {
  private InitErpPwdActivity target;

  @UiThread
  public InitErpPwdActivity_ViewBinding(InitErpPwdActivity target) {
    // Delegates with the decor view so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitErpPwdActivity_ViewBinding(InitErpPwdActivity target, View source) {
    this.target = target;

    target.icv = Utils.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.btv_title = Utils.findRequiredViewAsType(source, R.id.btv_title, "field 'btv_title'", MediumBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitErpPwdActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind always throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so they are not held after the activity's views go
    // away.
    target.icv = null;
    target.tv_next = null;
    target.tv_reset = null;
    target.btv_title = null;
  }
}
