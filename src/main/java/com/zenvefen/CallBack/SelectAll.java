/*
 * Callback contract that passes a boolean isCheck flag through selectAll.
 */
package com.zenvefen.CallBack;

public interface SelectAll {
    void selectAll (boolean isCheck);
}
