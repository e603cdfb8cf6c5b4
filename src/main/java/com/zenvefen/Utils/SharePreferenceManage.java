/*
 * Holds string key constants, each equal to its own field name.
 */
package com.zenvefen.Utils;

public class SharePreferenceManage {

    public static final String UnDealLead2 = "UnDealLead2";

    public static final String UnDealLead = "UnDealLead";

    public static final String DealLead = "DealLead";
}
