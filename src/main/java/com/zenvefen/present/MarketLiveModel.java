/*
 * Sends live-market item actions (recommend, explain, price update) to the server through Api, and
 * on success updates the passed item and notifies a weakly held MarketLiveImpl view. Each request
 * parses its string response with UIHelper.NewFormat, which picks Fail or Success. Fail shows the
 * server message as a toast. Success shows the message, writes the new state into the bean, then
 * notifies the view. Every success path except showImportResult fetches the view through liveView,
 * so onDetach or garbage collection stops notifications without cancelling requests. Network
 * errors and cancellations produce no feedback.
 */
package com.zenvefen.present;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;

public class MarketLiveModel {
    /**
     * Weak link to the view. The no-arg constructor leaves it null and onDetach sets it back to
     * null, so callbacks read it through liveView rather than directly.
     */
    WeakReference<MarketLiveImpl> impl;
    /**
     * Application context captured when the model is built and used to create a new Api for each
     * request, so the model holds no Activity.
     */
    private Context mContext = MainApplication.getInstance().getApplicationContext();


    /**
     * With this constructor impl stays null, so success callbacks notify no listener and
     * showImportResult throws; use it only where no callback is expected.
     */
    public MarketLiveModel() {
    }

    public MarketLiveModel(MarketLiveImpl listener) {
        impl = new WeakReference<>(listener);
    }

    /**
     * Call this when the screen goes away. After it, impl is null, and a request that completes
     * later does not reach the listener.
     */
    public void onDetach() {
        if (null == impl) {
            return;
        }
        impl.clear();
        impl = null;
    }

    /** The view, or null once it is collected or onDetach has run. */
    private MarketLiveImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * Sends the recommend flag isboom for bean.id, sent as its decimal string, with reason and
     * remark. On success the toast shows first, then bean.isBoom takes the requested value and
     * marketToBoom(bean, position) fires. On Fail only the toast appears and bean keeps its old
     * state.
     */
    public void beBoom(boolean isboom, StoreGoodInfoCopy bean, String reason, String remark, int position) {
        new Api(mContext).marketRecommend(bean.id + "", isboom, reason, remark, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        UIHelper.showCenterMsgShort(message);
                        MarketLiveImpl Impl = liveView();
                        // The bean is updated even when the view is gone, so any list holding the
                        // same object still shows the new state later.
                        bean.isBoom = isboom;
                        if (Impl != null)
                            Impl.marketToBoom(bean, position);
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
     * Same flow as beBoom but against marketExplain: on success bean.explainType becomes isAsk and
     * toMarketAsk(bean, position) is called.
     */
    public void beMarketAsk(boolean isAsk, StoreGoodInfoCopy bean, String reason, String remark, int position) {
        new Api(mContext).marketExplain(bean.id + "", isAsk, reason, remark, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        UIHelper.showCenterMsgShort(message);
                        MarketLiveImpl Impl = liveView();
                        bean.explainType = isAsk;
                        if (Impl != null)
                            Impl.toMarketAsk(bean, position);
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
     * Sends price, shopId and chatRoomId; on success only price is copied into bean (as
     * livePrice).
     */
    public void HttpRequestPrice(StoreGoodInfoCopy bean, String price, String shopId, String chatRoomId, int index) {
        new Api(mContext).marketUpDatePrice(bean.id + "", price, shopId, chatRoomId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        UIHelper.showCenterMsgShort(message);
                        MarketLiveImpl Impl = liveView();
                        // The local price changes only after the server accepts it, so a rejected
                        // update leaves bean.livePrice at its old value.
                        bean.livePrice = price;
                        // index is handed back unchanged so the view can refresh the same row.
                        if (Impl != null)
                            Impl.HttpRequestPrice(bean, index);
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
     * Forwards to the view's showImportResult without making any request.
     */
    public void showImportResult() {
        MarketLiveImpl Impl = impl.get();
        if (Impl != null)
            Impl.showImportResult();
    }

    /**
     * Ends an explanation by calling marketExplain with false. Unlike beMarketAsk it changes no
     * bean and notifies no view, so a success only shows the server message.
     */
    public void endAsk(StoreGoodInfoCopy bean, String reason, String remark) {
        new Api(mContext).marketExplain(bean.id + "", false, reason, remark, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        UIHelper.showCenterMsgShort(message);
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
