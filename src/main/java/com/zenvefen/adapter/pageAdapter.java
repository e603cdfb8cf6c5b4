/*
 * Supplies ViewPager pages from a fixed list of Fragments: position n returns the nth list entry
 * and the page count is the list size, so tab order is list order.
 */
package com.zenvefen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页各 tab 的 Fragment 适配器。
 */
public class pageAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public pageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
