/*
 * Loads the market goods list, marks a good as recommended and fetches the key of a live broadcast
 * room, reporting each result to a weakly held MarketStoreImpl view. Each call creates an Api on
 * the application context and routes the string response through UIHelper.NewFormat. Fail shows
 * the server message; Success forwards the payload to the view if liveView still returns it.
 * onDetach clears the reference so late responses are dropped. Network errors and cancellations
 * produce no feedback.
 */
package com.zenvefen.present;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.ErpSearch;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;

public class MarketStoreModel {
    /**
     * Null when the model is built with the no-arg constructor or after onDetach; liveView handles
     * both cases.
     */
    WeakReference<MarketStoreImpl> impl;
    private Context mContext = MainApplication.getInstance().getApplicationContext();


    public MarketStoreModel() {
    }

    public MarketStoreModel(MarketStoreImpl listener) {
        impl = new WeakReference<>(listener);
    }

    public void onDetach() {
        if (null == impl) {
            return;
        }
        impl.clear();
        impl = null;
    }

    /** The view, or null once it is collected or onDetach has run. */
    private MarketStoreImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * Success callbacks skip the listener when it has been detached or collected.
     */
    public void HtttpSearch(int page, ErpSearch search) {
        // page and search go to getMarketList unchanged. The raw data object reaches HttpList
        // without parsing, so the view decides its shape.
        new Api(mContext).getMarketList(page, search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        MarketStoreImpl listener = liveView();
                        if (listener != null)
                            listener.HttpList(data);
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
     * Calls letThisBoom for id. On success the view's beBoom receives the same index so that row
     * can be updated. Unlike MarketLiveModel, no toast appears on success.
     */
    public void toBeBoom(String id, int index) {
        new Api(mContext).letThisBoom(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        MarketStoreImpl listener = liveView();
                        if (listener != null)
                            listener.beBoom(index);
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

    public void clickBrodcast() {
        // Calls clickBroadcast with the fixed type HUNDRED_SCREENS. On success the payload is
        // passed on as the room key.
        new Api(mContext).clickBroadcast("HUNDRED_SCREENS", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        MarketStoreImpl Impl = liveView();
                        if (Impl != null)
                            Impl.toLive(data + "");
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
