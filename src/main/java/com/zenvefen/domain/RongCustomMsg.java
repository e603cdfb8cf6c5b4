/*
 * Holds one custom chat message as a flat set of public fields, most of which can also be read or
 * written through a getter and setter pair that only returns or assigns the field. Chat fields
 * (room, sender, code, text, name) sit beside auction fields (ids, goods, prices, times, bidder,
 * counts), and nothing here checks or links them, so any subset may be filled. Unset fields keep
 * Java defaults: null for strings, 0 for int and long, 0.0 for double.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class RongCustomMsg implements Serializable {
    public String getQua() {
        return qua;
    }

    public void setQua(String qua) {
        this.qua = qua;
    }

    /**
     * isDire is an int rather than a boolean, so callers test it against numbers; it reads 0 when
     * never set.
     */
    public int getIsDire() {
        return isDire;
    }

    public void setIsDire(int isDire) {
        this.isDire = isDire;
    }

    /**
     * signNumber is a String and a separate field from the long SIGN_NUMBER; setting one leaves
     * the other unchanged.
     */
    public String getSignNumber() {
        return signNumber;
    }

    public void setSignNumber(String signNumber) {
        this.signNumber = signNumber;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * NOW_TIME is kept as text, while the two remaining-time fields below are doubles; no
     * conversion between them happens in this class.
     */
    public String getNOW_TIME() {
        return NOW_TIME;
    }

    public void setNOW_TIME(String NOW_TIME) {
        this.NOW_TIME = NOW_TIME;
    }

    public double getAUCTION_SURPLUS_TIME() {
        return AUCTION_SURPLUS_TIME;
    }

    public void setAUCTION_SURPLUS_TIME(double AUCTION_SURPLUS_TIME) {
        this.AUCTION_SURPLUS_TIME = AUCTION_SURPLUS_TIME;
    }

    public String getTopBidUid() {
        return topBidUid;
    }

    public void setTopBidUid(String topBidUid) {
        this.topBidUid = topBidUid;
    }

    /**
     * isBid is a String, not a boolean, so any true or false test is a string comparison done by
     * the caller, and it is null when unset.
     */
    public String getIsBid() {
        return isBid;
    }

    public void setIsBid(String isBid) {
        this.isBid = isBid;
    }

    public double getSURPLUS_TIME() {
        return SURPLUS_TIME;
    }

    public void setSURPLUS_TIME(double SURPLUS_TIME) {
        this.SURPLUS_TIME = SURPLUS_TIME;
    }

    /**
     * Fields are public, so code may bypass the accessors; because the accessors add no checks,
     * copies or conversion, both routes see the same value.
     */
    public int color ;
    public String chatRoomId;
    public String senderId ;
    public String code ;
    public String msg;
    public String name;
    /**
     * MSG and USER_NAME are distinct from msg and name; a value written to one spelling is not
     * visible through the other, so readers must use the one that was filled.
     */
    public String MSG;
    public String USER_NAME;
    public String extra;

    public long USER_ALL_NUMBER_COUNT;
    public String AUCTION_TIME;
    /**
     * BEGIN_TIME and BEGIN_TIME2 are independent longs; nothing in this class derives one from the
     * other.
     */
    public long BEGIN_TIME;
    public long BEGIN_TIME2;
    /**
     * PRICE, BID_PRICE and MARKUP_PRICE are strings, so any arithmetic needs parsing by the
     * caller, which must cope with null or non-numeric text.
     */
    public String PRICE;
    public String AUCTION_ID;
    public String AUCTION_GOODS_ID;
    public String PRD_NAME;
    public String COVER_IMG;
    public String BUY_WAY;
    public String BID_PRICE;
    public String BID_TYPE;
    public String BOSS_NAME;
    public String SHOP_INFO_NAME;
    public String SHOP_INFO_NUMBER;
    public String UID;
    public String MARKUP_PRICE;
    public String signNumber;
    /**
     * SIGN_NUMBER is a long defaulting to 0, unlike the String signNumber above.
     */
    public long SIGN_NUMBER;
    public String INCREASE_TIME;
    /**
     * AUCTION_SURPLUS_TIME and SURPLUS_TIME are separate doubles defaulting to 0.0; this class
     * fixes no unit for them.
     */
    public double AUCTION_SURPLUS_TIME;
    public String CHAT_ROOM_ID;
    public String NOW_TIME;
    public double SURPLUS_TIME;
    public String isBid;
    public String topBidUid;// 拍卖最高出价人的uid
    public int isDire;
    public String qua;
    /**
     * CHAT_ROOM_ID and chatRoomId are two fields; setCHAT_ROOM_ID does not touch chatRoomId, nor
     * does setChatRoomId touch CHAT_ROOM_ID.
     */
    public String getCHAT_ROOM_ID() {
        return CHAT_ROOM_ID;
    }

    public void setCHAT_ROOM_ID(String CHAT_ROOM_ID) {
        this.CHAT_ROOM_ID = CHAT_ROOM_ID;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getAUCTION_GOODS_ID() {
        return AUCTION_GOODS_ID;
    }

    public void setAUCTION_GOODS_ID(String AUCTION_GOODS_ID) {
        this.AUCTION_GOODS_ID = AUCTION_GOODS_ID;
    }

    public long getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(long BEGIN_TIME) {
        this.BEGIN_TIME = BEGIN_TIME;
    }

    public long getBEGIN_TIME2() {
        return BEGIN_TIME2;
    }

    public void setBEGIN_TIME2(long BEGIN_TIME2) {
        this.BEGIN_TIME2 = BEGIN_TIME2;
    }

    public String getBUY_WAY() {
        return BUY_WAY;
    }

    public void setBUY_WAY(String BUY_WAY) {
        this.BUY_WAY = BUY_WAY;
    }

    public String getCOVER_IMG() {
        return COVER_IMG;
    }

    public void setCOVER_IMG(String COVER_IMG) {
        this.COVER_IMG = COVER_IMG;
    }

    public String getPRD_NAME() {
        return PRD_NAME;
    }

    public void setPRD_NAME(String PRD_NAME) {
        this.PRD_NAME = PRD_NAME;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getAUCTION_ID() {
        return AUCTION_ID;
    }

    public void setAUCTION_ID(String AUCTION_ID) {
        this.AUCTION_ID = AUCTION_ID;
    }

    public String getBID_PRICE() {
        return BID_PRICE;
    }

    public void setBID_PRICE(String BID_PRICE) {
        this.BID_PRICE = BID_PRICE;
    }

    public String getBID_TYPE() {
        return BID_TYPE;
    }

    public void setBID_TYPE(String BID_TYPE) {
        this.BID_TYPE = BID_TYPE;
    }

    public String getBOSS_NAME() {
        return BOSS_NAME;
    }

    public void setBOSS_NAME(String BOSS_NAME) {
        this.BOSS_NAME = BOSS_NAME;
    }

    public String getSHOP_INFO_NAME() {
        return SHOP_INFO_NAME;
    }

    public void setSHOP_INFO_NAME(String SHOP_INFO_NAME) {
        this.SHOP_INFO_NAME = SHOP_INFO_NAME;
    }

    public String getSHOP_INFO_NUMBER() {
        return SHOP_INFO_NUMBER;
    }

    public void setSHOP_INFO_NUMBER(String SHOP_INFO_NUMBER) {
        this.SHOP_INFO_NUMBER = SHOP_INFO_NUMBER;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getUSER_ALL_NUMBER_COUNT() {
        return USER_ALL_NUMBER_COUNT;
    }

    public void setUSER_ALL_NUMBER_COUNT(long USER_ALL_NUMBER_COUNT) {
        this.USER_ALL_NUMBER_COUNT = USER_ALL_NUMBER_COUNT;
    }
    public String getAUCTION_TIME() {
        return AUCTION_TIME;
    }

    public void setAUCTION_TIME(String AUCTION_TIME) {
        this.AUCTION_TIME = AUCTION_TIME;
    }

    public String getMARKUP_PRICE() {
        return MARKUP_PRICE;
    }

    public void setMARKUP_PRICE(String MARKUP_PRICE) {
        this.MARKUP_PRICE = MARKUP_PRICE;
    }

    /**
     * Returns the long SIGN_NUMBER, not the String read by getSignNumber.
     */
    public long getSIGN_NUMBER() {
        return SIGN_NUMBER;
    }

    public void setSIGN_NUMBER(long SIGN_NUMBER) {
        this.SIGN_NUMBER = SIGN_NUMBER;
    }

    public String getINCREASE_TIME() {
        return INCREASE_TIME;
    }

    public void setINCREASE_TIME(String INCREASE_TIME) {
        this.INCREASE_TIME = INCREASE_TIME;
    }

}
