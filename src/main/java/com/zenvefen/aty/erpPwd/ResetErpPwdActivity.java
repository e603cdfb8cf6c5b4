/*
 * Verifies a code sent for the stored login id before a new password may be set. The screen shows
 * the login id with its middle masked and starts a 60-second countdown that locks the resend link.
 * When exactly six characters are entered, Api.checkSecurityCode is called, and on success
 * InitErpPwdActivity is opened. The resend link repeats Api.setPassword and restarts the
 * countdown, and onDestroy cancels any running timer. The timer field is the state shared between
 * initView, the resend callback and onDestroy.
 */
package com.zenvefen.aty.erpPwd;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.vertify.VerificationCodeView;
import com.tamic.novate.callback.RxStringCallback;

public class ResetErpPwdActivity extends BaseCordinActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.icv)
    VerificationCodeView icv;
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Holds the one running countdown; it is replaced on resend and cleared on destroy.
     */
    private myCountTimer timer;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    /**
     * Read once in initView and used for the masked text and the code check.
     */
    private String loginId;

    @Override
    public void initView() {
        setStatus(fl_main);
        loginId = SharePreferenceUtils.getString(mContext, "loginid");
        // Mask the middle digits; fall back to the full id if it is too short or missing
        try {
            // The first three and last four characters are kept, for example "ABCDEFGHIJK" gives
            // "ABC****HIJK". Ids of four to six characters do not throw, so the two parts overlap,
            // for example "12345" gives "123****2345". A null id or one shorter than four
            // characters throws, and the full id is shown instead.
            String s = loginId.substring(0, 3);
            String substring = loginId.substring(loginId.length() - 4, loginId.length());
            tv_phone.setText("短信验证码已发送至 " + s + "****" + substring);
        } catch (Exception e) {
            tv_phone.setText("短信验证码已发送至 " + loginId);
        }

        // 60000 ms total with one tick per 1000 ms; tv_djs shows the countdown and tv_send is the
        // resend link.
        timer = new myCountTimer(60 * 1000, 1000, tv_djs, tv_send);
        timer.start();
    }

    @Override
    public void initClick() {
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The check runs only at exactly six characters; shorter input is ignored without
                // a message.
                if (icv.getInputContent().length() == 6) {
                    new Api(mContext).checkSecurityCode(loginId, icv.getInputContent(), new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            UIHelper.NewFormat(response, new Https() {
                                @Override
                                public void Fail(String msg) {
                                    UIHelper.showCenterMsgShort(msg);
                                }

                                @Override
                                public void Success(String msg, Object data) {
                                    // This screen is left open; InitErpPwdActivity finishes it
                                    // after the new password is saved.
                                    startActivity(new Intent(mContext, InitErpPwdActivity.class));
                                }
                            });
                        }

                        @Override
                        public void onError(Object tag, com.tamic.novate.Throwable e) {
                            UIHelper.showCenterMsgShort(e.getMessage());
                        }

                        @Override
                        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                        }
                    });
                }
            }

            @Override
            public void deleteContent() {

            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showLoading(mContext);
                // This local reads the id from preferences again and shadows the loginId field
                // inside this listener.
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
                                // The old timer is cancelled first so two timers never write to
                                // the same views at once.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                timer = new myCountTimer(60 * 1000, 1000, tv_djs, tv_send);
                                timer.start();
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

                    }
                });
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_reset_erp_pwd;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating views after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Being a static nested class, it holds no reference to the activity itself, only to the two
     * views passed in.
     */
    private static class myCountTimer extends CountDownTimer {
        /**
         * btn receives the countdown text and btn2 is the resend link, in the order passed at
         * construction.
         */
        private TextView btn, btn2;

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
            // Integer division drops the fraction: 59500 ms left shows 59. The resend link is
            // blanked and disabled on every tick.
            String hms = (millisUntilFinished / 1000) + "秒后可重发";
            btn.setText(hms);
            btn2.setText("");
            btn2.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, resend is enabled and relabelled, and the countdown text is
            // cleared.
            btn2.setEnabled(true);
            btn.setText("");
            btn2.setText("重新获取验证码");
        }
    }
}
