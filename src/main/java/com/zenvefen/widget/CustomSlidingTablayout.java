/*
 * Lays out one equal-width tab per title and gives the ViewPager an adapter over the supplied
 * fragments. Two paths keep tab and page in step. A tab tap calls setCurrentTab, which pages the
 * ViewPager; a swipe fires the page listener, which records the new page. Both end in updateTabs,
 * which colours the tabs. setViewPager must be called before setCurrentTab, since mViewPager is
 * set there.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvefen.CallBack.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Row of equal-width title tabs over a ViewPager of fragments. setViewPager gives the pager its
 * fragment adapter; a tab tap pages to its fragment, and the selected title is shown bold and
 * orange.
 */
public class CustomSlidingTablayout extends LinearLayout {
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /**
     * Index of the highlighted tab, kept equal to the pager's current item.
     */
    private int mCurrentTab;

    public CustomSlidingTablayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Titles and fragments are matched by index, so both arrays should have the same length; a tab
     * without a fragment cannot be paged to.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        mViewPager = vp;
        // The one-argument adapter keeps setUserVisibleHint calls, which BaseFragment loads on.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Clearing old children lets a second call rebuild the tabs rather than append to them.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected tab pages nothing and only reports a reselect.
                    if (position == mCurrentTab) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly: for example, 3 tabs on a 360px row
            // get 120px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Swipes change the page without a tap, so this listener keeps mCurrentTab and the
        // highlight in step with them.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabs();
            }
        });
        // Starts from whatever page the pager already shows, which is 0 for a new adapter.
        mCurrentTab = vp.getCurrentItem();
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mViewPager.setCurrentItem(currentTab);
        // The value is read back from the pager rather than taken from currentTab, so the
        // highlight follows the page the pager actually selected.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Every child is cast to TextView, so only tab views may be added to this layout.
     */
    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(Color.parseColor(selected ? "#FF9314" : "#333333"));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
