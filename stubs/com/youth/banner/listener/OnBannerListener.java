// Small working replacement for youth Banner 1.x (not served): click on a banner page, with its position in the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
