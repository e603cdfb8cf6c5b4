package com.zenvefen.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 列表实体json
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ListJSON<T> implements Serializable{

    /**
     * 列表数量
     */
    private int total;

    /**
     * 列表对象数组
     */
    private List<T> list;

}
