/*
 * Backs list rows built in an adapter's getView: get either inflates a new row and stores its
 * holder in the row's tag, or returns the holder already stored in a recycled row's tag. getView
 * caches child lookups by id, so findViewById runs once per id for each row, and every setter goes
 * through that cache before applying its value. Some setters return the holder, so calls can be
 * chained.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的ViewHolder
 *
 */
public class ViewHolder {
    /**
     * Maps a view id to its child view. Entries live as long as the row view and its holder.
     */
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;
    private Context mContext;

    /**
     * Private, so instances come only from get. The parent is passed to inflate for layout params
     * but not attached, and the tag links the row back to this holder for reuse.
     */
    private ViewHolder(Context context, ViewGroup parent, final int layoutId, final int position) {
        this.mPosition = position;
        this.mContext = context;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        // A null convertView means there is no recycled row. Otherwise the tag must be a holder
        // stored by this class, or the cast throws ClassCastException.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // On reuse, layoutId and position are ignored, so the holder keeps the position it was
        // created with.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入views
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // A cache miss falls back to findViewById. The cast is unchecked, so a wrong target type
        // fails at the caller's assignment, not here.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     *
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        // Null becomes an empty string, so a reused row never keeps the previous row's text.
        if (text != null) {
            view.setText(text);
        } else {
            view.setText("");
        }

        return this;
    }

    public ViewHolder setHint(int viewId, String text) {
        // The view under viewId must be an EditText, or the assignment throws ClassCastException.
        EditText view = getView(viewId);
        if (text != null) {
            view.setHint(text);
        } else {
            view.setHint("");
        }
        return this;
    }

    /**
     * 为TextView设置文字颜色和大小
     *
     * @param viewId
     * @param color
     * @param width
     * @return
     */
    public ViewHolder setTextColorAndSize(int viewId, int color, float width) {
        TextView view = getView(viewId);

        // TextView.setTextSize(float) reads the value as scaled pixels (sp), so the width argument
        // is a text size, not a width.
        view.setTextColor(color);
        view.setTextSize(width);
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param drawableId
     * @return
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);

        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param bm
     * @return
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 为控件设置Visable属性
     *
     * @param viewId
     * @param visible
     * @return
     */
    public ViewHolder setViewVisable(int viewId, boolean visible) {
        View view = getView(viewId);
        // Reads the static View constants through the instance. With false the view is set to
        // GONE, which also frees its space in the layout, not to INVISIBLE.
        int a = view.VISIBLE;
        if (!visible)
            a = view.GONE;
        view.setVisibility(a);

        return this;

    }

    /**
     * 为控件设置是否enable
     *
     * @param viewId
     * @param enable
     */
    public void setViewEnable(int viewId, boolean enable) {
        View view = getView(viewId);
        view.setEnabled(enable);
    }

    /**
     * 为控件设置监听
     *
     * @param viewId
     * @param listener
     */
    public void setViewOnclick(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    /**
     * 为控件设置监听，doubleClickId未使用
     *
     * @param viewId
     * @param listener
     */
    public void setViewDoubleOnclick(int viewId, int doubleClickId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    /**
     * 为控件设置背景图片
     *
     * @param viewId
     * @param backgroundRes
     */
    public void setViewBG(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
    }

    /**
     * 为控件设置是否被选中
     *
     * @param viewId
     * @param isSelect
     */
    public void setViewSelect(int viewId, boolean isSelect) {
        View view = getView(viewId);
        view.setSelected(isSelect);
    }

    /**
     * Returns the position given when the row was first inflated; later get calls that reuse the
     * row do not update it.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 为TextView设置文字颜色
     *
     * @param viewId
     * @param color
     */
    public void setTvColor(int viewId, String color) {
        ((TextView) getView(viewId)).setTextColor(Color.parseColor(color));
    }

    /**
     * Does not change the selection right away; it installs a click listener that sets selected to
     * btnPress on each click, replacing any listener set earlier through setViewOnclick.
     */
    public void setVIewPressChange(int viewId, final boolean btnPress) {
        final View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                view.setSelected(btnPress);
            }
        });
    }

    /**
     * The view must be a CheckedTextView, or the cast throws ClassCastException.
     */
    public void setViewCheck(int viewId, boolean check) {
        ((CheckedTextView) getView(viewId)).setChecked(check);
    }

}
