/*
 * Backs a goods search screen. It loads stores, users and brands, runs the paged goods search with
 * an optional header summary, and looks up a good by shop code. The list endpoints use typed
 * RxListCallback results and act only on code 200. Search, header and lookup use string responses
 * parsed by UIHelper.NewFormat. All results go to a weakly held SearchStoreImpl view; most
 * callbacks fetch it through liveView, while the two brand methods call impl.get() inside a try.
 * HtttpSearch starts headInfo itself when loading a first page that is not a refresh.
 */
package com.zenvefen.present;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.Brand;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.StoreInfo;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchStoreModel {
    WeakReference<SearchStoreImpl> impl;
    private Context mContext = MainApplication.getInstance().getApplicationContext();


    public SearchStoreModel() {
    }

    public SearchStoreModel(SearchStoreImpl listener) {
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
    private SearchStoreImpl liveView() {
        return impl == null ? null : impl.get();
    }


    /**
     * A non-200 code or a detached view discards the list silently.
     */
    public void HttpStore() {
        new Api(mContext).storeList(new RxListCallback<List<StoreInfo>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<StoreInfo> data) {
                SearchStoreImpl listener = liveView();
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
     * Same gating as HttpStore, but passes the List<NewUserInfo> to HttpUser.
     */
    public void HttpUserList() {
        new Api(mContext).normalUserList(new RxListCallback<List<NewUserInfo>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<NewUserInfo> data) {
                SearchStoreImpl listener = liveView();
                if (code == 200 && listener != null)
                    listener.HttpUser(data);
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
     * categoryId must be decimal integer text. Integer.valueOf parses it before any request, so
     * "12" sends 12, while null or "abc" throws NumberFormatException to the caller.
     */
    public void HttpBrand(String categoryId, String keyword) {
        new Api(mContext).getBrandList(Integer.valueOf(categoryId), keyword, new RxListCallback<List<Brand>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<Brand> data) {
                if (code == 200)
                    try {
                        // When impl is null or the view has been collected, the resulting
                        // NullPointerException is caught and printed, so the brand list is
                        // dropped.
                        impl.get().HttpBrand(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                else
                    UIHelper.showMsg(message);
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
     * Same request and categoryId parsing as HttpBrand, but the brands go to HttpRefreshBrand
     * instead.
     */
    public void HttpRefreshBrand(String categoryId, String keyword) {
        new Api(mContext).getBrandList(Integer.valueOf(categoryId), keyword, new RxListCallback<List<Brand>>() {
            @Override
            public void onNext(Object tag, int code, String message, List<Brand> data) {
                if (code == 200)
                    try {
                        impl.get().HttpRefreshBrand(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                else
                    UIHelper.showMsg(message);
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    public void HtttpSearch(int page, ErpSearch search, boolean IsRefresh) {
        // IsRefresh is sent to commoditySearchList and also decides below whether headInfo runs.
        new Api(mContext).commoditySearchList(page, search, IsRefresh, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        SearchStoreImpl listener = liveView();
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

        // The header is requested only for a first load that is not a refresh. Page 1 with
        // IsRefresh false calls headInfo; page 2 or any refresh returns here. headInfo is started
        // after the search call returns, not from the search callback, so it does not wait for the
        // list result.
        if (IsRefresh || page > 1) return;
        headInfo(search);

    }

    /**
     * Public, so it can also be called on its own. Its payload goes to HttpHead unparsed.
     */
    public void headInfo(ErpSearch search) {
        new Api(mContext).headInfo(search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showCenterMsgShort(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        SearchStoreImpl listener = liveView();
                        if (listener != null)
                            listener.HttpHead(data);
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
     * Looks up a good by shopCode through commodityDetail and, if found, hands its id as text to
     * httpSearchByShopCode. The same not-found message appears on Fail, on a network error, and
     * when the payload parses to null or has no commodityName.
     */
    public void searchByShopCode(String shopCode) {
        new Api(mContext).commodityDetail(shopCode, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showMsg("找不到对应的商品");
                    }
                    @Override
                    public void Success(String message, Object data) {
                        // data is turned into its string form and parsed as JSON into
                        // StoreGoodInfoCopy. commodityName is the field used to tell a real good
                        // from an empty result.
                        StoreGoodInfoCopy goodBeen = JsonUtil.toObject(data + "", StoreGoodInfoCopy.class);
                        if (null != goodBeen && null != goodBeen.commodityName) {
                            SearchStoreImpl listener = liveView();
                            if (listener != null)
                                listener.httpSearchByShopCode(goodBeen.id + "");
                        } else
                            UIHelper.showMsg("找不到对应的商品");
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.showMsg("找不到对应的商品");
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }
}
