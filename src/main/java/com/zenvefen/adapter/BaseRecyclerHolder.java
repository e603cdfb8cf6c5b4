/*
 * Binds one RecyclerView row by looking up child views by id and setting their text, images,
 * visibility, background, click handling and paint flags. getView is the lookup every setter goes
 * through. The first call for an id searches itemView, and later calls reuse the view stored in
 * the SparseArray. Image setters pass URLs to GlideUtils with the context given at construction.
 * Setters that return the holder can be chained.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of child views keyed by view id, filled lazily by getView. It starts with room for 8
     * entries and lives as long as the holder, so a recycled row reuses its lookups.
     */
    private SparseArray<View> views;
    private Context context;

    public BaseRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<View>(8);
    }

    public static BaseRecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new BaseRecyclerHolder(context, itemView);
    }

    public SparseArray<View> getViews() {
        return views;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A lookup that finds nothing is stored as null, and SparseArray.get returns null for it,
        // so an id missing from the layout is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast. The type the caller assigns to must match the real view class, or a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }

    public BaseRecyclerHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        // Null and the literal word "null" in any case hide the view with GONE, so "NULL" hides
        // the row's text. An empty string is shown as an empty TextView, not hidden.
        if (text != null && !"null".equalsIgnoreCase(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseRecyclerHolder setTextcheck(int viewId, String text) {
        CheckedTextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseRecyclerHolder setTextandColor(int viewId, String text, String color) {
        TextView view = getView(viewId);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so color
        // must be a form such as "#333333".
        view.setTextColor(Color.parseColor(color));
        view.setText(text);
        return this;
    }

    public BaseRecyclerHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }


    public BaseRecyclerHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseRecyclerHolder setImageByUrl(int viewId, String url, int resource) {
        ImageView view = getView(viewId);
        // An empty or null url shows the given resource, so a recycled row does not keep
        // showing another item's picture.
        if (url != null && url.length() > 0) {
            GlideUtils.intoByUrl(context, url, view, resource);
        } else {
            Glide.with(context).clear(view);
            view.setImageResource(resource);
        }
        return this;
    }

    public BaseRecyclerHolder setImage(int viewId, String url) {
        ImageView view = getView(viewId);
        if (url != null && url.length() > 0) {
            GlideUtils.into(context, url, view);
        } else {
            // Cancels any load still pending on this recycled view and drops its picture, so a
            // late result from an earlier item cannot appear. No placeholder is set here.
            Glide.with(context).clear(view);
        }
        return this;
    }

    public BaseRecyclerHolder setImageinside(int viewId, String url) {
        ImageView view = getView(viewId);
        GlideUtils.into3(context, url, view);
        return this;
    }

    public BaseRecyclerHolder setHead(int viewId, String url) {
        ImageView view = getView(viewId);
        GlideUtils.homeHead(context, url, view);
        return this;
    }

    public BaseRecyclerHolder setImageByUrlUndefined(int viewId, String url) {
        ImageView view = getView(viewId);
        GlideUtils.into2(context, url, view);
        return this;
    }

    public void setViewsVisable(int viewId, boolean bVisable) {
        View view = getView(viewId);
        // Hiding uses GONE, never INVISIBLE, so a hidden view takes no space in the layout.
        int vis = bVisable ? View.VISIBLE : View.GONE;
        view.setVisibility(vis);
    }

    public void setViewClickLisenter(int viewId, View.OnClickListener listener) {
        UIHelper.preventRepeatedClick(getView(viewId), listener);
    }

    public void setTextBackground(int viewId, int res) {
        TextView view = getView(viewId);
        view.setBackgroundResource(res);
    }

    public void setTextSelect(int viewId, boolean isSelect) {
        TextView view = getView(viewId);
        view.setSelected(isSelect);
    }

    public void setViewBG(int viewId, int res) {
        View view = getView(viewId);
        view.setBackgroundResource(res);
    }

    /**
     * 设置字体样式
     *
     * @param viewId
     * @param type   1:中划线 2:加粗 3:下划线
     */
    public void setTextFlag(int viewId, int type) {
        TextView view = getView(viewId);
        // setFlags replaces every paint flag rather than adding one. Calling with 1 and then 3
        // leaves only underline plus anti-alias. Any other type leaves the paint unchanged.
        switch (type) {
            case 1:
                view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                break;
            case 2:
                view.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                break;
            case 3:
                view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                break;
            default:
                break;
        }
    }
}
