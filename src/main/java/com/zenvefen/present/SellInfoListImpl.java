/*
 * Receives SellInfoListModel results: the seller list, one parsed page of order records, and raw
 * statistics data.
 */
package com.zenvefen.present;

import com.zenvefen.domain.ErpUserInfo;
import com.zenvefen.domain.SellInfoList;

import java.util.List;

public interface SellInfoListImpl {

    void SellerList(List<ErpUserInfo> data);

    void search(SellInfoList data);

    void stat(Object data);
}
