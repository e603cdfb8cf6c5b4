/*
 * Looks up the live director screen's views by id and stores them in fields of a
 * DirectorLiveActivity, then clears those fields again in unbind. The one-argument constructor
 * searches the activity window's decor view, so the content view must already be set; the
 * two-argument form takes any root view. Each lookup is required, so a missing id or a view of the
 * wrong class throws during construction instead of leaving a null field. unbind drops the
 * activity reference before the fields, so a second call throws.
 */
package com.zenvefen.aty.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.live.AliPlayView;
import com.zenvefen.widget.LiveDirBottomOption;
import com.zenvefen.widget.LiveHeadOption;

public class DirectorLiveActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; unbind sets it to null, and that null then marks the
   * bindings as cleared.
   */
  private DirectorLiveActivity target;

  @UiThread
  public DirectorLiveActivity_ViewBinding(DirectorLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectorLiveActivity_ViewBinding(DirectorLiveActivity target, View source) {
    this.target = target;

    target.fl_live = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'fl_live'", AliPlayView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.liveHeadOption = Utils.findRequiredViewAsType(source, R.id.liveHeadOption, "field 'liveHeadOption'", LiveHeadOption.class);
    target.liveDirBottomOption = Utils.findRequiredViewAsType(source, R.id.liveDirBottomOption, "field 'liveDirBottomOption'", LiveDirBottomOption.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    // dealView and priceView are bound as plain View with no class check, so any view type under
    // these ids is accepted.
    target.dealView = Utils.findRequiredView(source, R.id.dealView, "field 'dealView'");
    target.priceView = Utils.findRequiredView(source, R.id.priceView, "field 'priceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectorLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_live = null;
    target.rl_head = null;
    target.liveHeadOption = null;
    target.liveDirBottomOption = null;
    target.img_close = null;
    target.tv_data = null;
    target.dealView = null;
    target.priceView = null;
  }
}
