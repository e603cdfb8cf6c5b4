package com.zenvefen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvefen.R;
import com.zenvefen.domain.Brand;
import com.zenvefen.domain.brandDetail;
import com.zenvefen.widget.MediumBoldTextView;
import com.yanzhenjie.recyclerview.ExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable brand list with one header per group and its brands beneath it; selection is held in
 * two parallel lists of ids and names.
 */
public class BrandAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {


    /**
     * Ids are kept as strings made from productBrandId, so lookups must use the same string form.
     */
    public List<String> selectId = new ArrayList<>();
    public List<String> selectKey = new ArrayList<>();
    private LayoutInflater mInflater;
    private List<Brand> mGroupList;
    private mulitSelect mulitSelect;
    private boolean isSingleSelect = false;

    public BrandAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public BrandAdapter(Context context, final mulitSelect selects) {
        mulitSelect = selects;
        mInflater = LayoutInflater.from(context);
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    /**
     * Builds the flat start position of each group header; each group takes one header row plus
     * its children. Sizes 3 and 2 give starts 0 and 4.
     */
    public void setGroupList(List<Brand> groupList) {
        this.mGroupList = groupList;
        indexs = new Integer[mGroupList.size()];
        int lastIndexs = 0;
        for (int i = 0; i < mGroupList.size(); i++) {
            indexs[i] = lastIndexs;
            // A null productBrands throws here, even though childItemCount accepts null.
            lastIndexs += mGroupList.get(i).productBrands.size() + 1;
        }
    }

    private Integer[] indexs;

    //1 和 2 为 ExpandableAdapter 保留的类型值
    @Override
    public int parentItemViewType(int parentPosition) {
        return 3;
    }

    @Override
    public int childItemViewType(int parentPosition, int childPosition) {
        return 4;
    }

    @Override
    public int parentItemCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public int childItemCount(int parentPosition) {
        List<brandDetail> data = mGroupList.get(parentPosition).productBrands;
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder createParentHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_brand_parent, parent, false);
        return new ParentHolder(view, this);
    }

    @NonNull
    @Override
    public ViewHolder createChildHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_brand_child, parent, false);
        return new ChildHolder(view, this);
    }

    @Override
    public void bindParentHolder(@NonNull ViewHolder parentHolder, int parentPosition) {
        Brand parent = mGroupList.get(parentPosition);
        ((ParentHolder) parentHolder).setData(parent);
    }

    @Override
    public void bindChildHolder(@NonNull ViewHolder childHolder, int parentPosition, int childPosition) {
        brandDetail child = mGroupList.get(parentPosition).productBrands.get(childPosition);
        ((ChildHolder) childHolder).setData(child, parentPosition, childPosition);
    }

    /**
     * Throws if the index is out of range or setGroupList has not been called yet.
     */
    public int getPositionForSection(int sectionIndex) {
        return indexs[sectionIndex];
    }

    public void reset() {
        selectKey.clear();
        selectId.clear();
    }

    class ParentHolder extends ExpandableAdapter.ViewHolder {

        private MediumBoldTextView mTvTitle;

        public ParentHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            mTvTitle = itemView.findViewById(R.id.title);
        }

        public void setData(Brand parent) {
            mTvTitle.setText(parent.type);
        }

    }

    class ChildHolder extends ExpandableAdapter.ViewHolder {

        LinearLayout content;
        private TextView mTvTitle;

        public ChildHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            mTvTitle = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }

        public void setData(final brandDetail data, final int parentIndex, final int childIndex) {
            mTvTitle.setText(data.brandName);
            // Selection is matched by id, so the same brand stays highlighted in every group where
            // it appears.
            if (selectId.contains(data.productBrandId + "")) {
                mTvTitle.setTextColor(Color.parseColor("#3544CF"));
            } else {
                mTvTitle.setTextColor(Color.parseColor("#333333"));
            }

            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = data.productBrandId + "";
                    String name = data.brandName + "";
                    if (!isSingleSelect) {
                        if (selectId.contains(id)) {
                            selectId.remove(id);
                            // Names are removed by value, so two brands with the same name share
                            // one entry in this list.
                            selectKey.remove(name);
                        } else {
                            selectId.add(id);
                            selectKey.add(name);
                        }
                        // Multi-select refreshes only the tapped row; single-select must redraw
                        // everything so the previous pick is cleared.
                        notifyChildChanged(parentIndex, childIndex);
                        if (mulitSelect != null) {
                            String selectNames = "";
                            if (selectKey.size() > 0) {
                                for (String items : selectKey) {
                                    selectNames += items + ",";
                                }
                                // Drops the trailing comma: "A,B," becomes "A,B". No selection
                                // gives an empty string.
                                selectNames = selectNames.substring(0, selectNames.length() - 1);
                            }
                            mulitSelect.onMulitSelect(selectNames);
                        }
                    } else {
                        // Tapping the selected item again clears the selection, so single-select
                        // can end up with nothing chosen.
                        if (selectId.contains(id)) {
                            selectKey.clear();
                            selectId.clear();
                        } else {
                            selectId.clear();
                            selectKey.clear();
                            selectId.add(id);
                            selectKey.add(name);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public interface mulitSelect {
        void onMulitSelect(String names);
    }
}
