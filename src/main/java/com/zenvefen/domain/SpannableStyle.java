/*
 * Pairs a piece of text with an int colour, both set through the constructor.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class SpannableStyle implements Serializable {
    public String content;
    public int color;

    public SpannableStyle(String content,int color){
        this.content = content;
        this.color = color;
    }
}
