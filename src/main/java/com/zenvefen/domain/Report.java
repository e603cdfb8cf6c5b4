package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class Report implements Serializable {
    public int total;
    public List<reportDetail> records;

    /**
     * Does not implement Serializable, so Java serialization of a Report with non-empty records
     * throws NotSerializableException.
     */
    public class reportDetail{
        public String auctionName;
        public String quality;
        /**
         * Price is held as an int here, unlike the string or double prices elsewhere.
         */
        public int belongPrice;
        public String auctionGoodsState;
        public String prdName;
        public String belongBossName;
        public String param;
        public String coverImg;
        public int belongUid;
    }
}
