/*
 * Lombok data holder of four strings, with price kept as text; generates accessors plus no-arg and
 * all-args constructors.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GoodInfo implements Serializable {

    private String way;
    private String name;
    private String price;
    private String quality;

}
