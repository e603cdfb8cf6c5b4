/*
 * Fetches the store list and runs a paged goods search, delivering each result to a weakly held
 * RemoveStorageImpl view. The store list uses a typed list callback checked against the response
 * code. The search uses a string response parsed by UIHelper.NewFormat. Late responses are dropped
 * once onDetach has run or the view has been collected.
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

public class RemoveStorageModel {
    WeakReference<RemoveStorageImpl> impl;
    /**
     * Application context used to build each Api, so no Activity is retained.
     */
    Context mContext = MainApplication.getInstance().getApplicationContext();


    public RemoveStorageModel() {
    }

    public RemoveStorageModel(RemoveStorageImpl listener) {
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
    private RemoveStorageImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * Any code other than 200 is dropped without a message, and so is a 200 that arrives after
     * detach. The data reaches HttpStore as the parsed List<StoreInfo>.
     */
    public void HttpStore() {
        new Api(mContext).storeList(new RxListCallback<List<StoreInfo>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<StoreInfo> data) {
                RemoveStorageImpl listener = liveView();
                if (code == 200 && listener != null)
                    listener.HttpStore(data);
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
     * isAllStore, page and search go to SearchList, while isInitSelectPage stays local and is
     * returned with the result. Loading is hidden on a response or on error, before NewFormat
     * decides between Fail and Success.
     */
    public void HtttpSearch(boolean isAllStore, int page, ErpSearch search, boolean isInitSelectPage) {
        new Api(mContext).SearchList(isAllStore, page, search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        RemoveStorageImpl listener = liveView();
                        if (listener != null)
                            listener.HttpList(data, isInitSelectPage);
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
}
