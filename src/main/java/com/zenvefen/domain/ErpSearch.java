/*
 * Mutable set of string filters for a stock search, plus the sort fields descs and ascs. Fields
 * start null except descs, which defaults to create_time. Three reset methods clear different
 * subsets to empty strings.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class ErpSearch implements Serializable{

    public String WarehouseId;//仓库

    public String commodityPurity;//成色

    public String commodityChannel;//来源

    public String CommodityName;//商品名称

    public String categoryName;//类别

    public String brandName;//品牌


    public String putIntTimeRangeS;//入库时间start

    public String putIntTimeRangeF;//入库时间end

    public String PriceRangeS;//入库价格start

    public String PriceRangeF;//入库价格end

    public String PutBy;//入库人

    public String CheckoutBy;//盘点人

    public String descs = "create_time", ascs;//排序规则


    /**
     * Clears every filter to an empty string and restores the create_time sort, so after it no
     * field is null.
     */
    public void reset() {
        WarehouseId = "";

        descs = "create_time";
        ascs = "";
        CommodityName = "";
        categoryName = "";
        brandName = "";

        commodityChannel = "";
        commodityPurity = "";

        PutBy = "";
        CheckoutBy = "";

        putIntTimeRangeS = "";
        putIntTimeRangeF = "";
        PriceRangeS = "";
        PriceRangeF = "";
    }

    /**
     * Same as reset except CommodityName is kept, letting a name search survive clearing the other
     * filters.
     */
    public void resetEName(){
        WarehouseId = "";

        descs = "create_time";
        ascs = "";
        categoryName = "";
        brandName = "";

        commodityChannel = "";
        commodityPurity = "";

        PutBy = "";
        CheckoutBy = "";

        putIntTimeRangeS = "";
        putIntTimeRangeF = "";
        PriceRangeS = "";
        PriceRangeF = "";
    }

    /**
     * Keeps WarehouseId, CommodityName, descs and ascs; clears only category, brand, channel,
     * purity, people, time range and price range.
     */
    public void resetDraw1() {
        categoryName = "";
        brandName = "";

        commodityChannel = "";
        commodityPurity = "";

        PutBy = "";
        CheckoutBy = "";

        putIntTimeRangeS = "";
        putIntTimeRangeF = "";
        PriceRangeS = "";
        PriceRangeF = "";
    }

}
