/*
 * A list popup built on XUIListPopup that always uses a PopUpSimpleAdapter. Every constructor ends
 * in the adapter constructor. The create overloads size the popup and can attach an item-click
 * listener, returning this cast to T so calls can be chained. A tapped row is handed to the
 * listener together with the adapter and its item, and then the popup dismisses.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zenvefen.adapter.PopUpSimpleAdapter;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.popupwindow.popup.XUIListPopup;

import java.util.List;

/**
 * 简单的弹出框
 *
 */
public class SimplePopup<T extends SimplePopup> extends XUIListPopup {

    public SimplePopup(Context context, String[] mPopData) {
        this(context, PopUpSimpleAdapter.create(context, mPopData));
    }

    public SimplePopup(Context context, List<AdapterItem> items) {
        this(context, new PopUpSimpleAdapter(context, items));
    }

    public SimplePopup(Context context, AdapterItem[] items) {
        this(context, new PopUpSimpleAdapter(context, items));
    }

    public SimplePopup(Context context, PopUpSimpleAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public T create(int height) {
        create(getPopupWidth(), height);
        return (T) this;
    }

    public T create(int height, OnPopupItemClickListener onItemClickListener) {
        return create(getPopupWidth(), height, onItemClickListener);
    }

    public T create(final OnPopupItemClickListener onItemClickListener) {
        super.create(getPopupWidth());
        setOnPopupItemClickListener(onItemClickListener);
        return (T) this;
    }

    /**
     * The listener is attached only after create(width, height), because
     * setOnPopupItemClickListener does nothing while mListView is null.
     */
    public T create(int width, int height, final OnPopupItemClickListener onItemClickListener) {
        create(width, height);
        setOnPopupItemClickListener(onItemClickListener);
        return (T) this;
    }

    public interface  OnPopupItemClickListener{
        void onItemClick(PopUpSimpleAdapter adapter, AdapterItem item, int position);
    }


    public T setOnPopupItemClickListener(final OnPopupItemClickListener onItemClickListener) {
        // If this runs before mListView exists, no listener is attached and the call is silently
        // dropped.
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapter(), getAdapter().getItem(position), position);
                    }
                    // The popup dismisses on every row tap, even when no listener was given.
                    dismiss();
                }
            });
        }
        return (T) this;
    }

    @Override
    public PopUpSimpleAdapter getAdapter() {
        // The cast holds because every constructor supplies a PopUpSimpleAdapter.
        return ((PopUpSimpleAdapter) mAdapter);
    }

    @Override
    public T setHasDivider(boolean hasDivider) {
        super.setHasDivider(hasDivider);
        return (T) this;
    }
}
