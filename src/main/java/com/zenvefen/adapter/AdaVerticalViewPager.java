/*
 * ViewPager adapter whose pages only show their own position number; the data list is used only
 * for the page count. Each page view is added in instantiateItem, removed in destroyItem and
 * matched by identity.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenvefen.R;

import java.util.List;

/**
 * 测试
 */
public class AdaVerticalViewPager extends PagerAdapter {
    private Context context;
    private List<Object> mData;

    public AdaVerticalViewPager(Context context, List<Object> mdata) {
        this.context = context;
        mData = mdata;
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_vviewpager, null);
        TextView tv = view.findViewById(R.id.vviewpager_tv);
        // Appending "" makes this a string. Passing the int directly would be read as a resource
        // id, e.g. page 3 would look up resource 3.
        tv.setText(position + "");
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,@NonNull Object object) {
        return view==object;
    }
}
