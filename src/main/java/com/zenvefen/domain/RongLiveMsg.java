/*
 * Carries one live-room message with public fields only: room and receiver ids, counters, text and
 * type, sender details, a director flag and goods data as a fastjson JSONObject.
 */
package com.zenvefen.domain;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RongLiveMsg implements Serializable {
    public String chatRoomId;
    public long receiveId;
    public int count;  //人数
    public String code ;
    public String msg;
    public String msgType;
    public String name;

    public String logo;

    public long userIn;
    public int like;

    public long userId;

    public boolean isDiretor;
    public JSONObject goodInfo;
}
