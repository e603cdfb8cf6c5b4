/*
 * Binds the screen's ten views by id into the activity's fields and clears them again. The
 * constructor looks up each view in the given root and assigns it to the matching field; unbind
 * nulls every field and the stored target, so a second call throws.
 */
package com.zenvefen.aty.login.pwdReset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.vertify.VerificationCodeView;

public class ResetPhoneCodeActivity_ViewBinding implements Unbinder {
  private ResetPhoneCodeActivity target;

  @UiThread
  public ResetPhoneCodeActivity_ViewBinding(ResetPhoneCodeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPhoneCodeActivity_ViewBinding(ResetPhoneCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.icv = Utils.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
    target.tv_djs = Utils.findRequiredViewAsType(source, R.id.tv_djs, "field 'tv_djs'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.ed_pwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'ed_pwd'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.img_ck1 = Utils.findRequiredViewAsType(source, R.id.img_ck1, "field 'img_ck1'", ImageView.class);
    target.img_ck2 = Utils.findRequiredViewAsType(source, R.id.img_ck2, "field 'img_ck2'", ImageView.class);
    target.img_ck3 = Utils.findRequiredViewAsType(source, R.id.img_ck3, "field 'img_ck3'", ImageView.class);
    target.img_see = Utils.findRequiredViewAsType(source, R.id.img_see, "field 'img_see'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPhoneCodeActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.icv = null;
    target.tv_djs = null;
    target.tv_send = null;
    target.ed_pwd = null;
    target.tv_next = null;
    target.img_ck1 = null;
    target.img_ck2 = null;
    target.img_ck3 = null;
    target.img_see = null;
  }
}
