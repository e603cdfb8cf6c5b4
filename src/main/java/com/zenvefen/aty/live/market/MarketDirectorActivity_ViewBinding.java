/*
 * Looks up six views of a MarketDirectorActivity by resource id and stores them in the activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root the caller passes in. A binding
 * can be unbound only once, because unbind drops its activity reference before clearing the
 * fields.
 */
package com.zenvefen.aty.live.market;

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

public class MarketDirectorActivity_ViewBinding implements Unbinder {
  private MarketDirectorActivity target;

  @UiThread
  public MarketDirectorActivity_ViewBinding(MarketDirectorActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketDirectorActivity_ViewBinding(MarketDirectorActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.fl_live = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'fl_live'", AliPlayView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.liveHeadOption = Utils.findRequiredViewAsType(source, R.id.liveHeadOption, "field 'liveHeadOption'", LiveHeadOption.class);
    target.liveDirBottomOption = Utils.findRequiredViewAsType(source, R.id.liveDirBottomOption, "field 'liveDirBottomOption'", LiveDirBottomOption.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDirectorActivity target = this.target;
    // A second unbind finds target already null and fails here, so views are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_live = null;
    target.rl_head = null;
    target.liveHeadOption = null;
    target.liveDirBottomOption = null;
    target.img_close = null;
    target.tv_data = null;
  }
}
