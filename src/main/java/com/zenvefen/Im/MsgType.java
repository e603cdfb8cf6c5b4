/*
 * String constants for live room, product, order and notice message types. Each value is an exact,
 * case-sensitive tag, so changing one breaks matching with any message that still uses the old
 * text. Several constant names differ from their values, so code must use the constant and not
 * guess the string.
 */
package com.zenvefen.Im;

public class MsgType {
    public static final String STARTLIVE = "startLive";//开始直播
    public static final String ENDLIVE = "endLive";//结束直播
    public static final String CHAT = "chatRoom";//聊天
    public static final String LIKE = "like";//点赞
    public static final String SHARED = "shared";//分享
    public static final String USERIN = "userIn";//用户进入
    public static final String NOWEXPLAIN = "nowExplain";//正在讲解
    public static final String ENDEXPLAIN = "endExplain";//结束讲解
    public static final String DEAL = "deal";//成交
    public static final String PRODUCTOFFSALE ="productOffSale";//产品下架
    public static final String PRODUCTONSALE = "productOnSale";//产品上架
    public static final String PRODUCTDELIVERY = "productDelivery";//产品发货
    public static final String BIDRECORD = "bidRecord";//竞价记录
    public static final String PLZEXPLAIN = "plzExplain";//请求讲解
    /**
     * Like DONE, this is noted as shown in the live room, but the two use different values.
     */
    public static final String TRANSFERDONE = "transferDone";//直播间显示
    public static final String CHECK = "check";//请核实个人信息
    public static final String PASS = "pass";//通过个人信息
    /**
     * All lower case, unlike the camelCase values around it.
     */
    public static final String QUICKUP ="quickup";//快速上架
    /**
     * Separate from ENDLIVE: "done" and "endLive" are different tags even though both are noted as
     * ending the live.
     */
    public static final String DONE = "done";//结束直播;直播间显示
    public static final String PRODUCTPRICEUPDATE = "productPriceUpdate";//价格变动
    /**
     * The name says time, but the value is "updateEndTime".
     */
    public static final String UPDATETIME = "updateEndTime";//更新结束时间
    public static final String NOTICE = "notice";//通知，发货通知

}
