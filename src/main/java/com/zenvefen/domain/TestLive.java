/*
 * Holds two boolean flags, both false until set.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class TestLive  implements Serializable {
    public boolean isAsking;
    public boolean isBoom;
}
