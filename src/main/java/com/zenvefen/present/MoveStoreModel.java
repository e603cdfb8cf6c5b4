/*
 * Loads the paged list of goods for moving and takes a single good down, reporting each result to
 * a weakly held MoveStoreImpl view. Both requests dismiss UIHelper's loading indicator as soon as
 * a response arrives, then parse it with NewFormat. The view receives results only while liveView
 * still returns it.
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

public class MoveStoreModel {
    WeakReference<MoveStoreImpl> impl;
    private Context mContext = MainApplication.getInstance().getApplicationContext();


    public MoveStoreModel() {
    }

    public MoveStoreModel(MoveStoreImpl listener) {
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
    private MoveStoreImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * Loading is hidden on a response and on error, but not on cancel. isInitSelectPage is not
     * sent to the server; it is carried in the closure and handed back with the data so the view
     * can tell which kind of load the data belongs to.
     */
    public void HtttpSearch(int page, ErpSearch search, boolean isInitSelectPage) {
        new Api(mContext).moveMarketList(page, search, new RxStringCallback() {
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
                        MoveStoreImpl listener = liveView();
                        if (listener != null) {
                            listener.HttpList(data, isInitSelectPage);
                        }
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
     * Calls downCommodity for id. The loading indicator is hidden in onNext only, not in onError.
     * On success the server message is shown and the response payload goes to the view's downGood.
     */
    public void downGood(String id) {
        new Api(mContext).downCommodity(id, new RxStringCallback() {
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
                        UIHelper.showCenterMsgShort(message);
                        MoveStoreImpl listener = liveView();
                        if (listener != null) {
                            listener.downGood(data);
                        }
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
