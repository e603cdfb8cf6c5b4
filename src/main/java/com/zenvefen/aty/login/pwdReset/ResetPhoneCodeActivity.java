/*
 * Runs the screen where the user enters a six-digit SMS code and a new password, then either
 * updates the password (when fromUnit is set) or logs in with the code and password. initView
 * masks the phone number taken from the stored login id and starts a 60-second resend countdown;
 * initClick wires the code view, the password field, the visibility toggle, resend and Next.
 * updateNext keeps Next enabled only while all three password checks pass and the code has six
 * characters; submitting repeats those checks and sends the MD5-hashed password with bubuId and
 * the code. bubuId comes from preferences at start and is replaced whenever a resent code
 * succeeds.
 */
package com.zenvefen.aty.login.pwdReset;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.login.MainLoginActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.SoftKeyBoardListener;
import com.zenvefen.widget.vertify.VerificationCodeView;
import com.tamic.novate.callback.RxStringCallback;

import io.rong.imlib.MD5;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPhoneCodeActivity extends BaseCordinActivity {

    @BindView(R.id.icv)
    VerificationCodeView icv;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ed_pwd)
    EditText ed_pwd;
    @BindView(R.id.img_see)
    ImageView img_see;
    @BindView(R.id.img_ck1)
    ImageView img_ck1;
    @BindView(R.id.img_ck2)
    ImageView img_ck2;
    @BindView(R.id.img_ck3)
    ImageView img_ck3;
    private String qu;
    private String loginId;
    private String bubuId;
    private String con;
    private myCountTimer timer;
    private SoftKeyBoardListener softKeyBoardListener;
    private boolean fromUnit;

    /**
     * The countdown runs on its own schedule; cancelling it here stops onTick and onFinish from
     * writing into tv_djs and tv_send after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        //注意销毁
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_reset_code;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // qu must be the leading part of loginId, because resending strips qu.length() characters
        // from the front of loginId.
        qu = getIntent().getStringExtra("qu");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        //****************调整状态栏***************
        setStatus(fl_main);
        UIHelper.disableCopyAndPaste(ed_pwd);
        loginId = SharePreferenceUtils.getString(mContext, "loginid");
        // bubuId defaults to "" when nothing is stored; it is sent with both the password update
        // and the login request.
        bubuId = SharePreferenceUtils.getString(mContext, "bubuId", "");
        fromUnit = getIntent().getBooleanExtra("fromUnit", false);
        // Masks all but the first three and last four characters, e.g. "8613812345678" gives
        // "861****5678"; a login id shorter than four characters or null makes substring throw,
        // and the catch shows the value unmasked instead.
        try {
            String qian = loginId.substring(0, 3);
            String hou = loginId.substring(loginId.length() - 4, loginId.length());
            tv_phone.setText("短信验证码已发送至 " + qian + "****" + hou);
        } catch (Exception e) {
            tv_phone.setText("短信验证码已发送至 " + loginId);
        }
        // Starts 60 one-second ticks at once, keeping resend disabled until onFinish re-enables
        // it.
        timer = new myCountTimer(60 * 1000, 1000, tv_djs, tv_send);
        timer.start();

        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            // When the keyboard hides, each indicator shows cb_y if its check passes on the
            // untrimmed text and cb_info otherwise.
            @Override
            public void keyBoardHide(int height) {
                String pwd = ed_pwd.getText().toString();
                img_ck1.setImageDrawable(getResources().getDrawable(checkPwd1(pwd) ? R.drawable.cb_y : R.drawable.cb_info));
                img_ck2.setImageDrawable(getResources().getDrawable(checkPwd2(pwd) ? R.drawable.cb_y : R.drawable.cb_info));
                img_ck3.setImageDrawable(getResources().getDrawable(checkPwd3(pwd) ? R.drawable.cb_y : R.drawable.cb_info));
            }
        });

    }

    @Override
    public void initClick() {
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Focus moves to the password only when the code is full; updateNext runs either
                // way so Next tracks the current code.
                if (icv.getInputContent().length() == 6) {
                    ed_pwd.requestFocus();
                }
                updateNext();
            }

            @Override
            public void deleteContent() {
                // Deleting a digit disables Next directly, without rerunning the password checks.
                tv_next.setEnabled(false);
            }
        });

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
                // isSee is true while the password is shown as plain text; the icon is set before
                // the flag flips, and a true flag switches the field back to masked input.
                img_see.setImageDrawable(getResources().getDrawable(isSee ? R.drawable.st : R.drawable.sf));
                if (isSee) {
//        切换为密码输入
                    ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ed_pwd.setTransformationMethod(new PasswordTransformationMethod());
                } else {
//        点击切换为可视化
                    ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ed_pwd.setTransformationMethod(null);
                }
                isSee = !isSee;

            }
        });
        UIHelper.preventRepeatedClick(tv_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends qu and loginId with qu's length cut from the front, e.g. qu "86" and
                // "8613812345678" give "13812345678".
                new Api(mContext).new_pwd_getCode(qu, loginId.substring(qu.length()), getCodeCallBack);
            }
        });
        UIHelper.preventRepeatedClick(tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: code length, empty password, spaces, length 8 to 16, then
                // character mix; the first failure shows its message and stops. Unlike updateNext,
                // the password here is not trimmed.
                con = icv.getInputContent();
                String pwd = ed_pwd.getText().toString();
                if (con.length() < 6) {
                    UIHelper.showMsg("请输入6位验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    UIHelper.showMsg("请输入新的密码");
                    return;
                }
                if (checkPwd1(pwd)) {
                    if (checkPwd2(pwd)) {
                        if (checkPwd3(pwd)) {
                            // Both branches send the same MD5 hash of the password together with
                            // bubuId and the entered code; only the login branch shows a loading
                            // indicator and adds the device token.
                            if (fromUnit) {
                                //这是从单位管理跳过来的。设置密码
                                new Api(mContext).new_updatePassword(loginId, MD5.encrypt(pwd, true), bubuId, con, updatePassCallBack);
                            } else {
                                //登录操作
                                UIHelper.showLoading(mContext);
                                String devicetoken = SharePreferenceUtils.getString(mContext, "devicetoken");
                                new Api(mContext).new_pwdlogin2(loginId, MD5.encrypt(pwd, true), bubuId, con, devicetoken, loginCallback);
                            }
                        } else {
                            UIHelper.showMsg("请输入正确的密码");
                        }
                    } else {
                        UIHelper.showMsg("长度为8-16个字符");
                    }
                } else {
                    UIHelper.showMsg("不能包括空格");
                }

            }
        });
    }

    /**
     * 登录的结果
     */
    private RxStringCallback loginCallback = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            // Hides the loading shown before the login call, then treats only code 200 as success;
            // any other code shows the server's msg.
            UIHelper.hideLoading();
            Map<String, Object> data = JsonUtil.toMap(response);
            if (200 == (int) data.get("code")) {
                String access_token = "" + data.get("access_token");
                String token_type = "" + data.get("token_type");
                JSONObject alldata = (JSONObject) data.get("detail");

                // Stores the auth header value as token_type, a space, then access_token.
                SharePreferenceUtils.putString(mContext, "auth", token_type + " " + access_token);

                String wxOpenId = alldata.get("unionId") + "";
                SharePreferenceUtils.putString(mContext, "uid", alldata.get("uid") + "");
                // String concatenation turns a missing unionId into "null", so this test keeps an
                // absent value out of wxopenid.
                if (!"null".equalsIgnoreCase(wxOpenId)) {
                    SharePreferenceUtils.putString(mContext, "wxopenid", wxOpenId);
                }
                // Looks up open screens through the app's collector: it refreshes the main list if
                // that view exists, then closes the reset and login screens before closing this
                // one.
                MainActivity mainActivity = mApp.collector.getActivity(MainActivity.class);
                ResetPhoneActivity resetPhoneActivity = mApp.collector.getActivity(ResetPhoneActivity.class);
                MainLoginActivity mainLoginActivity = mApp.collector.getActivity(MainLoginActivity.class);
                if (mainActivity != null && mainActivity.f2.ptrRefresh != null) {
                    mainActivity.f2.ptrRefresh.autoRefresh();
                }
                if (fromUnit) {
//                    从企业管理列表过来的
                    Permission(UserPermission.LOGIN, "pages/AppBaseModule/MyInfo/MyInfo");
                }
                if (resetPhoneActivity != null) resetPhoneActivity.finish();
                if (mainLoginActivity != null) mainLoginActivity.finish();
                finish();

            } else {
                UIHelper.showMsg(data.get("msg") + "");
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
    };
    /**
     * NewFormat parses the response and calls Success or Fail; success repeats the login path's
     * refresh and screen closing but stores no tokens.
     */
    private RxStringCallback updatePassCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Success(String code, Object data) {
                    MainActivity mainActivity = mApp.collector.getActivity(MainActivity.class);
                    ResetPhoneActivity resetPhoneActivity = mApp.collector.getActivity(ResetPhoneActivity.class);
                    MainLoginActivity mainLoginActivity = mApp.collector.getActivity(MainLoginActivity.class);
                    if (mainActivity != null && mainActivity.f2.ptrRefresh != null) {
                        mainActivity.f2.ptrRefresh.autoRefresh();
                    }
                    if (fromUnit) {
//                    从企业管理列表过来的
                        Permission(UserPermission.LOGIN, "pages/AppBaseModule/MyInfo/MyInfo");
                    }
                    if (resetPhoneActivity != null) resetPhoneActivity.finish();
                    if (mainLoginActivity != null) mainLoginActivity.finish();
                    finish();
                }

                @Override
                public void Fail(String message) {
                    UIHelper.showMsg(message);
                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            // No loading indicator is hidden here because the password-update branch never shows
            // one.
            UIHelper.showErrorMsg();
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };
    /**
     * Starts false to match the masked input the field begins with.
     */
    private boolean isSee = false;

    //不能全为数字、全为字母或全为符号
    private boolean checkPwd3(String pwd) {
        if (TextUtils.isEmpty(pwd)) return false;
        pwd = pwd.replace(" ", "");
        String regex = "(?!^[0-9]+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)^.{1,16}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pwd);
        return (matcher.matches());
    }

    /** Next is enabled only for a valid password and a full six-digit code, whichever comes last. */
    private void updateNext() {
        String pwd = ed_pwd.getText().toString().trim();
        con = icv.getInputContent();
        // The code must be non-null and exactly six characters; the password is trimmed here, so
        // leading or trailing spaces do not fail checkPwd1 in this path.
        tv_next.setEnabled(checkPwd1(pwd) && checkPwd2(pwd) && checkPwd3(pwd) && con != null && con.length() == 6);
    }

    //获取空格不能输入
    private boolean checkPwd1(String pwd) {
        // Empty input fails; any space anywhere fails.
        if (TextUtils.isEmpty(pwd)) return false;
        return !pwd.contains(" ");
    }

    //获得8-16位才行
    private boolean checkPwd2(String pwd) {
        // Bounds are inclusive, 8 and 16 both pass, counted in UTF-16 chars.
        if (TextUtils.isEmpty(pwd)) return false;
        int length = pwd.length();
        if (length > 16) return false;
        if (length < 8) return false;
        return true;
    }


    //验证码
    private RxStringCallback getCodeCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Success(String code, Object data) {
                    UIHelper.showMsg("验证码发送成功,请注意查收");
                    JSONObject alldata = (JSONObject) data;
                    SharePreferenceUtils.putString(mContext, "bubuId", bubuId = alldata.get("bubuId") + "");
                    timer = new myCountTimer(60 * 1000, 1000, tv_djs, tv_send);
                    timer.start();
                }

                @Override
                public void Fail(String message) {
                    UIHelper.showMsg(message);
                }
            });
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
     * Static so the timer holds only the two views, not the activity; btn is the countdown label
     * and btn2 the resend button.
     */
    private static class myCountTimer extends CountDownTimer {
        private TextView btn, btn2;

        public myCountTimer(long millisInFuture, long countDownInterval, TextView btn, TextView btn2) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
            this.btn2 = btn2;
        }

        public myCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows whole seconds left, e.g. 59999 ms gives "59秒后可重发", and blanks and
            // disables the resend button.
            btn.setEnabled(false);
            btn.setText(millisUntilFinished / 1000 + "秒后可重发");
            btn2.setText("");
            btn2.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables resend with its label and clears the countdown text.
            btn2.setEnabled(true);
            btn.setText("");
            btn2.setText("重新获取验证码");
        }
    }
}
