// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.textview.badge;

import android.view.View;

/**
 * A number shown on the corner of a target view.
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);
}
