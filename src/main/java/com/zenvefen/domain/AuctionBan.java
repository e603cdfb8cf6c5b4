/*
 * A serializable holder with five public fields; Lombok generates accessors, equals, hashCode,
 * toString, an empty constructor and an all-fields constructor.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuctionBan implements Serializable {
    public String adImg;
    public long auctionId;
    public long chatRoomId;
    public String url;
    public String content;
}
