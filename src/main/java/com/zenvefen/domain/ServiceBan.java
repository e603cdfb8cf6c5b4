/*
 * Groups two int counts with one Ban entry and two lists of Ban entries.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class ServiceBan implements Serializable {
    public int businessNum ;
    public int luxuryNum ;

    public Ban xuanchuan;
    public List<Ban> lunbo;
    public List<Ban> guanggao;
}
