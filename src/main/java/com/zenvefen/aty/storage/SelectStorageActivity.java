/*
 * Second step of storing items: takes a comma-separated id string from the "obj" extra, shows how
 * many ids it holds, lets the user pick a warehouse from the list loaded by storeList() and type a
 * remark, then opens OptionStorageResultActivity with these values. The warehouse picker is a
 * popup built by showCommonDialog(), which lists names taken from storeInfoList and reports the
 * tapped position back, so list order is what links each row to its StoreInfo. The next button
 * will not continue until a warehouse has been picked.
 */
package com.zenvefen.aty.storage;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.OnSelect;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.MutilStorageOption;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxListCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectStorageActivity extends BaseCordinActivity {

    @BindView(R.id.option1)
    MutilStorageOption option1;
    @BindView(R.id.option2)
    MutilStorageOption option2;
    @BindView(R.id.next)
    ShadowTextView next;
    @BindView(R.id.count)
    TextView count;
    /**
     * Filled once by allowData(); picker rows and selected positions index into it.
     */
    List<StoreInfo> storeInfoList = new ArrayList<>();
    private BasePopupWindows commonWin;
    /**
     * Name of the chosen warehouse, sent as the "index" extra.
     */
    private String key;
    /**
     * Chosen warehouse id as a string; empty until a pick is made, which the next button checks.
     */
    private String warehouseId;
    private String ids;
    /**
     * Remark text from option2; it starts empty, so an untouched field sends an empty string.
     */
    private String remark = "";

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_select_storage;
    }

    @Override
    public void allowData() {
        ids = getIntent().getStringExtra("obj");
        statusLayoutManager.showLoading();
        new Api(mContext).storeList(new RxListCallback<List<StoreInfo>>() {
            @Override
            public void onNext(Object o, int id, String s, List<StoreInfo> model) {
                // A non-200 reply shows the error view.
                if (id == 200) {
                    storeInfoList.addAll(model);

                    statusLayoutManager.showContent();
                } else {
                    statusLayoutManager.showError();
                }
            }

            @Override
            public void onError(Object o, Throwable e) {
                statusLayoutManager.showError();

            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });

    }

    @Override
    public void initView() {
        setStatus(fl_main);

        setTitle("步骤二：填写入库信息");

        // Counts ids by splitting on commas: "a,b,c" gives 3 and a value without a comma gives 1.
        // split drops trailing empty pieces, so "a,b," gives 2.
        if (ids.contains(",")) {
            count.setText(ids.split(",").length + "");
        } else {
            count.setText("1");
        }
        option1.typeInfo("请选择", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the picker rows on each tap from storeInfoList in order, each as a
                // JSONObject whose "key" holds the warehouse name.
                List<JSONObject> jsonObjectList = new ArrayList<>();
                for (StoreInfo storeInfo : storeInfoList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", storeInfo.warehouseName);
                    jsonObjectList.add(jsonObject);
                }
                showCommonDialog("存放仓库", jsonObjectList, "key", false, new OnSelect() {
                    @Override
                    public void onSelect(int i) {
                        // Position i maps back to storeInfoList because the rows were built in the
                        // same order.
                        key = storeInfoList.get(i).warehouseName;
                        warehouseId = storeInfoList.get(i).warehouseId + "";
                        option1.setText(key);//warehouseName

                    }
                });
            }
        });
        option2.typeInfoMuLti("请填写", 48, 98, "", new MutilStorageOption.edResult() {
            @Override
            public void result(String result) {
                // Updated on each result callback, so the latest text is what gets sent.
                remark = result;
            }
        });
    }

    @Override
    public void initClick() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen warehouse it shows a notice and stays; otherwise it passes the
                // ids, warehouse id, remark and warehouse name to the result screen.
                if (TextUtils.isEmpty(warehouseId)) {
                    UIHelper.showCenterMsgShort("请选择移入的仓库");
                    return;
                } else {
                    startActivity(new Intent(mContext, OptionStorageResultActivity.class).putExtra("id", ids)
                            .putExtra("obj", warehouseId).putExtra("info", remark).putExtra("index", key));
                }

            }
        });
    }


    /**
     * Builds a popup with one row for each dataList entry, showing that entry's value under key;
     * the key parameter here hides the field of the same name.
     */
    private void showCommonDialog(String tittle, List<JSONObject> dataList, String key, boolean isImg, OnSelect select) {

        commonWin = new BasePopupWindows(mContext, R.layout.dialog_put_storage_option, fl_main, false) {
            @Override
            public void convert(View popView) {
                LinearLayout layout = popView.findViewById(R.id.content);
                SwipeRecyclerView recyclerView = popView.findViewById(R.id.sw_data);
                TextView title = popView.findViewById(R.id.title);
                ImageView close = popView.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonWin.dissmiss();
                    }
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                BaseRecyclerAdapter<JSONObject> adapter = new BaseRecyclerAdapter<JSONObject>(mContext, dataList, R.layout.text) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, JSONObject model, int position, boolean isScrolling) {
                        TextView tv = holder.getView(R.id.tv);

                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        tv.setTextColor(mContext.getResources().getColor(R.color.tx_33));

                        int i = AppUtils.dpToPx(mContext, 16);

                        tv.setPadding(0, i, 0, i);
                        tv.setText(model.get(key) + "");

                    }
                };
                // A tap reports the row position to select and then closes the popup.
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View itemView, int postion) {
                        select.onSelect(postion);
                        commonWin.dissmiss();

                    }
                });

                recyclerView.addItemDecoration(UIHelper.getDiver(mContext, 1, R.color.e4e4e4));
                recyclerView.setAdapter(adapter);
                title.setText(tittle);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                // The panel height is set to half the screen height.
                layoutParams.height = getScreenHeight(mContext) / 2;
                layout.setLayoutParams(layoutParams);


            }
        };
        commonWin.backgroundAlpha(0.2f);
    }
}
