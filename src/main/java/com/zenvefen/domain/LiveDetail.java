/*
 * Serializable bundle of a Commodity, an explained good copy, a warehouse auction and live info.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class LiveDetail implements Serializable {
    public Commodity commodityList;
    public StoreGoodInfoCopy expalning;
    public WarehouseAuction WarehouseAuction;
    public LiveInfo auctionRemark;
}
