/*
 * Finds the views of the storage search screen under a root view and writes each one, cast to its
 * widget type, into a field of the activity. These include a drawer with two frame panels, filter
 * selectors, several swipe lists, summary text views, price and brand inputs, and a
 * pull-to-refresh frame. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a caller-supplied root. unbind nulls every field it set, and can
 * succeed only once per binding.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.AdvancedDrawerLayout;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SlideBar;
import com.zenvefen.widget.TimeSelect;
import com.zenvefen.widget.UpDownSelect;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchStorageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards means the bindings are already
     * cleared, which the guard in unbind checks.
     */
    private SearchStorageActivity target;

    @UiThread
    public SearchStorageActivity_ViewBinding(SearchStorageActivity target) {
        // The decor view holds the whole window, so this works only after the activity's layout
        // has been set; before that, the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchStorageActivity_ViewBinding(SearchStorageActivity target, View source) {
        // target is stored before any lookup. If a later lookup throws, the fields assigned above
        // it stay set on the activity while the rest stay unchanged.
        this.target = target;

        // Each lookup throws if no view under source has the id or if the view found is not of the
        // stated class; the quoted text names the field in that message.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", AdvancedDrawerLayout.class);
        target.fg_draw1 = Utils.findRequiredViewAsType(source, R.id.fg_draw1, "field 'fg_draw1'", FrameLayout.class);
        target.fg_draw2 = Utils.findRequiredViewAsType(source, R.id.fg_draw2, "field 'fg_draw2'", FrameLayout.class);
        // select1 to select3, sw_rcy, spinner, tv_search, img_close and rll_search use the same
        // ids and types as the other storage binding, so the layouts they come from must keep
        // those ids for both screens to bind.
        target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", UpDownSelect.class);
        target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", UpDownSelect.class);
        target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", UpDownSelect.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.img_sx = Utils.findRequiredViewAsType(source, R.id.img_sx, "field 'img_sx'", ImageView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
        target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
        // The field name differs from the id here: scrollView is read from R.id.scroll, so
        // renaming either one means updating this line.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", StickyNestedScrollView.class);
        target.ll_ph2 = Utils.findRequiredViewAsType(source, R.id.ll_ph2, "field 'll_ph2'", LinearLayout.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.rll_search = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rll_search'", RoundLinealayout.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        // These three summary fields are typed as MediumBoldTextView; changing the widget in the
        // layout to a plain TextView would make these lookups throw.
        target.stockNum = Utils.findRequiredViewAsType(source, R.id.stockNum, "field 'stockNum'", MediumBoldTextView.class);
        target.onlineCost = Utils.findRequiredViewAsType(source, R.id.onlineCost, "field 'onlineCost'", MediumBoldTextView.class);
        target.historyNum = Utils.findRequiredViewAsType(source, R.id.historyNum, "field 'historyNum'", MediumBoldTextView.class);
        target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", ShadowTextView.class);
        target.tv_remove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tv_remove'", ShadowTextView.class);
        // sw_cate, sw_qd, sw_cs and sw_main are separate SwipeRecyclerView fields alongside
        // sw_rcy. Each needs its own id, because two fields bound to one id would hold the same
        // view.
        target.sw_cate = Utils.findRequiredViewAsType(source, R.id.sw_cate, "field 'sw_cate'", SwipeRecyclerView.class);
        target.sw_qd = Utils.findRequiredViewAsType(source, R.id.sw_qd, "field 'sw_qd'", SwipeRecyclerView.class);
        target.sw_cs = Utils.findRequiredViewAsType(source, R.id.sw_cs, "field 'sw_cs'", SwipeRecyclerView.class);
        target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
        // pr1 and pr2 are bound as EditText, so code reading these fields can get and set their
        // editable text.
        target.pr1 = Utils.findRequiredViewAsType(source, R.id.pr1, "field 'pr1'", EditText.class);
        target.pr2 = Utils.findRequiredViewAsType(source, R.id.pr2, "field 'pr2'", EditText.class);
        // The drawer option buttons come in pairs, with tv_draw1_option1 and 2 here and
        // tv_draw2_option1 and 2 further down, all typed as ShadowTextView.
        target.tv_draw1_option1 = Utils.findRequiredViewAsType(source, R.id.tv_draw1_option1, "field 'tv_draw1_option1'", ShadowTextView.class);
        target.tv_draw1_option2 = Utils.findRequiredViewAsType(source, R.id.tv_draw1_option2, "field 'tv_draw1_option2'", ShadowTextView.class);
        target.timeSelect = Utils.findRequiredViewAsType(source, R.id.timeSelect, "field 'timeSelect'", TimeSelect.class);
        target.tv_jdr = Utils.findRequiredViewAsType(source, R.id.tv_jdr, "field 'tv_jdr'", TextView.class);
        target.tv_rkr = Utils.findRequiredViewAsType(source, R.id.tv_rkr, "field 'tv_rkr'", TextView.class);
        target.ll_rkr = Utils.findRequiredViewAsType(source, R.id.ll_rkr, "field 'll_rkr'", LinearLayout.class);
        target.ll_jds = Utils.findRequiredViewAsType(source, R.id.ll_jds, "field 'll_jds'", LinearLayout.class);
        target.sw_main = Utils.findRequiredViewAsType(source, R.id.sw_main, "field 'sw_main'", SwipeRecyclerView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.slideBar = Utils.findRequiredViewAsType(source, R.id.slideBar, "field 'slideBar'", SlideBar.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.tv_draw2_option1 = Utils.findRequiredViewAsType(source, R.id.tv_draw2_option1, "field 'tv_draw2_option1'", ShadowTextView.class);
        target.tv_draw2_option2 = Utils.findRequiredViewAsType(source, R.id.tv_draw2_option2, "field 'tv_draw2_option2'", ShadowTextView.class);
        target.brand_key = Utils.findRequiredViewAsType(source, R.id.brand_key, "field 'brand_key'", EditText.class);
        target.brand_search = Utils.findRequiredViewAsType(source, R.id.brand_search, "field 'brand_search'", TextView.class);
        target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
        // ptrRefresh is the last lookup, so a missing or mistyped view anywhere above stops
        // binding before it is reached.
        target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchStorageActivity target = this.target;
        // Calling unbind a second time fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are touched, so the guard above rejects any later
        // call even though this method goes on to use the local copy.
        this.target = null;

        // Fields are nulled in the same order they were bound. Every field assigned in the
        // constructor must also be cleared here, or the activity keeps that view after unbinding.
        target.drawerLayout = null;
        target.fg_draw1 = null;
        target.fg_draw2 = null;
        target.select1 = null;
        target.select2 = null;
        target.select3 = null;
        target.tv_right = null;
        target.img_sx = null;
        target.spinner = null;
        target.sw_rcy = null;
        target.scrollView = null;
        target.ll_ph2 = null;
        target.rl_bottom = null;
        target.rll_search = null;
        target.tv_search = null;
        target.img_close = null;
        target.stockNum = null;
        target.onlineCost = null;
        target.historyNum = null;
        target.tv_print = null;
        target.tv_remove = null;
        target.sw_cate = null;
        target.sw_qd = null;
        target.sw_cs = null;
        target.tv_brand = null;
        target.pr1 = null;
        target.pr2 = null;
        target.tv_draw1_option1 = null;
        target.tv_draw1_option2 = null;
        target.timeSelect = null;
        target.tv_jdr = null;
        target.tv_rkr = null;
        target.ll_rkr = null;
        target.ll_jds = null;
        target.sw_main = null;
        target.tv_total = null;
        target.slideBar = null;
        target.tv_hint = null;
        target.tv_draw2_option1 = null;
        target.tv_draw2_option2 = null;
        target.brand_key = null;
        target.brand_search = null;
        target.img_scan = null;
        // Annotated @CallSuper, so a subclass that overrides unbind has to call this version, or
        // these references stay set.
        target.ptrRefresh = null;
    }
}
