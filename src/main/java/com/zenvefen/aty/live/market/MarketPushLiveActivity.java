/*
 * Runs the seller's screen for a market live broadcast. It loads the broadcast detail, shows a
 * camera preview through the Alibaba Cloud live pusher, and starts or stops pushing the stream
 * once the server accepts each room status change. allowData fills bean from the server, and
 * initView then reads bean to set up the header, bottom panel, entry-message colour, pusher and
 * chat room, so bean must be set before initView runs. The single tv_finish button drives the
 * flow: while pushState is false it switches the room ON and starts pushing, and while true it
 * confirms, switches the room OFF, tears down the pusher and opens LiveDataActivity. Chat-room
 * messages arrive through optionMsg, are filtered to this room, and update the bottom panel and
 * the good being explained.
 */
package com.zenvefen.aty.live.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.LiveMsgCallBack;
import com.zenvefen.R;
import com.zenvefen.Utils.CheckMsgType;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.live.LiveDataActivity;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.ImageLoader;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.imgViewInfo;
import com.zenvefen.widget.LiveDirBottomOption;
import com.zenvefen.widget.LiveHeadOption;
import com.zenvefen.widget.MediumBoldTextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*
 *市场直播 - 直播页面
 * */
public class MarketPushLiveActivity extends BaseCordinActivity {
    /**
     * Camera preview target; its holder receives mCallback, and the preview only starts from that
     * callback's surfaceCreated.
     */
    @BindView(R.id.mSurfaceview)
    SurfaceView mSurfaceview;
    @BindView(R.id.preview_view)
    FrameLayout mPreviewView;
    /**
     * Bottom panel that holds the chat list, entry and interaction areas, the explained-good card
     * and image preview clicks; most message handlers write into it.
     */
    @BindView(R.id.livebottom)
    LiveDirBottomOption livebottom;
    @BindView(R.id.liveheadoption)
    LiveHeadOption liveheadoption;
    /**
     * Start/end button whose label and action depend on pushState; showEndDialog declares a local
     * of the same name for the dialog's own button.
     */
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.img_switch)
    ImageView img_switch;

    /**
     * Broadcast detail filled by allowData; initView, the chat-room calls and every message
     * handler dereference bean.auctionRemark, and bean.expalning holds the good currently being
     * explained.
     */
    private LiveDetail bean;
    /**
     * Chooses the blocking or asynchronous preview start in surfaceCreated; nothing here changes
     * it from false, so startPreview is always used.
     */
    private boolean mAsync = false;
    /**
     * True only after the server accepted the ON request and the push was started; it selects the
     * button action, the button label and whether Back is allowed.
     */
    private boolean pushState;
    /**
     * Limits the 3001 rejoin in enterChatRoom to a single attempt for the whole life of the
     * activity, because it is never reset.
     */
    private boolean chatRoomRetried;

    /**
     * Holds the most recent network-failure dialog; showErrorDialog builds a new one on every
     * call.
     */
    private DialogPlus errorPlus;
    /**
     * Kept so showEndDialog can tell whether its confirm dialog is already on screen and avoid
     * stacking a second one.
     */
    private MaterialDialog EndDialog;
    private AlivcLivePusher mAlivcLivePusher;
    private AlivcLivePushConfig mAlivcLivePushConfig;
    /**
     * pushurl and chatRoomId are copied from bean.auctionRemark by initData; broadcastRoomId and
     * sellerInfo come from the launching Intent ("obj" and "info") and are sent to the server.
     */
    private String pushurl, chatRoomId, broadcastRoomId, sellerInfo;
    /**
     * Set to a fixed value by initLiveType and not read elsewhere in this class.
     */
    private int liveType;
    /**
     * Background colour for "user entered" messages; initEnterColor replaces it according to the
     * broadcast type, and an unmatched type keeps this default.
     */
    private String enterColor = "#E6FF9314";

    /**
     * Pusher lifecycle callbacks; only start, pause, resume and restart give the host a toast, and
     * every other event is ignored. showToast hops to the main thread, so these may be called from
     * any thread.
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {

        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            showToast("开始直播");
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {

            showToast("暂停推流");
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            showToast("主播网络恢复");
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
            showToast("onPushRestarted");
        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {

        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {

        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {

        }
    };
    /**
     * System and SDK errors are both treated as fatal: either one raises the dialog whose only
     * button ends the activity.
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
            showErrorDialog();

        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
            showErrorDialog();

        }
    };
    /**
     * Network events are split by severity: reconnect failure, connect failure and a lost
     * connection open the fatal error dialog, while poor network, recovery, reconnect start or
     * success, send timeouts, messages and packet loss only show a toast.
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {
            showToast(getString(R.string.network_poor));
        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            showToast(getString(R.string.network_recovery));
        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            showToast(getString(R.string.reconnect_start));
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            showErrorDialog();

        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            showToast(getString(R.string.reconnect_success));
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {
            showToast(getString(R.string.senddata_timeout));
        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            showErrorDialog();

        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {
            showErrorDialog();
        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {
            showToast(getString(R.string.send_message));
        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {
            showToast("网络链接差，请尝试切换网络或重新链接");
        }

        /*
         * 推流鉴权过期时返回新的推流URL，这里返回空串
         * */
        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {

            return "";
        }
    };


    /**
     * 提示框
     */
    private void showToast(final String text) {
        // A Handler on the main Looper lets listener callbacks and any other caller show the
        // centred short toast without being on the UI thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }


    private void showErrorDialog() {
        // The layout is inflated with a null parent, so DialogPlus sizes it; only its title,
        // content and tv_no button are filled in here.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp_normal, null);
        MediumBoldTextView title = inflate.findViewById(R.id.title);
        TextView tv_content = inflate.findViewById(R.id.content);
        TextView tv_no = inflate.findViewById(R.id.tv_no);
        title.setText("网络连接失败");
        tv_content.setText("请尝试关闭直播,重新开播");
        tv_no.setTextColor(getResources().getColor(R.color.tx_ff9314));
        tv_no.setText("结束直播");

        // The dialog cannot be cancelled, so tapping tv_no (which calls finish) is the only way
        // out; clicks on any other view are ignored by the default branch.
        errorPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(inflate))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_no:
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
        // Show is posted with runOnUiThread because this method is reached from pusher error and
        // network callbacks as well as from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorPlus.show();
            }
        });

    }


    @Override
    public void allowData() {
        // Shows the loading state until the detail request resolves; Success switches to content,
        // while Fail and onError switch to the error state and leave bean null.
        statusLayoutManager.showLoading();
        // The "id" extra selects the detail and is not stored; "obj" is kept as the room id for
        // the ON/OFF updates, and "info" is both sent here and kept in sellerInfo.
        String id = getIntent().getStringExtra("id");
        broadcastRoomId = getIntent().getStringExtra("obj");
        sellerInfo = getIntent().getStringExtra("info");
        new Api(mContext).getMarketLiveDetail(id, sellerInfo, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object obj) {
                        // The payload is turned into a string and parsed again into LiveDetail;
                        // this is the only place bean is assigned.
                        bean = JsonUtil.toObject(obj + "", LiveDetail.class);
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showError();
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
    public void initView() {
        // Order matters: initEnterColor and initData read bean first, initAliyun must create the
        // pusher before its surface callback can start the preview, and initChatRoom comes after
        // the header and bottom panel are ready to receive the notice and history.
        initEnterColor();
        // Called before this broadcast's own pusher is created; LiveUtils' code is not shown here.
        LiveUtils.closeLive();
        initLiveType();
        initData();
        // The header is switched to its pushing layout and the entry, service and tz controls are
        // hidden, then filled from auctionRemark and its type.
        liveheadoption.pushState();
        liveheadoption.hideEnter();
        liveheadoption.hideCs();
        liveheadoption.initRemind(bean.auctionRemark.type);
        liveheadoption.initHead(bean.auctionRemark);
        liveheadoption.hideTz();
        initAliyun();
        initChatRoom();
        initMarketGood(bean.expalning);
        // The zoom loader is initialised here so the image preview started from the bottom panel
        // can load pictures.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
        livebottom.setPreviewImg(new LiveDirBottomOption.PreviewImg() {
            @Override
            public void onPreviewImg(String url) {
                //看大图
                previewImg(resetImgList(url));
            }
        });
    }

    private void previewImg(List<imgViewInfo> imgViewInfos) {
        // Opens the full-screen viewer on the first image with a numeric "n/total" indicator,
        // single-fling paging and drag-to-close.
        GPreviewBuilder.from(this)
                .setData(imgViewInfos)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    private List<imgViewInfo> resetImgList(String url) {
        List<imgViewInfo> list = new ArrayList<>();
        // A comma-separated value becomes several images, so "a.jpg,b.jpg" gives two entries and
        // "a.jpg" gives one. String.split drops trailing empty parts ("a,b," still gives two), but
        // an empty middle part ("a,,b") passes an empty string to checkPicUrl.
        if (url.contains(",")) {
            String[] imgs = url.split(",");
            for (String img : imgs) {
                list.add(new imgViewInfo(GlideUtils.checkPicUrl(img)));
            }

        } else {
            list.add(new imgViewInfo(GlideUtils.checkPicUrl(url)));
        }
        return list;
    }

    //当前在讲解的商品列表数据
    private void initMarketGood(StoreGoodInfoCopy expalning) {
        // A null good is passed straight through; onEndExplain relies on that to clear the card.
        livebottom.initPushMarketGood(expalning);
    }

    //进场信息的颜色根据不同类型进行修改
    private void initEnterColor() {
        // Switching on a String throws NullPointerException when type is null, so the detail must
        // carry a type. Any type other than the three listed keeps the default colour, which
        // matches SPECIAL_LIVE.
        switch (bean.auctionRemark.type) {
            case "BROADCAST": //直播
                enterColor = "#E6FF5956";
                break;
            case "HUNDRED_SCREENS": //市场
                enterColor = "#E64F92F0";
                break;
            case "SPECIAL_LIVE": //专题
                enterColor = "#E6FF9314";
                break;
        }
    }

    //加入融云聊天室
    private void initChatRoom() {
        enterChatRoom();
    }

    //进入融云聊天室
    private void enterChatRoom() {
        // On a successful join the fixed trading notice is posted to the bottom panel first, and
        // the history is loaded only after that, so the notice is placed before the older
        // messages.
        RongUtils.enterChatRoom(bean.auctionRemark.chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                String content = "为了营造闲置奢侈品行业诚信的交易环境，买家需要看清楚，问清楚商品的成色及价格等其他商品信息再进行抢货，待商品链接出现后长按3秒即可抢购，所有拍下的商品均不可因个人原因取消订单！如收到货品后有真假问题的纠纷请联系示例商城客服，我们会积极配合处理。每件货品将额外支付给微信及支付宝0.6％的代理服务费，此费用目前由示例商城代收。在直播间内请文明用语，不得进行人身攻击，谢谢配合！";
                CheckMsgType.noticeDirOption(livebottom, content);
                getChatRoomHis();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The try/catch keeps a failure while building the dialog, for example when the
                // activity is already closing, from reaching the chat client's callback thread.
                try {
                    // Error 3001 retries the join once; a repeated 3001 or any other code shows
                    // a dialog whose button closes the activity.
                    if (errorCode != null && errorCode.getValue() == 3001 && !chatRoomRetried) {
                        chatRoomRetried = true;
                        UIHelper.hideLoading();
                        enterChatRoom();
                    } else {
                        // errorCode is concatenated directly, so a null code shows as the text
                        // "null". Confirming dismisses the dialog and closes the screen.
                        new MaterialDialog.Builder(mContext)
                                .content("连接失败,错误码:" + errorCode)
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .build().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取聊天记录
    private void getChatRoomHis() {
        // History is requested by chat room id and broadcast type; Fail, onError and onCancel are
        // all ignored, so the chat simply starts empty.
        new Api(mContext).getMessageHistroy(bean.auctionRemark.chatRoomId + "", bean.auctionRemark.type, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object obj) {
                        // The response's "records" array is reversed before it is added, so the
                        // messages land in the panel in the opposite of the order the server
                        // returned them.
                        Map<String, Object> map = JsonUtil.toMap(obj + "");
                        try {
                            List<TextMessage> content = JsonUtil.toList(map.get("records") + "", TextMessage.class);
                            Collections.reverse(content);
                            for (TextMessage meg : content) {
                                // Each record's content is parsed on its own, so one malformed
                                // message is skipped without losing the rest; the list is
                                // refreshed once after the loop instead of after every add.
                                try {
                                    RongLiveMsg msg = JsonUtil.toObject(meg.getContent(), RongLiveMsg.class);
                                    livebottom.addMsgNoRefresh(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            livebottom.notifyMsgList();
                        } catch (Exception e) {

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

    private void initLiveType() {
        // Fixed type value stored for this screen; it also gets the blue gradient button and a
        // hidden bottom bar.
        liveType = 7001;
        tv_finish.setBackgroundDrawable(getDrawable(R.drawable.shape_markt_gradent_blue_6dp));
        livebottom.hideBottom();
    }


    //初始化直播数据
    private void initData() {
        // Copied once at start-up: pushurl is what applyPushLive later streams to, and chatRoomId
        // is what onDestroy leaves.
        pushurl = bean.auctionRemark.pushFlowUrl;
        chatRoomId = bean.auctionRemark.chatRoomId;
    }

    private void showEndDialog() {
        // Returns early when the confirm dialog is already visible, so repeated taps cannot stack
        // several copies.
        if (EndDialog != null && EndDialog.isShowing()) {
            return;
        }
        // Custom non-cancelable view; the dialog closes only through its own two buttons.
        EndDialog = new MaterialDialog.Builder(mContext).customView(R.layout.dialog_bill_wrap, false)
                .cancelable(false)
                .build();
        View customView = EndDialog.getCustomView();
        TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
        TextView tv_finish = customView.findViewById(R.id.tv_finish);
        TextView tv_content = customView.findViewById(R.id.tv_content);
        // Both buttons use a 300 ms repeat guard; "finish" starts endLive first and then
        // dismisses, and the result of the OFF request arrives later through endLive's callbacks.
        UIHelper.preventRepeatedClick(tv_cancel, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndDialog.dismiss();
            }
        });
        UIHelper.preventRepeatedClick(tv_finish, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endLive();
                EndDialog.dismiss();
            }
        });
        // The window is sized after build and before show to 271 x 155 dp, converted to pixels for
        // the current screen density.
        EndDialog.getWindow().setLayout(AppUtils.dpToPx(mContext, 271), AppUtils.dpToPx(mContext, 155));
        EndDialog.show();
    }

    private void endLive() {
        // The room is switched OFF on the server first; the local push is stopped only after
        // Success, so a failed request leaves the stream running.
        new Api(mContext).new_upDateLive(broadcastRoomId, "OFF", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object obj) {
                        // stopPush releases the pusher and sets it to null before LiveDataActivity
                        // opens with this broadcast's auction id as a pushing admin, and finish
                        // closes this screen.
                        stopPush();
                        startActivity(new Intent(mContext, LiveDataActivity.class)
                                .putExtra("id", bean.auctionRemark.auctionId + "")
                                .putExtra("ispush", true)
                                .putExtra("isadmin", true));
                        finish();
                    }

                    @Override
                    public void Fail(String msg) {
                        // A business failure cannot be retried from here: the non-cancelable
                        // dialog's only button closes the activity.
                        new MaterialDialog.Builder(mContext)
                                .content("系统错误,请重新登录。")
                                .positiveText("确定")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                }).show();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Transport errors only show a toast, leaving pushState true and the stream live
                // so the host can try again.
                showToast("结束直播失败，请重试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void initClick() {
        // One button with two actions: it starts the broadcast while pushState is false and asks
        // for confirmation to end it once pushing.
        UIHelper.preventRepeatedClick(tv_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pushState) {
                    showEndDialog();
                } else {
                    applyPushLive();
                }

            }
        });
        UIHelper.preventRepeatedClick(img_switch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
    }

    private void applyPushLive() {
        // The room must be switched ON on the server before any frames are pushed; an error only
        // shows a toast and leaves pushState false.
        new Api(mContext).new_upDateLive(broadcastRoomId, "ON", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object obj) {
                        // Only reached while pushState is false, so toggling here sets it to true
                        // before the push starts and the label changes to "end live".
                        pushState = !pushState;
                        startPush(pushurl);
                        btnState();
                    }

                    @Override
                    public void Fail(String msg) {
                        new MaterialDialog.Builder(mContext)
                                .content("系统错误,请重新登录。")
                                .positiveText("确定")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                }).show();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                showToast("开始直播失败，请重试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void btnState() {
        // Label follows pushState: true shows "结束直播", false shows "开始直播".
        tv_finish.setText(pushState ? "结束直播" : "开始直播");
    }

    public void switchCamera() {
        try {
            // Mirroring is chosen from the camera type stored in the config before the switch
            // happens. In both the previewed branch and the other branch a front camera gets
            // mirroring off and any other camera gets it on.
            int cameraId = mAlivcLivePushConfig.getCameraType();
            AlivcLivePushStats mAlivcLivePushStats = mAlivcLivePusher.getCurrentStatus();
            if (mAlivcLivePushStats.name().equalsIgnoreCase(AlivcLivePushStats.PREVIEWED.name())) { //预览状态
                if (AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId() == cameraId) { //前置
                    mAlivcLivePusher.setPushMirror(false);

                } else {
                    mAlivcLivePusher.setPushMirror(true);
                }
            } else {
                if (AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId() == cameraId) { //前置
                    mAlivcLivePusher.setPushMirror(false);

                } else {
                    mAlivcLivePusher.setPushMirror(true);
                }
            }
            // Any exception from reading the status or switching, for example when the pusher has
            // already been set to null, is printed and swallowed.
            mAlivcLivePusher.switchCamera();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        // Shares the auction live push layout, which supplies the surface, header, bottom panel
        // and both buttons bound above.
        return R.layout.aty_auction_live_push;
    }

    /**
     * 初始化推流配置及推流器
     */
    private void initAliyun() {
        // A fresh config is built for every call, with 720P output and defaults tuned for smooth
        // playback.
        mAlivcLivePushConfig = new AlivcLivePushConfig();

        /**
         * 视频分辨率默认支持一下几种,其中720P(1280*720),如果是阿里云视频认证或阿里云个人认证,最高支持1080P(1920*1080)
         * 可以根据手机性能和网络情况灵活选择分辨率
         **/
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);

        /**
         * 流畅、标清、高清、超清 可根据手机性能和网速,在流畅、高清、超清之间切换
         * 流畅：宽高比例支持16:9,4:3  高清 4:3 ,宽高比例其他的只支持360P,和540P，标清、高清、超清必须其中之一
         * 4:3  高清为 960X720，超清为1280X960
         * 16:9 标清分辨率为640*360，高清1280*720，超清1920*1080
         */
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);
        // Fluency-first quality at 20 fps favours steady playback over picture detail on weak
        // networks.
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_FLUENCY_FIRST);

        /**
         * 设置预览分辨率是否跟推流支持的分辨率紧密相连，
         * true设置后支持的预览分辨率与推流支持的分辨率一致 ，
         * false预览分辨率为屏幕的分辨率，默认值为false
         */
        mAlivcLivePushConfig.setEnableAutoResolution(true);

        /**
         * 打开禁用自动对焦，默认是禁用自动对焦。
         */
        mAlivcLivePushConfig.setAutoFocus(true);

        //设置是否打开码率控制，选择了FLUENCY优先模式，编码模式为软编时，默认值为true，其他不用设置
        mAlivcLivePushConfig.setEnableBitrateControl(true);

        //默认为竖屏状态
        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);

        //选择AAC音频编码格式 ，如果选择AUTO,则根据sdk内部自动适配，API19以上是LC,以下是HE
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);

        // The preview fills the view and keeps its aspect ratio by cropping. The local preview is
        // not mirrored, while the pushed stream starts mirrored; switchCamera later changes the
        // push mirror.
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
        mAlivcLivePushConfig.setPreviewMirror(false);
        mAlivcLivePushConfig.setPushMirror(true);
        mAlivcLivePusher = new AlivcLivePusher();

        // The pusher must be initialised with the config before its listeners are set and before
        // the surface callback can start a preview.
        mAlivcLivePusher.init(mContext, mAlivcLivePushConfig);

        mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
        mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
        mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
        // Nothing is drawn yet: the preview starts only when the surface exists, inside
        // mCallback.surfaceCreated.
        startPriview();
    }

    /**
     * 开始预览
     */
    private void startPriview() {

        // If the surface already existed before this registration, surfaceCreated would not be
        // replayed for this callback.
        mSurfaceview.getHolder().addCallback(mCallback);


    }

    /**
     * 开始推流
     *
     * @param url
     */
    private void startPush(String url) {
        // Uses the URL copied by initData; it is called only after the server accepted the ON
        // request.
        mAlivcLivePusher.startPush(url);
    }

    /**
     * 停止推流
     */
    private void stopPush() {
        try {
            if (mAlivcLivePusher != null) {
                // Listeners are detached before stopping, so teardown events cannot raise toasts
                // or the fatal error dialog while the screen is closing.
                mAlivcLivePusher.setLivePushInfoListener(null);
                mAlivcLivePusher.setLivePushErrorListener(null);
                mAlivcLivePusher.setLivePushNetworkListener(null);
                // stopPush is only called while a push is active; the preview is always stopped
                // and the pusher destroyed.
                if (mAlivcLivePusher.isPushing()) {
                    mAlivcLivePusher.stopPush();
                }
                mAlivcLivePusher.stopPreview();
                mAlivcLivePusher.destroy();
            }
            // Setting the field to null makes onDestroy skip a second teardown after endLive has
            // already run this.
            mAlivcLivePusher = null;
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pusher is released here only if endLive did not already do it.
        if (mAlivcLivePusher != null) {
            stopPush();
        }
        // Leaves the chat room only when initData stored a non-empty id.
        if (chatRoomId != null && !TextUtils.isEmpty(chatRoomId)) {
            RongUtils.RongQuitChatRoom(chatRoomId);
        }

    }

    @Override
    public void onBackPressed() {
        // While pushing, Back is ignored, so the broadcast can only end through the confirm dialog
        // on tv_finish or the error dialogs.
        if (!pushState) {

            super.onBackPressed();
        }
    }

    private boolean checkChatRoom(String targetId) {
        // Case-insensitive match against this broadcast's room, used so that explain, price and
        // plz-explain messages meant for other rooms are ignored.
        return bean.auctionRemark.chatRoomId.equalsIgnoreCase(targetId);
    }

    //接受聊天消息
    public void optionMsg(final Message msg, int playNum, boolean isIncoming, boolean hasPackage) {
        try {
            // Every incoming message is logged as JSON before it is filtered.
            Logger.e(JsonUtil.toJsonString(msg));
            // Only chat-room messages are handled; private and group conversations return at once.
            if (msg.getConversationType() != Conversation.ConversationType.CHATROOM) {
                return;
            }
            // The cast assumes a TextMessage; any other content type throws ClassCastException,
            // which the outer catch prints and drops. A message without extra data is also
            // ignored.
            final TextMessage content = (TextMessage) msg.getContent();
            if (content.getExtra() == null) {
                return;
            }
            // Handlers touch views, so the dispatch runs on the UI thread, and the target id is
            // checked again against this broadcast's room there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg.getTargetId().equalsIgnoreCase(bean.auctionRemark.chatRoomId)) {
                        // CheckMsgType.check picks one of the callbacks below from the message;
                        // the ones with empty bodies are types this screen ignores.
                        CheckMsgType.check(content, new LiveMsgCallBack() {
                            @Override
                            public void nowExplainMsg(RongLiveMsg rongLiveMsg) {
                                if (checkChatRoom(rongLiveMsg.chatRoomId)) {
                                    onNowExplain(rongLiveMsg.goodInfo);
                                }
                            }

                            @Override
                            public void endExplainMsg(RongLiveMsg rongLiveMsg) {
                                if (checkChatRoom(rongLiveMsg.chatRoomId)) {
                                    onEndExplain(rongLiveMsg.goodInfo);
                                }
                            }

                            @Override
                            public void updatePriceMsg(RongLiveMsg rongLiveMsg) {
                                if (checkChatRoom(rongLiveMsg.chatRoomId)) {
                                    // A price update is first shown as a chat line and then
                                    // applied to the explained good if its ids match.
                                    CheckMsgType.dirChatOption(livebottom, rongLiveMsg);
                                    onUpdatePrice(rongLiveMsg.goodInfo);
                                }
                            }

                            @Override
                            public void onBidMsg(RongLiveMsg rongLiveMsg) {

                            }

                            @Override
                            public void endLiveMsg(RongLiveMsg rongLiveMsg) {

                            }

                            @Override
                            public void updateTimeMsg(RongLiveMsg rongLiveMsg) {

                            }

                            @Override
                            public void passMsg(RongLiveMsg rongLiveMsg) {

                            }

                            @Override
                            public void userInMsg(RongLiveMsg rongLiveMsg) {
                                // Entry messages use the colour chosen by initEnterColor and also
                                // update the header.
                                CheckMsgType.userInOption(livebottom.enter, rongLiveMsg, enterColor);
                                liveheadoption.updataHeadIn(rongLiveMsg.userIn);
                            }

                            @Override
                            public void likeMsg(RongLiveMsg rongLiveMsg) {
                                CheckMsgType.likeOption(livebottom.interact, rongLiveMsg);
                            }

                            @Override
                            public void sharedMsg(RongLiveMsg rongLiveMsg) {
                                CheckMsgType.DirsharedOption(livebottom, rongLiveMsg);
                            }

                            @Override
                            public void dealMsg(RongLiveMsg rongLiveMsg) {
                                CheckMsgType.dirChatOption(livebottom, rongLiveMsg);
                            }

                            @Override
                            public void plzExplainMsg(RongLiveMsg rongLiveMsg) {
                                if (checkChatRoom(rongLiveMsg.chatRoomId)) {
                                    CheckMsgType.plzDirExplainOption(livebottom, rongLiveMsg);
                                }
                            }

                            @Override
                            public void doneMsg(RongLiveMsg rongLiveMsg) {
                                CheckMsgType.dirDoneMsg(livebottom, rongLiveMsg);
                            }

                            @Override
                            public void transferDoneMsg(RongLiveMsg rongLiveMsg) {
                                CheckMsgType.dirDoneMsg(livebottom, rongLiveMsg);
                            }

                            @Override
                            public void onChatMsg(RongLiveMsg rongLiveMsg) {
                                CheckMsgType.dirChatOption(livebottom, rongLiveMsg);
                            }

                            @Override
                            public void quickUpMsg(RongLiveMsg rongLiveMsg) {
                                CheckMsgType.quickUpOption(livebottom.interact, rongLiveMsg);
                            }

                            @Override
                            public void checkMsg(RongLiveMsg rongLiveMsg) {
                                CheckMsgType.checkOption(livebottom.interact, rongLiveMsg);
                            }

                            @Override
                            public void productOffSaleMsg(RongLiveMsg rongLiveMsg) {

                            }

                            @Override
                            public void productOnSaleMsg(RongLiveMsg rongLiveMsg) {

                            }

                            @Override
                            public void productDeliveryMsg(RongLiveMsg rongLiveMsg) {

                            }

                            @Override
                            public void startLiveMsg(RongLiveMsg rongLiveMsg) {

                            }
                        });
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onNowExplain(JSONObject goodInfo) {
        // The explained good is replaced by the one in the message and the bottom card is redrawn.
        StoreGoodInfoCopy explain = goodInfo.toJavaObject(StoreGoodInfoCopy.class);
        bean.expalning = explain;
        initMarketGood(explain);

    }

    private void onEndExplain(JSONObject goodInfo) {
        // The goodInfo argument is not read; ending an explanation always clears the card.
        bean.expalning = null;
        initMarketGood(null);
    }

    //更新当前在讲商品
    public void onUpdatePrice(JSONObject goodInfo) {
        // Only an update for the good currently being explained is applied. For example, with good
        // 12 explained, a price update for 12 replaces it and one for 15 is ignored; with nothing
        // explained, every update is ignored.
        StoreGoodInfoCopy explain = bean.expalning;
        StoreGoodInfoCopy good = goodInfo.toJavaObject(StoreGoodInfoCopy.class);
        if (explain == null || good == null || good.id != explain.id) {
            return;
        }
        bean.expalning = good;
        initMarketGood(good);
    }

    /**
     * Tracks the surface lifecycle in mSurfaceStatus and starts the preview only on the first
     * creation.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        // 当Surface第一次创建后会立即调用该函数。程序可以在该函数中定义需要使用的线程
        // 并执行绘图操作。
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            // The first creation (UNINITED) starts the preview when the pusher exists. A creation
            // after a destroy only marks RECREATED and does not start it again: for example
            // created goes to CREATED, changed goes to CHANGED, destroyed goes to DESTROYED, and
            // created again goes to RECREATED.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mSurfaceview);
                        } else {
                            mAlivcLivePusher.startPreview(mSurfaceview);
                        }
                    } catch (IllegalArgumentException e) {
                        // Invalid-argument and wrong-state failures from the preview start are
                        // reported as a toast instead of crashing the surface callback.
                        showToast(e.toString());
                    } catch (IllegalStateException e) {
                        showToast(e.toString());
                    }

                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }

        }

        // 当Surface的状态（大小和格式）发生变化的时候会调用该函数，在surfaceCreated调用后该函数至少会被调用一次
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // Any size or format change overwrites the state with CHANGED, including right after
            // the first creation.
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        // 当Surface被摧毁前会调用该函数，该函数被调用后就不能继续使用Surface了，
        // 一般在该函数中来清理使用的资源
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };
    /**
     * Declared after mCallback, but the callback reads it only when the surface events fire, long
     * after field initialisation has set it to UNINITED.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
}
