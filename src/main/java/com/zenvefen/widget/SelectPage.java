/*
 * A paging bar with previous and next buttons and a middle control that opens a popup list of page
 * numbers. setPageInfo stores the current and total page counts, enables or greys out the two
 * buttons, and rebuilds the popup with one row per page. Tapping the middle control opens the
 * popup with the current page highlighted, but only if the checkSelect hook reports nothing
 * pending. Picking a row updates currentPage, refreshes the buttons and reports the new page
 * through OnSelect. The previous and next buttons only run listeners supplied by the caller, who
 * moves the page with pageAdd or pageDel and then calls initPageState.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.CallBack.OnSelect;
import com.zenvefen.CallBack.checkSelect;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.PopUpSimpleAdapter;
import com.xuexiang.xui.adapter.simple.AdapterItem;

import io.dcloud.common.util.DensityUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectPage extends FrameLayout {
    private  TextView page_pre;
    private  TextView page_next;
    public  LinearLayout page_select;

    /**
     * Pages are 1-based, while popup rows and adapter positions are 0-based, so page 3 maps to row
     * 2.
     */
    public int currentPage;//当前页数
    private int maxPage;//总页数
    /**
     * Stays null until setPageInfo is called with a non-zero maxPage; showPop relies on the
     * maxPage guard in the click handler to avoid touching it before then.
     */
    private  SimplePopup mListPopup;
    private  ListView listView;
    private  PopUpSimpleAdapter adapter;
    /**
     * When non-zero, it is negated and applied as the popup's vertical offset when the popup opens
     * above the control.
     */
    private  int margin;

    private  OnSelect callBack;
    private checkSelect select;

    public void setSelect(checkSelect select) {
        this.select = select;
    }

    public void setCallBack(OnSelect callBack) {
        this.callBack = callBack;
    }

    /**
     * These clicks do not change currentPage themselves; the listener must call pageDel or pageAdd
     * and then initPageState to keep the buttons in step.
     */
    public void initPreClick(OnClickListener onClickListener){
        page_pre.setOnClickListener(onClickListener);
    }

    public void initNextClick(OnClickListener onClickListener){
        page_next.setOnClickListener(onClickListener);
    }

    public SelectPage(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SelectPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化分页控件
     * @param context
     */
    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_page,this);
        page_pre = view.findViewById(R.id.page_pre);
        page_next = view.findViewById(R.id.page_next);
        page_select = view.findViewById(R.id.page_select);
        page_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A maxPage of 0 means no popup has been built, so the tap is ignored.
                    if(maxPage == 0) return;
                    // The popup opens only when a checkSelect is set and hasSelect returns false;
                    // in every other case, including no checkSelect at all, the message is shown
                    // instead.
                    if(select != null && !select.hasSelect()){
                        showPop();
                    }else {
                        UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPop(){
        // With margin 0 the popup keeps its existing offset.
        if(margin != 0){
            mListPopup.setPositionOffsetYWhenTop(-margin);
        }
        mListPopup.showUp(page_select);
        adapter.setSelectPosition(currentPage-1);
        // The scroll is posted so it runs after showUp has queued the list's layout; calling it
        // right away could act on a list that is not yet laid out.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(currentPage-1);
            }
        });
    }

    /**
     * 初始化设置
     * @param currentPage 当前页
     * @param maxPage 最大页
     */
    public void setPageInfo(int currentPage, int maxPage){
        this.maxPage = maxPage;
        this.currentPage = currentPage;
        // With no pages, both buttons are disabled and no new popup is built.
        if(maxPage == 0){
            setPageState();
        }else {
            // Row labels are "1" through maxPage, so maxPage 3 gives "1", "2", "3".
            final List<String> list = new ArrayList();
            for (int i = 1; i <= maxPage; i++) {
                list.add(i+"");
            }
            initPageState();
            initPopUp(list);
        }

    }

    /**
     * 初始化设置
     * @param currentPage 当前页
     * @param maxPage 最大页
     * @param margin  边距
     */
    public void setPageInfo(int currentPage, int maxPage,int margin){
        // Same as the two-argument version, but it also stores margin; the two-argument version
        // keeps whatever margin was set earlier.
        this.margin = margin;
        this.maxPage = maxPage;
        this.currentPage = currentPage;
        if(maxPage == 0){
            setPageState();
        }else {
            final List<String> list = new ArrayList();
            for (int i = 1; i <= maxPage; i++) {
                list.add(i+"");
            }
            initPageState();
            initPopUp(list);
        }

    }



    /**
     * Enables both buttons, then disables previous on page 1 and next on the last page. With
     * maxPage 1 and currentPage 1, both end up disabled.
     */
    public void initPageState(){
        page_pre.setEnabled(true);
        page_next.setEnabled(true);
        if(currentPage == 1){
            page_pre.setEnabled(false);
        }
        if(currentPage == maxPage) {
            page_next.setEnabled(false);
        }
        changeState(page_pre);
        changeState(page_next);
    }

    public void setPageState(){
        page_pre.setEnabled(false);
        page_next.setEnabled(false);
        changeState(page_pre);
        changeState(page_next);
    }

    /**
     * 修改按钮状态
     * @param textView
     */
    private void changeState(TextView textView){
        // The text colour mirrors the enabled flag, so call this after every setEnabled change.
        if(textView.isEnabled()){
            textView.setTextColor(Color.parseColor("#333333"));
        }else {
            textView.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    private void initPopUp(final List<String> list){
        // The popup height is 200dp, converted to pixels for the current screen density.
        mListPopup = new SimplePopup(getContext(),list.toArray(new String[list.size()])).create(
                DensityUtils.dip2px(getContext(),200),
                new SimplePopup.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(PopUpSimpleAdapter adapter, AdapterItem item, int position) {
                        // The tapped row's label is parsed back into a page number, so row 4
                        // (label "5") sets page 5. The popup then dismisses itself after this
                        // listener returns.
                        currentPage = new BigDecimal(list.get(position)).intValue();
                        initPageState();
                        if(callBack != null){
                            callBack.onSelect(currentPage);
                        }
                    }
                })
                .setHasDivider(true);
        adapter = mListPopup.getAdapter();
        // The first row is highlighted at first; showPop moves the highlight to the current page
        // each time the popup opens.
        adapter.setSelectPosition(0);
        listView = mListPopup.getListView();
    }

    /**
     * Only the counter changes. There is no range check, and button states stay as they were until
     * initPageState runs.
     */
    public void pageAdd(){
        ++currentPage;
    }

    public void pageDel(){
        --currentPage;
    }

}
