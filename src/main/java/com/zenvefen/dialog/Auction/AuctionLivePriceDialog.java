/*
 * Shows a bottom-sheet dialog for one live-auction item that either changes its price (type 7001)
 * or sends it to a buyer (other types). A built-in digit keypad writes into whichever of two boxes
 * is selected, the new price or the buyer's member number. The selection is held only as the
 * selected state of rll_uid and rll_price. A buyer number must be looked up on the server, which
 * sets targetId. Confirm then passes the price, and for type 7002 also targetId, to
 * AuctionLiveModel. showPriceDialog assigns the view fields, so it must run before showUidInfo or
 * hide.
 */
package com.zenvefen.dialog.Auction;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.present.AuctionLiveModel;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.RoundRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.math.BigDecimal;

public class AuctionLivePriceDialog {
    private BaseCordinActivity mContext;
    private View atyView;
    public BottomSheetDialog priceDialog;
    AuctionLiveModel model;
    /**
     * 7001 selects the price-change layout and call; 7002 selects the send call; any other value
     * gets the send title but the price-change call.
     */
    private int type;
    /**
     * Passed unchanged to both model calls on confirm.
     */
    private int index;
    private LinearLayout ll_uid;
    private TextView tv_uid, tv_price;
    private MediumBoldTextView title;
    /**
     * Set only by a successful buyer lookup and cleared to "" by any failed one; stays null until
     * the first lookup.
     */
    private String targetId;
    private TextView name;
    private CheckBox cb;
    private ShadowTextView check_uid;
    private ImageView good_down;
    private RoundLinealayout rll_uid, rll_price;
    /**
     * Passed as is to the model on confirm, so it should be set before the user confirms;
     * otherwise null is sent.
     */
    private String chatRoomID;

    /**
     * Leaves every field unset, while showPriceDialog reads mContext, type and model, which only
     * the other constructor assigns.
     */
    public AuctionLivePriceDialog() {

    }

    public AuctionLivePriceDialog(BaseCordinActivity mContext, View atyView, int type, int index, AuctionLiveModel model) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.model = model;
        this.type = type;
        this.index = index;
    }

    public void setChatRoomID(String chatRoomID) {
        this.chatRoomID = chatRoomID;
    }

    /**
     * Each call builds a new dialog and rebinds all view fields, so the fields and getText always
     * refer to the most recently shown dialog.
     */
    public void showPriceDialog(AuctionGoodDomain bean) {
        priceDialog = new BottomSheetDialog(mContext);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_auction_price, null);
        title = inflate.findViewById(R.id.title);
        //初始化视图
        ImageView cover = inflate.findViewById(R.id.cover);
        MediumBoldTextView prdname = inflate.findViewById(R.id.prdname);
        GoodInfoView goodInfo = inflate.findViewById(R.id.goodInfo);
        MediumBoldTextView price = inflate.findViewById(R.id.price);
        TextView count = inflate.findViewById(R.id.count);
        GlideUtils.into(mContext, bean.coverImg, cover);
        prdname.setText(bean.prdName);
        goodInfo.setInfo(bean.quality);
        // startPrice is parsed exactly and then truncated toward zero, so "12.9" shows as 12; a
        // non-numeric string throws NumberFormatException.
        price.setText(new BigDecimal(bean.startPrice).intValue() + "");
        count.setText("数量:" + "x1");
        // 7001: 改价, 其余: 传送
        if (type == 7001)
            title.setText("商品改价");
        else
            title.setText("商品传送");
        tv_price = inflate.findViewById(R.id.tv_newprice);
        tv_uid = inflate.findViewById(R.id.tv_uid);
        rll_uid = inflate.findViewById(R.id.rll_uid);
        rll_price = inflate.findViewById(R.id.rll_price);
        ll_uid = inflate.findViewById(R.id.ll_uid);
        cb = inflate.findViewById(R.id.cb);
        name = inflate.findViewById(R.id.name);
        check_uid = inflate.findViewById(R.id.check_uid);
        good_down = inflate.findViewById(R.id.good_down);
        good_down.setVisibility(View.GONE);
        ShadowTextView tv_num0 = inflate.findViewById(R.id.tv_num0);
        ShadowTextView tv_num1 = inflate.findViewById(R.id.tv_num1);
        ShadowTextView tv_num2 = inflate.findViewById(R.id.tv_num2);
        ShadowTextView tv_num3 = inflate.findViewById(R.id.tv_num3);
        ShadowTextView tv_num4 = inflate.findViewById(R.id.tv_num4);
        ShadowTextView tv_num5 = inflate.findViewById(R.id.tv_num5);
        ShadowTextView tv_num6 = inflate.findViewById(R.id.tv_num6);
        ShadowTextView tv_num7 = inflate.findViewById(R.id.tv_num7);
        ShadowTextView tv_num8 = inflate.findViewById(R.id.tv_num8);
        ShadowTextView tv_num9 = inflate.findViewById(R.id.tv_num9);
        ShadowTextView tv_comfirm = inflate.findViewById(R.id.tv_comfirm);
        ShadowTextView tv_clear = inflate.findViewById(R.id.tv_clear);
        RoundRelativeLayout rrl_del = inflate.findViewById(R.id.rrl_del);
        // With 7001 the buyer row is hidden and can't be tapped, so the keypad only ever writes
        // into the price box; otherwise the buyer box starts selected.
        if (type == 7001) {
            rll_uid.setVisibility(View.GONE);
            ll_uid.setVisibility(View.GONE);
            rll_price.setSelected(true);
        } else {
            rll_uid.setSelected(true);
            rll_price.setSelected(false);
        }
        LinearLayout close = inflate.findViewById(R.id.close);
        // The two boxes behave as a radio pair: tapping one selects it and deselects the other,
        // which redirects the keypad through getText.
        rll_uid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rll_uid.setSelected(true);
                rll_price.setSelected(false);
            }
        });

        rll_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rll_price.setSelected(true);
                rll_uid.setSelected(false);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceDialog.dismiss();
            }
        });
        // Each digit key appends its digit to the selected box, e.g. "12" followed by 3 gives
        // "123"; nothing limits the length.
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
        // Removes the last character of the selected box only.
        rrl_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                del(getText());
            }
        });
        // Clears only the selected box, not the other one or targetId.
        UIHelper.preventRepeatedClick(tv_clear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getText().setText("");
            }
        });
        UIHelper.preventRepeatedClick(tv_comfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = name.getText().toString().trim();
                String Price = tv_price.getText().toString().trim();
                // The check uses targetId from the lookup, not the typed number: typing a number
                // without pressing check_uid leaves targetId null, so sending is refused.
                if (type == 7002 && TextUtils.isEmpty(targetId)) {
                    UIHelper.showMsg("请输入买家会员号");
                    return;
                }
                // The price is only checked for emptiness; since it comes from the keypad it holds
                // digits only, and a value such as "007" is passed as typed.
                if (TextUtils.isEmpty(Price)) {
                    UIHelper.showMsg("请输入价格");
                    return;
                }
                if (type == 7002)
                    model.HTTPAuctionSend(bean, chatRoomID, targetId, Price, index);
                else {
                    model.HTTPAuctionePrice(bean, chatRoomID, Price, index);
                }
                // The dialog closes right after handing off to the model, without waiting for the
                // request's result.
                priceDialog.dismiss();
            }
        });
        // The lookup reads tv_uid as typed; a successful result replaces targetId even if the user
        // later edits tv_uid.
        UIHelper.preventRepeatedClick(check_uid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = tv_uid.getText().toString().trim();
                if (TextUtils.isEmpty(uid)) {
                    UIHelper.showMsg("请输入买家会员号");
                    return;
                }
                HTTPAucttionUid(uid);
            }
        });
        priceDialog.setContentView(inflate);
        // Back presses and outside taps don't close the sheet, so only close or a valid confirm
        // dismiss it.
        priceDialog.setCancelable(false);
        priceDialog.show();
    }

    /**
     * Looks up a user by member number; UIHelper.NewFormat parses the response and routes it to
     * Success or Fail.
     */
    private void HTTPAucttionUid(String uid) {
        Api api = new Api(mContext);
        api.getUserByNumber(uid, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object obj) {
                        try {
                            // If obj isn't a JSONObject, the cast throws and the catch below
                            // treats it as buyer not found. targetId takes the server's number
                            // field rather than the typed text.
                            JSONObject data = (JSONObject) obj;
                            name.setText("买家:" + data.get("bossName"));
                            targetId = data.get("number") + "";
                            cb.setChecked(true);
                        } catch (Exception e) {
                            // Clearing the typed number and targetId here stops a stale buyer from
                            // being used for the send.
                            tv_uid.setText("");
                            name.setText("未找到对应的买家");
                            targetId = "";
                            cb.setChecked(false);
                        }
                    }

                    @Override
                    public void Fail(String msg) {
                        // Same reset as the parse failure above, so any failed lookup leaves no
                        // buyer selected.
                        tv_uid.setText("");
                        name.setText("未找到对应的买家");
                        cb.setChecked(false);
                        targetId = "";
                    }
                });
            }

            // Network errors clear a previously found buyer and its targetId. Cancellations change
            // nothing.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                name.setText("");
                cb.setChecked(false);
                targetId = "";
                UIHelper.showMsg("查询买家失败，请重试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    //获取选中输入框
    private TextView getText() {
        // Returns tv_uid while rll_uid is selected, otherwise tv_price; each keypad handler calls
        // this at tap time, so switching boxes takes effect right away.
        return rll_uid.isSelected() ? tv_uid : tv_price;
    }

    /**
     * Works on the trimmed text; an empty box is left unchanged.
     */
    private void del(TextView textView) {
        String capacity = textView.getText().toString().trim();
        if (capacity.length() > 0)
            textView.setText(capacity.substring(0, capacity.length() - 1));
    }

    /**
     * The parameter index shadows the field of the same name; it is the digit to append, and the
     * result stays a string, so long inputs never overflow.
     */
    private void change(TextView textView, int index) {
        textView.setText(textView.getText().toString().trim() + index);
    }

    /**
     * Needs showPriceDialog to have run first, since ll_uid is assigned there.
     */
    public void showUidInfo() {
        ll_uid.setVisibility(View.VISIBLE);
    }

    /**
     * Hides rather than dismisses, so the same dialog can be shown again. The exception is
     * swallowed, e.g. when priceDialog is still null because no dialog was built yet.
     */
    public void hide() {
        try {
            priceDialog.hide();
        } catch (Exception ex) {
        }
    }

}
