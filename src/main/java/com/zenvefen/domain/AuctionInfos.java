/*
 * Pairs a total count with a page of AuctionDetail records; records is null until set.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AuctionInfos implements Serializable {
    private int total;
    private List<AuctionDetail> records;
}
