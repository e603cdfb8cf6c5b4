/*
 * Listener with separate methods for selecting and reselecting a tab, both given its position.
 */
package com.zenvefen.CallBack;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
