/*
 * Binds seven view fields of SellInfoListAty: a DropDown menu, three MediumBoldTextView figures, a
 * pull-to-refresh PtrFrameLayout, a search EditText and a close ImageView. Every lookup is
 * required, so binding throws, naming the field, if a view is missing or has a different class.
 * unbind nulls the same fields in the same order.
 */
package com.zenvefen.aty.erp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.DropDown;
import com.zenvefen.widget.MediumBoldTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SellInfoListAty_ViewBinding implements Unbinder {
  private SellInfoListAty target;

  @UiThread
  public SellInfoListAty_ViewBinding(SellInfoListAty target) {
    // Uses the decor view of the activity's window as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellInfoListAty_ViewBinding(SellInfoListAty target, View source) {
    this.target = target;

    // The field name differs from its view id: mDropDownMenu is found under ddm_content, and the
    // quoted field name is what an error message would report.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.ddm_content, "field 'mDropDownMenu'", DropDown.class);
    target.stockNum = Utils.findRequiredViewAsType(source, R.id.stockNum, "field 'stockNum'", MediumBoldTextView.class);
    target.onlineCost = Utils.findRequiredViewAsType(source, R.id.onlineCost, "field 'onlineCost'", MediumBoldTextView.class);
    target.historyNum = Utils.findRequiredViewAsType(source, R.id.historyNum, "field 'historyNum'", MediumBoldTextView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellInfoListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes a repeated unbind fail fast.
    this.target = null;

    target.mDropDownMenu = null;
    target.stockNum = null;
    target.onlineCost = null;
    target.historyNum = null;
    target.ptrRefresh = null;
    target.ed_search = null;
    target.img_close = null;
  }
}
