/*
 * Serializable data holder for one chat message: who sent it (name, uid, head image, IM uid,
 * identity, shop name, owner flag), whether it is push data, a nested MSGBean with the body, and
 * order fields naming the product, shop, sale setting and receiver. Every field is public and also
 * has a plain getter and setter, so callers may use either way; nothing checks or fills values, so
 * strings start null and booleans false. MSGBean and the GoodInfo it holds are also Serializable,
 * so the object serializes together with its nested body.
 */
package com.zenvefen.Im;

import java.io.Serializable;

/*
  IM 消息协议：
     CHAT_TYPE：SENDER_CHAT（自己发的）、USER_CHAT（他人发的）
     shopId，owner：店铺身份相关字段
     goodsId：初始化进入的产品id
     setId：售卖设置id
 */
public class ConnectOldImMsg implements Serializable{
    public String myShopName;
    /**
     * Defaults to false until set; read through isOwner.
     */
    public boolean owner;
    // is_push_data : 是否为推送数据
    //CHAT_TYPE :：SENDER_CHAT（自己发的）、USER_CHAT（他人发的）。
    public String CHAT_TYPE;
    public String HEAD_URL;//头像
    public String IM_UID;
    public String identity;
    /**
     * Boolean getter is isIS_PUSH_DATA, following the bean naming rule for booleans.
     */
    public boolean IS_PUSH_DATA;
    /**
     * Null until set; holds the body, its type and any post card.
     */
    public MSGBean MSG;
    public String NAME;//昵称
    public String UID;//用户id
    //id
    public String goodsId;//for订单
    //操作类型
    public String opeType;//for订单
    //产品id
    public String prdId;//for订单
    //产品图
    public String prdImg;//for订单
    //产品价格
    public String prdPrice;//for订单
    //售卖设置id
    public String setId;//for订单
    //店铺id
    public String shopId;//for订单
    //接收人头像
    public String toHeadUrl;//for订单
    //接收人uid
    public String toUid;//for订单
    //接收人name
    public String toUser;//for订单
    //接收人对象id
    public String toimUid;//for订单

    public String getMyShopName() {
        return myShopName;
    }

    public void setMyShopName(String myShopName) {
        this.myShopName = myShopName;
    }

    public String getCHAT_TYPE() {
        return CHAT_TYPE;
    }

    /**
     * The parameter name differs from the field only in case, so the field can be assigned without
     * this.
     */
    public void setCHAT_TYPE(String cHAT_TYPE) {
        CHAT_TYPE = cHAT_TYPE;
    }

    public String getHEAD_URL() {
        return HEAD_URL;
    }

    public void setHEAD_URL(String hEAD_URL) {
        HEAD_URL = hEAD_URL;
    }

    public String getIM_UID() {
        return IM_UID;
    }

    public void setIM_UID(String iM_UID) {
        IM_UID = iM_UID;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public boolean isIS_PUSH_DATA() {
        return IS_PUSH_DATA;
    }

    public void setIS_PUSH_DATA(boolean iS_PUSH_DATA) {
        IS_PUSH_DATA = iS_PUSH_DATA;
    }

    public MSGBean getMSG() {
        return MSG;
    }

    public void setMSG(MSGBean mSG) {
        MSG = mSG;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String uID) {
        UID = uID;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOpeType() {
        return opeType;
    }

    /**
     * Stores the value as given, with no check against a set of operation types.
     */
    public void setOpeType(String opeType) {

        this.opeType = opeType;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getPrdImg() {
        return prdImg;
    }

    public void setPrdImg(String prdImg) {
        this.prdImg = prdImg;
    }

    public String getPrdPrice() {
        return prdPrice;
    }

    public void setPrdPrice(String prdPrice) {
        this.prdPrice = prdPrice;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getToimUid() {
        return toimUid;
    }

    public void setToimUid(String toimUid) {
        this.toimUid = toimUid;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    /**
     * Static nested, so it can be built without an outer instance. It must be Serializable because
     * serializing the outer object also writes it.
     */
    public static class MSGBean implements Serializable {

        //内容
        public String content;

        //消息类型
        public String type;

        public String shopInfoName;

        /**
         * Independent flag; nothing here keeps it exclusive with isPostCard or tied to content.
         */
        public boolean isImg;

        public boolean isPostCard;

        /**
         * Goods details for a post card message; may be null when isPostCard is false, since
         * nothing sets it.
         */
        public GoodInfo postCard;

        public String userId;
        public String userName;
    }


}
