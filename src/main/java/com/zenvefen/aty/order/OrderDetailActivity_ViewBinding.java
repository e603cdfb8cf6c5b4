/*
 * Assigns each of OrderDetailActivity's view fields from a view found by id in a source view, and
 * sets every one of them back to null on unbind. The binder holds the activity only between
 * construction and unbind.
 */
package com.zenvefen.aty.order;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.google.android.flexbox.FlexboxLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no source view given, the lookup searches the activity's whole decor view, so every id
    // must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires its view. If the layout lacks any of these ids, or a view's class
    // differs from the one named here, the constructor fails at this point and the fields after it
    // stay unassigned. Adding or removing a view therefore means changing the activity's field,
    // this lookup and the matching null in unbind together.
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    // The class named in each lookup must match the declared field type. For example, tv_bottom is
    // a ShadowTextView, flex_order_info and flex_pay_info are FlexboxLayout, xui is an
    // XUILinearLayout and sw_good is a SwipeRecyclerView. Changing a view's class in the layout
    // means changing both the field and this line.
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", ShadowTextView.class);
    target.rl_dili = Utils.findRequiredViewAsType(source, R.id.rl_dili, "field 'rl_dili'", RelativeLayout.class);
    target.flex_order_info = Utils.findRequiredViewAsType(source, R.id.flex_order_info, "field 'flex_order_info'", FlexboxLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.flex_pay_info = Utils.findRequiredViewAsType(source, R.id.flex_pay_info, "field 'flex_pay_info'", FlexboxLayout.class);
    target.sw_good = Utils.findRequiredViewAsType(source, R.id.sw_good, "field 'sw_good'", SwipeRecyclerView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_add_name_phone = Utils.findRequiredViewAsType(source, R.id.tv_add_name_phone, "field 'tv_add_name_phone'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_add_detail = Utils.findRequiredViewAsType(source, R.id.tv_add_detail, "field 'tv_add_detail'", TextView.class);
    target.xui = Utils.findRequiredViewAsType(source, R.id.xui, "field 'xui'", XUILinearLayout.class);
    target.ll_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'll_send'", LinearLayout.class);
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.ll_cor = Utils.findRequiredViewAsType(source, R.id.ll_cor, "field 'll_cor'", LinearLayout.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.tv_cor = Utils.findRequiredViewAsType(source, R.id.tv_cor, "field 'tv_cor'", TextView.class);
    // ed_num and ed_mark are bound as EditText, and rb_1 and rb_2 as RadioButton, so the activity
    // can read their text and checked state directly from these fields.
    target.ed_num = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'ed_num'", EditText.class);
    target.ed_mark = Utils.findRequiredViewAsType(source, R.id.ed_mark, "field 'ed_mark'", EditText.class);
    target.tv_wl = Utils.findRequiredViewAsType(source, R.id.tv_wl, "field 'tv_wl'", TextView.class);
    target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
    target.tv_sytime = Utils.findRequiredViewAsType(source, R.id.tv_sytime, "field 'tv_sytime'", TextView.class);
    target.tv_cancl_order = Utils.findRequiredViewAsType(source, R.id.tv_cancl_order, "field 'tv_cancl_order'", TextView.class);
    target.llayout_lxdf = Utils.findRequiredViewAsType(source, R.id.llayout_lxdf, "field 'llayout_lxdf'", LinearLayout.class);
    target.llayout_lxkf = Utils.findRequiredViewAsType(source, R.id.llayout_lxkf, "field 'llayout_lxkf'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.ll_wl_info = Utils.findRequiredViewAsType(source, R.id.ll_wl_info, "field 'll_wl_info'", LinearLayout.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is set to null by the first unbind, so any second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, one for each lookup above. After unbind, any use of
    // these fields by the activity meets null.
    target.img_state = null;
    target.tv_state = null;
    target.fl_bottom = null;
    target.tv_bottom = null;
    target.rl_dili = null;
    target.flex_order_info = null;
    target.ll_total = null;
    target.tv_total = null;
    target.flex_pay_info = null;
    target.sw_good = null;
    target.ll_address = null;
    target.tv_add_name_phone = null;
    target.tv_copy = null;
    target.tv_add_detail = null;
    target.xui = null;
    target.ll_send = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.ll_cor = null;
    target.ll_num = null;
    target.ll_mark = null;
    target.tv_cor = null;
    target.ed_num = null;
    target.ed_mark = null;
    target.tv_wl = null;
    target.img_scan = null;
    target.tv_sytime = null;
    target.tv_cancl_order = null;
    target.llayout_lxdf = null;
    target.llayout_lxkf = null;
    target.tv_hint = null;
    target.ll_wl_info = null;
    target.img_arrow = null;
  }
}
