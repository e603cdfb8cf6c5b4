// Small working replacement for youth Banner 1.x (not served): pages shrink and fade as they slide away from the centre.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTranformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // position 0 is the centred page, -1 and 1 its neighbours.
        float away = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.15f * away;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.abs(position) > 1f ? 0f : 1f - 0.5f * away);
    }
}
