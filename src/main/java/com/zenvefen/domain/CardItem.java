/*
 * Serializable card entry whose five public String fields are read and written directly.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class CardItem implements Serializable
{
    public String img;
    public String level;
    public String price;
    public String goodId;
    public String shopId;
}
