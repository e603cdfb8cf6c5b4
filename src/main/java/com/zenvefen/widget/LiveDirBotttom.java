/*
 * Bottom bar of a live room holding now, goods, order and share image buttons plus a chat entry
 * view, with click handlers supplied from outside through the setters. showCustomDialog builds a
 * full-screen share sheet: it loads a small thumbnail into bytes and a share image into
 * targetBitmap, both asynchronously. Each share button checks its own field before handing the
 * data to WeChat through the open SDK. Both fields live on the view, so they outlast a single
 * dialog and are reused by later ones.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.CallBack.GlideLoadBitmapCallback;
import com.zenvefen.R;
import com.zenvefen.Utils.BitMapUtil;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.sharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class LiveDirBotttom extends FrameLayout {
    /**
     * Public so the owning view can change its image per live type.
     */
    public ImageView img_now;
    private ImageView img_good;
    private ImageView img_order;
    private ImageView img_shared;

    /**
     * Public so the owner can attach the chat-entry tap itself.
     */
    public View tv_cheat;

    public void setGoodClick(OnClickListener onClickListener) {
        img_good.setOnClickListener(onClickListener);
    }

    public void setOrderClick(OnClickListener onClickListener) {
        img_order.setOnClickListener(onClickListener);
    }

    public void setNowClick(OnClickListener onClickListener) {
        img_now.setOnClickListener(onClickListener);
    }

    public void setSharedClick(OnClickListener onClickListener) {
        img_shared.setOnClickListener(onClickListener);
    }

    public LiveDirBotttom(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveDirBotttom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveDirBotttom(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates live_dir_bottoms into this view and caches the five children the setters and the
     * owner rely on; every constructor calls this, so the setters always find them.
     */
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.live_dir_bottoms, this);
        img_now = root.findViewById(R.id.img_now);
        img_good = root.findViewById(R.id.img_good);
        img_order = root.findViewById(R.id.img_order);
        img_shared = root.findViewById(R.id.img_shared);
        tv_cheat = root.findViewById(R.id.tv_cheat);
    }

    /**
     * Dialog built by the latest showCustomDialog call; the click handler dismisses through this
     * field, so it refers to the dialog built in that same call.
     */
    private DialogPlus plus;
    /**
     * Thumbnail for the chat share, filled at most once per view: later calls skip the load even
     * if webImgUrl differs.
     */
    private byte[] bytes;
    /**
     * Image for the timeline share, replaced whenever a sharedImg callback arrives and never
     * cleared, so it holds the last bitmap delivered.
     */
    private Bitmap targetBitmap;

    /**
     * path becomes the shared page address, titles fills both title arguments of sharedWx and desc
     * goes in as its last argument; imgUrl only drives the shown preview and the timeline image.
     */
    public void showCustomDialog(final Context context, String webImgUrl, final String imgUrl, final String path, final String titles, final String desc) {
        if (bytes == null || bytes.length <= 0) {
            // The load is asynchronous, so a chat share tapped before it finishes is refused.
            Glide.with(context).asBitmap().load("" + webImgUrl).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // 缩放为 50x50 的缩略图
                    Bitmap createBitmap = Bitmap.createScaledBitmap(resource, 50, 50, true);
                    // The scaled copy is turned into the bytes later sent as the chat thumbnail.
                    bytes = BitMapUtil.bmpToByteArray(createBitmap, true);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the bbh_login drawable is used instead, as full-quality JPEG, so
                    // the chat share still gets a thumbnail; unlike the loaded image it is not
                    // scaled.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap decodeResource = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.bbh_login);
                    decodeResource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    bytes = baos.toByteArray();
                }

            });
        }
        // The display height in pixels sizes both the dialog and ll_content, so the sheet fills
        // the screen.
        int height = getScreenHeight(context); //dialog高度
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bill_shared, null);
        final ImageView img = (ImageView) inflate.findViewById(R.id.img);
        final LinearLayout ll_wx = (LinearLayout) inflate.findViewById(R.id.ll_wx);
        final LinearLayout ll_pyq = (LinearLayout) inflate.findViewById(R.id.ll_pyq);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.findViewById(R.id.ll_content).getLayoutParams();
        layoutParams.height = height;
        inflate.findViewById(R.id.ll_content).setLayoutParams(layoutParams);

        // Loads imgUrl into the preview and keeps the delivered bitmap for the timeline share.
        GlideUtils.sharedImg(context, "" + imgUrl, img, new GlideLoadBitmapCallback() {
            @Override
            public void getBitmapCallback(Bitmap bitmap) {
                targetBitmap = bitmap;
            }
        });

        plus = DialogPlus.newDialog(context)
                .setContentHeight(height)
                .setContentHolder(new ViewHolder(inflate))
                .setContentBackgroundResource(R.color.bg_30)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Closing and tapping the image area both dismiss; each share button
                        // dismisses only once its data is ready, and otherwise shows the failure
                        // toast and stays open.
                        switch (view.getId()) {
                            case R.id.img_close:
                                plus.dismiss();
                                break;
                            case R.id.fl_img:
                                plus.dismiss();
                                break;
                            case R.id.ll_wx: // 分享微信
                                if (bytes == null) {
                                    UIHelper.showMsg("分享失败");
                                } else {
                                    sharedWx("" + path, bytes, "" + titles, "" + titles, desc);
                                    plus.dismiss();
                                }
                                break;
                            case R.id.ll_pyq: // 分享朋友圈
                                if (targetBitmap == null) {
                                    UIHelper.showMsg("分享失败");
                                } else {
                                    sharedPYQ(targetBitmap);
                                    plus.dismiss();
                                }
                                break;
                        }
                    }
                })
                .setCancelable(true)
                .create();
        plus.show();
    }

    /**
     * Reads the default display's size through WindowManager and returns its height in pixels.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point pt = new Point();
        wm.getDefaultDisplay().getSize(pt);
        return pt.y;
    }

    /**
     * Timeline share of a single image; when WeChat is not installed it shows a toast and sends
     * nothing.
     */
    private void sharedPYQ(Bitmap bitmap) {
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), APP_ID, true);
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        if (!wxAppInstalled) {
            UIHelper.showMsg("请先安装微信客户端");
            return;
        }

        WXImageObject imageObject = sharedUtil.image(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;    //WXSceneTimeline朋友圈 WXSceneSession微信好友列表
        iwxapi.sendReq(req);
    }

    /**
     * Chat share whose message sharedUtil.wxapp builds from the page address, thumbnail bytes and
     * texts; it has the same install check as sharedPYQ.
     */
    private void sharedWx(String webPageUrl, byte[] bytes, String Title, String Info, String title) {
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), APP_ID, true);
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        if (!wxAppInstalled) {
            UIHelper.showMsg("请先安装微信客户端");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = sharedUtil.wxapp(getContext(), webPageUrl, bytes, Title, Info, title);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }


    /**
     * Chat share built by sharedUtil.wxh5app; besides using that builder, it differs from sharedWx
     * by tagging the request with a transaction from buildTransaction("webpage").
     */
    private void sharedh5Wx(String webPageUrl, byte[] bytes, String Title, String Info) {
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), APP_ID, true);
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        if (!wxAppInstalled) {
            UIHelper.showMsg("请先安装微信客户端");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = sharedUtil.wxh5app(getContext(), webPageUrl, bytes, Title, Info);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.transaction = sharedUtil.buildTransaction("webpage");
        iwxapi.sendReq(req);
    }
}
