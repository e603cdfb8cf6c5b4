/*
 * Builds the home header from a top banner, a bottom banner and a four-slot recommendation grid.
 * initRecommend parses JSON into HotReCommend items and fills the grid, showing a placeholder
 * wherever no item exists. Banner clicks go to the OnHeadClickEvent passed to each banner call,
 * and recommendation clicks go to the homeHead listener set through setHomeHead.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.CallBack.OnHeadClickEvent;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.FloImageLoader;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.HotReCommend;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeHead extends LinearLayout {

    private Banner banner;
    private Banner bottomBanner;
    private FlexboxLayout flex_rec_shop;
    private FrameLayout fl_top;
    private FrameLayout fl_rec_shop;
    private FrameLayout fl_bottom;
    /**
     * May be null. Recommendation clicks check it before calling, so a click that arrives before
     * setHomeHead does nothing.
     */
    private homeHead homeHead;

    public void setHomeHead(HomeHead.homeHead homeHead) {
        this.homeHead = homeHead;
    }

    public HomeHead(Context context) {
        super(context);
        init(context);
    }

    public HomeHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates item_home_head into this view and keeps its banners, grid and frames; each
        // constructor calls it before any other method can run.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_head, this);

        banner = view.findViewById(R.id.banner);
        bottomBanner = view.findViewById(R.id.bottomBanner);
        flex_rec_shop = view.findViewById(R.id.flex_rec_shop);
        fl_top = view.findViewById(R.id.fl_top);
        fl_rec_shop = view.findViewById(R.id.fl_rec_shop);
        fl_bottom = view.findViewById(R.id.fl_bottom);
    }

    public void initRecommend(String json) {
        List<HotReCommend> hotReCommends = JsonUtil.toList(json, HotReCommend.class);
        // Clearing first lets a repeated call replace the four slots instead of appending four
        // more.
        flex_rec_shop.removeAllViews();
        initRecommend(hotReCommends);
    }

    private void initRecommend(List<HotReCommend> lists){


        // Always adds exactly four slots. lists.get throws for a missing index or a null list, the
        // catch leaves bean null, and that slot becomes a placeholder; e.g. two items fill slots 0
        // and 1 and leave slots 2 and 3 empty.
        for (int i = 0; i < 4; i++) {
            HotReCommend bean = null;
            try{
                bean = lists.get(i);
            }catch (Exception e){

            }
            flex_rec_shop.addView(getFlexCommendChild(bean,i));
        }
    }

    private View getFlexCommendChild(HotReCommend bean,int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.child_live_rec, null);
        RoundedImageView img_cover = view.findViewById(R.id.img_cover);
        ImageView img_rec = view.findViewById(R.id.img_rec);
        TextView name = view.findViewById(R.id.name);
        GifImageView gif_rec = view.findViewById(R.id.gif_rec);
        // Each slot starts with the gif shown and the badge hidden; only slots 0 and 1 get a
        // badge, rec_1 and rec_2 respectively.
        gif_rec.setVisibility(VISIBLE);
        img_rec.setVisibility(GONE);
        if(position==0) {
            img_rec.setVisibility(VISIBLE);
            img_rec.setImageResource(R.drawable.rec_1);
        }
        if (position==1) {
            img_rec.setVisibility(VISIBLE);
            img_rec.setImageResource(R.drawable.rec_2);
        }

        if (bean!=null) {
            // The cover image and shop name come from the item, and the cover view receives the
            // click handler.
            GlideUtils.homeHead(getContext(),bean.providerShopInfoImg,img_cover);
            name.setText(bean.providerShopInfoName);

            // The click sends auctionId as text, converted through string concatenation, together
            // with type to the listener.
            UIHelper.preventRepeatedClick(img_cover, 3000, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeHead!=null)
                        homeHead.onHomeHeadClick(bean.auctionId+"",bean.type);
                }
            });
        }else {
            // Placeholder slot: the gif is hidden and the badge is INVISIBLE rather than GONE, so
            // it still takes up its space. No click handler is set.
            gif_rec.setVisibility(GONE);
            img_rec.setImageResource(R.drawable.xw);
            img_rec.setVisibility(INVISIBLE);
            name.setText("虚位以待");
        }

        return view;
    }

    /**
     * An empty list hides the top frame and returns the banner unstarted; a null list throws on
     * size().
     */
    public Banner initBanner(List<Ban> bannerList, OnHeadClickEvent event) {
        if (bannerList.size()<=0){
            fl_top.setVisibility(GONE);
            return banner;
        }
        fl_top.setVisibility(VISIBLE);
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
                    // position indexes the list passed in, so that list must keep its order while
                    // the banner shows it.
                    Ban ban = bannerList.get(position);
                    event.even(ban);
                }
            });
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        return banner;
    }
    /**
     * Same flow as initBanner but for the bottom frame, and with no indicator.
     */
    public Banner initBotttomBanner(List<Ban> bannerList, OnHeadClickEvent event) {
        if (bannerList.size()<=0){
            fl_bottom.setVisibility(GONE);
            return bottomBanner;
        }
        fl_bottom.setVisibility(VISIBLE);
            //设置banner样式
        bottomBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            //设置图片加载器
        bottomBanner.setImageLoader(new FloImageLoader());
            //设置图片集合
        bottomBanner.setImages(bannerList);
            //设置banner动画效果
        bottomBanner.setBannerAnimation(Transformer.Default);
            //设置自动轮播，默认为true
        bottomBanner.isAutoPlay(true);
            //设置轮播时间
        bottomBanner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
        bottomBanner.setIndicatorGravity(BannerConfig.CENTER);
        bottomBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Ban ban = bannerList.get(position);
                    event.even(ban);
                }
            });
            //banner设置方法全部调用完毕时最后调用
        bottomBanner.start();
        return bottomBanner;
    }

     /**
      * Receives recommendation clicks; the lowercase name is also the type of the field above.
      */
     public interface homeHead {
        void onHomeHeadClick(String auctionId,String type);
    }

}
