/*
 * Shows a bottom-sheet numeric keypad for entering a new price for one store item, along with its
 * cover, name, current live price, purity and quantity. Digit keys append to the price field,
 * delete removes its last character and clear empties it. Confirm rejects an empty entry.
 * Otherwise it calls model.requestSend when type is 7002, or else passes the item, chat room id,
 * typed price and list index to model.requestPrice. The sheet cannot be cancelled, so it closes
 * only through the close button or hide.
 */
package com.zenvefen.dialog.Fixed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.present.FixedLiveDialogModel;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.RoundRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.math.BigDecimal;

public class FixedLivePriceDialog {

    //改变价格弹窗
    public BottomSheetDialog priceDialog;

    private TextView tv_price;
    private TextView tv_index;
    private RoundLinealayout rll_price;
    private ImageView good_down;
    /**
     * This is read only when confirm is clicked, so setChatRoomID can be called at any time before
     * that.
     */
    private String chatRoomId = "";
    /**
     * Any value other than 7002 sends confirm to requestPrice.
     */
    private int type;
    /**
     * This is the item's position, passed back unchanged to requestPrice.
     */
    private int index;
    private StoreGoodInfoCopy bean;
    FixedLiveDialogModel model;

    private BaseCordinActivity mContext;
    private View atyView;
    public FixedLivePriceDialog() {
    }

    public FixedLivePriceDialog(BaseCordinActivity mContext, View atyView,int type,int index ,StoreGoodInfoCopy bean, FixedLiveDialogModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.type = type;
        this.index = index;
        this.bean = bean;
    }

    public void setChatRoomID(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void showPriceDialog() {
        priceDialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_price, null);
        tv_price = (TextView) view.findViewById(R.id.tv_newprice);
        rll_price = (RoundLinealayout) view.findViewById(R.id.rll_price);
        good_down = view.findViewById(R.id.good_down);//列表右侧位置
        tv_index = view.findViewById(R.id.index);//列表右侧上架下架
        // The list row's status label and down control are hidden, because this sheet reuses the
        // row's layout only for display.
        tv_index.setVisibility(View.GONE);
        good_down.setVisibility(View.GONE);
        RoundedImageView cover = view.findViewById(R.id.cover);
        MediumBoldTextView prdname = view.findViewById(R.id.prdname);
        MediumBoldTextView price = view.findViewById(R.id.price);
        GoodInfoView goodInfo = view.findViewById(R.id.goodInfo);
        TextView count = view.findViewById(R.id.count);

        GlideUtils.into(mContext,bean.coverImg,cover);
        prdname.setText(bean.commodityName);
        // The live price is shown in full through BigDecimal, not cut to an integer as in the
        // order list.
        price.setText("¥" + new BigDecimal(bean.livePrice));
        goodInfo.setInfo(bean.commodityPurity);
        count.setText("数量: x" + bean.commodityNum);

        ShadowTextView tv_num0 = (ShadowTextView) view.findViewById(R.id.tv_num0);
        ShadowTextView tv_num1 = (ShadowTextView) view.findViewById(R.id.tv_num1);
        ShadowTextView tv_num2 = (ShadowTextView) view.findViewById(R.id.tv_num2);
        ShadowTextView tv_num3 = (ShadowTextView) view.findViewById(R.id.tv_num3);
        ShadowTextView tv_num4 = (ShadowTextView) view.findViewById(R.id.tv_num4);
        ShadowTextView tv_num5 = (ShadowTextView) view.findViewById(R.id.tv_num5);
        ShadowTextView tv_num6 = (ShadowTextView) view.findViewById(R.id.tv_num6);
        ShadowTextView tv_num7 = (ShadowTextView) view.findViewById(R.id.tv_num7);
        ShadowTextView tv_num8 = (ShadowTextView) view.findViewById(R.id.tv_num8);
        ShadowTextView tv_num9 = (ShadowTextView) view.findViewById(R.id.tv_num9);
        ShadowTextView tv_comfirm = (ShadowTextView) view.findViewById(R.id.tv_comfirm);
        ShadowTextView tv_clear = (ShadowTextView) view.findViewById(R.id.tv_clear);
        RoundRelativeLayout rrl_del = (RoundRelativeLayout) view.findViewById(R.id.rrl_del);

        //价格栏获取焦点
        rll_price.setSelected(true);

        LinearLayout close = view.findViewById(R.id.close);
        // Tapping the price bar selects it again. Nothing in this class clears the selection.
        rll_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rll_price.setSelected(true);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
            }
        });

        // Each digit key appends its digit to the text, so "12" followed by 5 gives "125". There
        // is no length limit and no decimal key, and a leading zero is kept: "0" then 5 gives
        // "05".
        tv_num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(getText(), 0);
            }
        });

        tv_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(getText(), 1);
            }
        });

        tv_num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                change(getText(), 2);

            }
        });

        tv_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                change(getText(), 3);


            }
        });

        tv_num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                change(getText(), 4);

            }
        });
        tv_num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                change(getText(), 5);

            }
        });

        tv_num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(getText(), 6);
            }
        });

        tv_num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                change(getText(), 7);

            }
        });

        tv_num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                change(getText(), 8);

            }
        });

        tv_num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                change(getText(), 9);

            }
        });
        rrl_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // del removes one character at a time and does nothing once the field is empty.
                del(getText());
            }
        });

        UIHelper.preventRepeatedClick(tv_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getText().setText("");
            }
        });
        UIHelper.preventRepeatedClick(tv_comfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is checked only for being empty. After a valid confirm the
                // sheet stays open until the caller hides it.
                String price = tv_price.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    UIHelper.showMsg("请输入价格");
                    return;
                }
                //定拍执行上架
                if (type==7002){
                    // The send path does not receive the typed price at all. The entry only has to
                    // be non-empty.
                    model.requestSend();
                    return;
                }

                // The price goes out as the typed digit string, together with the stored item,
                // room id and position.
                model.requestPrice(bean,chatRoomId, price,index);

            }
        });

        priceDialog.setContentView(view);
        // Because the sheet is not cancelable, back and outside taps do not close it. Only the
        // close button or hide do.
        priceDialog.setCancelable(false);
        priceDialog.show();


    }
    /**
     * Every key handler edits this one price field.
     */
    private TextView getText() {
        return tv_price;
    }

    /**
     * For example, "123" becomes "12". Empty text is left as it is.
     */
    private void del(TextView view) {

        String price1 = view.getText().toString().trim();

        if (price1.length() > 0) {

            view.setText(price1.substring(0, price1.length() - 1));

        }

    }

    /**
     * Appends the digit to the trimmed current text. For example, "7" and 0 give "70".
     */
    private void change(TextView view, int price) {


        String price1 = view.getText().toString().trim();

        view.setText(price1 + price);

    }

    /**
     * Any exception from dismissing is ignored, for example when showPriceDialog was never called.
     */
    public void hide() {
        try {
            priceDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
