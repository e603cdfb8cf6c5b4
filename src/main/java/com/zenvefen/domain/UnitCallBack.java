/*
 * Lombok generates getters, setters, toString, equals and hashCode from the three private fields
 * action, data and UniPath.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class UnitCallBack  implements Serializable {
    private String action;
    private String data;
    private String UniPath;
}
