/*
 * Receives SearchStoreModel results: stores, users, brands for first and refresh loads, search
 * list data, header data, and the id of a good found by shop code.
 */
package com.zenvefen.present;

import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.domain.Brand;
import com.zenvefen.domain.StoreInfo;

import java.util.List;

public interface SearchStoreImpl {
    void HttpStore(List<StoreInfo> list);

    void HttpUser(List<NewUserInfo> list);

    void HttpList(Object data);

    void HttpHead(Object data);

    void httpSearchByShopCode(String shopCode);

    void HttpBrand(List<Brand> brands);

    void HttpRefreshBrand(List<Brand> brands);

}
