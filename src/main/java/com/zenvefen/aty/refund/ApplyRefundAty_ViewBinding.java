/*
 * Connects each view field of ApplyRefundAty to its view by id and clears them again on unbind.
 * Lookup fails at once when a view with that id is absent or of another type, so the layout must
 * contain all of them.
 */
package com.zenvefen.aty.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ApplyRefundAty_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled; set to null by unbind, which marks this binding as cleared.
   */
  private ApplyRefundAty target;

  @UiThread
  public ApplyRefundAty_ViewBinding(ApplyRefundAty target) {
    // With no view given, the lookups search the screen's whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundAty_ViewBinding(ApplyRefundAty target, View source) {
    this.target = target;

    // The text in quotes names the field in the message raised when the view is missing or of the
    // wrong type.
    target.ed_mark = Utils.findRequiredViewAsType(source, R.id.ed_mark, "field 'ed_mark'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.rll_img = Utils.findRequiredViewAsType(source, R.id.rll_img, "field 'rll_img'", RoundLinealayout.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
    target.ll_good = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'll_good'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tv_prd_name = Utils.findRequiredViewAsType(source, R.id.tv_prd_name, "field 'tv_prd_name'", TextView.class);
    target.tv_auction_name = Utils.findRequiredViewAsType(source, R.id.tv_auction_name, "field 'tv_auction_name'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_prd_level = Utils.findRequiredViewAsType(source, R.id.tv_prd_level, "field 'tv_prd_level'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.ed_reason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'ed_reason'", EditText.class);
    target.tv_refund_price = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tv_refund_price'", TextView.class);
    target.tv_refund_hint = Utils.findRequiredViewAsType(source, R.id.tv_refund_hint, "field 'tv_refund_hint'", TextView.class);
    target.tv_refund_count = Utils.findRequiredViewAsType(source, R.id.tv_refund_count, "field 'tv_refund_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundAty target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be released with the window; the screen must not touch
    // them after this.
    target.ed_mark = null;
    target.tv_num = null;
    target.sw_rcy = null;
    target.rll_img = null;
    target.tv_send = null;
    target.img_right = null;
    target.ll_refund = null;
    target.ll_good = null;
    target.img = null;
    target.tv_prd_name = null;
    target.tv_auction_name = null;
    target.tv_mark = null;
    target.tv_prd_level = null;
    target.tv_code = null;
    target.ed_reason = null;
    target.tv_refund_price = null;
    target.tv_refund_hint = null;
    target.tv_refund_count = null;
  }
}
