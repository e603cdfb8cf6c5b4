/*
 * Routes requests that arrive as a serializable unitResult in the intent extra "obj", switching on
 * its action string. doAction runs once from initView and again from onNewIntent after setIntent,
 * so each new request is read from the current intent. Most branches close the current DCUniMPSDK
 * app, then start another activity, post an EventMsg, launch WeChat or Alipay, or store login
 * data, and finish. The activity is registered on EventBus from onCreate to onDestroy, and
 * MessageEvent handles a "wxlogin" event by sending its code through Api.updateWxUnionId. A WeChat
 * share first loads a thumbnail with Glide, and the activity finishes only after the share request
 * is sent.
 */
package com.zenvefen.unit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.Constant.Constan;
import com.zenvefen.F;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PayUtils;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.sharedUtil;
import com.zenvefen.aty.goods.GoodDetailActivity;
import com.zenvefen.aty.login.BindPhoneActivity;
import com.zenvefen.aty.login.pwdReset.ResetPhoneActivity;
import com.zenvefen.aty.other.SharedActivity;
import com.zenvefen.aty.rong.BBHConversationListActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.unitResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.rong.imlib.model.Conversation;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TranferMsgActivity extends BaseCordinActivity {

    private PayUtils pay;
    private String request;


    @Override
    public void allowData() {
        // Shows the content view straight away, because this screen loads no data of its own and
        // only dispatches requests.
        statusLayoutManager.showContent();
    }

    @Override
    public void initClick() {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_msg;
    }

    @Override
    public void initView() {
        // Handles the launching intent; later intents reach doAction through onNewIntent instead.
        doAction();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and doAction would
        // repeat the old request.
        setIntent(intent);
        doAction();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; MessageEvent gets events only between these two
        // calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared F.isFromSearch flag whenever this activity is destroyed.
        F.isFromSearch = false;
    }

    public void doAction() {
        // A null extra makes doAction do nothing. Most branches call obj.data.toString(), so data
        // must be non-null for any recognised action.
        unitResult obj = (unitResult) this.getIntent().getSerializableExtra("obj");
        //关闭页面
        if (obj != null) {
            // For "close", data "clickImMsg" opens the conversation list and "401" logs the user
            // out. Any other data only closes, and both cases still close the mini-program and
            // finish.
            if ("close".equalsIgnoreCase(obj.action)) {
                if ("clickImMsg".equalsIgnoreCase(obj.data.toString())) {
                    Intent intent = new Intent(mContext, BBHConversationListActivity.class);
                    startActivity(intent);
                } else if ("401".equalsIgnoreCase(obj.data.toString())) {
                    UIHelper.loginOut(mContext);
                }
                DCUniMPSDK.getInstance().closeCurrentApp();
                this.finish();
            }
            else if ("getweixin".equalsIgnoreCase(obj.action)) {
                DCUniMPSDK.getInstance().closeCurrentApp();
                // This branch does not finish, so the activity stays registered on EventBus and
                // MessageEvent can still receive a later event.
                mApp.req();
            }
            else if ("selectAdd".equalsIgnoreCase(obj.action)) {
                EventMsg msg = new EventMsg();
                msg.setMsg("selectAdd");
                msg.setObj(obj.data.toString());
                // Subscribers receive obj.data as text, not a parsed map.
                EventBus.getDefault().post(msg);
                DCUniMPSDK.getInstance().closeCurrentApp();
                this.finish();
            }
            else if ("selectAdd".equalsIgnoreCase(obj.action)) {
                DCUniMPSDK.getInstance().closeCurrentApp();
                startActivity(new Intent(mContext, BindPhoneActivity.class).putExtra("fromUnit", true));
            }

            //VIP详情 分享
            else if ("VIPshare".equalsIgnoreCase(obj.action)) {

                // The mini-program is left open here; only this activity finishes.
                startActivity(new Intent(mContext, SharedActivity.class).putExtra("obj", obj.data.toString()));
                this.finish();
            }
            //优惠券跳转
            else if ("couponJump".equalsIgnoreCase(obj.action)) {

                Map<String, Object> map = JsonUtil.toMap(obj.data.toString());

                // The "" + concatenation turns a missing key into the text "null" rather than a
                // null reference. For example, data without appName passes "null" as the name.
                WXLaunchMiniProgram.Req req = new PayUtils(mContext).toWxParm("" + map.get("jumpUrl"), "" + map.get("appName"));
                mApp.api.sendReq(req);

                this.finish();
            }
            else if ("sharedZXInfo".equalsIgnoreCase(obj.action)) {

               // No finish here: the share overload finishes the activity after the asynchronous
               // image load completes.
               shared(obj.data.toString());

            }
            //优惠券跳转
            else if ("couponJump".equalsIgnoreCase(obj.action)) {
                Map<String, Object> map = JsonUtil.toMap(obj.data.toString());
                WXLaunchMiniProgram.Req req = new PayUtils(mContext).toWxParm("" + map.get("jumpUrl"), "" + map.get("appName"));
                mApp.api.sendReq(req);
                this.finish();
            }

            //取消订单刷新
            else if ("cancelBill".equalsIgnoreCase(obj.action)) {
                Map<String, Object> map = JsonUtil.toMap(obj.data.toString());
                String index = "" + map.get("index");
                EventMsg msg = new EventMsg();
                // The tag "SellInfoListAty" carries the index as a String, for example "3" from
                // {"index":3}.
                msg.setMsg("SellInfoListAty");
                msg.setObj(index);
                EventBus.getDefault().post(msg);

                DCUniMPSDK.getInstance().closeCurrentApp();
                this.finish();
            }
            else if ("new_pay_ali".equalsIgnoreCase(obj.action)) {

                String OrderNo = obj.data.toString();
                // The whole data string is used as the order number.
                new PayUtils(mContext).newPayAli(OrderNo);

                this.finish();
            }
            //设置支付密码
            else if ("setPassWord".equalsIgnoreCase(obj.action)) {

                // The reset screen opens only when the data also equals "setPassWord"; the
                // activity finishes either way.
                if ("setPassWord".equalsIgnoreCase(obj.data.toString())) {
                    startActivity(new Intent(mContext, ResetPhoneActivity.class).putExtra("fromUnit", true));
                }
                this.finish();
            } else {
                //跳转
                String msg = obj.data.toString();

                // Every action that reaches this point must carry data that JsonUtil.toMap can
                // parse. An action that matches no case below falls through, and the activity then
                // stays open.
                Map<String, Object> map = JsonUtil.toMap(msg);

                // Unlike the equalsIgnoreCase chain above, this switch matches case-sensitively.
                switch (obj.action) {
                    case "certification":
                        // A missing "detail" gives a null here, and jsonObject.get then throws.
                        JSONObject jsonObject = (JSONObject) map.get("detail");
                        SharePreferenceUtils.putString(mContext, "uid", "" + jsonObject.get("uid"));


                        String at = "" + map.get("access_token");
                        String tt = "" + map.get("token_type");

                        // Stored as token type, a space, then the token: token_type "Bearer" with
                        // access_token "abc" gives "Bearer abc".
                        SharePreferenceUtils.putString(mContext, "auth", tt + " " + at);

                        DCUniMPSDK.getInstance().closeCurrentApp();
                        this.finish();
                        break;
                    case "category":
                        // Parses the full data string into Ban, not the map, before passing it to
                        // JumpLink.
                        Ban ban = JsonUtil.toObject(msg, Ban.class);
                        JumpLink(ban);
                       DCUniMPSDK.getInstance().closeCurrentApp();
                        this.finish();
                        break;

                    case "goodClick":
                        //商品id
                        String GoodId = "" + map.get("auctionGoodsId");
                        //商户id
                        String ShopId = "" + map.get("shopId");

                        startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("fromUnit", true).putExtra("goodid", GoodId).putExtra("shopid", ShopId));
                        DCUniMPSDK.getInstance().closeCurrentApp();
                        this.finish();

                        break;
                    case "toChat":
                        // The chat target is Constan.RONG followed by the shop owner uid; a
                        // shop_info_uid of 42 gives Constan.RONG + "42".
                        String userID = Constan.RONG + map.get("shop_info_uid");
                        Logger.e(msg);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("isFromUnit", "YES");
                        mBundle.putString("ShopId", "" + map.get("shopId"));
                        mBundle.putString("txt_title", "" + map.get("shop_name"));
                        mBundle.putString("goodId", "" + map.get("shop_goods_id"));
                        mBundle.putString("target", userID);
                        mBundle.putInt("mFrom", 2);
                        mBundle.putString("seller_bossImg", "" + map.get("seller_bossImg"));
                        mBundle.putString("seller_bossName", "" + map.get("seller_bossName"));
                        RongUtils.startChat(userID, "", mBundle, Conversation.ConversationType.PRIVATE);
                        DCUniMPSDK.getInstance().closeCurrentApp();
                        this.finish();
                        break;
                    case "selectAdd":
                        EventMsg msg1 = new EventMsg();
                        msg1.setMsg("selectAdd");
                        // Posts the raw JSON string, in contrast to the parsed map used by the
                        // other cases.
                        msg1.setObj(msg);
                        EventBus.getDefault().post(msg1);
                        this.finish();
                        break;
                    //微信授权
                    case "getweixin":
                        DCUniMPSDK.getInstance().closeCurrentApp();
                        mApp.req();
                        break;
                }


            }

        }
    }

    /**
     * Parses the share JSON, loads the "url" image as a bitmap, compresses it to JPEG bytes and
     * hands them to the share overload with scene 0. If the load fails, the app logo is used
     * instead, so a share is sent in both outcomes.
     */
    private void shared(String s) {
        Map<String, Object> map = JsonUtil.toMap(s);
        // A missing "url" key yields a URL that begins with "null". The appended query string is
        // part of the request sent for the image.
        String url = map.get("url")+"?x-oss-process=image/resize,w_200/quality,Q_30";
        String path = ""+map.get("page");
        String title = ""+map.get("title");
        String name = ""+map.get("name");
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Quality 50 keeps the thumbnail bytes small for the WeChat message.
                resource.compress(Bitmap.CompressFormat.JPEG, 50, output);//质量压缩到原来的50%
                byte[] result = output.toByteArray();
                shared(0,path,result,title,"",name);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The bundled logo is compressed at quality 100 in place of the failed image.
                Bitmap resource = BitmapFactory.decodeResource(TranferMsgActivity.this.mContext.getResources(), R.mipmap.logo);
                resource.compress(Bitmap.CompressFormat.JPEG, 100, output);
                byte[] result = output.toByteArray();
                shared(0,path,result,title,"",name);
            }
        });

    }

    /**
     *
     * @param id  0聊天  1朋友圈
     * @param path 路径
     * @param bitmap 图片的字节流
     * @param title 标题
     * @param webpageUrl   描述
     */
    private void shared( int id,String path,byte[] bitmap, String title, String webpageUrl,String name) {
        // Creates a fresh IWXAPI for each share rather than using mApp.api as couponJump does.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = sharedUtil.wxapp(mContext,path,bitmap,title,webpageUrl,name);
        // 0会话  1朋友圈
        req.scene = id == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        // Finishing here ends the flow that the sharedZXInfo branch leaves open.
        this.finish();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        String msg1 = msg.getMsg();
        switch (msg1) {
            case "wxlogin":

                try {
                    String code = (String) msg.getObj();

                    Api api = new Api(mContext);
                    api.updateWxUnionId(code, new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                                // Shows the "msg" field of the server response, then finishes.
                                UIHelper.showMsg("" + JsonUtil.toMap(response).get("msg"));
                                TranferMsgActivity.this.finish();
                        }

                        @Override
                        public void onError(Object tag, com.tamic.novate.Throwable e) {
                                UIHelper.showErrorMsg();
                                TranferMsgActivity.this.finish();
                        }

                        @Override
                        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                        }
                    });
                } catch (Exception e) {
                    this.finish();
                }


                break;
            default:
                break;
        }
    }


}
