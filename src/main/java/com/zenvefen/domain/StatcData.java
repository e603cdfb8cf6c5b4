/*
 * Groups several lists for one response: plain string lists and lists of typed entries; each list
 * stays null until assigned.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class StatcData implements Serializable {
    public List<String> from;
    public List<String> attachment;
    public List<CS> csList;
    public List<CsDetail> csDetailList;

    public List<Brand> brands;

    public List<String> sjTxtList;
    public List<String> sjNameList;
    public List<category> categoryList;
}
