package com.zenvefen.domain;

import java.io.Serializable;

/**
 * 品类: className 为名称, productClassId 为 id。
 */
public class category implements Serializable {
    public String className;
    public long productClassId;
}
