/*
 * Connects MainLoginActivity's view fields, including the spinner and two checkboxes, to its
 * layout. The constructors find each view by id under a root view, and unbind clears the activity
 * reference and then every field. Without an explicit root, the activity window's decor view is
 * searched.
 */
package com.zenvefen.aty.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

public class MainLoginActivity_ViewBinding implements Unbinder {
  private MainLoginActivity target;

  @UiThread
  public MainLoginActivity_ViewBinding(MainLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainLoginActivity_ViewBinding(MainLoginActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and match the declared class, so renaming an id in
    // the layout or changing a widget's type makes binding throw here.
    target.img_wx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'img_wx'", ImageView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.tv_xy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    target.tv_zc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.cb_login_type = Utils.findRequiredViewAsType(source, R.id.cb_login_type, "field 'cb_login_type'", CheckBox.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_see = Utils.findRequiredViewAsType(source, R.id.img_see, "field 'img_see'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLoginActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object stays reachable.
    target.img_wx = null;
    target.tv_login = null;
    target.tv_code = null;
    target.ed_phone = null;
    target.ed_code = null;
    target.tv_xy = null;
    target.tv_zc = null;
    target.cb = null;
    target.spinner = null;
    target.tv_no = null;
    target.cb_login_type = null;
    target.img_back = null;
    target.img_see = null;
  }
}
