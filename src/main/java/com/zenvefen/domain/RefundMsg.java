/*
 * Page of refund messages: a total count plus a list of message records.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class RefundMsg implements Serializable {
    public int total;
    public List<RefundMsgDetail> records;

    /**
     * Inner, non-static class, so each instance needs an enclosing RefundMsg and serializing it
     * also writes that object.
     */
    public class RefundMsgDetail implements Serializable{
        public long id;
        public String messageTitle;
        public String messageContent;
        public String createTime;
        public long orderDetailId;
        public int ticketsNum;
        public int status;
    }
}
