/*
 * Holds one history word, reached through its getter and setter.
 */
package com.zenvefen.gsonmodel;

/**
 * 一条搜索历史。
 */
public class SearchhisModel {

    String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
