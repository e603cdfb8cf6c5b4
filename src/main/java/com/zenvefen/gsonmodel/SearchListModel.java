/*
 * Groups a search result as a type number plus a list of store hits and a list of goods hits. Both
 * lists stay null until set, and nothing here ties type to which list is filled. Serializing it
 * also needs the list objects themselves to be serializable.
 */
package com.zenvefen.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class SearchListModel implements Serializable {

    private int type;
    private List<SearchStoreModel> storeModels;
    private List<SearchGoodsModel> searchGoodsModels;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SearchStoreModel> getStoreModels() {
        return storeModels;
    }

    public void setStoreModels(List<SearchStoreModel> storeModels) {
        this.storeModels = storeModels;
    }

    public List<SearchGoodsModel> getSearchGoodsModels() {
        return searchGoodsModels;
    }

    public void setSearchGoodsModels(List<SearchGoodsModel> searchGoodsModels) {
        this.searchGoodsModels = searchGoodsModels;
    }
}
