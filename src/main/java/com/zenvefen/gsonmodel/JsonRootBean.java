/*
 * Gson fills these fields directly from the reply's JSON, with no setters needed, so the Java
 * field names must match the JSON keys. Data is a static nested class so Gson can create it
 * without an enclosing JsonRootBean. Keys that are absent leave total and size at 0 and records
 * null.
 */
package com.zenvefen.gsonmodel;

import java.util.List;

/**
 * 收藏列表的回复(Gson): data 为一页收藏 {total, size, records}。
 */
public class JsonRootBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int total;
        private int size;
        private List<MyCollectRecords> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<MyCollectRecords> getRecords() {
            return records;
        }

        public void setRecords(List<MyCollectRecords> records) {
            this.records = records;
        }
    }
}
