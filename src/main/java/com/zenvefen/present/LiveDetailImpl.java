/*
 * Callbacks LiveDetailModel makes on its view when its requests finish.
 */
package com.zenvefen.present;

public interface LiveDetailImpl {
    void onFixedGetIt();
    void onMarketGetIt();
    void onAuctionGetIt();
    void onBidSuccess();
    void refreshMyCarCount(String count);
}
