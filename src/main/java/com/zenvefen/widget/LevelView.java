/*
 * Compact level badge inflated from view_level that shows an index, a level text and an optional
 * nursing mark. The three-argument setView fills all three, while setView(String) shows only the
 * level and hides the other two.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;

public class LevelView extends LinearLayout {

    private TextView tv_index;
    private TextView tv_level;
    private TextView tv_hl;

    public LevelView(Context context) {
        super(context);
        initView();
    }


    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        View root = inflate(getContext(), R.layout.view_level, this);
        tv_index = root.findViewById(R.id.tv_index);
        tv_level = root.findViewById(R.id.tv_level);
        tv_hl = root.findViewById(R.id.tv_hl);
    }

    public void setView(long index, String level, String nursing){
        tv_index.setText("" + index);
        tv_level.setText("" + level);

        // The mark appears only when nursing equals this literal, ignoring case. Null or any other
        // text hides it.
        if("有护理".equalsIgnoreCase(nursing)){
            tv_hl.setVisibility(VISIBLE);
            UIHelper.setText("护", tv_hl);
        }else{
            tv_hl.setVisibility(GONE);
        }
    }

    public void setView(String level){
        // A null or empty level turns INVISIBLE rather than GONE, so the badge keeps its width.
        if (level == null || TextUtils.isEmpty(level)) {
            tv_level.setVisibility(View.INVISIBLE);
        } else {
            tv_level.setVisibility(View.VISIBLE);
            tv_level.setText("" + level);
        }
        tv_index.setVisibility(GONE);
        tv_hl.setVisibility(GONE);
    }
}
