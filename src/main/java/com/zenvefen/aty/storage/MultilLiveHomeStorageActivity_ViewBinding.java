/*
 * Binds the views of MultilLiveHomeStorageActivity's layout to that activity's fields, and clears
 * them again later. The constructor looks up each id under a root view and casts it to the field's
 * type. unbind drops the activity reference and nulls every field the constructor set.
 * Construction must come first, and unbind may run only once.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.UpDownSelect;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public class MultilLiveHomeStorageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null afterwards marks the bindings as
   * cleared, which unbind checks.
   */
  private MultilLiveHomeStorageActivity target;

  @UiThread
  public MultilLiveHomeStorageActivity_ViewBinding(MultilLiveHomeStorageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultilLiveHomeStorageActivity_ViewBinding(MultilLiveHomeStorageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field, such as "field 'rb1'", when the
    // id is absent under source or the view is not the requested type. A layout edit that drops or
    // retypes one of these views therefore breaks construction.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", UpDownSelect.class);
    target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", UpDownSelect.class);
    target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", UpDownSelect.class);
    // Field name and id differ here: scrollView is found under R.id.scroll.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", StickyNestedScrollView.class);
    target.img_open = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'img_open'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.rll_hint = Utils.findRequiredViewAsType(source, R.id.rll_hint, "field 'rll_hint'", RoundLinealayout.class);
    target.rll_search = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rll_search'", RoundLinealayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.tv_option1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tv_option1'", ShadowTextView.class);
    target.tv_ill = Utils.findRequiredViewAsType(source, R.id.tv_ill, "field 'tv_ill'", TextView.class);
    target.img_ill = Utils.findRequiredViewAsType(source, R.id.img_ill, "field 'img_ill'", ImageView.class);
    target.ll_ill = Utils.findRequiredViewAsType(source, R.id.ll_ill, "field 'll_ill'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultilLiveHomeStorageActivity target = this.target;
    // A second unbind call lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder drops its activity reference; the local copy still
    // serves the writes below.
    this.target = null;

    // Nulls the same seventeen fields bound in the constructor, so a field added there needs a
    // matching line here.
    target.rb1 = null;
    target.rb2 = null;
    target.sw_rcy = null;
    target.select1 = null;
    target.select2 = null;
    target.select3 = null;
    target.scrollView = null;
    target.img_open = null;
    target.tv_hint = null;
    target.rll_hint = null;
    target.rll_search = null;
    target.tv_search = null;
    target.img_close = null;
    target.tv_option1 = null;
    target.tv_ill = null;
    target.img_ill = null;
    target.ll_ill = null;
  }
}
