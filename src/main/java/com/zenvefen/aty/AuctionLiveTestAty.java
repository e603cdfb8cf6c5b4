/*
 * Activity shell that shows the aty_test_auction_live layout and leaves data loading, view setup
 * and click handling empty.
 */
package com.zenvefen.aty;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;

public class AuctionLiveTestAty extends BaseCordinActivity {
    @Override
    public void allowData() {

    }

    @Override
    public void initView() {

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
        return R.layout.aty_test_auction_live;
    }
}
