/*
 * Builds the items for a MarqueeFactory: each String becomes a TextView inflated from
 * marqueen_layout_notice, with an optional text colour applied. The two constructors differ only
 * in whether that colour is set.
 */
package com.zenvefen.ani;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zenvefen.R;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeFactory;

/**
 * 自定义的MarqueeFactory
 */
public class SimpleNotice extends MarqueeFactory<TextView, String> {
    private LayoutInflater inflater;
    /**
     * Zero means keep the layout's own text colour. The one-argument constructor leaves it at 0,
     * so a colour value of 0 can never be forced.
     */
    private int color;
    public SimpleNotice(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    public SimpleNotice(Context mContext,int textColor) {
        super(mContext);
        color=textColor;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public TextView generateMarqueeItemView(String data) {
        // Inflated with no root, so the root element's layout_ params are not applied until the
        // marquee adds the view.
        TextView mView = (TextView) inflater.inflate(
                R.layout.marqueen_layout_notice, null);
        if(color!=0)
            mView.setTextColor(color);
        mView.setText(data);
        return mView;
    }
}
