/*
 * Holds an upload reply: code, message, success flag and a DataBean with the attachment id,
 * domain, link and names.
 */
package com.zenvefen.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class UpLoadInfo implements Serializable {

    public int code;
    public DataBean data;
    public String msg;
    public boolean success;

    @Data
    @EqualsAndHashCode
    @ToString
    public static class DataBean {
        public int attachId;
        public String domain;
        public String link;
        public String name;
        public String originalName;
    }
}
