/*
 * Builds WeChat mini-program launch requests and starts Alipay payments for the app's orders.
 * requestWxParm packs a pay URL, an amount and extra parameters into the cashier page path and
 * hands it to toWxParm, while onWXPay reads the mini-program and page from a server reply. For
 * Alipay, newPayAli asks the server for a pre-order and, on success, passes its appPayRequest to
 * payAliPay, which opens the Alipay client on the encoded qrCode. Values taken from callers go
 * through encode.
 */
package com.zenvefen.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.unify.UnifyUtils;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.zenvefen.base.Api;
import com.zenvefen.CallBack.HttpStateData;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Hands payments to the outside apps: WeChat mini-programs (the unified cashier) and Alipay.
 */
public class PayUtils {

    /** The WeChat mini-program that shows the unified cashier. */
    public static final String CASHIER_MINI_PROGRAM = "MINI_PROGRAM_ID";

    /**
     * Used to check for the Alipay client, start activities and create the Api; an Activity
     * context avoids the new-task flag.
     */
    private Context mContext;

    public PayUtils(Context context) {
        this.mContext = context;
    }

    /** Opens page path of the WeChat mini-program userName. */
    public WXLaunchMiniProgram.Req toWxParm(String path, String userName) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Launches the release build of the mini-program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return req;
    }

    /** Opens the cashier mini-program, which pays amount through payUrl with params. */
    public WXLaunchMiniProgram.Req requestWxParm(String payUrl, String amount, Map<String, ?> params) {
        StringBuilder path = new StringBuilder("pages/pay/index?url=").append(encode(payUrl))
                .append("&amount=").append(encode(amount));
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                path.append("&").append(entry.getKey()).append("=").append(encode("" + entry.getValue()));
            }
        }
        return toWxParm(path.toString(), CASHIER_MINI_PROGRAM);
    }

    /** Pays with Alipay: appPayRequest holds the qrCode of the pre-order. */
    public void payAliPay(String appPayRequest) {
        // Without the Alipay client installed, the user is told to install it and no request is
        // parsed.
        if (!UnifyUtils.hasInstalledAlipayClient(mContext)) {
            UIHelper.showMsg("请安装支付宝客户端");
            return;
        }
        try {
            JSONObject request = JSON.parseObject(appPayRequest);
            String qrCode = request.getString("qrCode");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + encode(qrCode)));
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showMsg("支付失败,请稍后重试");
        }
    }

    /** Asks the server for an Alipay pre-order of orderNo, then pays it. */
    public void newPayAli(String orderNo) {
        new Api(mContext).obligationUnipayOrderPay(orderNo, "trade.appPreOrder", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.FormatHttpData(response, new HttpStateData() {
                    @Override
                    public void Success(String msg, Map<String, Object> map) {
                        // data arrives as JSON text inside the reply map and is parsed again to
                        // reach appPayRequest, whose text payAliPay parses in turn.
                        Map data = JsonUtil.toMap("" + map.get("data"));
                        payAliPay("" + data.get("appPayRequest"));
                    }

                    @Override
                    public void Fail(String msg) {
                        UIHelper.showMsg(msg);
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.showErrorMsg();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
    }

    /**
     * WeChat pay of the mini-program: json is {action, data}, data holds appPayRequest with the
     * cashier's mini-program (miniuser) and page (minipath).
     */
    public BaseReq onWXPay(String json) {
        JSONObject root = JSON.parseObject(json);
        Object data = root.get("data");
        // data and appPayRequest may come either as nested objects or as JSON text; text is
        // parsed, so both forms end up as JSONObject.
        JSONObject dataObj = data instanceof JSONObject ? (JSONObject) data : JSON.parseObject("" + data);
        Object payRequest = dataObj.get("appPayRequest");
        JSONObject request = payRequest instanceof JSONObject ? (JSONObject) payRequest : JSON.parseObject("" + payRequest);
        return toWxParm(request.getString("minipath"), request.getString("miniuser"));
    }

    /** UnionPay cloud quick pay: no client for it here. */
    public void payCloudQuickPay(String appPayRequest) {
        UIHelper.showMsg("请先安装云闪付客户端");
    }

    /**
     * Null or empty text gives an empty string; if encoding fails, the text is returned unchanged.
     */
    private static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
