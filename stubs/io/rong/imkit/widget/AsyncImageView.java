// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** An avatar image loaded from a URL with Glide, showing the default picture meanwhile or when there is none. */
public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        if (TextUtils.isEmpty(imageUri)) {
            setImageResource(defaultResId);
        } else {
            Glide.with(getContext().getApplicationContext()).load(imageUri)
                    .placeholder(defaultResId).error(defaultResId).into(this);
        }
    }
}
