/*
 * Builds a ViewPager page for each string as a centered black TextView at size 24, which TextView
 * treats as sp. The TextView is both the page view and the key object that ViewPager tracks.
 * getItemPosition finds a page again by its text, so after notifyDataSetChanged a page keeps its
 * text and moves to that text's new index, or is removed.
 */
package com.zenvefen.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ExPagerAdapter extends PagerAdapter {

    private List<String> mDataList;

    public ExPagerAdapter(List<String> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView pageText = new TextView(container.getContext());
        pageText.setText(mDataList.get(position));
        pageText.setGravity(Gravity.CENTER);
        pageText.setTextColor(Color.BLACK);
        pageText.setTextSize(24);
        container.addView(pageText);
        return pageText;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        String text = ((TextView) object).getText().toString();
        // indexOf returns the first match, so repeated strings resolve to the earliest position.
        // With ["A","B","A"], the third page reports position 0.
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            return index;
        }
        // POSITION_NONE makes ViewPager destroy this page and build it again if its text is gone
        // from the list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }
}
