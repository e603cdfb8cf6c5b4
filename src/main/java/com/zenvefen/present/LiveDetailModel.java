/*
 * Issues five requests for a LiveDetailImpl view, each through a new Api on the application
 * context. Replies go through UIHelper.NewFormat, where most outcomes show the reply text as a
 * toast and success calls a view method. The view is held weakly and looked up again when each
 * reply arrives, so a collected view is skipped. fixedGetIt uses a custom toast layout instead of
 * the centred toast. auctionGetIt notifies the view on failure and network error as well as on
 * success.
 */
package com.zenvefen.present;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;

public class LiveDetailModel {
    /**
     * Application context fetched at construction and given to every Api this model creates.
     */
    Context mContext = MainApplication.getInstance().getApplicationContext();;
    WeakReference<LiveDetailImpl> impl;

    public LiveDetailModel(LiveDetailImpl impl){
        this.impl = new WeakReference<LiveDetailImpl>(impl);
    }

    public LiveDetailModel(){

    }

    /**
     * 释放保存的activity
     */
    public void onDetach() {
        if(impl == null) return;
        impl.clear();
        impl = null;
    }

    /**
     * 定点抢卡
     * @param id
     * @param groupId
     * @param num
     */
    public void fixedGetIt(String id, String groupId, String num) {

        // Sends id, groupId and num. Fail and Success use the same custom toast layout and differ
        // only in the drawable: sad on failure, like2 on success.
        new Api(mContext).fixedSeckill(id, groupId, num, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCustomToast(R.layout.toast_get, R.drawable.sad, code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        UIHelper.showCustomToast(R.layout.toast_get, R.drawable.like2, code);
                        // Checks impl itself as well, so a reply arriving after onDetach is
                        // dropped rather than read through a null field.
                        LiveDetailImpl view = impl == null ? null : impl.get();
                        if(view != null){
                            view.onFixedGetIt();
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

    /**
     * 秒杀抢卡
     * @param id
     * @param groupId
     * @param num
     */
    public void marketGetIt(String id, String groupId, String num) {

        // Same request shape as fixedGetIt but with plain centred toasts; success toasts and then
        // calls onMarketGetIt.
        new Api(mContext).marketSeckill(id, groupId, num, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        UIHelper.showCenterMsgShort(code);
                        LiveDetailImpl view = impl.get();
                        if(view != null){
                            view.onMarketGetIt();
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

    /**
     * 拍卖秒杀
     * @param id
     * @param groupId
     */
    public void auctionGetIt(String id, String groupId) {

        // No num is sent. onAuctionGetIt is called after Fail, Success and onError alike, but not
        // after onCancel, and it carries no result, so the view cannot tell from it which outcome
        // occurred.
        new Api(mContext).auctionSeckill(id, groupId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                        LiveDetailImpl view = impl.get();
                        if(view != null){
                            view.onAuctionGetIt();
                        }
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        LiveDetailImpl view = impl.get();
                        if(view != null){
                            view.onAuctionGetIt();
                        }
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                LiveDetailImpl view = impl.get();
                if(view != null){
                    view.onAuctionGetIt();
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
    }

    /**
     * 拍卖竞价
     * @param id
     * @param groupId
     */
    public void onBidGood(String id, String groupId) {
        // Sends only id and groupId. Success toasts the reply text and then calls onBidSuccess,
        // while Fail only toasts.
        new Api(mContext).auctionBidPrice(id, groupId,  new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        UIHelper.showCenterMsgShort(code);
                        LiveDetailImpl view = impl.get();
                        if(view != null){
                            view.onBidSuccess();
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

    public void getSytCount(){
        // Takes no parameters. Success passes datas to refreshMyCarCount as text, so a datas of 3
        // arrives as "3" and a null one as "null"; a failed reply shows nothing.
        new Api(mContext).getMyCarCount(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String code, Object datas) {
                        LiveDetailImpl view = impl.get();
                        if(view != null){
                            view.refreshMyCarCount(datas + "");
                        }
                    }

                    @Override
                    public void Fail(String code) {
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
