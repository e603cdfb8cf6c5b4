/*
 * Serializable account record: long shopInfoId, plus string id, name, role, warehouse and
 * password.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class ErpUserInfo implements Serializable {

    public long shopInfoId;
    public String id;
    public String userName;
    public String role;
    public String warehouseId;
    public String password;
}
