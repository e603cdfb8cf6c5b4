/*
 * Binds the five view fields of InputErpPwdActivity, including the hint view, to views found by id
 * and clears them on unbind. The one-argument constructor searches the window's decor view. Each
 * lookup is required and typed, so a missing id or a view of the wrong class fails when binding
 * rather than on first use.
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

public class InputErpPwdActivity_ViewBinding implements Unbinder {
  private InputErpPwdActivity target;

  @UiThread
  public InputErpPwdActivity_ViewBinding(InputErpPwdActivity target) {
    // Delegates with the decor view so every id in the window content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputErpPwdActivity_ViewBinding(InputErpPwdActivity target, View source) {
    this.target = target;

    target.icv = Utils.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.btv_title = Utils.findRequiredViewAsType(source, R.id.btv_title, "field 'btv_title'", MediumBoldTextView.class);
    // btv_hint is bound as a plain TextView, so initView can only use TextView methods on it.
    target.btv_hint = Utils.findRequiredViewAsType(source, R.id.btv_hint, "field 'btv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputErpPwdActivity target = this.target;
    // Because this.target is cleared next, calling unbind a second time always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the views from the activity.
    target.icv = null;
    target.tv_next = null;
    target.tv_reset = null;
    target.btv_title = null;
    target.btv_hint = null;
  }
}
