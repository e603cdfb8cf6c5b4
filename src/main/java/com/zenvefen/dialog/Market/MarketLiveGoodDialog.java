/*
 * Builds and shows a bottom-sheet dialog for one live-market good, with the good's cover, number,
 * name, purity info, price and quantity on top and an on-screen digit keypad below that edits a
 * single price field. Digit keys append to that field, delete trims its last character and clear
 * empties it. Confirm sends the typed price, the good, proShopId, chatRoomId and index to the
 * MarketLiveModel. Context, good and model come from the constructor, and proShopId from the
 * setter, which must be called before confirm or "" is sent.
 */
package com.zenvefen.dialog.Market;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.present.MarketLiveModel;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.MyBottomSheetDialog;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.RoundRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class MarketLiveGoodDialog {
    /**
     * Passed unchanged to the model's price request on confirm.
     */
    private int index;
    /**
     * Stays null until showGoodOptionDialog runs, which is why hide guards its dismiss.
     */
    private BottomSheetDialog priceDialog;
    private TextView tv_price;
    private RoundLinealayout rll_price;
    private ImageView good_down;
    private LinearLayout ll_close;
    private TextView tv_index;

    private BaseCordinActivity mContext;
    private View atyView;
    private StoreGoodInfoCopy bean;
    MarketLiveModel model;
    /**
     * Defaults to "" so the request gets an empty id rather than null when the setter is never
     * called.
     */
    private String proShopId = "";
    private String chatRoomId = "";

    public MarketLiveGoodDialog() {
    }

    public MarketLiveGoodDialog(BaseCordinActivity mContext, View atyView, StoreGoodInfoCopy bean, MarketLiveModel model, int index, String chatRoomId) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.bean = bean;
        this.model = model;
        this.index = index;
        this.chatRoomId = chatRoomId;
    }

    /**
     * Delegates to the model, so the model handed to the constructor must be non-null.
     */
    public void detach() {
        model.onDetach();
    }

    public void setProShopId(String proShopId) {
        this.proShopId = proShopId;
    }

    public void showGoodOptionDialog() {
        // initUI must run before initClick because initClick uses ll_close, which initUI binds.
        // With setCancelable(false), back and outside taps do not close the sheet, so only
        // ll_close or hide dismisses it.
        priceDialog = new MyBottomSheetDialog(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_market_live_good_option, null);
        initUI(dialogView);
        initClick();
        priceDialog.setContentView(dialogView);
        priceDialog.setCancelable(false);
        priceDialog.show();
    }

    private void initUI(View obj) {
        // Fills the good's details first, from the same layout that holds the keypad.
        initGood(obj, bean);
        ll_close = obj.findViewById(R.id.ll_close);
        tv_price = obj.findViewById(R.id.tv_newprice);
        rll_price = obj.findViewById(R.id.rll_price);
        good_down = obj.findViewById(R.id.good_down);
        tv_index = obj.findViewById(R.id.index);
        tv_index.setVisibility(View.VISIBLE);
        good_down.setVisibility(View.GONE);
        ShadowTextView tv_num0 = obj.findViewById(R.id.tv_num0);
        ShadowTextView tv_num1 = obj.findViewById(R.id.tv_num1);
        ShadowTextView tv_num2 = obj.findViewById(R.id.tv_num2);
        ShadowTextView tv_num3 = obj.findViewById(R.id.tv_num3);
        ShadowTextView tv_num4 = obj.findViewById(R.id.tv_num4);
        ShadowTextView tv_num5 = obj.findViewById(R.id.tv_num5);
        ShadowTextView tv_num6 = obj.findViewById(R.id.tv_num6);
        ShadowTextView tv_num7 = obj.findViewById(R.id.tv_num7);
        ShadowTextView tv_num8 = obj.findViewById(R.id.tv_num8);
        ShadowTextView tv_num9 = obj.findViewById(R.id.tv_num9);
        ShadowTextView tv_comfirm = obj.findViewById(R.id.tv_comfirm);
        ShadowTextView tv_clear = obj.findViewById(R.id.tv_clear);
        RoundRelativeLayout rrl_del = obj.findViewById(R.id.rrl_del);

        // Only sets the selected state on the price row; no code here clears it.
        rll_price.setSelected(true);
        // Each digit key appends its digit to the trimmed price text, e.g. "12" then 5 gives
        // "125". Nothing limits length or strips a leading zero, so "0" then 5 gives "05".
        tv_num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 0);
            }
        });
        tv_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 1);
            }
        });
        tv_num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 2);
            }
        });
        tv_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 3);
            }
        });
        tv_num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 4);
            }
        });
        tv_num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 5);
            }
        });
        tv_num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 6);
            }
        });
        tv_num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 7);
            }
        });
        tv_num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 8);
            }
        });
        tv_num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change(getText(), 9);
            }
        });

        // Removes the last character, e.g. "125" becomes "12"; an empty field is left as is.
        rrl_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                del(getText());
            }
        });
        // Empties the price field in one tap, through UIHelper's repeated-click wrapper.
        UIHelper.preventRepeatedClick(tv_clear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getText().setText("");
            }
        });
        // Reads the trimmed text; if it is empty it shows a message and sends nothing. Otherwise
        // the price goes to the model as a string without parsing, along with the good, shop id,
        // chat room id and index.
        UIHelper.preventRepeatedClick(tv_comfirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = tv_price.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    UIHelper.showMsg("请输入价格");
                    return;
                }
                model.HttpRequestPrice(bean, price, proShopId, chatRoomId, index);
            }
        });
    }

    /**
     * The bean parameter shadows the field; showGoodOptionDialog passes the field itself.
     */
    private void initGood(View obj, StoreGoodInfoCopy bean) {
        RoundedImageView cover = obj.findViewById(R.id.cover);
        TextView index = obj.findViewById(R.id.index);
        MediumBoldTextView prdname = obj.findViewById(R.id.prdname);
        GoodInfoView goodInfo = obj.findViewById(R.id.goodInfo);
        MediumBoldTextView price = obj.findViewById(R.id.price);
        TextView count = obj.findViewById(R.id.count);


        GlideUtils.into(mContext, bean.coverImg, cover);
        // Concatenating "" makes the number a String, so setText takes it as text and not as an
        // int resource id.
        index.setText(bean.number+"");
        index.setVisibility(View.VISIBLE);
        prdname.setText(bean.commodityName);
        goodInfo.setInfo(bean.commodityPurity);
        // Hands the auction state plus live and starting prices to UIHelper, which fills the price
        // view.
        UIHelper.livePrice(price, bean.auctionGoodsState, bean.livePrice, bean.strtPrice);
        count.setText("数量: x" + bean.commodityNum);
    }

    private void initClick() {
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceDialog.dismiss();
            }
        });
    }

    /**
     * Swallows any exception, so calling it before the dialog was ever shown, with priceDialog
     * still null, does nothing.
     */
    public void hide() {
        try {
            priceDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void del(TextView tv) {
        String tag = tv.getText().toString().trim();
        if (tag.length() > 0) {
            tv.setText(tag.substring(0, tag.length() - 1));
        }
    }

    /**
     * Trims before appending, so stray spaces are dropped as digits are added.
     */
    private void change(TextView tv, int num) {
        String text = tv.getText().toString().trim();
        tv.setText(text + num);
    }

    /**
     * Every keypad action goes through this, so all edits land in tv_price.
     */
    private TextView getText() {
        return tv_price;
    }


    /**
     * Returns the default display's height in pixels, read through the WindowManager system
     * service.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }
}
