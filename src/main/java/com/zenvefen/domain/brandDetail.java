/*
 * Holds one brand's display name and its numeric id, productBrandId, as a long.
 */
package com.zenvefen.domain;

import java.io.Serializable;

/**
 * 品牌项(Brand 分组下)。
 */
public class brandDetail implements Serializable {
    public String brandName;
    public long productBrandId;
}
