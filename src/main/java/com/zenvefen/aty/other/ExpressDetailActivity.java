/*
 * Shows parcel tracking for an order or a refund. allowData reads the intent extras and calls one
 * of two endpoints: the order-id lookup when the "auctionid" extra is null or empty, and the
 * refund lookup otherwise. Both success paths store the company name and the raw tracking JSON
 * string, then switch to the content view. initView reads that stored string: with none it shows a
 * no-information message and the "id" extra, otherwise it parses the tracking entries into a list.
 * Because initView reads fields the callbacks write, it shows tracking only when it runs after a
 * successful response.
 */
package com.zenvefen.aty.other;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Express;
import com.zenvefen.widget.RoundLinealayout;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExpressDetailActivity extends BaseCordinActivity {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_cor)
    TextView tv_cor;
    @BindView(R.id.tv_express_cor)
    TextView tv_express_cor;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.rll_info)
    RoundLinealayout rll_info;
    /**
     * From the "obj" extra; used only by the order-id lookup.
     */
    private String orderId;
    /**
     * From the "auctionid" extra; a non-empty value selects the refund lookup.
     */
    private String refundId;
    /**
     * From the "id" extra; shown in tv_code when no tracking data is present.
     */
    private String id;
    /**
     * Raw value of the response's "logisticsCompany" key. It is written into the company label by
     * string concatenation, so a missing key shows as "null".
     */
    private Object logisticsCompany;
    /**
     * Tracking JSON kept as text. It stays null until a success callback runs, and a missing key
     * becomes the text "null", which initView checks for.
     */
    private String EXPRESSINFO_RESULT;
    /**
     * Backing list handed to the adapter; initView appends to it before the adapter is created.
     */
    List<Express> expressesList = new ArrayList<>();

    @Override
    public void allowData() {
        orderId = getIntent().getStringExtra("obj");
        id = getIntent().getStringExtra("id");
        refundId = getIntent().getStringExtra("auctionid");
        // Loading stays visible until a callback switches the view; onCancel leaves it unchanged.
        statusLayoutManager.showLoading();
        if (refundId == null || TextUtils.isEmpty(refundId)) {
            new Api(mContext).new_searchExpressByOrderId(orderId, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String result) {
                    UIHelper.NewFormat(result, new Https() {
                        @Override
                        public void Fail(String msg) {
                            UIHelper.showMsg(msg);
                            statusLayoutManager.showError();
                        }

                        @Override
                        public void Success(String msg, Object exchange) {
                            JSONObject obj = (JSONObject) exchange;
                            logisticsCompany = obj.get("logisticsCompany");
                            EXPRESSINFO_RESULT = obj.get("EXPRESSINFO_RESULT") + "";
                            statusLayoutManager.showContent();

                        }
                    });

                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    statusLayoutManager.showError();
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        } else {
            // Refund branch: the result is handled the same way as above, but against a different
            // endpoint keyed by refundId.
            new Api(mContext).searchLogic(refundId, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String result) {
                    UIHelper.NewFormat(result, new Https() {
                        @Override
                        public void Fail(String msg) {
                            UIHelper.showMsg(msg);
                            statusLayoutManager.showError();
                        }

                        @Override
                        public void Success(String msg, Object exchange) {
                            JSONObject obj = (JSONObject) exchange;
                            logisticsCompany = obj.get("logisticsCompany");
                            EXPRESSINFO_RESULT = obj.get("EXPRESSINFO_RESULT") + "";
                            statusLayoutManager.showContent();

                        }
                    });

                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    statusLayoutManager.showError();
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        }
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("物流详情 ");
        // Both the "null" text and a null or empty field lead here, including the case where no
        // success callback has run yet.
        if ("null".equalsIgnoreCase(EXPRESSINFO_RESULT) || TextUtils.isEmpty(EXPRESSINFO_RESULT)) {
            tv_info.setText("暂无物流信息");
            tv_code.setText(id);
            ll_info.setVisibility(View.GONE);
            rll_info.setVisibility(View.GONE);
        } else {
            // With tracking data the address block is hidden; without it the info blocks are
            // hidden instead.
            ll_address.setVisibility(View.GONE);
            // Expects text shaped like {"result":{"number":...,"list":[...]}}. The string is
            // parsed to a map and its "result" entry is cast to JSONObject.
            JSONObject obj = (JSONObject) JsonUtil.toMap(EXPRESSINFO_RESULT).get("result");

            String number = obj.get("number") + "";
            String type = obj.get("type") + "";
            // The "list" value is turned back into JSON text by concatenation and then parsed into
            // Express records.
            List<Express> expresses = JsonUtil.toList(obj.get("list") + "", Express.class);
            expressesList.addAll(expresses);
            initAdapter();
            tv_cor.setText("快递公司:   " + logisticsCompany);
            tv_express_cor.setText("快递单号:   " + number);
        }
    }

    /**
     * Sets up a vertical list over expressesList; each row shows an entry's time and status.
     */
    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter rlbDishRecyclerAdapter = new BaseRecyclerAdapter<Express>(mContext, expressesList, R.layout.item_express) {

            @Override
            public void convert(BaseRecyclerHolder holder, final Express item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_time, item.getTime());
                holder.setText(R.id.tv_state, item.getStatus());
                ImageView img_pro = (ImageView) holder.getView(R.id.img_pro);
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                // Row 0 gets the yellow dot and highlight colors; every other row gets the gray
                // styling. Both branches set all three views, so a recycled row never keeps the
                // other style.
                if (position == 0) {
                    img_pro.setBackground(getResources().getDrawable(R.drawable.oval_yellow));
                    tv_state.setTextColor(getResources().getColor(R.color.tx_1a));
                    tv_time.setTextColor(getResources().getColor(R.color.tx_ff9314));
                } else {
                    img_pro.setBackground(getResources().getDrawable(R.drawable.oval_gray));
                    tv_state.setTextColor(getResources().getColor(R.color.tx_66));
                    tv_time.setTextColor(getResources().getColor(R.color.tx_1a));
                }

            }
        };
        sw_rcy.setAdapter(rlbDishRecyclerAdapter);

    }


    @Override
    public void initClick() {

    }

    @Override
    public String et() {
        return "物流详情";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_express;
    }
}
