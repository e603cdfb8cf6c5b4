/*
 * Response envelope with an integer code, a message and an untyped data payload.
 */
package com.zenvefen.domain;

import java.io.Serializable;

/**
 * 最新标准返回对象
 *
 */
public class NewRest implements Serializable {
    public int code;
    public String msg;
    /**
     * 返回的实际数据, 如果没有数据返回为null
     */
    public Object data;

}
