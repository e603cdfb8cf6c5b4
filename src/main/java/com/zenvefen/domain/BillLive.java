/*
 * One page of BillLiveDetail records plus a total count, both public fields.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class BillLive implements Serializable {
    public List<BillLiveDetail> records;
    public int total;
}
