/*
 * A RecyclerView adapter base that draws every row with one of two layouts, chosen for the whole
 * list by the show flag rather than per row. getItemViewType turns the flag into a view type,
 * onCreateViewHolder inflates layout_fir or layout_sec into a matching holder subclass, and
 * onBindViewHolder hands the item, its position and the layout index to the subclass's convert.
 * switchLayout changes the flag and asks for a full rebind, so rows are rebuilt with the other
 * layout.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 能够切换界面布局的适配器
 *
 * @param <T>
 */
public abstract class SwitchRecylerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder, and passed on to convert
     * as its index argument.
     */
    public static final int COMMENT_FIRST = 0x01;
    public static final int COMMENT_SECOND = 0x02;
    /**
     * Stored by reference, so items the caller adds to or removes from this list appear after the
     * next notify call.
     */
    private List<T> list;
    private RecyclerView mRecy;//需要绑定一个RecyclerView
    private Context mContext;
    private int layout_fir, layout_sec;
    /**
     * Read on every getItemViewType call; setting it directly without notifying leaves rows
     * already on screen in their old layout.
     */
    public boolean show = false;

    private int lastPosition = -1;

    public SwitchRecylerAdapter(Context context, RecyclerView recy, List<T> list,
                                int layout_fir, int layout_sec,
                                boolean show) {

        mContext = context;
        this.list = list;
        this.layout_fir = layout_fir;
        this.layout_sec = layout_sec;
        this.mRecy = recy;
        this.show = show;

    }

    /**
     * Subclasses fill the row here; index is COMMENT_FIRST or COMMENT_SECOND and tells which
     * layout's view ids the holder contains.
     */
    public abstract void convert(BaseRecyclerHolder holder, T item, int position, int index);


    //创建新View，被LayoutManager所调用
    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == COMMENT_FIRST) {
            view = LayoutInflater.from(mContext).inflate(layout_fir, viewGroup, false);
            FristViewHolder vh = new FristViewHolder(mContext, view);
            return vh;
        } else if (viewType == COMMENT_SECOND) {
            view = LayoutInflater.from(mContext).inflate(layout_sec, viewGroup, false);
            SecondViewHolder vs = new SecondViewHolder(mContext, view);
            return vs;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        // The holder's class decides the index, not the current flag, so the index always matches
        // the layout that was actually inflated for this holder.
        if (holder instanceof FristViewHolder) {
            convert(holder, list.get(position), position, COMMENT_FIRST);

        } else if (holder instanceof SecondViewHolder) {
            convert(holder, list.get(position), position, COMMENT_SECOND);
        }

    }

    public static class FristViewHolder extends BaseRecyclerHolder {

        public FristViewHolder(Context cot, View itemView) {
            super(cot, itemView);
        }
    }

    public static class SecondViewHolder extends BaseRecyclerHolder {

        public SecondViewHolder(Context cot, View itemView) {
            super(cot, itemView);
        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not used: show=true gives every row type 2 and layout_sec, and
        // show=false gives every row type 1 and layout_fir.
        int viewType = COMMENT_FIRST;
        if (show) {
            viewType = COMMENT_SECOND;
        } else {
            viewType = COMMENT_FIRST;
        }
        return viewType;
    }

    /**
     * Flips the flag and rebinds every row, so rows already shown get holders of the new layout.
     */
    public void switchLayout(boolean isShow) {
        this.show = isShow;
        notifyDataSetChanged();
        // Asks the bound RecyclerView to measure and lay out again after the data-change notice.
        mRecy.requestLayout();
    }


}
