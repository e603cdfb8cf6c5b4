/*
 * Lists a shop's showcase goods in a three-column grid, fetched a page at a time with
 * Api.getShowCaseAuctionGoods. initView takes the shop id from the arguments and builds the
 * adapter and load-more footer. initData asks for the current page, and each scroll to the end
 * raises page and asks for the next one. One callback handles every response, so page, dataList
 * and the adapter are shared between the load-more listener and that callback. Responses must
 * arrive after initAdapter has run, because the callback uses both sw_rcy and adapter.
 */
package com.zenvefen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.goods.GoodDetailActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.domain.ShopGood;
import com.zenvefen.widget.LoadMoreView;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxResultCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShowCaseFragment extends BaseFragment {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private BaseRecyclerAdapter<ShopGood.ShopGoodDetail> adapter;
    /**
     * Last requested page, starting at 1; raised before each load-more request and lowered again
     * when that request fails.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<ShopGood.ShopGoodDetail> dataList = new ArrayList<>();
    private String shopId;

    /**
     * Used when the system recreates the fragment; shopId then comes only from the arguments read
     * in initView.
     */
    public ShowCaseFragment() {

    }

    /**
     * The shop id is also kept in the arguments, which the system hands back when it recreates the
     * fragment through the no-argument constructor.
     */
    public ShowCaseFragment(String shopId) {
        this.shopId = shopId;
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        setArguments(args);
    }

    @Override
    protected void initView() {
        // Without arguments shopId keeps its field value, which is null after the no-argument
        // constructor.
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
        }
        initAdapter();
    }

    private void initAdapter() {
        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new BaseRecyclerAdapter<ShopGood.ShopGoodDetail>(mContext, dataList, R.layout.item_shop) {
            @Override
            public void convert(BaseRecyclerHolder holder, ShopGood.ShopGoodDetail item, int pos, boolean isScrolling) {
                GlideUtils.intoByUrl(mContext, item.coverImg, (ImageView) holder.getView(R.id.img_head), R.drawable.js);
                holder.setViewClickLisenter(R.id.img_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, GoodDetailActivity.class)
                                .putExtra("goodid", item.id + "").putExtra("obj", true));
                    }
                });
            }
        };
        LoadMoreView loadMoreView = new LoadMoreView(mContext);
        sw_rcy.addFooterView(loadMoreView); // 添加为Footer。
        sw_rcy.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新UI。
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                new Api(mContext).getShowCaseAuctionGoods(page, shopId, callback);
            }
        });
        // Starts the list as not empty with more to load, so the first scroll to the end can call
        // onLoadMore.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        new Api(mContext).getShowCaseAuctionGoods(page, shopId, callback);
    }

    /**
     * Only code 200 changes the list; a network error steps the page back and ends the load-more
     * state, so the next scroll asks for the same page again; cancels do nothing.
     */
    private RxResultCallback<ShopGood> callback = new RxResultCallback<ShopGood>() {
        @Override
        public void onError(Object tag, Throwable e) {
            // A failed first page changes nothing; if page 3 fails, page returns to 2 and the
            // footer is told that more remains.
            if (page > 1) {
                page--;
                sw_rcy.loadMoreFinish(false, true);
            }
        }

        @Override
        public void onNext(Object tag, int code, String state, ShopGood model) {
            if (code == 200) {
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(model.records);
                UIHelper.CheckLoadMore(sw_rcy, page, model.total);
                adapter.notifyDataSetChanged();
            } else {
                // Any other code marks the list empty with nothing more to load and leaves page as
                // it is.
                sw_rcy.loadMoreFinish(true, false);
            }
        }

        @Override
        public void onCancel(Object tag, Throwable e) {

        }
    };

    @Override
    protected void initClick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_show_case;
    }

}
