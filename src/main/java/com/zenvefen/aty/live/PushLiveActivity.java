/*
 * Runs the host's side of an auction live broadcast: it loads the live details, shows a camera
 * preview through the Aliyun pusher, starts and ends the stream, and mirrors chat-room events onto
 * the bottom goods panel. allowData stores the server's LiveDetail in bean, and initView and every
 * later handler read bean.auctionRemark, so they rely on that load having succeeded. The finish
 * button first flips the server-side state with new_upDateLive ON or OFF, and only after success
 * starts the push or tears it down. Incoming Rong messages reach optionMsg, are filtered to this
 * chat room, and are dispatched by type. The handlers replace the current auction good or
 * explained good in bean and redraw through initBottomGood. liveType, set from the room type,
 * decides which handlers act.
 */
package com.zenvefen.aty.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import androidx.annotation.Nullable;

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
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.live.smallLive.LiveUtils;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.ImageLoader;
import com.zenvefen.dialog.LiveDialog;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.widget.LiveDirBottomOption;
import com.zenvefen.widget.LiveHeadOption;
import com.zenvefen.widget.MediumBoldTextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.previewlibrary.ZoomMediaLoader;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Host push screen. The layout comes from setResLayout and the views are bound by ButterKnife; the
 * base class drives allowData, initView and initClick.
 */
public class PushLiveActivity extends  BaseCordinActivity {

    @BindView(R.id.preview_view)  FrameLayout mPreviewView;
    @BindView(R.id.tv_finish)  TextView tv_finish;
    @BindView(R.id.img_switch)     ImageView img_switch;
    /**
     * Surface the pusher draws its preview into; mCallback is registered on its holder and starts
     * the preview when the surface first exists.
     */
    @BindView(R.id.mSurfaceview)      SurfaceView mSurfaceview;

    //阿里云推流需要
    private AlivcLivePushConfig mAlivcLivePushConfig;
    /**
     * Created in initAliyun and set back to null by stopPush, so a null value here means teardown
     * has already run.
     */
    private AlivcLivePusher mAlivcLivePusher;

    /**
     * Broadcast room id taken from the "obj" extra; it is the id sent to new_upDateLive when
     * switching the live ON or OFF.
     */
    private String broadcastRoomId;
    private boolean chatRoomRetried;

    /**
     * Network or SDK error dialog; a new one is built on every call to showErrorDialog.
     */
    private DialogPlus errorPlus;

    /**
     * Live detail from allowData, shared by every handler; message handlers replace
     * auctionRemark.existGood and expalning in place and then redraw from it.
     */
    private LiveDetail bean;
    /**
     * False until a successful ON request in applyPushLive flips it; it picks what the finish
     * button does and blocks the back key while true.
     */
    private boolean pushState;
    /**
     * Stream URL copied from auctionRemark.pushFlowUrl in initData and handed to startPush.
     */
    private String pushurl;
    /**
     * Copy of the room id, kept so onDestroy can leave the chat room.
     */
    private String chatRoomId;

    @BindView(R.id.livebottom)  LiveDirBottomOption livebottom;
    @BindView(R.id.liveheadoption)   LiveHeadOption liveheadoption;

    /**
     * Kept in a field so showEndDialog can see whether a confirmation is already on screen and not
     * stack a second one.
     */
    private MaterialDialog EndDialog;

    /**
     * ARGB colour used for user-entered notices; initEnterColor overwrites it by room type, and an
     * unknown type keeps this default.
     */
    private String enterColor = "#E6FF9314";

    /**
     * Anchor views that liveDialog animates bid price and deal popups into.
     */
    @BindView(R.id.priceView)  View priceView;
    @BindView(R.id.dealView)     View dealView;

    /**
     * Built in initView with evenHandler, through which it asks this screen to hide the price and
     * deal popups.
     */
    private LiveDialog liveDialog;

    /**
     * 7002 when the room type is BROADCAST and 7003 for any other type, set in initLiveType; most
     * message handlers act only for one of the two.
     */
    private int liveType;

    /**
     * Posts to the main looper, so pusher and network callbacks can call it from any thread; the
     * toast is shown centred.
     */
    private void showToast(String tips) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(mContext, tips, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0,0);
                toast.show();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog, "network connection failed, try closing and restarting the
     * live", whose only action, tv_no, finishes the activity. Showing is posted with runOnUiThread
     * because the pusher listeners call this method.
     */
    private void showErrorDialog() {
        View errorView = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp_normal, null);
        MediumBoldTextView title = (MediumBoldTextView)errorView.findViewById(R.id.title);
        TextView content = (TextView)errorView.findViewById(R.id.content);
        TextView tv_no = (TextView)errorView.findViewById(R.id.tv_no);
        title.setText("网络连接失败");
        content.setText("请尝试关闭直播,重新开播");
        tv_no.setTextColor(getResources().getColor(R.color.tx_ff9314));
        tv_no.setText("结束直播");
        errorPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(errorView))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        // Only the "end live" view reacts; taps elsewhere in the content are
                        // ignored, and since the dialog is not cancelable it stays until then.
                        if (view.getId() == R.id.tv_no){
                            finish();
                        }
                    }
                }).create();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorPlus.show();
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelper.keepScanOn(this);
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        String liveId = getIntent().getStringExtra("id");
        broadcastRoomId = getIntent().getStringExtra("obj");
        new Api(mContext)
                .getLiveDetail(liveId, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Fail(String e) {
                                statusLayoutManager.showError();
                            }

                            @Override
                            public void Success(String message, Object obj) {
                                // obj is turned into a string and parsed again, so the payload
                                // must be valid LiveDetail JSON.
                                bean = JsonUtil.toObject(obj + "", LiveDetail.class);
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
    public void initView() {
        LiveUtils.closeLive();
        liveDialog = new LiveDialog(mContext,evenHandler);
        initEnterColor();
        initLiveType();
        initData();
        liveheadoption.pushState();
        liveheadoption.hideEnter();
        liveheadoption.hideCs();
        liveheadoption.hideTz();
        liveheadoption.initHead(bean.auctionRemark);
        initAliyun();
        initChatRoom();
        initBottomGood();
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    /**
     * Single redraw point for the bottom goods panel. Every handler that changes existGood or
     * expalning calls it afterwards, so the panel always shows what bean currently holds.
     */
    private void initBottomGood() {
        if(liveType == 7003){
            //固拍显示当前正在拍卖的商品
            FixedLiveGood();
        }else{
            //台上显示当前拍卖商品
            AuctionLiveGood();
        }
    }

    private void AuctionLiveGood() {
        livebottom.initPushAuctionGood(bean.auctionRemark.existGood);
    }

    private void FixedLiveGood() {
        livebottom.initPushFixedGood(bean.expalning);
    }

    private void initEnterColor() {
        // Only the three listed types change the colour; a type matching none of them keeps
        // whatever enterColor already held.
        switch (bean.auctionRemark.type){
            case "SPECIAL_LIVE":
                //特拍
                enterColor = "#E6FF9314";
                break;
            case "BROADCAST":
                enterColor = "#E6FF5956";
                //红色广播字体
                break;
            case "HUNDRED_SCREENS":
                //百屏
                enterColor = "#E64F92F0";
                break;
        }
    }

    private void initChatRoom() {
        enterChatRoom();
    }

    /**
     * On success it shows the broadcast notice and then loads the history, so history is fetched
     * only once the room is joined. On error value 3001 it calls itself again once; a repeated
     * 3001 or any other error shows a dialog whose confirm button closes the screen.
     */
    private void enterChatRoom() {
        RongUtils.enterChatRoom(bean.auctionRemark.chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                CheckMsgType.noticeDirOption(livebottom, bean.auctionRemark.broadcastNotice);
                getChatRoomHis();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                try {
                    // errorCode is null-checked before getValue; a null code falls to the dialog
                    // branch, which prints "null" as the code.
                    if(errorCode != null && errorCode.getValue() == 3001 && !chatRoomRetried){
                        chatRoomRetried = true;
                        UIHelper.hideLoading();
                        enterChatRoom();
                    }else{
                        new MaterialDialog.Builder(mContext)
                                .content("连接失败,错误码:" + errorCode)
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).build().show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                } 
            }
        });
    }

    /**
     * Loads earlier room messages by chat room id and room type and replays them into the bottom
     * list before live messages arrive.
     */
    private void getChatRoomHis() {
        new Api(mContext)
                .getMessageHistroy(bean.auctionRemark.chatRoomId + "", bean.auctionRemark.type, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Fail(String e) {
                                
                            }
                            @Override
                            public void Success(String message, Object obj) {
                                // The response's "records" entry is read as a list of TextMessage,
                                // and each content string is parsed again as a RongLiveMsg.
                                Map map = JsonUtil.toMap(obj + "");
                                try {
                                    List<TextMessage> list = JsonUtil.toList(map.get("records") + "", TextMessage.class);
                                    // The list is reversed before being added, so for records [a,
                                    // b, c] the panel receives c, b, a.
                                    Collections.reverse(list);
                                    for (TextMessage timsgBean : list){
                                        try {
                                            RongLiveMsg liveMsg = JsonUtil.toObject(timsgBean.getContent(), RongLiveMsg.class);
                                            livebottom.addMsgNoRefresh(liveMsg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Items are added without refreshing and the list is notified
                                    // once at the end, so a long history triggers one redraw
                                    // instead of one per message.
                                    livebottom.notifyMsgList();
                                }catch (Exception e){
                                    
                                }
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
     * Sets liveType and the finish button background by room type, then hides the bottom bar. Only
     * "BROADCAST" gets 7002 and the red gradient; everything else falls to 7003.
     */
    private void initLiveType() {
        switch (bean.auctionRemark.type){
            case "BROADCAST":
                liveType = 7002;
                tv_finish.setBackgroundDrawable(getDrawable(R.drawable.shape_markt_gradent_red_6dp));
                break;
            default:
                liveType = 7003;
                tv_finish.setBackgroundDrawable(getDrawable(R.drawable.shape_markt_gradent_6dp));
                break;
        }
        livebottom.hideBottom();
    }

    /**
     * Caches the stream URL and chat room id from bean; chatRoomId is what onDestroy uses to leave
     * the room.
     */
    private void initData() {
        pushurl = bean.auctionRemark.pushFlowUrl;
        chatRoomId = bean.auctionRemark.chatRoomId;
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pushState){
                    //确定结束此次直播？
                    showEndDialog();
                }else{
                    applyPushLive();
                }
            }
        });

        UIHelper.preventRepeatedClick(img_switch, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchCamera();
            }
        });
    }

    /**
     * Returns early if the confirmation is already showing. The dialog is not cancelable, so it
     * closes only through its cancel or finish buttons.
     */
    private void showEndDialog() {
        if(EndDialog != null && EndDialog.isShowing()){
            return;
        }
        EndDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_bill_wrap, false)
                .cancelable(false)
                .build();
        View v = EndDialog.getCustomView();
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        // This tv_finish is the button inside the dialog layout and hides the field of the same
        // name within this method.
        TextView tv_finish = v.findViewById(R.id.tv_finish);
        TextView tv_content = v.findViewById(R.id.tv_content);
        UIHelper.preventRepeatedClick(tv_cancel, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndDialog.dismiss();
            }
        });
        UIHelper.preventRepeatedClick(tv_finish, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before endLive starts the OFF request, so the confirm
                // button cannot be tapped again while it runs.
                EndDialog.dismiss();
                //结束此次直播
                endLive();
            }
        });
        // The window is sized to 271 by 155 dp before show so the custom layout opens at that
        // size.
        EndDialog.getWindow().setLayout(AppUtils.dpToPx(mContext, 271.0F), AppUtils.dpToPx(mContext, 155.0F));
        EndDialog.show();
    }


    /**
     * Sends OFF for the broadcast room. Only on success does it tear down the pusher and open
     * LiveDataActivity with the auction id and the ispush and isadmin flags set to true, then
     * close this screen. A Fail shows a dialog that closes the screen without tearing down here.
     * pushState is not changed.
     */
    private void endLive() {
        new Api(mContext)
                .new_upDateLive(broadcastRoomId, "OFF", new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Success(String message, Object obj) {
                                stopPush();
                                // The auction id is turned into a string with ""+ because the "id"
                                // extra is read as a string.
                                startActivity(new Intent(mContext, LiveDataActivity.class).putExtra("id",""+ bean.auctionRemark.auctionId).putExtra("ispush",true).putExtra("isadmin",true));
                                finish();
                            }

                            @Override
                            public void Fail(String e) {
                                new MaterialDialog.Builder(mContext)
                                        .content("系统错误,请重新登录。")
                                        .positiveText("确定")
                                        .cancelable(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
    }

    /**
     * Sends ON for the broadcast room. The stream starts only after the server accepts, and a Fail
     * shows a dialog that closes the screen, so the app never pushes while the server still has
     * the room OFF.
     */
    private void applyPushLive() {
        new Api(mContext)
                .new_upDateLive(broadcastRoomId, "ON", new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Fail(String e) {
                                new MaterialDialog.Builder(mContext)
                                        .content("系统错误,请重新登录。")
                                        .positiveText("确定")
                                        .cancelable(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void Success(String message, Object obj) {
                                // Reached only from the button while pushState is false, so the
                                // toggle makes it true, switching the button to the end-live path
                                // and blocking back.
                                pushState = !pushState;
                                startPush(pushurl);
                                btnState();
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
    }

    /**
     * Label follows pushState: "end live" while pushing, "start live" otherwise.
     */
    private void btnState() {
        tv_finish.setText(( pushState ? "结束直播" : "开始直播"));
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_auction_live_push;
    }

    /**
     * Picks startPreview over startPreviewAysnc in surfaceCreated; it is never set to true, so the
     * synchronous call is the one used.
     */
    private boolean mAsync = false;

    /**
     * Sets push mirroring from the camera type stored in the config: off when it is the front
     * camera, on otherwise, and the same way whether or not the pusher reports PREVIEWED. Then it
     * switches cameras. For example, a config camera id equal to the front id turns mirroring off
     * and then switches. Any exception, such as a null pusher after teardown, is printed and
     * ignored.
     */
    public void switchCamera () {
        try {
            int currentCamera = mAlivcLivePushConfig.getCameraType();
            if (mAlivcLivePusher.getCurrentStatus().name().equalsIgnoreCase(AlivcLivePushStats.PREVIEWED.name())) {
                if (AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId() == currentCamera) {
                    mAlivcLivePusher.setPushMirror(false);
                } else {
                    mAlivcLivePusher.setPushMirror(true);
                }
            } else {
                if (AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId() == currentCamera) {
                    mAlivcLivePusher.setPushMirror(false);
                }else {
                    mAlivcLivePusher.setPushMirror(true);
                }
            }
            mAlivcLivePusher.switchCamera();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the push config: 720p at 20 fps, fluency-first quality with auto resolution and
     * bitrate control, portrait preview, AAC-LC audio and aspect-fill cropping. The preview is not
     * mirrored but the pushed stream is. The pusher is initialised with it, the three listeners
     * are attached, and the surface callback is registered so the preview can begin.
     */
    private void initAliyun(){
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_FLUENCY_FIRST);
        mAlivcLivePushConfig.setEnableAutoResolution(true);
        mAlivcLivePushConfig.setAutoFocus(true);
        mAlivcLivePushConfig.setEnableBitrateControl(true);

        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
        //音频传输模式
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
        //预览画面裁剪
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
        mAlivcLivePushConfig.setPreviewMirror(false);
        mAlivcLivePushConfig.setPushMirror(true);

        mAlivcLivePusher = new AlivcLivePusher();
        mAlivcLivePusher.init(mContext, mAlivcLivePushConfig);
        mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
        mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
        mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);

        startPriview();
    }

    /**
     * Only registers mCallback; the preview itself starts in surfaceCreated, so it waits until the
     * SurfaceView has a surface.
     */
    private void startPriview() {
        mSurfaceview.getHolder().addCallback(mCallback);
    }

    /**
     * Starts streaming to the given URL on the pusher that initAliyun created.
     */
    private void startPush(String url){
        mAlivcLivePusher.startPush(url);
    }

    /**
     * Detaches all three listeners first so teardown cannot raise toasts or the error dialog, then
     * stops the push if one is running, stops the preview, destroys the pusher and clears the
     * field. A cleared field makes later calls here, and the teardown in onDestroy, skip.
     * Exceptions are discarded.
     */
    private void stopPush(){
        try {
            if (mAlivcLivePusher != null) {
                mAlivcLivePusher.setLivePushInfoListener(null);
                mAlivcLivePusher.setLivePushErrorListener(null);
                mAlivcLivePusher.setLivePushNetworkListener(null);

                if (mAlivcLivePusher.isPushing()) {
                    mAlivcLivePusher.stopPush();
                }

                if (mAlivcLivePusher != null) {
                    mAlivcLivePusher.stopPreview();
                }

                if (mAlivcLivePusher != null) {
                    mAlivcLivePusher.destroy();
                }
            }
            mAlivcLivePusher = null;
        }catch (Exception e){
            
        }
    }

    /**
     * Stream status callbacks: only start, pause, resume and restart show a toast; the rest are
     * left empty.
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
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {

        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter) {
        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {

        }
    };

    /**
     * System and SDK errors both open the blocking error dialog, whose only way out is ending the
     * live.
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher,AlivcLivePushError error) {
            //更新UI和逻辑
            showErrorDialog();
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher,AlivcLivePushError error) {
            //更新UI和逻辑
            showErrorDialog();
        }
    };

    /**
     * Network callbacks: soft problems such as poor network, reconnect start, timeout or packet
     * loss only toast. Reconnect failure, connect failure and connection loss open the error
     * dialog that ends the live.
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
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            return "";
        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {
            showToast("网络链接差，请尝试切换网络或重新链接");
        }

    };

    /**
     * Tracks the preview surface's lifecycle so the preview is started only on the first creation.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    /**
     * State flow: UNINITED to CREATED, which starts the preview, then CHANGED on resize and
     * DESTROYED when the surface goes away. A later creation after DESTROYED only records
     * RECREATED and does not call startPreview again.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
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
                        String toString = e.toString();
                        showToast(toString);
                    } catch (IllegalStateException e) {
                        String toString = e.toString();
                        showToast(toString);
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * Built on the main thread with the default looper and given to liveDialog. what 7003 hides
     * the price popup and 7004 hides the deal popup; what 1 and any other value do nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler evenHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){

            }else if(msg.what == 7003){
                liveDialog.hidePriceDialog(priceView);
            }else if (msg.what == 7004){
                liveDialog.hideDealDialog(dealView);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mAlivcLivePusher != null){
            stopPush();
        }
        if (chatRoomId != null && !TextUtils.isEmpty(chatRoomId)) {
            RongUtils.RongQuitChatRoom(chatRoomId);
        }
    }

    /**
     * Case-insensitive match of a message's room id against this room's id; many handlers use it
     * as a second filter on top of the target-id check.
     */
    private boolean checkChatRoom(String targetid) {
        return bean.auctionRemark.chatRoomId.equalsIgnoreCase(targetid);
    }

    /**
     * Entry point for incoming Rong messages. It ignores non-chatroom messages and TextMessages
     * without an extra; content of another type fails the cast and is caught below. The rest runs
     * on the UI thread, must target this room, and is then dispatched by CheckMsgType to the
     * callbacks here.
     */
    public void optionMsg(io.rong.imlib.model.Message message, final int left, final boolean offline, final boolean hasMsg) {
        try{
            Logger.e(JsonUtil.toJsonString(message));
            if (!(message.getConversationType() == Conversation.ConversationType.CHATROOM)) {
                return;
            }
            final TextMessage content = (TextMessage) message.getContent();
            if (content.getExtra() == null) {
                return;
            }
            // Dispatch is moved to the UI thread because every handler changes views; the outer
            // try does not cover exceptions thrown inside this Runnable.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (message.getTargetId().equalsIgnoreCase(bean.auctionRemark.chatRoomId)) {
                        CheckMsgType.check(content, new LiveMsgCallBack() {
                            @Override
                            public void userInMsg(RongLiveMsg liveMsg) {
                                // The enter notice uses the colour chosen by room type, and the
                                // header shows the userIn value.
                                CheckMsgType.userInOption(livebottom.enter,liveMsg,enterColor);
                                liveheadoption.updataHeadIn(liveMsg.userIn);
                            }

                            @Override
                            public void likeMsg(RongLiveMsg liveMsg) {
                                CheckMsgType.likeOption(livebottom.interact,liveMsg);
                            }

                            @Override
                            public void nowExplainMsg(RongLiveMsg liveMsg) {
                                //固拍直播切换直播中的宝贝
                               if(checkChatRoom(liveMsg.chatRoomId)) nowExplainOption(liveMsg);
                            }

                            @Override
                            public void endExplainMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId))  endExplainOption(liveMsg);
                            }

                            // A shared message updates the current good's price data first and
                            // then adds the shared line to the panel.
                            @Override
                            public void sharedMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)) {
                                    updatePriceOption(liveMsg);
                                    CheckMsgType.DirsharedOption(livebottom, liveMsg);
                                }
                            }

                            @Override
                            public void updatePriceMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)) {
                                    updatePriceOption(liveMsg);
                                    CheckMsgType.dirChatOption(livebottom, liveMsg);
                                }
                            }

                            @Override
                            public void productOnSaleMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)) {
                                    productOnSaleOption(liveMsg);
                                    CheckMsgType.dirChatOption(livebottom, liveMsg);
                                }
                            }

                            @Override
                            public void productOffSaleMsg(RongLiveMsg liveMsg) {

                            }

                            // Deal and plain chat messages are added without the per-message room
                            // check, relying only on the target-id filter above.
                            @Override
                            public void dealMsg(RongLiveMsg liveMsg) {
                                CheckMsgType.dirChatOption(livebottom, liveMsg);
                            }

                            @Override
                            public void plzExplainMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)) {
                                    CheckMsgType.plzDirExplainOption(livebottom, liveMsg);
                                }
                            }

                            // Order: copy the new start price into the current auction good, show
                            // the bid popup for broadcast rooms only, then add the bid line.
                            @Override
                            public void onBidMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)) {
                                    onBidOption(liveMsg);
                                    onBidAnimation(liveMsg);
                                    CheckMsgType.dirBidOption(livebottom, liveMsg);
                                }
                            }

                            @Override
                            public void updateTimeMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)) updateTimeOption(liveMsg);
                            }

                            @Override
                            public void startLiveMsg(RongLiveMsg liveMsg) {

                            }

                            @Override
                            public void endLiveMsg(RongLiveMsg liveMsg) {
                            }

                            @Override
                            public void productDeliveryMsg(RongLiveMsg liveMsg) {

                            }

                            @Override
                            public void passMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)){
                                    passOption(liveMsg);
                                }
                            }

                            // Done and transfer-done take the same path: for broadcast rooms a
                            // deal popup plus clearing the current good, then a done line.
                            @Override
                            public void doneMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)){
                                    doneOption(liveMsg);
                                    CheckMsgType.dirDoneMsg(livebottom,liveMsg);
                                }
                            }

                            @Override
                            public void transferDoneMsg(RongLiveMsg liveMsg) {
                                if(checkChatRoom(liveMsg.chatRoomId)){
                                    doneOption(liveMsg);
                                    CheckMsgType.dirDoneMsg(livebottom,liveMsg);
                                }
                            }

                            @Override
                            public void onChatMsg(RongLiveMsg liveMsg) {
                                CheckMsgType.dirChatOption(livebottom, liveMsg);
                            }

                            @Override
                            public void quickUpMsg(RongLiveMsg liveMsg) {
                                CheckMsgType.quickUpOption(livebottom.interact,liveMsg);
                            }

                            @Override
                            public void checkMsg(RongLiveMsg liveMsg) {
                                CheckMsgType.checkOption(livebottom.interact,liveMsg);
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if(pushState){
            return;
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Only broadcast rooms (7002) show the bid popup.
     */
    private void onBidAnimation(RongLiveMsg liveMsg) {
        if(liveType == 7002){
            AuctionOnbidAnimation(liveMsg);
        }
    }

    /**
     * For broadcast rooms it shows the deal popup and then clears the current auction good; the
     * null argument is not read by AuctionProductPass.
     */
    private void doneOption(RongLiveMsg liveMsg) {
        if(liveType == 7002){
            AuctionOnDoneAnimation(liveMsg);
            AuctionProductPass(null);
        }

    }

    /**
     * Broadcast rooms only; clears the current auction good and redraws, and the goodInfo argument
     * is not used.
     */
    private void passOption(RongLiveMsg liveMsg) {
        if(liveType == 7002){
            AuctionProductPass(liveMsg.goodInfo);
        }
    }

    /**
     * Fixed-price rooms (7003) only: the message's goodInfo becomes the good being explained.
     */
    private void nowExplainOption(RongLiveMsg liveMsg) {
        if(liveType == 7003){
            fixNowExplain(liveMsg.goodInfo);
        }
    }

    /**
     * Fixed-price rooms only: clears the explained good so the panel shows none.
     */
    private void endExplainOption(RongLiveMsg liveMsg) {
        if(liveType == 7003){
            fixEndExplain();
        }
    }


    /**
     * Picks the update by room type; a liveType other than 7002 or 7003 does nothing, though
     * initLiveType sets only those two.
     */
    private void updatePriceOption(RongLiveMsg liveMsg) {
        switch (liveType){
            case 7002:
                AuctionUpdatePrice(liveMsg.goodInfo);
                break;
            case 7003:
                FixedUpdatePrice(liveMsg.goodInfo);
                break;
        }
    }

    /**
     * Replaces the current auction good with the one from the message and redraws. The local bean
     * hides the field, hence this.bean.
     */
    private void AuctionProductOnSale(JSONObject goodInfo) {
        AuctionGoodDomain bean = goodInfo.toJavaObject(AuctionGoodDomain.class);
        this.bean.auctionRemark.existGood = bean;
        initBottomGood();
    }

    private void onBidOption(RongLiveMsg liveMsg) {
        if(liveType == 7002){
            AuctionOnBid(liveMsg);
        }
    }

    /**
     * Shows the message's msg text as the bid price in the price popup anchored on priceView.
     */
    private void AuctionOnbidAnimation(RongLiveMsg liveMsg) {
        String bidprice = liveMsg.msg;
        liveDialog.showPriDialog(priceView,bidprice);
    }

    /**
     * Price comes from goodInfo's belongPrice turned into a string; for 1200 the popup shows
     * "¥1200", and a missing key shows "¥null".
     */
    private void AuctionOnDoneAnimation(RongLiveMsg liveMsg) {
        String price = liveMsg.goodInfo.get("belongPrice") + "";
        liveDialog.showDealDialog(dealView,liveMsg.logo,liveMsg.name,"¥" + price);
    }

    /**
     * Clears existGood and redraws, so the panel shows no auction good until a new on-sale message
     * arrives.
     */
    private void AuctionProductPass(JSONObject goodInfo) {
        bean.auctionRemark.existGood = null;
        initBottomGood();
    }

    /**
     * Replaces the explained good with the parsed StoreGoodInfoCopy and redraws the fixed-price
     * panel.
     */
    private void fixNowExplain(JSONObject goodInfo) {
        StoreGoodInfoCopy bean = goodInfo.toJavaObject(StoreGoodInfoCopy.class);
        this.bean.expalning = bean;
        initBottomGood();
    }

    private void fixEndExplain() {
        bean.expalning = null;
        initBottomGood();
    }


    /**
     * Applies the price update only when it is for the good now shown: with current auctionGoodsId
     * 5, a message for 5 replaces it and redraws, while one for 6 is ignored. Nothing happens
     * while no good is shown.
     */
    private void AuctionUpdatePrice(JSONObject goodInfo) {
        AuctionGoodDomain bean = goodInfo.toJavaObject(AuctionGoodDomain.class);
        AuctionGoodDomain existGood = this.bean.auctionRemark.existGood;
        if(existGood != null && existGood.auctionGoodsId == bean.auctionGoodsId){
            this.bean.auctionRemark.existGood = bean;
            initBottomGood();
        }
    }

    /**
     * Same rule for fixed-price rooms, matching on id: only the good currently explained is
     * replaced, and nothing changes when none is set.
     */
    private void FixedUpdatePrice(JSONObject goodInfo) {
        StoreGoodInfoCopy bean = goodInfo.toJavaObject(StoreGoodInfoCopy.class);
        StoreGoodInfoCopy expalning = this.bean.expalning;
        if(expalning != null && expalning.id == bean.id){
            this.bean.expalning =bean;
            initBottomGood();
        }
    }

    /**
     * On-sale messages change the panel only in broadcast rooms.
     */
    private void productOnSaleOption(RongLiveMsg liveMsg) {
        if(liveType == 7002){
            AuctionProductOnSale(liveMsg.goodInfo);
        }
    }

    /**
     * Copies only startPrice into the current good and updates the price label directly, without a
     * full redraw. Nothing happens while no current good is set.
     */
    private void AuctionOnBid(RongLiveMsg liveMsg) {
        if (this.bean.auctionRemark.existGood == null) {
            return;
        }
        AuctionGoodDomain bean = liveMsg.goodInfo.toJavaObject(AuctionGoodDomain.class);
        String startPrice  = bean.startPrice;
        this.bean.auctionRemark.existGood.startPrice = startPrice;
        livebottom.liveDirGood.upDataAuctionPrice(startPrice);
    }

    private void updateTimeOption(RongLiveMsg liveMsg) {
        if(liveType == 7002){
            AuctionUpdateTime(liveMsg);
        }
    }

    /**
     * Copies the extra time auctionSpLusTime into the current good and pushes it to the panel as a
     * string; like AuctionOnBid, it does nothing while existGood is null.
     */
    private void AuctionUpdateTime(RongLiveMsg liveMsg) {
        if (this.bean.auctionRemark.existGood == null) {
            return;
        }
        AuctionGoodDomain bean = liveMsg.goodInfo.toJavaObject(AuctionGoodDomain.class);
        long addLuckTime = bean.auctionSpLusTime;
        this.bean.auctionRemark.existGood.auctionSpLusTime = addLuckTime;
        livebottom.liveDirGood.upDataAuctionTime(addLuckTime+"");
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
