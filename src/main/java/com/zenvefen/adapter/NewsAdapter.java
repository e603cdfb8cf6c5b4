/*
 * Shows a grid of sticker images from a list of drawable resource IDs, sizing each cell to a
 * quarter of the screen width. Tapping a sticker passes its adapter position, along with the
 * item's context, to StickerSendMessageTask.sendMessage.
 */
package com.zenvefen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.widget.StickerSendMessageTask;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.List;

/**
 * News Adapter
 */
public class NewsAdapter extends RecyclerView.Adapter<MyViewHolder>
{
    /**
     * news的list
     */
    private List<Integer> list;

    public NewsAdapter(List<Integer> list)
    {
        this.list = list;
    }


    /**
     * 自定义点击事件
     */
    private OnItemClickListener onItemClickListener;



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_emoji, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final Context context = holder.itemView.getContext();
        //屏幕宽度
        int pxW = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = holder.llayout.getLayoutParams();
        // Integer division gives square cells; a 1080-pixel-wide screen yields 270-pixel cells, so
        // four fit across.
        int size = (pxW / 4);
        layoutParams.width = size;
        layoutParams.height = size;
        holder.llayout.setLayoutParams(layoutParams);
        holder.iv.setImageResource(list.get(position));

        // 点击表情
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is sent rather than the resource ID, so the
                // sticker is identified by its place in the list.
                StickerSendMessageTask.sendMessage(context, position);
            }
        });


    }


    @Override
    public int getItemCount()
    {
        return list.size();
    }
}
