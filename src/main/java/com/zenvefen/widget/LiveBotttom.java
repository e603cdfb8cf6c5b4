/*
 * Bottom action bar of a live room that inflates livebottom and exposes its cart, chat, share,
 * like and syt views as fields so the parent can attach listeners. liveType switches which of
 * these show, and their colors and icons, by an integer type code. showCustomDialog opens a
 * screen-height share sheet and starts two asynchronous image loads. A 50×50 thumbnail is cached
 * in bytes for a chat share, and the displayed share image is kept in targetBitmap for a timeline
 * share. Each share option refuses to send until its image is present, and every send goes through
 * the WeChat Open SDK after checking that the client is installed.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.CallBack.GlideLoadBitmapCallback;
import com.zenvefen.R;
import com.zenvefen.Utils.BitMapUtil;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.sharedUtil;
import com.zenvefen.base.AppUtils;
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
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.io.ByteArrayOutputStream;

public class LiveBotttom extends FrameLayout {

    public ImageView livebottom_car, livebottom_love, livebottom_shared;
    public ShadowTextView livebottom_chat;
    public RoundRelativeLayout livebottom_love_content;
    private TextView livebottom_love_count;
    /**
     * Set by the GlideUtils callback and never cleared, so a later dialog can share the previous
     * image until its own load completes.
     */
    private Bitmap targetBitmap;
    /**
     * Holds the most recently created dialog, and the click handler dismisses through this field.
     */
    private DialogPlus plus;

    public void initBottomCartClick(OnClickListener onClickListener) {
        livebottom_car.setOnClickListener(onClickListener);
    }

    public void setSharedClick(OnClickListener onClickListener) {
        livebottom_shared.setOnClickListener(onClickListener);
    }

    public void setCardClick(OnClickListener onClickListener) {
        syt.setOnClickListener(onClickListener);
    }


    public RelativeLayout love_main, syt;
    private RelativeLayout shared_main;
    private ImageView img_syt;
    private Badge badgeCart;
    public TextView count;
    public RelativeLayout rl_cart;

    public LiveBotttom(@NonNull Context context) {
        super(context);

        initView(context);
    }

    public LiveBotttom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }


    public LiveBotttom(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * inflate attaches to this view, so every child is looked up under the bar itself.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.livebottom, this);
        livebottom_car = view.findViewById(R.id.livebottom_car);
        livebottom_chat = view.findViewById(R.id.livebottom_chat);
        livebottom_shared = view.findViewById(R.id.livebottom_shared);
        livebottom_love = view.findViewById(R.id.livebottom_love);
        livebottom_love_count = (TextView) view.findViewById(R.id.livebottom_love_count);
        livebottom_love_content = (RoundRelativeLayout) view.findViewById(R.id.livebottom_love_content);
        love_main = view.findViewById(R.id.love_main);
        shared_main = view.findViewById(R.id.shared_main);
        syt = view.findViewById(R.id.syt);
        img_syt = view.findViewById(R.id.img_syt);
        count = view.findViewById(R.id.livebottom_count);
        rl_cart = view.findViewById(R.id.rl_cart);
    }

    public void initLoveClick(OnClickListener onClickListener) {
        livebottom_love.setOnClickListener(onClickListener);
    }


    /**
     * headimg feeds the chat-share thumbnail, shaerImg is both displayed and used for the timeline
     * share, and shareUrl, shareTitle and nickName fill the chat card.
     */
    public void showCustomDialog(Context context, String headimg, String shaerImg, String shareUrl, String shareTitle, String nickName) {


        // bytes holds the thumbnail for the chat share and is loaded only once per view. The Glide
        // load is asynchronous, so a chat share tapped before it finishes is refused.
        if (bytes == null || bytes.length <= 0) {
            // Appending "" keeps a null URL from reaching Glide as null.
            Glide.with(context).asBitmap().load(headimg + "").into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    //压缩后Bitmap
                    Bitmap compressBitmap = Bitmap.createScaledBitmap(resource, 50,
                            50, true);
                    // Scaling to 50×50 first keeps the byte array that travels with the chat
                    // message small.
                    bytes = BitMapUtil.bmpToByteArray(compressBitmap, true);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.bbh_login).compress(Bitmap.CompressFormat.JPEG, 100, out);
                    bytes = out.toByteArray();
                }
            });
        }
        // One pixel height sizes both the content block and the dialog, so the sheet fills the
        // display.
        int heightPixels = getScreenHeight(context);
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_bill_shared, null);

        ImageView img = rootView.findViewById(R.id.img);
        LinearLayout ll_content = rootView.findViewById(R.id.ll_content);
        LinearLayout ll_wx = rootView.findViewById(R.id.ll_wx);
        LinearLayout ll_pyq = rootView.findViewById(R.id.ll_pyq);
        // The cast requires ll_content's parent in dialog_bill_shared to be a LinearLayout.
        LinearLayout.LayoutParams viewGroup = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        viewGroup.height = heightPixels;
        ll_content.setLayoutParams(viewGroup);

        // The same load both shows the image in the sheet and, through the callback, stores it for
        // the timeline share.
        GlideUtils.sharedImg(context, shaerImg + "", img, new GlideLoadBitmapCallback() {
            @Override
            public void getBitmapCallback(Bitmap bitmap) {
                targetBitmap = bitmap;
            }
        });


        plus = DialogPlus.newDialog(context)
                .setContentHeight(heightPixels)
                .setContentHolder(new ViewHolder(rootView))
                .setContentBackgroundResource(R.color.bg_30)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {

                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // fl_img and img_close only dismiss; the two share ids send and then
                        // dismiss.
                        switch (view.getId()) {
                            case R.id.fl_img:
                                plus.dismiss();
                                break;
                            //关闭
                            case R.id.img_close:
                                plus.dismiss();
                                break;
                            //微信朋友圈
                            case R.id.ll_pyq:
                                // Returning before dismiss leaves the sheet open, so the user can
                                // tap again once the image has arrived.
                                if (targetBitmap == null) {
                                    UIHelper.showMsg("分享失败");
                                    return;
                                }
                                sharedPYQ(targetBitmap);
                                plus.dismiss();
                                break;
                            //微信
                            case R.id.ll_wx:

                                // bytes is null only while the thumbnail load is still pending.
                                // The sheet stays open so the user can retry.
                                if (bytes == null) {
                                    UIHelper.showMsg("分享失败");
                                    return;
                                }
                                // The title string fills both title arguments of sharedUtil.wxapp.
                                sharedWx(shareUrl + "", bytes, shareTitle + "", shareTitle + "", nickName);
                                plus.dismiss();
                                break;


                        }
                    }
                })
                .setCancelable(true)
                .create();

        plus.show();


    }


    /**
     * Reads the size of the default display into a Point and returns its y value in pixels.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }


    /**
     * Wraps the bitmap as an image object and sends it to the timeline scene. An IWXAPI is created
     * on every call.
     */
    private void sharedPYQ(Bitmap bitmap) {
        // 通过WXAPIFactory工厂获取IWXApI的示例
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            UIHelper.showMsg("请先安装微信客户端");
            return;   // 微信还未安装做一个提示
        }
        WXImageObject imageObject = sharedUtil.image(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Sends to the single-chat scene a message built by sharedUtil.wxapp from the URL, thumbnail
     * bytes, title and nickname.
     */
    private void sharedWx(String shearUrl, byte[] bytes, String shareTitle, String shareTitle1, String nicKName) {
        // 通过WXAPIFactory工厂获取IWXApI的示例
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            UIHelper.showMsg("请先安装微信客户端");
            return;   // 微信还未安装做一个提示
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = sharedUtil.wxapp(getContext(), shearUrl, bytes, shareTitle, shareTitle1, nicKName);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Same session share as sharedWx but with a message from sharedUtil.wxh5app and a transaction
     * tag built from "webpage".
     */
    private void sharedh5Wx(String shearUrl, byte[] bytes, String shareTitle, String shareTitle1) {
        // 通过WXAPIFactory工厂获取IWXApI的示例
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            UIHelper.showMsg("请先安装微信客户端");
            return;   // 微信还未安装做一个提示
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = sharedUtil.wxh5app(getContext(), shearUrl, bytes, shareTitle, shareTitle1);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.transaction = sharedUtil.buildTransaction("webpage");
        api.sendReq(req);
    }


    //设置直播展示的类型
    public void liveType(int type) {

        // 7002 shows syt with a zeroed badge, a red-bordered like area with like_aucttion and no
        // cart. 7001 hides the like area and shows the cart with market_card. Any other code uses
        // an orange border with like_fixed and fixed_card. Only the 7002 branch touches syt, so
        // once shown it stays visible after later calls.
        if (type == 7002) {
            showSytInfo();
            love_main.setVisibility(VISIBLE);
            initLoveType("#FF5757");
            livebottom_love.setImageResource(R.drawable.like_aucttion);
            rl_cart.setVisibility(GONE);
        } else if (type == 7001) {
            love_main.setVisibility(GONE);
            rl_cart.setVisibility(VISIBLE);
            livebottom_car.setImageResource(R.drawable.market_card);
            love_main.setVisibility(GONE);
        } else {
            initLoveType("#FF9314");
            love_main.setVisibility(VISIBLE);
            livebottom_love.setImageResource(R.drawable.like_fixed);
            rl_cart.setVisibility(VISIBLE);
            livebottom_car.setImageResource(R.drawable.fixed_card);
        }
    }

    //动态更新购物车商品数量
    public void updateCardGoodCount(String good_count) {

        count.setText(good_count);

    }


    /**
     * hex must be a format Color.parseColor accepts, or it throws IllegalArgumentException. The
     * border is 2dp wide with a 7dp radius on white, and the count text takes the border color.
     */
    public void initLoveType(String hex) {
        livebottom_love_content.setBorderColor(Color.parseColor(hex));
        livebottom_love_content.setBorderWidth(AppUtils.dpToPx(getContext(), 2.0F));
        livebottom_love_content.setRadius(AppUtils.dpToPx(getContext(), 7.0F));
        livebottom_love_content.setBackgroundColor(Color.parseColor("#FFFFFF"));
        livebottom_love_count.setTextColor(Color.parseColor(hex));
    }

    public void UpDataLoveCount(int count) {
        try {
            // Display is capped, so 12000 shows "9999" and 42 shows "42". Any exception from
            // setText is ignored.
            livebottom_love_count.setText(count > 9999 ? "9999" : count + "");
        } catch (Exception e) {
        }

    }

    public void showSytInfo() {

        syt.setVisibility(VISIBLE);
        // Each call binds a new BadgeView to img_syt. updateSytNum relies on badgeCart from here,
        // so showSytInfo (reached through liveType 7002) must run first.
        badgeCart = bingBadge(img_syt);
        badgeCart.setBadgeNumber(0);

    }

    public void updateSytNum(String syt_num) {

        try {
            // Text that is not a number, such as "abc", throws NumberFormatException and the badge
            // falls back to 0.
            badgeCart.setBadgeNumber(Integer.valueOf(syt_num));
        } catch (Exception e) {
            badgeCart.setBadgeNumber(0);
        }

    }

    public void initSharedInfo() {
    }

    /**
     * Builds a badge on the given view with a red background and zero gravity offset, and returns
     * it for number updates.
     */
    private Badge bingBadge(View view1) {
        return new BadgeView(getContext())
                .setBadgeTextSize(10, true)
                .bindTarget(view1)
                .setBadgeBackgroundColor(Color.parseColor("#E62E55"))
                .setGravityOffset(0, 0, true);
    }

    /**
     * Filled asynchronously by showCustomDialog and kept for the life of the view. Later dialogs
     * with a different headimg reuse the first thumbnail.
     */
    private byte[] bytes;
}
