/*
 * A RecyclerView.ViewHolder that adds one field, an adapter reference assigned through
 * setRecyclerBaseAdapter after the holder is built; it stays null until then.
 */
package com.zenvefen.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that keeps the adapter it is bound by.
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {
    private RecyclerView.Adapter recyclerBaseAdapter;

    public RecyclerItemBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }
}
