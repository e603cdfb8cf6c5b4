/*
 * Connects nine views of FriendCouponAty to their layout ids: text fields, a back image, three
 * CouponFriend widgets and a ShadowTextView option button. unbind clears them again, and all
 * lookups resolve against one root view.
 */
package com.zenvefen.aty.even.BillLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.CouponFriend;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class FriendCouponAty_ViewBinding implements Unbinder {
  private FriendCouponAty target;

  @UiThread
  public FriendCouponAty_ViewBinding(FriendCouponAty target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendCouponAty_ViewBinding(FriendCouponAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // class, so a changed layout fails here at bind time.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.cf1 = Utils.findRequiredViewAsType(source, R.id.cf1, "field 'cf1'", CouponFriend.class);
    target.cf2 = Utils.findRequiredViewAsType(source, R.id.cf2, "field 'cf2'", CouponFriend.class);
    target.cf3 = Utils.findRequiredViewAsType(source, R.id.cf3, "field 'cf3'", CouponFriend.class);
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", ShadowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCouponAty target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw
    // IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_hint = null;
    target.btn_back = null;
    target.cf1 = null;
    target.cf2 = null;
    target.cf3 = null;
    target.tv_option = null;
  }
}
