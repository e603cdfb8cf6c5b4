/*
 * A collapsible text block with a title row and an arrow icon. The layout is inflated once, and a
 * tap on the title row calls setStatus. setStatus hides or shows the content, swaps the arrow,
 * flips isExpand and reports the new state to the listener if one is set. setIsExpand and
 * setExpand change the state without notifying the listener, and setExpand does not touch the
 * views either.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvefen.R;

public class ShowMoreTextView extends LinearLayout {
    /**
     * 默认最多显示的行数
     */
    public static final int DEFAULT_MAX_LINES = 3;

    /**
     * 文本内容
     */
    public TextView contentText;

    /**
     * 文字标题
     */
    public TextView tv_more_title;

    /**
     * 展开方式图标
     */
    private ImageView img_plus;

    private LinearLayout ll_main;

    /**
     * 展开全部内容
     */
    private boolean isExpand = true;

    private ExpandStatusListener expandStatusListener;

    public ShowMoreTextView(Context context) {
        super(context);
        initView();
    }

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShowMoreTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = (TextView) findViewById(R.id.contentText);
        tv_more_title = (TextView)findViewById(R.id.tv_more_title);
        img_plus = findViewById(R.id.img_plus);
        ll_main = findViewById(R.id.ll_main);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStatus();
            }
        });

    }

    /**
     * 设置展开的状态
     */
    public void setStatus() {
        // When expanded, the content is hidden and the up arrow is shown; when collapsed, the
        // reverse. The flag flips only afterwards.
        if (isExpand) {
            img_plus.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            contentText.setVisibility(GONE);
        } else {
            img_plus.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            contentText.setVisibility(VISIBLE);
        }
        isExpand = !isExpand;
        if (expandStatusListener != null) {
            // The listener receives the state after the flip, so a tap that collapses the text
            // reports false.
            expandStatusListener.statusChange(isExpand());
        }
    }

    /**
     * 设置展开
     */
    public void setIsExpand() {
        // Forces the expanded look and flag without calling the listener.
        img_plus.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
        contentText.setVisibility(VISIBLE);
        isExpand = true;
    }

    /**
     * 获取文本
     */
    public String getText() {
        return contentText.getText().toString();
    }

    /**
     * 设置文本
     */
    public void setText(CharSequence str) {
        contentText.setText(str);
    }


    /**
     * 设置标题
     */
    public void setTitle(CharSequence str){
        tv_more_title.setText(str);
    }


    /**
     * Only the flag changes, not the arrow or the content. After setExpand(false), the next tap
     * takes the collapsed branch and shows the content, whatever is currently on screen.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 展开状态变化监听
     */
    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }
}
