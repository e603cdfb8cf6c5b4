/*
 * Looks up seventeen views of BBHConversationActivity by resource id, stores them in the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any root it is given. Both
 * must run on the UI thread after the layout is in place, because every lookup is required and
 * throws when its id is absent. unbind works once per binding: it drops its target first, so a
 * second call fails instead of clearing fields twice.
 */
package com.zenvefen.aty.rong;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;

/**
 * Binds the @BindView fields of BBHConversationActivity (written by hand in the form ButterKnife generates).
 */
public class BBHConversationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings were already
   * cleared.
   */
  private BBHConversationActivity target;

  @UiThread
  public BBHConversationActivity_ViewBinding(BBHConversationActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBHConversationActivity_ViewBinding(BBHConversationActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing under source or the
    // view is not of the given class. The quoted field text names the field in that message.
    target.ll_his = Utils.findRequiredViewAsType(source, R.id.ll_his, "field 'll_his'", LinearLayout.class);
    target.sw_his = Utils.findRequiredViewAsType(source, R.id.sw_his, "field 'sw_his'", SwipeRecyclerView.class);
    target.rll_right = Utils.findRequiredViewAsType(source, R.id.rll_right, "field 'rll_right'", RoundLinealayout.class);
    target.ll_good = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'll_good'", LinearLayout.class);
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.tv_prd_name = Utils.findRequiredViewAsType(source, R.id.tv_prd_name, "field 'tv_prd_name'", TextView.class);
    target.tv_gj = Utils.findRequiredViewAsType(source, R.id.tv_gj, "field 'tv_gj'", TextView.class);
    target.img_first = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'img_first'", ImageView.class);
    target.img_get = Utils.findRequiredViewAsType(source, R.id.img_get, "field 'img_get'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", MediumBoldTextView.class);
    target.goodInfo = Utils.findRequiredViewAsType(source, R.id.goodInfo, "field 'goodInfo'", GoodInfoView.class);
    // title is looked up untyped, and by conversation_title, an id that differs from the field
    // name.
    target.title = Utils.findRequiredView(source, R.id.conversation_title, "field 'title'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBHConversationActivity target = this.target;
    // Reading the field into a local before nulling it lets the null check reject a second unbind
    // while the body still clears the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected with the window while the activity object
    // may live on.
    target.ll_his = null;
    target.sw_his = null;
    target.rll_right = null;
    target.ll_good = null;
    target.ll_option = null;
    target.img = null;
    target.count = null;
    target.tv_select = null;
    target.tv_prd_name = null;
    target.tv_gj = null;
    target.img_first = null;
    target.img_get = null;
    target.tv_price = null;
    target.goodInfo = null;
    target.title = null;
    target.container = null;
    target.tv_right = null;
  }
}
