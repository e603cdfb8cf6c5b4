/*
 * A header view that inflates a layout holding a top banner, an image, two number labels, two
 * shadowed buttons and a bottom banner, and keeps references to them. The two init methods
 * configure each banner with the same loader, animation, 5000 ms delay and click handling, and
 * then start it. They differ only in the style constant passed to setBannerStyle. Banner taps are
 * turned back into the matching Ban item and passed to OnHeadClickEvent. Callers fill the number
 * labels through the setters and attach button handlers through the click methods.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenvefen.CallBack.OnHeadClickEvent;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.FloImageLoader;
import com.zenvefen.domain.Ban;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class ServiceHead extends LinearLayout {
    public  Banner banner;
    public  ImageView img_ad1;
    public  Banner bottomBanner;
    private MediumBoldTextView num1;
    private MediumBoldTextView num2;
    private RelativeLayout rl_ad2;
    private RelativeLayout rl_ad3;
    private ShadowTextView sd_1;
    private ShadowTextView sd_2;

    /**
     * The listener is registered through UIHelper.preventRepeatedClick with 3000 as the argument,
     * not set directly on the view.
     */
    public void setSd1Click(OnClickListener onClickListener){
       UIHelper.preventRepeatedClick(sd_1,3000,onClickListener);
    }

    public void setSd2Click(OnClickListener onClickListener){
        UIHelper.preventRepeatedClick(sd_2,3000,onClickListener);
    }

    public ServiceHead(Context context) {
        super(context);
        init(context);
    }

    public ServiceHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ServiceHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // findViewById on the returned view finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_head,this);
        banner = view.findViewById(R.id.banner);
        img_ad1 = view.findViewById(R.id.img_ad1);
        rl_ad2 = view.findViewById(R.id.rl_ad2);
        rl_ad3 = view.findViewById(R.id.rl_ad3);
        bottomBanner = view.findViewById(R.id.bottomBanner);
        num1 = view.findViewById(R.id.num1);
        num2 = view.findViewById(R.id.num2);
        sd_1 = view.findViewById(R.id.sd_1);
        sd_2 = view.findViewById(R.id.sd_2);
    }

    /**
     * Writes to num2, while setLuxuryNum writes to num1.
     */
    public void setBusinessNum(String num){
        num2.setText(num);
    }

    public void setLuxuryNum(String num){
        num1.setText(num);
    }

    /**
     * The same bannerList is used both as the image source and for click lookups, so a tap on
     * position n delivers bannerList.get(n). Changing the list afterwards makes the two disagree.
     * The configured banner is returned so callers can stop or restart it.
     */
    public Banner initBanner(final List<Ban> bannerList, final OnHeadClickEvent event){
        // Style constant 1 here versus 0 for the bottom banner; 6 is the indicator gravity value
        // for both.
        banner.setBannerStyle(1);
        banner.setImageLoader(new FloImageLoader());
        //设置图片集合
        banner.setImages(bannerList);
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Ban ban = bannerList.get(position);
                event.even(ban);
            }
        });
        // start is called last so the images, animation and listener are already in place when
        // playback begins.
        banner.start();
        return banner;
    }

    /**
     * Mirrors initBanner for the bottom banner; only the style constant differs.
     */
    public Banner initBotttomBanner(final List<Ban> bannerList, final OnHeadClickEvent event){
        bottomBanner.setBannerStyle(0);
        bottomBanner.setImageLoader(new FloImageLoader());
        //设置图片集合
        bottomBanner.setImages(bannerList);
        bottomBanner.setBannerAnimation(Transformer.Default);
        //设置轮播
        bottomBanner.isAutoPlay(true);
        bottomBanner.setDelayTime(5000);
        bottomBanner.setIndicatorGravity(6);
        bottomBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Ban ban = bannerList.get(position);
                event.even(ban);
            }
        });
        bottomBanner.start();
        return  bottomBanner;
    }


}
