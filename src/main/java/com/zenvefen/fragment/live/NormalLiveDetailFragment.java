/*
 * Shows one live-stream room to a viewer: OnStart fetches the room detail into bean, and initUi
 * then builds the player, the bottom overlay, the long-press countdown, the goods panel, the chat
 * room and the header from it. Chat-room text messages reach optionMsg, which passes each message
 * type to a handler; most handlers branch on liveType (7001, 7002 or 7003, derived from
 * info.type), change bean.expalning or bean.auctionRemark.existGood, and then rebuild the goods
 * panel through initGoodModel. Two Handlers drive timed UI: evenHandler batches likes and hides
 * the price and deal overlays, and mhandler runs the press-and-hold progress that ends in wantIt.
 * initView must run before OnStart, and every method that reads bean or livebottom depends on
 * initUi having run after a successful fetch. onRemove undoes the player, the views, the chat-room
 * membership and the pending handler work.
 */
package com.zenvefen.fragment.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.zenvefen.CallBack.AdCallBack;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.LiveMsgCallBack;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Commpont.LiveProxy;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.CheckMsgType;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.goods.ShopInfoActivity;
import com.zenvefen.aty.live.LiveDataActivity;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.aty.live.smallLive.PermissionUtils;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.base.ImageLoader;
import com.zenvefen.base.MainApplication;
import com.zenvefen.dialog.CountDownDiaLog;
import com.zenvefen.dialog.LiveDialog;
import com.zenvefen.dialog.WatchLiveGoodListDialog;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.LiveInfo;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.domain.StatcData;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.imgViewInfo;
import com.zenvefen.live.AliPlayView;
import com.zenvefen.present.LiveDetailImpl;
import com.zenvefen.present.LiveDetailModel;
import com.zenvefen.widget.LiveBottomOption;
import com.zenvefen.widget.LiveGoodModel;
import com.zenvefen.widget.LiveHeadOption;
import com.zenvefen.widget.MyBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.orhanobut.logger.Logger;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lives inside WatchLiveListActivity: the three-argument constructor casts its context to that
 * type, and several click paths cast getActivity() to it. Implements the host's LiveProxy
 * lifecycle (OnStart, OnStop, onRemove, onResumeLive) and the presenter's result callbacks.
 */
public class NormalLiveDetailFragment extends BaseFragment implements LiveProxy, LiveDetailImpl {

    /**
     * Listing-level room data passed in at construction. It supplies type, auctionId,
     * providerShopInfoId and waterMark before the full detail arrives.
     */
    private LiveInfo info;
    private Context mContext;
    /**
     * Chooses which detail endpoint OnStart calls, and is passed on under the "info" extra when
     * the floating window reopens the watch activity.
     */
    private boolean isMarketLive;
    /**
     * Set when the single retry for chat-room error 3001 has been used, so that a second 3001
     * falls through to the blocking dialog.
     */
    private boolean chatRoomRetried;
    /**
     * Background colour for the entry banner in CheckMsgType.userInOption. initEnterColor
     * overwrites it by room type, and the starting value matches the SPECIAL_LIVE colour.
     */
    private String enterColor = "#E6FF9314";
    private WatchLiveListActivity aty;
    /**
     * Window in milliseconds within which a second tap on fl_main counts as a double tap.
     */
    private int DOUBLE_CLICK_TIME = 250;
    /**
     * Starts at construction time, so a first tap that lands within 250 ms of creation already
     * counts as the second tap of a pair.
     */
    private long lastClickTime = System.currentTimeMillis();
    @BindView(R.id.liveheadoption)
    LiveHeadOption liveheadoption;
    /**
     * Built in initLiveBottom rather than bound, so it stays null until the detail has loaded and
     * initUi has run.
     */
    private LiveBottomOption livebottom;
    /**
     * Created in initAliView and set to null in onRemove once it is detached from fl_main.
     */
    AliPlayView fl_live;
    /**
     * Created in initView with evenHandler, which receives the 7003 and 7004 codes that hide the
     * price and deal overlays.
     */
    private LiveDialog liveDialog;
    @BindView(R.id.dealView)
    View dealView;
    @Override
    protected int getLayoutId() {
        return R.layout.fg_noraml_live_detail;
    }

    /**
     * Returns the code set by initLiveType, or 0 if initView has not run yet.
     */
    public int getLiveType() {
        return liveType;
    }

    /**
     * Drops messages that arrive before the detail is loaded (bean null) and messages whose target
     * id does not match this room, ignoring case. The content is cast to TextMessage, and
     * CheckMsgType.check calls exactly one of the callbacks below. Several callbacks also check
     * the room id inside the payload through checkChatRoom, as a second filter after the envelope
     * target id.
     */
    public void optionMsg(io.rong.imlib.model.Message message) {
        if (bean == null) {
            return;
        }
        if (message.getTargetId().equalsIgnoreCase(bean.auctionRemark.chatRoomId)) {
            CheckMsgType.check((TextMessage) message.getContent(), new LiveMsgCallBack() {
                @Override
                public void userInMsg(RongLiveMsg msg) {
                    // An entry message updates both the bottom entry banner, in the room colour,
                    // and the viewer count in the header.
                    CheckMsgType.userInOption(livebottom.enter, msg, enterColor);
                    liveheadoption.updataHeadIn(msg.userIn);
                }

                @Override
                public void startLiveMsg(RongLiveMsg msg) {

                }

                @Override
                public void likeMsg(RongLiveMsg msg) {
                    // The like count carried by the message replaces the displayed count rather
                    // than adding to it.
                    livebottom.livebottom.UpDataLoveCount(msg.like);
                    CheckMsgType.likeOption(livebottom.interact, msg);
                }

                @Override
                public void nowExplainMsg(RongLiveMsg msg) {
                    nowExplainOption(msg);
                }

                @Override
                public void endExplainMsg(RongLiveMsg msg) {
                    endExplainOption(msg);
                }

                @Override
                public void sharedMsg(RongLiveMsg msg) {
                    CheckMsgType.sharedOption(livebottom, msg);
                }

                @Override
                public void updatePriceMsg(RongLiveMsg msg) {
                    // The message is shown in the chat list, then onUpdatePriceOption checks the
                    // room again and picks the price update that fits liveType.
                    if (checkChatRoom(msg)) {
                        CheckMsgType.chatOption(livebottom, msg);
                        onUpdatePriceOption(msg);
                    }
                }

                @Override
                public void productOnSaleMsg(RongLiveMsg msg) {
                    // Only the auction type (7002) acts on the new good and only the fixed type
                    // (7003) updates the cart count; every type gets the chat entry.
                    if (checkChatRoom(msg)) {
                        productOnSaleOption(msg);
                        cardNumOption(msg);
                        CheckMsgType.chatOption(livebottom, msg);
                    }
                }

                @Override
                public void dealMsg(RongLiveMsg msg) {
                    CheckMsgType.chatOption(livebottom, msg);
                }

                @Override
                public void plzExplainMsg(RongLiveMsg msg) {
                    CheckMsgType.plzExplainOption(livebottom, msg);
                }

                @Override
                public void onBidMsg(RongLiveMsg msg) {
                    // For auction rooms this updates the price and the bid badge, then shows the
                    // price overlay, then adds the bid line to the chat.
                    if (checkChatRoom(msg)) {
                        onBidOption(msg);
                        onBidAnimation(msg);
                        CheckMsgType.BidOption(livebottom, msg);
                    }
                }

                @Override
                public void endLiveMsg(RongLiveMsg msg) {
                    // The end of the stream opens the statistics screen for this auction as a
                    // non-admin viewer and closes the host activity.
                    startActivity(new Intent(mContext, LiveDataActivity.class).putExtra("id", "" + bean.auctionRemark.auctionId).putExtra("isadmin", false));
                    getActivity().finish();
                }

                @Override
                public void updateTimeMsg(RongLiveMsg msg) {
                    if (checkChatRoom(msg)) {
                        updateTimeOption(msg);
                    }
                }

                @Override
                public void productOffSaleMsg(RongLiveMsg msg) {
                    // Hides the bid animation and refreshes the cart count without checking the
                    // room id in the payload.
                    showLhGif(false);
                    cardNumOption(msg);
                }

                @Override
                public void productDeliveryMsg(RongLiveMsg msg) {
                    if (checkChatRoom(msg)) {
                        // Hides the bid animation first; AuctionOnProductDelivery then decides
                        // whether the good stays on screen for this user.
                        showLhGif(false);
                        onProductDelivery(msg);
                    }
                }

                @Override
                public void passMsg(RongLiveMsg msg) {
                    if (checkChatRoom(msg)) {
                        showLhGif(false);
                        onPassOption(msg);
                    }
                }

                @Override
                public void doneMsg(RongLiveMsg msg) {
                    if (checkChatRoom(msg)) {
                        // Auction rooms clear the current good and may show the deal overlay
                        // before the completion line is added to the chat.
                        showLhGif(false);
                        onDoneOption(msg);
                        CheckMsgType.doneMsg(livebottom, msg);
                    }
                }

                @Override
                public void transferDoneMsg(RongLiveMsg msg) {
                    if (checkChatRoom(msg)) {
                        // Only the buyer named in the message gets the deal overlay; the chat line
                        // is added for every viewer.
                        showLhGif(false);
                        onProductDoneDelivery(msg);
                        CheckMsgType.doneMsg(livebottom, msg);
                    }
                }

                @Override
                public void onChatMsg(RongLiveMsg msg) {
                    CheckMsgType.chatOption(livebottom, msg);
                }

                @Override
                public void quickUpMsg(RongLiveMsg msg) {
                    CheckMsgType.quickUpOption(livebottom.interact, msg);
                }

                @Override
                public void checkMsg(RongLiveMsg msg) {
                    CheckMsgType.checkOption(livebottom.interact, msg);
                }
            });
        }
    }

    /**
     * Compares the room id carried in the payload, ignoring case; it needs both bean and
     * msg.chatRoomId to be non-null.
     */
    private boolean checkChatRoom(RongLiveMsg msg) {
        return msg.chatRoomId.equalsIgnoreCase(bean.auctionRemark.chatRoomId);
    }

    /**
     * Read once during field initialization, which runs before either constructor body. uid is
     * compared with anchor, bidder and buyer ids throughout the auction handlers.
     */
    private String uid = SharePreferenceUtils.getString(mContext, "uid");
    /**
     * Compared with msg.code in AuctionOnDone to tell whether the finished deal belongs to this
     * user.
     */
    private String myNum = SharePreferenceUtils.getString(mContext, "mynumber");

    /**
     * Handles the timed UI messages posted to it by livebottom and liveDialog. what 7001 sends the
     * batched like count, 7003 hides the price overlay and 7004 hides the deal overlay. These
     * codes are separate from the liveType values that share the same numbers.
     */
    @SuppressLint("HandlerLeak")
    private Handler evenHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 7001) {
                //合并赞的次数
                int count = livebottom.getCount();
                // The taps collected since the last flush go out in one request, for example 5
                // taps become httpLike("5"); resetting to 0 starts the next batch empty.
                httpLike("" + count);
                livebottom.setCount(0);
            } else if (msg.what == 7003) {
                liveDialog.hidePriceDialog(priceView);
            } else if(msg.what == 1){

            }else if(msg.what == 7004){
                liveDialog.hideDealDialog(dealView);
            }
        }
    };

    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.priceView)
    View priceView;

    /**
     * Leaves info, mContext and aty unset. initView reads info.type, so the room fields have to
     * come from the three-argument constructor.
     */
    public NormalLiveDetailFragment() {
    }

    /**
     * The context must be a WatchLiveListActivity, because the cast to aty throws for any other
     * type.
     */
    public NormalLiveDetailFragment(Context mContext, LiveInfo info, boolean isMarketLive) {
        this.info = info;
        this.mContext = mContext;
        this.isMarketLive = isMarketLive;
        this.aty = (WatchLiveListActivity) mContext;
    }

    /**
     * Created in initCountDownDialog; its progress field is what mhandler reads to decide when a
     * long press is complete.
     */
    private CountDownDiaLog countdiaLog;
    /**
     * Room detail from the server, null until OnStart succeeds. The message handlers change it in
     * place, replacing expalning and auctionRemark.existGood.
     */
    private LiveDetail bean;

    /**
     * Runs the press-and-hold purchase. what 1 ticks every 10 ms, advancing the progress until it
     * passes 170, then hides the progress, posts 3 and calls wantIt with the code carried in
     * msg.obj. what 2 is a release: progress strictly between 0 and 170 counts as an early release
     * and makes the host show its dialog with code 1, and at exactly 170 that dialog is not shown.
     * The try/catch prints any exception instead of letting it escape the handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    if (countdiaLog.progress > 170) {
                        // Posting 3 after 10 ms makes sure the progress is hidden and no stray
                        // tick survives after the purchase starts.
                        mhandler.sendEmptyMessageDelayed(3, 10);
                        countdiaLog.hideProgress();
                        String price = (String) msg.obj;
                        wantIt(price);
                    } else {
                        countdiaLog.updateProgress();
                        // Each tick posts a new message carrying the same obj, so the code
                        // captured when the press began still reaches wantIt when the bar fills.
                        Message message = mhandler.obtainMessage();
                        message.what = 1;
                        message.obj = msg.obj;
                        mhandler.sendMessageDelayed(message, 10);
                    }
                } else if (msg.what == 2) {
                    if (countdiaLog.progress < 170 && countdiaLog.progress > 0) {
                        aty.checkSpeUserAndShowDialog(1);
                    }
                    countdiaLog.hideProgress();
                    // Removing the queued 1 stops the tick chain; without it the progress would
                    // keep filling after release.
                    mhandler.removeMessages(1);
                } else if (msg.what == 3) {
                    countdiaLog.hideProgress();
                    mhandler.removeMessages(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void initView() {
        // The stat data is kept for showCsDialog, which reads its customer-service list.
        staData = mapp.getStaData();
        initLiveType();
        liveDialog = new LiveDialog(mContext, evenHandler);
        // The header is filled from the listing info at once; initHeadInfo later fills it again
        // from the full detail.
        liveheadoption.initHead(info);
        // Twelve fixed report reasons for the grid in showJbMoreInfo. The selected label is
        // prefixed to any typed text when a report is sent.
        jbInfos.add("违法违禁");
        jbInfos.add("淫秽色情");
        jbInfos.add("抽烟喝酒");
        jbInfos.add("欺诈/售假");
        jbInfos.add("未成年人相关");
        jbInfos.add("危险行为");
        jbInfos.add("录像/盗播");
        jbInfos.add("声音违规");
        jbInfos.add("诱导");
        jbInfos.add("引导转账");
        jbInfos.add("辱骂詈骂");
        jbInfos.add("其他");
        // Visiting the shop needs the HASAUTH permission. It then moves the stream into a floating
        // window over MainActivity, and only when the overlay permission is granted does it close
        // this activity and open the shop page. Nothing happens if no MainActivity is alive. It
        // reads bean, so it works only after the detail has loaded.
        liveheadoption.initEnterClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WatchLiveListActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        WatchLiveListActivity activity = ((WatchLiveListActivity) getActivity());
                        MainActivity mainActivity = activity.mApp.collector.getActivity(MainActivity.class);
                        if (mainActivity != null) {
                            // Uses the same window position, size and callbacks as small() and
                            // toCardAty().
                            LiveUtils.showLiveWindow(mainActivity, 100, 100, 123, 161, bean.auctionRemark.rtmpLiveUrl, bean.auctionRemark.chatRoomId, clickCallBack, closeCallBack, successCallBack);
                            if (PermissionUtils.hasPermission(mContext)) {
                                activity.finish();
                                startActivity(new Intent(mContext, ShopInfoActivity.class)
                                        .putExtra("fromlive", true)
                                        .putExtra("liveid", "" + bean.auctionRemark.auctionId)
                                        .putExtra("id", "" + info.providerShopInfoId));
                            }
                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });

            }
        });
        // The watermark appears only for SPECIAL_LIVE rooms with a non-empty watermark URL;
        // INVISIBLE keeps its layout space in every other case.
        if(!TextUtils.isEmpty(info.waterMark) && "SPECIAL_LIVE".equalsIgnoreCase(info.type)){
            liveheadoption.livehead_top_image.setVisibility(View.VISIBLE);
            GlideUtils.into(mContext,info.waterMark, liveheadoption.livehead_top_image);
        }else{
            liveheadoption.livehead_top_image.setVisibility(View.INVISIBLE);
        }
        // Sets up the image loader that previewImg's GPreviewBuilder uses to load the pictures.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    /**
     * A tap on the floating window closes the current DCUniMPSDK mini-app. It reopens the watch
     * activity for this auction only when no WatchLiveListActivity is alive, so an existing one is
     * reused.
     */
    public com.zenvefen.aty.live.smallLive.Callback clickCallBack = new com.zenvefen.aty.live.smallLive.Callback() {
        @Override
        public void call() {
            DCUniMPSDK.getInstance().closeCurrentApp();
            WatchLiveListActivity watchLiveListActivity = MainApplication.getInstance().collector.getActivity(WatchLiveListActivity.class);
            if (watchLiveListActivity == null) {
                mContext.startActivity(new Intent(mContext, WatchLiveListActivity.class).putExtra("id", "" + bean.auctionRemark.auctionId).putExtra("info", isMarketLive));
            }

        }
    };
    /**
     * Closing the floating window ends the floating stream through LiveUtils.
     */
    public com.zenvefen.aty.live.smallLive.Callback closeCallBack = new com.zenvefen.aty.live.smallLive.Callback() {
        @Override
        public void call() {
            LiveUtils.closeLive();
        }
    };
    public com.zenvefen.aty.live.smallLive.Callback successCallBack = new com.zenvefen.aty.live.smallLive.Callback() {
        @Override
        public void call() {

        }
    };

    /**
     * Called by the header close button. It shows the stream in the floating window over
     * MainActivity and finishes the host only when the overlay permission is granted. Without
     * MainActivity nothing happens and the page stays open.
     */
    public void small(){
        WatchLiveListActivity activity = (WatchLiveListActivity) getActivity();
        MainActivity mainActivity = activity.mApp.collector.getActivity(MainActivity.class);
        if (mainActivity != null) {
            LiveUtils.showLiveWindow(mainActivity, 100, 100, 123, 161, bean.auctionRemark.rtmpLiveUrl, bean.auctionRemark.chatRoomId, clickCallBack, closeCallBack, successCallBack);
            if (PermissionUtils.hasPermission(mContext)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes any open CartActivity first so that only the newly started one remains. It then
     * moves the stream to the floating window, and with overlay permission hides the goods list,
     * opens the cart and finishes the host.
     */
    private void toCardAty() {
        WatchLiveListActivity activity = ((WatchLiveListActivity) getActivity());
        MainActivity mainActivity = activity.mApp.collector.getActivity(MainActivity.class);
        CartActivity cartActivity = activity.mApp.collector.getActivity(CartActivity.class);
        if(cartActivity!=null){
            cartActivity.finish();
        }
        if (mainActivity != null) {
            LiveUtils.showLiveWindow(mainActivity, 100, 100, 123, 161, bean.auctionRemark.rtmpLiveUrl, bean.auctionRemark.chatRoomId, clickCallBack, closeCallBack, successCallBack);

            if (PermissionUtils.hasPermission(mContext)) {
                hideDialog();
                startActivity(new Intent(mContext, CartActivity.class));
                activity.finish();
            }
        }
    }

    /**
     * Hides the goods list dialog if one has been opened; it is null until the first list is
     * shown.
     */
    private void hideDialog() {
        if (watchLiveGoodListDialog != null) {
            watchLiveGoodListDialog.hide();
        }
    }

    @Override
    protected void initClick() {
        // preventRepeatedClick keeps a double tap on close from running small() twice.
        UIHelper.preventRepeatedClick(liveheadoption.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               small();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @BindView(R.id.fl_main)
    FrameLayout fl_main;


    @BindView(R.id.gif_bid)
    LottieAnimationView gif_bid;
    @BindView(R.id.live_empty)
    ImageView live_empty;

    @Override
    public void onDestroy() {
        // onRemove runs before super.onDestroy so the player and chat room are released while the
        // fragment's views and fields are still reachable.
        Logger.e("onDestroy");
        onRemove();
        super.onDestroy();
    }

    /**
     * Each view step is null-checked because the host may call this before the detail, and with it
     * livebottom, exists. Clearing both handlers drops pending reconnect attempts, like flushes
     * and overlay hides, so none of them run after teardown. The chat room is left only if a
     * detail was loaded, since its id comes from bean.
     */
    @Override
    public void onRemove() {
        if(fl_main!=null){
            fl_main.removeView(fl_live);
        }
        if (aliyunListPlayer != null) {
            aliyunListPlayer.release();
        }
        fl_live = null;
        if (fl_content != null) {
            fl_content.removeView(livebottom);
        }

        if (bean != null) {
            RongUtils.RongQuitChatRoom(bean.auctionRemark.chatRoomId);
        }

        mReConnectHandler.removeCallbacksAndMessages(null);
        evenHandler.removeCallbacksAndMessages(null);
        if (liveDialog != null) {
            liveDialog.hidePriceDialog(priceView);
            liveDialog.hideDealDialog(dealView);
        }
    }

    /**
     * Fetches the room detail; the market endpoint also takes the provider shop id. On success the
     * JSON is parsed into bean and initUi builds the page, and a Fail or network error shows the
     * empty state instead. A cancelled request changes nothing on screen.
     */
    @Override
    public void OnStart() {
        if (isMarketLive) {
            new Api(mContext).getWatchMarketLiveDetail("" + info.auctionId, "" + info.providerShopInfoId, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Success(String msg, Object parsedata) {
                            bean = JsonUtil.toObject("" + parsedata, LiveDetail.class);
                            try {
                                // Only the market branch catches exceptions from initUi, and it
                                // hides the loading indicator after building; the other branch
                                // hides it before parsing.
                                initUi();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UIHelper.hideLoading();

                        }

                        @Override
                        public void Fail(String msg) {
                            showEmptyUi();
                        }
                    });
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    // The error path goes through the activity to run on the UI thread, and it is
                    // skipped when the fragment is detached and getActivity() returns null.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmptyUi();
                            }
                        });
                    }
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        } else {
            new Api(mContext).getLiveGoodDetail("" + info.auctionId, "", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.hideLoading();
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Success(String msg, Object parsedata) {
                            bean = JsonUtil.toObject("" + parsedata, LiveDetail.class);
                            initUi();
                        }

                        @Override
                        public void Fail(String msg) {
                            showEmptyUi();
                        }
                    });
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmptyUi();
                            }
                        });
                    }
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        }
    }

    /**
     * Shows the overlay container together with the empty placeholder, so the empty image is
     * visible above the missing stream.
     */
    private void showEmptyUi() {
        fl_content.setVisibility(View.VISIBLE);
        live_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Room-kind code used across the file: 7001 market, 7002 auction, 7003 fixed-price goods.
     */
    private int liveType;

    /**
     * Maps the listing type to a code: HUNDRED_SCREENS gives 7001, BROADCAST gives 7002, and
     * anything else, SPECIAL_LIVE included, gives 7003. A switch on a String throws if info.type
     * is null.
     */
    private void initLiveType() {
        switch (info.type) {
            case "HUNDRED_SCREENS":
                liveType = 7001;
                break;
            case "BROADCAST":
                liveType = 7002;
                break;
            default:
                liveType = 7003;
                break;
        }
    }

    @Override
    public void OnStop() {

    }

    /**
     * Obtained from fl_live after the data source is set; released in onRemove and paused when an
     * ad is opened.
     */
    public AliPlayer aliyunListPlayer;

    /**
     * An error shows the error message and schedules a new prepare 3 seconds later. Each failed
     * prepare raises another error, so retries repeat every 3 seconds until one prepares or
     * onRemove clears the handler. A successful prepare cancels any pending retry, hides the error
     * and starts playback.
     */
    private void initAliyunPlayerView(String url) {
        fl_live.setDateSource(url);
        aliyunListPlayer = fl_live.getmAliyunVodPlayer();

        aliyunListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                try {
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
     * Main-thread handler that holds only the reconnect runnable; onRemove clears it.
     */
    private Handler mReConnectHandler = new Handler();
    /**
     * Re-prepares the current player for a reconnect; the try keeps a prepare failure from
     * escaping the posted task.
     */
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            try {
                if (aliyunListPlayer != null) {
                    aliyunListPlayer.prepare();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Holds the customer-service list read by showCsDialog; set in initView.
     */
    private StatcData staData;

    /**
     * The order matters: livebottom must exist before the countdown dialog, the cart count, the
     * goods model, the chat notice and the bottom wiring, all of which use it. bean must already
     * be set, since every step reads it.
     */
    private void initUi() {
        fl_content.setVisibility(View.VISIBLE);
        liveheadoption.noticeAlwayShow();
        live_empty.setVisibility(View.GONE);
        initEnterColor();
        initAliView();
        initLiveBottom();
        initCountDownDialog();
        livebottom.updataCardCount("" + bean.commodityList.total);
        initGoodModel();
        initChatRoom();
        initHeadInfo();
        initBottomInfo();
        // Anchors, instructors and providers who open their own room get a blocking notice dialog.
        if (checkIsMyLiveRoom()) {
            showMyLiveRoomDialog();
        }
        getAdLive();
        // Taps on the stream area toggle the overlay on a double tap. For example, taps at 0 ms
        // and 200 ms toggle it. lastClickTime is not updated on a toggle, so a tap at 240 ms,
        // still within 250 ms of 0, toggles again, and a tap at 400 ms only records 400.
        fl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime = System.currentTimeMillis();  //连续点击判断
                if (clickTime - lastClickTime <= DOUBLE_CLICK_TIME) {
                    if (fl_content.getVisibility() == View.VISIBLE) {
                        fl_content.setVisibility(View.GONE);
                    } else {
                        fl_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    lastClickTime = clickTime;
                }

            }
        });
    }

    /**
     * Loads the broadcast ads; the result goes to adCallBack.
     */
    private void getAdLive() {
        new Api(mContext).getBroadcastAd(adCallBack);
    }

    /**
     * Ads are shown only for status 0 or 200 with a non-empty list. A tap hands the room's stream
     * URL and chat id to the host's ad jump so it can keep the stream in a floating window, and it
     * pauses local playback when the overlay permission is granted. Errors and cancels leave the
     * header without ads.
     */
    private RxListCallback<List<Ban>> adCallBack = new RxListCallback<List<Ban>>() {
        @Override
        public void onNext(Object tag, int statusCode, String message, List<Ban> response) {
            if (statusCode == 0 || statusCode == 200) {
                if (response != null && response.size() > 0) {
                    liveheadoption.initAdLive(mContext, response, new AdCallBack() {
                        @Override
                        public void onAdCallBack(Ban ban) {
                            LiveInfo liveInfo = bean.auctionRemark;
                            aty.JumpLinkAd(ban, aty, liveInfo.rtmpLiveUrl,liveInfo.chatRoomId, clickCallBack, closeCallBack, successCallBack);
                            if(PermissionUtils.hasPermission(mContext)){
                                aliyunListPlayer.pause();
                            }
                        }
                    });
                }
            }
        }
        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };


    /**
     * Picks the entry-banner colour by the detail's type; any type not listed keeps the current
     * value, which starts as the SPECIAL_LIVE colour.
     */
    private void initEnterColor() {
        switch (bean.auctionRemark.type) {
            case "HUNDRED_SCREENS":
                enterColor = "#E64F92F0";
                break;
            case "SPECIAL_LIVE":
                enterColor = "#E6FF9314";
                break;
            case "BROADCAST":
                enterColor = "#E6FF5956";
                break;
        }
    }

    /**
     * True when the logged-in uid, compared as text and ignoring case, equals the anchor,
     * instructor or provider uid; such users cannot bid or open the goods lists.
     */
    private boolean checkIsMyLiveRoom() {
        return uid.equalsIgnoreCase("" + bean.auctionRemark.anchorUid) ||
                uid.equalsIgnoreCase("" + bean.auctionRemark.instructorUid) ||
                uid.equalsIgnoreCase("" + bean.auctionRemark.providerUid);
    }

    /**
     * Wires the bottom overlay to this room: the like count, quick-up requests, chat input, image
     * preview, share and cart. Messages sent from here come back through sendCallback so they
     * appear locally.
     */
    private void initBottomInfo() {
        livebottom.initLiveType(liveType);
        livebottom.livebottom.UpDataLoveCount(bean.auctionRemark.like);
        livebottom.initOptionCallBack(new LiveGoodModel.HopeToUp() {
            @Override
            public void Hope2Up() {
                // The quick-up request goes through the host's shared messenger to this room.
                aty.getCommonMsg().QuickToUpGood(bean.auctionRemark.chatRoomId, sendCallback);
            }
        });
        livebottom.initSendMsgClick(new LiveBottomOption.msgOption() {
            @Override
            public void onShowDialog() {
                aty.getCommonMsg().showChatWindows(aty, bean.auctionRemark.chatRoomId, false, fl_main, sendCallback);
            }
        });
        livebottom.setPreviewImg(new LiveBottomOption.PreviewImg() {
            @Override
            public void onPreviewImg(String img) {
                // The picture string may hold several comma-separated URLs, which resetImgList
                // turns into preview entries.
                previewImg(resetImgList(img));
            }
        });
        livebottom.setSharedClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpSharedInfo();
            }
        });
        livebottom.setCardClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCardAty();
            }
        });

    }

    /**
     * Only auction rooms ask for the cart count; the presenter reports it through
     * refreshMyCarCount.
     */
    public void UpdateSytInfo() {
        if (liveType == 7002) {
            model.getSytCount();
        }
    }

    /**
     * Asks for share material for this auction, with share type 1, and opens the share dialog from
     * the returned map. Each value is turned into text, so a missing key becomes the string
     * "null".
     */
    private void httpSharedInfo() {
        UIHelper.showLoading(getActivity());
        new Api(mContext).shareLive("" + bean.auctionRemark.auctionId, 1, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object parsedata) {
                        // A server failure shows its message, and a network error shows the
                        // generic error after the loading indicator is hidden.
                        Map map = JsonUtil.toMap("" + parsedata);
                        livebottom.livebottom.showCustomDialog(mContext,
                                "" + map.get("cardImg"),
                                "" + map.get("shareImg"),
                                "" + map.get("wxQr"),
                                "" + map.get("title"),
                                "" + map.get("userName"));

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

    /**
     * Fills the header from the full detail: host info, notice text, the reminder by type, report
     * actions and the customer-service entry.
     */
    private void initHeadInfo() {
        liveheadoption.updataHead(bean);
        liveheadoption.initNotice(bean.auctionRemark.broadcastAdContent);
        liveheadoption.initRemind(bean.auctionRemark.type);
        liveheadoption.setOnFeed(new LiveHeadOption.Feed() {
            @Override
            public void onFeed(String feedCmd) {
                report(feedCmd);
            }

            @Override
            public void onJbMoreInfo() {
                showJbMoreInfo();
            }
        });
        liveheadoption.setCsClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCsDialog();
            }
        });
    }

    /**
     * Sends a report text and shows the server's message for both success and failure; network
     * errors and cancels are silent.
     */
    private void report(String str) {
        new Api(mContext).liveReport(str, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object parsedata) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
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
     * Creates the full-size bottom overlay inside fl_content and gives it evenHandler so it can
     * post the codes evenHandler handles, such as the like flush.
     */
    private void initLiveBottom() {
        livebottom = new LiveBottomOption(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        livebottom.setLayoutParams(layoutParams);
        fl_content.addView(livebottom);
        livebottom.setMsgHandler(evenHandler);
    }

    /**
     * Index 0 places the player below every other child of fl_main, so the overlays stay on top of
     * the video.
     */
    private void initAliView() {
        fl_live = new AliPlayView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fl_live.setLayoutParams(layoutParams);
        fl_main.addView(fl_live, 0);
        initAliyunPlayerView(bean.auctionRemark.rtmpLiveUrl);
    }

    private void initChatRoom() {
        enterChatRoom();
    }

    /**
     * After joining the room, BROADCAST and SPECIAL_LIVE rooms show the server's broadcastNotice
     * and all other types show the built-in notice. The notice is put into the chat before the
     * history loads.
     */
    private void enterChatRoom() {
        RongUtils.enterChatRoom(bean.auctionRemark.chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                String notice = "为了营造闲置奢侈品行业诚信的交易环境，买家需要看清楚，问清楚商品的成色及价格等其他商品信息再进行抢货，待商品链接出现后长按3秒即可抢购，所有拍下的商品均不可因个人原因取消订单！如收到货品后有真假问题的纠纷请联系小蓝鲸客服，我们会积极配合处理。每件货品将额外支付给微信及支付宝0.6％的代理服务费，此费用目前由小蓝鲸代收。在直播间内请文明用语，不得进行人身攻击，谢谢配合！";
                switch (bean.auctionRemark.type) {
                    case "BROADCAST":
                        notice = bean.auctionRemark.broadcastNotice;
                        break;
                    case "SPECIAL_LIVE":
                        notice = bean.auctionRemark.broadcastNotice;
                        break;
                }
                CheckMsgType.noticeOption(livebottom, notice);
                // History is requested only after a successful join, so earlier messages are added
                // after the notice.
                getChatRoomHis();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                try {
                    // Error 3001 retries the join once. A repeated 3001 or any other error shows
                    // a blocking dialog that closes the page.
                    if (e != null && e.getValue() == 3001 && !chatRoomRetried) {
                        chatRoomRetried = true;
                        // The loading indicator is hidden before the single retry; the retry
                        // reuses this same callback.
                        UIHelper.hideLoading();
                        enterChatRoom();
                    } else {
                        // The dialog cannot be cancelled, and confirming it finishes the host; the
                        // surrounding try catches failures while the dialog is built or shown.
                        new MaterialDialog.Builder(getContext())
                                .content("连接失败,错误码:" + e)
                                .cancelable(false)
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        getActivity().finish();
                                    }
                                }).build().show();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads earlier messages for this room and type. The records list is reversed before it is
     * appended, so its last record is added first. Each entry is added without a refresh, and the
     * list is redrawn once at the end. A malformed entry is skipped on its own, while a failure to
     * parse the whole list drops the history silently.
     */
    private void getChatRoomHis() {
        new Api(mContext).getMessageHistroy("" + bean.auctionRemark.chatRoomId,
                bean.auctionRemark.type, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Success(String msg, Object parsedata) {
                                Map map = JsonUtil.toMap("" + parsedata);
                                try {
                                    List<TextMessage> list = JsonUtil.toList("" + map.get("records"), TextMessage.class);
                                    Collections.reverse(list);
                                    for (TextMessage text : list) {
                                        try {
                                            RongLiveMsg m = JsonUtil.toObject(text.getContent(), RongLiveMsg.class);
                                            livebottom.addMsgNoRefresh(m);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    livebottom.notifyMsgList();
                                } catch (Exception ee) {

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
     * Returns the view that stands for the goods entry of this room type: the goods-list dialog's
     * model view for 7001 and 7003, which is null before any list is opened, and the bottom bar's
     * syt view for auctions.
     */
    public View getModelView() {
        switch (liveType) {
            case 7001:
                return watchLiveGoodListDialog == null ? null : watchLiveGoodListDialog.getMarketModelView();
            case 7003:
                return watchLiveGoodListDialog == null ? null : watchLiveGoodListDialog.getFixedModelView();
            case 7002:
                return livebottom.livebottom.syt;
            default:
                return null;
        }
    }

    /**
     * Adds the bottom bar's top to bottomContent's top, each measured inside its own parent; for
     * example 1200 and 40 give 1240.
     */
    public int getLiveBottomTop() {
        return livebottom.livebottom.getTop() + livebottom.bottomContent.getTop();
    }

    /**
     * Sends the batched like count for this chat room; the response and any errors are ignored.
     */
    private void httpLike(String count) {
        new Api(mContext).likeClick(bean.auctionRemark.chatRoomId, count, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {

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
     * The countdown dialog shows the header's current viewer count and draws the press progress
     * that mhandler advances.
     */
    private void initCountDownDialog() {
        countdiaLog = new CountDownDiaLog(mContext, livebottom, new CountDownDiaLog.getLiveCount() {
            @Override
            public String onCount() {
                return "" + liveheadoption.getUserInCount();
            }
        });
        countdiaLog.initProgress();
    }

    /**
     * Shows the customer-service dialog from the stat data loaded in initView.
     */
    private void showCsDialog() {
        liveDialog.showDialog(staData.csDetailList);
    }

    /**
     * Rebuilds the goods panel from the current bean for the room kind. The bid animation is
     * hidden first, and only the auction path can show it again.
     */
    private void initGoodModel() {
        showLhGif(false);
        if (liveType == 7003) {
            FixedLiveGood();
        } else if (liveType == 7001) {
            marketLiveGood();
        } else {
            AuctionLiveGood();
        }
    }

    /**
     * Guarded because a count may arrive before initUi has created livebottom.
     */
    public void refreshCardNum(int count) {
        if(livebottom!=null){
            livebottom.updataCardCount("" + count);
        }
    }

    /**
     * Owners of the room get no auction panel. For a current good with a cover image: buying is
     * allowed when buyWay is SECKILL and bidding when isBid is TRUE, and the bid animation shows
     * only if bidding is allowed and the user is not the top bidder. For example, isBid "TRUE"
     * with topBidUid equal to uid hides the animation and passes false as the third flag.
     */
    private void AuctionLiveGood() {
        if (checkIsMyLiveRoom()) {
            return;
        }
        UpdateSytInfo();
        aty.initFirstXd(livebottom.livegood.img_xd);
        livebottom.initAuctionGood(bean.auctionRemark.existGood, countdiaLog, mhandler, new LiveGoodModel.onBidPrice() {
            @Override
            public void onBid(String bidRecord, String goodId) {
                // A confirmed bid goes to the presenter with the bid record and good id; its
                // success comes back through onBidSuccess.
                model.onBidGood(goodId, bidRecord);
            }

            @Override
            public void onCancelBid() {
                aty.checkSpeUserAndShowDialog(1);
            }
        }, aty.viewPager, aty.refreshLayout);
        livebottom.livegood.setAty(aty);
        if (bean.auctionRemark.existGood != null) {
            if (bean.auctionRemark.existGood.coverImg != null) {
                AuctionGoodDomain existGood = bean.auctionRemark.existGood;
                boolean canBuy = "SECKILL".equalsIgnoreCase(existGood.buyWay);
                boolean canBid = "TRUE".equalsIgnoreCase(existGood.isBid);
                boolean isTopBid = uid.equalsIgnoreCase("" + existGood.topBidUid);
                boolean show = canBid && !isTopBid;
                livebottom.livegood.updataGoodBidState(canBuy, canBid, !isTopBid);
                if (show) {
                    showLhGif(true);
                }
                return;
            }
        }

    }

    /**
     * Shows the good being explained, if any. The cart button shows the owner dialog to room
     * owners and the market goods list to everyone else.
     */
    private void marketLiveGood() {
        livebottom.initFixedGood(bean.expalning);
        livebottom.livebottom.initBottomCartClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsMyLiveRoom()) {
                    showMyLiveRoomDialog();
                } else {
                    showMarketGoodListDialog();
                }
            }
        });
    }


    /**
     * Same wiring as marketLiveGood, but the cart button opens the fixed-price goods list.
     */
    private void FixedLiveGood() {
        livebottom.initFixedGood(bean.expalning);
        livebottom.livebottom.initBottomCartClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsMyLiveRoom()) {
                    showMyLiveRoomDialog();
                } else {
                    showFixedGoodListDialog();
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or by an outside tap; only the tv_ok button closes
     * it.
     */
    private void showMyLiveRoomDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_live, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_ok);
        MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(Color.parseColor("#06000000"))
                .customView(view, false)
                .cancelable(false)
                .show();

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
    }

    /**
     * Presenter for bids, purchases and cart counts; it reports results back through the
     * LiveDetailImpl methods of this fragment.
     */
    private LiveDetailModel model = new LiveDetailModel(this);

    /**
     * Receives the code that mhandler carried in msg.obj once the press completes. Fixed and
     * market rooms send the provider shop id along. Auction rooms first show a loading state,
     * which onAuctionGetIt clears.
     */
    private void wantIt(String code) {
        if (liveType == 7003) {
            model.fixedGetIt(code, "" + bean.auctionRemark.chatRoomId, "" + bean.auctionRemark.providerShopInfoId);
        } else if (liveType == 7001) {
            model.marketGetIt(code, "" + bean.auctionRemark.chatRoomId, "" + bean.auctionRemark.providerShopInfoId);
        } else {
            showGoodLoading();
            model.auctionGetIt(code, "" + bean.auctionRemark.chatRoomId);
        }
    }

    /**
     * Splits a comma-separated list into preview entries, each normalized by
     * GlideUtils.checkPicUrl. For example "a.jpg,b.jpg" gives two entries, and "a,b," also gives
     * two because split drops trailing empty strings. A string without a comma gives one entry.
     */
    private List<imgViewInfo> resetImgList(String str) {
        List<imgViewInfo> imgViews = new ArrayList<>();
        if (str.contains(",")) {
            String[] array = str.split(",");
            for (int i = 0; i < array.length; i++) {
                String img = GlideUtils.checkPicUrl(array[i]);
                imgViews.add(new imgViewInfo(img));
            }
        } else {
            String img = GlideUtils.checkPicUrl(str);
            imgViews.add(new imgViewInfo(img));
        }
        return imgViews;
    }

    /**
     * Opens the full-screen preview at the first image with a numeric indicator, single-tap close
     * and drag enabled.
     */
    private void previewImg(List<imgViewInfo> list) {
        GPreviewBuilder.from(NormalLiveDetailFragment.this)
                .setData(list)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * Messages this user sends are shown only when sending succeeds. quickup and check types go to
     * the interaction area and all others to the chat list. A content that fails to parse is
     * printed and dropped.
     */
    private IRongCallback.ISendMessageCallback sendCallback = new IRongCallback.ISendMessageCallback() {
        @Override
        public void onAttached(io.rong.imlib.model.Message message) {

        }

        @Override
        public void onSuccess(io.rong.imlib.model.Message message) {
            try {
                TextMessage textMessage = (TextMessage) message.getContent();
                RongLiveMsg rongMsg = JsonUtil.toObject(textMessage.getContent(), RongLiveMsg.class);
                if ("quickup".equalsIgnoreCase(rongMsg.msgType)) {
                    CheckMsgType.quickUpOption(livebottom.interact, rongMsg);
                } else if ("check".equalsIgnoreCase(rongMsg.msgType)) {
                    CheckMsgType.checkOption(livebottom.interact, rongMsg);
                } else {
                    livebottom.addMsg(rongMsg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

        }
    };

    /**
     * Marks the current good as open for bidding; AuctionLiveGood and AuctionOnBid read this flag.
     */
    @Override
    public void onBidSuccess() {
        bean.auctionRemark.existGood.isBid = "TRUE";
    }

    /**
     * Refreshes the fixed goods list if it has been opened, then asks the host to show its dialog
     * with code 2 and to update its state.
     */
    @Override
    public void onFixedGetIt() {
        if (watchLiveGoodListDialog != null) {
            watchLiveGoodListDialog.refreshFixedList("" + bean.auctionRemark.auctionId);
        }
        aty.checkSpeUserAndShowDialog(2);
        aty.checkUpdateSpe();
    }


    /**
     * The market list is cleared before it is refreshed, so stale items do not mix with the
     * reloaded ones.
     */
    @Override
    public void onMarketGetIt() {
        if (watchLiveGoodListDialog != null) {
            watchLiveGoodListDialog.clearMarketList();
            watchLiveGoodListDialog.refreshMarketList("" + bean.auctionRemark.auctionId);
        }
        aty.checkSpeUserAndShowDialog(2);
        aty.checkUpdateSpe();
    }

    /**
     * Clears the loading state that showGoodLoading set for an auction purchase.
     */
    @Override
    public void onAuctionGetIt() {
        livebottom.livegood.hideLoading();
    }

    @Override
    public void refreshMyCarCount(String count) {
        livebottom.livebottom.updateSytNum(count);
    }

    /**
     * Posted to the UI thread, and skipped when the fragment is detached.
     */
    private void showGoodLoading() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    livebottom.livegood.onAuctionGoodLoading();
                }
            });
        }
    }

    /**
     * GONE removes the bid animation from layout, not just from sight.
     */
    private void showLhGif(boolean visible) {
        gif_bid.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Report reasons shown in the grid; the list is filled once in initView.
     */
    private List<String> jbInfos = new ArrayList<>();
    /**
     * Index of the selected reason, where -1 means none; it is reset when the sheet is dismissed.
     */
    int jbIndex = -1;
    private BaseRecyclerAdapter<String> jbAdapter;

    /**
     * Opens the report sheet: a three-column grid of reasons plus a text field. A tap selects one
     * reason and redraws the whole grid to move the highlight. Submitting needs a reason or
     * non-empty trimmed text, and the label is joined directly to the text with no separator; for
     * example, the third label plus "abc" sends that label followed by "abc". The sheet opens
     * fully expanded, cannot be swiped away, and does not dim the background.
     */
    private void showJbMoreInfo() {
        MyBottomSheetDialog myBottomSheetDialog = new MyBottomSheetDialog(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_feed, null);
        SwipeRecyclerView sw_feed = (SwipeRecyclerView) v.findViewById(R.id.sw_feed);
        EditText ed_feed = (EditText) v.findViewById(R.id.ed_feed);
        ShadowTextView btn_commit = (ShadowTextView) v.findViewById(R.id.btn_commit);
        SwipeRecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        sw_feed.setLayoutManager(mLayoutManager);
        jbAdapter = new BaseRecyclerAdapter<String>(mContext, jbInfos, R.layout.item_jb) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, final int pos, boolean isScrolling) {
                TextView tv_content = (TextView) holder.getView(R.id.content);
                tv_content.setText(item);
                if (jbIndex != pos) {
                    tv_content.setTextColor(Color.parseColor("#333333"));
                    tv_content.setBackgroundResource(R.drawable.shape_white_8dp);
                } else {
                    tv_content.setTextColor(Color.parseColor("#ffffff"));
                    tv_content.setBackgroundResource(R.drawable.shape_ff9314_8);
                }
                UIHelper.preventRepeatedClick(tv_content, 500, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbIndex = pos;
                        jbAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        sw_feed.setAdapter(jbAdapter);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = ed_feed.getText().toString().trim();
                if (jbIndex != -1 || info.length() > 0) {
                    myBottomSheetDialog.dismiss();
                    String content = "";
                    if (jbIndex != -1) {
                        content = jbInfos.get(jbIndex) + info;
                    } else {
                        content = info;
                    }
                    report(content);
                } else {
                    UIHelper.showCenterMsgShort("请填写/选择内容");

                }

            }
        });
        myBottomSheetDialog.setContentView(v);
        myBottomSheetDialog.setCancelable(true);
        myBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jbIndex = -1;
            }
        });
        // The content view has a parent only after setContentView, so the behavior lookup must
        // come after that call.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) v.getParent());
        final int peekHeight = getScreenHeight(mContext);
        behavior.setPeekHeight(peekHeight);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        myBottomSheetDialog.show();
        // The window attributes are changed after show(), so the zero dim applies to the window
        // that is now showing.
        WindowManager.LayoutParams windowParams = myBottomSheetDialog.getWindow().getAttributes();
        windowParams.dimAmount = 0.0f;
        myBottomSheetDialog.getWindow().setAttributes(windowParams);
    }

    /**
     * Returns the height in pixels from Display.getSize for the default display; it is used as the
     * report sheet's peek height.
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * A new instance is made each time a goods list is opened; purchase callbacks and getModelView
     * use the latest one.
     */
    private WatchLiveGoodListDialog watchLiveGoodListDialog;

    /**
     * Builds the fixed-price goods list, taking the chat room id and provider id from the listing
     * info. Tapping a good's images previews them and sends a check message to the room, and the
     * cart entry goes through toCardAty.
     */
    private void showFixedGoodListDialog() {
        watchLiveGoodListDialog = new WatchLiveGoodListDialog((BaseCordinActivity) getActivity(), liveheadoption, countdiaLog, mhandler);
        watchLiveGoodListDialog.setChatRoomId("" + info.chatRoomId);
        watchLiveGoodListDialog.setProId("" + info.providerShopInfoId);
        watchLiveGoodListDialog.setCheckImg(new WatchLiveGoodListDialog.onCheckImg() {
            @Override
            public void onCheck(StoreGoodInfoCopy good) {
                previewImg(resetImgList(good.introduceImg));
                aty.getCommonMsg().sendCheck(bean.auctionRemark.chatRoomId, " 正在去买 " + good.commodityName, sendCallback);
            }

            @Override
            public void onCard() {
                toCardAty();
            }
        });
        watchLiveGoodListDialog.showFixedGoodListDialog("" + info.auctionId);
    }

    /**
     * Same as the fixed list, but it takes the chat room id and provider id from the loaded
     * detail.
     */
    private void showMarketGoodListDialog() {
        watchLiveGoodListDialog = new WatchLiveGoodListDialog((BaseCordinActivity) getActivity(), liveheadoption, countdiaLog, mhandler);
        watchLiveGoodListDialog.setChatRoomId("" + bean.auctionRemark.chatRoomId);
        watchLiveGoodListDialog.setProId("" + bean.auctionRemark.providerShopInfoId);
        watchLiveGoodListDialog.setCheckImg(new WatchLiveGoodListDialog.onCheckImg() {
            @Override
            public void onCheck(StoreGoodInfoCopy good) {
                previewImg(resetImgList(good.introduceImg));
                aty.getCommonMsg().sendCheck(bean.auctionRemark.chatRoomId, " 正在去买 " + good.commodityName, sendCallback);
            }

            @Override
            public void onCard() {
                toCardAty();
            }
        });
        watchLiveGoodListDialog.showMarketGoodListDialog("" + info.auctionId);
    }

    /**
     * Only fixed and market rooms react to a now-explaining message; auction rooms ignore it.
     */
    private void nowExplainOption(RongLiveMsg msg) {
        if (checkChatRoom(msg)) {
            switch (liveType) {
                case 7003:
                    fixedNowExplain(msg);
                    break;
                case 7001:
                    marketNowExplain(msg);
                    break;
            }
        }
    }

    /**
     * Any room type clears the explained good and rebuilds the panel.
     */
    private void endExplainOption(RongLiveMsg msg) {
        if (checkChatRoom(msg)) {
            endExplain();
        }
    }

    /**
     * Checks the room again, then runs the price update that fits liveType.
     */
    private void onUpdatePriceOption(RongLiveMsg msg) {
        if (checkChatRoom(msg)) {
            switch (liveType) {
                case 7003:
                    fixedOnUpdatePrice(msg);
                    break;
                case 7001:
                    marketOnUpdatePrice(msg);
                    break;
                case 7002:
                    AuctionUpdatePrice(msg);
                    break;
            }
        }
    }

    /**
     * Only auction rooms replace the current good from the on-sale message.
     */
    private void productOnSaleOption(RongLiveMsg msg) {
        if (liveType == 7002) {
            AuctionProductOnSale(msg.goodInfo);
        }
    }

    private void onBidAnimation(RongLiveMsg msg) {
        if (liveType == 7002) {
            AuctionOnbidAnimation(msg);
        }
    }

    private void onBidOption(RongLiveMsg msg) {
        if (liveType == 7002) {
            AuctionOnBid(msg);
        }
    }

    private void onPassOption(RongLiveMsg msg) {
        if (liveType == 7002) {
            AuctionOnPass();
        }
    }

    private void onDoneOption(RongLiveMsg msg) {
        if (liveType == 7002) {
            AuctionOnDone(msg);
            UpdateSytInfo();
        }
    }

    private void updateTimeOption(RongLiveMsg msg) {
        if (liveType == 7002) {
            AuctionUpdateTime(msg);
        }
    }

    private void onProductDelivery(RongLiveMsg msg) {
        if (liveType == 7002) {
            AuctionOnProductDelivery(msg);
        }
    }

    private void onProductDoneDelivery(RongLiveMsg msg) {
        if (liveType == 7002) {
            AuctionOnProductDoneDelivery(msg);
        }
    }

    /**
     * Only fixed-price rooms take the cart count from the message.
     */
    private void cardNumOption(RongLiveMsg msg) {
        if (liveType == 7003) {
            refreshCardNum(msg.count);
        }
    }

    /**
     * Replaces the explained good with the one in the message and rebuilds the market panel.
     */
    private void marketNowExplain(RongLiveMsg msg) {
        StoreGoodInfoCopy goodInfo = msg.goodInfo.toJavaObject(StoreGoodInfoCopy.class);
        bean.expalning = goodInfo;
        initGoodModel();
    }

    private void fixedNowExplain(RongLiveMsg msg) {
        StoreGoodInfoCopy goodInfo = msg.goodInfo.toJavaObject(StoreGoodInfoCopy.class);
        bean.expalning = goodInfo;
        initGoodModel();
    }

    /**
     * With expalning null, initGoodModel shows the panel with no good being explained.
     */
    private void endExplain() {
        bean.expalning = null;
        initGoodModel();
    }

    /**
     * Applies the new price only when a good is being explained and its id matches the message's
     * id, compared with ==; other updates are dropped.
     */
    private void marketOnUpdatePrice(RongLiveMsg msg) {
        StoreGoodInfoCopy now = bean.expalning;
        StoreGoodInfoCopy updatePriceInfo = msg.goodInfo.toJavaObject(StoreGoodInfoCopy.class);
        if (now != null) {
            if (now.id == updatePriceInfo.id) {
                bean.expalning = updatePriceInfo;
                initGoodModel();
            }
        }
    }


    private void fixedOnUpdatePrice(RongLiveMsg msg) {
        StoreGoodInfoCopy now = bean.expalning;
        StoreGoodInfoCopy updatePriceInfo = msg.goodInfo.toJavaObject(StoreGoodInfoCopy.class);
        if (now != null) {
            if (now.id == updatePriceInfo.id) {
                bean.expalning = updatePriceInfo;
                initGoodModel();
            }
        }
    }

    /**
     * Replaces the auction good only when the update carries the same auctionGoodsId as the good
     * on screen.
     */
    private void AuctionUpdatePrice(RongLiveMsg msg) {
        AuctionGoodDomain update = msg.goodInfo.toJavaObject(AuctionGoodDomain.class);
        AuctionGoodDomain now = bean.auctionRemark.existGood;
        if (now != null) {
            if (now.auctionGoodsId == update.auctionGoodsId) {
                bean.auctionRemark.existGood = update;
                initGoodModel();
            }
        }
    }

    /**
     * A new good on sale replaces whatever good is current, without comparing ids.
     */
    private void AuctionProductOnSale(JSONObject goodInfo) {
        AuctionGoodDomain update = goodInfo.toJavaObject(AuctionGoodDomain.class);
        bean.auctionRemark.existGood = update;
        initGoodModel();
    }

    /**
     * Shows the message text in the price overlay over the stream.
     */
    private void AuctionOnbidAnimation(RongLiveMsg msg) {
        String str = msg.msg;
        liveDialog.showPriDialog(priceView, str);
    }

    /**
     * The price is read from the message before the check, and the handler returns if no good is
     * on sale. The integer part feeds the goods model, so "1234.50" becomes 1234. When bidding is
     * allowed the tag shows whether someone else leads, and the bid animation shows only when this
     * user is not the bidder. For example, isBid TRUE with the bid from another user shows both.
     */
    private void AuctionOnBid(RongLiveMsg msg) {
        String price = msg.goodInfo.toJavaObject(AuctionGoodDomain.class).startPrice;
        // Ignored if no good is currently on sale.
        if (bean.auctionRemark.existGood == null) {
            return;
        }
        bean.auctionRemark.existGood.startPrice = price;
        livebottom.livegood.upDataAuctionPrice(price);
        livebottom.updateAuctionGoodModel(new BigDecimal(price).intValue());
        boolean id = uid.equalsIgnoreCase("" + msg.userId);
        boolean canBuy = "TRUE".equalsIgnoreCase(bean.auctionRemark.existGood.isBid);
        if (!canBuy) {
            livebottom.livegood.hideTag();
        } else {
            livebottom.livegood.updataTag(!id);
        }
        showLhGif(canBuy && !id);
    }

    /**
     * A passed-in good clears the current good, and the panel is rebuilt empty.
     */
    private void AuctionOnPass() {
        bean.auctionRemark.existGood = null;
        initGoodModel();
    }

    /**
     * Clears the good, and shows the deal overlay only while the overlay layer is visible. The
     * price comes from goodInfo's belongPrice, and when that is missing or not numeric, "" + null
     * gives "null" and the parse falls back to msg.msg. The overlay shows the integer part, so
     * 1999.99 is shown as ¥1999. When the winning code equals myNum, the host shows its dialog
     * with code 2.
     */
    private void AuctionOnDone(RongLiveMsg msg) {
        bean.auctionRemark.existGood = null;
        initGoodModel();
        if (fl_content.getVisibility() == View.VISIBLE) {
            BigDecimal bigDecimal;
            try {
                bigDecimal = new BigDecimal("" + msg.goodInfo.get("belongPrice"));
            } catch (Exception e) {
                bigDecimal = new BigDecimal("" + msg.msg);
            }
            liveDialog.showDealDialog(dealView, msg.logo, msg.name, "¥" + bigDecimal.intValue());
            if (msg.code.equalsIgnoreCase(myNum)) {
                aty.checkSpeUserAndShowDialog(2);
                aty.checkUpdateSpe();
            }
        }
    }

    /**
     * Takes the remaining time from the message and ignores it when no good is on sale.
     */
    private void AuctionUpdateTime(RongLiveMsg msg) {
        long time = msg.goodInfo.toJavaObject(AuctionGoodDomain.class).auctionSpLusTime;
        if (bean.auctionRemark.existGood == null) {
            return;
        }
        bean.auctionRemark.existGood.auctionSpLusTime = time;
        livebottom.livegood.upDataAuctionTime("" + time);
    }

    /**
     * The user named as transmitUid keeps the good, switched to SECKILL so it can be bought
     * outright; every other viewer loses the good.
     */
    private void AuctionOnProductDelivery(RongLiveMsg msg) {
        AuctionGoodDomain liveGood = msg.goodInfo.toJavaObject(AuctionGoodDomain.class);
        if (uid.equalsIgnoreCase("" + liveGood.transmitUid)) {
            liveGood.buyWay = "SECKILL";
            bean.auctionRemark.existGood = liveGood;
        } else {
            bean.auctionRemark.existGood = null;
        }
        initGoodModel();
    }

    /**
     * The local uid holds the message's numeric id and hides the field, so the comparison uses
     * this.uid. Only the buyer sees the deal overlay, with belongPrice shown as sent rather than
     * cut to an integer as in AuctionOnDone.
     */
    private void AuctionOnProductDoneDelivery(RongLiveMsg msg) {
        long uid = msg.userId;
        if (this.uid.equalsIgnoreCase("" + uid)) {
            String price = "" + msg.goodInfo.get("belongPrice");
            liveDialog.showDealDialog(dealView, msg.logo, msg.name, "¥" + price);
            bean.auctionRemark.existGood = null;
            initGoodModel();
        }
    }

    @Override
    public void onResumeLive() {

    }
}
