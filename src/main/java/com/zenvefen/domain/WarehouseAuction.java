/*
 * Links an auction id to a warehouse id under a separate int id.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class WarehouseAuction implements Serializable {
        public int id;

       public long auctionId ;
        public long warehouseId ;
}
