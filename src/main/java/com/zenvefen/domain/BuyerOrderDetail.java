/*
 * Holds one buyer-side order record as a serializable bean with timestamps, shop names, goods,
 * auction details, ids, states and prices; Lombok @Data generates accessors, equals, hashCode and
 * toString from every field.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BuyerOrderDetail implements Serializable
{
    private String addDatetime;
    private String updateDatetime;
    private String sellerShopInfoName;
    private String buyerShopInfoName;
    private List<GoodDetail> targetInfo;
    public AuctionDetail auction;

    private long orderId;
    public String belongUid;
    public String id;
    public String auctionGoodPicture;
    public String auctionGoodName;
    public String auctionGoodPrice;
    public int auctionGoodId;
    public String sendTime;
    public String addTime;

    public int sellerId;
    public int buyId;
    public String state;
    public String settlementState;
    public String shopId;

    public double payPrice;
    public double sumOverPrice;

    /**
     * Because this setter is written by hand, Lombok generates no setter of its own for auction.
     */
    public void setAuction(AuctionDetail auction)
    {
        this.auction = auction;
    }
}
