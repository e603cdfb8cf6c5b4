/*
 * Binds seven views of NormalLiveDetailFragment from its inflated layout and nulls them in unbind,
 * which throws if called a second time. Five lookups check the view's class. dealView and
 * priceView are fetched as plain View with no class check, so those fields hold them as View and
 * their layout elements may be of any view type.
 */
package com.zenvefen.fragment.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvefen.R;
import com.zenvefen.widget.LiveHeadOption;

public class NormalLiveDetailFragment_ViewBinding implements Unbinder {
    private NormalLiveDetailFragment target;

    @UiThread
    public NormalLiveDetailFragment_ViewBinding(NormalLiveDetailFragment target, View source) {
        this.target = target;

        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
        target.liveheadoption = Utils.findRequiredViewAsType(source, R.id.liveheadoption, "field 'liveheadoption'", LiveHeadOption.class);
        target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
        target.dealView = Utils.findRequiredView(source, R.id.dealView, "field 'dealView'");
        target.priceView = Utils.findRequiredView(source, R.id.priceView, "field 'priceView'");
        // gif_bid must be a LottieAnimationView in the layout, or the lookup throws.
        target.gif_bid = Utils.findRequiredViewAsType(source, R.id.gif_bid, "field 'gif_bid'", LottieAnimationView.class);
        target.live_empty = Utils.findRequiredViewAsType(source, R.id.live_empty, "field 'live_empty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalLiveDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind fails at the null check above.
        this.target = null;

        target.fl_content = null;
        target.liveheadoption = null;
        target.fl_main = null;
        target.dealView = null;
        target.priceView = null;
        target.gif_bid = null;
        target.live_empty = null;
    }
}
