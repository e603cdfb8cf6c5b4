/*
 * Callbacks that AuctionLiveModel calls on its view, some straight away and others only after a
 * request succeeds, passing an index or the reply text.
 */
package com.zenvefen.present;

import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.TestLive;

public interface AuctionLiveImpl {

    void toCreateGood(StoreGoodInfoCopy bean, int index);

    void auctionUpGood(StoreGoodInfoCopy bean, int index);

    void copyAndUp(TestLive bean , int index);

    void viewSend(TestLive bean, int index);

    void HTTPAuctionSend(int index);

    void HTTPAuctionePrice(int index);

    void HTTPAucttionUid();

    void GoodUpNow(String goodId);

    void DownGood(String goodId);

    void upAgain(String oldId);
}
