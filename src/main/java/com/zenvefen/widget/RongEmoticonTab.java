/*
 * Supplies an extra tab for the IMKit emoticon panel: a mipmap icon for the tab strip and a pager
 * showing a grid of emoji images. initView reads the integer array resource named rc_emoji_res_m,
 * resolved by name at runtime, collects its resource IDs and hands them to a NewsAdapter. The
 * adapter is kept in a field, so getAdapter returns the one built by the latest initView call, or
 * null before any.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.adapter.NewsAdapter;

import io.rong.imkit.emoticon.IEmoticonTab;

import java.util.ArrayList;

public class RongEmoticonTab implements IEmoticonTab {

    NewsAdapter adapter;

    public RongEmoticonTab() {
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_emoj_h);
        return drawable;
    }

    @Override
    public View obtainTabPager(Context context) {
        return initView(context);
    }

    @Override
    public void onTableSelected(int i) {

    }

    public NewsAdapter getAdapter() {
        return adapter;
    }

    public View initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_emoji, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // Span count 2 with HORIZONTAL orientation gives two rows that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        ArrayList<Integer> iconList = new ArrayList<>();
        // getIdentifier resolves the array in the app's own package; if it is absent the ID is 0
        // and obtainTypedArray throws.
        TypedArray icons = context.getResources().obtainTypedArray(context.getResources().getIdentifier("rc_emoji_res_m", "array", context.getPackageName()));
        for (int j = 0; j < icons.length(); j++) {
            // An entry that is not a resource reference is stored as -1.
            iconList.add(icons.getResourceId(j,-1));
        }
        icons.recycle();
        adapter = new NewsAdapter(iconList);
        recyclerView.setAdapter(adapter);
        return view;

    }
}
