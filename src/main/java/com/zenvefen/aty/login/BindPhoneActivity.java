/*
 * Collects a phone number and a dialling region, asks the server to send a verification code for
 * binding, and opens BindPhoneCodeActivity once a code is sent. allowData reads the intent extras
 * and creates the loginPont checker, initView wires the region spinner that sets qu, and initClick
 * enables the next button while there is input and sends one of two requests depending on
 * fromUnit. Both request paths store the returned id and the joined prefix and number under shared
 * preference keys, and the back button clears those same keys.
 */
package com.zenvefen.aty.login;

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

public class BindPhoneActivity extends BaseCordinActivity {

    @BindView(R.id.back)
    ImageButton back;


    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    /**
     * Read from the "fromUnit" intent extra, defaulting to false; it decides which send-code
     * request tv_next makes and what is forwarded to the next screen.
     */
    private boolean fromUnit;
    private loginPont pont;
    /**
     * The "obj" intent extra, passed on unchanged to BindPhoneCodeActivity on either path.
     */
    private String code;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    /**
     * Starts empty, which is also the value the first spinner entry sets, so mainland numbers
     * carry no prefix.
     */
    String qu = "";//区号前缀

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_bind_phone;
    }

    @Override
    public void allowData() {
        pont=new loginPont();
        code = getIntent().getStringExtra("obj");
        fromUnit = getIntent().getBooleanExtra("fromUnit", false);
        statusLayoutManager.showContent();
    }

    /**
     * onItemSelected maps positions to prefixes by index, so reordering or inserting entries here
     * needs matching changes there; its final else catches position 4 and anything after it.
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
                // The filter is reset to no practical limit first, so moving off the first entry
                // lifts the 11-character cap; only position 0 puts it back.
                ed_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                if (position == 0) {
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
                // Trimmed, so input made only of spaces keeps the next button disabled.
                String text = ed_phone.getText().toString().trim();
                tv_next.setEnabled(text.length() > 0);
            }
        });
        UIHelper.preventRepeatedClick(back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties both keys that a successful send writes, so leaving the screen does not
                // keep an id or login number from an unfinished bind.
                SharePreferenceUtils.putString(mContext,"bubuId","");
                SharePreferenceUtils.putString(mContext,"loginid","");
                finish();
            }
        });
        UIHelper.preventRepeatedClick(tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ed_phone.getText().toString().trim();
                // qu is copied at click time and the callbacks use the copy, so changing the
                // spinner while a request is in flight does not change the stored login number or
                // the "qu" extra.
                final String reqQu = qu;
                // When checkPhone rejects the number, no request is sent from here.
                if (pont.checkPhone(phone,qu)) {
                    if (fromUnit) {
                        new Api(mContext).new_sendBindWxSms(qu,phone, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                UIHelper.NewFormat(response, new Https() {
                                    @Override
                                    public void Fail(String msg) {
                                        UIHelper.showMsg(msg);
                                    }

                                    @Override
                                    public void Success(String msg, Object json) {
                                        JSONObject obj = (JSONObject) json;
                                        // The server id is saved as bubuId, and loginid joins
                                        // prefix and number: "852" with "91234567" gives
                                        // "85291234567", while the mainland entry gives the bare
                                        // number.
                                        String id = obj.get("id").toString();
                                        SharePreferenceUtils.putString(mContext,"bubuId",id);
                                        SharePreferenceUtils.putString(mContext,"loginid",reqQu+phone);
                                        UIHelper.showMsg("验证码发送成功,请注意查收");
                                        // On this path isNewUser is always true and fromUnit is
                                        // forwarded as true.
                                        startActivity(new Intent(mContext, BindPhoneCodeActivity.class).putExtra("obj", code).putExtra("isNewUser",true).putExtra("qu",reqQu).putExtra("fromUnit", true));
                                    }
                                });
                            }

                            // Network errors show a message to the user; cancellations are
                            // ignored here.
                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                                UIHelper.showErrorMsg();
                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                            }
                        });
                    } else {
                        new Api(mContext).new_wxgetCode(qu,phone, new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String s) {
                                UIHelper.NewFormat(s, new Https() {
                                    @Override
                                    public void Fail(String msg) {
                                        UIHelper.showMsg(msg);
                                    }

                                    @Override
                                    public void Success(String msg, Object json) {
                                        JSONObject obj = (JSONObject) json;
                                        String id = obj.get("id").toString();
                                        // When existWx is true only a message is shown: no keys
                                        // are written and no navigation happens.
                                        boolean existWx = (Boolean) obj.get("existWx");
                                        if (existWx){
                                            UIHelper.showMsg("该账号已绑定其他微信");
                                        }else {
                                            SharePreferenceUtils.putString(mContext,"bubuId",id);
                                            SharePreferenceUtils.putString(mContext,"loginid",reqQu+phone);
                                            UIHelper.showMsg("验证码发送成功,请注意查收");
                                            // Here isNewUser takes the server's existPassword
                                            // value rather than a fixed true, and fromUnit is not
                                            // forwarded.
                                            startActivity(new Intent(mContext, BindPhoneCodeActivity.class).putExtra("obj", code).putExtra("isNewUser", (Boolean) obj.get("existPassword")).putExtra("qu",reqQu));
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                                // Same handling as the other request: any network error shows the
                                // generic error message.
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

}
