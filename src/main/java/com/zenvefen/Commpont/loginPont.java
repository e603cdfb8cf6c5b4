package com.zenvefen.Commpont;

import android.text.TextUtils;

import com.zenvefen.Utils.UIHelper;

/**
 * Checks of the log-in and phone-binding forms.
 */
public class loginPont {

    /**
     * Whether phone is a valid number for area code qu ("" = mainland: 11 digits starting with 1);
     * tells the user when it is not.
     */
    public boolean checkPhone(String phone, String qu) {
        if (TextUtils.isEmpty(phone)) {
            UIHelper.showCenterMsgShort("请输入手机号");
            return false;
        }
        boolean valid = TextUtils.isEmpty(qu) ? phone.matches("^1\\d{10}$") : phone.matches("^\\d{5,15}$");
        if (!valid) {
            UIHelper.showCenterMsgShort("请输入正确的手机号");
        }
        return valid;
    }

    /** The log-in button is enabled once both phone and code are filled in. */
    public boolean checkLoginBtn(String phone, String code) {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
    }
}
