/*
 * Holds one delivery address as plain string fields with a getter and setter for each, and is
 * serializable through java.io.Serializable. Nothing is checked or derived: every setter stores
 * its argument as given, null included, and every getter returns the stored value unchanged.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class Address implements Serializable {
    //收货人
    private String ADDRESSEE;
    //手机号
    private String ADDRESSEE_PHONE;
    //收货人详细地址
    private String ADDRESS_DETAIL;
    //省份
    private String SHENG;
    //城市
    private String SHI;
    //地区
    private String QU;
    /**
     * UID has no inline label like the other fields; it is set and read only through setUID and
     * getUID, and is null until set.
     */
    private String UID;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getADDRESSEE() {
        return ADDRESSEE;
    }

    public void setADDRESSEE(String ADDRESSEE) {
        this.ADDRESSEE = ADDRESSEE;
    }

    public String getADDRESSEE_PHONE() {
        return ADDRESSEE_PHONE;
    }

    public void setADDRESSEE_PHONE(String ADDRESSEE_PHONE) {
        this.ADDRESSEE_PHONE = ADDRESSEE_PHONE;
    }

    public String getADDRESS_DETAIL() {
        return ADDRESS_DETAIL;
    }

    public void setADDRESS_DETAIL(String ADDRESS_DETAIL) {
        this.ADDRESS_DETAIL = ADDRESS_DETAIL;
    }

    public String getSHENG() {
        return SHENG;
    }

    public void setSHENG(String SHENG) {
        this.SHENG = SHENG;
    }

    public String getSHI() {
        return SHI;
    }

    public void setSHI(String SHI) {
        this.SHI = SHI;
    }

    public String getQU() {
        return QU;
    }

    public void setQU(String QU) {
        this.QU = QU;
    }
}
