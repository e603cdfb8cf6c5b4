/*
 * Connects a FixedLiveImpl view to the server. Forwarding methods call notifyList,
 * showPriceDialog, showSendDialog, CreateGood or requestSend on the view at once. Request methods
 * post through a fresh Api on the application context. Each reply goes through UIHelper.NewFormat
 * with a handler that toasts the reply text on Fail and, on Success, calls the matching view
 * callback through liveView if the view still exists. Forwarding methods dereference impl directly
 * and need an attached, living view. Indices captured by request methods are only handed back to
 * the view and are never sent to the server.
 */
package com.zenvefen.present;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.TestLive;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.ref.WeakReference;

public class FixedLiveDialogModel {
    /**
     * Application context fetched at construction and passed to each Api this model creates.
     */
    Context mContext = MainApplication.getInstance().getApplicationContext();
    WeakReference<FixedLiveImpl> impl;

    public FixedLiveDialogModel(FixedLiveImpl impl){
        this.impl = new WeakReference<FixedLiveImpl>(impl);
    }

    /**
     * Leaves impl null, so request results reach no view and the forwarding methods must not be
     * called.
     */
    public FixedLiveDialogModel(){

    }

    /**
     * 释放保存的activity
     */
    public void onDetach() {
        if(impl == null) return;
        // Clearing the reference and then dropping the field both make liveView return null for
        // every later reply.
        impl.clear();
        impl = null;
    }

    /**
     * Resolves the view when the reply arrives. It returns null after onDetach, once the referent
     * is collected, or when the model was built with the no-arg constructor.
     */
    private FixedLiveImpl liveView() {
        return impl == null ? null : impl.get();
    }

    /**
     * 移动位置
     * @param position
     */
    public void changeIndex(int position, String groupId) {
        // Only calls notifyList on the view, with no request; needs an attached view.
        impl.get().notifyList();
    }

    /**
     * 推荐商品
     * @param id
     */
    public void beBoom(String id, final boolean isBoom, String name, String userId, final int index) {
        // The Api takes name before isBoom, the reverse of this method's order. isBoom and index
        // are captured by the anonymous handlers and passed back to toBoom.
        new Api(mContext).FixedRecommend(id, name, isBoom, userId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        // The reply text is shown before the view callback, and shown even when
                        // the view is gone.
                        UIHelper.showCenterMsgShort(code);
                        // Skipped when the view is already gone, e.g. a reply arriving after onDetach.
                        FixedLiveImpl view = liveView();
                        if(view != null) view.toBoom(isBoom, index);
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
     * 查看讲解中商品
     * @param id
     */
    public void beAsk(String id, final boolean isAsk, String name, String userId, final int index) {

        // Calls the goExplain endpoint with the caller's isAsk; endAsk calls the same endpoint
        // with false fixed.
        new Api(mContext).goExplain(id, name, isAsk, userId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        // The reply text is toasted only when isAsk is false. For example, isAsk
                        // true shows no toast and then calls toAsk(true, index).
                        if(!isAsk){
                            UIHelper.showCenterMsgShort(code);
                        }
                        FixedLiveImpl view = liveView();
                        if(view != null) view.toAsk(isAsk, index);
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
     * 结束讲解
     * @param id
     */
    public void endAsk(String id, String name, String userId) {

        // Same request as beAsk with isAsk false, but success always toasts and calls endAsk()
        // with no index.
        new Api(mContext).goExplain(id, name, false, userId, new RxStringCallback() {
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
                        FixedLiveImpl view = liveView();
                        if(view != null) view.endAsk();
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
     * 改价
     * @param bean
     */
    public void changePrice(StoreGoodInfoCopy bean, int index) {
        // Only asks the view to show the price dialog; the server call is made by requestPrice.
        impl.get().showPriceDialog(bean, index);
    }

    public void requestSend() {
        // Delegates to the view with no request of its own; needs an attached view.
        impl.get().requestSend();
    }

    /**
     * 确认改价
     */
    public void requestPrice(final StoreGoodInfoCopy bean, String chatRoomId, String price, final int index) {

        // Sends the good's id as text together with the chat room id and the new price.
        new Api(mContext).fixedUpdatePrice(bean.id + "", chatRoomId, price, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        FixedLiveImpl view = liveView();
                        // The view update runs before the toast, and the toast shows even if the
                        // view is gone.
                        if(view != null) view.requestPrice(index);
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

    public void changeSend(TestLive bean, int index) {
        // Asks the view to show its send dialog for this TestLive item; nothing is sent to the
        // server here.
        impl.get().showSendDialog(bean, index);
    }

    public void reUpGood(String auctionId, String price, String name, String quality, String coverImg, String chatRoomId){
        // Uses the same fixedNowUpType1 endpoint as upNowType1, but passes auctionId without the
        // empty-string concatenation. On success it calls reUpGood(0) instead of GoodUpNow.
        new Api(mContext).fixedNowUpType1(auctionId, price, name, quality, coverImg, chatRoomId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        FixedLiveImpl view = liveView();
                        // The index passed to the view is always 0, whichever good was sent.
                        if(view != null) view.reUpGood(0);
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
     * 创建商品
     */
    public void createGood(StoreGoodInfoCopy bean, int index) {
        // Forwards to the view's CreateGood with no request; needs an attached view.
        impl.get().CreateGood(bean, index);
    }

    public void SaveGood(final StoreGoodInfoCopy bean, String price, String quality, String name, String chatRoomId){
        // Sends bean.id as text, bean.commodityNum, then price, name and quality in that order,
        // which differs from this method's quality-then-name order. The same bean instance goes
        // back to SaveGood on success.
        new Api(mContext).FixedUpGood(bean.id + "", bean.commodityNum, price, name, quality, chatRoomId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        FixedLiveImpl view = liveView();
                        if(view != null) view.SaveGood(bean);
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

    public void DownGood(StoreGoodInfoCopy bean, String userId){
        // Sends bean.id as text, bean.commodityNum and userId. The view's downGood takes no
        // argument, so it receives neither the good nor the reply text.
        new Api(mContext).FixedDownGood(bean.id + "", bean.commodityNum, userId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        FixedLiveImpl view = liveView();
                        if(view != null) view.downGood();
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


    public void upNowType1(String auctionId, String price, String name, String quality, String coverImg, String chatRoomId){
        // Concatenating an empty string onto auctionId leaves a non-null String unchanged but turns
        // null into the text "null".
        new Api(mContext).fixedNowUpType1(auctionId + "", price, name, quality, coverImg, chatRoomId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        FixedLiveImpl view = liveView();
                        if(view != null) view.GoodUpNow(code);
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
        // Unlike upNowType1, this takes startPrice, rangePrice and time and sends no chatRoomId.
        // The reply text still goes to GoodUpNow.
        new Api(mContext).fixedNowUpType2(auctionId + "", startPrice, rangePrice, time, name, quality, coverImg, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {

                    @Override
                    public void Fail(String code) {
                        UIHelper.showCenterMsgShort(code);
                    }

                    @Override
                    public void Success(String code, Object datas) {
                        FixedLiveImpl view = liveView();
                        if(view != null) view.GoodUpNow(code);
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
