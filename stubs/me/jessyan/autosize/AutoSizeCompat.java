// Small working replacement for AndroidAutoSize (not served): the global conversion, on the design width, for any Resources.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSize.convert(resources, AutoSize.DESIGN_WIDTH_IN_DP, true);
    }
}
