/*
 * Fetches goods lists and sends explain requests through Api, then hands the parsed results to a
 * WatchLiveGoodListDialog. Each request method builds a new Api. Its RxStringCallback passes the
 * raw response to UIHelper.NewFormat, whose Https callback receives either the parsed data or a
 * failure message. The dialog is held only weakly, and every success path reads that reference
 * again. So once onDetach has run or the dialog has been collected, results are dropped instead of
 * reaching it.
 */
package com.zenvefen.CallBack;

import android.content.Context;

import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.dialog.WatchLiveGoodListDialog;
import com.zenvefen.domain.Commodity;
import com.zenvefen.domain.LiveDetail;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;

public class WatchLiveGoodListCallback {

    /**
     * Weak link to the dialog that receives results. It is null after onDetach, and also when the
     * object was built with the no-argument constructor.
     */
    WeakReference<WatchLiveGoodListDialog> dialog;

    /**
     * Application context rather than a dialog's, so holding it pins no view; each request passes
     * it to a new Api.
     */
    Context mContext = MainApplication.getInstance().getApplicationContext();

    /**
     * Leaves dialog null, so every response is still parsed but delivered nowhere.
     */
    public WatchLiveGoodListCallback() {

    }

    public WatchLiveGoodListCallback(WatchLiveGoodListDialog dialog) {
        this.dialog = new WeakReference<>(dialog);
    }

    /**
     * Breaks the link to the dialog. A second call, or a call on an instance built without a
     * dialog, simply returns at the null check.
     */
    public void onDetach() {
        if (dialog == null) return;
        dialog.clear();
        dialog = null;
    }

    /**
     * Loads one page of the fixed goods list for liveId and auctionId, then passes its records and
     * total to notifyFixedGoodList.
     */
    public void getFixedGoodList(String liveId, int page, String auctionId) {
        Api api = new Api(mContext);
        api.getLiveGoodListDetail(liveId, auctionId, page, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The loading indicator is hidden on any response and on error, but not on cancel.
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object data) {
                        // data + "" turns the untyped payload into text, and a null payload
                        // becomes the string "null". That text is parsed as LiveDetail, and only
                        // its commodityList is kept.
                        Commodity commodityList = JsonUtil.toObject(data + "", LiveDetail.class).commodityList;
                        // The weak reference is read again here because the dialog may have been
                        // detached or collected while the request was in flight.
                        WatchLiveGoodListDialog mDialog = dialog != null ? dialog.get() : null;
                        if (mDialog != null) {
                            mDialog.notifyFixedGoodList(commodityList.records, commodityList.total);
                        }
                    }

                    // A server-side failure leaves the dialog unchanged and shows no message.
                    @Override
                    public void Fail(String msg) {

                    }
                });
            }

            // A transport error only clears the loading indicator; the dialog is not told.
            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Market variant that hides the loading indicator and forwards isRefreshSearch to
     * notifyMarketGoodList unchanged.
     */
    public void getMarketGoodList(int page, String liveId, String auctionId, String order, String key, boolean isRefreshSearch) {
        Api api = new Api(mContext);
        api.getMarketGoodList(page, liveId, auctionId, order, key, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object data) {
                        Commodity commodityList = JsonUtil.toObject(data + "", LiveDetail.class).commodityList;
                        WatchLiveGoodListDialog mDialog = dialog != null ? dialog.get() : null;
                        if (mDialog != null) {
                            mDialog.notifyMarketGoodList(commodityList.records, commodityList.total, isRefreshSearch);
                        }
                    }

                    @Override
                    public void Fail(String msg) {

                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Same request as the six-argument overload, but it never touches the loading indicator and
     * always passes false for isRefreshSearch. Callers that showed a loader must therefore hide it
     * themselves.
     */
    public void getMarketGoodList(int page, String liveId, String auctionId, String order, String key) {
        Api api = new Api(mContext);
        api.getMarketGoodList(page, liveId, auctionId, order, key, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object data) {
                        Commodity commodityList = JsonUtil.toObject(data + "", LiveDetail.class).commodityList;
                        WatchLiveGoodListDialog mDialog = dialog != null ? dialog.get() : null;
                        if (mDialog != null) {
                            mDialog.notifyMarketGoodList(commodityList.records, commodityList.total, false);
                        }
                    }

                    @Override
                    public void Fail(String msg) {

                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Sends an explain request for auctionId. On success it shows a short centred message and
     * calls refreshFixedList with refreshAuctionId, which need not match the auction just
     * requested.
     */
    public void pleaseExplain(String userId, String auctionId, String liveId, final String refreshAuctionId) {
        Api api = new Api(mContext);
        api.pleaseExplain(userId, auctionId, liveId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object data) {
                        UIHelper.showCenterMsgShort(code);
                        WatchLiveGoodListDialog mDialog = dialog != null ? dialog.get() : null;
                        if (mDialog != null) {
                            mDialog.refreshFixedList(refreshAuctionId);
                        }
                    }

                    // Unlike the list fetches, a server-side failure here is shown to the user.
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Market counterpart of pleaseExplain with the same flow, except that it calls
     * marketPleaseExplain on Api and then refreshMarketList.
     */
    public void marketPleaseExplain(String userId, String auctionId, String liveId, final String refreshAuctionId) {
        Api api = new Api(mContext);
        api.marketPleaseExplain(userId, auctionId, liveId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object data) {
                        UIHelper.showCenterMsgShort(code);
                        WatchLiveGoodListDialog mDialog = dialog != null ? dialog.get() : null;
                        if (mDialog != null) {
                            mDialog.refreshMarketList(refreshAuctionId);
                        }
                    }

                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }
}
