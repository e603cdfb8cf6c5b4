/*
 * A serializable holder of public fields whose nowExplain field points to a nested Explain object.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class BillLiveDetail implements Serializable {
    public String auctionName;
    public String viewUser;
    public long ofo;
    public String headPortrait;
    public long auctionId;
    public String liveState;
    public String liveFlowUrl;
    public String pushFlowUrl;
    public String broadcastNotice;
    public String adImg;
    public long broadcastRoomId;
    public int chatRoomId;
    public String broadcastAdContent;
    public Explain nowExplain;
    public long shopId;

    /**
     * Explain is an inner, non-static class, so each instance needs an enclosing BillLiveDetail,
     * and serializing it also writes that enclosing object.
     */
    public class Explain implements Serializable{
        public String content;
    }
}
