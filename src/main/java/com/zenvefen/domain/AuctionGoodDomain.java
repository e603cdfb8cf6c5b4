/*
 * A serializable set of public fields for one auction good, read and written directly; prices are
 * strings, and the numeric ids are 0 when unset.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class AuctionGoodDomain implements Serializable {
    /**
     * A String here, whereas AuctionDetail and AuctionBan keep auctionId as a long.
     */
    public String auctionId;
    public long auctionGoodsId;
    public String prdName;
    public String startPrice;
    public String auctionGoodsState;
    public String livePrice;
    public long topBidUid;
    public long transmitUid;
    public String markupPrice;
    public String quality;
    public String coverImg;
    public String buyWay;
    public String auctionTime;
    public String isBid;
    public long auctionSpLusTime;
    public long surpLusTime;
    public long belongUid;
    public String belongUserName;
    public String belongBossName;
    public long belongNumber;
}
