/*
 * Lets the user type feedback, shows a live character count and submits the trimmed text through
 * Api.suggest when tv_next is tapped. A loading indicator covers the request. The server reply
 * goes through UIHelper.NewFormat, which leads either to a confirmation dialog whose button closes
 * the screen or to the server's message shown by UIHelper.showMsg.
 */
package com.zenvefen.aty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class FeedBackActivity extends BaseCordinActivity {
    @Override
    public int setResLayout() {
        return R.layout.aty_feed;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @BindView(R.id.ed_text)
    EditText ed_text;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_next)
    TextView tv_next;

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("意见反馈");
    }

    @Override
    public void initClick() {
        // The submit listener is handed to UIHelper.preventRepeatedClick instead of being set on
        // tv_next directly.
        UIHelper.preventRepeatedClick(tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces or line breaks counts as empty
                // and is stopped here with a prompt, so no request is sent.
                String content = ed_text.getText().toString().trim();
                if (content.length() == 0) {
                    UIHelper.showMsg("请输入反馈意见");
                    return;
                }
                // The loading indicator must be hidden on every outcome; onNext, onError and
                // onCancel all do so.
                UIHelper.showLoading(mContext);
                new Api(mContext).suggest(content, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.hideLoading();
                        // NewFormat decides from the raw response whether Success gets the
                        // server's message and data or Fail gets its message; the loader is
                        // already hidden, so it does not stay up behind the dialog.
                        UIHelper.NewFormat(response, new Https() {
                            @Override
                            public void Success(String msg, Object data) {
                                // The screen closes only when the user presses the dialog's
                                // button, so the typed feedback stays on screen until then.
                                new MaterialDialog.Builder(mContext)
                                        .content(msg)
                                        .positiveText("好的")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }).build().show();
                            }

                            @Override
                            public void Fail(String msg) {
                                UIHelper.showMsg(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        UIHelper.hideLoading();
                        // Request failures get a fixed message instead of anything from the
                        // server.
                        UIHelper.showMsg("提交失败，请稍后重试");
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        // A cancelled request only hides the loader and leaves the typed text in
                        // place with no message.
                        UIHelper.hideLoading();
                    }
                });
            }
        });

        ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter counts the trimmed text, so typing "  hi  " shows "2/200".
                String trim = ed_text.getText().toString().trim();
                int length = trim.length();
                tv_hint.setText(length + "/" + 200);
            }
        });
    }
}
