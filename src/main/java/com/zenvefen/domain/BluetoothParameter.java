/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for the three text
 * fields.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 搜索到的蓝牙设备: 名称、MAC 地址和信号强度(文本)。
 */
@Data
public class BluetoothParameter implements Serializable {
    private String bluetoothName;
    private String bluetoothMac;
    private String bluetoothStrength;
}
