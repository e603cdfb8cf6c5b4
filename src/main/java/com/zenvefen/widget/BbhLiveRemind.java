/*
 * Builds a collapsible reminder banner from the bbhremind layout. Every constructor inflates it
 * and caches the child views, and a click on remind_con shows or hides remind_content and
 * remind_close together. initLiveType gives remind_ll a translucent background for one of a fixed
 * set of live-type strings, with a rounded corner.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.base.AppUtils;

public class BbhLiveRemind extends FrameLayout {

    private RoundLinealayout remind_ll;
    private TextView remind_content;
    private ImageView remind_close, remind_head;
    private LinearLayout remind_con;

    public BbhLiveRemind(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BbhLiveRemind(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BbhLiveRemind(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout directly under this FrameLayout, so the
        // lookups below find its children.
        View view = LayoutInflater.from(context).inflate(R.layout.bbhremind, this);
        remind_ll = view.findViewById(R.id.remind_ll);
        remind_content = view.findViewById(R.id.remind_content);
        remind_close = view.findViewById(R.id.remind_close);
        remind_head = view.findViewById(R.id.remind_head);
        remind_con = view.findViewById(R.id.remind_con);
        remind_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHide();
            }
        });
    }

    /**
     * Only remind_content's state is checked. Any value other than VISIBLE, INVISIBLE included,
     * counts as hidden, so both views are made VISIBLE.
     */
    private void showOrHide() {
        if (remind_content.getVisibility() == View.VISIBLE) {
            remind_content.setVisibility(View.GONE);
            remind_close.setVisibility(View.GONE);
        } else {
            remind_content.setVisibility(View.VISIBLE);
            remind_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A switch on a null String throws NullPointerException. A type matching no case leaves the
     * background as it was. The colors are #AARRGGBB, so the B3 prefix gives each about 70 percent
     * opacity (179 of 255).
     */
    public void initLiveType(String type) {
        switch (type) {
            case "SPECIAL_LIVE":
                initBg("#B3FF9314");
                break;
            case "HUNDRED_SCREENS":
                initBg("#B34F92F0");
                break;
            case "BROADCAST":
                initBg("#B3FF6058");
                break;
        }
    }

    private void initBg(String color) {
        remind_ll.setBackgroundColor(Color.parseColor(color));
        // The radius is 17 dp passed through AppUtils.dpToPx, and it is set again on every color
        // change.
        remind_ll.setRadius(AppUtils.dpToPx(getContext(), 17));
    }
}
