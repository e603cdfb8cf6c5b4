package com.zenvefen.domain;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 分组实体
 */
@Data
public class Group implements Serializable {

    /**
     * 分组的名字
     */
    private String v1;

    /**
     * 所有的头像
     */
    private List<String> v2;

}
