/*
 * A Lombok-backed page holder with a page count, a total and a list of BuyerOrderDetail records.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BuyerOrder implements Serializable {
    private int pages;
    private int total;
    private List<BuyerOrderDetail> records;
}
