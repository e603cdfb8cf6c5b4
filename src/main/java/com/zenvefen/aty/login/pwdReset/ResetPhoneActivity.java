/*
 * Collects a region and phone number, requests an SMS code from the server, and moves on to
 * ResetPhoneCodeActivity. The spinner listener sets the shared field qu and the input's length
 * cap; the next button reads qu and the trimmed number, checks them with loginPont, and calls one
 * of two Api endpoints chosen by the fromUnit extra. On success the returned id and the
 * region-plus-number login id are saved to shared preferences, and the region and fromUnit are
 * passed to the next screen; a "用户不存在" failure closes this screen.
 */
package com.zenvefen.aty.login.pwdReset;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.Commpont.loginPont;
import com.zenvefen.R;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class ResetPhoneActivity extends BaseCordinActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;

    /**
     * Dialing code without the plus sign; empty stands for the mainland entry and is also the
     * value until a region is picked.
     */
    private String qu = "";
    private loginPont loginPont;

    private void initSprinner() {
        // List order is the contract with onItemSelected: positions 0 to 3 map to explicit codes
        // and every later position falls through to "1", so inserting an entry shifts the mapping.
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
                // Clears any earlier cap first, so moving from the mainland entry to another
                // region lifts the 11-character limit.
                ed_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                if (position == 0) {
                    qu = "";
                    // The cap exists only once the mainland entry has been selected, since filters
                    // are set nowhere but in this listener.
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
     * Read from the intent; it picks the endpoint used on next and is forwarded to
     * ResetPhoneCodeActivity.
     */
    private boolean fromUnit;

    @Override
    public void allowData() {
        loginPont = new loginPont();
        fromUnit = getIntent().getBooleanExtra("fromUnit", false);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        UIHelper.disableCopyAndPaste(ed_phone);
        initSprinner();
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
            public void afterTextChanged(Editable s) {
                // Only emptiness gates the button; format and region checks wait for checkPhone on
                // click.
                String phone = ed_phone.getText().toString().trim();
                if (phone.length() > 0) {
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setEnabled(false);
                }
            }
        });
        UIHelper.preventRepeatedClick(back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UIHelper.preventRepeatedClick(tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = ed_phone.getText().toString().trim();
                final String reqQu = qu;
                // When checkPhone returns false no request is sent and this listener does nothing
                // more.
                if (loginPont.checkPhone(phone, qu)) {
                    if (fromUnit) {
                        // Both branches send the same qu and number; they differ in endpoint and
                        // in how success is read: this one takes id directly, the other first
                        // checks existUser.
                        new Api(mContext).new_sendPasswordSms(qu, phone, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                UIHelper.NewFormat(response, new Https() {
                                    @Override
                                    public void Fail(String msg) {
                                        UIHelper.showMsg(msg);
                                        // Only this exact message, ignoring case, closes the
                                        // screen; other failures keep it open for another try.
                                        if (msg.equalsIgnoreCase("用户不存在")){
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void Success(String msg, Object result) {
                                        // Assumes result is a JSONObject holding an id; a missing
                                        // id throws NullPointerException on toString.
                                        String id = ((JSONObject) result).get("id").toString();
                                        SharePreferenceUtils.putString(mContext, "bubuId", id);
                                        // loginid is the region code joined to the trimmed number,
                                        // e.g. "852" + "91234567"; for mainland it is the bare
                                        // number. It uses the values the request was sent with, so
                                        // edits made while the request ran are not stored.
                                        SharePreferenceUtils.putString(mContext, "loginid", reqQu + phone);
                                        UIHelper.showMsg("验证码发送成功,请注意查收");
                                        // This activity is not finished, so going back from the
                                        // code screen returns here with the input kept.
                                        startActivity(new Intent(mContext, ResetPhoneCodeActivity.class).putExtra("qu", reqQu).putExtra("fromUnit",fromUnit));
                                    }
                                });
                            }

                            // Cancellation is ignored, so the button gives no feedback in that
                            // case.
                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                                UIHelper.showErrorMsg();
                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                            }
                        });
                    } else {
                        new Api(mContext).new_pwd_getCode(qu, phone, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                UIHelper.NewFormat(response, new Https() {
                                    @Override
                                    public void Fail(String msg) {
                                        UIHelper.showMsg(msg);
                                        if (msg.equalsIgnoreCase("用户不存在")){
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void Success(String msg, Object result) {
                                        JSONObject obj = (JSONObject) result;
                                        // Unboxing throws NullPointerException if existUser is
                                        // absent; false shows the not-found message, finishes, and
                                        // stores nothing.
                                        boolean b = (Boolean) obj.get("existUser");
                                        if (!b) {
                                            UIHelper.showMsg("用户不存在");
                                            finish();
                                            return;
                                        }
                                        String id = obj.get("id").toString();
                                        SharePreferenceUtils.putString(mContext, "bubuId", id);
                                        // Written only after existUser is true, so a missing user
                                        // leaves any earlier bubuId and loginid untouched.
                                        SharePreferenceUtils.putString(mContext, "loginid", reqQu + phone);
                                        UIHelper.showMsg("验证码发送成功,请注意查收");
                                        startActivity(new Intent(mContext, ResetPhoneCodeActivity.class).putExtra("qu", reqQu).putExtra("fromUnit",fromUnit));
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
                        });
                    }
                }
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_bind_phone;
    }
}
