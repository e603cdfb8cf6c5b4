/*
 * Shows one grade tag inside a layout inflated into this LinearLayout. setInfo and setStyleInfo
 * expand a known grade key into a longer label in the same way and differ only in styling: setInfo
 * changes the background, while setStyleInfo also sets an orange text color and an outlined
 * background.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenvefen.R;

public class GoodInfoView extends LinearLayout {

    private View view;

    private MediumBoldTextView info;


    public GoodInfoView(Context context) {
        super(context);
        init();
    }

    public GoodInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor ends here. Inflating with this as the root attaches view_good_info as a
     * child and returns this, so the info lookup searches the inflated tree.
     */
    private void init() {
        view = inflate(getContext(), R.layout.view_good_info, this);
        info=view.findViewById(R.id.info);
    }

    public void setInfo(String infoStr) {
        String string = infoStr;
        // A switch on a String throws NullPointerException for null input. Any value not listed,
        // such as "E级", falls to default and is shown unchanged.
        switch (infoStr) {
            case "N级":
                string="N级 全新";
                break;
            case "S级":
                string="S级 轻微存放痕迹";
                break;
            case "A级":
                string="A级 轻微使用痕迹";
                break;
            case "B级":
                string="B级 正常使用痕迹";
                break;
            case "C级":
                string="C级 明显使用痕迹";
                break;
            case "D级":
                string="D级 严重痕迹";
                break;
            default:
                break;
        }
        // Only the background changes here, so after a setStyleInfo call the text keeps the orange
        // color that call set.
        info.setBackground(getResources().getDrawable(R.drawable.shape_fff4e7_2dp));
        info.setText(string);
    }

    public void setStyleInfo(String infoStr) {
        String string = infoStr;
        switch (infoStr) {
            case "N级":
                string="N级 全新";
                break;
            case "S级":
                string="S级 轻微存放痕迹";
                break;
            case "A级":
                string="A级 轻微使用痕迹";
                break;
            case "B级":
                string="B级 正常使用痕迹";
                break;
            case "C级":
                string="C级 明显使用痕迹";
                break;
            case "D级":
                string="D级 严重痕迹";
                break;
            default:
                break;
        }
        info.setTextColor(getResources().getColor(R.color.tx_ff9314));
        info.setBackground(getResources().getDrawable(R.drawable.shape_line_ff9314_2));
        info.setText(string);
    }

}
