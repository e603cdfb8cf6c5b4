/*
 * Binds MultiLiveReportActivity's view fields to views found by ID, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root view. Each Utils.findRequiredViewAsType lookup fails when the ID is
 * missing or the view has a different type, and its message names the field. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.MediumBoldTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public class MultiLiveReportActivity_ViewBinding implements Unbinder {
    private MultiLiveReportActivity target;

    @UiThread
    public MultiLiveReportActivity_ViewBinding(MultiLiveReportActivity target) {
        // Uses the whole window content as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiLiveReportActivity_ViewBinding(MultiLiveReportActivity target, View source) {
        this.target = target;

        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", StickyNestedScrollView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_live_count = Utils.findRequiredViewAsType(source, R.id.tv_live_count, "field 'tv_live_count'", MediumBoldTextView.class);
        target.hotValue = Utils.findRequiredViewAsType(source, R.id.hotValue, "field 'hotValue'", MediumBoldTextView.class);
        target.allNum = Utils.findRequiredViewAsType(source, R.id.allNum, "field 'allNum'", MediumBoldTextView.class);
        target.belongNum = Utils.findRequiredViewAsType(source, R.id.belongNum, "field 'belongNum'", MediumBoldTextView.class);
        target.belongAllMoney = Utils.findRequiredViewAsType(source, R.id.belongAllMoney, "field 'belongAllMoney'", MediumBoldTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiLiveReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind hits the check above instead of nulling
        // the fields again.
        this.target = null;

        // Nulling the fields releases the activity's references to the bound views.
        target.rb1 = null;
        target.rb2 = null;
        target.sw_rcy = null;
        target.scrollView = null;
        target.tv_time = null;
        target.tv_live_count = null;
        target.hotValue = null;
        target.allNum = null;
        target.belongNum = null;
        target.belongAllMoney = null;
    }
}
