/*
 * Holds a type string and a list of brandDetail entries, both public.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class Brand implements Serializable {
    public String type;
    public List<brandDetail> productBrands;
}
