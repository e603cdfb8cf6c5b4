/*
 * Connects PutStorageActivity's layout to its fields. These are seventeen MutilStorageOption views
 * (option1–option10 and more1–more7), a group of views named with more, three SwipeRecyclerView
 * lists, a DrawerLayout with a SlideBar, a search box and several text views. The constructor
 * resolves each id under a root view and casts it to the field's type. unbind releases the
 * activity and nulls the same thirty-six fields. Construction must come first and unbind at most
 * once, and the field lists in both methods must stay in step.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MutilStorageOption;
import com.zenvefen.widget.SlideBar;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PutStorageActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can tell whether the bindings are still live; null means already cleared.
   */
  private PutStorageActivity target;

  @UiThread
  public PutStorageActivity_ViewBinding(PutStorageActivity target) {
    // The one-argument form searches the whole window, so setContentView must have run before this
    // binder is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PutStorageActivity_ViewBinding(PutStorageActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException with the quoted description when the id is absent
    // under source or the view found cannot be cast. Construction then fails at the first such
    // field instead of leaving it null.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    // option1 through option10 and more1 through more7 are seventeen separate ids of the same
    // MutilStorageOption type. Renaming one id in the layout needs the matching change here and in
    // unbind.
    target.option1 = Utils.findRequiredViewAsType(source, R.id.option1, "field 'option1'", MutilStorageOption.class);
    target.option2 = Utils.findRequiredViewAsType(source, R.id.option2, "field 'option2'", MutilStorageOption.class);
    target.option3 = Utils.findRequiredViewAsType(source, R.id.option3, "field 'option3'", MutilStorageOption.class);
    target.option4 = Utils.findRequiredViewAsType(source, R.id.option4, "field 'option4'", MutilStorageOption.class);
    target.option5 = Utils.findRequiredViewAsType(source, R.id.option5, "field 'option5'", MutilStorageOption.class);
    target.option6 = Utils.findRequiredViewAsType(source, R.id.option6, "field 'option6'", MutilStorageOption.class);
    target.option7 = Utils.findRequiredViewAsType(source, R.id.option7, "field 'option7'", MutilStorageOption.class);
    target.option8 = Utils.findRequiredViewAsType(source, R.id.option8, "field 'option8'", MutilStorageOption.class);
    target.option9 = Utils.findRequiredViewAsType(source, R.id.option9, "field 'option9'", MutilStorageOption.class);
    target.option10 = Utils.findRequiredViewAsType(source, R.id.option10, "field 'option10'", MutilStorageOption.class);
    target.more1 = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more1'", MutilStorageOption.class);
    target.more2 = Utils.findRequiredViewAsType(source, R.id.more2, "field 'more2'", MutilStorageOption.class);
    target.more3 = Utils.findRequiredViewAsType(source, R.id.more3, "field 'more3'", MutilStorageOption.class);
    target.more4 = Utils.findRequiredViewAsType(source, R.id.more4, "field 'more4'", MutilStorageOption.class);
    target.more5 = Utils.findRequiredViewAsType(source, R.id.more5, "field 'more5'", MutilStorageOption.class);
    target.more6 = Utils.findRequiredViewAsType(source, R.id.more6, "field 'more6'", MutilStorageOption.class);
    target.more7 = Utils.findRequiredViewAsType(source, R.id.more7, "field 'more7'", MutilStorageOption.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.ll_more_info = Utils.findRequiredViewAsType(source, R.id.ll_more_info, "field 'll_more_info'", LinearLayout.class);
    // sw_img, sw_pj and sw_main are three distinct SwipeRecyclerView fields, each bound to its own
    // id.
    target.sw_img = Utils.findRequiredViewAsType(source, R.id.sw_img, "field 'sw_img'", SwipeRecyclerView.class);
    target.sw_pj = Utils.findRequiredViewAsType(source, R.id.sw_pj, "field 'sw_pj'", SwipeRecyclerView.class);
    // drawerLayout, sw_main and slideBar are resolved from the same source as the rest. A view
    // inside the drawer is therefore found as long as the drawer sits in that tree.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.sw_main = Utils.findRequiredViewAsType(source, R.id.sw_main, "field 'sw_main'", SwipeRecyclerView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slideBar, "field 'slideBar'", SlideBar.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // Both drawer-named buttons are requested as ShadowTextView rather than TextView, so the
    // layout's views must be of that type.
    target.tv_draw1_option1 = Utils.findRequiredViewAsType(source, R.id.tv_draw1_option1, "field 'tv_draw1_option1'", ShadowTextView.class);
    target.tv_draw1_option2 = Utils.findRequiredViewAsType(source, R.id.tv_draw1_option2, "field 'tv_draw1_option2'", ShadowTextView.class);
    // ed_key is requested as EditText, so the view at that id must be an EditText or a subclass of
    // it.
    target.ed_key = Utils.findRequiredViewAsType(source, R.id.ed_key, "field 'ed_key'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // Here scroll is a NestedScrollView, whereas MultilLiveHomeStorageActivity binds a
    // StickyNestedScrollView under the same id name.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.fl_more = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'fl_more'", FrameLayout.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PutStorageActivity target = this.target;
    // A second call lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, and the local copy keeps the writes
    // below working.
    this.target = null;

    // Nulls each of the thirty-six views bound above, so the activity holds no references into the
    // released layout.
    target.tv_right = null;
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;
    target.option4 = null;
    target.option5 = null;
    target.option6 = null;
    target.option7 = null;
    target.option8 = null;
    target.option9 = null;
    target.option10 = null;
    target.more1 = null;
    target.more2 = null;
    target.more3 = null;
    target.more4 = null;
    target.more5 = null;
    target.more6 = null;
    target.more7 = null;
    target.ll_more = null;
    target.tv_more = null;
    target.img_more = null;
    target.ll_more_info = null;
    target.sw_img = null;
    target.sw_pj = null;
    target.drawerLayout = null;
    target.sw_main = null;
    target.slideBar = null;
    target.tv_next = null;
    target.tv_hint = null;
    target.tv_draw1_option1 = null;
    target.tv_draw1_option2 = null;
    target.ed_key = null;
    target.tv_search = null;
    target.scroll = null;
    target.fl_more = null;
    target.img_close = null;
  }
}
