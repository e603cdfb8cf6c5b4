/*
 * Builds a horizontal user tile from item_bill_hor. It has the same setters for name, head image,
 * enter listener, live GIF marker and enter-label color. It reads no size attributes, only the
 * enter label's starting visibility.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import pl.droidsonroids.gif.GifImageView;

public class BillBordHorUser extends LinearLayout {

    private TextView tv_enter;
    private RoundedImageView img_head;
    private MediumBoldTextView tv_name;
    /**
     * This is read once from XML at index 0 and defaults to true. The showEnter method takes its
     * own parameter and never updates this field.
     */
    private boolean showEnter;
    private GifImageView gif_ing;

    public BillBordHorUser(Context context) {
        super(context);
        init(context, null);
    }

    public BillBordHorUser(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BillBordHorUser(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so no XML values are found and the
        // default true applies.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BillBordHorUser, 0, 0);
        if (typedArray != null) {
            showEnter = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }
        LayoutInflater.from(context).inflate(R.layout.item_bill_hor, this);
        tv_name = findViewById(R.id.tv_name);
        tv_enter = findViewById(R.id.tv_enter);
        img_head = findViewById(R.id.img_head);
        gif_ing = findViewById(R.id.gif_ing);
        if (!showEnter) {
            tv_enter.setVisibility(GONE);
        } else {
            tv_enter.setVisibility(VISIBLE);
        }
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    /**
     * The listener is attached through UIHelper.preventRepeatedClick, not directly on tv_enter.
     */
    public void setEnterLis(View.OnClickListener enterLis) {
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
     * "ON" in any letter case gives white text (#FFFFFF). Anything else, null included, gives grey
     * #CCCCCC.
     */
    public void setEnterState(String state) {
        if ("ON".equalsIgnoreCase(state)) {
            stateOn();
        } else {
            stateOff();
        }
    }

    private void stateOn() {
        tv_enter.setTextColor(Color.parseColor("#FFFFFF"));
    }

    private void stateOff() {
        tv_enter.setTextColor(Color.parseColor("#CCCCCC"));
    }
}
