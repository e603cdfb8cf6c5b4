package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 商品视频: url 为视频地址, image 为封面。
 */
@Data
public class Mp4Info implements Serializable {
    private String url;
    private String image;
}
