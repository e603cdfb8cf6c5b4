/*
 * Hosts four BBHOrderFragment pages in a NoScrollViewPager behind a sliding tab bar. Each fragment
 * is built with a status key and a position number. An intent extra picks the starting tab,
 * tapping the title bar scrolls the current page's list to the top, and reRresh asks the visible
 * page to refresh.
 */
package com.zenvefen.aty.order;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenvefen.CallBack.OnTabSelectListener;
import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.fragment.BBHOrderFragment;
import com.zenvefen.widget.CustomSlidingTablayout;
import com.zenvefen.widget.NoScrollViewPager;

import java.util.ArrayList;

public class PayOrderActivity extends BaseCordinActivity {
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    private ArrayList<Fragment> fragmentList;

    @Override
    public void allowData() {
        // No request is made here; the content state shows at once.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("买家中心");
        fragmentList = new ArrayList<>();
        // The fragment order must match the order of the title array passed to setViewPager, since
        // tab positions index both.
        fragmentList.add(new BBHOrderFragment("WAITPAY_INPROGRESS", 1));
        fragmentList.add(new BBHOrderFragment("WAIT_DELIVER", 2));
        fragmentList.add(new BBHOrderFragment("WAIT_COLLECT", 3));
        fragmentList.add(new BBHOrderFragment("DONE_DELIVER", 4));
        tabLayout.setViewPager(vp_content, new String[]{"待付款", "待发货", "待收货", "已完成"}, this, fragmentList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A missing index extra opens the first tab. The value is used as a tab position, so it
        // must lie between 0 and 3.
        int index = getIntent().getIntExtra("index", 0);
        tabLayout.setCurrentTab(index);
    }

    @Override
    public void initClick() {
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast holds because every entry in fragmentList is a BBHOrderFragment. The
                // fragment's sw_rcy must already exist when the title is tapped.
                BBHOrderFragment fragment = (BBHOrderFragment) fragmentList.get(tabLayout.getCurrentTab());
                fragment.sw_rcy.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public void reRresh() {
        // The null check skips the refresh while tabLayout is unbound. Otherwise the current tab's
        // fragment is told to auto-refresh.
        if (tabLayout != null) {
            BBHOrderFragment fragment = (BBHOrderFragment) fragmentList.get(tabLayout.getCurrentTab());
            fragment.autoRefresh();
        }
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_pay_order;
    }

    @Override
    public String et() {
        return "买家中心";
    }
}
