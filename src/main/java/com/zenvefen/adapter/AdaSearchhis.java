/*
 * Shows saved search words as chips in a RecyclerView. When the layout manager is a
 * FlexboxLayoutManager, each chip grows to share its row's leftover width. Tapping a chip opens
 * ActSearchR with the chip's trimmed text as the "mkey" extra.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.ActSearchR;
import com.zenvefen.gsonmodel.SearchhisModel;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * 搜索 历史记录 适配器
 */
public class AdaSearchhis extends RecyclerView.Adapter<AdaSearchhis.holder> {
    private List<SearchhisModel> mkeys;
    private Context mcontext;
    public AdaSearchhis(Context mcontext, List<SearchhisModel> mkeys) {
        this.mcontext = mcontext;
        this.mkeys = mkeys;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the layout manager's
        // LayoutParams type, which the flex check in bind relies on.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_searchhis, parent, false);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        ViewGroup.LayoutParams lp = holder.tv_his.getLayoutParams();
        // Other layout managers leave the chip at its natural width.
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) lp).setFlexGrow(1.0f);
        }
        UIHelper.setText(mkeys.get(position).getWord(), holder.tv_his);
        holder.tv_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=  new Intent();
                intent.setClass(mcontext, ActSearchR.class);
                // The search word is read back from the view and trimmed, so surrounding spaces in
                // a saved word are dropped, e.g. " tea " becomes "tea".
                intent.putExtra("mkey",holder.tv_his.getText().toString().trim());
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return mkeys.size();
    }

    class holder extends RecyclerView.ViewHolder {
        TextView tv_his;
        public holder(@NonNull View itemView) {
            super(itemView);
             tv_his = itemView.findViewById(R.id.searchhis_tv_key);
        }
    }

}
