/*
 * A serializable holder of public fields for one listed good, accessed directly.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class BillGood implements Serializable {
    public String coverImg;
    public String introduceImg;
    public String state;
    public String prdName;
    public String prdDescribe;
    public String quality;
    public double startPrice;
    public long signNumber;
    public long auctionGoodsId;
    public String qualityRemark;
    public boolean isTopFlag;//置顶标识
    /**
     * An int that is 0 when unset; nothing in this class keeps it unique or in order.
     */
    public int indexs;
}
