package com.zenvefen.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two-level list: each parent row is followed by its child rows while the parent is expanded.
 * Parents start collapsed. Subclasses give the counts, create the holders and bind them.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_PARENT = 1;
    private static final int TYPE_CHILD = 2;

    /**
     * Expanded state by parent index.
     */
    protected final SparseBooleanArray mExpandItemArray = new SparseBooleanArray();

    public final boolean isExpanded(int parentPosition) {
        return mExpandItemArray.get(parentPosition, false);
    }

    public final void expandParent(int parentPosition) {
        if (!isExpanded(parentPosition)) {
            mExpandItemArray.put(parentPosition, true);
            int position = positionOfParent(parentPosition);
            int childCount = childItemCount(parentPosition);
            notifyItemRangeInserted(position + 1, childCount);
        }
    }

    public final void collapseParent(int parentPosition) {
        if (isExpanded(parentPosition)) {
            int childCount = childItemCount(parentPosition);
            int position = positionOfParent(parentPosition);
            mExpandItemArray.put(parentPosition, false);
            notifyItemRangeRemoved(position + 1, childCount);
        }
    }

    @Override
    public final int getItemCount() {
        int parentCount = parentItemCount();
        int count = parentCount;
        for (int i = 0; i < parentCount; i++) {
            if (isExpanded(i)) {
                count += childItemCount(i);
            }
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        return findRow(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            return createParentHolder(parent, viewType);
        }
        return createChildHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        int[] row = findRow(position);
        if (row[1] < 0) {
            bindParentHolder(holder, row[0]);
        } else {
            bindChildHolder(holder, row[0], row[1]);
        }
    }

    /**
     * Adapter position of a parent row.
     */
    private int positionOfParent(int parentPosition) {
        int position = 0;
        for (int i = 0; i < parentPosition; i++) {
            position++;
            if (isExpanded(i)) {
                position += childItemCount(i);
            }
        }
        return position;
    }

    /**
     * {parent index, child index}; the child index is -1 for a parent row.
     */
    private int[] findRow(int position) {
        int parentCount = parentItemCount();
        int pos = position;
        for (int i = 0; i < parentCount; i++) {
            if (pos == 0) {
                return new int[]{i, -1};
            }
            pos--;
            if (isExpanded(i)) {
                int childCount = childItemCount(i);
                if (pos < childCount) {
                    return new int[]{i, pos};
                }
                pos -= childCount;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    public abstract int parentItemCount();

    public abstract int childItemCount(int parentPosition);

    public abstract VH createParentHolder(@NonNull ViewGroup parent, int viewType);

    public abstract VH createChildHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void bindParentHolder(@NonNull VH holder, int parentPosition);

    public abstract void bindChildHolder(@NonNull VH holder, int parentPosition, int childPosition);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView);
        }
    }
}
