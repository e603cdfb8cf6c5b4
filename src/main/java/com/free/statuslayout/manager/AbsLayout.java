/*
 * Base for status layouts that are inflated lazily. A subclass calls initLayout to wrap its layout
 * resource in a ViewStub and hands that stub out through getLayoutVs. It stores the inflated view
 * with setView, and setData fills it from arguments whose meaning each subclass defines.
 */
package com.free.statuslayout.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;

/**
 * AbsLayout abstract class
 */
public abstract class AbsLayout {

    protected ViewStub mLayoutVs;

    protected View mContentView;

    /**
     * init Layout
     *
     * @param layout  layout
     * @param context context
     */
    protected void initLayout(@LayoutRes int layout, Context context) {
        // The stub is created without a parent, and getLayoutVs returns null until initLayout has
        // run.
        mLayoutVs = new ViewStub(context);
        mLayoutVs.setLayoutResource(layout);
    }

    /**
     * get ViewStub
     *
     * @return the ViewStub
     */
    protected ViewStub getLayoutVs() {
        return mLayoutVs;
    }


    /**
     * Set data of the layout
     *
     * @param objects data
     */
    protected abstract void setData(Object... objects);


    protected void setView(View view) {
        mContentView = view;
    }
}
