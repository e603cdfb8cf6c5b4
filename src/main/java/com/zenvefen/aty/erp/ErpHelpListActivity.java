/*
 * Shows a titled screen with a vertical list whose rows are inflated from item_erp_help. initView
 * sets the title, makes the title text white and builds the adapter over mdataList. allowData
 * fills that same list with ten empty strings between a loading state and a content state.
 */
package com.zenvefen.aty.erp;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.BaseCordinActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ErpHelpListActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    /**
     * Handed to the adapter by reference. allowData appends to it and never clears it, so each
     * call adds ten more entries instead of replacing them.
     */
    private List<String> mdataList = new ArrayList<>();

    private BaseRecyclerAdapter<String> adapter;


    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        // Adds ten empty entries. convert below never reads an item, so only the number of entries
        // matters here, not their text.
        for (int i = 0; i < 10; i++) {
            mdataList.add("");
        }
        statusLayoutManager.showContent();


    }

    @Override
    public void initView() {
        setTitle("新手引导");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        initAdapter();
    }


    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // convert is empty, so each row shows only what item_erp_help declares statically.
        adapter = new BaseRecyclerAdapter<String>(mContext, mdataList, R.layout.item_erp_help) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {


            }
        };
        // The transparent divider of size 10 separates rows by spacing alone.
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
        sw_rcy.setAdapter(adapter);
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
        return R.layout.aty_erp_help;
    }
}
