package com.zenvefen.domain;

import java.io.Serializable;

/**
 * 用于传递直播信息
 *
 */
public class LiveInfo implements Serializable {

    /**
     * Takes the same SHOP/WAREHOUSE values as heardTag below.
     */
    public String type;//类型（SHOP,WAREHOUSE）
    public long providerUid; //当前直播商品(拍品/商品)所在仓库Uid
    public long providerShopInfoId; //当前直播商品(拍品/商品)所在仓库Id
    public String providerShopInfoImg; //当前直播商品(拍品/商品)所在仓库图片
    public String providerShopInfoName; //当前直播商品(拍品/商品)所在仓库名
    /**
     * While live, this id is the item being explained, matching existGood.
     */
    public long auctionId; //当前直播商品id，如果正在直播中这个商品为正在讲解的商品
    public long anchorUid; //当前主播Uid
    public long instructorUid; //当前讲解人Uid
    public String headName; //当前讲解人昵称
    public int userIns; //讲解次数
    public String userInTip; //讲解次数提示
    public String chatRoomId;//聊天室Id
    public String rtmpLiveUrl;//直播地址
    public String pushFlowUrl;//推流地址
    public String heardTag;//观察者头部标识，SHOP/WAREHOUSE
    /**
     * A public boolean field named isLiveing; its accessor-free name is the one code must use.
     */
    public boolean isLiveing;//当前是否在直播中 true为直播 false为未直播
    public boolean isApply; //当前商品是否在申请中
    public String adImg; //广告图片
    public String waterMark;//水印
    public String waitStartImg;//预告封面
    public AuctionGoodDomain existGood; //当前直播商品
    public String auctionName;//活动名字(进行中导购讲解显示活动名字，否则为空)
    public String startDateTime;// (预告时间)时间
    public String typeImg;//场次标签组(进行中和预告显示, 否则为空)
    /**
     * Being an int, this is 0 rather than empty when not live.
     */
    public int like;//点赞数(直播进行显示,否则为空)
    public String broadcastNotice; // 直播公告
    /**
     * Held as a plain string, so any value outside the listed states passes unchecked.
     */
    public String liveState; //直播间状态:UNACTIVATE:未激活,NOTIC:直播预告,LIVEING:直播中,COMPLETE:直播完成,INVALID:直播无效,EXCEPTION:播异常
    public String broadcastAdContent; //直播广告
}
