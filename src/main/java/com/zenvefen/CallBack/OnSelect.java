/*
 * Callback contract that reports a selected int position through onSelect.
 */
package com.zenvefen.CallBack;

public interface OnSelect {
    void onSelect(int position);
}
