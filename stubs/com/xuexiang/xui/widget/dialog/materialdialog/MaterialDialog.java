// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A plain android Dialog: title, content, an optional custom view and a row of
 * negative / positive buttons. A button runs its callback, then closes the dialog.
 */
public class MaterialDialog extends Dialog {

    private final Builder builder;
    private View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(buildContent());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private View buildContent() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(builder.backgroundColor);
        bg.setCornerRadius(dp(4));
        root.setBackground(bg);
        int pad = dp(24);
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(builder.content)) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextColor(Color.parseColor("#666666"));
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content.setPadding(pad, dp(16), pad, dp(8));
            root.addView(content);
        }
        // This stub shows the content text and a custom view together, one below the other,
        // whereas the library's builder throws IllegalStateException when customView is given
        // while content is already set.
        if (builder.customView != null || builder.customViewRes != 0) {
            customView = builder.customView != null ? builder.customView
                    : LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        }
        if (builder.negativeText != null || builder.positiveText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(dp(8), dp(8), dp(8), dp(8));
            if (builder.negativeText != null) {
                // The button colors are fixed in this stub, whereas the library takes them from
                // the theme or from the builder's color settings.
                buttons.addView(button(builder.negativeText, Color.parseColor("#666666"),
                        DialogAction.NEGATIVE, builder.onNegative));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(builder.positiveText, Color.parseColor("#299EE3"),
                        DialogAction.POSITIVE, builder.onPositive));
            }
            root.addView(buttons);
        }
        return root;
    }

    private TextView button(CharSequence text, int color, final DialogAction action, final SingleButtonCallback callback) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                dismiss();
            }
        });
        return button;
    }

    private int dp(float value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final View getCustomView() {
        return customView;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected boolean cancelable = true;
        protected int backgroundColor = Color.WHITE;
        protected View customView;
        protected int customViewRes;
        protected boolean wrapInScroll;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.customView = null;
            this.wrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.customViewRes = 0;
            this.wrapInScroll = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
