/*
 * Stacks a 44dp tab bar, a 1px underline and a FrameLayout. The FrameLayout holds three layers,
 * drawn later on top: the content view at index 0, the mask at 1 and the panel holder at 2.
 * setDropDownMenu must run once before any tap, because it creates the mask and the panel holder.
 * switchMenu and closeMenu track the open tab through current_tab_position and tell the callback
 * about each open and close. Panel n belongs to the tab at bar index 2n.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvefen.base.AppUtils;

import java.util.List;

/**
 * Drop-down filter menu: a bar of tab labels over the content view. Tapping a label opens its
 * panel over the content (with a dimmed mask); tapping it again, or the mask, closes it. In the
 * bar the labels sit at child indexes 0, 2, 4... with a thin divider between each pair.
 */
public class DropDown extends LinearLayout {
    /**
     * These colours are public and are read when tabs are created and tapped, so change them
     * before setDropDownMenu to affect the first drawing.
     */
    public int mMenuTextSelectedColor = Color.parseColor("#FF9314");
    public int mMenuTextUnselectedColor = Color.parseColor("#333333");

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private dropDownCallBack callBack;
    /** index in tabMenuView of the open tab, -1 when the menu is closed */
    private int current_tab_position = -1;

    public DropDown(Context context) {
        this(context, null);
    }

    public DropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#EBEBEB"));
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * popupViews must be in the same order as tabTexts, because the tab with number n shows panel
     * n.
     */
    public void setDropDownMenu(String[] tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.length; i++) {
            addTab(tabTexts[i], i, tabTexts.length);
        }
        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(Color.parseColor("#88888888"));
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Indexes 0, 1 and 2 fix the draw order: the mask covers the content, and the panels sit
        // above the mask.
        containerView.addView(maskView, 1);
        maskView.setVisibility(GONE);

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Panels are as tall as their content and sit at the top of the container, leaving the
        // mask visible below them.
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupViews.get(i), i);
        }
    }

    private void addTab(String text, int position, int count) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tab.setTextColor(mMenuTextUnselectedColor);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        tabMenuView.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        // A divider follows every tab except the last, which keeps tabs at even bar indexes. For 3
        // tabs the bar holds tab, divider, tab, divider, tab, and the tabs sit at 0, 2 and 4.
        if (position < count - 1) {
            View divider = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, AppUtils.dpToPx(getContext(), 14));
            params.gravity = Gravity.CENTER_VERTICAL;
            divider.setLayoutParams(params);
            divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
            tabMenuView.addView(divider);
        }
    }

    /**
     * Opens the panel of the tapped tab, or closes it when it is already open.
     */
    private void switchMenu(View target) {
        // Stepping by 2 visits only the tabs and skips the dividers.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            if (target == tab) {
                // The stored value is a bar index, so tapping the open tab compares equal and
                // closes it.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // When another panel was open, its tab is reported unchecked before the new
                    // one is reported checked. Its colour is reset by the else branch below in
                    // this same loop.
                    if (current_tab_position != -1 && callBack != null) {
                        callBack.onUnCheck((TextView) tabMenuView.getChildAt(current_tab_position), current_tab_position / 2);
                    }
                    current_tab_position = i;
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    for (int j = 0; j < popupMenuViews.getChildCount(); j++) {
                        // Panel numbers are bar index / 2. For example, a tap on bar index 4 shows
                        // panel 2 and hides the rest.
                        popupMenuViews.getChildAt(j).setVisibility(j == i / 2 ? VISIBLE : GONE);
                    }
                    tab.setTextColor(mMenuTextSelectedColor);
                    if (callBack != null) {
                        callBack.onCheck(tab, i / 2);
                    }
                }
            } else {
                // Every tab other than the tapped one is set back to the unselected colour.
                tab.setTextColor(mMenuTextUnselectedColor);
            }
        }
    }

    /**
     * Nothing happens when no panel is open, so mask taps after closing are harmless.
     */
    private void closeMenu() {
        if (current_tab_position != -1) {
            TextView tab = (TextView) tabMenuView.getChildAt(current_tab_position);
            tab.setTextColor(mMenuTextUnselectedColor);
            // The tab number is taken before hidePanels resets current_tab_position to -1.
            int position = current_tab_position / 2;
            hidePanels();
            if (callBack != null) {
                callBack.onUnCheck(tab, position);
            }
        }
    }

    /**
     * Only hides the layers and clears the open index; tab colours and callbacks are left to the
     * callers.
     */
    private void hidePanels() {
        current_tab_position = -1;
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
    }

    /**
     * Closes the open panel after the user confirmed it; the caller writes the tab labels itself.
     */
    public void ConfirmCloseMenu() {
        // Unlike closeMenu, this leaves the tab colour alone and does not call onUnCheck, because
        // the caller is already handling the confirmed choice.
        if (current_tab_position != -1) {
            hidePanels();
        }
    }

    /**
     * index is a bar index, so tab n is at 2n; an odd index is a divider and fails the cast.
     */
    public TextView getMenuTextByIndex(int index) {
        return (TextView) tabMenuView.getChildAt(index);
    }

    public void setCallBack(dropDownCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * pos in both methods is the tab number (bar index / 2), not the bar index.
     */
    public interface dropDownCallBack {
        void onCheck(TextView cur, int pos);

        void onUnCheck(TextView cur, int pos);
    }
}
