/*
 * Receives MoveStoreModel results: list data with its init flag, and take-down data.
 */
package com.zenvefen.present;

public interface MoveStoreImpl {

    void HttpList(Object data, boolean isInitSelectPage);

    void downGood(Object data);
}
