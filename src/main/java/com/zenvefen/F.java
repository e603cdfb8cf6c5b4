/*
 * Forwards each static call unchanged to the CallPhoneHelper method of the same name, so both
 * classes give identical results; isFromSearch is a plain static flag kept here and shared across
 * the app.
 */
package com.zenvefen;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

/**
 * The helpers of {@link CallPhoneHelper} under a short name.
 */
public class F {

    /** Cleared when TranferMsgActivity closes. */
    public static boolean isFromSearch;

    public static void mCallPhone(Context context, String phone) {
        CallPhoneHelper.mCallPhone(context, phone);
    }

    public static String getFilepath(Context context) {
        return CallPhoneHelper.getFilepath(context);
    }

    public static String getWgtPath(Context context) {
        return CallPhoneHelper.getWgtPath(context);
    }

    public static void showSoftKeyboard(EditText editText, Context context) {
        CallPhoneHelper.showSoftKeyboard(editText, context);
    }

    public static void continuousClick(Activity activity) {
        CallPhoneHelper.continuousClick(activity);
    }

    /**
     * Rethrows the exceptions of CallPhoneHelper.getTime, such as the ParseException for text the
     * date format cannot read.
     */
    public static long getTime(String deliverDatetime) throws Exception {
        return CallPhoneHelper.getTime(deliverDatetime);
    }

    public static String getT(long seconds) {
        return CallPhoneHelper.getT(seconds);
    }
}
