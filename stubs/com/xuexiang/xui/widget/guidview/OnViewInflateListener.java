// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.guidview;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
