/*
 * Fills the ten view fields of a LiveDataActivity from its layout and sets them to null again in
 * unbind. The one-argument constructor looks them up under the window's decor view, so the content
 * view must already be set; the two-argument form accepts any root. A required lookup that finds
 * no view with the id, or finds a view of another class, throws at once and names the field
 * through the quoted description. After unbind the stored target is null, so a second unbind
 * throws.
 */
package com.zenvefen.aty.live;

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
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LiveDataActivity_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind; a null value marks the bindings as cleared.
   */
  private LiveDataActivity target;

  @UiThread
  public LiveDataActivity_ViewBinding(LiveDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDataActivity_ViewBinding(LiveDataActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MediumBoldTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // tv_count is cast to MediumBoldTextView, so the view in the layout under that id must be that
    // class or a subclass of it.
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", MediumBoldTextView.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.tv_feed = Utils.findRequiredViewAsType(source, R.id.tv_feed, "field 'tv_feed'", TextView.class);
    target.ll_admin = Utils.findRequiredViewAsType(source, R.id.ll_admin, "field 'll_admin'", LinearLayout.class);
    target.ll_noadmin = Utils.findRequiredViewAsType(source, R.id.ll_noadmin, "field 'll_noadmin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_count = null;
    target.sw_rcy = null;
    target.tv_finish = null;
    target.tv_feed = null;
    target.ll_admin = null;
    target.ll_noadmin = null;
  }
}
