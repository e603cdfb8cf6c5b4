/*
 * Holds a user's permission and sign-in state; @Data generates accessors, equals, hashCode and
 * toString for the private fields.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

// 用户的权限

@Data
public class UserPowerState  implements Serializable  {
    private boolean    sellerOption ; //当前可发布拍卖
    private boolean    buyerOption;
    private String    status;
    private boolean   buyIllegal;
    private boolean   sellIllegal;
    private int     valid  ;//: 授权是否有效
    /**
     * For a boolean named isSign, Lombok names the accessors isSign() and setSign(), not
     * getIsSign().
     */
    private boolean isSign ;//: 是否已签到
    private int signState ;//: 签到状态，
    private int  askCount;//: 剩余提问次数，
    private long   spePermissionTime;//: 特权需要等待的时间，
    private int   spePermissionCount;//: 特权可发次数
    private boolean  hasPay;

}
