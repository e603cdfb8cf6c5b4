// Small working replacement for the preview library com.previewlibrary (not served): start() shows the images full screen in a pager, with "n/N", loaded by ZoomMediaLoader's loader.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    public enum IndicatorType {
        Dot, Number
    }

    private final FragmentActivity activity;
    private final PreviewFragment preview = new PreviewFragment();

    private GPreviewBuilder(Activity activity) {
        // The cast throws ClassCastException for an activity that is not a FragmentActivity,
        // because this stub shows the preview as a fragment, while the library accepts any
        // Activity.
        this.activity = (FragmentActivity) activity;
    }

    public static GPreviewBuilder from(@NonNull Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public static GPreviewBuilder from(@NonNull Fragment fragment) {
        return new GPreviewBuilder(fragment.requireActivity());
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(@NonNull List<T> imgUrls) {
        preview.data = new ArrayList<IThumbViewInfo>(imgUrls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        preview.index = currentIndex;
        return this;
    }

    /** true: a tap on the image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        preview.singleFling = isSingleFling;
        return this;
    }

    /** Drag-to-close is not offered by this replacement; the flag is kept. */
    public GPreviewBuilder setDrag(boolean isDrag) {
        preview.drag = isDrag;
        return this;
    }

    public GPreviewBuilder setType(@NonNull IndicatorType type) {
        preview.type = type;
        return this;
    }

    public void start() {
        // This stub shows a full-screen DialogFragment inside the caller's activity rather than
        // launching the library's own preview activity, so the images travel in fields, not intent
        // extras.
        preview.show(activity.getSupportFragmentManager(), "GPreview");
    }

    public static class PreviewFragment extends DialogFragment {
        List<IThumbViewInfo> data;
        int index;
        boolean singleFling;
        boolean drag;
        /**
         * In this stub, Dot, the default, draws no indicator and only Number shows the n/N text,
         * whereas the library draws dots for Dot.
         */
        IndicatorType type = IndicatorType.Dot;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            if (data == null) {
                // Re-created by the system without its images: nothing to show.
                dismissAllowingStateLoss();
                data = new ArrayList<>();
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(requireContext());
            root.setBackgroundColor(Color.BLACK);
            ViewPager pager = new ViewPager(requireContext());
            root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            final TextView number = new TextView(requireContext());
            number.setTextColor(Color.WHITE);
            number.setTextSize(16);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = (int) (40 * getResources().getDisplayMetrics().density);
            root.addView(number, lp);
            number.setVisibility(type == IndicatorType.Number && data.size() > 1 ? View.VISIBLE : View.GONE);
            pager.setAdapter(new Adapter());
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    number.setText((position + 1) + "/" + data.size());
                }
            });
            int start = Math.max(0, Math.min(index, data.size() - 1));
            pager.setCurrentItem(start, false);
            number.setText((start + 1) + "/" + data.size());
            return root;
        }

        @Override
        public void onStop() {
            super.onStop();
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (loader != null) {
                loader.onStop(this);
            }
        }

        private class Adapter extends PagerAdapter {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final PhotoView image = new PhotoView(requireContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (singleFling) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissAllowingStateLoss();
                        }
                    });
                }
                container.addView(image);
                IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
                String url = data.get(position).getUrl();
                if (loader != null && url != null) {
                    MySimpleTarget target = new MySimpleTarget() {
                        @Override
                        public void onResourceReady() {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (errorDrawable != null) {
                                image.setImageDrawable(errorDrawable);
                            }
                        }
                    };
                    if (url.toLowerCase().endsWith(".gif")) {
                        loader.displayGifImage(PreviewFragment.this, url, image, target);
                    } else {
                        loader.displayImage(PreviewFragment.this, url, image, target);
                    }
                }
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        }
    }
}
