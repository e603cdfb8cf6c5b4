/*
 * A serializable message holder in which every field, prices and ids included, is a String with
 * Lombok accessors.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuctionMsg implements Serializable {
    public String AUCTION_ID;
    public String AUCTION_GOODS_ID;
    public String SHOP_INFO_NUMBER;
    public String BID_PRICE;
    public String SIGN_NUMBER;
    public String senderId;
    public String chatRoomId;
}
