/*
 * Loads the seller list, paged ERP order records and order statistics for the SellInfoListAty
 * search, passing each result to a weakly held SellInfoListImpl view. The seller and order calls
 * use typed callbacks and act only on code 200. Statistics use a string response parsed by
 * UIHelper.NewFormat. Every path reads the view through liveView, so nothing is delivered after
 * onDetach or collection, and no path shows an error message.
 */
package com.zenvefen.present;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.erp.SellInfoListAty;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.ErpUserInfo;
import com.zenvefen.domain.SellInfoList;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class SellInfoListModel {
    WeakReference<SellInfoListImpl> impl;
    private Context mContext = MainApplication.getInstance().getApplicationContext();


    public SellInfoListModel() {
    }

    public SellInfoListModel(SellInfoListImpl listener) {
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
    private SellInfoListImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * A code other than 200 leaves the view untouched and shows nothing.
     */
    public void HttpSeller() {
        new Api(mContext).sellerUserList(new RxListCallback<List<ErpUserInfo>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<ErpUserInfo> data) {
                SellInfoListImpl view = liveView();
                if (code == 200 && view != null)
                    view.SellerList(data);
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
     * Impl is read before the code check; a response after detach is dropped.
     */
    public void search(int page, SellInfoListAty.SellInfoSearch search) {
        // page and the SellInfoSearch filter go to erpOrderList. RxResultCallback delivers the
        // body already converted to SellInfoList.
        new Api(mContext).erpOrderList(page,search, new RxResultCallback<SellInfoList>() {
            @Override
            public void onNext(Object tag, int code, String message, SellInfoList data) {
                SellInfoListImpl Impl = liveView();
                if (code == 200 && Impl != null) {
                    Impl.search(data);
                }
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
     * Sends only the filter, with no page number. The unparsed payload goes to stat.
     */
    public void getStatic(SellInfoListAty.SellInfoSearch search) {
        new Api(mContext).erpOrderStatistics(search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String message, Object data) {
                        SellInfoListImpl view = liveView();
                        if (view != null) view.stat(data);
                    }

                    // Unlike the other models' Fail handlers, this one shows no message, so a
                    // failed statistics request leaves the view unchanged and silent.
                    @Override
                    public void Fail(String message) {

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
