/*
 * Lombok generates accessors, equals, hashCode and both constructors over these seven fields.
 */
package com.zenvefen.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class JishiDetail implements Serializable {
    private String coverImg;
    /**
     * As a primitive long, goodsShelfId defaults to zero when unset.
     */
    private long goodsShelfId;
    private String hasVideo;//是否有短视频
    private int isTop;
    private String quality;//品相
    private String qualityRemark;//品相备注
    private String tab;//商品属性
}
