/*
 * Builds a header from up to four optional sections: an auto-playing banner, a horizontal recycler
 * strip, a content pager and a multi-page image pager. Attributes read once during construction
 * decide which sections show and set the heights of three of them. Callers then fill the sections
 * with initBanner, initMsAdapter, initLv or setms, and each item click is passed to the caller's
 * OnHeadClickEvent. The visibility setters let callers override the attribute choice later.
 */
package com.zenvefen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.OnHeadClickEvent;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.adapter.AdPageAdapter;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.FloImageLoader;
import com.zenvefen.domain.Ban;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomOutTranformer;

import java.util.ArrayList;
import java.util.List;

public class Head extends LinearLayout {

    Banner banner;
    SwipeRecyclerView sw_ms;
    private ViewPager ms;
    ViewPager vp_content;

    /**
     * Context kept for the Glide loads in setms; initMsAdapter uses its own parameter of the same
     * name instead.
     */
    private Context mContext;

    /**
     * Used when creating the header in code; with no attributes every section starts hidden.
     */
    public Head(Context context) {
        super(context);
        this.mContext=context;
        initView(context, null);
    }

    public Head(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initView(context, attrs);
    }

    public Head(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        initView(context, attrs);
    }

    public Head(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext=context;
        initView(context, attrs);
    }


    /**
     * Runs from every constructor, so the four child views are found before any init or setter
     * method touches them.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_head, this);

        banner = view.findViewById(R.id.banner);
        sw_ms = view.findViewById(R.id.sw_ms);
        vp_content = view.findViewById(R.id.vp_content);
        ms = view.findViewById(R.id.ms);

        //获取属性集合
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.Head, 0, 0);
        // The finally block recycles the TypedArray even if a read or the layout-parameter cast
        // below throws.
        try {
            //获取每个属性（按 R.styleable.Head 中的下标）
            int numsBanner = array.getInteger(0, 0);
            // Values are read by position in the R.styleable.Head array, so each index must match
            // the attribute order there; a missing attribute reads as 0.
            int numsAD = array.getInteger(5, 0);
            int numsAD2 = array.getInteger(3, 0);
            int vip_banner_heigth = array.getInteger(6, 0);
            int ad_heigth = array.getInteger(4, 0);
            int banner_heigth = array.getInteger(1, 0);
            int show_ad2 = array.getInteger(2, 0);

            // The count attributes act only as flags: any nonzero value shows the section, and 0
            // or an absent attribute hides it.
            banner.setVisibility(numsBanner == 0 ? View.GONE : View.VISIBLE);
            sw_ms.setVisibility(numsAD == 0 ? View.GONE : View.VISIBLE);
            vp_content.setVisibility(numsAD2 == 0 ? View.GONE : View.VISIBLE);
            // ms takes only a visibility flag and keeps the height set in item_head.
            ms.setVisibility(show_ad2 == 0 ? View.GONE : View.VISIBLE);

            // A shown section takes its height in dp from its attribute, e.g. banner_heigth 180
            // becomes pixels through AppUtils.dpToPx. Heights also default to 0, so a shown
            // section needs its height attribute set as well.
            if (banner.getVisibility() == View.VISIBLE) {
                // The cast requires these children to sit directly in a LinearLayout in item_head;
                // any other parent type throws ClassCastException.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();  //取控件当前的布局参数
                linearParams.height = AppUtils.dpToPx(context, banner_heigth);
                banner.setLayoutParams(linearParams);
            }

            if (sw_ms.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) sw_ms.getLayoutParams();  //取控件当前的布局参数
                linearParams.height = AppUtils.dpToPx(context, vip_banner_heigth);
                sw_ms.setLayoutParams(linearParams);
            }

            if (vp_content.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vp_content.getLayoutParams();  //取控件当前的布局参数
                linearParams.height = AppUtils.dpToPx(context, ad_heigth);
                vp_content.setLayoutParams(linearParams);
            }


        } finally {
            array.recycle();
        }
    }

    /**
     * Configures and starts the banner; start is called last so the settings above are in place
     * when it runs.
     */
    public Banner initBanner(List<Ban> bannerList, OnHeadClickEvent event) {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new FloImageLoader());
        //设置图片集合
        banner.setImages(bannerList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the same bannerList passed in, so that list must keep
                // its order while the banner shows it.
                Ban ban = bannerList.get(position);
                event.even(ban);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        return banner;
    }

    /**
     * Lays the strip out horizontally, binds each Ban to a fg_home_ms item, and returns the
     * adapter it installs.
     */
    public BaseRecyclerAdapter<Ban> initMsAdapter(Context mContext, List<Ban> list, OnHeadClickEvent event) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false);
        sw_ms.setLayoutManager(linearLayoutManager);


        BaseRecyclerAdapter<Ban> adapter = new BaseRecyclerAdapter<Ban>(mContext, list,
                R.layout.fg_home_ms) {
            @Override
            public void convert(BaseRecyclerHolder holder, Ban item, int position, boolean isScrolling) {
                RoundedImageView img = holder.getView(R.id.img);

                GlideUtils.ms(mContext, item.getUrl(), img);

                // The listener captures the bound item, so a click reports that Ban rather than
                // looking it up by position.
                holder.setViewClickLisenter(R.id.img, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.even(item);
                    }
                });
            }
        };

        sw_ms.setAdapter(adapter);

        return adapter;
    }

    /**
     * Installs a zoom-out page transform with reversed drawing order (the true argument) before
     * setting an AdPageAdapter over the given list.
     */
    public void initLv(List<JSONObject> list, Activity activity) {
        vp_content.setPageTransformer(true, new ZoomOutTranformer());
        vp_content.setAdapter(new AdPageAdapter(list, activity));
    }

    /**
     * These four setters take View.VISIBLE, View.INVISIBLE or View.GONE and override the attribute
     * choice without changing heights.
     */
    public void setADrVis(int visibility) {
        sw_ms.setVisibility(visibility);
    }

    public void setADmsVis(int visibility) {
        ms.setVisibility(visibility);
    }

    public void setBannerVis(int visiable) {
        banner.setVisibility(visiable);
    }

    public void setVp_contentVisbale(int isV) {
        vp_content.setVisibility(isV);
    }

    /**
     * Inflates one page per Ban up front, in list order, so page i and list.get(i) always refer to
     * the same item.
     */
    public void setms(final List<Ban> list, OnHeadClickEvent event) {
        List<View> images = new ArrayList<>();
        View view0;
        RoundedImageView img;

        for (Ban ban : list) {
            // Inflating with a null parent drops the root layout parameters of fg_home_ms; the
            // pager assigns its own when it adds the page.
            view0 = LayoutInflater.from(getContext()).inflate(R.layout.fg_home_ms, null);
            img = view0.findViewById(R.id.img);

            GlideUtils.ms(mContext, ban.getUrl(), img);

            images.add(view0);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(images, ms, event, list);
        // Setting the offscreen limit to the item count keeps every page attached; an empty list
        // gives 0, which ViewPager raises to its default of 1.
        ms.setOffscreenPageLimit(images.size());
        ms.setAdapter(adapter);
    }

    /**
     * Serves the prebuilt views. The object for each page is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private List<View> images;
        private ViewPager viewPager;
        private OnHeadClickEvent event;
        private List<Ban> list;

        public ViewPagerAdapter(List<View> images, ViewPager viewPager, OnHeadClickEvent event, List<Ban> list) {
            this.images = images;
            this.viewPager = viewPager;
            this.event = event;
            this.list = list;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page spans 0.467 of the pager width, so two pages fill 0.934 of it and a sliver
            // of a third page shows.
            return 0.467f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = images.get(position);
            // The click listener is set again each time a page is instantiated and maps the page
            // position to the matching Ban.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    event.even(list.get(position));
                }
            });
            // Adds the page to the stored pager. setms passes ms here, which is the same pager
            // that calls this method as container.
            viewPager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            viewPager.removeView((View) object);
        }
    }
}
