/*
 * Serializable holder of a name and its csCondition list.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class CsDetail implements Serializable {

    public String name;
    public List<csCondition> bbhConditionList;
}
