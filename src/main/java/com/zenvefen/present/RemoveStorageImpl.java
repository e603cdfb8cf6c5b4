/*
 * Receives RemoveStorageModel results: paged search data with its init flag, and the store list.
 */
package com.zenvefen.present;

import com.zenvefen.domain.StoreInfo;

import java.util.List;

public interface RemoveStorageImpl {

    void HttpList(Object data, boolean isInitSelectPage);

    void HttpStore(List<StoreInfo> data);
}
