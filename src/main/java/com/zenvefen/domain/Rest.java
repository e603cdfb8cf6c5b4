/*
 * Response envelope carrying a code, a message, and string-typed data and extraData payloads.
 */
package com.zenvefen.domain;

import java.io.Serializable;

/**
 * 标准返回对象
 *
 */
public class Rest implements Serializable{

    public int code;
    public String msg;
    public String data;
    /**
     * 额外数据,用于传递一些实际数据外的数据,比如页码....
     */
    public String extraData;

}
