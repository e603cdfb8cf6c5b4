/*
 * Gson maps the reply's code, msg and data keys onto these fields by name. Because data is a
 * String, any structure inside it must be parsed again by the caller, and an absent code leaves 0.
 */
package com.zenvefen.gsonmodel;

/**
 * 搜索接口的回复: code 200 或 0 为成功, data 保留为 JSON 文本。
 */
public class SearchResBean {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
