/*
 * Serializable holder of a notice's title and content strings.
 */
package com.zenvefen.Im;

import java.io.Serializable;

public class HomeNotice implements Serializable{
    public String title;
    public String content;
}
