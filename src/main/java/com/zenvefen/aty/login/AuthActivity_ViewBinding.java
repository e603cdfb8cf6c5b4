/*
 * Connects each bound field of AuthActivity to its view in the layout and clears them again. The
 * one-argument constructor uses the activity window's decor view as the root for lookups, and the
 * two-argument one searches the given view. Each lookup casts to the field's declared type, and
 * the quoted field name is used in the failure message when a view is missing. unbind nulls every
 * field and the target, so a second call throws IllegalStateException.
 */
package com.zenvefen.aty.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.FocuTextview;
import com.makeramen.roundedimageview.RoundedImageView;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    target.tv_option1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tv_option1'", TextView.class);
    target.rb_fir_1 = Utils.findRequiredViewAsType(source, R.id.rb_fir_1, "field 'rb_fir_1'", RadioButton.class);
    target.rb_fir_2 = Utils.findRequiredViewAsType(source, R.id.rb_fir_2, "field 'rb_fir_2'", RadioButton.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    target.img_brand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'img_brand'", RoundedImageView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tv_option2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tv_option2'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FocuTextview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_option1 = null;
    target.rb_fir_1 = null;
    target.rb_fir_2 = null;
    target.tv_hint = null;
    target.ll_choose = null;
    target.img_brand = null;
    target.rg = null;
    target.tv_option2 = null;
    target.title = null;
  }
}
