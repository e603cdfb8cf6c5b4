/*
 * Fetches the logged-in user's account info and spreads it into shared preferences, the
 * application-wide UserPowerState and, in the MainActivity variants, the IM client and the main
 * screen. Each entry point sends getLoginInfoByUid; a 200 code stores the NewUserInfo and runs
 * boundInfo, while any other code, or a 401 error, blanks the uid, token, shop and number keys,
 * sets isSkip and revokes buyer and seller options. The two-argument MainActivity variant then
 * requests seller status; GetPermissionFirst and the OnFinishCallBack variant report completion to
 * their callback.
 */
package com.zenvefen.Commpont;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.CallBack.PermisionCallBack;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.UserPowerState;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class PermissionPont {
    /**
     * With from equal to 1, a rejected login also opens UIHelper.loginOut. The IM client is
     * reconnected only when needed, and once the login response is handled, seller status is
     * requested.
     */
    public static void GetPermission(final int from, final MainActivity aty) {
        Api api = new Api(aty);
        api.getLoginInfoByUid(new RxResultCallback<NewUserInfo>() {
            @Override
            public void onNext(Object tag, int code, String result, NewUserInfo userInfo) {
                if (code == 200) {
                    // Saves the whole profile under Constan.USERINFO; the keys below copy single
                    // fields of it as strings.
                    SharePreferenceUtils.putObject(aty, Constan.USERINFO, userInfo);

                    String oldIMToken = SharePreferenceUtils.getString(aty, "rongtoken");
                    String newIMToken = userInfo.imToken;
                    RongIMClient.ConnectionStatusListener.ConnectionStatus mStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
                    // Reconnects when no token is stored, when the server token differs ignoring
                    // case, or when the client is neither connecting nor connected; e.g. the same
                    // token while CONNECTED skips this block, but the same token while
                    // disconnected still reconnects.
                    if (TextUtils.isEmpty(oldIMToken) || !newIMToken.equalsIgnoreCase(oldIMToken)
                            || (mStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING
                            && mStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                        // The new token is saved before initRong, and the unread-count observer is
                        // added only on this reconnect path.
                        SharePreferenceUtils.putString(aty, "rongtoken", newIMToken);
                        aty.initRong(true);
                        RongIM.getInstance().addUnReadMessageCountChangedObserver(aty, Conversation
                                .ConversationType.PRIVATE);
                    }
                    // Runs on every 200 response, whether or not the client was reconnected.
                    aty.mApp.registRongMsg();

                    String iconUrl = GlideUtils.checkPicUrl(userInfo.img);
                    // The IM user id is Constan.RONG followed by the numeric uid; name and avatar
                    // come from bossName and the checked image URL.
                    UserInfo newUser = new UserInfo
                            (Constan.RONG + userInfo.uid
                                    , userInfo.bossName,
                                    Uri.parse(iconUrl));
                    // Sets the current IM user, refreshes its cached entry and turns on attaching
                    // this user info to messages.
                    RongIM.getInstance().setCurrentUserInfo(newUser);
                    RongIM.getInstance().refreshUserInfoCache(newUser);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                    // Numbers become strings by concatenation with an empty string; e.g. myNumber
                    // 1024 is stored as "1024".
                    String myNumber = userInfo.myNumber + "";
                    SharePreferenceUtils.putString(aty, "mynumber", myNumber);
                    String shopinfoid = userInfo.shopInfoId + "";
                    String shopemployeeid = userInfo.shopEmployeeId + "";
                    // Only this variant stores the shop name; by the concatenation, a null
                    // shopInfoName is stored as the text "null".
                    SharePreferenceUtils.putString(aty, "myshopname", userInfo
                            .shopInfoName + "");
                    SharePreferenceUtils.putString(aty, "shopinfoid", shopinfoid);
                    SharePreferenceUtils.putString(aty, "shopemployeeid", shopemployeeid);
                    SharePreferenceUtils.putString(aty, "wxopenid", userInfo.wxUnionId);
                    // boundInfo fills UserPowerState and may open a timer dialog before the shop
                    // id and screen updates below.
                    boundInfo(aty, userInfo);
                    long shopId = userInfo.shopId;
                    // A shopId of -1 is stored as an empty string, any other value as its digits;
                    // e.g. 57 becomes "57".
                    if (shopId == -1) {
                        SharePreferenceUtils.putString(aty, "shopid", "");
                    } else {
                        SharePreferenceUtils.putString(aty, "shopid", shopId + "");
                    }
                    aty.setF4Ui(userInfo);
                    // The timer update reads userActivityVO, so a 200 profile must carry that
                    // block.
                    aty.updateSpeTimer(userInfo.userActivityVO.takeGoodsTime);
                } else {
                    // Any non-200 code logs out locally: uid, token, shop id and number are
                    // blanked, isSkip is set, sign state is zeroed and both options are revoked
                    // before the not-logged-in screen is shown.
                    SharePreferenceUtils.putString(aty, "uid", "");
                    SharePreferenceUtils.putString(aty, "rongtoken", "");
                    SharePreferenceUtils.putBoolean(aty, "isSkip", true);
                    aty.mApp.power.setSignState(0);
                    aty.mApp.power.setBuyerOption(false);
                    aty.mApp.power.setSellerOption(false);
                    SharePreferenceUtils.putString(aty, "shopid", "");
                    SharePreferenceUtils.putString(aty, "mynumber", "");
                    aty.setF4UiNotLogin();
                    // The logout screen opens only when from is 1; its exceptions are printed
                    // rather than thrown, so the seller request below still runs.
                    try {
                        if (from == 1)
                            UIHelper.loginOut(aty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //获取卖家权限状态
                final Api api = new Api(aty);
                // Runs after either branch, so seller status is requested even when login info was
                // rejected; errors and cancellations are ignored.
                api.showUserSellerPower(new RxStringCallback() {

                    @Override
                    public void onNext(Object tag, String response) {
                        // Expects a JSON body with a code; on "200" the STATUS value inside data
                        // goes to power.setStatus, and any other code leaves the status as it was.
                        String code = JSONObject.parseObject(response).get("code").toString();

                        if (code.equals("200")) {

                            JSONObject result = JSONObject.parseObject(response);
                            String data = result.get("data").toString();
                            JSONObject dataJson = JSONObject.parseObject(data);
                            String supplierType = dataJson.get("STATUS").toString();
                            aty.mApp.power.setStatus(supplierType);
                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    }
                });

            }
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                try {
                    // Only a 401 clears login state, here after onCount(0); other error codes
                    // change nothing, and exceptions while handling are printed.
                    if (e.getCode() == 401) {
                        aty.onCount(0);
                        SharePreferenceUtils.putString(aty, "uid", "");
                        SharePreferenceUtils.putString(aty, "rongtoken", "");
                        SharePreferenceUtils.putBoolean(aty, "isSkip", true);
                        MainApplication.getInstance().power.setSignState(0);
                        MainApplication.getInstance().power.setBuyerOption(false);
                        MainApplication.getInstance().power.setSellerOption(false);
                        SharePreferenceUtils.putString(aty, "shopid", "");
                        SharePreferenceUtils.putString(aty, "mynumber", "");
                        aty.setF4UiNotLogin();
                        try {
                            if (from == 1)
                                UIHelper.loginOut(aty);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Cancellation leaves all state unchanged.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }





    /**
     * Like the MainActivity GetPermission, but it always stores the token and reinitialises the IM
     * client, skips the shop name and seller request, and calls callBack.hasAuthPermision once the
     * response or error is handled.
     */
    public static void GetPermissionFirst(final int from, final MainActivity aty, final PermisionCallBack callBack) {
        Api api = new Api(aty);
        api.getLoginInfoByUid(new RxResultCallback<NewUserInfo>() {
            @Override
            public void onNext(Object tag, int code, String result, NewUserInfo userInfo) {
                if (code == 200) {
                    SharePreferenceUtils.putObject(aty, Constan.USERINFO, userInfo);
                    String IMToken = userInfo.imToken;
                    // No token comparison or connection check here: on every 200 the client is
                    // initialised and the unread observer added.
                    SharePreferenceUtils.putString(aty, "rongtoken", IMToken);
                    aty.initRong(true);
                    String iconUrl = GlideUtils.checkPicUrl(userInfo.img);
                    UserInfo newUser = new UserInfo
                            (Constan.RONG + userInfo.uid
                                    , userInfo.bossName,
                                    Uri.parse(iconUrl));
                    RongIM.getInstance().setCurrentUserInfo(newUser);
                    RongIM.getInstance().refreshUserInfoCache(newUser);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().addUnReadMessageCountChangedObserver(aty, Conversation
                            .ConversationType.PRIVATE);
                    aty.mApp.registRongMsg();

                    String myNumber = userInfo.myNumber + "";
                    SharePreferenceUtils.putString(aty, "mynumber", myNumber);
                    String shopinfoid = userInfo.shopInfoId + "";
                    String shopemployeeid = userInfo.shopEmployeeId + "";
                    SharePreferenceUtils.putString(aty, "shopinfoid", shopinfoid);
                    SharePreferenceUtils.putString(aty, "shopemployeeid", shopemployeeid);
                    SharePreferenceUtils.putString(aty, "wxopenid", userInfo.wxUnionId);
                    boundInfo(aty, userInfo);
                    long shopId = userInfo.shopId;
                    if (shopId == -1) {
                        SharePreferenceUtils.putString(aty, "shopid", "");
                    } else {
                        SharePreferenceUtils.putString(aty, "shopid", shopId + "");
                    }
                    aty.setF4Ui(userInfo);
                    aty.updateSpeTimer(userInfo.userActivityVO.takeGoodsTime);
                } else {
                    SharePreferenceUtils.putString(aty, "uid", "");
                    SharePreferenceUtils.putString(aty, "rongtoken", "");
                    SharePreferenceUtils.putBoolean(aty, "isSkip", true);
                    aty.mApp.power.setSignState(0);
                    aty.mApp.power.setBuyerOption(false);
                    aty.mApp.power.setSellerOption(false);
                    SharePreferenceUtils.putString(aty, "mynumber", "");
                    SharePreferenceUtils.putString(aty, "shopid", "");
                    aty.setF4UiNotLogin();
                    try {
                        if (from == 1)
                            UIHelper.loginOut(aty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called after both branches, so the callback fires on acceptance and rejection
                // alike.
                callBack.hasAuthPermision();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                try {
                    // A 401 clears login state without onCount; the callback fires for every error
                    // code, and again from the catch if handling throws.
                    if (e.getCode() == 401) {
                        SharePreferenceUtils.putString(aty, "uid", "");
                        SharePreferenceUtils.putString(aty, "rongtoken", "");
                        SharePreferenceUtils.putBoolean(aty, "isSkip", true);
                        MainApplication.getInstance().power.setSignState(0);
                        MainApplication.getInstance().power.setBuyerOption(false);
                        MainApplication.getInstance().power.setSellerOption(false);
                        SharePreferenceUtils.putString(aty, "mynumber", "");
                        SharePreferenceUtils.putString(aty, "shopid", "");
                        aty.setF4UiNotLogin();
                        try {
                            if (from == 1)
                                UIHelper.loginOut(aty);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    callBack.hasAuthPermision();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    callBack.hasAuthPermision();
                }
            }
            // A cancelled request never reaches hasAuthPermision.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * For any BaseCordinActivity: updates only preferences and UserPowerState, with no IM or
     * screen work and no callback.
     */
    public static void GetPermission(final BaseCordinActivity aty) {
        Api api = new Api(aty);
        api.getLoginInfoByUid(new RxResultCallback<NewUserInfo>() {
            @Override
            public void onNext(Object tag, int code, String result, NewUserInfo userInfo) {
                if (code == 200) {
                    SharePreferenceUtils.putObject(aty, Constan.USERINFO, userInfo);
                    String myNumber = userInfo.myNumber + "";
                    SharePreferenceUtils.putString(aty, "mynumber", myNumber);
                    String shopinfoid = userInfo.shopInfoId + "";
                    String shopemployeeid = userInfo.shopEmployeeId + "";
                    SharePreferenceUtils.putString(aty, "shopinfoid", shopinfoid);
                    SharePreferenceUtils.putString(aty, "shopemployeeid", shopemployeeid);
                    boundInfo(aty, userInfo);
                    long shopId = userInfo.shopId;
                    // Only this variant also revokes the seller option for shopId -1, overriding a
                    // grant boundInfo may have made from earnestMoneyContract 3.
                    if (shopId == -1) {
                        MainApplication.getInstance().power.setSellerOption(false);
                        SharePreferenceUtils.putString(aty, "shopid", "");
                    } else {
                        SharePreferenceUtils.putString(aty, "shopid", shopId + "");
                    }
                } else {
                    // Rejection resets the same keys and power state as the MainActivity variants,
                    // without any screen call.
                    SharePreferenceUtils.putString(aty, "mynumber", "");
                    SharePreferenceUtils.putString(aty, "uid", "");
                    SharePreferenceUtils.putString(aty, "rongtoken", "");
                    SharePreferenceUtils.putBoolean(aty, "isSkip", true);
                    MainApplication.getInstance().power.setSignState(0);
                    MainApplication.getInstance().power.setBuyerOption(false);
                    MainApplication.getInstance().power.setSellerOption(false);
                    SharePreferenceUtils.putString(aty, "shopid", "");
                }
            }
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                try {
                    // Only a 401 resets; other errors, and any exception while resetting, are
                    // dropped silently.
                    if (e.getCode() == 401) {
                        SharePreferenceUtils.putString(aty, "mynumber", "");
                        SharePreferenceUtils.putString(aty, "uid", "");
                        SharePreferenceUtils.putString(aty, "rongtoken", "");
                        SharePreferenceUtils.putBoolean(aty, "isSkip", true);
                        MainApplication.getInstance().power.setSignState(0);
                        MainApplication.getInstance().power.setBuyerOption(false);
                        MainApplication.getInstance().power.setSellerOption(false);
                        SharePreferenceUtils.putString(aty, "shopid", "");
                    }
                } catch (Exception e2) {
                }
            }
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * Same as the one-argument BaseCordinActivity variant, except that shopId -1 does not revoke
     * the seller option and callBack.onFinish runs after every response and every error.
     */
    public static void GetPermission(final BaseCordinActivity aty, final OnFinishCallBack callBack) {
        Api api = new Api(aty);
        api.getLoginInfoByUid(new RxResultCallback<NewUserInfo>() {
            @Override
            public void onNext(Object tag, int code, String result, NewUserInfo userInfo) {
                if (code == 200) {
                    SharePreferenceUtils.putObject(aty, Constan.USERINFO, userInfo);
                    String myNumber = userInfo.myNumber + "";
                    SharePreferenceUtils.putString(aty, "mynumber", myNumber);
                    String shopinfoid = userInfo.shopInfoId + "";
                    String shopemployeeid = userInfo.shopEmployeeId + "";
                    SharePreferenceUtils.putString(aty, "shopinfoid", shopinfoid);
                    SharePreferenceUtils.putString(aty, "shopemployeeid", shopemployeeid);
                    boundInfo(aty, userInfo);
                    long shopId = userInfo.shopId;
                    if (shopId == -1) {
                        SharePreferenceUtils.putString(aty, "shopid", "");
                    } else {
                        SharePreferenceUtils.putString(aty, "shopid", shopId + "");
                    }
                } else {
                    SharePreferenceUtils.putString(aty, "mynumber", "");
                    SharePreferenceUtils.putString(aty, "uid", "");
                    SharePreferenceUtils.putString(aty, "rongtoken", "");
                    SharePreferenceUtils.putBoolean(aty, "isSkip", true);
                    MainApplication.getInstance().power.setSignState(0);
                    MainApplication.getInstance().power.setBuyerOption(false);
                    MainApplication.getInstance().power.setSellerOption(false);
                    SharePreferenceUtils.putString(aty, "shopid", "");
                }
                // Runs for 200 and non-200 codes alike.
                callBack.onFinish();
            }
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                try {
                    if (e.getCode() == 401) {
                        SharePreferenceUtils.putString(aty, "mynumber", "");
                        SharePreferenceUtils.putString(aty, "uid", "");
                        SharePreferenceUtils.putString(aty, "rongtoken", "");
                        SharePreferenceUtils.putBoolean(aty, "isSkip", true);
                        MainApplication.getInstance().power.setSignState(0);
                        MainApplication.getInstance().power.setBuyerOption(false);
                        MainApplication.getInstance().power.setSellerOption(false);
                        SharePreferenceUtils.putString(aty, "shopid", "");
                    }
                } catch (Exception e2) {
                }
                // onFinish runs on error for every code.
                callBack.onFinish();
            }
            // Cancellation skips onFinish, so a caller waiting on it is never told.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }


    /**
     * Resets login state on a MainActivity like the rejection branches, but leaves rongtoken and
     * mynumber as stored.
     */
    private void onError(MainActivity aty) {
        SharePreferenceUtils.putString(aty, "uid", "");
        SharePreferenceUtils.putBoolean(aty, "isSkip", true);
        MainApplication.getInstance().power.setSignState(0);
        MainApplication.getInstance().power.setBuyerOption(false);
        MainApplication.getInstance().power.setSellerOption(false);
        SharePreferenceUtils.putString(aty, "shopid", "");
        aty.setF4UiNotLogin();
    }


    /**
     * Copies the activity counters and contract flags into the shared UserPowerState, then calls
     * show72Or48Dialog. It reads userActivityVO fields directly, so the profile must carry that
     * block.
     */
    public static void boundInfo(BaseCordinActivity aty, NewUserInfo userInfo) {
        UserPowerState power = MainApplication.getInstance().power;
        power.setAskCount(userInfo.userActivityVO.smartCount);
        power.setSignState(userInfo.userActivityVO.smartType);
        //设置服务器传回的时间
        power.setSpePermissionTime(userInfo.userActivityVO.takeGoodsTime);
        //设置剩余抢单数量
        power.setSpePermissionCount(userInfo.userActivityVO.takeGoodsCount);
        //是否已支付
        power.setHasPay(userInfo.userActivityVO.payState == 2);
        // earnestMoneyContract maps as follows: 1 gives no buyer, no seller and unsigned; 2 gives
        // buyer and signed; 3 gives buyer, seller and signed; other values, such as 0, give signed
        // only.
        power.setBuyerOption(userInfo.earnestMoneyContract == 2 || userInfo.earnestMoneyContract == 3);
        power.setSellerOption(userInfo.earnestMoneyContract == 3);
        power.setSign(userInfo.earnestMoneyContract != 1);
        // Any positive illegal state flags that side; 0 or a negative value clears it.
        power.setBuyIllegal(userInfo.purchaserIllegalState > 0);
        power.setSellIllegal(userInfo.sellerIllegalState > 0);
        power.setValid(userInfo.valid);

        show72Or48Dialog(aty);
    }

    /**
     * Refreshes only the four activity counters, leaving contract, pay and illegal flags unchanged
     * and opening no dialog.
     */
    public static void updateVo(NewUserInfo.speper userActivityVO) {
        UserPowerState power = MainApplication.getInstance().power;
        power.setAskCount(userActivityVO.smartCount);
        power.setSignState(userActivityVO.smartType);
        power.setSpePermissionTime(userActivityVO.takeGoodsTime);
        power.setSpePermissionCount(userActivityVO.takeGoodsCount);
    }


    /**
     * The 72 check is tried first: an activity matching both sees only show72TimerDialog, and one
     * matching neither opens nothing.
     */
    public static void show72Or48Dialog(BaseCordinActivity aty) {
        if (aty.is72User()) {
            aty.show72TimerDialog();
        } else if (aty.is48User()) {
            aty.show48TimerDialog();
        }
    }

}
