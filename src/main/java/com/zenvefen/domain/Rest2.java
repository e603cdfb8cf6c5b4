/*
 * Like Rest, but data holds a fastjson JSONObject instead of a string.
 */
package com.zenvefen.domain;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Rest2 implements Serializable {

   public int code;
   public String msg;
   public JSONObject data;
   public String extraData;
}
