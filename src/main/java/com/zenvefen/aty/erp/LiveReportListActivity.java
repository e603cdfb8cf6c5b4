/*
 * Hosts a three-tab live report screen. initView creates one LiveReportFragment per report type
 * key and hands them, with three tab titles, to the sliding tab layout together with vp_content.
 * Titles and fragments are paired by index, so tab i shows fragment i. allowData only switches the
 * status layout to its content state.
 */
package com.zenvefen.aty.erp;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenvefen.CallBack.OnTabSelectListener;
import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.fragment.LiveReportFragment;
import com.zenvefen.widget.CustomSlidingTablayout;
import com.zenvefen.widget.NoScrollViewPager;

import java.util.ArrayList;

public class LiveReportListActivity extends BaseCordinActivity {
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;

    private ArrayList<Fragment> fragmentList;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("直播报表");
        fragmentList = new ArrayList<>();
        // Order must match the title array below: first key with first title, and so on. Adding a
        // tab needs an entry in both places.
        fragmentList.add(new LiveReportFragment("HUNDRED_SCREENS"));
        fragmentList.add(new LiveReportFragment("SPECIAL_LIVE"));
        fragmentList.add(new LiveReportFragment("BROADCAST"));
        tabLayout.setViewPager(vp_content, new String[]{"集市直播", "一口价直播", "拍卖直播"}, this, fragmentList);
        // Both callbacks are empty, so selecting or reselecting a tab adds no behavior of its own.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_live_report_list;
    }
}
