/*
 * Binds the push-stream screen's views into fields of a PushLiveActivity and clears them in
 * unbind. Lookups start from the given root view, or from the window's decor view when the
 * one-argument constructor is used. Each lookup is required: a missing id or a view of another
 * class throws during construction. unbind sets target to null before the fields, so calling it
 * again throws.
 */
package com.zenvefen.aty.live;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.LiveDirBottomOption;
import com.zenvefen.widget.LiveHeadOption;

public class PushLiveActivity_ViewBinding implements Unbinder {
  private PushLiveActivity target;

  @UiThread
  public PushLiveActivity_ViewBinding(PushLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushLiveActivity_ViewBinding(PushLiveActivity target, View source) {
    this.target = target;

    target.liveheadoption = Utils.findRequiredViewAsType(source, R.id.liveheadoption, "field 'liveheadoption'", LiveHeadOption.class);
    target.livebottom = Utils.findRequiredViewAsType(source, R.id.livebottom, "field 'livebottom'", LiveDirBottomOption.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
    // The field name differs from its id: mPreviewView is read from preview_view, so renaming
    // either side must keep this pairing.
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", FrameLayout.class);
    target.mSurfaceview = Utils.findRequiredViewAsType(source, R.id.mSurfaceview, "field 'mSurfaceview'", SurfaceView.class);
    // priceView and dealView are bound as plain View with no class check.
    target.priceView = Utils.findRequiredView(source, R.id.priceView, "field 'priceView'");
    target.dealView = Utils.findRequiredView(source, R.id.dealView, "field 'dealView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PushLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveheadoption = null;
    target.livebottom = null;
    target.tv_finish = null;
    target.img_switch = null;
    target.mPreviewView = null;
    target.mSurfaceview = null;
    target.priceView = null;
    target.dealView = null;
  }
}
