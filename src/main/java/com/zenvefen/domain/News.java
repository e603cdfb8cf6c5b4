/*
 * Articles use title, releaseTime and url, while courses use name, coverUrl, price, buyed and
 * createTime; price is text.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 服务页的资讯(title, releaseTime, url)和视频课程(name, coverUrl, price, buyed, createTime)。
 */
@Data
public class News implements Serializable {
    private String id;
    private String title;
    private String releaseTime;
    private String url;
    private String name;
    private String coverUrl;
    private String price;
    private boolean buyed;
    public String createTime;
}
