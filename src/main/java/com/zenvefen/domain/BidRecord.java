/*
 * Two private string fields, with no accessors or constructors in the class.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class BidRecord implements Serializable {
    private String SHOP_INFO_NUMBER;
    private String BID_PRICE;
}
