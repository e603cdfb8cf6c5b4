/*
 * Banner image loader that picks a Glide helper by item type. Ban and AuctionBan items load their
 * url with intoBanner, plain strings load with intoNo, and any other type leaves the ImageView as
 * it was.
 */
package com.zenvefen.base;

import android.content.Context;
import android.widget.ImageView;

import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.domain.AuctionBan;
import com.zenvefen.domain.Ban;
import com.youth.banner.loader.ImageLoader;

public class FloImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {
       if (o instanceof Ban) {
            GlideUtils.intoBanner(context,((Ban) o).getUrl(),imageView);
        } else if (o instanceof String) {
            GlideUtils.intoNo(context,(String) o,imageView);
        }
       else if (o instanceof AuctionBan) {
           GlideUtils.intoBanner(context,((AuctionBan ) o).url,imageView);
       }
    }
}
