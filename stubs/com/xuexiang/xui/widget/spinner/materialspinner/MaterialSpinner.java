// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.spinner.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A TextView showing the selected item; a tap opens the list of items below it.
 */
public class MaterialSpinner extends AppCompatTextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemSelectedListener onItemSelectedListener;
    private ListPopupWindow popup;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    @SafeVarargs
    public final <T> void setItems(T... items) {
        setItems(Arrays.asList(items));
    }

    public <T> void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        selectedIndex = 0;
        setText(this.items.isEmpty() ? "" : String.valueOf(this.items.get(0)));
    }

    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void showList() {
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        // Lists every item, the selected one included, so the click position is the item index;
        // XUI's spinner leaves the selected item out of its list and shifts later positions past
        // it.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                setSelectedIndex(position);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id, items.get(position));
                }
            }
        });
        popup.show();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner view, int position, long id, Object item);
    }
}
