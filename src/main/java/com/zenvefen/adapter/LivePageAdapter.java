/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which saves
 * and destroys fragments that move out of range.
 */
package com.zenvefen.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenvefen.base.BaseFragment;

import java.util.List;

public class LivePageAdapter<T extends BaseFragment> extends FragmentStatePagerAdapter {
    private List<T> list;

    public LivePageAdapter(FragmentManager mFragmentManager, List<T> list) {
        super(mFragmentManager);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every item as gone makes notifyDataSetChanged rebuild all pages from the list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public T getItem(int position) {
        return list.get(position);
    }
}
