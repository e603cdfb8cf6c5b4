/*
 * Runs a single-choice verification screen. It fetches a question (a Choose) from the server,
 * builds one radio button per answer option, and submits the picked option id for checking.
 * allowData stores the fetched question in bean, which initView and initRg then read, so they rely
 * on that load having finished. Checking rb_fir_1 reveals the answer list and enables submitting,
 * while rb_fir_2 hides them. The chosen answer travels through chooseId from the option buttons to
 * checkAnswer, whose reply either opens AuthSuccessActivity or shows a failure dialog; tv_option2
 * instead opens a dialog that can close the screen.
 */
package com.zenvefen.aty.login;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Choose;
import com.zenvefen.widget.FocuTextview;
import com.zenvefen.widget.MediumBoldTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.Map;

public class AuthActivity extends BaseCordinActivity {
    @BindView(R.id.tv_option1)
    TextView tv_option1;
    @BindView(R.id.rb_fir_1)
    RadioButton rb_fir_1;
    @BindView(R.id.rb_fir_2)
    RadioButton rb_fir_2;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.img_brand)
    RoundedImageView img_brand;
    @BindView(R.id.rg)
    RadioGroup rg;    @BindView(R.id.tv_option2)
    TextView tv_option2;
    @BindView(R.id.title)
    FocuTextview title;

    /**
     * Question loaded by allowData, holding its id, description, optional image URL and answer
     * options; it is set only when the server replies with code 200.
     */
    private Choose bean;

    @Override
    public int setResLayout() {
        return R.layout.aty_auth;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        new Api(mContext).getChoose(new RxResultCallback<Choose>() {
            @Override
            public void onNext(Object tag, int code, String errMsg, Choose bean) {
                // Only code 200 stores the question and shows content; any other code, or a
                // transport error, shows the error state and leaves bean unchanged.
                if (code == 200) {
                    AuthActivity.this.bean = bean;
                    statusLayoutManager.showContent();
                } else statusLayoutManager.showError();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        initRg();
        // Both the question text and the image URL come from bean, so it must already be loaded;
        // TextUtils.isEmpty treats a null URL like an empty one and hides the image.
        title.setFocusText(bean.choiceDesc);
        if (TextUtils.isEmpty(bean.choiceUrl)) {
            img_brand.setVisibility(View.GONE);
        } else {
            img_brand.setVisibility(View.VISIBLE);
            GlideUtils.into(mContext, bean.choiceUrl, img_brand);
        }
    }

    @Override
    public void initClick() {
        // The two listeners write matching states: checking rb_fir_1 or unchecking rb_fir_2 shows
        // the answer list and enables tv_option1, and the reverse hides them, so the screen ends
        // the same whichever callback fires last.
        rb_fir_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_hint.setVisibility(View.GONE);
                    ll_choose.setVisibility(View.VISIBLE);
                    tv_option1.setEnabled(true);
                } else {
                    tv_hint.setVisibility(View.VISIBLE);
                    ll_choose.setVisibility(View.GONE);
                    tv_option1.setEnabled(false);
                }
            }
        });
        rb_fir_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_hint.setVisibility(View.VISIBLE);
                    ll_choose.setVisibility(View.GONE);
                    tv_option1.setEnabled(false);
                } else {
                    tv_hint.setVisibility(View.GONE);
                    ll_choose.setVisibility(View.VISIBLE);
                    tv_option1.setEnabled(true);
                }
            }
        });
       UIHelper.preventRepeatedClick(tv_option1, new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // chooseId stays 0 until an option button is checked, so 0 means nothing picked and
               // a prompt is shown instead of submitting; an option whose id is 0 would be read
               // the same way.
               if (chooseId == 0) {
                   UIHelper.showCenterMsg("请选择答案");
               } else {
                   checkAnswer();
               }
           }
       });
       // Submits nothing; it only opens the explanatory dialog.
       UIHelper.preventRepeatedClick(tv_option2, new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               showJumpDialog();
           }
       });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Back presses are ignored, so the screen finishes through the finish() calls in the dialogs
     * or after a correct answer.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 点击错误，弹窗提示
     */
    private void showFalseDialog(int num) {
        // num comes from the server reply. With num 1, btn1 only dismisses so the user can answer
        // again, and btn2 closes the screen; with num 2 or more, btn2 is hidden and btn1 dismisses
        // and finishes. The dialog is not cancelable, so only these buttons close it.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext).customView(R.layout.dialog_common_1,false).cancelable(false).build();
        View view = dialog.getCustomView();
        MediumBoldTextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        TextView btn1 = view.findViewById(R.id.btn1);
        TextView btn2 = view.findViewById(R.id.btn2);
        title.setText("认证未通过");
        if (num >= 2) {
            //今日回答次数已用完
            btn2.setVisibility(View.GONE);
            btn1.setText("返回首页");
            content.setText("很抱歉，今日回答次数已用完帮帮虎将暂时关闭您的部分权限，请您明日再试。");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            content.setText("很抱歉，您已输入错误答案1次，今日还有1次机会，如果回答错误我们将暂时关闭您的部分权限。机会用完后，请您明日再试。");
            btn1.setText("继续认证");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Set in both branches, but in the num >= 2 branch btn2 is hidden and cannot be tapped.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // Width is 271 dp converted to pixels and height wraps the content; the size is applied to
        // the dialog window before show().
        dialog.getWindow().setLayout(AppUtils.dpToPx(mContext, 271), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Removing old buttons first keeps a repeated call from duplicating options; buttons are added
     * in the order of bean.smartJudgeAnswer.
     */
    private void initRg() {
        rg.removeAllViews();
        for (Choose.chooseDetail item : bean.smartJudgeAnswer) {
            rg.addView(createBtn(item.optionDesc, item.id));
        }
    }

    /**
     * 生成RadioButton
     */
    private RadioButton createBtn(String text, int id) {
        // Inflated without a parent and added to rg by initRg, where RadioGroup keeps one direct
        // RadioButton child checked at a time. The listener records the captured option id only on
        // check; unchecking leaves chooseId alone and the next checked button overwrites it.
        RadioButton rb = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.rb_auth, null);
        rb.setText(text);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    chooseId = id;
            }
        });
        return rb;
    }

    /**
     * Id of the last checked option; 0 before any choice.
     */
    private int chooseId;
    /**
     * 验证答案
     */
    private void checkAnswer() {
        // Sends the question id and chosen option id; UIHelper.NewFormat routes the reply to
        // Success or Fail. data is turned into text and parsed as a map with a boolean success and
        // an integer num: success true opens AuthSuccessActivity and finishes, while success false
        // with num 1 opens the retry dialog and num 2 the final one.
        new Api(mContext).submitSingleChoice(bean.id, chooseId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        Map map = JsonUtil.toMap("" + data);
                        boolean success = (Boolean) map.get("success");
                        int number = (int) map.get("num");
                        if(success){
                            startActivity(new Intent(mContext,AuthSuccessActivity.class));
                            finish();
                        }else {
                            //提示答案错误
                            showFalseDialog(number);
                        }
                    }

                    @Override
                    public void Fail(String msg) {
                        UIHelper.showCenterMsg(msg);
                    }
                });
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            // Network errors show a short message so a failed submit is not silent.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.showCenterMsg("网络异常，请稍后重试");
            }
        });
    }
    /**
     * Kept in a field so the dialog's click listener can dismiss it.
     */
    private DialogPlus plus;
    private void showJumpDialog(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_jump, null);
        TextView tv_text = view.findViewById(R.id.tv_text);
        initText(tv_text,"帮帮虎APP为高端闲置品B2B交易平台，目前没有办法证明您的商家身份，我们暂时关闭了您的部分权限.  ","联系客服 ");
        // Centered on a transparent background and cancelable, so it can also close without its
        // buttons; tv_show only dismisses it, while tv_close finishes the activity behind it.
        plus = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_show:
                                plus.dismiss();
                                break;
                            case R.id.tv_close:
                                finish();
                                break;
                        }
                    }

                }).create();
        plus.show();

    }

    private void initText(TextView textView, String content, String text) {
        // Text is content, then text, then four spaces. For example, content of length 50 and text
        // of length 5 give a grey span over 0–50, then the clickable, yellow-on-white link spans
        // over 50–55. The trailing spaces at 55–59 stay unstyled.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content + text + "    ");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_66)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                copy(mApp.getApplicationContext(), "example_support");
            }
        }, content.length(), content.length() + text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_yellow)), content.length(), content.length() + text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), content.length(), content.length() + text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
