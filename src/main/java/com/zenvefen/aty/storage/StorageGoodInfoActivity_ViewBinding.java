/*
 * Connects the fields of StorageGoodInfoActivity to the views of its layout using Butterknife's
 * Unbinder contract. A constructor finds each view by id under a root view, checks its type and
 * stores it in the matching activity field. unbind() later nulls all those fields and the stored
 * target. Call a constructor first and unbind() at most once, because a second unbind() throws.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MediumBoldTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class StorageGoodInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bindings are live. unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  private StorageGoodInfoActivity target;

  @UiThread
  public StorageGoodInfoActivity_ViewBinding(StorageGoodInfoActivity target) {
    // Searches the whole window's decor view. The views are found only if the activity's layout is
    // already in the window, for example after setContentView, so this must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StorageGoodInfoActivity_ViewBinding(StorageGoodInfoActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error if the id is missing or the view is not the
    // requested class, so a layout mismatch fails here rather than as a later null or cast error.
    target.tv_storage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tv_storage'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.flex_good_info = Utils.findRequiredViewAsType(source, R.id.flex_good_info, "field 'flex_good_info'", FlexboxLayout.class);
    target.flex_pj_info = Utils.findRequiredViewAsType(source, R.id.flex_pj_info, "field 'flex_pj_info'", FlexboxLayout.class);
    target.ll_pj = Utils.findRequiredViewAsType(source, R.id.ll_pj, "field 'll_pj'", LinearLayout.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", RoundedImageView.class);
    target.img_ed = Utils.findRequiredViewAsType(source, R.id.img_ed, "field 'img_ed'", ImageView.class);
    target.img_storage = Utils.findRequiredViewAsType(source, R.id.img_storage, "field 'img_storage'", ImageView.class);
    target.img_copy = Utils.findRequiredViewAsType(source, R.id.img_copy, "field 'img_copy'", ImageView.class);
    target.img_print = Utils.findRequiredViewAsType(source, R.id.img_print, "field 'img_print'", ImageView.class);
    // These four price fields must be MediumBoldTextView in the layout. A plain TextView with the
    // same id makes the type check fail.
    target.costPrice = Utils.findRequiredViewAsType(source, R.id.costPrice, "field 'costPrice'", MediumBoldTextView.class);
    target.salesPrice = Utils.findRequiredViewAsType(source, R.id.salesPrice, "field 'salesPrice'", MediumBoldTextView.class);
    target.peerPrice = Utils.findRequiredViewAsType(source, R.id.peerPrice, "field 'peerPrice'", MediumBoldTextView.class);
    target.shoppePrice = Utils.findRequiredViewAsType(source, R.id.shoppePrice, "field 'shoppePrice'", MediumBoldTextView.class);
    target.tv_commodityInfo = Utils.findRequiredViewAsType(source, R.id.tv_commodityInfo, "field 'tv_commodityInfo'", TextView.class);
    target.tv_commodityRemark = Utils.findRequiredViewAsType(source, R.id.tv_commodityRemark, "field 'tv_commodityRemark'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MediumBoldTextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_shop_code = Utils.findRequiredViewAsType(source, R.id.tv_shop_code, "field 'tv_shop_code'", TextView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", ShadowTextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageGoodInfoActivity target = this.target;
    // Makes unbind() single-use. A second call finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled means a repeated call is rejected even
    // if nulling the fields throws partway.
    this.target = null;

    // Nulling every field releases the view hierarchy, so any later use of these fields in the
    // activity sees null.
    target.tv_storage = null;
    target.tv_count = null;
    target.flex_good_info = null;
    target.flex_pj_info = null;
    target.ll_pj = null;
    target.img_cover = null;
    target.img_ed = null;
    target.img_storage = null;
    target.img_copy = null;
    target.img_print = null;
    target.costPrice = null;
    target.salesPrice = null;
    target.peerPrice = null;
    target.shoppePrice = null;
    target.tv_commodityInfo = null;
    target.tv_commodityRemark = null;
    target.tv_name = null;
    target.tv_brand = null;
    target.tv_shop_code = null;
    target.img_empty = null;
    target.tv_open = null;
    target.rl_bottom = null;
  }
}
