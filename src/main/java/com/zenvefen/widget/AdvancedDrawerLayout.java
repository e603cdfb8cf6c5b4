package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout of the storage search screen (filter panels open from the side); callers use only
 * the DrawerLayout API.
 */
public class AdvancedDrawerLayout extends DrawerLayout {

    public AdvancedDrawerLayout(Context context) {
        super(context);
    }

    public AdvancedDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
