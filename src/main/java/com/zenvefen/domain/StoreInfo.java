/*
 * Pairs a warehouse id with its name.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class StoreInfo implements Serializable {

   public long warehouseId;

   public String warehouseName;

}
