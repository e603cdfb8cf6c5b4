/*
 * Serializable account data returned by the login-info request and stored whole in shared
 * preferences; PermissionPont reads its ids, token, contract and activity fields.
 */
package com.zenvefen.Commpont;

import java.io.Serializable;

public class NewUserInfo implements Serializable {
    public long myNumber;
    public String wxUnionId;
    public long shopInfoId;
    public long shopEmployeeId;
    public long shopId;
    public String bossName;
    public String shopInfoName;
    public boolean isSkip;
    public String img;
    public int valid;
    public int sellerIllegalState;
    public int purchaserIllegalState;
    /**
     * Read by PermissionPont.boundInfo: 2 or 3 enables buyer, 3 enables seller, and any value
     * except 1 marks signed.
     */
    public int earnestMoneyContract;
    public String userName;
    public int isVip;
    public int ticketNum;
    public String imToken;
    public boolean buyerFlag;
    public boolean flag;
    public boolean customerLivers;
    public boolean sellerFlag1;
    public String mySeller;
    public speper userActivityVO;
    public long uid;
    public String totalCount;
    public String id;
    public long fenbeiCount;
    public long userId;
    /**
     * Activity counters; as a non-static inner class, each instance keeps a reference to its outer
     * NewUserInfo.
     */
    public class speper implements Serializable{
        public int payState;
        public long takeGoodsTime;
        public int takeGoodsCount;
        public int smartCount;
        public int smartType;
    }
}
