/*
 * Screen where the user sets a password in ed_phone, checks it against three rules, and submits
 * its MD5 hash. By default the hash goes to the regist call; when the opening intent sets
 * isNewUser, it goes to new_login together with the phone and SMS code from that intent. Text
 * changes enable the next button only when all three checks pass, and hiding the keyboard redraws
 * one icon per rule. On a 200 reply, the uid and an auth string are saved to shared preferences,
 * any collected MainLoginActivity is finished, and this screen closes.
 */
package com.zenvefen.aty.login.pwdReset;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.login.AuthActivity;
import com.zenvefen.aty.login.MainLoginActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.SoftKeyBoardListener;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;

import io.rong.imlib.MD5;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码 重置
 */

public class ResetPwdActivity extends BaseCordinActivity {

    /**
     * ResetPwdActivity_ViewBinding assigns these views from the layout ids in their annotations;
     * although it is named ed_phone, that field is where the password is typed.
     */
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.img_ck1)
    ImageView img_ck1;
    @BindView(R.id.img_ck2)
    ImageView img_ck2;
    @BindView(R.id.img_ck3)
    ImageView img_ck3;
    @BindView(R.id.img_see)
    ImageView img_see;

    private boolean isNewUser;
    private String phone;
    private String smscode;
    private SoftKeyBoardListener softKeyBoardListener;


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_reset_pwd;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        UIHelper.disableCopyAndPaste(ed_phone);
        // isNewUser defaults to false; phone and smscode are only used in the new_login request,
        // when isNewUser is true.
        isNewUser = getIntent().getBooleanExtra("isNewUser", false);
        phone = getIntent().getStringExtra("phone");
        smscode = getIntent().getStringExtra("smscode");

        softKeyBoardListener = new SoftKeyBoardListener(this);
        // Only the hide event does work: when the keyboard closes, each rule icon shows cb_y if
        // its check passes and cb_info otherwise.
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            //软键盘隐藏
            @Override
            public void keyBoardHide(int height) {
                //检验是否填写不合法
                String content = ed_phone.getText().toString();
                // The text is not trimmed here, so for "abc12345 " img_ck1 shows cb_info.
                img_ck1.setImageDrawable(getResources().getDrawable(checkPwd1(content) ? R.drawable.cb_y : R.drawable.cb_info));
                img_ck2.setImageDrawable(getResources().getDrawable(checkPwd2(content) ? R.drawable.cb_y : R.drawable.cb_info));
                img_ck3.setImageDrawable(getResources().getDrawable(checkPwd3(content) ? R.drawable.cb_y : R.drawable.cb_info));

            }
        });

    }

    @Override
    public void initClick() {
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // Trimming means outer spaces do not disable the button: "abc12345 " passes all
                // three checks and enables it, but the click handler reads the untrimmed text and
                // stops at the space rule.
                String ctt = ed_phone.getText().toString().trim();
                boolean pwd1 = checkPwd1(ctt);
                boolean pwd2 = checkPwd2(ctt);
                boolean pwd3 = checkPwd3(ctt);
                if (pwd1 && pwd2 && pwd3) {
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setEnabled(false);
                }
            }
        });
        img_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is picked from the old isSee value before the flip. isSee starts false,
                // so the first click shows sf, switches to a visible-password input type with no
                // transformation, and sets isSee to true; the next click masks the text again.
                img_see.setImageDrawable(getResources().getDrawable(isSee ? R.drawable.st : R.drawable.sf));
                if (isSee) {
                    ed_phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ed_phone.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    ed_phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ed_phone.setTransformationMethod(null);
                }
                isSee = !isSee;
            }
        });
        // Clicks re-run the checks in order: spaces, then length, then character mix. The first
        // failure shows its message and returns, so only a password that passes all three is
        // hashed and sent.
        UIHelper.preventRepeatedClick(tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = ed_phone.getText().toString();
                //检验是否填写不合法
                if (!checkPwd1(pass)) {
                    UIHelper.showMsg("不能包括空格");
                    return;
                }
                if (!checkPwd2(pass)) {
                    UIHelper.showMsg("长度为8-16个字符");
                    return;
                }
                if (!checkPwd3(pass)) {
                    UIHelper.showMsg("请输入正确的密码");
                    return;
                }
                // For a new user, new_login also gets the stored devicetoken and bubuId, and
                // loginCallback handles its reply.
                if (!isNewUser)
                    rest(MD5.encrypt(pass, true));
                else {
                    String devicetoken = SharePreferenceUtils.getString(mContext, "devicetoken");
                    String bubuId = SharePreferenceUtils.getString(mContext, "bubuId");
                    new Api(mContext).new_login(phone, smscode, devicetoken, bubuId, MD5.encrypt(pass, true), loginCallback);
                }
            }
        });
    }

    /**
     * Shows a loading dialog and posts the hash with an empty second argument; onNext and onError
     * hide the dialog.
     */
    private void rest(final String encrypt) {
        UIHelper.showLoading(mContext);
        new Api(mContext).regist(encrypt, "", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                Logger.e("返回值:" + response);
                Map map = JsonUtil.toMap(response);
                // Only code 200 counts as success; any other code shows the reply's msg text.
                int code = (int) map.get("code");
                //注册成功自动登录
                if (code == 200) {
                    JSONObject jsonDetail = (JSONObject) map.get("detail");
                    String uid = jsonDetail.get("uid") + "";
                    SharePreferenceUtils.putString(mContext, "uid", uid);
                    String accessToken = map.get("access_token") + "";
                    String tokenType = map.get("token_type") + "";
                    // The auth value is token_type, a space, then access_token, for example
                    // "Bearer abc".
                    SharePreferenceUtils.putString(mContext, "auth", tokenType + " " + accessToken);
                    startActivity(new Intent(mContext, AuthActivity.class));
                    // MainLoginActivity is finished only if the collector still holds one, so that
                    // login screen closes together with this one.
                    MainLoginActivity activity = mApp.collector.getActivity(MainLoginActivity.class);
                    if (activity != null) activity.finish();
                    finish();
                } else {
                    UIHelper.showMsg((String) map.get("msg"));
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Handles the new_login reply; unlike rest, it does not show or hide a loading dialog.
     */
    private RxStringCallback loginCallback = new RxStringCallback() {
        @Override
        public void onNext(Object tag, final String response) {
            Map map = JsonUtil.toMap(response);
            int code = (int) map.get("code");
            if (code == 200) {
                String token = map.get("access_token") + "";
                String token_type = map.get("token_type") + "";
                JSONObject jsonDetail = (JSONObject) map.get("detail");
                SharePreferenceUtils.putString(mContext, "auth", token_type + " " + token);
                String unionId = jsonDetail.get("unionId") + "";
                SharePreferenceUtils.putString(mContext, "uid", jsonDetail.get("uid") + "");
                // String concatenation turns a missing unionId into "null", so wxopenid is only
                // stored when the detail carries a value.
                if (!"null".equalsIgnoreCase(unionId)) {
                    SharePreferenceUtils.putString(mContext, "wxopenid", unionId);
                }
                login2Home();
                MainLoginActivity activity = mApp.collector.getActivity(MainLoginActivity.class);
                if (activity != null) activity.finish();
                finish();
            } else {
                // Two messages reopen this screen: one without extras, so isNewUser is false, and
                // one with isNewUser true plus the current phone and smscode. Any other message is
                // only shown.
                String msg = (String) map.get("msg");
                if (msg.equalsIgnoreCase("用户不存在"))
                    startActivity(new Intent(mContext, ResetPwdActivity.class));
                else if (msg.equalsIgnoreCase("用户没有密码"))
                    startActivity(new Intent(mContext, ResetPwdActivity.class).putExtra("isNewUser", true).putExtra("phone", phone).putExtra("smscode", smscode));
                else
                    UIHelper.showMsg(msg);
            }
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            UIHelper.showErrorMsg();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };

    /**
     * 不能全为数字、全为字母或全为符号
     */
    private boolean checkPwd3(String a) {
        // Spaces are stripped before matching. The lookaheads reject text made only of digits,
        // only of letters, or only of other symbols, and .{1,16} caps the length at 16. So
        // "12345678" and "!!!!????" fail, while "abc12345" passes.
        if (TextUtils.isEmpty(a))
            return false;

        a = a.replace(" ", "");

        Pattern ww = Pattern.compile("(?!^[0-9]+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)^.{1,16}$");
        Matcher mww = ww.matcher(a);

        return mww.matches();
    }

    /**
     * 不包括空格
     */
    private boolean checkPwd1(String a) {
        // Null or empty text fails every check, so an empty field never enables the button.
        if (TextUtils.isEmpty(a))
            return false;
        return !a.contains(" ");
    }

    /**
     * 8-16个字符
     */
    private boolean checkPwd2(String a) {
        if (TextUtils.isEmpty(a))
            return false;

        int len = a.length();

        // Length counts chars of the untrimmed text: 7 fails, 8 through 16 pass, and 17 fails.
        if (len > 16 || len < 8)
            return false;

        return true;
    }

    /**
     * 密码是否可见
     */
    private boolean isSee = false;


}
