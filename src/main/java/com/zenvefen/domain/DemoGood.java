/*
 * Lombok data holder whose fields start with fixed sample values, so new instances arrive filled.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class DemoGood implements Serializable {
    private String cs = "N";
    private int type = 0;
    private String price = "10000";
    private String goodName = "测试";

}
