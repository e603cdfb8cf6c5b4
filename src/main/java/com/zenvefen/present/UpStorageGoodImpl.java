/*
 * View callbacks for a store list, paged goods data with an init-selection flag, and the results
 * of single and multiple up-good requests.
 */
package com.zenvefen.present;

import com.zenvefen.domain.StoreInfo;

import java.util.List;

public interface UpStorageGoodImpl {
    void HttpStore(List<StoreInfo> list);

    void HttpList(Object data, boolean isInitSelectPage);

    void upGood(Object data);

    void upMuiltGood(Object data);
}
