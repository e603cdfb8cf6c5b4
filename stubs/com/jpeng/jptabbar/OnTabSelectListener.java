// Small working replacement for JPTabBar (not served): told when a tab is chosen; onInterruptSelect may refuse the choice.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);

    boolean onInterruptSelect(int index);
}
