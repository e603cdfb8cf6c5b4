/*
 * Assigns RefundResultAty's refund-detail views by id. These are the state text and icon, the
 * order numbers and date, and the product card. They also include the refund reason, contact,
 * price and address text, a SwipeRecyclerView, the remarks, and the refuse, agree, option and
 * confirm controls. All lookups run in the two-argument constructor against a root view, and
 * unbind nulls the same fields once. Each required lookup throws when its id is missing or the
 * view has another type. Renaming a layout id or changing a field's type therefore needs the
 * matching line here changed too.
 */
package com.zenvefen.aty.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvefen.widget.RoundLinealayout;

/**
 * Binds the @BindView fields of RefundResultAty (written by hand in the form ButterKnife generates).
 */
public class RefundResultAty_ViewBinding implements Unbinder {
  private RefundResultAty target;

  @UiThread
  public RefundResultAty_ViewBinding(RefundResultAty target) {
    // The decor view is the root; it contains the activity layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundResultAty_ViewBinding(RefundResultAty target, View source) {
    // The target is kept so unbind can clear these same fields later.
    this.target = target;

    // The quoted text is the field description used in the exception for a missing or mistyped
    // view.
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_auction_name = Utils.findRequiredViewAsType(source, R.id.tv_auction_name, "field 'tv_auction_name'", TextView.class);
    // rll_address must be a RoundLinealayout and img a RoundedImageView; a plain LinearLayout or
    // ImageView with those ids fails the type check.
    target.rll_address = Utils.findRequiredViewAsType(source, R.id.rll_address, "field 'rll_address'", RoundLinealayout.class);
    target.llayout_lxkf = Utils.findRequiredViewAsType(source, R.id.llayout_lxkf, "field 'llayout_lxkf'", LinearLayout.class);
    target.llayout_lxdf = Utils.findRequiredViewAsType(source, R.id.llayout_lxdf, "field 'llayout_lxdf'", LinearLayout.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_check_no = Utils.findRequiredViewAsType(source, R.id.tv_check_no, "field 'tv_check_no'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tv_prd_name = Utils.findRequiredViewAsType(source, R.id.tv_prd_name, "field 'tv_prd_name'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_prd_level = Utils.findRequiredViewAsType(source, R.id.tv_prd_level, "field 'tv_prd_level'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    // ll_good and ll_emp are separate containers, and both are required, so both ids must be
    // present in the layout.
    target.ll_good = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'll_good'", LinearLayout.class);
    target.ll_emp = Utils.findRequiredViewAsType(source, R.id.ll_emp, "field 'll_emp'", LinearLayout.class);
    target.tv_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
    target.tv_refund_mark = Utils.findRequiredViewAsType(source, R.id.tv_refund_mark, "field 'tv_refund_mark'", TextView.class);
    target.tv_refund_name = Utils.findRequiredViewAsType(source, R.id.tv_refund_name, "field 'tv_refund_name'", TextView.class);
    target.tv_refund_phone = Utils.findRequiredViewAsType(source, R.id.tv_refund_phone, "field 'tv_refund_phone'", TextView.class);
    target.tv_refund_price = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tv_refund_price'", TextView.class);
    target.tv_refund_address = Utils.findRequiredViewAsType(source, R.id.tv_refund_address, "field 'tv_refund_address'", TextView.class);
    target.tv_new_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_new_refund_reason, "field 'tv_new_refund_reason'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    // sw_rcy must be a SwipeRecyclerView or one of its subclasses, as the type check is a class
    // cast.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_refuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tv_refuse'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    // tv_option and tv_option2 are ShadowTextViews, while tv_refuse, tv_agree and tv_confirm are
    // plain TextViews.
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", ShadowTextView.class);
    target.tv_option2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tv_option2'", ShadowTextView.class);
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    target.ll_new_refund_reason = Utils.findRequiredViewAsType(source, R.id.ll_new_refund_reason, "field 'll_new_refund_reason'", LinearLayout.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundResultAty target = this.target;
    // Guards against a repeated unbind: after the first call the target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Every field assigned in the constructor is set back to null, in the same order.
    target.tv_state = null;
    target.tv_auction_name = null;
    target.rll_address = null;
    target.llayout_lxkf = null;
    target.llayout_lxdf = null;
    target.img_state = null;
    target.tv_no = null;
    target.tv_check_no = null;
    target.tv_date = null;
    target.img = null;
    target.tv_prd_name = null;
    target.tv_mark = null;
    target.tv_prd_level = null;
    target.tv_code = null;
    target.ll_good = null;
    target.ll_emp = null;
    target.tv_refund_reason = null;
    target.tv_refund_mark = null;
    target.tv_refund_name = null;
    target.tv_refund_phone = null;
    target.tv_refund_price = null;
    target.tv_refund_address = null;
    target.tv_new_refund_reason = null;
    target.tv_copy = null;
    target.sw_rcy = null;
    target.tv_remark = null;
    target.tv_refuse = null;
    target.tv_agree = null;
    target.tv_option = null;
    target.tv_option2 = null;
    target.ll_option = null;
    target.ll_new_refund_reason = null;
    target.tv_confirm = null;
  }
}
