/*
 * Backs a popup list in which each row is a centered 14sp TextView, 40dp tall, showing an
 * AdapterItem title. setSelectPosition stores the highlighted row and redraws the list, and
 * getView colours that row's text blue and every other row grey.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xuexiang.xui.adapter.simple.AdapterItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 弹出列表的适配器: 每行一个标题, 选中的一行高亮。
 */
public class PopUpSimpleAdapter extends BaseAdapter {
    private Context mContext;
    private List<AdapterItem> mData;
    /**
     * -1 matches no position, so no row is highlighted until setSelectPosition is called.
     */
    private int mSelectPosition = -1;

    public PopUpSimpleAdapter(Context context, List<AdapterItem> data) {
        mContext = context;
        mData = data;
    }

    public PopUpSimpleAdapter(Context context, AdapterItem[] data) {
        // The array is copied into a new ArrayList, so later changes to the array do not reach the
        // adapter.
        this(context, new ArrayList<>(Arrays.asList(data)));
    }

    public static PopUpSimpleAdapter create(Context context, String[] titles) {
        List<AdapterItem> list = new ArrayList<>();
        for (String title : titles) {
            list.add(new AdapterItem(title));
        }
        return new PopUpSimpleAdapter(context, list);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AdapterItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled row is reused only if it is a TextView; its size and gravity were set when it
        // was made, so only text and colour change here.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The 40dp height is converted to pixels by screen density, e.g. 80 px at density 2.0.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics())));
        }
        textView.setText(getItem(position).getTitle());
        textView.setTextColor(position == mSelectPosition ? Color.parseColor("#3544CF") : Color.parseColor("#333333"));
        return textView;
    }
}
