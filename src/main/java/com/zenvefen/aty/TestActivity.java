/*
 * Hosts a test screen of buttons and tiles that open the fixed-price, market and auction
 * live-selling dialogs, and reacts when those flows report back. It implements the LiveUiCallback,
 * FixedLiveImpl, MarketLiveImpl and AuctionLiveImpl interfaces and passes itself to the three
 * models and most dialogs. Its callback methods then hide, refresh or open dialogs held in fields.
 * Those fields are shared between click handlers and callbacks, so a callback that touches a
 * dialog relies on the matching button having created it first. Two main-thread handlers drive the
 * timed banner dismissal and the bottom-bar message count. onDestroy detaches the models and
 * clears pending handler work.
 */
package com.zenvefen.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.LiveUiCallback;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.even.BillLive.BillLiveCoupon;
import com.zenvefen.aty.even.BillLive.FriendCouponAty;
import com.zenvefen.aty.storage.MarketHomeStorageActivity;
import com.zenvefen.aty.storage.MultilLiveHomeStorageActivity;
import com.zenvefen.aty.storage.PutStorageActivity;
import com.zenvefen.aty.storage.SearchStorageActivity;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.dialog.Auction.AuctionCreateGoodNowDialog;
import com.zenvefen.dialog.Auction.AuctionLiveGoodListDialog;
import com.zenvefen.dialog.Auction.AuctionLiveGoodUpDialog;
import com.zenvefen.dialog.Auction.AuctionLiveOrderDialog;
import com.zenvefen.dialog.Auction.AuctionLivePriceDialog;
import com.zenvefen.dialog.CountDownDiaLog;
import com.zenvefen.dialog.Fixed.FixLiveGoodDialog;
import com.zenvefen.dialog.Fixed.FixedCreateStoreGoodDialog;
import com.zenvefen.dialog.Fixed.FixedLiveDialog;
import com.zenvefen.dialog.Fixed.FixedLiveImportDialog;
import com.zenvefen.dialog.Fixed.FixedLiveImportResultDialog;
import com.zenvefen.dialog.Fixed.FixedLiveOrderDialog;
import com.zenvefen.dialog.Fixed.FixedLivePriceDialog;
import com.zenvefen.dialog.LiveDialog;
import com.zenvefen.dialog.Market.MarketLiveDialog;
import com.zenvefen.dialog.Market.MarketLiveGoodDialog;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.RongCustomMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.TestLive;
import com.zenvefen.handl.LiveHandler;
import com.zenvefen.present.AuctionLiveImpl;
import com.zenvefen.present.AuctionLiveModel;
import com.zenvefen.present.FixedLiveDialogModel;
import com.zenvefen.present.FixedLiveImpl;
import com.zenvefen.present.MarketLiveImpl;
import com.zenvefen.present.MarketLiveModel;
import com.zenvefen.widget.LiveBottomOption;
import com.zenvefen.widget.LiveHeadOption;
import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.xuexiang.xqrcode.XQRCode;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseCordinActivity implements LiveUiCallback, FixedLiveImpl, MarketLiveImpl, AuctionLiveImpl {

    /**
     * Test buttons; each one that is used gets its listener in initClick through
     * UIHelper.preventRepeatedClick.
     */
    @BindView(R.id.tv_1)TextView tv_1;
    @BindView(R.id.tv_2)TextView tv_2;
    @BindView(R.id.tv_3)TextView tv_3;
    @BindView(R.id.tv_4)TextView tv_4;
    @BindView(R.id.tv_5)TextView tv_5;
    @BindView(R.id.tv_6)TextView tv_6;
    @BindView(R.id.tv_7)TextView tv_7;
    @BindView(R.id.tv_8)TextView tv_8;
    @BindView(R.id.tv_9)TextView tv_9;
    @BindView(R.id.tv_10)TextView tv_10;
    @BindView(R.id.tv_11)TextView tv_11;
    @BindView(R.id.tv_12)TextView tv_12;
    @BindView(R.id.tv_13)TextView tv_13;
    @BindView(R.id.tv_14)TextView tv_14;
    @BindView(R.id.tv_15)TextView tv_15;
    @BindView(R.id.tv_16)TextView tv_16;

    @BindView(R.id.liveheadoption)LiveHeadOption liveheadoption;
    @BindView(R.id.livebottom)LiveBottomOption livebottom;

    /**
     * Container filled by initFlex with tool tiles built by flexView.
     */
    @BindView(R.id.flex)FlexboxLayout flex;
    /**
     * Shows the QR bitmap generated once in initView.
     */
    @BindView(R.id.code)ImageView code;

    /**
     * Countdown dialog built in initCountDownDialog and stepped by mhandler.
     */
    private CountDownDiaLog diaLog;
    private LiveDialog liveDialog;
    /**
     * Banner built anew by every showNotify call; evenHandler message 1 dismisses whichever
     * instance this field holds at that moment.
     */
    private DialogPlus evenNotify;
    /**
     * Message type names filled in initView; tv_7 moves msgIndex through them.
     */
    private List<String> msgList = new ArrayList<>();
    private int msgIndex = 0;                                          //消息轮播索引
    private FixedLiveDialog fxDialog;                               //固价弹窗
    private MarketLiveDialog marketLiveDialog;                      //集市弹窗
    private FixedLiveImportDialog importDialog;                    //仓库选择弹窗
    private FixLiveGoodDialog fxGoodDialog;                        //商品信息
    private FixedLivePriceDialog fxPriceDialog;                    //价格弹窗
    private AuctionLiveGoodUpDialog goodUpDialog;                   //商品上架
    /**
     * The three models are created in initView and receive this activity; dialogs opened by clicks
     * get them passed in, so initView must run before any click.
     */
    private FixedLiveDialogModel model;
    private MarketLiveModel marketModel;
    private AuctionLiveModel auctionModel;
    /**
     * Built with this activity; onDestroy clears its messages and its callback collection.
     */
    private LiveHandler handler;

    /**
     * Runs on the main thread. What 1 closes the banner, and showNotify schedules it. What 7001
     * shows the bottom bar's count as a message and then resets it to 0. livebottom and liveDialog
     * both receive this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler evenHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Message 1 is posted only after showNotify has assigned evenNotify, so the field
                // is set when this runs.
                evenNotify.dismiss();
            } else if (msg.what == 7001) {               //刷新消息数量
                UIHelper.showMsg("" + livebottom.getCount());
                livebottom.setCount(0);
            } else if (msg.what == 7003) {
            }
        }
    };

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // Shows the content state at once instead of waiting for a load.
        statusLayoutManager.showContent();
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_test;
    }

    @Override
    public void initView() {
        // Eight entries, so msgIndex ranges from 0 to 7.
        msgList.add("like");
        msgList.add("shared");
        msgList.add("chatRoom");
        msgList.add("productPriceUpdate");
        msgList.add("productOnSale");
        msgList.add("deal");
        msgList.add("plzExplain");
        msgList.add("bidRecord");


        initFlex();
        // evenHandler is a field initialiser, so it already exists when LiveDialog receives it
        // here.
        liveDialog = new LiveDialog(mContext, evenHandler);
        initHead();
        initCountDownDialog();
        initNotify();
        handler = new LiveHandler(this);
        // The models must be built before the flex tiles or buttons are used, because their
        // listeners pass model, marketModel and auctionModel into the dialogs they create.
        model = new FixedLiveDialogModel(this);
        marketModel = new MarketLiveModel(this);
        auctionModel = new AuctionLiveModel(this);
        // The resulting bitmap goes straight into the code ImageView; no logo bitmap is passed.
        Bitmap bitmap = XQRCode.createQRCodeWithLogo("www.bbh", null);
        code.setImageBitmap(bitmap);
    }

    private void initHead() {
        liveheadoption.setCsClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCsDialog();
            }
        });
        // Lets the bottom bar post messages such as 7001 to evenHandler.
        livebottom.setMsgHandler(evenHandler);
    }

    /**
     * The first four tiles start storage activities. The last two build auction dialogs in fl_main
     * and keep them in fields so callbacks such as copyAndUp can reach them later.
     */
    private void initFlex() {
        flex.addView(flexView("查询管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent apply = new Intent(mContext, SearchStorageActivity.class);
                startActivity(apply);
            }
        }));

        flex.addView(flexView("入库", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent apply = new Intent(mContext, PutStorageActivity.class);
                startActivity(apply);
            }
        }));

        flex.addView(flexView("集市管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent apply = new Intent(mContext, MarketHomeStorageActivity.class);
                startActivity(apply);
            }
        }));

        flex.addView(flexView("直播管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent apply = new Intent(mContext, MultilLiveHomeStorageActivity.class);
                startActivity(apply);
            }
        }));

        flex.addView(flexView("拍卖商品列表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap replaces the stored list dialog with a new instance.
                auctionLiveGoodListDialog = new AuctionLiveGoodListDialog(TestActivity.this, fl_main, auctionModel);
                auctionLiveGoodListDialog.showGoodListDialog();
            }
        }));
        flex.addView(flexView("拍卖订单列表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // copyAndUp later calls removeItem on this instance, so this tile must have been
                // used first.
                auctionLiveOrderListDialog = new AuctionLiveOrderDialog(TestActivity.this, fl_main, auctionModel);
                auctionLiveOrderListDialog.showGoodListDialog();
            }
        }));
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotify();
            }
        });
        UIHelper.preventRepeatedClick(tv_2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_2 and tv_3 do the same thing: they build a fresh fixed-price dialog with no
                // goods argument. notifyList, toBoom, toAsk, upGood, SaveGood and requestPrice all
                // act on this instance.
                fxDialog = new FixedLiveDialog(TestActivity.this, fl_main, null, model);
                fxDialog.showGoodListDialog();
            }
        });

        UIHelper.preventRepeatedClick(tv_3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxDialog = new FixedLiveDialog(TestActivity.this, fl_main, null, model);
                fxDialog.showGoodListDialog();
            }
        });

        UIHelper.preventRepeatedClick(tv_4, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPricingDialog();
            }
        });
        UIHelper.preventRepeatedClick(tv_5, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDealDialog();
            }
        });
        UIHelper.preventRepeatedClick(tv_6, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGoodListDialog();
            }
        });
        UIHelper.preventRepeatedClick(tv_8, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        UIHelper.preventRepeatedClick(tv_9, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        UIHelper.preventRepeatedClick(tv_10, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the auction goods panel in the bottom bar using fixed arguments.
                livebottom.livegood.showAuctionGoodModel(true, 100, 0, 3000L);
            }
        });
        UIHelper.preventRepeatedClick(tv_14, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored so reUpGood can refresh a row in this order list.
                fixedLiveOrderDialog = new FixedLiveOrderDialog(TestActivity.this, fl_main, null, model);
                fixedLiveOrderDialog.showOrderDialog();
            }
        });
        UIHelper.preventRepeatedClick(tv_15, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored so marketToBoom can reach the market dialog.
                marketLiveDialog = new MarketLiveDialog(TestActivity.this, fl_main, marketModel);
                marketLiveDialog.showGoodListDialog();
            }
        });

        UIHelper.preventRepeatedClick(tv_16, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is only constructed here; keeping it in the field lets
                // onActivityResult hand it the images picked under request code 5005.
                auctionCreateGoodNowDialog = new AuctionCreateGoodNowDialog(TestActivity.this, fl_main, auctionModel);
            }
        });

        UIHelper.preventRepeatedClick(tv_7, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances the index and wraps after the last entry. With 8 entries, index 6
                // becomes 7, and index 7 becomes 0 because 7 >= 8 - 1.
                if (msgIndex >= msgList.size() - 1) {
                    msgIndex = 0;
                } else {
                    msgIndex += 1;
                }
            }
        });

        // This overload of preventRepeatedClick also takes the value 300 along with the view and
        // listener.
        UIHelper.preventRepeatedClick(tv_11, 300, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showCustomToast(R.layout.toast_get, R.drawable.like2, "恭喜您！购买成功！");
            }
        });

        UIHelper.preventRepeatedClick(tv_12, 300, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showCustomToast(R.layout.toast_get, R.drawable.sad, "手慢了，该商品已售出 \n 点击一键刷新，获取最新商品列表");
            }
        });
        UIHelper.preventRepeatedClick(tv_13, 300, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showCustomToast(R.layout.toast_get, 0, "您已成功预约10号商品的讲解，我们将在讲解开始时提醒您！");
            }
        });

    }


    /**
     * Passes the customer-service entries from the application's shared data to the dialog.
     */
    private void showCsDialog() {
        liveDialog.showDialog(mApp.getStaData().csDetailList);
    }

    private void initCountDownDialog() {
        // The count callback always returns "0", so the dialog always gets the same count from it.
        this.diaLog = new CountDownDiaLog(mContext, fl_main, new CountDownDiaLog.getLiveCount() {
            @Override
            public String onCount() {
                return "0";
            }
        });
        diaLog.initProgress();
    }

    /**
     * What 1 steps the countdown progress and reposts itself every 10 ms while progress is at most
     * 170. At 171 it posts what 2 and hides the progress. What 2 hides the progress again and
     * drops any pending step. Exceptions are printed and do not stop the handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    if (diaLog.progress <= 170) {
                        diaLog.updateProgress();
                        mhandler.sendEmptyMessageDelayed(1, 10);
                    } else {
                        mhandler.sendEmptyMessageDelayed(2, 10);
                        diaLog.hideProgress();
                    }

                } else if (msg.what == 2) {
                    diaLog.hideProgress();
                    mhandler.removeMessages(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    private void showGoodListDialog() {

    }

    private void showPricingDialog() {

    }

    private void showDealDialog() {

    }


    private void initNotify() {

    }

    /**
     * Shows a top banner over whichever activity the collector reports as current, and does
     * nothing when that is MainActivity. Tapping it may open a coupon screen, and it closes itself
     * after a delay unless it is dismissed first.
     */
    private void showNotify() {
        Activity curAty = mApp.collector.getCurAty();
        if (curAty instanceof MainActivity) {
            return;
        }
        // Inflated with the current activity's context and no parent, so the banner belongs to the
        // screen in front rather than necessarily to this one.
        FrameLayout notifyView = (FrameLayout) LayoutInflater.from(curAty).inflate(R.layout.even_notify, null);
        // Converts 15 dp for both side margins and 50 dp for the top margin into pixels for
        // setMargin.
        int left_padding = AppUtils.dpToPx(curAty, 15);
        int top_padding = AppUtils.dpToPx(curAty, 50);
        evenNotify = DialogPlus.newDialog(curAty)
                .setContentHolder(new ViewHolder(notifyView))
                .setGravity(Gravity.TOP)
                .setMargin(left_padding, top_padding, left_padding, 0)
                .setOverlayBackgroundResource(R.color.transparent)
                .setContentBackgroundResource(R.color.transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only typeRule 2 and 3 open a screen, and each first needs the LOGIN
                        // permission: 2 opens BillLiveCoupon and 3 opens FriendCouponAty. Any
                        // other value only closes the banner.
                        switch (mApp.even.typeRule) {
                            case 2:
                                Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                                    @Override
                                    public void onPermisionGet() {
                                        Intent intent = new Intent(mContext, BillLiveCoupon.class);
                                        startActivity(intent);
                                    }
                                    @Override
                                    public void onPermisionUnGet() { }
                                });
                                break;
                            case 3:
                                Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
                                    @Override
                                    public void onPermisionGet() {
                                        Intent intent = new Intent(mContext, FriendCouponAty.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onPermisionUnGet() { }
                                });
                                break;
                        }
                        // The banner closes on every tap, whatever the permission result.
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Drops the pending auto-dismiss so message 1 does not dismiss the banner
                        // again after it has already closed.
                        evenHandler.removeMessages(1);
                    }
                })
                .setCancelable(true)
                .create();
        evenNotify.show();
        // auto-dismiss the notification after 5 seconds
        evenHandler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Inflates one tool tile without a parent and sets its label. The listener goes on the inner
     * ll_content layout, not the root, so only that area responds to taps.
     */
    private View flexView(String content, View.OnClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tool, null);
        LinearLayout rightLayout = view.findViewById(R.id.ll_content);
        TextView text = view.findViewById(R.id.tv);
        text.setText(content);
        rightLayout.setOnClickListener(listener);
        return view;
    }


    /**
     * Builds 20 sample warehouse entries, each holding one "key" field with the index appended: i
     * = 0 gives "仓库0" and i = 19 gives "仓库19".
     */
    private List<JSONObject> getCkList() {
        List<JSONObject> list = new ArrayList();
        for (int i = 0; i < 20; i++) {
            JSONObject data = new JSONObject();
            data.put("key", "仓库" + i);
            list.add(data);
        }
        return list;
    }



    @Override
    protected void onDestroy() {
        // Detaches the three models and clears both handlers before the base teardown, so nothing
        // queued for this activity runs after it is destroyed.
        model.onDetach();
        marketModel.onDetach();
        auctionModel.onDetach();
        handler.removeCallbacksAndMessages(null);
        handler.callback.clear();
        evenHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void notifyList() {
        // These three callbacks forward to fxDialog, which tv_2 or tv_3 must have created.
        fxDialog.notifyList(null);
    }

    @Override
    public void toBoom(boolean isMarket, int pos) {
        fxDialog.toBoom(isMarket, pos);
    }

    @Override
    public void toAsk(boolean isMarket, int pos) {
        fxDialog.toAsk(isMarket, pos);
    }

    @Override
    public void showPriceDialog(StoreGoodInfoCopy good, int pos) {
        // showPriceDialog and showSendDialog differ only in the code they pass, 7001 or 7002. Both
        // store the dialog so requestSend and requestPrice can dismiss it.
        fxPriceDialog = new FixedLivePriceDialog(this, fl_main, 7001, pos, null, model);
        fxPriceDialog.showPriceDialog();
    }

    @Override
    public void showSendDialog(TestLive good, int pos) {
        fxPriceDialog = new FixedLivePriceDialog(this, fl_main, 7002, pos, null, model);
        fxPriceDialog.showPriceDialog();
    }

    @Override
    public void requestSend() {
        fxPriceDialog.priceDialog.dismiss();
    }

    @Override
    public void requestPrice(int position) {
        // Closes the price dialog, then tells the fixed-price list to change the price at the
        // given position to the fixed string "1111", if that list exists.
        fxPriceDialog.priceDialog.dismiss();
        if (fxDialog != null) {
            fxDialog.changePrice("1111", position);
        }
    }

    @Override
    public void downGood() {

    }


    @Override
    public void reUpGood(int position) {
        // Hides the goods dialog if one exists, then refreshes the given row in the order list
        // opened by tv_14.
        if (fxGoodDialog != null) {
            fxGoodDialog.hide();
        }
        fixedLiveOrderDialog.notifyList(position);
    }

    @Override
    public void upGood(int position) {
        fxDialog.notifyList(position);
    }

    @Override
    public void SaveGood(StoreGoodInfoCopy good) {
        // Refreshes the list item with a null argument, then closes the goods dialog if one is
        // open.
        fxDialog.notifyItem(null);
        if (fxGoodDialog != null) {
            fxGoodDialog.hide();
        }
    }

    private FixedLiveOrderDialog fixedLiveOrderDialog;

    private FixedLiveImportResultDialog importResultDialog;

    /**
     * Shows the loading indicator and, one second later on the calling thread's looper, hides it
     * and opens the import dialog. That dialog is filled with the 20 entries from getCkList and
     * told which live type to import for.
     */
    public void showImportDialog(final int livetype) {
        UIHelper.showLoading(mContext);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.hideLoading();
                List<JSONObject> ckData = getCkList();
                importDialog = new FixedLiveImportDialog(TestActivity.this, fl_main, model, ckData);
                importDialog.showImportGoodDialog(livetype);
            }
        }, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 and results without data are ignored. Otherwise the picked media list
        // goes to the dialog matching the code, and only if that dialog exists. Codes other than
        // 5004 and 5005 are ignored.
        if (requestCode == 0) {
            return;
        }
        if (data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case 5004:      // images picked for the store good dialog
                    if (createStoreGoodDialog != null) {
                        createStoreGoodDialog.NotifyImgChange(selectList);
                    }
                    break;
                case 5005:      // images picked for the auction good dialog
                    if (auctionCreateGoodNowDialog != null) {
                        auctionCreateGoodNowDialog.NotifyImgChange(selectList);
                    }
                    break;
            }
        }
    }

    private MarketLiveGoodDialog marketLiveGoodDialog;

    /**
     * Keeps the dialog in a field because HttpRequestPrice hides this same instance.
     */
    public void showMarketPriceDialog(StoreGoodInfoCopy good, int pos) {
        marketLiveGoodDialog = new MarketLiveGoodDialog(this, fl_main, good, marketModel, pos, "");
        marketLiveGoodDialog.showGoodOptionDialog();
    }

    @Override
    public void marketToBoom(StoreGoodInfoCopy good, int pos) {
        // Needs marketLiveDialog, which tv_15 creates.
        marketLiveDialog.toBoom(good, pos);
    }

    @Override
    public void toMarketAsk(StoreGoodInfoCopy good, int pos) {

    }

    @Override
    public void HttpRequestPrice(StoreGoodInfoCopy good, int pos) {
        marketLiveGoodDialog.hide();
    }


    private AuctionLiveGoodListDialog auctionLiveGoodListDialog;
    private AuctionLiveOrderDialog auctionLiveOrderListDialog;
    private AuctionLivePriceDialog auctionPriceDialog;
    private AuctionCreateGoodNowDialog auctionCreateGoodNowDialog;

    @Override
    public void upAgain(String good) {

    }

    @Override
    public void DownGood(String goodId) {

    }

    @Override
    public void GoodUpNow(String goodId) {

    }

    @Override
    public void CreateGood(StoreGoodInfoCopy good, int position) {

    }

    public void ToCopyAndUp(TestLive good, int pos) {
        // The cast gives the null goods argument the AuctionGoodDomain type. The true flag here
        // contrasts with toCreateGood, which passes a StoreGoodInfoCopy and false.
        goodUpDialog = new AuctionLiveGoodUpDialog(this, fl_main, auctionModel, (AuctionGoodDomain) null, pos);
        goodUpDialog.showGoodListDialog(true);
    }

    @Override
    public void CreateStoreGood() {

    }


    @Override
    public void toCreateGood(StoreGoodInfoCopy good, int pos) {
        // Stored in goodUpDialog so auctionUpGood can hide it after the goods go up.
        goodUpDialog = new AuctionLiveGoodUpDialog(this, fl_main, auctionModel, good, pos);
        goodUpDialog.showGoodListDialog(false);
    }

    @Override
    public void auctionUpGood(StoreGoodInfoCopy good, int pos) {
        if (goodUpDialog != null) {
            goodUpDialog.hide();
        }
    }

    private FixedCreateStoreGoodDialog createStoreGoodDialog;

    /**
     * Kept in a field so onActivityResult can pass images picked under code 5005 to it and
     * importResultClose can hide it.
     */
    public void showCreateStoreGoodDialog() {
        createStoreGoodDialog = new FixedCreateStoreGoodDialog(this, fl_main, null, model);
        createStoreGoodDialog.showCreateStoreGoodDialog();
    }

    @Override
    public void copyAndUp(TestLive good, int pos) {
        // Removes the row at pos from the auction order list opened by the flex tile.
        auctionLiveOrderListDialog.removeItem(pos);
    }

    @Override
    public void viewSend(TestLive good, int pos) {
        // Stored in auctionPriceDialog, which the three HTTP auction callbacks below hide or
        // update.
        auctionPriceDialog = new AuctionLivePriceDialog(this, fl_main, 7002, pos, auctionModel);
        auctionPriceDialog.showPriceDialog(null);
    }

    /**
     * Uses the same one-second loading delay as showImportDialog before showing the import result
     * dialog.
     */
    @Override
    public void showImportResult() {
        UIHelper.showLoading(mContext);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.hideLoading();
                importResultDialog = new FixedLiveImportResultDialog(TestActivity.this, fl_main);
                importResultDialog.showImportResultDialog();
            }
        }, 1000);
    }

    /**
     * Hides each import-related dialog that exists (store goods creation, import selection and
     * import result), closing the whole chain in one step.
     */
    public void importResultClose() {
        if (createStoreGoodDialog != null) {
            createStoreGoodDialog.hide();
        }
        if (importDialog != null) {
            importDialog.hide();
        }
        if (importResultDialog != null) {
            importResultDialog.hide();
        }
    }

    @Override
    public void HTTPAuctionSend(int pos) {
        if (auctionPriceDialog != null) {
            auctionPriceDialog.hide();
        }
    }

    @Override
    public void HTTPAuctionePrice(int pos) {
        if (auctionPriceDialog != null) {
            auctionPriceDialog.hide();
        }
    }

    @Override
    public void HTTPAucttionUid() {
        // Unlike the two callbacks above, this keeps the price dialog open and shows the user-id
        // details inside it.
        if (auctionPriceDialog != null) {
            auctionPriceDialog.showUidInfo();
        }
    }

    /**
     * The chat-room hooks from here to the end receive live messages as RongCustomMsg or no
     * argument, and in this activity they leave the screen unchanged.
     */
    @Override
    public void enterChatRoom(RongCustomMsg msg) {

    }

    @Override
    public void newChatRoomMsg(RongCustomMsg msg) {

    }

    @Override
    public void goodPriceUpdate(RongCustomMsg msg) {

    }

    @Override
    public void goodPriceChange(RongCustomMsg msg) {

    }

    @Override
    public void onSaleGood(RongCustomMsg msg) {

    }

    @Override
    public void offSaleGood() {

    }

    @Override
    public void updateTime(RongCustomMsg msg) {

    }

    @Override
    public void onDelivGood(RongCustomMsg msg) {

    }

    @Override
    public void showGoodAni(RongCustomMsg msg) {

    }

    @Override
    public void hideGoodAni() {

    }

    @Override
    public void endAsk() {

    }
}
