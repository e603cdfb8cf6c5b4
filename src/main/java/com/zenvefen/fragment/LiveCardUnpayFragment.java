/*
 * Shows one auction's goods in a grid that wraps into rows; the goods are fetched once for the
 * given state and auction id when the fragment loads its data. The request's callback parses the
 * reply's data as a JSON array and refills dataList in place. The adapter reads that same list, so
 * the callback relies on the adapter that initView builds. Failures reported through the response
 * formatter show a message. Transport errors and cancellations change nothing.
 */
package com.zenvefen.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.HttpState;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseFragment;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveCardUnpayFragment extends BaseFragment {
    /**
     * Sent as-is in the request. It is null when the fragment is built through the no-arg
     * constructor.
     */
    private String state;
    /**
     * Also sent unchanged; null after recreation for the same reason as state.
     */
    private String auctionId;

    @BindView(R.id.sw_good)
    SwipeRecyclerView sw_good;

    @BindView(R.id.tv_finish)
    TextView tv_finish;

    /**
     * Built over dataList itself, so the list must be changed in place (clear/addAll) and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private BaseRecyclerAdapter<Object> adapter;

    private List<Object> dataList = new ArrayList<>();

    public LiveCardUnpayFragment() {

    }

    /**
     * These values are not stored in the fragment arguments, so a fragment the system recreates
     * has neither.
     */
    @SuppressLint("ValidFragment")
    public LiveCardUnpayFragment(String state, String auctionId) {
        this.state = state;
        this.auctionId = auctionId;
    }

    @Override
    public void initView() {
        initAdapter();
        // state may be null after recreation through the no-arg constructor; the finish button is
        // shown only for state "WAIT", compared ignoring case.
        if(!"WAIT".equalsIgnoreCase(state)){
            tv_finish.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The reply arrives asynchronously in goodCallBack.
        new Api(mContext).getLiveCardGood(state, auctionId, goodCallBack);
    }

    @Override
    public void initClick() {

    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Items are laid out left to right, and each row's free space is spread between its items
        // by SPACE_BETWEEN.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        sw_good.setLayoutManager(manager);
        adapter = new BaseRecyclerAdapter<Object>(mContext, dataList, R.layout.item_fg_live_card) {
            @Override
            public void convert(BaseRecyclerHolder holder, Object item, int position, boolean isScrolling) {
                // Assumes every list element is a JSONObject.
                JSONObject object = (JSONObject) item;
                // Concatenating with "" turns a missing value into the text "null" rather than
                // passing null on.
                holder.setImageByUrl(R.id.img, object.get("") + "", R.drawable.df);

                holder.setText(R.id.tv_text, object.get("") + "");
            }
        };
        sw_good.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_live_card;
    }

    private RxStringCallback goodCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            // UIHelper.FormatHttp inspects the raw reply and calls either Fail or Success.
            UIHelper.FormatHttp(response, new HttpState() {
                @Override
                public void Fail(String msg) {
                    UIHelper.showMsg(msg);
                }

                @Override
                public void Success(String code, Map<String, Object> httpMap, String data) {
                    // parseArray returns null for an empty or absent data string, which leaves the
                    // list empty.
                    JSONArray array = JSONArray.parseArray(data);
                    // Clearing first makes each reply replace the previous contents instead of
                    // appending to them.
                    dataList.clear();
                    if (array != null) {
                        dataList.addAll(array.toJavaList(Object.class));
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Network errors leave the list and the screen as they were.
        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };
}
