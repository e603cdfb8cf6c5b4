/*
 * Shows paged product search results for one keyword in a three-column grid, with pull-to-refresh
 * and load-more. The keyword arrives in the "mkey" extra and is read in allowData, which requests
 * the first page. The search button, the keyboard search action, refresh and load-more all adjust
 * page and mkey, then call the same search API. Every reply goes to firstRxstringcallback, which
 * appends the parsed records to the shared lists and notifies the adapter, so any path that starts
 * over must clear lists first. Tapping an item opens the goods detail screen with that item's id.
 */
package com.zenvefen.aty;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.HttpState;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.goods.GoodDetailActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.gsonmodel.SearchGoodsModel;
import com.zenvefen.gsonmodel.SearchResBean;
import com.zenvefen.widget.BBhHeader;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActSearchR extends BaseCordinActivity {

    @BindView(R.id.search_imgv_back)
    ImageView searchImgvBack;
    @BindView(R.id.search_edt_key)
    EditText searchEdtKey;
    @BindView(R.id.search_imgv_search)
    ImageView searchImgvSearch;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView swRcy;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    private BaseRecyclerAdapter<StoreGoodInfoCopy> adaSearchresult;

    private String mkey;
    /**
     * Page sent with the next request: reset to 1 for a new search or refresh, and raised by one
     * on each load-more.
     */
    private int page = 1;
    /**
     * Total count from the last successful reply, passed along with page to the load-more check.
     */
    private int total = 0;
    /**
     * Backing list shared with the adapter; replies only ever append to it.
     */
    private List<StoreGoodInfoCopy> lists = new ArrayList<>();

    @Override
    public void allowData() {
        mkey = getIntent().getStringExtra("mkey");
        statusLayoutManager.showContent();
        new Api(mContext).getSearchResF(page, mkey, firstRxstringcallback);
    }

    @Override
    public void initView() {
        // setStatus runs only while no adapter exists yet; the adapter is then dropped and rebuilt
        // by initAdapter.
        if (adaSearchresult == null) {
            setStatus(fl_main);
        }
        adaSearchresult = null;
        if (mkey != null && !mkey.equals("")) {
            searchEdtKey.setText(mkey);
        }

        inithead();
        initAdapter();

        searchEdtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other actions return false, so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdtKey.getText().toString().trim().length() != 0) {
                        mkey = searchEdtKey.getText().toString().trim();
                        page = 1;
                        // The list must be cleared before the request because the callback
                        // appends; notifying here empties the grid at once instead of waiting for
                        // the reply.
                        lists.clear();
                        adaSearchresult.notifyDataSetChanged();
                        new Api(mContext).getSearchResF(page, mkey, firstRxstringcallback);
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.search_tx), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        swRcy.setLayoutManager(new GridLayoutManager(mContext, 3));
        adaSearchresult = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, lists, R.layout.item_search) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean isScrolling) {
                holder.setImage(R.id.img, item.coverImg);
                holder.setViewClickLisenter(R.id.img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("goodid", item.id + ""));
                    }
                });
            }
        };
        swRcy.setNestedScrollingEnabled(false);
        swRcy.useDefaultLoadMore();
        swRcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page with the current keyword; the reply is appended after the
                // items already shown.
                page++;
                new Api(mContext).getSearchResF(page, mkey, firstRxstringcallback);
            }
        });
        if (swRcy.getRecycledViewPool() != null) {
            // Lets the recycled view pool keep up to 10 views of view type 0.
            swRcy.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        swRcy.setAdapter(adaSearchresult);
    }

    /**
     * 刷新头部
     */
    public void inithead() {
        BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1; lists is cleared here and the adapter is notified at
                // once.
                page = 1;
                lists.clear();
                adaSearchresult.notifyDataSetChanged();
                new Api(mContext).getSearchResF(page, mkey, firstRxstringcallback);
            }
        });
    }

    /**
     * 分组数据为每组多个
     *
     * @param origin
     * @return
     */
    public static List<List<SearchGoodsModel>> groupList(List<SearchGoodsModel> origin) {
        // Splits origin into runs of three, in order, with the last run holding whatever remains.
        // For example, 7 items give ranges 0-3, 3-6 and 6-7: at i = 6, 6 + 3 > 7, so toIndex is 7
        // - 6 = 1. An empty origin gives an empty result. Each run is a subList view of origin,
        // not a copy.
        List<List<SearchGoodsModel>> result = new ArrayList<>();
        int totalSize = origin.size();
        for (int i = 0; i < origin.size(); i = i + 3) {
            //判断是否已经到最后一个
            int toIndex = i + 3 > totalSize ? totalSize - i : 3;
            List<SearchGoodsModel> list = origin.subList(i, i + toIndex);
            result.add(list);
        }
        return result;
    }

    @Override
    public void initClick() {

        /**返回*/
        UIHelper.preventRepeatedClick(searchImgvBack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**搜索按钮*/
        UIHelper.preventRepeatedClick(searchImgvSearch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the keyboard search action: a blank keyword only shows a
                // toast and leaves the current results in place.
                if (searchEdtKey.getText().toString().trim().length() != 0) {
                    mkey = searchEdtKey.getText().toString().trim();
                    page = 1;
                    lists.clear();
                    adaSearchresult.notifyDataSetChanged();
                    new Api(mContext).getSearchResF(page, mkey, firstRxstringcallback);
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.search_tx), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 处理
     *
     * @param result
     * @param httpState
     */
    public static void FormatFData(String result, HttpState httpState) {
        // Codes 0 and 200 both count as success, but a success with null data is still reported
        // through Fail with the server message. On success the data is passed both as a map and in
        // its raw form.
        SearchResBean mSearchResBean = JsonUtil.toObject(result, SearchResBean.class);
        if (mSearchResBean.getCode() == 0 || mSearchResBean.getCode() == 200) {
            if (mSearchResBean.getData() == null) {
                httpState.Fail(mSearchResBean.getMsg());
            } else {
                Map map = JsonUtil.toMap(mSearchResBean.getData());
                httpState.Success(mSearchResBean.getMsg(), map, mSearchResBean.getData());
            }
        } else {
            httpState.Fail(mSearchResBean.getMsg());
        }
    }

    RxStringCallback firstRxstringcallback = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            // The refresh header is closed before the reply is parsed, so it stops even when the
            // reply is reported as a failure.
            ptrRefresh.refreshComplete();
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Success(String msg, Object data) {
                    JSONObject dataObject = (JSONObject) data;
                    // Reads total and records from the data object, then converts records to
                    // StoreGoodInfoCopy and appends them after the existing items.
                    total = (Integer) dataObject.get("total");
                    JSONArray records = (JSONArray) dataObject.get("records");
                    List<StoreGoodInfoCopy> list = records.toJavaList(StoreGoodInfoCopy.class);
                    lists.addAll(list);
                    adaSearchresult.notifyDataSetChanged();
                    UIHelper.CheckLoadMore(swRcy, page, total, 30);
                }

                @Override
                public void Fail(String msg) {
                    if (page > 1) {
                        page--;
                        swRcy.loadMoreError(0, msg);
                    }
                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            ptrRefresh.refreshComplete();
            if (page > 1) {
                page--;
                swRcy.loadMoreError(0, e.getMessage());
            }
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
        }
    };

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.act_search_m;
    }
}
