/*
 * Holds a paged result whose records are a list of rows, each row a list of DataBean entries.
 */
package com.zenvefen.domain;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class JishiDo implements Serializable{
    @Data
    public static class DataBean{
        public boolean boom;
        public long id;
        public String imgage;
        public long providerShopInfoId;
        public String rule;
    }

    public int pages;
    public List<List<DataBean>> records;

    // total 与 pages 共用同一字段
    public int getTotal() {
        // Lombok @Data also generates getPages, so getTotal and getPages both expose the same
        // value.
        return pages;
    }

    /**
     * Setting total after pages replaces the earlier page count.
     */
    public void setTotal(int pages) {
        this.pages = pages;
    }

    // data 与 records 共用同一字段
    public List<List<DataBean>> getData() {
        return records;
    }

    /**
     * Stores the given list reference itself, so a later setRecords call replaces it.
     */
    public void setData(List<List<DataBean>> records) {
        this.records = records;
    }
}
