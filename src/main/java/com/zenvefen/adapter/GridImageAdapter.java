/*
 * Shows a grid of chosen images, each with a delete button, followed by one add cell while fewer
 * than selectMax images are chosen. getItemCount and getItemViewType both compare against the list
 * size, so the cell right after the last image is the add cell. onBindViewHolder wires the add
 * cell to the add listener and every image cell to deletion. A delete posts the matching
 * RecyclerView change events and then reports the removed index through the delete callback.
 * Images load through Glide; a name that is not a URL, content URI or existing file first goes
 * through GlideUtils.checkPicUrl.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvefen.CallBack.DelectCallback;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图网格: 已选图片(可删除)加一个"添加"格, 图片数达到 selectMax 时不再显示"添加"格。
 * The list given to setList is kept by reference and changed in place on delete.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types: TYPE_CAMERA marks the add cell and TYPE_PICTURE an image cell; both inflate the
     * same itemLayout.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private Context context;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on images; while the list is shorter than this, one extra add cell is shown.
     */
    private int selectMax = 9;
    private int itemLayout;
    private int addIconRes;
    private onAddPicClickListener mOnAddPicClickListener;
    private DelectCallback delectCallback;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this(context, mOnAddPicClickListener, R.layout.gv_filter_image, R.drawable.input);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, int itemLayout, int addIconRes) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.itemLayout = itemLayout;
        this.addIconRes = addIconRes;
    }

    /**
     * The item count depends on this value, so set it before the grid is bound or follow it with a
     * notify call.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * The list is neither copied nor announced to RecyclerView; the caller must refresh the
     * adapter after swapping lists.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setDelectCallback(DelectCallback delectCallback) {
        this.delectCallback = delectCallback;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 images give 4 cells, the fourth being the add cell; 9 images
        // give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the grid is full this position is never asked for, because the count then equals
        // the list size.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The add cell hides the delete button and forwards image clicks to the add listener, if
        // one is set.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(addIconRes);
            holder.mDel.setVisibility(View.GONE);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        holder.mDel.setVisibility(View.VISIBLE);
        holder.mImg.setOnClickListener(null);
        holder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not taken from the bind, because earlier
                // deletions shift cells whose listeners were set before the shift.
                int index = holder.getAdapterPosition();
                // NO_POSITION, or an index past the list such as a click on a cell already being
                // removed, is ignored.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Trace with selectMax 9: deleting from 9 images leaves 8, the removal takes
                    // the count to 8 and the insert brings it back to 9, matching getItemCount (8
                    // images plus the add cell).
                    if (list.size() == selectMax - 1) {
                        // The grid was full: the add cell comes back at the end.
                        notifyItemInserted(list.size());
                    }
                    // Rebinds every cell from the removed index to the end so their content
                    // follows the shifted list; with 8 images left and index 2 that is 9 - 2 = 7
                    // cells.
                    notifyItemRangeChanged(index, getItemCount() - index);
                    // The callback receives the removed index after the list has already shrunk.
                    if (delectCallback != null) {
                        delectCallback.onDelect(index);
                    }
                }
            }
        });
        LocalMedia media = list.get(position);
        // The compressed copy's path is used when the media is marked compressed.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        // A local file loads as it is; a server name gets the image host.
        String model = path;
        // content: URIs load directly as well; a null path skips the rewrite and reaches Glide as
        // null.
        if (path != null && !path.startsWith("http") && !path.startsWith("content:") && !new File(path).exists()) {
            model = GlideUtils.checkPicUrl(path);
        }
        Glide.with(context).load(model).apply(new RequestOptions().centerCrop()).into(holder.mImg);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        View mDel;

        public ViewHolder(View view) {
            super(view);
            // Both ids must exist in itemLayout, including any layout given to the four-argument
            // constructor, or these fields stay null and binding fails.
            mImg = view.findViewById(R.id.fiv);
            mDel = view.findViewById(R.id.ll_del);
        }
    }
}
