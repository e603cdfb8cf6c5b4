package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 成色: name 如 "N级", content 为说明。
 */
@Data
public class CS implements Serializable {
    public String name;
    public String content;
}
