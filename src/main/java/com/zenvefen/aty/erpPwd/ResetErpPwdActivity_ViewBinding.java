/*
 * Binds the four view fields of ResetErpPwdActivity (the id text, code view, countdown text and
 * resend link) to views found by id, and nulls them on unbind. The one-argument constructor
 * searches the window's decor view. A missing id or a view of the wrong type fails at bind time.
 */
package com.zenvefen.aty.erpPwd;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.vertify.VerificationCodeView;

public class ResetErpPwdActivity_ViewBinding implements Unbinder {
  private ResetErpPwdActivity target;

  @UiThread
  public ResetErpPwdActivity_ViewBinding(ResetErpPwdActivity target) {
    // Uses the decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetErpPwdActivity_ViewBinding(ResetErpPwdActivity target, View source) {
    this.target = target;

    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.icv = Utils.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
    target.tv_djs = Utils.findRequiredViewAsType(source, R.id.tv_djs, "field 'tv_djs'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetErpPwdActivity target = this.target;
    // this.target is cleared right after this check, so a repeated unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the activity held.
    target.tv_phone = null;
    target.icv = null;
    target.tv_djs = null;
    target.tv_send = null;
  }
}
