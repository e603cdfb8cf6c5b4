package com.zenvefen.Utils;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.domain.StoreGoodInfoCopy;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Vector;

/**
 * The TSC label (Command.TSC printers) for one goods item: the fields ticked in the label
 * preview, one a line, and a QR code of the goods id, which the scan screens look up.
 */
public class PrintContent {

    private static final Charset GB = Charset.forName("GB18030");

    /**
     * @param fields the preview's field list: {key: field name, isSelect: printed or not}
     * @param goods  the goods item
     * @return the label's command bytes
     */
    public static Vector<Byte> getLabel(List<JSONObject> fields, StoreGoodInfoCopy goods) {
        StringBuilder tsc = new StringBuilder();
        tsc.append("SIZE 60 mm,40 mm\r\n");
        tsc.append("GAP 2 mm,0 mm\r\n");
        tsc.append("DIRECTION 0\r\n");
        tsc.append("CLS\r\n");
        int y = 20;
        if (fields != null) {
            for (JSONObject field : fields) {
                if (!field.getBooleanValue("isSelect")) {
                    continue;
                }
                String key = field.getString("key");
                String value = valueOf(key, goods);
                tsc.append("TEXT 20,").append(y).append(",\"TSS24.BF2\",0,1,1,\"")
                        .append(key).append(": ").append(value == null ? "" : value.replace("\"", "'"))
                        .append("\"\r\n");
                y += 32;
            }
        }
        tsc.append("QRCODE 340,20,L,5,A,0,\"").append(goods.id).append("\"\r\n");
        tsc.append("PRINT 1,1\r\n");
        byte[] bytes = tsc.toString().getBytes(GB);
        Vector<Byte> data = new Vector<>(bytes.length);
        for (byte b : bytes) {
            data.add(b);
        }
        return data;
    }

    private static String valueOf(String key, StoreGoodInfoCopy goods) {
        if (key == null) {
            return "";
        }
        switch (key) {
            case "商品名称":
                return goods.commodityName;
            case "所属品类":
                return goods.categoryName;
            case "销售价格":
                return goods.salesPrice;
            case "店铺货号":
                return goods.shopCode;
            case "商品成色":
                return goods.commodityPurity;
            case "商品品牌":
                return goods.brandName;
            case "同行价格":
                return goods.peerPrice;
            case "专柜价格":
                return goods.shoppePrice;
            case "商品货编":
                return "" + goods.id;
            case "商品详情":
                return goods.commodityInfo;
            default:
                return "";
        }
    }
}
