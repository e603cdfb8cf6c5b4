/*
 * Lets the user set a new password by typing it twice in the code view and submits it only when
 * both entries match. The first tap on next stores the entry in pwd1 and switches the screen to
 * confirm mode through reset(). Later taps store the entry in pwd2, compare it with pwd1, and call
 * resetPwd() on a match. A successful save closes the reset and input screens if the collector
 * still holds them, tells MainActivity's f5 to hide its password entry, and finishes this screen.
 */
package com.zenvefen.aty.erpPwd;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.vertify.VerificationCodeView;
import com.tamic.novate.callback.RxStringCallback;

public class InitErpPwdActivity extends BaseCordinActivity {

    @BindView(R.id.btv_title)
    MediumBoldTextView btv_title;
    @BindView(R.id.icv)
    VerificationCodeView icv;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_reset)
    TextView tv_reset;

    /**
     * Starts true and is set false only after the first entry is captured; nothing sets it back,
     * so every later tap on next is a confirmation attempt.
     */
    boolean isFirst = true;
    /**
     * pwd1 holds the first entry and pwd2 the confirmation; they must be exactly equal by
     * String.equals before anything is sent.
     */
    private String pwd1 = "";
    private String pwd2 = "";

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        // This screen sets a new password, so the reset link shared with the layout is hidden.
        tv_reset.setVisibility(View.GONE);
    }

    @Override
    public void initClick() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputContent = icv.getInputContent();
                if (isFirst) {
                    pwd1 = inputContent;
                    // reset() empties the code view and disables next, so the confirmation must be
                    // typed from scratch before next works again.
                    reset();
                    isFirst = false;
                } else {
                    pwd2 = inputContent;
                    // On a mismatch only a message is shown; pwd1 is kept and isFirst stays false,
                    // so the next tap compares against the same first entry.
                    if (pwd2.equals(pwd1)) {
                        resetPwd();
                    } else {
                        UIHelper.showCenterMsgShort("两次密码输入不一致,请重试");
                    }
                }
            }
        });
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String inputContent = icv.getInputContent();
                // Next is enabled at four or more characters, for example "1234"; "123" keeps it
                // disabled.
                if (inputContent.length() >= 4) {
                    setNextEnable(true);
                } else {
                    setNextEnable(false);
                }
            }

            @Override
            public void deleteContent() {
                // Any deletion disables next until inputComplete fires again with enough
                // characters.
                setNextEnable(false);
            }
        });
    }

    /**
     * Hides the keyboard and sends pwd2, which at this point equals pwd1, through
     * Api.setPpassword.
     */
    private void resetPwd() {
        hideInput(icv);
        new Api(mContext).setPpassword(pwd2, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // NewFormat reads the server response and routes it to Fail with a message or to
                // Success.
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsgShort(msg);
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        UIHelper.showCenterMsgShort(msg);
                        // The collector may return null when a screen is not open, so each lookup
                        // is null-checked before finish() or hideErpPwd().
                        ResetErpPwdActivity resetErpPwdActivity = mApp.collector.getActivity(ResetErpPwdActivity.class);
                        InputErpPwdActivity inputErpPwdActivity = mApp.collector.getActivity(InputErpPwdActivity.class);
                        MainActivity mainActivity = mApp.collector.getActivity(MainActivity.class);
                        if (resetErpPwdActivity != null) {
                            resetErpPwdActivity.finish();
                        }
                        if (inputErpPwdActivity != null) {
                            inputErpPwdActivity.finish();
                        }
                        if (mainActivity != null) {
                            mainActivity.f5.hideErpPwd();
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Network or transport failures show a fixed retry message instead of the server
                // text.
                UIHelper.showCenterMsgShort("设置密码失败,请重试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void reset() {
        btv_title.setText("请再次输入密码");
        icv.clearInputContent();
        setNextEnable(false);
    }

    /**
     * Enabled next is drawn in white text and disabled next in #3544CF, so the colour always
     * mirrors the enabled state.
     */
    private void setNextEnable(boolean b) {
        tv_next.setEnabled(b);
        if (b) {
            tv_next.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv_next.setTextColor(Color.parseColor("#3544CF"));
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_input_erp_pwd2;
    }
}
