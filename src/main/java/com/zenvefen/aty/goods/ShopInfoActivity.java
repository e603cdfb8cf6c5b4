package com.zenvefen.aty.goods;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.fragment.ShowCaseFragment;

/**
 * 店铺: 按 extra "id"(店铺 id)分页显示该店的商品。
 */
public class ShopInfoActivity extends BaseCordinActivity {

    @Override
    public int setResLayout() {
        return R.layout.aty_shop_info;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("店铺");
        String shopId = getIntent().getStringExtra("id");
        ShowCaseFragment fragment = new ShowCaseFragment(shopId);
        // BaseFragment loads only once it is told it is visible, as a pager would tell it.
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
        return "店铺";
    }
}
