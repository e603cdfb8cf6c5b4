/*
 * Callbacks FixedLiveDialogModel calls on its view: some right away to refresh the list or show
 * dialogs, others after a successful request, with an index or the reply text.
 */
package com.zenvefen.present;

import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.TestLive;

public interface FixedLiveImpl {

    void notifyList();

    void toBoom(boolean isBoom, int index);

    void toAsk(boolean isAsk, int index);

    void endAsk();

    void showPriceDialog(StoreGoodInfoCopy bean, int index);

    void showSendDialog(TestLive bean, int index);

    void requestSend();

    void requestPrice(int index);

    void reUpGood(int index);

    void CreateGood(StoreGoodInfoCopy bean, int index);

    void CreateStoreGood();

    void upGood(int index);

    void SaveGood(StoreGoodInfoCopy bean);

    void downGood();

    void GoodUpNow(String remark);
}
