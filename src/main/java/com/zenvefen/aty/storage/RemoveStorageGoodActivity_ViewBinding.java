/*
 * Finds ten views by resource id under a root view and stores each one, cast to its expected
 * widget type, into a field of the activity. unbind later clears those fields. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root view
 * the caller passes. Binding needs the layout to be inflated first, and unbind can succeed only
 * once.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SelectPage;
import com.zenvefen.widget.TotalSelect;
import com.zenvefen.widget.UpDownSelect;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RemoveStorageGoodActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null value afterwards marks the bindings as
     * cleared.
     */
    private RemoveStorageGoodActivity target;

    @UiThread
    public RemoveStorageGoodActivity_ViewBinding(RemoveStorageGoodActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemoveStorageGoodActivity_ViewBinding(RemoveStorageGoodActivity target, View source) {
        this.target = target;

        // Each lookup throws if source holds no view with that id or the view is not of the given
        // class; the quoted text names the field in that error.
        target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", UpDownSelect.class);
        target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", UpDownSelect.class);
        target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", UpDownSelect.class);
        target.sPage = Utils.findRequiredViewAsType(source, R.id.selectpage, "field 'sPage'", SelectPage.class);
        target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
        target.totalSelect = Utils.findRequiredViewAsType(source, R.id.totalSelect, "field 'totalSelect'", TotalSelect.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        target.rll_search = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rll_search'", RoundLinealayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemoveStorageGoodActivity target = this.target;
        // A second call fails here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference stops the activity's fields from keeping the views after
        // unbinding.
        target.select1 = null;
        target.select2 = null;
        target.select3 = null;
        target.sPage = null;
        target.sw_rcy = null;
        target.totalSelect = null;
        target.spinner = null;
        target.tv_search = null;
        target.img_close = null;
        target.rll_search = null;
    }
}
