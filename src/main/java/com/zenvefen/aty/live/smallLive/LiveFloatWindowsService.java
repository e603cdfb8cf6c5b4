/*
 * Bound service that shows a draggable overlay window playing a live stream in an AliPlayView,
 * with a close button. A client binds, gets the instance through ServiceBinder and calls start
 * with a position, a size, the stream url and a chat room id. Later start calls reuse the inflated
 * layout and player and only swap the source and layout params. A player error schedules a
 * re-prepare after three seconds on mReConnectHandler, and a successful prepare cancels it and
 * starts playback. closeLive releases the player, removes the window, runs the close callback and
 * leaves the chat room, while reStart reloads the stored url.
 */
package com.zenvefen.aty.live.smallLive;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.zenvefen.R;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.MainApplication;
import com.zenvefen.live.AliPlayView;

import java.util.List;

public class LiveFloatWindowsService extends Service {

    private WindowManager.LayoutParams params;

    private WindowManager windowManager;

    private FrameLayout toucherLayout;

    private ImageView imageViewClose;

    public AliPlayView playerView;

    /**
     * Static, so shared by every instance; start_X/start_Y keep the touch-down point for tap
     * detection, lastX/lastY the previous point for incremental dragging.
     */
    private static float start_X, start_Y, lastX, lastY;

    private boolean isMoved = false;

    /**
     * Tap slop in pixels (2 dp), set in start; a touch whose up point stays within it of the down
     * point counts as a tap.
     */
    private static int offset;

    private AliPlayer aliyunListPlayer;

    private Callback closeCallback;

    private Callback clickCallback;

    /**
     * True until the first start finishes, and it picks addView over updateViewLayout.
     */
    private boolean isInit = true;

    private String url;

    private String chatRoomId;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("onBind.....");
        return new ServiceBinder();
    }


    public class ServiceBinder extends Binder {
        public LiveFloatWindowsService getInstance() {
            return LiveFloatWindowsService.this;
        }
    }

    /**
     * firstx and firsty are dp distances from the right and bottom screen edges to the window's
     * top-left corner; width and heigh are the window size in dp. Example: a screen 1080 px wide
     * at density 3 with firstx 120 gives x = 1080 - 360 = 720 px from the left.
     */
    public void start(double firstx, double firsty, double width, double heigh, final String url, final String chatRoomId, final Callback clickCallback, final Callback closeCallback, final Callback showCallback) {

        try {
            this.url = url;
            this.chatRoomId = chatRoomId;
            //获取windowManager服务
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            // From Android O the overlay type must be TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = 1;
            // Not focusable, so key input keeps going to the window behind the overlay.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.LEFT | Gravity.TOP;

            offset = AppUtils.dpToPx(this, 2);
            // 以屏幕左上角为原点，设置x、y初始值
            params.x = getScreenWidth(this) - AppUtils.dpToPx(this, (float) firstx);
            params.y = getScreenHeight(this) - AppUtils.dpToPx(this, (float) firsty);
            // 设置悬浮窗口长宽数据
            params.width = AppUtils.dpToPx(this, (float) width);
            params.height = AppUtils.dpToPx(this, (float) heigh);
            this.clickCallback = clickCallback;
            this.closeCallback = closeCallback;

            LayoutInflater inflater = LayoutInflater.from(this);
            //获取浮动窗口视图所在布局
            if (playerView == null) {
                toucherLayout = (FrameLayout) inflater.inflate(R.layout.live_small, null);
            }


            if (playerView == null) {
                playerView = (AliPlayView) toucherLayout.findViewById(R.id.ali);
                imageViewClose = (ImageView) toucherLayout.findViewById(R.id.close);
                playerView.setDateSource(url);
                aliyunListPlayer = playerView.getmAliyunVodPlayer();
            } else {
                playerView.setDateSource(url);
            }


            // Both listeners are set again on every start, replacing the earlier ones on the same
            // player.
            aliyunListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {

                    try {
                        // Schedules mRunable to prepare the stream again after 3000 ms and shows
                        // the player's error state with empty text.
                        mReConnectHandler.postDelayed(mRunable, 3000);
                        playerView.showErrorMsg("", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            aliyunListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    try {
                        // A successful prepare cancels any pending retry before playback starts.
                        mReConnectHandler.removeCallbacks(mRunable);
                        playerView.hideErrorMsg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (aliyunListPlayer != null) {
                        aliyunListPlayer.start();
                    }

                }
            });
            // The first call adds the view. Later calls only update its layout, but after
            // closeLive has removed the view updateViewLayout throws IllegalArgumentException, and
            // the view is added again.
            if (isInit) {
                windowManager.addView(toucherLayout, params);
            } else {
                try {
                    windowManager.updateViewLayout(toucherLayout, params);
                } catch (IllegalArgumentException e) {
                    windowManager.addView(toucherLayout, params);
                }
            }

            if (showCallback != null) {
                showCallback.call();
            }


            //浮动窗口触摸监听
            toucherLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The return value reports whether the gesture was a drag; a tap yields false on up.
            toucherLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isMoved = false;
                            //记录第一次按下的位置
                            lastX = event.getRawX();
                            lastY = event.getRawY();

                            start_X = event.getRawX();
                            start_Y = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            isMoved = true;
                            float x = event.getRawX();
                            float y = event.getRawY();
                            //计算移动的距离
                            int movedX = (int) (x - lastX);
                            int movedY = (int) (y - lastY);
                            //移动悬浮窗口
                            params.x += movedX;
                            params.y += movedY;
                            //更新悬浮窗位置
                            if (toucherLayout != null) {
                                windowManager.updateViewLayout(toucherLayout, params);
                            }
                            //记录当前坐标作为下一次计算的上一次移动的位置坐标
                            lastX = x;
                            lastY = y;
                            break;
                        case MotionEvent.ACTION_UP:
                            float new_x = event.getRawX();
                            float new_y = event.getRawY();

                            // A tap needs both axes under offset. Example: at density 3 offset is
                            // 6 px; a drift of 4 px and 3 px is a tap, while 7 px on either axis
                            // is a drag.
                            if (Math.abs(new_x - start_X) < offset && Math.abs(new_y - start_Y) < offset) {
                                isMoved = false;
                                // In the foreground the caller's clickCallback runs; otherwise
                                // enterApp brings the app forward.
                                if (MainApplication.isForeground) {
                                    if (clickCallback != null) {
                                        clickCallback.call();
                                    }
                                } else {
                                    enterApp();
                                }
                            } else {
                                isMoved = true;
                            }
                            break;
                        default:
                            break;
                    }
                    return isMoved;

                }
            });


            UIHelper.preventRepeatedClick(imageViewClose, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeLive();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even if start threw, so the next call takes the updateViewLayout path.
        isInit = false;
    }

    /**
     * Walks the running tasks and moves the first one whose base activity string contains the
     * package prefix to the front, together with home. If none matches it starts MainActivity in a
     * new task, reusing it if it is already on top.
     */
    public void enterApp() {

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            if (runningTaskInfo.baseActivity.toShortString().contains("com.zenvefen")) {
                System.out.println("------------ to Front");
                activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        }

        Intent intent = new Intent(LiveFloatWindowsService.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }


    public void closeLive() {

        try {
            // playerView is nulled first, so a second call does nothing and LiveUtils.isExist
            // reports false. Any exception in the teardown is swallowed.
            if (playerView != null) {
                playerView = null;
                mReConnectHandler.removeCallbacks(mRunable);
                aliyunListPlayer.release();
                remove();
                RongUtils.RongQuitChatRoom(chatRoomId);
            }
        } catch (Exception e) {

        }
    }

    private void remove() {
        // The close callback runs only when a window was actually removed.
        if (windowManager != null && toucherLayout != null) {
            windowManager.removeView(toucherLayout);
            if (closeCallback != null) {
                closeCallback.call();
            }
        }
    }


    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Built with the thread's looper where the service is created, so retries and player calls run
     * there.
     */
    private Handler mReConnectHandler = new Handler();

    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            try {
                if (aliyunListPlayer != null) {
                    // A successful prepare fires the prepared listener, which starts playback.
                    aliyunListPlayer.prepare();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };


    public void reStart() {
        // Does nothing once closeLive has nulled playerView.
        if (playerView != null) {
            playerView.setDateSource(url);
        }
    }

}
