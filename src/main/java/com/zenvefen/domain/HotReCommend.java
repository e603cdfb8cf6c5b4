/*
 * Serializable record pairing an auction id and type with a shop image and name.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class HotReCommend implements Serializable {
    public long auctionId;
    public String type;
    public String providerShopInfoImg;
    public String providerShopInfoName;
}
