/*
 * Holds one store hit of a search as thirteen strings, each with a getter and setter. It is
 * Serializable, so it can travel in a Bundle or Intent. Values are stored exactly as set, with no
 * parsing or checks.
 */
package com.zenvefen.gsonmodel;

import java.io.Serializable;

public class SearchStoreModel implements Serializable {
    private String cantExistReason;
    private String doBusiness;
    private String qualification;
    private String address;
    private String level;
    /**
     * shopLogo and, further down, levelLogo are plain strings; nothing here loads or checks them.
     */
    private String shopLogo;
    private String identity;
    /**
     * shopInfoId, shopId and shopInfoUid are three separate strings; setting one leaves the others
     * unchanged.
     */
    private String shopInfoId;
    /**
     * onSaleNum is kept as text, and comparing two such values as strings puts "10" before "9", so
     * parse it first for any numeric use.
     */
    private String onSaleNum;
    private String shopName;
    private String levelLogo;
    private String shopId;
    private String shopInfoUid;

    public String getCantExistReason() {
        return cantExistReason;
    }

    public void setCantExistReason(String cantExistReason) {
        this.cantExistReason = cantExistReason;
    }

    /**
     * The shopInfoUid accessors sit out of declaration order; this has no effect on behaviour.
     */
    public String getShopInfoUid() {
        return shopInfoUid;
    }

    public void setShopInfoUid(String shopInfoUid) {
        this.shopInfoUid = shopInfoUid;
    }

    public String getDoBusiness() {
        return doBusiness;
    }

    public void setDoBusiness(String doBusiness) {
        this.doBusiness = doBusiness;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getOnSaleNum() {
        return onSaleNum;
    }

    public void setOnSaleNum(String onSaleNum) {
        this.onSaleNum = onSaleNum;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Prints twelve of the thirteen fields; cantExistReason is left out, so logged output never
     * shows it.
     */
    @Override
    public String toString() {
        return "SearchStoreModel{" + "doBusiness='" + doBusiness + '\'' + ", qualification='" + qualification + '\'' + ", address='" + address + '\'' + ", level='" + level + '\'' + ", shopLogo='" + shopLogo + '\'' + ", identity='" + identity + '\'' + ", shopInfoId='" + shopInfoId + '\'' + ", onSaleNum='" + onSaleNum + '\'' + ", shopName='" + shopName + '\'' + ", levelLogo='" + levelLogo + '\'' + ", shopId='" + shopId + '\'' + ", shopInfoUid='" + shopInfoUid + '\'' + '}';
    }
}
