/*
 * Runs the host's side of a live sale: it loads the live detail, plays the stream, joins the chat
 * room and lets the host manage goods, orders and prices through a set of dialogs. allowData
 * fetches the LiveDetail into bean, and initView then reads bean to set liveType (7002 for
 * BROADCAST, 7003 otherwise). liveType decides whether auction or fixed-price dialogs and
 * bottom-bar goods are used. Chat-room messages arrive in optionMsg, are filtered to this room and
 * handled on the UI thread, where they change bean's current good (auctionRemark.existGood or
 * expalning) and redraw the bottom bar through initBottomGood. Each dialog is built fresh when
 * opened and kept in a field, so endLive, the model callbacks and onDestroy reach the instance
 * opened last.
 */
package com.zenvefen.aty.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.LiveMsgCallBack;
import com.zenvefen.R;
import com.zenvefen.Utils.CheckMsgType;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PhotoUtils;
import com.zenvefen.Utils.RongCommonMsg;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.ImageLoader;
import com.zenvefen.dialog.Auction.AuctionCreateGoodNowDialog;
import com.zenvefen.dialog.Auction.AuctionLiveGoodListDialog;
import com.zenvefen.dialog.Auction.AuctionLiveGoodUpDialog;
import com.zenvefen.dialog.Auction.AuctionLiveOrderDialog;
import com.zenvefen.dialog.Auction.AuctionLivePriceDialog;
import com.zenvefen.dialog.Fixed.FixLiveGoodDialog;
import com.zenvefen.dialog.Fixed.FixedCreateGoodNowDialog;
import com.zenvefen.dialog.Fixed.FixedCreateStoreGoodDialog;
import com.zenvefen.dialog.Fixed.FixedLiveDialog;
import com.zenvefen.dialog.Fixed.FixedLiveImportDialog;
import com.zenvefen.dialog.Fixed.FixedLiveOrderDialog;
import com.zenvefen.dialog.Fixed.FixedLivePriceDialog;
import com.zenvefen.dialog.LiveDialog;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.domain.StatcData;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.domain.TestLive;
import com.zenvefen.domain.UpLoadInfo;
import com.zenvefen.domain.imgViewInfo;
import com.zenvefen.live.AliPlayView;
import com.zenvefen.present.AuctionLiveImpl;
import com.zenvefen.present.AuctionLiveModel;
import com.zenvefen.present.FixedLiveDialogModel;
import com.zenvefen.present.FixedLiveImpl;
import com.zenvefen.widget.LiveDirBottomOption;
import com.zenvefen.widget.LiveDirGoodModel;
import com.zenvefen.widget.LiveHeadOption;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * 直播.
 */
public class DirectorLiveActivity extends BaseCordinActivity implements AuctionLiveImpl, FixedLiveImpl {

    @BindView(R.id.liveHeadOption)
    LiveHeadOption liveHeadOption;
    @BindView(R.id.liveDirBottomOption)
    LiveDirBottomOption liveDirBottomOption;
    @BindView(R.id.fl_live)
    AliPlayView fl_live;
    /**
     * Live detail loaded by allowData. Every init method and most message handlers read it, and
     * the message handlers also overwrite its auctionRemark.existGood and expalning fields to
     * track the good currently on show.
     */
    private LiveDetail bean;
    /**
     * App-wide data taken from mApp in allowData; only its csDetailList is read here, for the
     * customer-service dialog.
     */
    private StatcData staData;
    private LiveDialog liveDialog;
    private OptionsPickerView<Object> pvOptions;
    private FixedCreateStoreGoodDialog fixedCreateGoodDialog;
    private FixedCreateGoodNowDialog fixedNowDialog;
    /**
     * Player owned by fl_live and fetched in initAliyunPlayerView. Snapshots, reconnect retries
     * and startLiveMsg all act on it, and onDestroy releases it.
     */
    private AliPlayer aliyunListPlayer;
    @BindView(R.id.img_close)
    ImageView img_close;
    /**
     * Warehouse choices built by HttpStore as JSON objects holding "key" (the name) and "id" (the
     * warehouse id as text). Handed to the create-good and import dialogs.
     */
    private List<JSONObject> storeList = new ArrayList<>();
    /**
     * Kept so showEndDialog can refuse to open a second confirmation while this one is showing.
     */
    private MaterialDialog EndDialog;
    @BindView(R.id.dealView)
    View dealView;
    @BindView(R.id.priceView)
    View priceView;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    /**
     * Opens the chat input window; messages sent from it come back through sendCallback.
     */
    private RongCommonMsg commonMsg = new RongCommonMsg();
    @BindView(R.id.tv_data)
    TextView tv_data;
    /**
     * 7002 for an auction (BROADCAST) live and 7003 for every other type. Set once by initLiveType
     * and checked before each auction-specific or fixed-price-specific action.
     */
    private int liveType;
    private String[] nowOption = {"即拍即上", "调用相机"};
    private FixedLiveImportDialog importDialog;
    private AuctionLiveGoodListDialog auctionGoodListDialog;
    private AuctionLiveGoodUpDialog auctionGoodUpDialog;
    private AuctionCreateGoodNowDialog auctionNowDialog;
    private AuctionLiveOrderDialog auctionOrderListDialog;
    private AuctionLivePriceDialog auctionPriceDialog;
    private EasyPopup mCirclePop;
    private FixedLiveDialog fxGoodDialog;
    private FixedLiveOrderDialog fixedOrderDialog;
    private AuctionLiveModel auctionModel;
    private FixedLiveDialogModel fixedModel;
    private FixedLivePriceDialog fixedPriceDialog;
    private FixLiveGoodDialog fixLiveGoodDialog;
    /**
     * Colour passed to CheckMsgType.userInOption for user-entered notices. initEnterColor
     * overrides it by live type, and a type it doesn't match keeps this initial value.
     */
    private String enterColor = "#E6FF9314";
    /**
     * Set after the first retry of a 3001 chat-room error, so that retry happens at most once for
     * each activity instance.
     */
    private boolean chatRoomRetried;

    /**
     * Handed to LiveDialog in initView. Message 7003 hides the bid-price view and 7004 hides the
     * deal view; these are message ids and unrelated to the liveType value 7003.
     */
    @SuppressLint("HandlerLeak")
    private Handler evenHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (message.what == 7003) {
                liveDialog.hidePriceDialog(priceView);
            } else if (message.what == 7004) {
                liveDialog.hideDealDialog(dealView);
            }
        }
    };

    @Override
    public int setResLayout() {
        return R.layout.aty_director_live;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // The loading state stays up until the detail request ends. Success switches to content;
        // Fail and onError switch to the error state and leave bean null.
        statusLayoutManager.showLoading();
        staData = mApp.getStaData();
        // The live id comes from the launching intent's "id" extra.
        String id = getIntent().getStringExtra("id");
        new Api(mContext).getLiveDetail(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String message, Object result) {
                        // The result object is turned back into text and parsed as LiveDetail;
                        // initView and every later step depend on this assignment.
                        bean = JsonUtil.toObject("" + result, LiveDetail.class);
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

    @Override
    public void initClick() {
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDialog();
            }
        });
    }

    @Override
    public void initView() {
        // initView dereferences bean on almost every line, so it only works once allowData's
        // request has succeeded. LiveUtils.closeLive runs before this screen builds its own
        // player.
        LiveUtils.closeLive();
        liveDialog = new LiveDialog(mContext, evenHandler);
        initEnterColor();
        // initLiveType must run before initDataType and initBottom, because both branch on
        // liveType.
        initLiveType();
        initDataType();
        initLiveHead();
        initBottom();
        // The stream address is the RTMP url from the live detail.
        initAliyunPlayerView(bean.auctionRemark.rtmpLiveUrl);
        initChatRoom();
        fixedModel = new FixedLiveDialogModel(this);
        auctionModel = new AuctionLiveModel(this);
        // Loads warehouse choices in the background; storeList stays empty until the response
        // arrives.
        HttpStore();
        // Registers the image loader that GPreviewBuilder in previewImg uses to display images.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    private void initEnterColor() {
        // Maps the live type to the colour for user-entered notices. For example, HUNDRED_SCREENS
        // gives "#E64F92F0", and a type not listed keeps the field's initial value.
        switch (bean.auctionRemark.type) {
            case "BROADCAST":
                enterColor = "#E6FF5956";
                break;
            case "HUNDRED_SCREENS":  // 百屏直播
                enterColor = "#E64F92F0";
                break;
            case "SPECIAL_LIVE":
                enterColor = "#E6FF9314";
                break;
        }
    }

    private void showEndDialog() {
        // Tapping close again while the confirmation is up does nothing, so dialogs don't stack.
        if (EndDialog != null && EndDialog.isShowing()) {
            return;
        }
        // Not cancelable, so the host has to pick one of the two buttons.
        EndDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_bill_wrap, false)
                .cancelable(false)
                .build();
        View contentView = EndDialog.getCustomView();
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_finish = contentView.findViewById(R.id.tv_finish);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        // Both buttons go through preventRepeatedClick with a 300 ms window, which blocks double
        // taps.
        UIHelper.preventRepeatedClick(tv_cancel, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndDialog.dismiss();
            }
        });
        UIHelper.preventRepeatedClick(tv_finish, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first hides every opened dialog through endLive and then closes the
                // activity.
                EndDialog.dismiss();
                endLive();
                finish();
            }
        });
        // Fixed size of 271 by 155 dp, converted to pixels for the current device.
        EndDialog.getWindow().setLayout(AppUtils.dpToPx(mContext, 271), AppUtils.dpToPx(mContext, 155));
        EndDialog.show();
    }

    /**
     * Hides each dialog that has been opened at least once. Because each open replaces its field,
     * only the last instance of each kind is reached.
     */
    private void endLive() {
        if (auctionGoodListDialog != null) {
            auctionGoodListDialog.hide();
        }

        if (auctionOrderListDialog != null) {
            auctionOrderListDialog.hide();
        }
        if (importDialog != null) {
            importDialog.hide();
        }
        if (auctionGoodUpDialog != null) {
            auctionGoodUpDialog.hide();
        }
        if (auctionNowDialog != null) {
            auctionNowDialog.hide();
        }
        if (auctionPriceDialog != null) {
            auctionPriceDialog.hide();
        }
        if (fixedOrderDialog != null) {
            fixedOrderDialog.hide();
        }
        if (fxGoodDialog != null) {
            fxGoodDialog.hide();
        }
        if (fixedCreateGoodDialog != null) {
            fixedCreateGoodDialog.hide();
        }

        if (fixedNowDialog != null) {
            fixedNowDialog.hide();
        }
        if (fixedPriceDialog != null) {
            fixedPriceDialog.hide();
        }
        if (fixLiveGoodDialog != null) {
            fixLiveGoodDialog.hide();
        }
    }


    /**
     * Compares a message's room id with this live's room, ignoring case. Room-specific handlers
     * use it as a second filter after optionMsg's target-id check.
     */
    private boolean checkChatRoom(String chatId) {
        return bean.auctionRemark.chatRoomId.equalsIgnoreCase(chatId);
    }


    /**
     * 进入直播间,当前直播间聊天,接受聊天室消息
     */
    private void initChatRoom() {
        enterChatRoom();
    }

    private void enterChatRoom() {
        // Joins this live's chat room. On success the notice is shown and history is loaded; on
        // failure a 3001 code gets one retry.
        RongUtils.enterChatRoom(bean.auctionRemark.chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Starts with the fixed default notice text. BROADCAST and SPECIAL_LIVE replace it
                // with the host-set broadcastNotice, while HUNDRED_SCREENS and any other type keep
                // the default.
                String notice = "为了营造闲置奢侈品行业诚信的交易环境，买家需要看清楚，问清楚商品的成色及价格等其他商品信息再进行抢货，待商品链接出现后长按3秒即可抢购，所有拍下的商品均不可因个人原因取消订单！如收到货品后有真假问题的纠纷请联系示例平台客服，我们会积极配合处理。每件货品将额外支付给微信及支付宝0.6％的代理服务费，此费用目前由示例平台代收。在直播间内请文明用语，不得进行人身攻击，谢谢配合！";
                switch (bean.auctionRemark.type) {
                    case "BROADCAST":
                        //广播
                        notice = bean.auctionRemark.broadcastNotice;
                        break;
                    case "SPECIAL_LIVE":
                        notice = bean.auctionRemark.broadcastNotice;
                        break;
                }
                CheckMsgType.noticeDirOption(liveDirBottomOption, notice);
                // History is requested only after the room has been joined.
                getChatRoomHis();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                try {
                    // Error 3001 retries entering the room once; a repeated 3001 or any other code
                    // shows a blocking dialog that closes the screen.
                    if (errorCode != null && errorCode.getValue() == 3001 && !chatRoomRetried) {
                        chatRoomRetried = true;
                        UIHelper.hideLoading();
                        enterChatRoom();
                    } else {
                        // The error code is appended to the message in its text form, and
                        // confirming the dialog closes the screen.
                        new MaterialDialog.Builder(mContext)
                                .content("连接失败,错误码:" + errorCode)
                                .cancelable(false)
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .build()
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取聊天室历史消息
     */
    private void getChatRoomHis() {
        Api api = new Api(mContext);
        // Requests stored messages for this room and live type; failures and errors show nothing.
        api.getMessageHistroy("" + bean.auctionRemark.chatRoomId, bean.auctionRemark.type, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                String data = response;
                UIHelper.NewFormat(data, new Https() {
                    @Override
                    public void Success(String message, Object result) {
                        // The result is parsed as a map, and its "records" entry is parsed as a
                        // list of TextMessage.
                        Map objmap = JsonUtil.toMap("" + result);
                        try {
                            List<TextMessage> list = JsonUtil.toList("" + objmap.get("records"), TextMessage.class);
                            // Reverses the record order before adding. For example, records [c, b,
                            // a] are added as a, b, c.
                            Collections.reverse(list);
                            for (int i = 0; i < list.size(); i++) {
                                TextMessage textMessage = list.get(i);
                                try {
                                    // Each record's content is itself JSON for a RongLiveMsg. A
                                    // record that fails to parse is skipped and the rest still
                                    // load.
                                    RongLiveMsg messageContent = JsonUtil.toObject(textMessage.getContent(), RongLiveMsg.class);
                                    // Messages are added without a refresh, and notifyMsgList
                                    // redraws the list once after the loop instead of once per
                                    // message.
                                    liveDirBottomOption.addMsgNoRefresh(messageContent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            liveDirBottomOption.notifyMsgList();
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void Fail(String message) {

                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * 创建商品弹窗所需的数据
     **/

    public void HttpStore() {
        Api api = new Api(mContext);
        api.storeList(new RxListCallback<List<StoreInfo>>() {

            @Override
            public void onNext(Object tag, int statusCode, String rep_msg, List<StoreInfo> repdata) {
                // Only a 200 status fills the list; other statuses and errors leave it as it was.
                if (statusCode == 200) {
                    for (int i = 0; i < repdata.size(); i++) {
                        // This local bean shadows the live-detail field only inside the loop.
                        StoreInfo bean = repdata.get(i);
                        JSONObject objData = new JSONObject();
                        // For example, warehouseName "A" with warehouseId 12 becomes
                        // {"key":"A","id":"12"}.
                        objData.put("key", bean.warehouseName);
                        objData.put("id", "" + bean.warehouseId);
                        storeList.add(objData);
                    }
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    private void initAliyunPlayerView(String url) {
        // fl_live owns the player: the source is set on the view, and the player is taken from it
        // so listeners can be attached.
        fl_live.setDateSource(url);
        aliyunListPlayer = fl_live.getmAliyunVodPlayer();
        // Snapshot results drive the quick-list flow. A null bitmap means no frame was available
        // and only shows a message; otherwise the frame is uploaded by now().
        aliyunListPlayer.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int i, int i1) {
                if (bitmap == null) {
                    UIHelper.showMsg("主播暂时离开,不支持即拍即上");
                    UIHelper.hideLoading();
                } else {
                    // Loading stays up until the upload in now() completes or fails.
                    UIHelper.showLoading(mContext);
                    now(bitmap);
                }
            }
        });
        aliyunListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                try {
                    // On any playback error, mRunable is posted to re-prepare in 3 seconds and an
                    // error overlay is shown. If that prepare fails and reports another error, a
                    // new retry is posted, so retries repeat every 3 seconds until the stream
                    // prepares.
                    mReConnectHandler.postDelayed(mRunable, 3000);
                    fl_live.showErrorMsg("", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        aliyunListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                try {
                    // A successful prepare cancels any pending retry, clears the overlay and
                    // starts playback.
                    mReConnectHandler.removeCallbacks(mRunable);
                    fl_live.hideErrorMsg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (aliyunListPlayer != null) {
                    aliyunListPlayer.start();
                }
            }
        });
    }

    /**
     * 重播优化
     */
    private Handler mReConnectHandler = new Handler();
    /**
     * Posted by the error listener and removed by the prepared listener and by onDestroy. It
     * re-prepares the player, which then reports onPrepared or onError again.
     */
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            try {
                //重新准备播放
                if (aliyunListPlayer != null) {
                    aliyunListPlayer.prepare();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 立即上传获取截图
     */
    private void now(Bitmap bitmap) {
        // The snapshot is written to a local image file, which is then uploaded; the returned link
        // seeds the create-now dialog.
        String imgPath = UIHelper.getImgFilePath();
        UIHelper.checkFile(imgPath, bitmap);
        new Api(mContext).imagesave(imgPath, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                // Loading is hidden when the upload completes or fails. onNext shows a message
                // only when the server rejects the upload.
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read once as text. Only code 200 together with the success flag
                    // yields a link.
                    UpLoadInfo bean = JsonUtil.toObject(responseBody.string(), UpLoadInfo.class);
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        String path = bean.getData().getLink();
                        // Auction lives (7002) open the auction create-now dialog; all others open
                        // the fixed-price one.
                        if (liveType == 7002) {
                            showAuctionNowDialog(path);
                        } else {
                            showFixedNowDialog(path);
                        }
                    } else {
                        UIHelper.showMsg("图片上传失败,请重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 初始化底部导航
     */
    private void initBottom() {
        // The bottom bar is told the live type, and the good and order buttons below branch on the
        // same value.
        liveDirBottomOption.setNowType(liveType);
        liveDirBottomOption.initGoodClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveType == 7002) {
                    showAuctionGoodDialog();
                } else {
                    showFixedGoodDialog();
                }
            }
        });

        liveDirBottomOption.initNowClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNowOptionView();
            }
        });

        liveDirBottomOption.initOrderClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveType == 7002) {
                    showAuctionOrderDialog();
                } else {
                    showFixedOrderDialog();
                }
            }
        });

        liveDirBottomOption.initSendMsgClick(new LiveDirBottomOption.msgOption() {
            @Override
            public void onShowDialog() {
                // Opens the chat input for this room; messages sent from it report back through
                // sendCallback.
                commonMsg.showChatWindows(DirectorLiveActivity.this, bean.auctionRemark.chatRoomId,
                        true, fl_main, sendCallback);
            }
        });

        // Actions from the bottom-bar good card. onSend and onChangePrice build the same auction
        // price dialog and differ only in the mode they pass (7002 versus 7001).
        liveDirBottomOption.setOptionCallBack(new LiveDirGoodModel.AuctionOptionCallBack() {
            @Override
            public void onSend(AuctionGoodDomain domain) {
                auctionPriceDialog = new AuctionLivePriceDialog(DirectorLiveActivity.this, fl_main, 7002, -1, auctionModel);
                auctionPriceDialog.setChatRoomID(bean.auctionRemark.chatRoomId);
                auctionPriceDialog.showPriceDialog(domain);
            }

            @Override
            public void onDownGood(AuctionGoodDomain domain) {
                // Taking a good down acts only in auction lives.
                if (liveType == 7002) {
                    auctionModel.DownGood(domain, bean.auctionRemark.chatRoomId);
                }
            }

            @Override
            public void onEndAsk(StoreGoodInfoCopy good) {
                // The auction and good ids are passed to the model as text.
                fixedModel.endAsk(good.auctionId + "", good.id + "", bean.auctionRemark.chatRoomId);
            }

            @Override
            public void onChangePrice(AuctionGoodDomain domain) {
                auctionPriceDialog = new AuctionLivePriceDialog(DirectorLiveActivity.this, fl_main, 7001, -1, auctionModel);
                auctionPriceDialog.setChatRoomID(bean.auctionRemark.chatRoomId);
                auctionPriceDialog.showPriceDialog(domain);
            }
        });

        liveDirBottomOption.setDirSharedClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpSharedInfo();
            }
        });
        // Draws the current good once at start; message handlers call initBottomGood again
        // whenever it changes.
        initBottomGood();
    }

    private void httpSharedInfo() {
        UIHelper.showLoading(mContext);
        new Api(mContext).shareLive(bean.auctionRemark.auctionId + "", 1, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String message, Object result) {
                        Map objMap = JsonUtil.toMap("" + result);
                        // The header image is the waiting-screen image plus a resize query that
                        // asks for a 200-pixel width and quality 30.
                        String headImg = bean.auctionRemark.waitStartImg + "?x-oss-process=image/resize,w_200/quality,Q_30";
                        // Each map value is turned into text, so a missing field is passed on as
                        // "null".
                        liveDirBottomOption.liveDirBottom.showCustomDialog(mContext, headImg,
                                "" + objMap.get("shareImg"), "" + objMap.get("wxQr"), "" + objMap.get("title"), "" + objMap.get("userName"));
                    }

                    @Override
                    public void Fail(String message) {
                        UIHelper.showMsg(message);
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * 即拍即上
     */
    private void showNowOptionView() {
        // Only requests a frame; the result arrives in the snapshot listener set in
        // initAliyunPlayerView.
        aliyunListPlayer.snapshot();
    }

    private void takePhotoNow() {
        // Asks for storage read and write permissions through AndPermission. Once they are
        // granted, the camera starts with request code 5002.
        AndPermission.with(mContext).runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        UIHelper.showMsg("因为您曾拒绝授予权限,系统不再弹出授权窗口,请手动打开权限窗口");
                        new MaterialDialog.Builder(mContext)
                                .title("权限提醒")
                                .cancelable(false)
                                .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                .negativeText("放弃")
                                .positiveText("允许")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@lombok.NonNull MaterialDialog dialog, @lombok.NonNull DialogAction which) {
                                        if (dialog == null) throw new NullPointerException("dialog");
                                        if (which == null) throw new NullPointerException("which");
                                        // Resumes the paused permission request after the host
                                        // agrees in the rationale dialog.
                                        executor.execute();
                                    }
                                })
                                .show();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 存储空间权限申请成功
                        PhotoUtils.takePhoto(DirectorLiveActivity.this, 5002);
                    }
                }).start();
    }

    private void initBottomGood() {
        // 7003 (fixed price) shows the good being explained; every other type shows the auction's
        // current good.
        if (liveType == 7003) {
            FixedLiveGood();
        } else {
            AuctionLiveGood();
        }
    }

    /**
     * 初始化拍卖底部商品
     */
    private void AuctionLiveGood() {
        liveDirBottomOption.initAuctionGood(bean.auctionRemark.existGood);
    }

    /**
     * 一口价 底部商品
     */
    private void FixedLiveGood() {
        liveDirBottomOption.initFixedGood(bean.expalning);
    }

    /**
     * 初始化头部
     */
    private void initLiveHead() {
        liveHeadOption.pushState();
        liveHeadOption.hideEnter();
        // The header is filled from auctionRemark, and the customer-service button opens the
        // contact list from staData.
        liveHeadOption.initHead(bean.auctionRemark);
        liveHeadOption.initRemind(bean.auctionRemark.type);
        liveHeadOption.setCsClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCsDialog();
            }
        });
    }

    private void showCsDialog() {
        liveDialog.showDialog(staData.csDetailList);
    }


    private void previewImg(List<imgViewInfo> imgUrl) {
        // Opens a full-screen preview that starts at the first image and shows a numeric position
        // indicator.
        GPreviewBuilder.from(this)
                .setData(imgUrl)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                .start();//启动
    }


    private List<imgViewInfo> resetImgList(String imgs) {
        List<imgViewInfo> items = new ArrayList<>();
        // A comma means several images, so "a.jpg,b.jpg" gives two entries. split drops trailing
        // empty parts, so "a.jpg," gives one entry. Each path passes through
        // GlideUtils.checkPicUrl.
        if (imgs.contains(",")) {
            String[] img = imgs.split(",");
            for (int i = 0; i < img.length; i++) {
                imgViewInfo info = new imgViewInfo(GlideUtils.checkPicUrl(img[i]));
                items.add(info);
            }
        } else {
            imgViewInfo info = new imgViewInfo(GlideUtils.checkPicUrl(imgs));
            items.add(info);
        }
        return items;
    }

    /**
     * 直播数据统计
     */
    private void initDataType() {
        // Auction lives get the red gradient background and fixed-price lives the other one.
        if (liveType == 7002) {
            tv_data.setBackgroundResource(R.drawable.shape_markt_gradent_red_16dp);
        } else {
            tv_data.setBackgroundResource(R.drawable.shape_markt_gradent_16dp);
        }
        UIHelper.preventRepeatedClick(tv_data, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api api = new Api(mContext);
                // Each tap requests fresh statistics for this auction, live type and warehouse and
                // shows them in a popup. Network errors show nothing.
                api.getLiveData("" + bean.auctionRemark.auctionId, bean.auctionRemark.type, "" + bean.WarehouseAuction.warehouseId, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Success(String message, Object result) {
                                Map obj = JsonUtil.toMap("" + result);
                                showDataDialog(obj);
                            }

                            @Override
                            public void Fail(String message) {
                                UIHelper.showMsg(message);
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });

            }
        });
    }

    /**
     * 获取直播类型
     ***/
    private void initLiveType() {
        // Only BROADCAST counts as an auction (7002). SPECIAL_LIVE, HUNDRED_SCREENS and any other
        // type become 7003.
        switch (bean.auctionRemark.type) {
            case "BROADCAST":
                //广播
                liveType = 7002;
                break;
            default:
                liveType = 7003;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A zero request code and a missing result intent are both ignored.
        if (requestCode != 0) {
            List<LocalMedia> selectList;
            // 图片选择结果回调
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            if (data != null) {
                selectList = PictureSelector.obtainMultipleResult(data);
                switch (requestCode) {
                    // 5004 passes the picked images to the create-store-good dialog.
                    case 5004:
                        //创建商品
                        if (fixedCreateGoodDialog != null) {
                            fixedCreateGoodDialog.NotifyImgChange(selectList);
                        }
                        break;
                    // 5005 passes the picked images to whichever of the two quick-list dialogs
                    // have been created.
                    case 5005:
                        //即拍即上
                        if (auctionNowDialog != null) {
                            auctionNowDialog.NotifyImgChange(selectList);
                        }
                        if (fixedNowDialog != null) {
                            fixedNowDialog.NotifyImgChange(selectList);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 数量
     */
    private void showDataDialog(Map objMap) {
        // A new popup is built on each call and anchored to tv_data, offset 4 dp to the left.
        mCirclePop = new EasyPopup(mContext).setContentView(R.layout.live_dire)
                .setFocusAndOutsideEnable(true).createPopup();
        TextView tv_scsl = mCirclePop.getView(R.id.tv_scsl);
        TextView tv_sjsl = mCirclePop.getView(R.id.tv_sjsl);
        TextView tv_scje = mCirclePop.getView(R.id.tv_scje);
        TextView tv_sjje = mCirclePop.getView(R.id.tv_sjje);
        // The map values are turned into strings, so a missing or null field shows as "0" instead
        // of the text "null". Each view receives the figure matching its label.
        tv_scsl.setText("null".equalsIgnoreCase(objMap.get("salesNum") + "") ? "0" : objMap.get("salesNum") + "");
        tv_sjsl.setText("null".equalsIgnoreCase(objMap.get("putawayNum") + "") ? "0" : objMap.get("putawayNum") + "");
        tv_scje.setText("null".equalsIgnoreCase(objMap.get("salesPrice") + "") ? "0" : objMap.get("salesPrice") + "");
        tv_sjje.setText("null".equalsIgnoreCase(objMap.get("putawayPrice") + "") ? "0" : objMap.get("putawayPrice") + "");
        mCirclePop.showAtAnchorView(tv_data, 3, 1, -AppUtils.dpToPx(mContext, 4), 0);
    }


    // ---------------------------拍卖-----------------------------------

    /**
     * 更新购物车数量
     */
    public void refreshCardNumber(int number) {
        // Shows the number as text on the bottom bar's cart count.
        liveDirBottomOption.updateCardCount(number + "");
    }

    /**
     * 主播即拍即上
     */
    private void showAuctionNowDialog(String path) {
        // Does nothing while a quick-list dialog is already showing, so repeated snapshots don't
        // stack dialogs.
        if (auctionNowDialog != null && auctionNowDialog.isShowing()) {
            return;
        }
        // Built with the auction id and auctionModel, then shown with the uploaded image link.
        auctionNowDialog = new AuctionCreateGoodNowDialog(this, fl_main, "" + bean.auctionRemark.auctionId, auctionModel);
        auctionNowDialog.showDialog(path);
    }

    private void showAuctionGoodDialog() {
        // A new list dialog is built on each open, and the field keeps only the latest one for
        // refreshing and hiding.
        auctionGoodListDialog = new AuctionLiveGoodListDialog(this, fl_main, bean.auctionRemark, auctionModel);
        auctionGoodListDialog.setAuctionId("" + bean.auctionRemark.auctionId);
        auctionGoodListDialog.showGoodListDialog();
    }

    /**
     * 拍卖订单管理
     **/
    private void showAuctionOrderDialog() {
        auctionOrderListDialog = new AuctionLiveOrderDialog(this, fl_main, bean.auctionRemark, auctionModel);
        auctionOrderListDialog.setChatRoomId("" + bean.auctionRemark.chatRoomId);
        auctionOrderListDialog.showGoodListDialog();
    }

    /**
     * 导入
     **/
    public void showImportResult() {
        // After an import, both the auction list and the fixed-price list are refreshed, each only
        // if it has been opened.
        if (auctionGoodListDialog != null) {
            auctionGoodListDialog.refresh();
        }
        refreshFixedGoodListDialog();
    }

    /**
     * 拍卖发起竞拍
     **/
    public void showSendDialog(AuctionGoodDomain goods) {
        // Builds the same dialog, in the same 7002 mode, as the bottom card's onSend.
        auctionPriceDialog = new AuctionLivePriceDialog(this, fl_main, 7002, -1, auctionModel);
        auctionPriceDialog.setChatRoomID(bean.auctionRemark.chatRoomId);
        auctionPriceDialog.showPriceDialog(goods);
    }


    //--------------------------------------一口价--------------------


    /**
     * 主播即拍即上
     */
    private void showFixedNowDialog(String path) {
        if (fixedNowDialog != null && fixedNowDialog.isShowing()) {
            return;
        }
        // Built with the auction id and fixedModel; unlike the auction version, it also receives
        // the chat room id.
        fixedNowDialog = new FixedCreateGoodNowDialog(this, fl_main, "" + bean.auctionRemark.auctionId, fixedModel);
        fixedNowDialog.setChatRoomId(bean.auctionRemark.chatRoomId);
        fixedNowDialog.showDialog(path);
    }

    private void showFixedGoodDialog() {
        fxGoodDialog = new FixedLiveDialog(this, fl_main, bean.auctionRemark, fixedModel);
        fxGoodDialog.setChatRoomId(bean.auctionRemark.chatRoomId);
        // Tapping a card previews its images; the comma-separated string is split by resetImgList.
        fxGoodDialog.setOnCardClick(new FixedLiveDialog.cardClick() {
            @Override
            public void onCardClick(String imgs) {
                previewImg(resetImgList(imgs));
            }
        });
        fxGoodDialog.showGoodListDialog();
    }

    /**
     * 一口价订单管理
     **/
    private void showFixedOrderDialog() {
        fixedOrderDialog = new FixedLiveOrderDialog(this, fl_main, bean.auctionRemark, fixedModel);
        fixedOrderDialog.showOrderDialog();
    }

    /***创建商品*****/
    public void showCreateStoreGoodDialog() {
        fixedCreateGoodDialog = new FixedCreateStoreGoodDialog(this, fl_main, bean, fixedModel);
        // The dialog receives the warehouse choices gathered by HttpStore.
        fixedCreateGoodDialog.setStoreList(storeList);
        fixedCreateGoodDialog.showCreateStoreGoodDialog();
    }

    /*****重新上架****/
    public void toReUpGood(AuctionGoodDomain domain, int type) {
        // Opens the good option dialog with true; CreateGood opens the same dialog with false.
        fixLiveGoodDialog = new FixLiveGoodDialog(this, fl_main, domain, bean.auctionRemark.chatRoomId, type, fixedModel);
        fixLiveGoodDialog.showGoodOptionDialog(true);
    }

    public void refreshFixedGoodListDialog() {
        if (fxGoodDialog != null) {
            fxGoodDialog.refreshList();
        }
        // Refreshing the fixed-price list also closes the create-store-good dialog.
        if (fixedCreateGoodDialog != null) {
            fixedCreateGoodDialog.hide();
        }
    }

    /*****导入*****/
    public void showImportDialog(int type) {
        // The import dialog gets the warehouse choices from HttpStore and the live's own
        // warehouse.
        importDialog = new FixedLiveImportDialog(this, fl_main, fixedModel, storeList);
        importDialog.initWareHouse(bean.WarehouseAuction);
        importDialog.showImportGoodDialog(type);
    }

    /**
     * 拍卖导入  直播上架 主播即拍即上
     **/
    public void ToCopyAndUp(AuctionGoodDomain bean, int type) {
        // The parameter named bean is the good here, so the live detail is reached as this.bean.
        auctionGoodUpDialog = new AuctionLiveGoodUpDialog(this, fl_main, auctionModel, bean, type);
        auctionGoodUpDialog.setAuctionId("" + this.bean.auctionRemark.auctionId);
        auctionGoodUpDialog.showGoodListDialog(true);
    }

    /**
     * 拍卖创建商品
     **/
    @Override
    public void toCreateGood(StoreGoodInfoCopy bean, int type) {
        // Same dialog as ToCopyAndUp, but opened with false.
        auctionGoodUpDialog = new AuctionLiveGoodUpDialog(this, fl_main, auctionModel, bean, type);
        auctionGoodUpDialog.setAuctionId("" + this.bean.auctionRemark.auctionId);
        auctionGoodUpDialog.showGoodListDialog(false);
    }

    /****************************接口回调**************************************/

    /****************************创建商品***********************************************/

    @Override
    public void CreateStoreGood() {

    }

    @Override
    public void copyAndUp(TestLive bean, int type) {

    }

    /***************************竞拍**************************************************/

    @Override
    public void upGood(int type) {

    }

    @Override
    public void auctionUpGood(StoreGoodInfoCopy info, int type) {
        // After a good is listed, the upload dialog and the auction good list are closed.
        if (auctionGoodUpDialog != null) {
            auctionGoodUpDialog.hide();
        }
        if (auctionGoodListDialog != null) {
            auctionGoodListDialog.hide();
        }
    }

    @Override
    public void requestSend() {

    }

    @Override
    public void notifyList() {
    }


    @Override
    public void viewSend(TestLive bean, int type) {

    }


    /*****拍卖竞拍***/
    @Override
    public void HTTPAuctionSend(int type) {
        // After the auction request returns, the price and order dialogs are closed;
        // HTTPAuctionePrice does the same.
        if (auctionPriceDialog != null) {
            auctionPriceDialog.hide();
        }
        if (auctionOrderListDialog != null) {
            auctionOrderListDialog.hide();
        }
    }

    @Override
    public void HTTPAucttionUid() {

    }


    @Override
    public void showSendDialog(TestLive item, int type) {

    }

    @Override
    public void HTTPAuctionePrice(int type) {
        if (auctionPriceDialog != null) {
            auctionPriceDialog.hide();
        }
        if (auctionOrderListDialog != null) {
            auctionOrderListDialog.hide();
        }
    }

    @Override
    public void GoodUpNow(String msg) {
        // Shows the message, then closes every dialog that can start a listing.
        UIHelper.showCenterMsgShort(msg);
        if (auctionNowDialog != null) {
            auctionNowDialog.hide();
        }
        if (fixedNowDialog != null) {
            fixedNowDialog.hide();
        }
        if (auctionGoodUpDialog != null) {
            auctionGoodUpDialog.hide();
        }
        if (auctionOrderListDialog != null) {
            auctionOrderListDialog.hide();
        }
    }

    @Override
    public void DownGood(String msg) {
        UIHelper.showCenterMsgShort(msg);
    }

    @Override
    public void upAgain(String msg) {
        //重新上传
        if (auctionOrderListDialog != null) {
            auctionOrderListDialog.hide();
        }
    }

    /****************************一口价******************************************************/

    @Override
    public void toBoom(boolean isNotAll, int index) {
        // Both toBoom and toAsk only reload the fixed-price list through loadMore, ignoring their
        // arguments.
        if (fxGoodDialog != null) {
            fxGoodDialog.loadMore();
        }
    }

    @Override
    public void toAsk(boolean isNotAll, int index) {
        if (fxGoodDialog != null) {
            fxGoodDialog.loadMore();
        }
    }

    @Override
    public void endAsk() {
    }


    @Override
    public void showPriceDialog(StoreGoodInfoCopy item, int type) {
        // The dialog gets mode 7001, the good, fixedModel and this live's chat room id.
        fixedPriceDialog = new FixedLivePriceDialog(this, fl_main, 7001, -1, item, fixedModel);
        fixedPriceDialog.setChatRoomID(bean.auctionRemark.chatRoomId);
        fixedPriceDialog.showPriceDialog();
    }

    @Override
    public void requestPrice(int type) {
        if (fixedPriceDialog != null) {
            fixedPriceDialog.hide();
        }
        if (fxGoodDialog != null) {
            fxGoodDialog.loadMore();
        }
    }

    @Override
    public void reUpGood(int type) {
        // The order list is refreshed before it is closed, and the good option dialog is closed
        // too.
        if (fixedOrderDialog != null) {
            fixedOrderDialog.refresh();
        }
        if (fixedOrderDialog != null) {
            fixedOrderDialog.hide();
        }
        if (fixLiveGoodDialog != null) {
            fixLiveGoodDialog.hide();
        }
    }

    @Override
    public void CreateGood(StoreGoodInfoCopy item, int type) {
        fixLiveGoodDialog = new FixLiveGoodDialog(this, fl_main, item, bean.auctionRemark.chatRoomId, type, fixedModel);
        fixLiveGoodDialog.showGoodOptionDialog(false);
    }

    @Override
    public void SaveGood(StoreGoodInfoCopy item) {
        // After saving, the option dialog closes and the fixed-price list reloads.
        if (fixLiveGoodDialog != null) {
            fixLiveGoodDialog.hide();
        }
        if (fxGoodDialog != null) {
            fxGoodDialog.refreshList();
        }
    }

    @Override
    public void downGood() {
        if (fxGoodDialog != null) {
            fxGoodDialog.refreshList();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the player and hides dialogs, then clears both handlers so no pending hide
        // message or reconnect prepare runs after teardown.
        if (aliyunListPlayer != null) {
            aliyunListPlayer.release();
        }
        endLive();
        evenHandler.removeCallbacksAndMessages(null);
        mReConnectHandler.removeCallbacksAndMessages(null);
        if (fixedModel != null) {
            // Detaches both models, which were built with this activity.
            fixedModel.onDetach();
        }
        if (auctionModel != null) {
            auctionModel.onDetach();
        }
        if (auctionGoodListDialog != null) {
            auctionGoodListDialog.hide();
        }
        // Lets the bottom good view clean up through its onDestory before the base class tears
        // down.
        liveDirBottomOption.liveDirGood.onDestory();
        super.onDestroy();
    }

    /**
     * * 通用消息
     */
    private IRongCallback.ISendMessageCallback sendCallback = new IRongCallback.ISendMessageCallback() {
        @Override
        public void onAttached(io.rong.imlib.model.Message message) {

        }

        @Override
        public void onSuccess(io.rong.imlib.model.Message message) {
            // Only successful sends are echoed: the sent TextMessage's content is parsed as a
            // RongLiveMsg and appended to the list. A cast or parse failure is only logged.
            try {
                TextMessage mes = (TextMessage) message.getContent();
                RongLiveMsg content = JsonUtil.toObject(mes.getContent(), RongLiveMsg.class);
                liveDirBottomOption.addMsg(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

        }
    };


    /**
     * 所有聊天消息
     */
    public void optionMsg(io.rong.imlib.model.Message message, int i, boolean b, boolean b1) {
        try {
            // Logs every incoming message, then drops anything that isn't a chat-room message, has
            // no extra data or targets another room.
            Logger.e(JsonUtil.toJsonString(message));
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM) {
                return;
            }
            // A non-text message fails this cast, and the catch below swallows it.
            TextMessage mes = (TextMessage) message.getContent();
            if (mes.getExtra() == null) {
                return;
            }
            if (message.getTargetId().equalsIgnoreCase(bean.auctionRemark.chatRoomId)) {
                // The handlers touch views, so they are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // CheckMsgType.check picks one callback for each message. Room-specific
                        // events must also pass checkChatRoom on the body's chatRoomId, while the
                        // user-in, like, check, quick-up, chat, deal, start and end handlers skip
                        // that check.
                        CheckMsgType.check(mes, new LiveMsgCallBack() {
                            @Override
                            public void userInMsg(RongLiveMsg data) {
                                CheckMsgType.userInOption(liveDirBottomOption.enter, data, enterColor);
                                liveHeadOption.updataHeadIn(data.userIn);
                            }

                            @Override
                            public void likeMsg(RongLiveMsg data) {
                                CheckMsgType.likeOption(liveDirBottomOption.interact, data);
                            }

                            @Override
                            public void nowExplainMsg(RongLiveMsg data) {   //现在讲解
                                if (checkChatRoom(data.chatRoomId)) {
                                    nowExplainOption(data);
                                }
                            }

                            @Override
                            public void endExplainMsg(RongLiveMsg data) {   //结束讲解
                                if (checkChatRoom(data.chatRoomId)) {
                                    endExplainOption(data);
                                }
                            }

                            @Override
                            public void sharedMsg(RongLiveMsg data) {
                                if (checkChatRoom(data.chatRoomId)) {
                                    CheckMsgType.DirsharedOption(liveDirBottomOption, data);
                                }
                            }

                            @Override
                            public void plzExplainMsg(RongLiveMsg data) {
                                if (checkChatRoom(data.chatRoomId)) {
                                    //请求讲解
                                    CheckMsgType.plzDirExplainOption(liveDirBottomOption, data);
                                }
                            }

                            @Override
                            public void checkMsg(RongLiveMsg data) {
                                CheckMsgType.checkOption(liveDirBottomOption.interact, data);
                            }

                            @Override
                            public void quickUpMsg(RongLiveMsg data) {
                                CheckMsgType.quickUpOption(liveDirBottomOption.interact, data);
                            }

                            @Override
                            public void onChatMsg(RongLiveMsg data) {
                                CheckMsgType.dirChatOption(liveDirBottomOption, data);
                            }

                            //拍卖
                            @Override
                            public void updatePriceMsg(RongLiveMsg data) {
                                // A price update refreshes the current good and also shows in the
                                // chat list.
                                if (checkChatRoom(data.chatRoomId)) {
                                    updatePriceOption(data);
                                    CheckMsgType.dirChatOption(liveDirBottomOption, data);
                                }
                            }

                            @Override
                            public void updateTimeMsg(RongLiveMsg data) {
                                if (checkChatRoom(data.chatRoomId)) {
                                    updateTimeOption(data);
                                }
                            }

                            @Override
                            public void productOffSaleMsg(RongLiveMsg data) {

                            }

                            @Override
                            public void productOnSaleMsg(RongLiveMsg data) {
                                if (checkChatRoom(data.chatRoomId)) {
                                    productOnSaleOption(data);
                                    CheckMsgType.dirChatOption(liveDirBottomOption, data);
                                }
                            }

                            @Override
                            public void productDeliveryMsg(RongLiveMsg data) {
                                if (checkChatRoom(data.chatRoomId)) {
                                    productDeliveryOption(data);
                                }
                            }

                            @Override
                            public void passMsg(RongLiveMsg data) {
                                if (checkChatRoom(data.chatRoomId)) {
                                    passOption(data);
                                }
                            }

                            @Override
                            public void onBidMsg(RongLiveMsg data) {
                                // A bid updates the price, plays the bid animation and posts the
                                // bid to the chat list. The first two steps act only in auction
                                // lives.
                                if (checkChatRoom(data.chatRoomId)) {
                                    onBidOption(data);
                                    onBidAnimation(data);
                                    CheckMsgType.dirBidOption(liveDirBottomOption, data);
                                }
                            }

                            @Override
                            public void transferDoneMsg(RongLiveMsg data) {
                                if (checkChatRoom(data.chatRoomId)) {
                                    // Transfer-done and done messages run the same steps: the deal
                                    // animation, clearing the current good, then a chat entry.
                                    doneOption(data);
                                    CheckMsgType.dirDoneMsg(liveDirBottomOption, data);
                                }
                            }

                            @Override
                            public void dealMsg(RongLiveMsg data) {
                                //尾款录入
                                CheckMsgType.dirChatOption(liveDirBottomOption, data);
                            }

                            @Override
                            public void doneMsg(RongLiveMsg data) {
                                if (checkChatRoom(data.chatRoomId)) {
                                    doneOption(data);
                                    CheckMsgType.dirDoneMsg(liveDirBottomOption, data);
                                }
                            }

                            @Override
                            public void startLiveMsg(RongLiveMsg data) {
                                // A start-live event re-prepares the stream, and onPrepared then
                                // starts playback.
                                if (aliyunListPlayer != null) {
                                    aliyunListPlayer.prepare();
                                }
                            }

                            @Override
                            public void endLiveMsg(RongLiveMsg data) {
                                // Ending the live closes every dialog, then opens the statistics
                                // screen for this auction with the admin flag before finishing.
                                endLive();
                                startActivity(new Intent(mContext, LiveDataActivity.class).
                                        putExtra("id", bean.auctionRemark.auctionId + "")
                                        .putExtra("isadmin", true));
                                finish();
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拍卖商品上架
    private void productOnSaleOption(RongLiveMsg data) {
        // Each of these wrappers checks liveType, so auction events do nothing in fixed-price
        // lives and explain events do nothing in auctions. Only price updates act in both.
        if (liveType == 7002) {
            AuctionProductOnSale(data.goodInfo);
        }
    }

    //拍卖更新价格
    private void updatePriceOption(RongLiveMsg data) {
        if (liveType == 7002) {
            AuctionUpdatePrice(data.goodInfo);
        } else if (liveType == 7003) {
            FixedUpdatePrice(data.goodInfo);
        }
    }

    //拍卖交付中
    private void productDeliveryOption(RongLiveMsg data) {
        if (liveType == 7002) {
            AuctionProductDelivery(data.goodInfo);
        }
    }

    //拍卖流拍
    private void passOption(RongLiveMsg data) {
        if (liveType == 7002) {
            AuctionProductPass(data.goodInfo);
        }
    }

    //拍卖最新竞拍
    private void onBidOption(RongLiveMsg data) {
        if (liveType == 7002) {
            AuctionOnBid(data);
        }
    }

    //时间更新
    private void updateTimeOption(RongLiveMsg data) {
        if (liveType == 7002) {
            AuctionUpdateTime(data);
        }
    }

    //竞价动画通知
    private void onBidAnimation(RongLiveMsg data) {
        if (liveType == 7002) {
            AuctionOnbidAnimation(data);
        }
    }

    //成交动画通知
    private void doneOption(RongLiveMsg data) {
        // A deal plays its animation and then clears the current good, which redraws the bottom
        // bar with no good.
        if (liveType == 7002) {
            AuctionOnDoneAnimation(data);
            AuctionProductPass(null);
        }
    }

    //结束讲解
    private void endExplainOption(RongLiveMsg data) {
        if (liveType == 7003) {
            fixEndExplain();
        }
    }

    //现在讲解
    private void nowExplainOption(RongLiveMsg data) {
        if (liveType == 7003) {
            fixNowExplain(data.goodInfo);
        }
    }


    private void AuctionProductOnSale(JSONObject data) {
        // The on-sale good replaces the current one unconditionally, and the bottom bar is
        // redrawn.
        AuctionGoodDomain bean = data.toJavaObject(AuctionGoodDomain.class);
        this.bean.auctionRemark.existGood = bean;
        initBottomGood();
    }

    private void AuctionUpdatePrice(JSONObject data) {
        AuctionGoodDomain bean = data.toJavaObject(AuctionGoodDomain.class);
        // Applied only when the update's auctionGoodsId matches the good currently shown; updates
        // for other goods are ignored.
        if (this.bean.auctionRemark.existGood != null &&
                this.bean.auctionRemark.existGood.auctionGoodsId == bean.auctionGoodsId) {
            this.bean.auctionRemark.existGood = bean;
            initBottomGood();
        }
    }

    private void AuctionProductDelivery(JSONObject data) {
        AuctionGoodDomain bean = data.toJavaObject(AuctionGoodDomain.class);
        this.bean.auctionRemark.existGood = bean;
        initBottomGood();
    }

    //流拍
    private void AuctionProductPass(JSONObject data) {
        // Clears the current good whatever the argument is, then redraws.
        bean.auctionRemark.existGood = null;
        initBottomGood();
    }

    //竞拍
    private void AuctionOnBid(RongLiveMsg data) {
        AuctionGoodDomain bean = data.goodInfo.toJavaObject(AuctionGoodDomain.class);
        // The new bid price arrives in the good's startPrice field.
        String price = bean.startPrice;
        // Ignored if no good is currently on sale.
        if (this.bean.auctionRemark.existGood == null) {
            return;
        }
        // Only the price of the current good changes, and the card updates just its price instead
        // of doing a full redraw.
        this.bean.auctionRemark.existGood.startPrice = price;
        liveDirBottomOption.liveDirGood.upDataAuctionPrice(price);
    }

    //时间更新
    private void AuctionUpdateTime(RongLiveMsg data) {
        AuctionGoodDomain bean = data.goodInfo.toJavaObject(AuctionGoodDomain.class);
        long time = bean.auctionSpLusTime;
        if (this.bean.auctionRemark.existGood == null) {
            return;
        }
        // Follows the bid pattern: the remaining-time value is copied into the current good, and
        // only the card's time is updated, passed as text.
        this.bean.auctionRemark.existGood.auctionSpLusTime = time;
        liveDirBottomOption.liveDirGood.upDataAuctionTime(time + "");
    }

    //竞价动画
    private void AuctionOnbidAnimation(RongLiveMsg data) {
        String msg = data.msg;
        // The message text is shown in priceView through liveDialog.
        liveDialog.showPriDialog(priceView, msg);
    }

    //成交动画
    private void AuctionOnDoneAnimation(RongLiveMsg data) {
        // belongPrice is read as text and cut to whole units, so "1999.80" shows as "¥1999". A
        // value BigDecimal can't parse, such as "null", is shown as it is.
        String price = data.goodInfo.get("belongPrice") + "";
        try {
            liveDialog.showDealDialog(dealView, data.logo, data.name, "¥" + new BigDecimal(price).intValue());
        } catch (Exception e) {
            liveDialog.showDealDialog(dealView, data.logo, data.name, "¥" + price);
        }
    }

    //结束讲解
    private void fixEndExplain() {
        // Clears the explained good and redraws, which leaves the fixed-price bar with no good.
        bean.expalning = null;
        initBottomGood();
    }

    //现在讲解
    private void fixNowExplain(JSONObject data) {
        StoreGoodInfoCopy bean = data.toJavaObject(StoreGoodInfoCopy.class);
        // The new good replaces the explained one and the bar is redrawn.
        this.bean.expalning = bean;
        initBottomGood();
    }

    private void FixedUpdatePrice(JSONObject data) {
        StoreGoodInfoCopy bean = data.toJavaObject(StoreGoodInfoCopy.class);
        // Applied only when the update's id matches the good being explained.
        if (this.bean.expalning != null && this.bean.expalning.id == bean.id) {
            this.bean.expalning = bean;
            initBottomGood();
        }
    }

}
