package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 广告/跳转项。newLink 决定跳转方式: app(本原生页面), wgt(小程序页面 category, 参数 categoryId 为 JSON
 * 文本, 权限 authority), h5(网页 cid), wxapp(微信小程序 category, appName)。
 */
@Data
public class Ban implements Serializable {
    //图片地址
    public String url;
    //开屏广告可否跳过
    public boolean isSkip;
    public String newLink;
    public String category;
    public String categoryId;
    public int authority;
    public String cid;
    public String appName;
}
