/*
 * Lombok adds an empty constructor and an (msg, obj) constructor taking the fields in that order.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * EventBus 消息: msg 为事件名, obj 为附带的数据。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EventMsg implements Serializable {
    private String msg;
    private Object obj;
}
