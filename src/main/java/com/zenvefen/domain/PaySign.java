/*
 * Response shape with an int code, a message and a string payload.
 */
package com.zenvefen.domain;

import lombok.Data;

import java.io.Serializable;

@Data
public class PaySign implements Serializable {
    private int code;

    private String msg;

    private String data;
}
