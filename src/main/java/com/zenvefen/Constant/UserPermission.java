package com.zenvefen.Constant;

/**
 * 用户权限等级。NOTLOGIN < LOGIN < AUTH < HASAUTH 按大小比较 (BaseCordinActivity.Permission);
 * 大于 HASAUTH 的为买卖权限及 buyPermission()/sellPermission() 的结果码。
 */
public class UserPermission {
    //未登录
    public static final int NOTLOGIN = 0;
    //已登录
    public static final int LOGIN = 1;
    //已登录, 未认证
    public static final int AUTH = 2;
    //已认证
    public static final int HASAUTH = 3;
    //买家权限
    public static final int BUYOPTION = 4;
    //卖家权限
    public static final int SELLOPTION = 5;
    //买家违规
    public static final int BUYILLEGAL = 6;
    //卖家违规
    public static final int SELLILLEGAL = 7;
    //未签约
    public static final int NOSIGN = 8;
    //保证金已过期
    public static final int VAIL = 9;
}
