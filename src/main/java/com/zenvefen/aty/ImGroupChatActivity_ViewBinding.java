/*
 * Fills ImGroupChatActivity's view fields from the activity_conversation views by resource id. In
 * unbind it sets them back to null and drops its reference to the activity. Both constructors
 * share one path, the one-argument form rooting the search at the window's decor view, and unbind
 * may run once.
 */
package com.zenvefen.aty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.makeramen.roundedimageview.RoundedImageView;

import www.linwg.org.lib.LCardView;

public class ImGroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a later unbind throw.
   */
  private ImGroupChatActivity target;

  /**
   * Needs the content view already set, since lookups start from the decor view.
   */
  @UiThread
  public ImGroupChatActivity_ViewBinding(ImGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImGroupChatActivity_ViewBinding(ImGroupChatActivity target, View source) {
    this.target = target;

    // Each call fails with an exception naming the field if the id is missing under source or the
    // view is not of the given class, such as LCardView for round or RoundedImageView for img.
    target.rll_right = Utils.findRequiredViewAsType(source, R.id.rll_right, "field 'rll_right'", RoundLinealayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ll_his = Utils.findRequiredViewAsType(source, R.id.ll_his, "field 'll_his'", LinearLayout.class);
    target.round = Utils.findRequiredViewAsType(source, R.id.round, "field 'round'", LCardView.class);
    target.ll_good = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'll_good'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_qua = Utils.findRequiredViewAsType(source, R.id.tv_qua, "field 'tv_qua'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
    target.tv_ck = Utils.findRequiredViewAsType(source, R.id.tv_ck, "field 'tv_ck'", TextView.class);
    target.tv_gj = Utils.findRequiredViewAsType(source, R.id.tv_gj, "field 'tv_gj'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.rll_get = Utils.findRequiredViewAsType(source, R.id.rll_get, "field 'rll_get'", RoundLinealayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views even if the activity object outlives its layout.
    target.rll_right = null;
    target.container = null;
    target.ll_his = null;
    target.round = null;
    target.ll_good = null;
    target.img = null;
    target.tv_price = null;
    target.tv_qua = null;
    target.tv_mark = null;
    target.tv_bg = null;
    target.tv_ck = null;
    target.tv_gj = null;
    target.tv_edit = null;
    target.rll_get = null;
  }
}
