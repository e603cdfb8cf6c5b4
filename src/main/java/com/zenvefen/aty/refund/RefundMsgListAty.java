package com.zenvefen.aty.refund;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.fragment.RefundMsgFragment;

/**
 * 退款/售后消息列表: extra "isSeller" 为卖家(true)或买家(false)的消息。
 * RefundMsgFragment casts its activity to this class for copy and Permission.
 */
public class RefundMsgListAty extends BaseCordinActivity {

    @Override
    public int setResLayout() {
        return R.layout.aty_refund_msg_list;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("退款/售后");
        boolean isSeller = getIntent().getBooleanExtra("isSeller", false);
        RefundMsgFragment fragment = new RefundMsgFragment(isSeller);
        // BaseFragment loads its list once told it is visible, as a ViewPager tells its pages.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commit();
    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public String et() {
        return "退款/售后";
    }
}
