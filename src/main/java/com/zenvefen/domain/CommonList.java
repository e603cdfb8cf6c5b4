/*
 * Same total-plus-records shape, but records stay an untyped fastjson JSONArray.
 */
package com.zenvefen.domain;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class CommonList implements Serializable {
    public int total;
    public JSONArray records;
}
