/*
 * Checks an existing password: the entered code is sent through Api.inputPassword, and on success
 * mApp.isInputErpPwd is set true and the screen finishes. The reset link instead calls
 * Api.setPassword with the login id stored in preferences under "loginid", and on success opens
 * ResetErpPwdActivity. Next is enabled only while at least four characters are entered. The
 * loading indicator is shown only for the reset request.
 */
package com.zenvefen.aty.erpPwd;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.vertify.VerificationCodeView;
import com.tamic.novate.callback.RxStringCallback;

public class InputErpPwdActivity extends BaseCordinActivity {
    @BindView(R.id.btv_title)
    MediumBoldTextView btv_title;
    @BindView(R.id.icv)
    VerificationCodeView icv;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.btv_hint)
    TextView btv_hint;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        // Title and hint are set in code, so the layout's own text is replaced on every start.
        btv_title.setText("请输入管货密码");
        btv_hint.setText("请输入您的管货安全密码");
    }

    @Override
    public void initClick() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is read before hideInput so the request carries exactly what was
                // typed at the moment of the tap.
                String inputContent = icv.getInputContent();
                hideInput(icv);
                new Api(mContext).inputPassword(inputContent, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Fail(String msg) {
                                UIHelper.showCenterMsgShort(msg);
                            }

                            @Override
                            public void Success(String msg, Object data) {
                                UIHelper.showCenterMsgShort(msg);
                                // This flag on the application object is the only shared state
                                // this screen changes, and it is set only on a successful server
                                // response.
                                mApp.isInputErpPwd=true;
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        // Transport errors show the exception's own message.
                        UIHelper.showCenterMsgShort(e.getMessage());
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
            }
        });
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String inputContent = icv.getInputContent();
                // Same threshold as the button state elsewhere: four or more characters, for
                // example "1234", enables next.
                if (inputContent.length() >= 4) {
                    setNextEnable(true);
                } else {
                    setNextEnable(false);
                }
            }

            @Override
            public void deleteContent() {
                setNextEnable(false);
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is hidden in Fail, Success, onError and onCancel.
                UIHelper.showLoading(mContext);
                // The login id is read from preferences on each tap, so a change stored elsewhere
                // is picked up without reopening this screen.
                String loginId = SharePreferenceUtils.getString(mContext, "loginid");
                new Api(mContext).setPassword(loginId, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Fail(String msg) {
                                UIHelper.hideLoading();
                                UIHelper.showCenterMsgShort(msg);
                            }

                            @Override
                            public void Success(String msg, Object data) {
                                UIHelper.hideLoading();
                                // This screen stays open under ResetErpPwdActivity;
                                // InitErpPwdActivity finishes it after a successful new password.
                                startActivity(new Intent(mContext, ResetErpPwdActivity.class));
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        UIHelper.hideLoading();
                        UIHelper.showCenterMsgShort(e.getMessage());
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        UIHelper.hideLoading();
                    }
                });
            }
        });
    }

    /**
     * White text when enabled and #3544CF when disabled keep the colour in step with the enabled
     * state.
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
        return R.layout.aty_input_erp_pwd;
    }
}
