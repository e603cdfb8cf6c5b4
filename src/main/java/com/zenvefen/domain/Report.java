package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class Report implements Serializable {
    public int total;
    public List<reportDetail> records;

    /**
     * Implements Serializable so that a Report with non-empty records can be Java-serialized.
     */
    public class reportDetail implements Serializable {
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
