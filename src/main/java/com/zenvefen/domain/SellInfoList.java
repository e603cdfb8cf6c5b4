/*
 * Holds one page of sell orders: a page count plus order records, each order listing its detail
 * entries by cover.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class SellInfoList implements Serializable {
    public int pages;
    public List<SellOrderInfo> records;

    /**
     * SellOrderInfo and SellInfo are non-static inner classes, so each instance needs an enclosing
     * SellInfoList to be created.
     */
    public class SellOrderInfo implements Serializable {
        public long id;
        public int goodNum;
        public String saleClient;
        public String realityTotalPrice;
        public String orderCode;
        public String deliveryType;
        public String createName;
        public String createTime;
        public List<SellInfo> detailList;
    }

    public class SellInfo implements Serializable {
        public String commodityCover;
    }
}
