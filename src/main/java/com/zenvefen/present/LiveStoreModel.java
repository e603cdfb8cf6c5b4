/*
 * Runs two requests for a LiveStoreImpl view, each through a new Api on the application context.
 * getStoreList requests a page from the LiveList endpoint and calls hideLoading on reply, error
 * and cancel. clickBrodcast touches no loading state. Both toast failures and deliver success data
 * through liveView.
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

public class LiveStoreModel {
    Context mContext = MainApplication.getInstance().getApplicationContext();;
    WeakReference<LiveStoreImpl> impl;

    public LiveStoreModel(LiveStoreImpl impl){
        this.impl = new WeakReference<LiveStoreImpl>(impl);
    }

    /**
     * Leaves impl null, so liveView returns null and both requests run without their results
     * reaching a view.
     */
    public LiveStoreModel(){
    }
    /**
     * 释放保存的activity
     */
    public void onDetach() {
        if(impl == null) return;
        impl.clear();
        impl = null;
    }

    /** The view, or null once it is collected or onDetach has run. */
    private LiveStoreImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * 获取本店直播列表
     */
    public void getStoreList(int page, ErpSearch bean, boolean isSelf){
        // isSelf picks the flag sent with the page and search bean: true sends 0, false sends 1.
        new Api(mContext).LiveList(page, bean, isSelf ? 0 : 1, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // Loading is hidden before parsing so it disappears on both outcomes and on
                // errors; cancel hides it too.
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        // Null-checked like clickBrodcast: a reply after the view is gone is
                        // dropped.
                        LiveStoreImpl view = liveView();
                        if(view != null){
                            view.HttpList(datas);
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
                UIHelper.hideLoading();
            }
        });
    }

    public void clickBrodcast(){
        // Success hands datas to toLive as text, so a datas of 42 arrives as "42" and a null one
        // as "null".
        new Api(mContext).clickBroadcast("", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        LiveStoreImpl view = liveView();
                        if(view != null){
                            view.toLive(datas + "");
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
