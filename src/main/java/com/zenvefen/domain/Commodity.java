/*
 * Serializable pair of a total count and StoreGoodInfoCopy records.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class Commodity implements Serializable {

    public int total;
    public List<StoreGoodInfoCopy> records;
}
