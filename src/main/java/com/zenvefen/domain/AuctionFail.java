/*
 * A serializable holder whose @Data accessors expose text fields, an int index and an untyped
 * fastjson JSONArray.
 */
package com.zenvefen.domain;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuctionFail implements Serializable {
    private String start;
    private String end;
    private String title;
    private String auctionName;
    private int index;
    private JSONArray list;
}
