/*
 * Serializable record of strings: user id and name, text, image URLs and time values.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class Friend implements Serializable {

    public String getTime;
    public String text;
    public String coverImg;

    public String heardUrl;
    public String joinTime;
    public String dateGet;
    public String userId;
    public String userName;
}
