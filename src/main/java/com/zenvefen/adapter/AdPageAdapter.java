/*
 * Shows one auction goods card per JSONObject in a ViewPager. Each page inflates fg_list and fills
 * it with a price, sign number, quality, quality remark and an image. The page view itself is the
 * key object: instantiateItem adds it to the container, destroyItem removes it, and
 * isViewFromObject compares by identity. Because getItemPosition returns POSITION_NONE, every page
 * is rebuilt when the data set changes.
 */
package com.zenvefen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 轮播广告适配器
 */

public class AdPageAdapter extends PagerAdapter{

    RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.df)
            .fitCenter().error(R.drawable.df).diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.df);
    private   List<JSONObject> imageUrls;
    private Activity activity;
    public AdPageAdapter(List<JSONObject> imageUrls  , Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View  view = LayoutInflater.from(activity).inflate(R.layout.fg_list , null);
        TextView  tv_title = view.findViewById(R.id.tv_title);
        TextView  tv_index =view.findViewById(R.id.tv_index) ;
        TextView  tv_level = view.findViewById(R.id.tv_level );
        TextView  tv_hl  = view.findViewById(R.id.tv_hl);
        JSONObject  item  = imageUrls.get(position);
        // Concatenating with "" turns a missing or null value into the text "null" instead of a
        // null reference.
        String  SIGN_NUMBER = ""+item.get("AUCTION_GOODS.SIGN_NUMBER");
        String  QUALITY = ""+item.get("AUCTION_GOODS.QUALITY");
        String  QUALITY_REMARK = ""+item.get("AUCTION_GOODS.QUALITY_REMARK");
        String  TOP_BID_PRICE = ""+item.get("TOP_BID_PRICE");
        String  START_PRICE = ""+item.get("AUCTION_GOODS.START_PRICE");
        // This check depends on that conversion. A card with no TOP_BID_PRICE shows START_PRICE,
        // for example "500" when no bid exists.
        if ("null".equalsIgnoreCase(TOP_BID_PRICE)){//为null
            tv_title.setText(START_PRICE);
        }else{
            tv_title.setText(TOP_BID_PRICE);
        }
        UIHelper.setText(SIGN_NUMBER,tv_index);
        UIHelper.setText(QUALITY,tv_level );
        UIHelper.setText(QUALITY_REMARK,tv_hl );
        ImageView  img= view.findViewById(R.id.img);
        GlideUtils.imageAdapter(activity,""+item.get("AUCTION_GOODS.INTRODUCE_IMG"),img);
        container.addView(view);
        UIHelper.preventRepeatedClick(view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // A null list shows zero pages instead of throwing.
        return imageUrls!= null? imageUrls.size():0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and re-create all pages on
        // notifyDataSetChanged, so changed data is always shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
