/*
 * Callbacks that MarketLiveModel fires after a successful request, each passing back the updated
 * item and its list position.
 */
package com.zenvefen.present;

import com.zenvefen.domain.StoreGoodInfoCopy;

public interface MarketLiveImpl {

    void HttpRequestPrice(StoreGoodInfoCopy bean, int index);

    void marketToBoom(StoreGoodInfoCopy bean, int position);

    void toMarketAsk(StoreGoodInfoCopy bean, int position);

    void showImportResult();
}
