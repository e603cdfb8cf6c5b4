/*
 * Serializable holder of six public goods strings, used as MSGBean's postCard.
 */
package com.zenvefen.Im;

import java.io.Serializable;

public class GoodInfo implements Serializable {

    public String qua;
    public String price;
    public String exposure;
    public String mark;
    public String img;
    public String want;
}
