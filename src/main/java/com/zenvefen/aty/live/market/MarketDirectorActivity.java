/*
 * Runs the presenter's side of a market live session. allowData loads the live details into bean
 * using the intent's "id" and "info" extras, and initView reads bean to build the header, the
 * bottom panel and the player and to join the chat room, so bean must already be filled when
 * initView runs. Chat-room messages come in through optionMsg and are sent by type, through
 * CheckMsgType, to the bottom panel or to the good being explained in bean.expalning. The goods
 * dialogs share marketModel, and the model reports its results back through the MarketLiveImpl
 * methods, which forward them to whichever dialog instance exists.
 */
package com.zenvefen.aty.live.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.zenvefen.Utils.RongCommonMsg;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.live.LiveDataActivity;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.ImageLoader;
import com.zenvefen.dialog.Fixed.FixedLiveDialog;
import com.zenvefen.dialog.LiveDialog;
import com.zenvefen.dialog.Market.MarketLiveDialog;
import com.zenvefen.dialog.Market.MarketLiveGoodDialog;
import com.zenvefen.dialog.Market.MarketLiveImportDialog;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.domain.StatcData;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.domain.imgViewInfo;
import com.zenvefen.live.AliPlayView;
import com.zenvefen.present.MarketLiveImpl;
import com.zenvefen.present.MarketLiveModel;
import com.zenvefen.widget.LiveDirBottomOption;
import com.zenvefen.widget.LiveHeadOption;
import com.orhanobut.logger.Logger;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*
 * 市场 直播
 * */
public class MarketDirectorActivity extends BaseCordinActivity implements MarketLiveImpl {

    /**
     * Player view; initAliyunPlayerView sets its stream source and then takes the AliPlayer out of
     * it.
     */
    @BindView(R.id.fl_live)
    AliPlayView fl_live;
    @BindView(R.id.liveDirBottomOption)
    LiveDirBottomOption liveDirBottomOption;
    @BindView(R.id.liveHeadOption)
    LiveHeadOption liveHeadOption;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.tv_data)
    TextView tv_data;
    /**
     * Filled by allowData's Success. Nearly every method reads bean.auctionRemark, and expalning
     * holds the good currently shown, which chat messages replace, update or clear.
     */
    private LiveDetail bean;
    /**
     * Null until initAliyunPlayerView runs, which is why the message handler and the retry
     * runnable check it. onDestroy releases it.
     */
    private AliPlayer aliyunListPlayer;

    /**
     * Colour passed to CheckMsgType for user-enter messages. initEnterColor overwrites it for
     * three live types; any other type keeps this default.
     */
    private String enterColor = "#E6FF9314";

    private StatcData staData;
    private LiveDialog liveDialog;
    /**
     * Set to 7001 by initLiveType and handed to the bottom panel in initBottom.
     */
    private int liveType;

    //市场
    private MarketLiveModel marketModel;
    /**
     * The three dialogs are built anew each time they are shown and kept here so the
     * MarketLiveImpl callbacks, onEnd and onDestroy reach the latest instance. Each stays null
     * until its first show.
     */
    private MarketLiveDialog marketGoodListDialog;
    private MarketLiveGoodDialog marketGoodDialog;
    private MarketLiveImportDialog importDialog;

    /**
     * Warehouse choices for the import dialog, filled by HttpStore. Entry 0 is the catch-all entry
     * and each warehouse follows as {key: name, id: id}.
     */
    private List<JSONObject> storeList = new ArrayList<>();
    /**
     * Intent extra "info", sent along with the live-detail request.
     */
    private String sellerInfo;

    /**
     * Shows the chat input window; sent messages report back through sendCallback.
     */
    private RongCommonMsg commonMsg = new RongCommonMsg();
    /**
     * Kept so showEndDialog can refuse to open a second copy while one is showing.
     */
    private MaterialDialog EndDialog;

    /**
     * Entry point for incoming Rong messages. The checks below drop anything that is not a
     * chat-room text message with an extra, or that belongs to another room. Any exception up to
     * the UI post, including a failed cast or a null bean, is caught and only printed, so the
     * message is just ignored.
     */
    public void optionMsg(io.rong.imlib.model.Message message, int left, boolean hasPackage, boolean offline) {
        try {
            Logger.e(JsonUtil.toJsonString(message));
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM) return;
            // A non-text content type throws ClassCastException here, which the outer catch
            // swallows.
            final TextMessage content = (TextMessage) message.getContent();
            if (content.getExtra() == null) return;
            // Room ids are compared ignoring case, and this needs bean to be loaded. Exceptions
            // inside the posted Runnable are not covered by this method's try.
            if (message.getTargetId().equalsIgnoreCase(bean.auctionRemark.chatRoomId)) {
                // The callbacks change views, so dispatch is moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // CheckMsgType.check parses the content and calls the callback for its
                        // type; the empty callbacks make this screen ignore those types.
                        CheckMsgType.check(content, new LiveMsgCallBack() {
                            @Override
                            public void userInMsg(RongLiveMsg it) {
                                CheckMsgType.userInOption(liveDirBottomOption.enter, it, enterColor);
                                liveHeadOption.updataHeadIn(it.userIn);
                            }

                            @Override
                            public void likeMsg(RongLiveMsg it) {
                                CheckMsgType.likeOption(liveDirBottomOption.interact, it);
                            }

                            @Override
                            public void onBidMsg(RongLiveMsg it) {
                            }

                            @Override
                            public void plzExplainMsg(RongLiveMsg it) {
                                // Good-related types also check the chat room id carried inside
                                // the payload, so they act only when that id matches this room as
                                // well.
                                if (checkChatRoom(it.chatRoomId))
                                    CheckMsgType.plzDirExplainOption(liveDirBottomOption, it);
                            }

                            @Override
                            public void nowExplainMsg(RongLiveMsg it) {
                                // Replaces the good on display with the one in the payload.
                                if (checkChatRoom(it.chatRoomId))
                                    onNowExplain(it.goodInfo);
                            }

                            @Override
                            public void endExplainMsg(RongLiveMsg it) {
                                if (checkChatRoom(it.chatRoomId))
                                    onEndExplain(it.goodInfo);
                            }

                            @Override
                            public void sharedMsg(RongLiveMsg it) {
                                CheckMsgType.DirsharedOption(liveDirBottomOption, it);
                            }

                            @Override
                            public void updatePriceMsg(RongLiveMsg it) {
                                // A price update both adds a chat line and refreshes the shown
                                // good, but the good changes only when its id matches (see
                                // onUpdatePrice).
                                if (checkChatRoom(it.chatRoomId)) {
                                    CheckMsgType.dirChatOption(liveDirBottomOption, it);
                                    onUpdatePrice(it.goodInfo);
                                }
                            }

                            @Override
                            public void dealMsg(RongLiveMsg it) {
                                CheckMsgType.dirChatOption(liveDirBottomOption, it);
                            }

                            @Override
                            public void endLiveMsg(RongLiveMsg it) {
                                // Hides any open goods dialogs, opens the data screen for this
                                // auction id with isadmin true, and then closes this screen.
                                onEnd();
                                startActivity(new Intent(mContext, LiveDataActivity.class).putExtra("id", "" + bean.auctionRemark.auctionId).putExtra("isadmin", true));
                                finish();
                            }

                            @Override
                            public void startLiveMsg(RongLiveMsg it) {
                                // Only prepares; playback begins in the OnPreparedListener set up
                                // in initAliyunPlayerView.
                                if (aliyunListPlayer != null) aliyunListPlayer.prepare();
                            }

                            @Override
                            public void doneMsg(RongLiveMsg it) {
                                CheckMsgType.dirDoneMsg(liveDirBottomOption, it);
                            }

                            @Override
                            public void transferDoneMsg(RongLiveMsg it) {
                                CheckMsgType.dirDoneMsg(liveDirBottomOption, it);
                            }

                            @Override
                            public void onChatMsg(RongLiveMsg it) {
                                CheckMsgType.dirChatOption(liveDirBottomOption, it);
                            }

                            @Override
                            public void productOnSaleMsg(RongLiveMsg it) {

                            }

                            @Override
                            public void productOffSaleMsg(RongLiveMsg it) {

                            }

                            @Override
                            public void productDeliveryMsg(RongLiveMsg it) {

                            }

                            @Override
                            public void updateTimeMsg(RongLiveMsg it) {

                            }

                            @Override
                            public void quickUpMsg(RongLiveMsg it) {
                                CheckMsgType.quickUpOption(liveDirBottomOption.interact, it);
                            }

                            @Override
                            public void checkMsg(RongLiveMsg it) {
                                CheckMsgType.checkOption(liveDirBottomOption.interact, it);
                            }

                            @Override
                            public void passMsg(RongLiveMsg it) {

                            }
                        });
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handed to LiveDialog in initView. onDestroy clears its pending messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler evenHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 7003:
                    break;
                case 3001:
                    break;
            }
        }
    };
    /**
     * Main-thread handler for the delayed player retries and chat-room rejoins. onDestroy removes
     * everything still pending on it, so no retry fires after the screen is gone.
     */
    private Handler mReConnectHandler = new Handler();
    /**
     * Re-prepares the player. The error listener posts it 3000 ms after each error and the
     * prepared listener removes it.
     */
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            try {
                if (aliyunListPlayer != null) aliyunListPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the screen-on setting is applied ahead of the base class
        // setup.
        UIHelper.keepScanOn(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void allowData() {
        // The loading view stays until the response decides between the content view and the error
        // view.
        statusLayoutManager.showLoading();
        staData = mApp.getStaData();
        String id = getIntent().getStringExtra("id");
        sellerInfo = getIntent().getStringExtra("info");
        // The id is joined to "" so a missing extra is sent as the text "null" and not as null.
        new Api(mContext).getMarketLiveDetail("" + id, sellerInfo, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object obj) {
                        // bean is filled before showContent. On Fail only the error view is shown
                        // and bean stays null.
                        bean = JsonUtil.toObject("" + obj, LiveDetail.class);
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showError();
                    }
                });
            }

            // Cancellation leaves the loading state shown; a network error or a failed
            // response body switches to the error view.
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
    public void initView() {
        // Closes any other live session through LiveUtils before this screen sets up its own.
        LiveUtils.closeLive();
        liveDialog = new LiveDialog(mContext, evenHandler);
        initEnterColor();
        // Must run before initBottom, which passes liveType to the bottom panel.
        initLiveType();
        initLiveHead();
        tv_data.setVisibility(View.GONE);
        initBottom();
        // The player needs the stream URL from bean, so allowData must have succeeded.
        initAliyunPlayerView(bean.auctionRemark.rtmpLiveUrl);
        enterChatRoom();

        // The model is created after initBottom, but the bottom listeners read it only when
        // clicked, by which time it exists. HttpStore then loads the warehouses in the background.
        marketModel = new MarketLiveModel(this);
        HttpStore();
        // Sets up the loader that the preview library uses when previewImg opens images.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    /**
     * Shows the count as text in the bottom panel's card counter.
     */
    public void refreshCardNumber(int it) {
        liveDirBottomOption.updateCardCount(it + "");
    }

    private void initEnterColor() {
        String liveType = bean.auctionRemark.type;
        // A switch on a null String throws NullPointerException, so the type must be set.
        switch (liveType) {
            case "BROADCAST":
                enterColor = "#E6FF5956";
                break;
            case "HUNDRED_SCREENS":
                enterColor = "#E64F92F0";
                break;
            case "SPECIAL_LIVE":
                enterColor = "#E6FF9314";
                break;
        }
    }

    /**
     * Case-insensitive match against this room's id; the stored id must not be null.
     */
    private boolean checkChatRoom(String val) {
        return bean.auctionRemark.chatRoomId.equalsIgnoreCase(val);
    }

    private void enterChatRoom() {
        //进入直播聊天室
        RongUtils.enterChatRoom(bean.auctionRemark.chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The notice is only shown in the local bottom panel, not sent to the room.
                // History is loaded only after a successful join.
                final String content = "为了营造闲置奢侈品行业诚信的交易环境，买家需要看清楚，问清楚商品的成色及价格等其他商品信息再进行抢货，待商品链接出现后长按3秒即可抢购，所有拍下的商品均不可因个人原因取消订单！如收到货品后有真假问题的纠纷请联系乐享客服，我们会积极配合处理。每件货品将额外支付给微信及支付宝0.6％的代理服务费，此费用目前由乐享代收。在直播间内请文明用语，不得进行人身攻击，谢谢配合！";
                CheckMsgType.noticeDirOption(liveDirBottomOption, content);
                getChatRoomHis();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                try {
                    // Error code 3001 retries the join after 3000 ms with no limit; any
                    // other code shows a dialog whose button closes the screen.
                    if (errorCode != null && errorCode.getValue() == 3001) {
                        // Hides any loading indicator before the retry is scheduled.
                        UIHelper.hideLoading();
                        mReConnectHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enterChatRoom();
                            }
                        }, 3000);
                    } else {
                        // The code is joined into the text as is, so a null code reads as "null".
                        new MaterialDialog.Builder(mContext).content("连接失败,错误码:" + errorCode).positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).build().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getChatRoomHis() {
        // History is requested by chat room id and live type.
        new Api(mContext).getMessageHistroy("" + bean.auctionRemark.chatRoomId, bean.auctionRemark.type, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object obj) {
                        // Records are read from the "records" field of the response map. A parse
                        // failure skips the whole batch.
                        Map map = JsonUtil.toMap("" + obj);
                        try {
                            List<TextMessage> list = JsonUtil.toList("" + map.get("records"), TextMessage.class);
                            // Records are added in reverse order of the response, so records [c,
                            // b, a] reach the panel as a, b, c.
                            Collections.reverse(list);
                            for (TextMessage content : list) {
                                // Each record is parsed on its own, so one bad record is skipped
                                // without losing the rest.
                                try {
                                    RongLiveMsg it = JsonUtil.toObject(content.getContent(), RongLiveMsg.class);
                                    // Adds without redrawing; the single notifyMsgList after the
                                    // loop refreshes the list once for the whole batch.
                                    liveDirBottomOption.addMsgNoRefresh(it);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            liveDirBottomOption.notifyMsgList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void Fail(String msg) {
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
     * Wires the bottom panel's callbacks to this screen and seeds it with the type, the explaining
     * good and the card count from bean.
     */
    private void initBottom() {
        liveDirBottomOption.setOnMarketOption(new LiveDirBottomOption.onMarketOption() {
            @Override
            public void onCheckCard() {
                showGoodListDialog();
            }

            @Override
            public void onEndAsk(StoreGoodInfoCopy it) {
                // Ends the ask for this good through the model, using the provider shop id as text
                // and the chat room id.
                marketModel.endAsk(it, "" + bean.auctionRemark.providerShopInfoId, bean.auctionRemark.chatRoomId);
            }
        });
        liveDirBottomOption.setNowType(liveType);
        initMarketGood(bean.expalning);
        // The card count comes from the commodity list total in the live details.
        liveDirBottomOption.updateCardCount(bean.commodityList.total + "");
        liveDirBottomOption.initSendMsgClick(new LiveDirBottomOption.msgOption() {
            @Override
            public void onShowDialog() {
                // Opens the chat input for this room. Its sends return through sendCallback, which
                // echoes them into the panel.
                commonMsg.showChatWindows(MarketDirectorActivity.this, bean.auctionRemark.chatRoomId, true, fl_main, sendCallback);
            }
        });
        liveDirBottomOption.setSharedClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpSharedInfo();
            }
        });
        liveDirBottomOption.setPreviewImg(new LiveDirBottomOption.PreviewImg() {
            @Override
            public void onPreviewImg(String it) {
                // The panel passes one string that may hold several comma-separated images;
                // resetImgList splits it.
                previewImg(resetImgList(it));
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


    private void showEndDialog() {
        // Stops a second tap from stacking another dialog on top of the one showing.
        if (EndDialog != null && EndDialog.isShowing()) return;
        // Built as non-cancelable, so only the two buttons can close it.
        EndDialog = new MaterialDialog.Builder(mContext).customView(R.layout.dialog_bill_wrap, false).cancelable(false).build();
        View view = EndDialog.getCustomView();
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_finish = view.findViewById(R.id.tv_finish);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // UIHelper.preventRepeatedClick guards each button with a 300 ms window against repeated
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
                EndDialog.dismiss();
                // Only closes this screen; onDestroy then releases the player and detaches the
                // dialogs.
                finish();
            }
        });
        // Fixed 271 x 155 dp, converted to pixels for the window.
        EndDialog.getWindow().setLayout(AppUtils.dpToPx(mContext, 271), AppUtils.dpToPx(mContext, 155));
        EndDialog.show();
    }

    //直播分享
    private void httpSharedInfo() {
        UIHelper.showLoading(mContext);
        // Share request for this auction id with the value 1. The loading indicator is hidden on a
        // response or an error.
        new Api(mContext).shareLive("" + bean.auctionRemark.auctionId, 1, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object obj) {
                        Map map = JsonUtil.toMap("" + obj);
                        // Adds Aliyun OSS image parameters for a width of 200 and quality 30 to
                        // get a small thumbnail of the waiting image.
                        final String imgUrl = bean.auctionRemark.waitStartImg + "?x-oss-process=image/resize,w_200/quality,Q_30";
                        // Each field is read from the response map and joined to "", so a missing
                        // key is shown as "null".
                        liveDirBottomOption.liveDirBottom.showCustomDialog(mContext, imgUrl, "" + map.get("shareImg"), "" + map.get("wxQr"), "" + map.get("title"), "" + map.get("userName"));
                    }

                    @Override
                    public void Fail(String msg) {
                        UIHelper.showMsg(msg);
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

    private void initLiveType() {
        // Always the fixed value 7001.
        liveType = 7001;
    }

    //初始化所有标题 头像内容
    private void initLiveHead() {
        // The header is put in push mode, its enter view is hidden, and it is filled from
        // auctionRemark along with the reminder for the live type.
        liveHeadOption.pushState();
        liveHeadOption.hideEnter();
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
        // Uses the customer-service list from staData, which allowData takes from the application.
        liveDialog.showDialog(staData.csDetailList);
    }

    private void initAliyunPlayerView(String url) {
        // The source is set first; the player instance is then taken from the view.
        fl_live.setDateSource(url);
        aliyunListPlayer = fl_live.getmAliyunVodPlayer();
        aliyunListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                try {
                    // Each error schedules another prepare 3000 ms later and shows the error
                    // overlay, so the player keeps retrying until a prepare succeeds.
                    mReConnectHandler.postDelayed(mRunable, 3000);
                    fl_live.showErrorMsg("", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        aliyunListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                try {
                    // A successful prepare cancels any pending retry and hides the overlay before
                    // playback starts.
                    mReConnectHandler.removeCallbacks(mRunable);
                    fl_live.hideErrorMsg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (aliyunListPlayer != null) aliyunListPlayer.start();
            }
        });
    }

    //获取仓库
    public void HttpStore() {
        // Loads the warehouses into storeList for the import dialog.
        new Api(mContext).storeList(new RxListCallback<List<StoreInfo>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<StoreInfo> data) {
                // Only code 200 fills the list. For two warehouses the list gets 3 entries: the
                // id-less catch-all first, then one entry per warehouse. Each call appends to what
                // is already there.
                if (code == 200) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", "全部仓库");
                    storeList.add(0, jsonObject);
                    for (int i = 0; i < data.size(); i++) {
                        StoreInfo item = data.get(i);
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("key", item.warehouseName);
                        jsonObject2.put("id", "" + item.warehouseId);
                        storeList.add(jsonObject2);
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

    //结束
    private void onEnd() {
        // Hides whichever goods dialogs have been created; any that were never shown stay null and
        // are skipped.
        if (marketGoodListDialog != null) marketGoodListDialog.hide();
        if (marketGoodDialog != null) marketGoodDialog.hide();
        if (importDialog != null) importDialog.hide();
    }

    //=================直播
    private void initMarketGood(StoreGoodInfoCopy it) {
        liveDirBottomOption.initMarketGood(it);
    }

    //陈列柜列表
    private void showGoodListDialog() {
        // A new instance replaces the stored one on every open, so the MarketLiveImpl callbacks
        // reach only the latest list dialog.
        marketGoodListDialog = new MarketLiveDialog(this, fl_main, marketModel);
        marketGoodListDialog.setChatRoomId(bean.auctionRemark.chatRoomId + "");
        marketGoodListDialog.setProId("" + bean.auctionRemark.providerShopInfoId);
        marketGoodListDialog.setAuctionId("" + bean.auctionRemark.auctionId);
        marketGoodListDialog.setOnCardClick(new FixedLiveDialog.cardClick() {
            @Override
            public void onCardClick(String url) {
                // Card images go through the same comma split as the bottom panel's images.
                previewImg(resetImgList(url));
            }
        });
        marketGoodListDialog.showGoodListDialog();
    }

    private void previewImg(List<imgViewInfo> imgs) {
        // Opens the preview at the first image with a numeric indicator.
        GPreviewBuilder.from(this).setData(imgs).setCurrentIndex(0).setSingleFling(true).setDrag(true).setType(GPreviewBuilder.IndicatorType.Number).start();
    }

    /**
     * Splits on commas and normalises each piece with GlideUtils.checkPicUrl. For example,
     * "a.jpg,b.jpg" gives two entries and "a.jpg" gives one. String.split drops trailing empty
     * parts, so "a.jpg," also gives one.
     */
    private List<imgViewInfo> resetImgList(String cardList) {
        List<imgViewInfo> beanList = new ArrayList<>();
        if (cardList.contains(",")) {
            String[] imgArr = cardList.split(",");
            for (String it : imgArr) {
                beanList.add(new imgViewInfo(GlideUtils.checkPicUrl(it)));
            }
        } else beanList.add(new imgViewInfo(GlideUtils.checkPicUrl(cardList)));
        return beanList;
    }

    //寄卖列表
    public void showMarketPriceDialog(StoreGoodInfoCopy it, int pos) {
        // Builds a new good dialog for this item and its list position, tied to this room and the
        // provider shop id.
        marketGoodDialog = new MarketLiveGoodDialog(this, fl_main, it, marketModel, pos, bean.auctionRemark.chatRoomId);
        marketGoodDialog.setProShopId(bean.auctionRemark.providerShopInfoId + "");
        marketGoodDialog.showGoodOptionDialog();
    }

    public void showImportDialog(int pos) {
        // Gets storeList in whatever state HttpStore has left it; before the response arrives, or
        // after a non-200 code, it is empty.
        importDialog = new MarketLiveImportDialog(this, fl_main, marketModel, storeList);
        importDialog.initWareHouse(bean.WarehouseAuction);
        importDialog.showImportGoodDialog(pos);
    }

    @Override
    protected void onDestroy() {
        // Releases the player, clears both handlers so no delayed retry or rejoin runs, and
        // detaches the model and dialogs before hiding them.
        super.onDestroy();
        if (aliyunListPlayer != null) aliyunListPlayer.release();
        evenHandler.removeCallbacksAndMessages(null);
        mReConnectHandler.removeCallbacksAndMessages(null);
        if (marketModel != null) marketModel.onDetach();
        if (marketGoodListDialog != null) marketGoodListDialog.detach();
        if (marketGoodDialog != null) marketGoodDialog.detach();
        if (importDialog != null) importDialog.detach();
        onEnd();
    }

    /**
     * Echoes the presenter's own sent chat messages into the bottom panel.
     */
    private io.rong.imlib.IRongCallback.ISendMessageCallback sendCallback = new IRongCallback.ISendMessageCallback() {
        @Override
        public void onAttached(io.rong.imlib.model.Message message) {

        }

        @Override
        public void onSuccess(io.rong.imlib.model.Message message) {
            try {
                // The sent text is parsed back into a RongLiveMsg and added with a refresh, unlike
                // the batched history path. Parse failures are only printed.
                final String content = ((TextMessage) message.getContent()).getContent();
                final RongLiveMsg obj = JsonUtil.toObject(content, RongLiveMsg.class);
                liveDirBottomOption.addMsg(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
        }
    };

    //================================更新商品状态===================================================
    public void onUpdatePrice(JSONObject it) {
        // Replaces the shown good only when one is already shown and the incoming id equals its
        // id; otherwise the update is ignored.
        StoreGoodInfoCopy src = bean.expalning;
        StoreGoodInfoCopy dst = it.toJavaObject(StoreGoodInfoCopy.class);
        if (src != null && dst != null && dst.id == src.id) {
            bean.expalning = dst;
            initMarketGood(dst);
        }
    }

    private void onNowExplain(JSONObject it) {
        StoreGoodInfoCopy js = it.toJavaObject(StoreGoodInfoCopy.class);
        // Replaces the shown good unconditionally with the payload.
        bean.expalning = js;
        initMarketGood(js);
    }

    private void onEndExplain(JSONObject it) {
        // Clears the shown good no matter what the payload holds; the panel receives null.
        bean.expalning = null;
        initMarketGood(null);
    }

    @Override
    public void marketToBoom(StoreGoodInfoCopy it, int pos) {
        if (marketGoodListDialog != null) {
            marketGoodListDialog.toBoom(it, pos);
        }
    }

    @Override
    public void toMarketAsk(StoreGoodInfoCopy it, int pos) {
        if (marketGoodListDialog != null) {
            marketGoodListDialog.toAsk(it, pos);
        }
    }

    @Override
    public void HttpRequestPrice(StoreGoodInfoCopy it, int pos) {
        // Closes the good dialog, then updates that item's price in the list at pos.
        if (marketGoodDialog != null) {
            marketGoodDialog.hide();
        }
        if (marketGoodListDialog != null) marketGoodListDialog.notifyItemPrice(it, pos);
    }

    @Override
    public void showImportResult() {
        // Reloads the list dialog after an import finishes.
        if (marketGoodListDialog != null) marketGoodListDialog.refresh();
    }
}
