/*
 * Describes one storage entry: a few plain values plus one StroageDetail for each field, each
 * detail created with the object. Unlike the other records here, it does not implement
 * Serializable.
 */
package com.zenvefen.domain;

public class StroageInfo {
   public long putBy;
   public String putByName;
   /**
    * These strings start as "" rather than null, so an unset check must compare with the empty
    * string; putByName has no initializer and starts as null.
    */
   public String introduceImg = "";
   public String checkoutName = "";
   public String brandName = "";
   public String categoryName = "";
   public String  warehouseName = "";


    /**
     * Each detail is created eagerly, so callers can write commodityName.need or hint without a
     * null check; a fresh detail has need false and null strings.
     */
    public StroageDetail commodityInfo = new StroageDetail();
    public StroageDetail commodityName = new StroageDetail();
    public StroageDetail brandId = new StroageDetail();
    public StroageDetail categoryId = new StroageDetail();
    public StroageDetail commodityPurity = new StroageDetail();
    public StroageDetail salesPrice = new StroageDetail();
    public StroageDetail costPrice = new StroageDetail();
    public StroageDetail peerPrice = new StroageDetail();
    public StroageDetail commodityChannel = new StroageDetail();
    public StroageDetail warehouseId = new StroageDetail();
    public StroageDetail shoppePrice = new StroageDetail();
    public StroageDetail commodityNum = new StroageDetail();
    public StroageDetail shopCode = new StroageDetail();
    public StroageDetail commodityCgos = new StroageDetail();
    public StroageDetail checkoutBy = new StroageDetail();
    public StroageDetail commodityAccessories = new StroageDetail();
    public StroageDetail commodityRemark = new StroageDetail();
}
