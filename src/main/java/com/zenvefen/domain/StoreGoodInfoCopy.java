/*
 * Holds one stored goods record as public fields: ids, prices, names, images, stock counts, staff,
 * warehouse, auction links and flags.
 */
package com.zenvefen.domain;

import java.io.Serializable;

// 库房商品

public class StoreGoodInfoCopy implements Serializable {
    /**
     * strtPrice is a long, while the other prices below are strings that callers must parse
     * themselves.
     */
    public long strtPrice ;

    public long id;
    public int tempNum ;
    public String shopPrice;
    public String shoppePrice;
    public String leveClass;
    public String costPrice;
    /**
     * isFree and the flags at the end default to false, so an unfilled record reads as not free,
     * not recommended and not boom.
     */
    public boolean isFree ;
    public int brandId;
    public String createTime;
    public long categoryId;
    public String commodityPurity;
    public String commodityCgos;
    public String introduceImg;
    public String coverImg;
    public String commodityChannel;
    public int commodityNum;
    public String commodityAccessories;
    public String commodityRemark;
    public String shopCode;
    public String commodityName;
    public String peerPrice;
    /**
     * warehouseId is a String here, while StoreInfo and WarehouseAuction hold it as a long, so
     * comparing them needs a conversion.
     */
    public String warehouseId;
    public String commodityInfo;
    public long sellerUid ;
    public int number;
    public String salesPrice;
    public String putName;
    public long putBy;
    public String checkoutName;
    public long checkoutBy;
    public long belongUid;
    public String brandName;
    public String categoryName;
    public long auctionId;
    public String warehouseName;
    public String belongBossName;
    public String shopName;
    public String type;

    /**
     * explainUserIds is text and explaingUsers an int count; nothing here keeps the two
     * consistent.
     */
    public String explainUserIds;
    public String livePrice;
    public long sellerShopInfoId;
    public long shopInfoId ;
    public int explaingUsers;

    /**
     * These five strings are kept as text with no parsing; jjfd, ykj, qpj and jpsc are used as
     * named.
     */
    public String auctionGoodsState ;
    public String jjfd ;
    public String ykj;
    public String qpj ;
    public String jpsc;

    public boolean explainType;
    public boolean isRecommend;
    public boolean isBoom;
}
