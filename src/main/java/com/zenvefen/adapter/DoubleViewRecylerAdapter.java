/*
 * Base for RecyclerView lists that mix several row layouts. A subclass maps each position to a
 * view type with setItemType and to a grid width with setSpanSize. It then binds each row's data
 * in convert. The view type is used as an index into the layout resource list given to the
 * constructor. Every row is a BaseRecyclerHolder. Item clicks report the position found in the
 * RecyclerView the adapter is attached to.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DoubleViewRecylerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    private LayoutInflater mInflater;
    private RecyclerView recyclerView;
    Context mContext;
    private List<T> mDataList;
    List<Integer> mLayoutList;
    private boolean isScrolling;

    public DoubleViewRecylerAdapter(Context context, List<T> dataList, List<Integer> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDataList = dataList;
        this.mLayoutList = list;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into mLayoutList, so setItemType must return 0 up to size-1. With
        // [headerLayout, itemLayout], type 0 inflates the header and type 1 inflates the item.
        View view = mInflater.inflate(mLayoutList.get(viewType), parent, false);
        return new BaseRecyclerHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        // The position is read when the click happens, not captured at bind time, so it stays
        // right after inserts or moves. getChildAdapterPosition can return NO_POSITION (-1) for a
        // view that is no longer in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until the adapter has been attached and has stored its
                // RecyclerView.
                if (listener != null && view != null && recyclerView != null) {
                    int pos = recyclerView.getChildAdapterPosition(view);
                    listener.onItemClick(recyclerView, view, pos);
                }
            }
        });


        convert(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // setItemCount lets a subclass report its own count. The count must not exceed mDataList's
        // size, because onBindViewHolder indexes the list by position.
        return setItemCount(mDataList);
    }

    public int setItemCount(List<T> list) {
        return list.size();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        //网格布局时由子类决定每个Item占据的列数
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches. The layout manager must therefore be set before the adapter.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return setSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * 设置我们每个item对应的列的宽度
     */
    public abstract int setSpanSize(int position);

    /**
     * 设置我们每个item对应的view类型
     */
    public abstract int setItemType(int position);

    public abstract void convert(final BaseRecyclerHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return setItemType(position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }
}
