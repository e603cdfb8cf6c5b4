/*
 * Signs a user in on one screen by phone and SMS code, by phone and password, or with a WeChat
 * authorization code that arrives as a "wxlogin" EventBus event. The agreement checkbox cb must be
 * ticked before any code request, login, WeChat or recovery action runs. A code request stores the
 * server's id in bubuId and starts a 60-second countdown; code login then sends that id with the
 * code, while password login sends an MD5 hash of the password. Every successful login stores
 * "auth" and "uid" (plus "wxopenid" when a union id exists) in shared preferences, calls
 * login2Home and finishes. Fields qu, bubuId, timer and isSee carry state between the listeners
 * and callbacks.
 */
package com.zenvefen.aty.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.Commpont.loginPont;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.login.pwdReset.ResetPhoneActivity;
import com.zenvefen.aty.login.pwdReset.ResetPwdActivity;
import com.zenvefen.aty.priv.HintPriActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.widget.BasePopupWindows;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

import io.rong.imlib.MD5;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLoginActivity extends BaseCordinActivity {

    @BindView(R.id.img_see)
    ImageView img_see;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.img_wx)
    ImageView img_wx;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_zc)
    TextView tv_zc;
    @BindView(R.id.tv_xy)
    TextView tv_xy;
    @BindView(R.id.cb_login_type)
    CheckBox cb_login_type;
    private loginPont lgPont;

    private BasePopupWindows commonWin;

    private String[] perArr;

    @BindView(R.id.img_back)
    ImageView img_back;

    /**
     * Null until the first successful code request; changeLoginType reads it and onDestroy cancels
     * it.
     */
    private MainLoginActivity.myCountTimer timer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets MessageEvent receive the "wxlogin" event; onDestroy unregisters, so
        // the pair must stay balanced.
        EventBus.getDefault().register(this);
    }


    /**
     * Runs on the main thread and reacts only to "wxlogin", whose payload object must be the
     * authorization code string; other messages fall through the switch untouched. On code 200 the
     * stored "auth" value is the token type, a space and the token, e.g. "Bearer abc123". Any
     * other code shows the server message, except "用户不存在" (user does not exist), which opens
     * BindPhoneActivity with the response's unionId as "obj".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        switch (msg.getMsg()) {
            case "wxlogin": {
                String code = (String) msg.getObj();
                new Api(mContext).loginByWechatCode(code, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        Map<String, Object> map = JsonUtil.toMap(response);
                        // The unboxing cast requires "code" to be present and an Integer; a
                        // missing key throws here.
                        if ((int) map.get("code") == 200) {
                            String token = "" + map.get("access_token");
                            String access_toke_type = "" + map.get("token_type");
                            JSONObject jsonObject = (JSONObject) map.get("detail");
                            SharePreferenceUtils.putString(mContext, "auth", access_toke_type + " " + token);
                            String unionId = "" + jsonObject.get("unionId");
                            SharePreferenceUtils.putString(mContext, "uid", "" + jsonObject.get("uid"));
                            // Concatenating "" with a null value yields the text "null", so this
                            // check skips storing a union id the server did not send.
                            if (!("null").equalsIgnoreCase(unionId))
                                SharePreferenceUtils.putString(mContext, "wxopenid", unionId);
                            login2Home();
                            finish();
                        } else {
                            String msg = (String) map.get("msg");
                            if (msg.equalsIgnoreCase("用户不存在")) {
                                startActivity(new Intent(mContext, BindPhoneActivity.class).putExtra("obj", "" + map.get("unionId")));//跳转到绑定手机号
                            } else {
                                UIHelper.showMsg(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        UIHelper.showMsg("onError");
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
            }

        }
    }


    @Override
    public void allowData() {
        // Every click and text watcher below calls lgPont, so it must exist before the user can
        // interact.
        lgPont = new loginPont();
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        // Restores the agreement tick written by cb's change listener, so consent survives
        // restarts.
        cb.setChecked(SharePreferenceUtils.getBoolean(mContext, "cb", false));
        initSprinner();
        setStatus(fl_main);
        initWx();
        UIHelper.disableCopyAndPaste(ed_code);
        UIHelper.disableCopyAndPaste(ed_phone);
    }

    /**
     * Item order must match the position branches in the listener: 0 is +86, 1 is +852, 2 is +886,
     * 3 is +81 and anything later is +1.
     */
    private void initSprinner() {
        List<String> list = new ArrayList<>();
        list.add("中国大陆(+86)");
        list.add("中国香港(+852)");
        list.add("中国台湾(+886)");
        list.add("日本(+81)");
        list.add("美国(+1)");
        spinner.setItems(list);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Drops any earlier length cap first, so moving away from mainland removes the
                // 11-digit limit; only position 0 puts it back.
                ed_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                ed_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (position == 0) {
                    // Mainland numbers carry no prefix, while the others prepend digits, e.g.
                    // choosing +852 and typing 91234567 sends "85291234567" as the login id.
                    qu = "";
                    ed_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else if (position == 1) {
                    qu = "852";
                } else if (position == 2) {
                    qu = "886";
                } else if (position == 3) {
                    qu = "81";
                } else {
                    qu = "1";
                }
            }
        });
    }

    /**
     * Area code prefix shared by validation, the code request, both logins and the stored
     * "loginid".
     */
    String qu = "";

    @Override
    public void initClick() {
        // Starts in SMS-code mode; the listener maps checked to code mode and unchecked to
        // password mode.
        changeLoginType(true);
        cb_login_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeLoginType(isChecked);
                // Clearing both fields on a mode switch keeps a typed code from being sent as a
                // password or the reverse.
                ed_phone.getText().clear();
                ed_code.getText().clear();
            }
        });
        img_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSee is true while the password is visible: a tap then shows icon st and masks
                // the text, otherwise it shows sf and reveals it, and the flag flips last.
                img_see.setImageDrawable(getResources().getDrawable(isSee ? R.drawable.st : R.drawable.sf));
                if (isSee) {
                    ed_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ed_code.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    ed_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ed_code.setTransformationMethod(null);
                }
                isSee = !isSee;
            }
        });
        UIHelper.preventRepeatedClick(tv_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same consent gate as the other action buttons: without the tick only the
                // agreement popup appears.
                if (!cb.isChecked()) {
                    showAgreeDialog();
                    return;
                }
                // In code mode this opens HintPriActivity with obj 2; in password mode it opens
                // the phone reset screen.
                if (cb_login_type.isChecked()) {
                    startActivity(new Intent(mContext, HintPriActivity.class).putExtra("obj", 2));
                } else {
                    startActivity(new Intent(mContext, ResetPhoneActivity.class));
                }
            }
        });

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreferenceUtils.putBoolean(mContext, "cb", isChecked);
            }
        });
        UIHelper.preventRepeatedClick(img_wx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb.isChecked()) {
                    showAgreeDialog();
                    return;
                }
                // The authorization request is sent only when the WeChat client is installed;
                // otherwise a dialog asks the user to install it.
                if (mApp.api.isWXAppInstalled()) {
                    mApp.req();
                } else {
                    new MaterialDialog.Builder(mContext).content("检测到您还没安装微信客户端,请下载安装").negativeText("好的").build().show();
                }
            }
        });
        UIHelper.preventRepeatedClick(tv_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb.isChecked()) {
                    showAgreeDialog();
                    return;
                }
                String pho = ed_phone.getText().toString().trim();
                // Area code and number are validated together, so the same digits can pass or fail
                // depending on the selected region.
                if (lgPont.checkPhone(pho, qu)) {
                    //获取验证码
                    UIHelper.showLoading(mContext);
                    new Api(mContext).new_getCode(qu, pho, callBack);
                }
            }
        });
        UIHelper.preventRepeatedClick(tv_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb.isChecked()) {
                    showAgreeDialog();
                    return;
                }
                String code = ed_code.getText().toString().trim();
                String pho = ed_phone.getText().toString().trim();
                if (lgPont.checkPhone(pho, qu)) {
                    if (TextUtils.isEmpty(code)) {
                        UIHelper.showMsg(cb_login_type.isChecked() ? "验证码不可以为空" : "密码不可以为空");
                        return;
                    }
                    String token = SharePreferenceUtils.getString(mContext, "devicetoken");
                    // Code login needs bubuId from a successful code request in this session; the
                    // id is the area prefix joined to the number.
                    if (cb_login_type.isChecked()) {
                        if (TextUtils.isEmpty(bubuId)) {
                            UIHelper.showMsg("请先获取验证码");
                            return;
                        }
                        new Api(mContext).new_login(qu + pho, code, token, bubuId, loginCallback);
                    } else {
                        // Only an MD5 hash of the password leaves the device, and the password
                        // callback is used instead of the code one.
                        new Api(mContext).new_pwdLogin(qu + pho, MD5.encrypt(code,true), token, pwdLoginCallback);
                    }
                }
            }
        });
        UIHelper.preventRepeatedClick(tv_zc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The obj values match the agreement popup: 1 opens the same page as the second
                // link, 0 the first.
                startActivity(new Intent(mContext, HintPriActivity.class).putExtra("obj", 1));
            }
        });

        UIHelper.preventRepeatedClick(tv_xy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HintPriActivity.class).putExtra("obj", 0));
            }
        });

        // Both watchers recompute the login button from both fields, so editing either one
        // re-enables or disables it.
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pho = ed_phone.getText().toString().trim();
                String code = ed_code.getText().toString().trim();
                tv_login.setEnabled(lgPont.checkLoginBtn(pho, code));
            }
        });
        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pho = ed_phone.getText().toString().trim();
                String code = ed_code.getText().toString().trim();
                tv_login.setEnabled(lgPont.checkLoginBtn(pho, code));
            }
        });
    }

    /**
     * Passing true selects SMS-code mode and false selects password mode; isSee is reset so the
     * first eye tap after a switch reveals the password.
     */
    private void changeLoginType(boolean b) {
        isSee = false;
        if (b) {
            tv_no.setText("收不到验证码?");
            cb_login_type.setText("密码登录");
            tv_login.setText("登录/注册");
            // While a countdown runs isFinish is false, so the login button stays disabled until
            // the countdown ends or a watcher recomputes it on the next edit.
            if (timer != null) {
                tv_login.setEnabled(timer.isFinish);
            }
            tv_code.setVisibility(View.VISIBLE);
            ed_code.setHint("请输入验证码");
            // Codes are limited to six numeric digits and shown in plain text.
            ed_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            ed_code.setInputType(InputType.TYPE_CLASS_NUMBER);
            ed_code.setTransformationMethod(null);
            img_see.setVisibility(View.GONE);
        } else {
            // The unbounded filter replaces the six-digit cap left by code mode.
            ed_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            ed_code.setHint("请输入密码");
            tv_code.setVisibility(View.GONE);
            cb_login_type.setText("验证码登录/注册");
            tv_no.setText("忘记密码?");
            tv_login.setText("登录");
            ed_code.setMaxEms(Integer.MAX_VALUE);
            ed_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ed_code.setTransformationMethod(new PasswordTransformationMethod());
            img_see.setVisibility(View.VISIBLE);
            // Icon st marks the masked state, which matches isSee being false.
            img_see.setImageDrawable(getResources().getDrawable(R.drawable.st));
        }
    }

    /**
     * Builds a new popup on fl_main each time it is called, fills it through initContent and dims
     * the background to 0.2 alpha; tv_ok dismisses through the commonWin field.
     */
    private void showAgreeDialog() {
        commonWin = new BasePopupWindows(mContext, R.layout.dialog_agree, fl_main, false) {

            @Override
            public void convert(View contentView) {
                TextView con = contentView.findViewById(R.id.con);
                TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                initContent(con);
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonWin.dissmiss();
                    }
                });
            }
        };
        commonWin.backgroundAlpha(0.2f);
    }

    /**
     * The text is "《用户协议》和《隐私政策》", 13 characters: the first title spans 0 to 6 and opens obj 0,
     * "和" sits at 6, and the second title spans 7 to 13 and opens obj 1.
     */
    private void initContent(TextView contentView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("" + "《用户协议》" + "和" + "《隐私政策》" + "");
        // updateDrawState keeps the link color but removes the underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(mContext, HintPriActivity.class).putExtra("obj", 0));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(mContext, HintPriActivity.class).putExtra("obj", 1));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Offsets come from literal lengths, e.g. 6 + 1 = 7 to 7 + 6 = 13 for the second title, so
        // editing the text means updating these sums too.
        ssb.setSpan(clickableSpan, 0, 0 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(clickableSpan2, 0 + "《用户协议》".length() + "和".length(), 0 + "《用户协议》".length() + "和".length() + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_6e)), 0, "".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The two titles get the yellow color and "和" gets tx_6e.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), "".length(), ("".length() + "《用户协议》".length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_6e)), ("".length() + "《用户协议》".length()), ("".length() + "《用户协议》".length() + "和".length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), ("".length() + "《用户协议》".length() + "和".length()), ("".length() + "《用户协议》".length() + "和".length() + "《隐私政策》".length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_6e)), ("".length() + "《用户协议》".length() + "和".length() + "《隐私政策》".length()), ("".length() + "《用户协议》".length() + "和".length() + "《隐私政策》".length() + "".length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        contentView.setText(ssb);
        // LinkMovementMethod is needed for the ClickableSpan clicks to reach the TextView at all.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Joins a date string with eight random digits.
     */
    private String getRdmKey() {
        return getNowTimeStemp() + RondomPass();
    }

    private String getNowTimeStemp() {
        Date currentTime = new Date();
        // getYear counts years since 1900, and month and day are not zero-padded, so the string
        // length varies with the date.
        String dateString = "" + currentTime.getYear() + (currentTime.getMonth() + 1) + currentTime.getDate();
        return dateString;
    }

    /**
     * Builds eight independent digits from 0 to 9, e.g. "04719283", and logs them before
     * returning.
     */
    private String RondomPass() {
        StringBuilder loginPas = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            loginPas.append(random.nextInt(10));
        }
        Logger.e(loginPas.toString(), "");
        return loginPas.toString();
    }

    /**
     * Handles the result of code login. Success stores the same preference keys as the WeChat
     * path. "用户不存在" opens the password screen plainly, and "用户没有密码" (user has no password) opens
     * it with isNewUser, the prefixed phone and the typed code, so both field values are read at
     * response time.
     */
    private RxStringCallback loginCallback = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            Map<String, Object> map = JsonUtil.toMap(response);
            if ((int) map.get("code") == 200) {
                String token = "" + map.get("access_token");
                String access_toke_type = "" + map.get("token_type");
                JSONObject jsonObject = (JSONObject) map.get("detail");
                SharePreferenceUtils.putString(mContext, "auth", access_toke_type + " " + token);
                String unionId = "" + jsonObject.get("unionId");
                SharePreferenceUtils.putString(mContext, "uid", "" + jsonObject.get("uid"));
                if (!("null").equalsIgnoreCase(unionId))
                    SharePreferenceUtils.putString(mContext, "wxopenid", unionId);
                login2Home();
                finish();
            } else {
                String msg = (String) map.get("msg");
                if (msg.equalsIgnoreCase("用户不存在")) {
                    startActivity(new Intent(mContext, ResetPwdActivity.class));//跳转到注册
                } else if (msg.equalsIgnoreCase("用户没有密码")) {
                    startActivity(new Intent(mContext, ResetPwdActivity.class).putExtra("isNewUser", true).putExtra("phone", qu + ed_phone.getText().toString().trim()).putExtra("smscode", ed_code.getText().toString().trim()));
                } else {
                    UIHelper.showMsg(msg);
                }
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
     * Handles the result of password login; success also stores "loginid" as the prefixed phone,
     * and every failure just shows the server message.
     */
    private RxStringCallback pwdLoginCallback = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            Map<String, Object> map = JsonUtil.toMap(response);
            if ((int) map.get("code") == 200) {
                String token = "" + map.get("access_token");
                String access_toke_type = "" + map.get("token_type");
                JSONObject jsonObject = (JSONObject) map.get("detail");
                SharePreferenceUtils.putString(mContext, "auth", access_toke_type + " " + token);
                String unionId = "" + jsonObject.get("unionId");
                SharePreferenceUtils.putString(mContext, "uid", "" + jsonObject.get("uid"));
                SharePreferenceUtils.putString(mContext, "loginid", qu + ed_phone.getText().toString().trim());
                if (!("null").equalsIgnoreCase(unionId))
                    SharePreferenceUtils.putString(mContext, "wxopenid", unionId);
                login2Home();
                finish();
            } else {
                String msg = (String) map.get("msg");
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

    private int houmen = 0;

    /**
     * Handles the code request. NewFormat parses the reply and calls Fail or Success.
     */
    private RxStringCallback callBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.hideLoading();
            UIHelper.NewFormat(response, new Https() {
                @Override
                public void Fail(String msg) {
                    UIHelper.showMsg(msg);
                }

                @Override
                public void Success(String msg, Object obj) {
                    // Success expects a JSON object carrying "id"; it becomes bubuId in memory and
                    // in preferences, and code login needs it.
                    JSONObject jsonObject = (JSONObject) obj;
                    bubuId = jsonObject.get("id").toString();
                    SharePreferenceUtils.putString(mContext, "bubuId", bubuId);
                    SharePreferenceUtils.putString(mContext, "loginid", qu + ed_phone.getText().toString().trim());
                    // Each successful request replaces the timer with a new 60-second countdown
                    // ticking once per second that relabels tv_code.
                    timer = new MainLoginActivity.myCountTimer(60 * 1000, 1 * 1000, tv_code, tv_login);
                    timer.start();
                    UIHelper.showMsg("验证码发送成功,请注意查收");
                }

            });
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
     * True while the password is shown in plain text.
     */
    private boolean isSee = false;
    /**
     * Server id of the latest code request, sent with the code on code login.
     */
    private String bubuId;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_mainlogin;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching views after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initWx() {
    }

    /**
     * Static, so it keeps only the views it is given and no reference to the activity. isFinish is
     * false during ticks and true after finish; tv_login reads it when the login mode changes.
     */
    private static class myCountTimer extends CountDownTimer {
        private TextView btn;
        private TextView btn2;

        public boolean isFinish() {
            return isFinish;
        }

        private boolean isFinish;

        /**
         * This form leaves btn unset, so only the four-argument form suits onTick and onFinish,
         * which both use btn.
         */
        public myCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        public myCountTimer(long millisInFuture, long countDownInterval, TextView btn, TextView btn2) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
            this.btn2 = btn2;
        }

        @Override
        public void onTick(long milis) {
            isFinish = false;
            btn.setEnabled(false);
            // Integer division floors the remaining time, e.g. 59,400 ms shows "59秒后可重发" (resend
            // in 59 s).
            btn.setText(milis / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            isFinish = true;
            btn.setEnabled(true);
            // Re-enables the button and restores the "get code" label so the user can request a
            // new code.
            btn.setText("获取验证码");
        }
    }


}
