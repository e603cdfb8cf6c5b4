/*
 * Network model for the stock-storage screen: each public method builds a fresh Api on the
 * application context, sends one request and hands the reply to the view held in impl. String
 * replies go through UIHelper.NewFormat, which calls back either Fail, which shows the message, or
 * Success, which forwards the data to the matching view method. HttpStore instead receives a typed
 * list and checks the status code itself. The view is reached only through liveView, so replies
 * that arrive after onDetach, or after the view is collected, change nothing.
 */
package com.zenvefen.present;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.StoreInfo;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class UpStorageGoodModel {
    /**
     * Taken from the application singleton when the model is created, so the Api calls never hold
     * an Activity.
     */
    Context mContext = MainApplication.getInstance().getApplicationContext();
    /**
     * Weak so that pending requests do not keep the view alive; it is null with the no-argument
     * constructor and after onDetach.
     */
    WeakReference<UpStorageGoodImpl> impl;

    /**
     * With this constructor impl stays null, and every success callback drops its result.
     */
    public UpStorageGoodModel() {
    }

    public UpStorageGoodModel(UpStorageGoodImpl impl) {
        this.impl = new WeakReference<UpStorageGoodImpl>(impl);
    }

    /**
     * Calling it a second time returns at once because impl is already null.
     */
    public void onDetach() {
        if (impl == null) return;
        impl.clear();
        impl = null;
    }

    /** The view, or null once it is collected or onDetach has run. */
    private UpStorageGoodImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * Unlike the other requests, this one does not hide the loading indicator on reply or error.
     */
    public void HttpStore() {
        new Api(mContext).storeList(new RxListCallback<List<StoreInfo>>() {
            @Override
            public void onCancel(Object tag, Throwable error) {

            }

            @Override
            public void onNext(Object tag, int code, String message, List<StoreInfo> list) {
                // Any code other than 200 drops the list without telling the view.
                if (code == 200) {
                    // impl.get() returns null once the view has been collected, and after onDetach
                    // impl itself is null, so a late reply is ignored here.
                    UpStorageGoodImpl v = liveView();
                    if (v != null) v.HttpStore(list);
                }
            }

            @Override
            public void onError(Object tag, Throwable error) {

            }
        });
    }

    /**
     * The first three arguments go straight to Api.SearchList; isInitSelectPage is not sent and
     * only comes back to the view's HttpList with the data.
     */
    public void HtttpSearch(boolean isSearchError, int page, ErpSearch erpSearch, boolean isInitSelectPage) {
        new Api(mContext).SearchList(isSearchError, page, erpSearch, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, Throwable error) {

            }

            @Override
            public void onNext(Object tag, String response) {
                // The indicator is hidden before parsing, so it closes whether NewFormat then
                // reports Fail or Success.
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        // Same rule as HttpStore: the result is dropped once the view is detached.
                        UpStorageGoodImpl v = liveView();
                        if (v != null) v.HttpList(data, isInitSelectPage);
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable error) {
                // On error only the indicator is closed; no message is shown and the view is not
                // called.
                UIHelper.hideLoading();
            }
        });
    }

    public void upGood(String stockSn4) {
        new Api(mContext).UpCommodity(stockSn4, new RxStringCallback() {


            @Override
            public void onCancel(Object tag, Throwable error) {

            }

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        // The server message is shown even when the view is already gone, because
                        // the toast does not need the view.
                        UIHelper.showCenterMsgShort(msg);
                        UpStorageGoodImpl v = liveView();
                        if (v != null) v.upGood(data);
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable error) {
                UIHelper.hideLoading();
            }
        });
    }


    public void upMulitGood(String stockSnID, String JsonWareHouse) {
        // moveStock gets an empty string as its third argument; the reply is handled like the
        // other string replies, but no loading indicator is hidden here.
        new Api(mContext).moveStock(stockSnID, JsonWareHouse, "", new RxStringCallback() {
            @Override
            public void onCancel(Object tag, Throwable error) {

            }

            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        UpStorageGoodImpl v = liveView();
                        if (v != null) v.upMuiltGood(data);
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable error) {

            }
        });
    }

}
