package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 小程序发给原生的消息: action 为动作名, data 为参数。
 */
@Data
public class unitResult implements Serializable {
    public String action;
    public Object data;
}
