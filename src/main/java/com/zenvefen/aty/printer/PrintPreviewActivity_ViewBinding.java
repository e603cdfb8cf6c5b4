/*
 * Finds each view that PrintPreviewActivity declares with @BindView by its resource id and stores
 * it in the matching field; unbind sets all of them back to null. The constructor must run before
 * the activity touches those fields, and unbind may run only once.
 */
package com.zenvefen.aty.printer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PrintPreviewActivity_ViewBinding implements Unbinder {
  private PrintPreviewActivity target;

  @UiThread
  public PrintPreviewActivity_ViewBinding(PrintPreviewActivity target) {
    // With no explicit root, the lookup starts at the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintPreviewActivity_ViewBinding(PrintPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field, such as "field 'img_code'", if the id is
    // missing from the layout or the view has another type.
    target.img_code = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'img_code'", ImageView.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cate = Utils.findRequiredViewAsType(source, R.id.cate, "field 'cate'", TextView.class);
    target.salesPrice = Utils.findRequiredViewAsType(source, R.id.salesPrice, "field 'salesPrice'", TextView.class);
    target.shopCode = Utils.findRequiredViewAsType(source, R.id.shopCode, "field 'shopCode'", TextView.class);
    target.pure = Utils.findRequiredViewAsType(source, R.id.pure, "field 'pure'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.peerPrice = Utils.findRequiredViewAsType(source, R.id.peerPrice, "field 'peerPrice'", TextView.class);
    target.shoppePrice = Utils.findRequiredViewAsType(source, R.id.shoppePrice, "field 'shoppePrice'", TextView.class);
    target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", TextView.class);
    target.huobian = Utils.findRequiredViewAsType(source, R.id.huobian, "field 'huobian'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field makes a second unbind throw
    // IllegalStateException instead of clearing again.
    PrintPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not touch the bound views, as every one of them is now null.
    target.img_code = null;
    target.sw_rcy = null;
    target.name = null;
    target.cate = null;
    target.salesPrice = null;
    target.shopCode = null;
    target.pure = null;
    target.brand = null;
    target.peerPrice = null;
    target.shoppePrice = null;
    target.tv_print = null;
    target.huobian = null;
    target.detail = null;
  }
}
