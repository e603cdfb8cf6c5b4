// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.shadow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A plain TextView; the shadow is left to the background given in the layout.
 */
public class ShadowTextView extends AppCompatTextView {

    public ShadowTextView(Context context) {
        super(context);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
