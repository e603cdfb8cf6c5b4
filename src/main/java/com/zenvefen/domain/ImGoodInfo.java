/*
 * Serializable carrier of a string-keyed map of arbitrary values plus a string.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.Map;

public class ImGoodInfo implements Serializable {
   public Map<String,Object> maps;
   public String data;

}
