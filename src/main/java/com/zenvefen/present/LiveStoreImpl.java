/*
 * Receives LiveStoreModel results: list data and reply text as a String.
 */
package com.zenvefen.present;

public interface LiveStoreImpl {
    void HttpList(Object page);

    void toLive(String broadcast);
}
