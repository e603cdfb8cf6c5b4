/*
 * Shares content to WeChat from a JSON extra. initView parses the "obj" extra and loads the image
 * at "linkUrl" into img_content, with this activity receiving the bitmap in getBitmapCallback.
 * When "MiniPath" is present, it also builds the mini-program path and encodes a JPEG thumbnail
 * into bytes. The chat button sends a mini-program card when a path exists and the image
 * otherwise; the timeline button sends the image. Once a send is attempted, hasClick makes the
 * next onResume finish the screen.
 */
package com.zenvefen.aty.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenvefen.CallBack.GlideLoadBitmapCallback;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.sharedUtil;
import com.zenvefen.base.BaseCordinActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class SharedActivity extends BaseCordinActivity implements GlideLoadBitmapCallback {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.img_content)
    ImageView img_content;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.ll_pyq)
    LinearLayout ll_pyq;
    /**
     * Set asynchronously by getBitmapCallback. Both image shares read whatever it holds at tap
     * time, which is null before the callback arrives.
     */
    private Bitmap targetBitmap;
    /**
     * Mini-program path; empty means the chat button shares the plain image. A teamId is appended
     * as a query, so "pages/x" with teamId 12 becomes "pages/x?scene=12".
     */
    private String path;
    private String fm;
    /**
     * Thumbnail for the mini-program card, written by the Glide target on load or on failure. It
     * stays null until one of those runs.
     */
    private byte[] bytes;
    /**
     * Set just before a message is sent, so the next onResume closes the screen.
     */
    private boolean hasClick;
    private String extra;

    /**
     * Image URL from "linkUrl", loaded into img_content.
     */
    String add = "";

    @Override
    public void allowData() {
        // Raw JSON text of the share data; parsed in initView.
        extra = getIntent().getStringExtra("obj");
        Logger.e(extra);
        statusLayoutManager.showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasClick) {
            finish();
        }
    }

    @Override
    public void initView() {
        setStatus(ll_content);
        Map map = JsonUtil.toMap(extra);
        // Concatenation makes a missing "linkUrl" the text "null"; a missing "MiniPath" leaves path
        // empty, so the mini-program branch runs only with a path.
        add = map.get("linkUrl") + "";
        path = map.get("MiniPath") == null ? "" : map.get("MiniPath") + "";
        if (!TextUtils.isEmpty(path)) {
            fm = map.get("imgUrl") + "";
            fm = GlideUtils.checkPicUrl(fm);
            String teamId = map.get("teamId") + "";
            // Skips the scene query when teamId is empty or absent (concatenation turns an absent
            // value into "null").
            if (!"null".equalsIgnoreCase(teamId) && !TextUtils.isEmpty(teamId)) {
                path += "?scene=" + teamId;
            }
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap argb8888, @Nullable Transition<? super Bitmap> transition) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // The loaded image is encoded at JPEG quality 50 for the thumbnail.
                    argb8888.compress(Bitmap.CompressFormat.JPEG, 50, output);
                    bytes = output.toByteArray();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // On load failure a bundled drawable is encoded at quality 100 instead, so
                    // bytes is still filled.
                    Bitmap argb8888 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bbh_login);
                    argb8888.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    bytes = output.toByteArray();
                }
            };
            Glide.with(mContext)
                    .asBitmap()
                    .load(fm)
                    .into(simpleTarget);
        }
        // Loads the display image. Passing this activity as the callback is how targetBitmap gets
        // filled.
        GlideUtils.answer(mContext, add, img_content, this);
    }


    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(ll_wx, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", true);
                // Without the WeChat app installed, the method returns before hasClick is set, so
                // the screen stays open.
                if (!api.isWXAppInstalled()) {
                    UIHelper.showMsg("请先安装微信客户端");
                    return;
                }
                hasClick = true;
                WXMediaMessage msg;
                SendMessageToWX.Req req;
                // An empty path sends the image; otherwise it sends a mini-program message built
                // from path and the thumbnail bytes. Both go to a chat session.
                if (TextUtils.isEmpty(path)) {
                    WXImageObject imgObj = sharedUtil.image(targetBitmap);
                    msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req = new SendMessageToWX.Req();
                    req.message = sharedUtil.wxapp(mContext, path, bytes, "MINI_PROGRAM_ID_PLACEHOLDER");
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                api.sendReq(req);
            }
        });
        UIHelper.preventRepeatedClick(ll_pyq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", true);
                // The timeline share sends the image even when a mini-program path is set.
                if (!api.isWXAppInstalled()) {
                    UIHelper.showMsg("请先安装微信客户端");
                } else {
                    hasClick = true;
                    WXImageObject imgObj = sharedUtil.image(targetBitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }
            }
        });
    }

    @Override
    public void getBitmapCallback(Bitmap bitmap) {
        targetBitmap = bitmap;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_shared;

    }
}
