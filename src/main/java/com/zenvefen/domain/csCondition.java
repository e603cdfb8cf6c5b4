package com.zenvefen.domain;

import java.io.Serializable;

/**
 * 成色说明的一条: 文字 explains 和图片 url。
 */
public class csCondition implements Serializable {
    public String explains;
    public String url;
}
