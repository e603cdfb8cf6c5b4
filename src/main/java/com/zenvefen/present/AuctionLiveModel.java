/*
 * Connects an AuctionLiveImpl view to the server. Forwarding methods call the view at once, while
 * request methods post through a new Api built on the application context and answer later. Each
 * reply goes to UIHelper.NewFormat with an Https handler: Fail shows the reply text as a centred
 * toast, and Success calls the matching view method. Success reaches the view only through
 * liveView, looked up when the reply arrives. The forwarding methods instead dereference impl at
 * once, so they need a model built with a view that is still attached.
 */
package com.zenvefen.present;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.TestLive;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;

public class AuctionLiveModel {
    /**
     * The application context, not an activity, is fetched once per model and handed to every Api
     * instance this class creates.
     */
    Context mContext = MainApplication.getInstance().getApplicationContext();
    /**
     * Weak, so the model does not keep the view alive. It is null when the model is built with the
     * no-arg constructor or after onDetach.
     */
    WeakReference<AuctionLiveImpl> impl;

    public AuctionLiveModel(AuctionLiveImpl impl){
        this.impl = new WeakReference<AuctionLiveImpl>(impl);
    }

    /**
     * Leaves impl null. Request methods still run and toast failures, but their results reach no
     * view, and the forwarding methods must not be called.
     */
    public AuctionLiveModel(){
    }

    /**
     * 释放保存的activity
     */
    public void onDetach() {
        if(impl == null) return;
        impl.clear();
        // After this, any callback still in flight finds no view and does nothing.
        impl = null;
    }

    /** The view, or null once it is collected or onDetach has run. */
    private AuctionLiveImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * 打开创建商品
     * @param bean
     */
    public void toCreateGood(StoreGoodInfoCopy bean, int index) {
        // Forwards straight to the view with no request. Like copyAndUp, viewSend and
        // HTTPAucttionUid, it calls impl.get() unchecked, so it is only valid while a view is
        // attached and alive.
        impl.get().toCreateGood(bean, index);
    }

    /**
     * 拍卖上传商品
     * @param bean
     * @param isDraft
     */
    public void auctionUpGood(final StoreGoodInfoCopy bean, boolean isDraft, String num,  int index) {
        // Posts the good together with isDraft and num. index is not sent; it is captured and
        // handed back to the view's auctionUpGood on success, with the same bean instance.
        new Api(mContext).AuctionUpGood(bean, isDraft, num, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        // Skipped if the view was collected or onDetach ran before the reply.
                        AuctionLiveImpl view = liveView();
                        if (view != null) view.auctionUpGood(bean, index);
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

    public void copyAndUp(TestLive bean, int index){
        impl.get().copyAndUp(bean, index);
    }

    public void viewSend(TestLive bean, int index){
        impl.get().viewSend(bean, index);
    }

    public void HTTPAuctionSend(AuctionGoodDomain bean, String chatRoomId, String targetId, String price, int index){
        // String concatenation turns auctionGoodsId into the text id the request takes.
        // chatRoomId, targetId and price pass through unchanged, and Success hands only index back
        // to the view.
        new Api(mContext).transmit("" + bean.auctionGoodsId, chatRoomId, targetId, price, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        AuctionLiveImpl view = liveView();
                        if (view != null) view.HTTPAuctionSend(index);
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

    public void HTTPAuctionePrice(AuctionGoodDomain bean, String chatRoomId, String price, int index){
        // Uses the same id conversion as HTTPAuctionSend but sends no target id.
        new Api(mContext).updatePrice("" + bean.auctionGoodsId, chatRoomId, price, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        AuctionLiveImpl view = liveView();
                        if (view != null) view.HTTPAuctionePrice(index);
                        // Shown after the view callback, and shown even when no view remains, so
                        // every successful price change is confirmed with the reply text.
                        UIHelper.showCenterMsgShort(code);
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

    public void HTTPAucttionUid(){
        impl.get().HTTPAucttionUid();
    }


    public void upNowType1(String auctionId, String price, String name, String quality, String coverImg){
        // Single-price variant; upNowType2 sends startPrice, rangePrice and time instead. In both,
        // Success passes the reply text, the same string Fail would toast, to GoodUpNow rather
        // than an index.
        new Api(mContext).AuctionNowUpType1(auctionId, price, name, quality, coverImg, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        AuctionLiveImpl view = liveView();
                        if (view != null) view.GoodUpNow(code);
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
    public void upNowType2(String auctionId, String startPrice, String rangePrice, String time, String name, String quality, String coverImg){
        new Api(mContext).AuctionNowUpType2(auctionId, startPrice, rangePrice, time, name, quality, coverImg, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        AuctionLiveImpl view = liveView();
                        if (view != null) view.GoodUpNow(code);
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

    public void DownGood(AuctionGoodDomain bean, String remark){
        // Unlike the send and price requests, auctionGoodsId goes to the Api as it is, without
        // string concatenation. The reply text becomes the argument of the view's DownGood.
        new Api(mContext).DownGood(bean.auctionGoodsId, remark, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        AuctionLiveImpl view = liveView();
                        if (view != null) view.DownGood(code);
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

    public void upAgain(AuctionGoodDomain bean, String userId){
        // Sends both the good's auctionGoodsId and its auctionId along with userId. On success the
        // view's upAgain receives the reply text as its argument.
        new Api(mContext).upAgain(bean.auctionGoodsId, bean.auctionId,  userId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        AuctionLiveImpl view = liveView();
                        if (view != null) view.upAgain(code);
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
