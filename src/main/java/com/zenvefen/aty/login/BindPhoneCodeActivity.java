/*
 * Runs the screen where a user enters a six-digit SMS code, and for existing users a new password,
 * to bind a phone number and sign in. allowData reads the intent extras, initView masks the phone
 * number and starts a 60-second resend countdown, and initClick wires the password watcher,
 * visibility toggle, code entry, resend and Next actions. Both sign-in requests report to the
 * shared loginCallback, which falls back to registration through rest when the server replies that
 * the user does not exist. On success the token and uid go to shared preferences, and the earlier
 * login activities and this one are finished.
 */
package com.zenvefen.aty.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.SoftKeyBoardListener;
import com.zenvefen.widget.vertify.VerificationCodeView;
import com.orhanobut.logger.Logger;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import io.rong.imlib.MD5;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneCodeActivity extends BaseCordinActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.icv)
    VerificationCodeView icv;
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;

    @BindView(R.id.ed_pwd)
    EditText ed_pwd;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.img_ck1)
    ImageView img_ck1;
    @BindView(R.id.img_ck2)
    ImageView img_ck2;
    @BindView(R.id.img_ck3)
    ImageView img_ck3;
    /**
     * Phone number read from the "loginid" preference in initView; it is masked for display and
     * sent with every code and login request.
     */
    private String loginId;
    @BindView(R.id.img_see)
    ImageView img_see;


    /**
     * Value of the "obj" intent extra, passed as the last id argument to both login calls and to
     * registration in rest.
     */
    private String wxcode;
    /**
     * True hides the password row and lets a complete code sign in at once, with no password.
     */
    private boolean isNewUser;
    private String qu;
    /**
     * Snapshot of the code entered, refreshed by updateNext; inputComplete reads it right after
     * calling updateNext.
     */
    private String con;
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * Read in initView; like isNewUser, it makes a complete code trigger the password-less login.
     */
    private boolean fromUnit;

    @Override
    public void allowData() {
        // These extras are read here, while fromUnit is read in initView; initView and
        // inputComplete depend on all of them.
        wxcode = this.getIntent().getStringExtra("obj");
        isNewUser = this.getIntent().getBooleanExtra("isNewUser", false);
        qu = this.getIntent().getStringExtra("qu");
        statusLayoutManager.showContent();
    }

    /**
     * Countdown that locks resending: btn shows the seconds left and btn2 is the resend button,
     * disabled until the count ends.
     */
    private static class myCountTimer extends CountDownTimer {
        private TextView btn;
        private TextView btn2;

        public myCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public myCountTimer(long millisInFuture, long countDownInterval, TextView btn, TextView btn2) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
            this.btn2 = btn2;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn.setEnabled(false);
            // Integer division floors the value, so 59400 ms left shows as 59 seconds.
            btn.setText(millisUntilFinished / 1000 + "秒后可重发");
            btn2.setText("");
            btn2.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Only btn2 is re-enabled and relabelled; btn is just cleared.
            btn2.setEnabled(true);
            btn.setText("");
            btn2.setText("重新获取验证码");
        }
    }

    private myCountTimer timer;

    @Override
    public void initView() {
        setStatus(fl_main);
        UIHelper.disableCopyAndPaste(ed_pwd);
        if (isNewUser) {
            ll_pwd.setVisibility(View.GONE);
        }
        // The code is taken to have been sent already, so the countdown starts at once on entry.
        loginId = SharePreferenceUtils.getString(mContext, "loginid");
        fromUnit = this.getIntent().getBooleanExtra("fromUnit", false);
        try {
            // Keeps the first 3 and last 4 characters, so "12345678901" shows as "123****8901"; an
            // id shorter than 4 characters throws and the catch shows it unmasked.
            String start = loginId.substring(0, 3);

            String end = loginId.substring(loginId.length() - 4, loginId.length());
            tv_phone.setText("短信验证码已发送至 " + start + "****" + end);
        } catch (Exception e) {
            tv_phone.setText("短信验证码已发送至 " + loginId);
        }
        // 60000 ms in 1000 ms steps gives about sixty ticks before the resend button unlocks.
        timer = new myCountTimer(60000, 1000, tv_djs, tv_send);
        timer.start();
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // The three rule icons are refreshed only when the keyboard hides, not on each
                // keystroke; each shows cb_y when its check passes.
                String string = ed_pwd.getText().toString();
                img_ck1.setImageDrawable(getResources().getDrawable(checkPwd1(string) ? R.drawable.cb_y : R.drawable.cb_info));
                img_ck2.setImageDrawable(getResources().getDrawable(checkPwd2(string) ? R.drawable.cb_y : R.drawable.cb_info));
                img_ck3.setImageDrawable(getResources().getDrawable(checkPwd3(string) ? R.drawable.cb_y : R.drawable.cb_info));
            }
        });

    }

    /** Next is enabled only for a valid password and a full six-digit code, whichever comes last. */
    private void updateNext() {
        String pwd = ed_pwd.getText().toString().trim();
        con = icv.getInputContent();
        tv_next.setEnabled(checkPwd1(pwd) && checkPwd2(pwd) && checkPwd3(pwd) && con != null && con.length() == 6);
    }

    /**
     * Rule 1: the password is non-empty and has no space character.
     */
    private boolean checkPwd1(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        boolean contains = string.contains(" ");
        return !contains;
    }

    /**
     * Rule 2: length between 8 and 16 inclusive, so "abc12345" passes and "abc1234" fails.
     */
    private boolean checkPwd2(String string) {


        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return string.length() <= 16 && string.length() >= 8;
    }

    /**
     * Rule 3: after spaces are removed, the password must not be only digits, only letters or only
     * other symbols, and must be 1 to 16 characters; "12345678" fails and "abcd1234" passes.
     */
    private boolean checkPwd3(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        String trim = string.replace(" ", "");
        String regex = "(?!^[0-9]+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)^.{1,16}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(trim);
        return m.matches();
    }


    @Override
    protected void onDestroy() {
        // Cancels only the most recent timer, since each resend replaces this reference.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * True while the password is shown in plain text; each click on img_see flips it.
     */
    private boolean isSee = false;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initClick() {
        ed_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNext();
            }
        });
        img_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the old state before it flips, so the first click (isSee
                // false) shows sf and reveals the text.
                img_see.setImageDrawable(getResources().getDrawable(isSee ? R.drawable.st : R.drawable.sf));

                if (isSee) {
                    ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ed_pwd.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ed_pwd.setTransformationMethod(null);
                }
                isSee = !isSee;
            }
        });
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // updateNext must run first because it stores the entered code in con, which is
                // checked on the next line.
                updateNext();
                if (con.length() == 6) {
                    String deviceToken = SharePreferenceUtils.getString(mContext, "devicetoken");
                    String bubuId = SharePreferenceUtils.getString(mContext, "bubuId", "");
                    // New users, or those arriving with fromUnit, sign in with the code alone;
                    // everyone else gets focus moved to the password field and must press Next.
                    if (isNewUser || fromUnit) {
                        UIHelper.showLoading(mContext);
                        new Api(mContext).new_wxlogin(loginId, con, deviceToken, bubuId, wxcode, loginCallback);
                    }
                    ed_pwd.requestFocus();
                }
            }

            @Override
            public void deleteContent() {

            }
        });
        UIHelper.preventRepeatedClick(tv_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the first qu.length() characters of loginId, so with a two-character qu
                // the request gets loginId from its third character on.
                new Api(mContext).new_getCodebind(qu, loginId.substring(qu.length()), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        Logger.e(response);
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Fail(String msg) {
                                UIHelper.showMsg(msg);
                            }

                            @Override
                            public void Success(String msg, Object obj) {
                                UIHelper.showMsg("验证码发送成功,请注意查收");
                                JSONObject detail = (JSONObject) obj;
                                // The bubuId from the reply is stored and later read back by both
                                // login requests.
                                SharePreferenceUtils.putString(mContext, "bubuId", detail.get("bubuId") + "");
                                // A fresh timer replaces the old one, since a finished
                                // CountDownTimer is not restarted here.
                                timer = new myCountTimer(60000, 1000, tv_djs, tv_send);
                                timer.start();
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        UIHelper.showErrorMsg();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = icv.getInputContent();
                String string = ed_pwd.getText().toString();
                // Checks run in order and only the first failing rule's message is shown.
                if (code.length() < 6) {
                    UIHelper.showMsg("请输入6位验证码");
                    return;
                }
                if (TextUtils.isEmpty(string)) {
                    UIHelper.showMsg("请输入新的密码");
                    return;
                } else if (!checkPwd1(string)) {
                    UIHelper.showMsg("不能包括空格");
                    return;
                } else if (!checkPwd2(string)) {
                    UIHelper.showMsg("长度为8-16个字符");
                    return;
                } else if (!checkPwd3(string)) {
                    UIHelper.showMsg("请输入正确的密码");
                    return;
                }
                if (code.length() == 6) {
                    UIHelper.showLoading(mContext);
                    String deviceToken = SharePreferenceUtils.getString(mContext, "devicetoken");
                    String bubuId = SharePreferenceUtils.getString(mContext, "bubuId", "");
                    // Only the hashed password is sent with the password-taking login overload.
                    string = MD5.encrypt(string, true);
                    new Api(mContext).new_wxlogin(loginId, code, deviceToken, bubuId, wxcode, string, loginCallback);
                }
            }
        });
    }

    /**
     * Registers with the hashed password pwd and the id s. On code 200 it stores uid and the auth
     * header, opens the home screen, then finishes the earlier login activities and this one.
     */
    private void rest(String pwd, String s) {
        UIHelper.showLoading(mContext);
        new Api(mContext).regist(pwd, s, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                final Map<String, Object> stringObjectMap = JsonUtil.toMap(response);
                // A missing "code" key would make the int cast throw, since the map value would be
                // null.
                switch ((int) stringObjectMap.get("code")) {
                    case 200:
                        JSONObject detail = (JSONObject) stringObjectMap.get("detail");
                        SharePreferenceUtils.putString(mContext, "uid", detail.get("uid") + "");
                        String access_token = stringObjectMap.get("access_token") + "";
                        String token_type = stringObjectMap.get("token_type") + "";
                        // Stored as token type, a space, then the token, e.g. "Bearer abc".
                        SharePreferenceUtils.putString(mContext, "auth", token_type + " " + access_token);
                        BindPhoneActivity bindPhoneActivity = mApp.collector.getActivity(BindPhoneActivity.class);
                        MainLoginActivity mainLoginActivity = mApp.collector.getActivity(MainLoginActivity.class);
                        login2Home();
                        if (bindPhoneActivity != null) {
                            bindPhoneActivity.finish();
                        }
                        if (mainLoginActivity != null
                        ) {
                            mainLoginActivity.finish();
                        }
                        finish();
                        break;
                    default:
                        UIHelper.showMsg((String) stringObjectMap.get("msg"));
                        break;
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Shared by both login overloads. Code 200 completes sign-in, and a reply saying the user does
     * not exist triggers registration through rest.
     */
    private RxStringCallback loginCallback = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.hideLoading();
            final Map<String, Object> stringObjectMap = JsonUtil.toMap(response);
            switch ((int) stringObjectMap.get("code")) {
                case 200:
                    String access_token = stringObjectMap.get("access_token") + "";
                    String token_type = stringObjectMap.get("token_type") + "";
                    JSONObject detail = (JSONObject) stringObjectMap.get("detail");
                    SharePreferenceUtils.putString(mContext, "auth", token_type + " " + access_token);
                    // A missing unionId becomes the string "null" through concatenation, so the
                    // check below skips storing it.
                    String wx = detail.get("unionId") + "";
                    SharePreferenceUtils.putString(mContext, "uid", detail.get("uid") + "");
                    if (!"null".equalsIgnoreCase(wx))
                        SharePreferenceUtils.putString(mContext, "wxopenid", wx);

                    BindPhoneActivity bindPhoneActivity = mApp.collector.getActivity(BindPhoneActivity.class);
                    MainLoginActivity mainLoginActivity = mApp.collector.getActivity(MainLoginActivity.class);
                    // login2Home runs before the earlier login activities are finished, so the
                    // home screen is started while those are still alive.
                    login2Home();
                    if (bindPhoneActivity != null) {
                        bindPhoneActivity.finish();
                    }
                    if (mainLoginActivity != null) {
                        mainLoginActivity.finish();
                    }
                    finish();
                    break;
                default:
                    String msgr = (String) stringObjectMap.get("msg");
                    // This message means the user does not exist; the typed password is then
                    // hashed and sent with wxcode to register instead.
                    if (msgr.equalsIgnoreCase("用户不存在")) {
                        String code = ed_pwd.getText().toString();
                        String md5 = MD5.encrypt(code, true);
                        rest(md5, wxcode);
                    } else
                        UIHelper.showMsg(msgr);
                    break;
            }
        }

        @Override
        public void onError(Object tag, Throwable e) {
            UIHelper.hideLoading();
            UIHelper.showErrorMsg();

        }

        @Override
        public void onCancel(Object tag, Throwable e) {

        }
    };

    @Override
    public int setResLayout() {
        return R.layout.aty_bind_phone_code;
    }
}
