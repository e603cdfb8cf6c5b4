/*
 * Holds one goods hit of a search as six strings with getters, setters and a toString that prints
 * all six. It implements Serializable with no declared serialVersionUID, so Java derives the id
 * from the class shape. Adding or removing a field therefore makes older serialized copies
 * unreadable.
 */
package com.zenvefen.gsonmodel;

import java.io.Serializable;

public class SearchGoodsModel implements Serializable {
    /**
     * These accessors sit above the field declarations; their order has no effect.
     */
    public String getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    private String coverImg;
    private String auctionGoodsId;
    private String prdName;
    /**
     * hasVideo is a string, not a boolean, so callers compare its text.
     */
    private String hasVideo;
    private String tab;
    private String shopId;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getAuctionGoodsId() {
        return auctionGoodsId;
    }

    public void setAuctionGoodsId(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    @Override
    public String toString() {
        return "SearchGoodsModel{" + "coverImg='" + coverImg + '\'' + ", auctionGoodsId='" + auctionGoodsId + '\'' + ", prdName='" + prdName + '\'' + ", hasVideo='" + hasVideo + '\'' + ", tab='" + tab + '\'' + ", shopId='" + shopId + '\'' + '}';
    }
}
