/*
 * Runs a vertically swiped pager of placeholder live pages inside a pull-to-refresh layout.
 * initView fills the shared fragment list with ten pages, sets up the refresh header and footer,
 * then attaches the adapter over that same list. Each page selection records the previous and new
 * index and re-enables refresh only on the first page and load-more only on the last. It may
 * append a batch early, and 100 ms later it starts the new fragment and removes the old one.
 * Refresh swaps in ten fresh pages, and load-more appends ten.
 */
package com.zenvefen.aty.live;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.LivePageAdapter;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.fragment.live.NormalLiveDetailFragment;
import com.zenvefen.widget.VerticalLiveViewPager;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WatchLiveDemo extends BaseCordinActivity {


    @BindView(R.id.viewPager)
    VerticalLiveViewPager viewPager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LivePageAdapter<NormalLiveDetailFragment> mPagerAdapter;
    private List<NormalLiveDetailFragment> list = new ArrayList<>();

    /**
     * Both start at -1, so the first selection never matches mCurrentItem and there is no previous
     * page to remove.
     */
    private int mCurrentItem = -1;
    private int mLastItem = -1;

    /**
     * Expected page count, kept equal to list.size() by refresh (reset to 10) and loadMore (plus
     * 10); checkRefresh treats fgSize - 1 as the last index.
     */
    private int fgSize = 10;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        for (int i = 0;i < fgSize ; i ++){
            list.add(new NormalLiveDetailFragment());
        }

        initHead();

        initViewPager();

    }

    private void initHead(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both gestures wait 2000 ms before rebuilding or appending pages; the indicator
                // stays up until refresh() or loadMore() finishes it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                },2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadMore();
                    }
                },2000);

            }
        });

        // Runs before initViewPager attaches the adapter, so the pager reports its initial item 0:
        // refresh starts enabled and load-more disabled.
        checkRefresh();

    }

    private void initViewPager(){
        mPagerAdapter = new LivePageAdapter<>(getSupportFragmentManager(),list);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (mCurrentItem == position) {
                    return;
                }
                // Only reached for a new position, so a repeated callback for the same page shows
                // no loading indicator and restarts nothing.
                UIHelper.showLoading(mContext);
                mLastItem = mCurrentItem;
                mCurrentItem = position;
                checkRefresh();

                // Appends ten pages at once when position is three from the end.
                preLoad(position);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The runnable reads mCurrentItem and mLastItem when it runs, not when
                        // posted, so a later selection inside the 100 ms window changes which
                        // fragments are started and removed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.hideLoading();
                                list.get(mCurrentItem).OnStart();
                                // The starting -1 is skipped.
                                if (mLastItem < 0){
                                    return;
                                }
                                list.get(mLastItem).onRemove();
                            }
                        });

                    }
                },100);
            }
        });
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float v) {
                // Logs the position offset of each page on every scroll frame.
                Logger.e("transformPage----"+v);
            }
        });

        // Moving from the pager's initial item 0 to 1 fires onPageSelected, which starts fragment
        // 1; mLastItem is still -1 then, so nothing is removed.
        viewPager.setCurrentItem(1,false);
    }


    /**
     * Worked case: with fgSize 10, load-more is enabled only on index 9; after one loadMore fgSize
     * is 20 and it moves to index 19.
     */
    private void checkRefresh(){
        int p = viewPager.getCurrentItem();

        refreshLayout.setEnableRefresh(p == 0);
        refreshLayout.setEnableLoadMore(p == fgSize - 1);

    }

    private void loadMore(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0;i < 10 ; i ++){
                    list.add(new NormalLiveDetailFragment());

                }
                fgSize += 10;

                // Lets the adapter see the larger list before the pager is moved into it.
                mPagerAdapter.notifyDataSetChanged();

                // Only a pull-up moves on; a pre-load from page selection keeps the current page.
                boolean pulled = refreshLayout.isLoading();
                // Zero delay, success, and noMoreData false so the footer can load again later.
                refreshLayout.finishLoadMore(0,true,false);
                if (pulled) {
                    // Steps onto the first page of the new batch, e.g. from 9 to 10.
                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                }
            }
        });
    }

    private void refresh(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resets fgSize together with the list so checkRefresh again treats index 9 as the
                // last page.
                fgSize = 10;
                list.clear();
                for (int i = 0;i < fgSize ; i ++){
                    list.add(new NormalLiveDetailFragment());
                }

                mPagerAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(0,true,false);

            }
        });
    }

    private void preLoad(int pos){

        // Example: with ten pages, selecting index 7 appends ten more at once, with no 2 s delay
        // and no pager move since no pull-up is loading.
        if (list.size() > 3){

            if (pos == list.size() - 3){
                loadMore();
            }

        }

    }

    @Override
    public void initClick() {

    }

    @Override
    public int setResLayout() {
        return R.layout.aty_watch_live_demo;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


}
