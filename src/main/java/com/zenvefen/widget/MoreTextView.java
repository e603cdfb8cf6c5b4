/*
 * Shows a notice in white 12 dp text, capped at two lines with an ellipsis, with an orange toggle
 * under it. setContent resets to the folded state and, once the text is laid out, shows the toggle
 * only if the last visible line was cut. Tapping the toggle flips expanded, which lifts or
 * restores the line cap and swaps the label. The expanded flag is shared by the click listener and
 * the posted check.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Live-room notice that shows two lines; a tap on 展开/收起 shows all of it or folds it back.
 */
public class MoreTextView extends LinearLayout {
    private static final int MAX_LINES = 2;
    private final TextView tvContent;
    private final TextView tvMore;
    /**
     * True while the full text is shown; setContent clears it before showing new text.
     */
    private boolean expanded;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvContent.setTextColor(Color.WHITE);
        tvContent.setMaxLines(MAX_LINES);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvMore = new TextView(context);
        tvMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvMore.setTextColor(Color.parseColor("#FD932D"));
        tvMore.setText("展开");
        tvMore.setVisibility(GONE);
        addView(tvMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE lifts the line cap entirely.
                tvContent.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
                tvMore.setText(expanded ? "收起" : "展开");
            }
        });
    }

    public void setContent(String content) {
        expanded = false;
        tvContent.setMaxLines(MAX_LINES);
        tvContent.setText(content);
        tvMore.setText("展开");
        // Posted so the check runs after the new text has been measured; a null layout then counts
        // as not cut.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                // The toggle shows only when the text needs more than two lines.
                android.text.Layout layout = tvContent.getLayout();
                int lines = tvContent.getLineCount();
                // Under a two-line cap, lines - 1 is the last line shown, and a positive ellipsis
                // count there means text was dropped.
                boolean cut = layout != null && lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
                tvMore.setVisibility(cut || expanded ? VISIBLE : GONE);
            }
        });
    }
}
