/*
 * Carries one auction's details in private fields with hand-written getters and setters, and is
 * serializable. The accessors only store and return values; no field is checked or computed from
 * another. It is the element type of AuctionInfos.records, so a page of results is a list of these
 * objects.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class AuctionDetail implements Serializable {
    /**
     * The start and end times are kept as unparsed strings, so their format and their order
     * relative to each other depend on whoever fills them in.
     */
    private String endDatetime;
    private String coverImg;
    private String anchorName;
    private String auctionName;
    private String type;
    private long auctionId;
    private String introduceImg;
    /**
     * The price is a double that is 0.0 when never set; binary floating point cannot hold every
     * decimal price exactly.
     */
    private double startPrice;
    private String startDatetime;
    private long auctionGoodsId;
    /**
     * A numeric time kept apart from the string start and end times; this class does not fix its
     * unit.
     */
    private long onlineAuctionStartTime;
    private String prdName;
    private String qualityRemark;
    private String quality;
    /**
     * The int counters and flags below are 0 when unset, so a 0 cannot be told apart from a value
     * that was never supplied.
     */
    private int signNumber;
    private int signUp;
    private int shopId;
    /**
     * Read and written through getIsHandStart and setIsHandStart; because it is an int rather than
     * a boolean, it can hold any value, not only 0 or 1.
     */
    private int isHandStart;

    public int getIsHandStart() {
        return isHandStart;
    }

    public void setIsHandStart(int isHandStart) {
        this.isHandStart = isHandStart;
    }

    public long getOnlineAuctionStartTime() {
        return onlineAuctionStartTime;
    }

    public void setOnlineAuctionStartTime(long onlineAuctionStartTime) {
        this.onlineAuctionStartTime = onlineAuctionStartTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }


    public int getSignUp() {
        return signUp;
    }

    public void setSignUp(int signUp) {
        this.signUp = signUp;
    }

    public long getAuctionGoodsId() {
        return auctionGoodsId;
    }

    public void setAuctionGoodsId(long auctionGoodsId) {
        this.auctionGoodsId = auctionGoodsId;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public String getIntroduceImg() {
        return introduceImg;
    }

    public void setIntroduceImg(String introduceImg) {
        this.introduceImg = introduceImg;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getQualityRemark() {
        return qualityRemark;
    }

    public void setQualityRemark(String qualityRemark) {
        this.qualityRemark = qualityRemark;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getSignNumber() {
        return signNumber;
    }

    public void setSignNumber(int signNumber) {
        this.signNumber = signNumber;
    }
}
