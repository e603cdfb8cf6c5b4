/*
 * Butter Knife binding for ExpressDetailActivity. The constructor looks up eight required views by
 * id and writes them into the activity: the list, the text fields, and the three layout blocks
 * toggled in initView. unbind nulls each of them.
 */
package com.zenvefen.aty.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ExpressDetailActivity_ViewBinding implements Unbinder {
  private ExpressDetailActivity target;

  @UiThread
  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target) {
    // Defaults the search root to the window's decor view, which covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view class throws, with the quoted field name in the error
    // message.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_cor = Utils.findRequiredViewAsType(source, R.id.tv_cor, "field 'tv_cor'", TextView.class);
    target.tv_express_cor = Utils.findRequiredViewAsType(source, R.id.tv_express_cor, "field 'tv_express_cor'", TextView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.rll_info = Utils.findRequiredViewAsType(source, R.id.rll_info, "field 'rll_info'", RoundLinealayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.sw_rcy = null;
    target.tv_info = null;
    target.tv_code = null;
    target.tv_cor = null;
    target.tv_express_cor = null;
    target.ll_info = null;
    target.ll_address = null;
    target.rll_info = null;
  }
}
