/*
 * Shows the screen where a six-digit SMS code is typed after a code was sent to a phone number.
 * allowData reads the phone extra, and initView, which needs phone already set, shows a masked
 * copy of the number and starts a 60-second countdown that keeps the resend view disabled. The
 * code view's listener enables the send view only when six characters are entered, and onDestroy
 * stops the timer.
 */
package com.zenvefen.aty.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.vertify.VerificationCodeView;

public class UnbindWxActivity extends BaseCordinActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.icv)
    VerificationCodeView icv;
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private String qu;
    private String phone;
    private String con;
    private myCountTimer timer;

    @Override
    public void allowData() {
        qu = getIntent().getStringExtra("qu");
        phone = getIntent().getStringExtra("phone");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        try {
            // Masks all but the first three and last four characters, e.g. "13812345678" becomes
            // "138****5678"; a null number or one shorter than four characters makes substring
            // throw, and the catch shows it unmasked.
            String startstr = phone.substring(0, 3);
            String endstr = phone.substring(phone.length() - 4, phone.length());
            tv_phone.setText("短信验证码已发送至 " + startstr + "****" + endstr);
        } catch (Exception e) {
            tv_phone.setText("短信验证码已发送至 " + phone);
        }
        // Counts 60000 ms in 1000 ms steps; tv_djs shows the seconds left and tv_send holds the
        // resend label.
        timer = new UnbindWxActivity.myCountTimer(60000, 1000, tv_djs, tv_send);
        timer.start();
    }

    @Override
    public void initClick() {
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                con = icv.getInputContent();
                // Exactly six characters enables sending; any other length, or a deletion,
                // disables it.
                if (con.length() == 6) {
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setEnabled(false);
                }
            }

            @Override
            public void deleteContent() {
                tv_send.setEnabled(false);
            }
        });
    }


    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_unbindwx;
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks, which would otherwise keep writing to these views after the screen
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Static, so it holds only the two views it is given and not the activity.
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
            // Each tick disables btn2 again, so while the countdown runs it overrides any enabling
            // done by the input listener.
            btn.setEnabled(false);
            // Whole seconds by integer division: 45500 ms left shows "45".
            btn.setText((millisUntilFinished / 1000) + "秒后可重发");
            btn2.setText("");
            btn2.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btn2.setEnabled(true);
            btn.setText("");
            btn2.setText("重新获取验证码");
        }
    }
}
