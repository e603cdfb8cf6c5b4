/*
 * Static front end for the floating live window, holding the bound LiveFloatWindowsService and the
 * current chat room id. bindLiveService must run first; the instance arrives later in
 * onServiceConnected, and until then showLiveWindow and closeLive do nothing. showLiveWindow
 * checks overlay permission by Android version and ROM, opening the permission request if it is
 * missing and otherwise calling start. optionMsg turns chat room text messages for the stored room
 * into toasts, a stream reload or closing the window.
 */
package com.zenvefen.aty.live.smallLive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.UIHelper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class LiveUtils {


    /**
     * Set only by onServiceConnected; it stays null until binding completes.
     */
    static LiveFloatWindowsService liveFloatWindowService;
    private static String roomId;
    private String auctionId;
    private Context context;
    /**
     * Request code for the overlay settings screen; the calling activity gets it back in
     * onActivityResult.
     */
    private static final int PERMISSIONS_CODE = 1234;



    /**
     * frfirstxment is passed as start's firstx. roomId is stored before any check, so optionMsg
     * filters on it even when the window is not shown.
     */
    public static void showLiveWindow(Context context, double frfirstxment, double firsty, double width, double heigh, String url, String chatRoomId, Callback clickCallback, Callback closeCallback, Callback showCallback) {

        roomId = chatRoomId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, without overlay permission, it shows a toast and opens this
            // package's overlay settings screen, casting context to Activity; the window is not
            // shown by this call.
            if(!Settings.canDrawOverlays(context)) {
                UIHelper.showMsg("请开启悬浮窗权限");
                if (!MEIZU.isMeizuFlymeOS()) {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    ((Activity) context).startActivityForResult(intent, PERMISSIONS_CODE);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    ((Activity) context).startActivityForResult(intent, PERMISSIONS_CODE);
                }

            } else {
                if (liveFloatWindowService != null) {
                    liveFloatWindowService.start(frfirstxment, firsty, width, heigh, url, chatRoomId, clickCallback, closeCallback, showCallback);
                }
            }
        } else {
            // Below M, a MIUI ROM needs PermissionUtils to pass or MIUI.req is called; other ROMs
            // start directly.
            if (MIUI.rom()) {
                if(PermissionUtils.hasPermission(context)){
                    if (liveFloatWindowService != null) {
                        liveFloatWindowService.start(frfirstxment, firsty, width, heigh, url, chatRoomId, clickCallback, closeCallback, showCallback);
                    }
                }else {
                    MIUI.req(context);
                }
            } else {
                if (liveFloatWindowService != null) {
                    liveFloatWindowService.start(frfirstxment, firsty, width, heigh, url, chatRoomId, clickCallback, closeCallback, showCallback);
                }
            }

        }


    }


    /**
     * One static connection object, so unBindLiveService must receive the same one that
     * bindLiveService registered.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof LiveFloatWindowsService.ServiceBinder) {
                liveFloatWindowService = ((LiveFloatWindowsService.ServiceBinder) binder).getInstance();
            }
        }
    };


    public static void bindLiveService(Context context) {
        context.bindService(new Intent(context, LiveFloatWindowsService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }


    public static void unBindLiveService(Context context) {
        context.unbindService(serviceConnection);
    }


    public static boolean isExist() {
        // True only while bound and the window is open, since closeLive nulls playerView.
        return liveFloatWindowService != null && liveFloatWindowService.playerView != null;
    }


    public static void closeLive() {
        try {
            if (liveFloatWindowService != null) {
                liveFloatWindowService.closeLive();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void enterChatRoom(String userChatRoomId) {
        RongUtils.RongJoinChatRoom(userChatRoomId);
    }


    /**
     * Acts only on chat room messages whose target equals roomId, ignoring case. The content is
     * cast to TextMessage, and a cast failure, like a missing service on startLive, is caught
     * below.
     */
    public static void optionMsg(Message msg, int left, boolean hasPackage, boolean offline) {

        try {
            if (msg.getConversationType() == Conversation.ConversationType.CHATROOM) {
                TextMessage textMessage = (TextMessage) msg.getContent();
                // Returns early because switching on a null String throws.
                if (textMessage.getExtra() == null) return;
                if (msg.getTargetId().equalsIgnoreCase(roomId)) {
                    String content = textMessage.getContent();
                    switch (textMessage.getExtra()) {
                        // endLive only shows a toast, startLive reloads the stream and
                        // broadcastAuctionStop closes the window.
                        case "endLive":
                            UIHelper.showMsg("主播暂时离开!");
                            break;
                        case "startLive":
                            liveFloatWindowService.reStart();
                            break;
                        case "broadcastAuctionStop":
                            closeLive();
                            UIHelper.showMsg("直播已结束!");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
