/*
 * Holds an integer state and a text s_info with accessors; the fields are package-private, so
 * classes in this package can also set them directly.
 */
package com.zenvefen.gsonmodel;

public class MsgModel {

    int state;
    String s_info;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getS_info() {
        return s_info;
    }

    public void setS_info(String s_info) {
        this.s_info = s_info;
    }

    @Override
    public String toString() {
        return "MsgModel{" + "state=" + state + ", s_info='" + s_info + '\'' + '}';
    }
}
