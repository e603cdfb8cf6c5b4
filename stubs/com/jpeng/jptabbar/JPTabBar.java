// Small working replacement for JPTabBar (not served): a bottom tab bar built from the activity's @Titles/@SeleIcons/@NorIcons fields, tied to a ViewPager.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;

public class JPTabBar extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int SELECT_COLOR = 0xFF333333;
    private int[] titles = new int[0];
    private int[] seleIcons = new int[0];
    private int[] norIcons = new int[0];
    private ImageView[] icons = new ImageView[0];
    private TextView[] texts = new TextView[0];
    private int selectIndex = -1;
    private ViewPager container;
    private OnTabSelectListener tabListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readFields();
        buildTabs();
        setSelectTab(0);
    }

    /** Reads the annotated int[] fields of the activity that holds this bar. */
    private void readFields() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            return;
        }
        for (Field f : c.getClass().getDeclaredFields()) {
            try {
                f.setAccessible(true);
                if (f.isAnnotationPresent(Titles.class)) {
                    titles = (int[]) f.get(c);
                } else if (f.isAnnotationPresent(SeleIcons.class)) {
                    seleIcons = (int[]) f.get(c);
                } else if (f.isAnnotationPresent(NorIcons.class)) {
                    norIcons = (int[]) f.get(c);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void buildTabs() {
        int n = titles.length;
        icons = new ImageView[n];
        texts = new TextView[n];
        for (int i = 0; i < n; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            icons[i] = new ImageView(getContext());
            tab.addView(icons[i], new LayoutParams(dp(24), dp(24)));
            texts[i] = new TextView(getContext());
            texts[i].setText(titles[i]);
            texts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(texts[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setIconSize(int dp) {
        for (ImageView icon : icons) {
            LayoutParams lp = (LayoutParams) icon.getLayoutParams();
            lp.width = dp(dp);
            lp.height = dp(dp);
            icon.setLayoutParams(lp);
        }
    }

    public void setTabTextSize(int sp) {
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    /** Pages of the pager follow the tabs, and the tabs follow the pages. */
    public void setContainer(ViewPager pager) {
        container = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectIndex) {
                    setSelectTab(position);
                }
            }
        });
    }

    public void setTabListener(OnTabSelectListener listener) {
        tabListener = listener;
    }

    public void setSelectTab(int index) {
        if (index < 0 || index >= titles.length) {
            return;
        }
        if (tabListener != null && tabListener.onInterruptSelect(index)) {
            return;
        }
        selectIndex = index;
        for (int i = 0; i < titles.length; i++) {
            int[] res = i == index ? seleIcons : norIcons;
            if (i < res.length) {
                icons[i].setImageDrawable(ContextCompat.getDrawable(getContext(), res[i]));
            }
            texts[i].setTextColor(i == index ? SELECT_COLOR : NORMAL_COLOR);
        }
        if (container != null && container.getCurrentItem() != index) {
            container.setCurrentItem(index, false);
        }
        if (tabListener != null) {
            tabListener.onTabSelect(index);
        }
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
