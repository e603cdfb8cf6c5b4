/*
 * Shows a user tile with a head image, a bold name, an enter label and a live GIF marker. init
 * reads size and spacing attributes, inflates item_bill_all, sizes rl_head, offsets tv_name from
 * them and sets the enter label's starting visibility. The public setters then fill in the name,
 * image, click listener, live marker and enter-label color.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.AppUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import pl.droidsonroids.gif.GifImageView;

public class BillBordAllUser extends LinearLayout {
    private RoundedImageView img_head;
    private TextView tv_enter;
    private MediumBoldTextView tv_name;
    private RelativeLayout rl_head;
    /**
     * These are dp amounts from XML. Each is 0 when its attribute is absent or no attrs are given.
     */
    private int height, width, tvMargin;
    private boolean showEnter;
    private GifImageView gif_ing;

    public BillBordAllUser(Context context) {
        super(context);
        init(context, null);
    }

    public BillBordAllUser(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BillBordAllUser(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Values are read by position in R.styleable.BillBordAllUser: 0 is height, 1 is width, 2
        // is showEnter and 3 is tvMargin. Changing the order of that styleable changes which value
        // lands in each field. recycle comes last because the array can't be read after it.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BillBordAllUser, 0, 0);
        if (typedArray != null) {
            height = typedArray.getInt(0, 0);
            width = typedArray.getInt(1, 0);
            tvMargin = typedArray.getInt(3, 0);
            showEnter = typedArray.getBoolean(2, true);
            typedArray.recycle();
        }
        LayoutInflater.from(context).inflate(R.layout.item_bill_all, this);
        img_head = findViewById(R.id.img_head);
        tv_name = findViewById(R.id.tv_name);
        rl_head = findViewById(R.id.rl_head);
        tv_enter = findViewById(R.id.tv_enter);
        gif_ing = findViewById(R.id.gif_ing);
        // Both casts require rl_head and tv_name to sit directly inside a LinearLayout in
        // item_bill_all, or they throw ClassCastException. With the default width 0 and height 0,
        // the head area gets no size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_head.getLayoutParams();
        params.width = AppUtils.dpToPx(context, width);
        params.height = AppUtils.dpToPx(context, height);
        rl_head.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
        params1.topMargin = AppUtils.dpToPx(context, tvMargin);
        tv_name.setLayoutParams(params1);
        if (showEnter) {
            tv_enter.setVisibility(VISIBLE);
        } else {
            tv_enter.setVisibility(GONE);
        }
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    /**
     * This has the same effect as showEnter below. Both change only tv_enter's visibility, not the
     * showEnter field.
     */
    public void setShowEnter(boolean showEnter) {
        if (showEnter) {
            tv_enter.setVisibility(VISIBLE);
        } else {
            tv_enter.setVisibility(GONE);
        }
    }

    public void setEnterLis(View.OnClickListener enterLis) {
        // The listener goes through UIHelper.preventRepeatedClick instead of being set on tv_enter
        // directly.
        UIHelper.preventRepeatedClick(tv_enter, enterLis);
    }

    public void setHeadImg(String img) {
        GlideUtils.head(getContext(), img, img_head);
    }

    public void showEnter(boolean showEnter) {
        if (!showEnter) {
            tv_enter.setVisibility(GONE);
        } else {
            tv_enter.setVisibility(VISIBLE);
        }
    }

    public void setLiving(boolean showIng) {
        if (showIng) {
            gif_ing.setVisibility(VISIBLE);
        } else {
            gif_ing.setVisibility(GONE);
        }
    }

    /**
     * Only "ON" in any letter case selects stateOn. Null and any other text, such as "off", fall
     * to stateOff, because equalsIgnoreCase returns false for them.
     */
    public void setEnterState(String state) {
        if ("ON".equalsIgnoreCase(state)) {
            stateOn();
        } else {
            stateOff();
        }
    }

    private void stateOn() {
        tv_enter.setTextColor(Color.parseColor("#FF9314"));
    }

    private void stateOff() {
        tv_enter.setTextColor(Color.parseColor("#CCCCCC"));
    }
}
