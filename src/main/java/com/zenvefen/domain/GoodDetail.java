/*
 * Lombok @Data holder for one product's detail: names, description, images, quality text, a long
 * signNumber and three double prices.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class GoodDetail implements Serializable {

    private String addDatetime;
    private String introduceImg;
    private String coverImg;
    private String prdName;
    private String prdDescribe;
    private String quality;
    private String qualityRemark;
    private long signNumber;

    private double startPrice;
    private double belongPrice;
    private double sumOverPrice;


}
