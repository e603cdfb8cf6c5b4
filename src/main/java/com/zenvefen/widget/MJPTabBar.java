package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jpeng.jptabbar.JPTabBar;

/**
 * The main screen's bottom tab bar; callers use only the JPTabBar API.
 */
public class MJPTabBar extends JPTabBar {

    public MJPTabBar(Context context) {
        super(context);
    }

    public MJPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
