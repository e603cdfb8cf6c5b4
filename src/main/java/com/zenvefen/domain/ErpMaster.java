/*
 * Serializable record of an erpRole string plus integer validity and state fields.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class ErpMaster implements Serializable {

    public int valid;
    public String erpRole;
    public int purchaserIllegalState;
    public int sellerIllegalState;
    public int earnestMoneyContract;
}
