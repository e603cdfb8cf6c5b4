/*
 * Holds one shopping-cart group: name, time and logo strings plus a list of ListBean entries, each
 * one auction goods record with pricing, owner, provider and display fields. Lombok's @Data
 * generates accessors, equals, hashCode and toString for both classes.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Description: 购物车
 */

@Data
public class Cart implements Serializable {

    public String name;
    public String time;
    public String logo;
    /**
     * Null until set, as no constructor or initializer fills it.
     */
    public List<ListBean> list;

    @Data
    public static class ListBean {

        public String addDatetime;
        public int auctionGoodsId;
        public String auctionGoodsState;
        public int auctionId;
        public String auctionName;
        public int auctionTime;
        public int beatRateDiscount;
        public int beatRealityRate;
        public int beatServicePrice;
        public String belongBossName;
        public String belongDatetime;
        /**
         * Boxed, so it may be null; reading the public field directly skips the getter's unboxing.
         */
        public Double belongPrice;
        public int belongShopInfoId;
        public String belongShopInfoName;
        public int belongUid;
        public String belongUserName;
        public int brandId;
        public String brandName;
        public String buyWay;
        public int classId;
        public String className;
        public String coverImg;
        public String detailUrl;
        public String goodsSetInfo;
        public int goodsShelfId;
        public String introduceImg;
        public int isAutoResponsePrice;
        public int isDel;
        public int isLou;
        public int isShow;
        public int isShowPrice;
        public int markupPrice;
        public String prdDescribe;
        public String prdName;
        public String providerName;
        public String providerPhone;
        public int providerShopInfoId;
        public String providerShopInfoName;
        public String quality;
        public String remark;
        public int shopId;
        public String signNumber;
        public String qualityRemark;

        // The price is stored boxed but exposed as a primitive.
        public double getBelongPrice() {
            // A null price throws NullPointerException here instead of returning zero.
            return belongPrice;
        }

        public void setBelongPrice(double d) {
            belongPrice = d;
        }
    }
}
