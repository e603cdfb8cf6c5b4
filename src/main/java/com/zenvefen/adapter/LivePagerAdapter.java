/*
 * Feeds live-stream entries to a RecyclerView, inflating one item layout per row. Each bound entry
 * is handed to a LiveViewHolder, which starts playback of its stream URL.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.domain.BillLiveDetail;

import java.util.List;

public class LivePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ViewPagerAdapter";
    private List<BillLiveDetail> itemDataList = null;
    private Context context = null;

    public LivePagerAdapter(Context context, List<BillLiveDetail> itemDataList) {
        this.itemDataList = itemDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView ;
        mView = LayoutInflater.from(context).inflate(R.layout.item_live, parent, false);

        return new LiveViewHolder(context, mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LiveViewHolder instances.
        LiveViewHolder viewHolder = (LiveViewHolder) holder;
        // The holder gets a reference back to this adapter on every bind, before its data is
        // bound.
        viewHolder.setRecyclerBaseAdapter(this);
        viewHolder.onBind(position, itemDataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null.
        return itemDataList.size();
    }



}
