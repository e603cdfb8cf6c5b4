/*
 * Serializable name and WeChat ID pair; Lombok generates accessors, equals, hashCode, toString and
 * both constructors.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CustomerKf implements Serializable{
    //客服名字
    public String waiterName;
    //客服微信号
    public String waiterWxNumber;
}
