/*
 * Holds a total count and a list of shop goods records, each with ids, state, cover and video
 * flag.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class ShopGood implements Serializable {
    public int total ;

    public List<ShopGoodDetail> records;

    /**
     * Non-static inner class, so instances need an enclosing ShopGood to be created.
     */
    public class ShopGoodDetail implements Serializable {
        public long id;

        public long sellerUid;

        public String state ;

        public String coverImg;
        public String  hasVideo;

        public long shopInfoId;
        public long auctionGoodsId;

        public long shopId;
    }
}
