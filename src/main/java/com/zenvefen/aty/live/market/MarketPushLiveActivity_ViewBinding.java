/*
 * Finds six views of a MarketPushLiveActivity by resource id and assigns them to the activity's
 * fields, then sets those fields back to null in unbind. Callers can use the window's decor view
 * as the root or pass their own, and unbind works only once per binding. The views include the
 * preview container and a SurfaceView, besides the head and bottom option bars.
 */
package com.zenvefen.aty.live.market;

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

public class MarketPushLiveActivity_ViewBinding implements Unbinder {
  private MarketPushLiveActivity target;

  @UiThread
  public MarketPushLiveActivity_ViewBinding(MarketPushLiveActivity target) {
    // The window's decor view is only complete after the activity has set its content, so this
    // constructor belongs after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketPushLiveActivity_ViewBinding(MarketPushLiveActivity target, View source) {
    // Keeping target lets unbind know which activity to clear and whether it already did so.
    this.target = target;

    target.liveheadoption = Utils.findRequiredViewAsType(source, R.id.liveheadoption, "field 'liveheadoption'", LiveHeadOption.class);
    target.livebottom = Utils.findRequiredViewAsType(source, R.id.livebottom, "field 'livebottom'", LiveDirBottomOption.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
    // The field name differs from the id here: mPreviewView is filled from R.id.preview_view.
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", FrameLayout.class);
    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.mSurfaceview = Utils.findRequiredViewAsType(source, R.id.mSurfaceview, "field 'mSurfaceview'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPushLiveActivity target = this.target;
    // The held activity is read into a local and then nulled, so a repeated unbind throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveheadoption = null;
    target.livebottom = null;
    target.tv_finish = null;
    target.img_switch = null;
    target.mPreviewView = null;
    target.mSurfaceview = null;
  }
}
