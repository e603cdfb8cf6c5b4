/*
 * A select-all bar for a list. It counts selected rows, shows a checkbox that is ticked when every
 * row is selected, and hosts a next button whose click handler and background the caller sets.
 * Selected rows are kept in indexList as position strings. The host list reports single changes
 * through addSelect and reMoveSelect, while a tap on the bar selects or clears all rows and tells
 * the SelectAll callback which it did.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.CallBack.SelectAll;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.util.ArrayList;
import java.util.List;

public class TotalSelect<T> extends FrameLayout {

    private LinearLayout select;
    private ImageView img_select;
    private TextView count;
    /**
     * Positions are stored as strings, for example row 2 as "2", and matched by string equality in
     * checkSelect and reMoveSelect.
     */
    public List<String> indexList = new ArrayList<>();
    private List<Object> mDataList = new ArrayList<>();
    private ShadowTextView next;
    private SelectAll callBack;

    public TotalSelect(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TotalSelect(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TotalSelect(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCallBack(SelectAll callBack) {
        this.callBack = callBack;
    }

    /**
     * 数据绑定
     */
    public void notifyListChange(List<T> dataList) {
        // Only the data copy is replaced; indexList, the count and the checkbox stay as they were
        // until the next selection call.
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_total_select, this);
        select = view.findViewById(R.id.select);
        img_select = view.findViewById(R.id.img_select);
        count = view.findViewById(R.id.count);
        next = view.findViewById(R.id.next);
        select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataList != null && mDataList.size() > 0) {
                    // The checkbox's selected state decides the toggle: when ticked, a tap clears
                    // everything, and when unticked, a tap selects every row.
                    if (img_select.isSelected()) {
                        initIndex();
                        if (callBack != null) {
                            callBack.selectAll(false);
                        }
                    } else {
                        indexList.clear();
                        // For 3 rows this fills "0", "1" and "2", so checkIndexSize shows 3 and
                        // ticks the box.
                        for (int i = 0; i < mDataList.size(); i++) {
                            indexList.add(i + "");
                        }
                        checkIndexSize();
                        if (callBack != null) {
                            callBack.selectAll(true);
                        }
                    }
                } else {
                    UIHelper.showMsg("无数据");
                }
            }
        });
    }

    public void nextBackGround(int res) {
        next.setBackgroundDrawable(getContext().getDrawable(res));
    }

    public void initNextClick(OnClickListener onClickListener) {
        next.setOnClickListener(onClickListener);
    }

    public boolean checkHaveSelect() {
        return indexList.size() > 0;
    }

    public void initIndex() {
        indexList.clear();
        count.setText(indexList.size() + "");
        isSelect(false);
    }

    private void isSelect(boolean select) {
        img_select.setSelected(select);
        img_select.setImageResource(select ? R.drawable.cb_true2 : R.drawable.cb_false2);
    }

    /**
     * 添加至选中集合
     */
    public void addSelect(String selectPosition) {
        // Positions are not checked for duplicates, so a position added twice counts twice.
        indexList.add(selectPosition);
        checkIndexSize();
    }

    /**
     * 剔除出选中集合
     */
    public void reMoveSelect(String selectPosition) {
        // Removes only the first matching string; a position not in the list leaves it unchanged,
        // but the view is still refreshed.
        indexList.remove(selectPosition);
        checkIndexSize();
    }

    public boolean checkSelect(String i) {
        return indexList.contains(i);
    }

    private void checkIndexSize() {
        count.setText(indexList.size() + "");
        // The box is ticked only when the two sizes match, for example 3 selected of 3 rows.
        isSelect(indexList.size() == mDataList.size());
    }
}
