/*
 * UI-side callback with ten methods: eight receive the RongCustomMsg that triggered them, while
 * offSaleGood and hideGoodAni take no argument and so must act without message data.
 */
package com.zenvefen.CallBack;

import com.zenvefen.domain.RongCustomMsg;

public interface LiveUiCallback {
    void onSaleGood (RongCustomMsg customMsg);
    void offSaleGood ();
    void onDelivGood (RongCustomMsg customMsg);
    void updateTime (RongCustomMsg customMsg);
    void goodPriceUpdate (RongCustomMsg customMsg);
    void goodPriceChange (RongCustomMsg customMsg);
    void newChatRoomMsg (RongCustomMsg customMsg);
    void enterChatRoom (RongCustomMsg customMsg);
    void showGoodAni (RongCustomMsg customMsg);
    void hideGoodAni();
}
