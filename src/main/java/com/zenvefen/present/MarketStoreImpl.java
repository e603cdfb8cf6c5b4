/*
 * Results that MarketStoreModel hands back: list data, the boomed row index, and a live room key.
 */
package com.zenvefen.present;

public interface MarketStoreImpl {

    void HttpList(Object data);

    void beBoom(int index);

    void toLive(String roomIdKey);
}
