/*
 * Lombok @Data generates getters, setters, equals and hashCode over three string fields.
 */
package com.zenvefen.domain;

import lombok.Data;

import java.io.Serializable;

/**
 * 公告实体
 */
@Data
public class Notice implements Serializable {

    private String id;

    private String title;

    private String content;

}
