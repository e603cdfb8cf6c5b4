/*
 * Banner loader for rounded image views that sets the corner radius before each load. It then
 * chooses the Glide helper by item type: Ban and AuctionBan use intoBanner with their url, strings
 * use intoNo, and other types load nothing.
 */
package com.zenvefen.base;

import android.content.Context;

import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.domain.AuctionBan;
import com.zenvefen.domain.Ban;
import com.zenvefen.widget.RoundImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

public class FloRoundImageLoader extends RoundImageLoader {
    /**
     * The radius is in dp; the no-argument constructor leaves it 0, which gives square corners.
     */
    private float radius;

    public FloRoundImageLoader(float radius) {
        this.radius = radius;
    }

    public FloRoundImageLoader() {

    }



    @Override
    public void displayImage(Context context, Object o, RoundedImageView imageView) {
        // The radius is converted to pixels on every call, so it follows the density of the given
        // context.
        imageView.setCornerRadius(AppUtils.dpToPx(context,radius));
        if (o instanceof Ban) {
            GlideUtils.intoBanner(context, ((Ban) o).getUrl(), imageView);
        } else if (o instanceof String) {
            GlideUtils.intoNo(context, (String) o, imageView);
        }
        else if (o instanceof AuctionBan) {
            GlideUtils.intoBanner(context,((AuctionBan ) o).url,imageView);
        }
    }
}
