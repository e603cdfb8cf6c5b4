/*
 * Hosts the seller-center order screen: four order-list fragments, each built with a status code,
 * sit behind a sliding tab strip over a pager. initView builds the fragment list and the tab
 * titles in matching order, then opens the tab given by the "index" intent extra. reRresh and the
 * title-bar tap both fetch the fragment at the current tab position, so list order and tab order
 * must stay aligned. Tapping the right-hand title text opens NewOrderActivity.
 */
package com.zenvefen.aty.order;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenvefen.CallBack.OnTabSelectListener;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.fragment.BBHSellOrderFragment;
import com.zenvefen.widget.CustomSlidingTablayout;
import com.zenvefen.widget.NoScrollViewPager;

import java.util.ArrayList;

public class SellOrderActivity extends BaseCordinActivity {
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * Indexed by tab position and filled once in initView. reRresh and the title-bar listener read
     * it and cast each entry to BBHSellOrderFragment.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("卖家中心");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("待结算");
        fragmentList = new ArrayList<>();
        // Each fragment gets a status code and its position number 1 to 4. The title array passed
        // to setViewPager pairs with these entries by index.
        fragmentList.add(new BBHSellOrderFragment("WAITPAY_INPROGRESS", 1));
        fragmentList.add(new BBHSellOrderFragment("WAIT_DELIVER", 2));
        fragmentList.add(new BBHSellOrderFragment("WAIT_COLLECT", 3));
        fragmentList.add(new BBHSellOrderFragment("DONE_DELIVER", 4));
        tabLayout.setViewPager(vp_content, new String[]{
                "待付款", "待发货", "待收货", "已完成"}, this, fragmentList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // With no "index" extra the screen opens on the first tab, position 0.
        int index = getIntent().getIntExtra("index", 0);
        tabLayout.setCurrentTab(index);
    }

    /**
     * Refreshes only the fragment of the visible tab. The null check skips the call once unbind
     * has cleared tabLayout.
     */
    public void reRresh() {
        if (tabLayout != null) {
            BBHSellOrderFragment fragment = (BBHSellOrderFragment) fragmentList.get(tabLayout.getCurrentTab());
            fragment.autoRefresh();
        }

    }


    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, NewOrderActivity.class));
            }
        });
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar scrolls the visible tab's list back to its first item.
                BBHSellOrderFragment fragment = (BBHSellOrderFragment) fragmentList.get(tabLayout.getCurrentTab());
                fragment.sw_rcy.smoothScrollToPosition(0);
            }
        });



    }

    @Override
    public String et() {
        return "卖家中心";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_pay_order;
    }
}
