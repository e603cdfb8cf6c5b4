/*
 * Screen with a search bar and a pull-to-refresh list: it inflates aty_home_search, binds those
 * views by id, sets up the status area over fl_main and shows the content state as soon as
 * allowData runs.
 */
package com.zenvefen.aty;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeSearchActivity extends BaseCordinActivity{
    /**
     * Each field is filled by HomeSearchActivity_ViewBinding and is null again after unbind.
     */
    @BindView(R.id.search_imgv_back)
    ImageView search_imgv_back;
    @BindView(R.id.search_edt_key)
    EditText search_edt_key;
    @BindView(R.id.search_imgv_search)
    ImageView search_imgv_search;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_home_search;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        initAdapter();
    }

    private void initAdapter() {

    }

    @Override
    public void initClick() {

    }
}
