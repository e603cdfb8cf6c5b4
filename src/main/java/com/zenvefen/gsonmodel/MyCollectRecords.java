/*
 * Holds one record of 23 fields describing a collected auction item, its goods and its shop, with
 * a getter and setter per field and a toString that prints all of them in declaration order. No
 * field is derived or checked, and setters store whatever they receive. Unlike the search models
 * in this package, it does not implement Serializable, so it cannot be put into a Bundle or Intent
 * as a Serializable extra.
 */
package com.zenvefen.gsonmodel;

public class MyCollectRecords {

    /**
     * The int identifiers here default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int auctionCollectionId;
    private int auctionId;
    /**
     * A String, unlike auctionId, so goods ids are compared as text.
     */
    private String auctionGoodsId;
    private int uid;
    private int shopInfoId;
    /**
     * shopId is text while shopInfoId above is an int; they are separate values, and neither is
     * derived from the other.
     */
    private String shopId;
    private String remark;
    /**
     * All three date-times are stored as the raw strings received; nothing parses them, so any
     * ordering on them is plain text order.
     */
    private String collectionDatetime;
    private String addDatetime;
    private String updateDatetime;
    private int serviceId;
    /**
     * Stored as an int; it reads 0 when never set.
     */
    private int isDel;
    /**
     * state and auctionGoodsState are two separate strings; neither setter touches the other.
     */
    private String state;
    private String className;
    private String prdName;
    private String quality;
    private String signNumber;
    private String auctionGoodsState;
    /**
     * Price is kept as text, so it must be parsed before any arithmetic, and it keeps whatever
     * formatting it arrived with.
     */
    private String price;
    private String shopInfoName;
    /**
     * coverImg and introduceImg are plain strings; nothing here checks or loads them.
     */
    private String coverImg;
    private String introduceImg;
    private String qualityRemark;

    /**
     * The shopId accessors come first but behave like all the others, with no copy and no check.
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setAuctionCollectionId(int auctionCollectionId) {
        this.auctionCollectionId = auctionCollectionId;
    }

    public int getAuctionCollectionId() {
        return auctionCollectionId;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public void setAuctionGoodsId(String auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }

    public String getAuctionGoodsId() {
        return auctionGoodsId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setShopInfoId(int shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public int getShopInfoId() {
        return shopInfoId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCollectionDatetime(String collectionDatetime) {
        this.collectionDatetime = collectionDatetime;
    }

    public String getCollectionDatetime() {
        return collectionDatetime;
    }

    public void setAddDatetime(String addDatetime) {
        this.addDatetime = addDatetime;
    }

    public String getAddDatetime() {
        return addDatetime;
    }

    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public String getUpdateDatetime() {
        return updateDatetime;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQuality() {
        return quality;
    }

    public void setSignNumber(String signNumber) {
        this.signNumber = signNumber;
    }

    public String getSignNumber() {
        return signNumber;
    }

    public void setAuctionGoodsState(String auctionGoodsState) {
        this.auctionGoodsState = auctionGoodsState;
    }

    public String getAuctionGoodsState() {
        return auctionGoodsState;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setShopInfoName(String shopInfoName) {
        this.shopInfoName = shopInfoName;
    }

    public String getShopInfoName() {
        return shopInfoName;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setIntroduceImg(String introduceImg) {
        this.introduceImg = introduceImg;
    }

    public String getIntroduceImg() {
        return introduceImg;
    }

    public void setQualityRemark(String qualityRemark) {
        this.qualityRemark = qualityRemark;
    }

    public String getQualityRemark() {
        return qualityRemark;
    }

    /**
     * Concatenates every field, so a null string prints as the word null inside quotes, for
     * example remark='null'.
     */
    @Override
    public String toString() {
        return "MyCollectRecords{" + "auctionCollectionId=" + auctionCollectionId + ", auctionId=" + auctionId + ", auctionGoodsId='" + auctionGoodsId + '\'' + ", uid=" + uid + ", shopInfoId=" + shopInfoId + ", shopId='" + shopId + '\'' + ", remark='" + remark + '\'' + ", collectionDatetime='" + collectionDatetime + '\'' + ", addDatetime='" + addDatetime + '\'' + ", updateDatetime='" + updateDatetime + '\'' + ", serviceId=" + serviceId + ", isDel=" + isDel + ", state='" + state + '\'' + ", className='" + className + '\'' + ", prdName='" + prdName + '\'' + ", quality='" + quality + '\'' + ", signNumber='" + signNumber + '\'' + ", auctionGoodsState='" + auctionGoodsState + '\'' + ", price='" + price + '\'' + ", shopInfoName='" + shopInfoName + '\'' + ", coverImg='" + coverImg + '\'' + ", introduceImg='" + introduceImg + '\'' + ", qualityRemark='" + qualityRemark + '\'' + '}';
    }
}
