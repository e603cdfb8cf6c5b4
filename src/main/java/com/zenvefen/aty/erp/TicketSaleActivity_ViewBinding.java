/*
 * Binds eighteen view fields of TicketSaleActivity through ButterKnife. They are nine
 * MutilStorageOption rows option1 to option9, an add control made of a RoundRelativeLayout and an
 * ImageView, a goods info LinearLayout with its SwipeRecyclerView, and count, price and action
 * text views. Each lookup is required, so the activity's layout must contain every id with the
 * matching class, or binding throws at the first mismatch. unbind nulls all eighteen fields, so
 * the activity no longer holds the views.
 */
package com.zenvefen.aty.erp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.MutilStorageOption;
import com.zenvefen.widget.RoundRelativeLayout;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TicketSaleActivity_ViewBinding implements Unbinder {
  private TicketSaleActivity target;

  @UiThread
  public TicketSaleActivity_ViewBinding(TicketSaleActivity target) {
    // Falls back to the window decor view, so this overload works only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketSaleActivity_ViewBinding(TicketSaleActivity target, View source) {
    this.target = target;

    // The nine option fields map one to one onto ids option1 through option9. Adding a tenth row
    // needs a field, a lookup here and a null in unbind.
    target.option1 = Utils.findRequiredViewAsType(source, R.id.option1, "field 'option1'", MutilStorageOption.class);
    target.option2 = Utils.findRequiredViewAsType(source, R.id.option2, "field 'option2'", MutilStorageOption.class);
    target.option3 = Utils.findRequiredViewAsType(source, R.id.option3, "field 'option3'", MutilStorageOption.class);
    target.option4 = Utils.findRequiredViewAsType(source, R.id.option4, "field 'option4'", MutilStorageOption.class);
    target.option5 = Utils.findRequiredViewAsType(source, R.id.option5, "field 'option5'", MutilStorageOption.class);
    target.option6 = Utils.findRequiredViewAsType(source, R.id.option6, "field 'option6'", MutilStorageOption.class);
    target.option7 = Utils.findRequiredViewAsType(source, R.id.option7, "field 'option7'", MutilStorageOption.class);
    target.option8 = Utils.findRequiredViewAsType(source, R.id.option8, "field 'option8'", MutilStorageOption.class);
    target.option9 = Utils.findRequiredViewAsType(source, R.id.option9, "field 'option9'", MutilStorageOption.class);
    target.rll_add = Utils.findRequiredViewAsType(source, R.id.rll_add, "field 'rll_add'", RoundRelativeLayout.class);
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
    target.ll_good_info = Utils.findRequiredViewAsType(source, R.id.ll_good_info, "field 'll_good_info'", LinearLayout.class);
    // sw_good is checked as a SwipeRecyclerView, so the layout must declare that class for the
    // cast check to pass.
    target.sw_good = Utils.findRequiredViewAsType(source, R.id.sw_good, "field 'sw_good'", SwipeRecyclerView.class);
    target.tv_count_child = Utils.findRequiredViewAsType(source, R.id.tv_count_child, "field 'tv_count_child'", TextView.class);
    // tv_price_child and tv_price are MediumBoldTextView, while tv_count_child and tv_right are
    // plain TextView; the class in the layout must match each one.
    target.tv_price_child = Utils.findRequiredViewAsType(source, R.id.tv_price_child, "field 'tv_price_child'", MediumBoldTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", MediumBoldTextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    // tv_option is checked as a ShadowTextView, the same class used for tv_again in the storage
    // result screen.
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", ShadowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketSaleActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled here; a field added to the constructor but left out of
    // this list would keep its view after unbind.
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;
    target.option4 = null;
    target.option5 = null;
    target.option6 = null;
    target.option7 = null;
    target.option8 = null;
    target.option9 = null;
    target.rll_add = null;
    target.img_add = null;
    target.ll_good_info = null;
    target.sw_good = null;
    target.tv_count_child = null;
    target.tv_price_child = null;
    target.tv_price = null;
    target.tv_right = null;
    target.tv_option = null;
  }
}
