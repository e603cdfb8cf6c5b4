/*
 * Holds the views of one sticker grid cell: the GIF image view that shows the sticker and the
 * layout that NewsAdapter resizes to a square.
 */
package com.zenvefen.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;

import pl.droidsonroids.gif.GifImageView;

class MyViewHolder extends RecyclerView.ViewHolder {
    public GifImageView iv;
    public LinearLayout llayout;
    public MyViewHolder(@NonNull View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.emoji_item_iv);
        llayout = itemView.findViewById(R.id.llayout_a);
    }
}
