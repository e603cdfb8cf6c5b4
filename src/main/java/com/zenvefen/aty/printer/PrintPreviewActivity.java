/*
 * Lets the user pick which of ten goods fields appear on a label and previews the choice.
 * allowData builds one JSON entry per field name with isSelect and canSelect flags. A four-column
 * grid shows these as chips, and each tap flips isSelect and rebinds, so state() recolours the
 * chip and shows or hides the preview TextView at the same index. The print button passes the
 * goods JSON it received and the serialized field list on to SelectPrinterActivity.
 */
package com.zenvefen.aty.printer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.BaseCordinActivity;
import com.xuexiang.xqrcode.XQRCode;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PrintPreviewActivity extends BaseCordinActivity {
    @BindView(R.id.img_code)
    ImageView img_code;
    private Bitmap logo;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private BaseRecyclerAdapter<JSONObject> adapter;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.cate)
    TextView cate;
    @BindView(R.id.salesPrice)
    TextView salesPrice;
    @BindView(R.id.shopCode)
    TextView shopCode;
    @BindView(R.id.pure)
    TextView pure;
    @BindView(R.id.brand)
    TextView brand;
    @BindView(R.id.peerPrice)
    TextView peerPrice;
    @BindView(R.id.shoppePrice)
    TextView shoppePrice;
    @BindView(R.id.tv_print)
    TextView tv_print;
    @BindView(R.id.huobian)
    TextView huobian;
    @BindView(R.id.detail)
    TextView detail;
    /**
     * Preview rows in the same order as strs; state() pairs them by index, so both lists must keep
     * the same order.
     */
    private List<TextView> views = new ArrayList<>();
    /**
     * One entry per strs item, holding key, isSelect and canSelect. This list is both the grid
     * data and the "id" extra sent on print.
     */
    private List<JSONObject> conList = new ArrayList<>();
    String[] strs = {"商品名称", "所属品类", "销售价格", "店铺货号", "商品成色", "商品品牌", "同行价格", "专柜价格", "商品货编", "商品详情"};

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_print_preview;
    }

    /**
     * Goods JSON from the "obj" extra, forwarded unchanged on print.
     */
    private String ids;

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        ids = getIntent().getStringExtra("obj");
        logo = XQRCode.createQRCodeWithLogo("www.shop.example", null);
        for (int i = 0; i < strs.length; i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", strs[i]);
            // The first field starts selected and cannot be toggled, so it is always shown; the
            // other nine start off and can be toggled.
            jsonObject.put("isSelect", i == 0);
            jsonObject.put("canSelect", i == 0 ? false : true);
            conList.add(jsonObject);
        }
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setTitle("标签管理");
        setStatus(fl_main);
        views.add(name);
        views.add(cate);
        views.add(salesPrice);
        views.add(shopCode);
        views.add(pure);
        views.add(brand);
        views.add(peerPrice);
        views.add(shoppePrice);
        views.add(huobian);
        views.add(detail);
        // logo is built in allowData, which must run before this.
        img_code.setImageBitmap(logo);
        initAdapter();
    }

    private void initAdapter() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new BaseRecyclerAdapter<JSONObject>(mContext, conList, R.layout.item_print) {
            @Override
            public void convert(BaseRecyclerHolder holder, JSONObject item, int i, boolean b) {
                TextView view = holder.getView(R.id.tv_con);
                view.setText(item.get("key") + "");
                boolean isSelect = item.getBooleanValue("isSelect");
                Boolean canSelect = item.getBooleanValue("canSelect");
                state(view, isSelect, i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canSelect) {
                            item.put("isSelect", !isSelect);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public void initClick() {
        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends all ten entries, unselected ones included; the isSelect flags carry the
                // choice.
                String list = JsonUtil.toJsonString(conList);
                startActivity(new Intent(mContext, SelectPrinterActivity.class).putExtra("obj", ids).putExtra("id", list));
            }
        });
    }

    private void state(TextView textView, boolean isSt, int i) {
        if (isSt) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setBackground(getResources().getDrawable(R.drawable.shape_blue_33_15dp));
        } else {
            textView.setTextColor(Color.parseColor("#777F9B"));
            textView.setBackground(getResources().getDrawable(R.drawable.shape_f5f7fe_15));
        }
        // i is the adapter position, which is also the index into views.
        views.get(i).setVisibility(isSt ? View.VISIBLE : View.GONE);
    }
}
