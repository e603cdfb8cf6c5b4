/*
 * Company entries fill name and code, and tracking entries fill time and status; the all-args
 * constructor takes all four in field order.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 快递公司(name, code), 也用作物流轨迹的一条记录(time, status)。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Express implements Serializable {
    private String name;
    private String code;
    private String time;
    private String status;
}
