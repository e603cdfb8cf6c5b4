package com.zenvefen.Constant;

/**
 * 全局常量: 服务器地址, SharedPreferences 键, Intent 参数键, 请求码, IM 用户 id 前缀。
 */
public class Constan {

    //服务器地址 (以 "/" 结尾); 默认指向本机, 可用系统属性 zenvefen.base_url 改写
    public static String BASE_URL = System.getProperty("zenvefen.base_url", "http://127.0.0.1:8080/");

    //客服 uid, 由服务器下发
    public static String KF_ID = "";

    //融云用户 id 前缀
    public static final String RONG = "100_";

    //扫码请求码
    public static final int SCAN = 1001;
    public static final int SCAN2 = 1002;

    //Intent 参数键
    public static final String ORDERID = "orderId";
    public static final String GOODSTATE = "goodState";
    public static final String SHENFEN = "shenfen";

    //SharedPreferences 键
    public static final String USERINFO = "userInfo";
    public static final String WGTVERSION = "wgtVersion";
    public static final String WGTLASTVERSION = "wgtLastVersion";
    public static final String CUSTOMERLIST = "customerList";
    public static final String ERPINFO = "erpInfo";
    public static final String ERPMASTER = "erpMaster";
    public static final String HIDEREFUND = "hideRefund";
    public static final String HIGHQUALIFIED = "highQualified";
    public static final String ISAGREE = "isAgree";
    public static final String LIVETIME = "liveTime";
    public static final String COLLECTNUM = "collectNum";
}
