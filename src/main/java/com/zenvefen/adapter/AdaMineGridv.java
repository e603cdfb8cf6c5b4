/*
 * Adapter for the personal-center tool grid. Each ToolBean is shown with its icon and name, and a
 * click runs an action chosen by the item's display name. The actions are permission-gated network
 * calls, clipboard copies, activity launches or one of two dialogs. The context is cast to
 * MainActivity on click, so the adapter only works inside that activity. The customer-service
 * dialog is kept in a field so its close handlers can dismiss it.
 */
package com.zenvefen.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.CallPhoneHelper;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.aty.ActMycollect;
import com.zenvefen.aty.FeedBackActivity;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.WebviewActivity;
import com.zenvefen.aty.priv.AboutUsActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.domain.CustomerKf;
import com.zenvefen.domain.Splash;
import com.google.android.flexbox.FlexboxLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 公用类
 * 个人中心菜单
 */

public class AdaMineGridv extends BaseAdapter {
    /**
     * Must not be null, because getCount and getView call into it directly.
     */
    private List<Splash.AgreementBean.ToolBean> myalldata;
    private Context context;
    /**
     * Replaced on every kfView call, so it only holds the most recent entry's text.
     */
    private SpannableStringBuilder style;
    /**
     * Set before the dialog is shown, so the close buttons created in showKfInfo dismiss this
     * instance. Opening the dialog again replaces it.
     */
    private DialogPlus plus;

    public AdaMineGridv(Context context, List<Splash.AgreementBean.ToolBean> data) {
        this.context = context;
        myalldata = data;
    }

    @Override
    public int getCount() {
        return myalldata.size();
    }

    @Override
    public Object getItem(int i) {
        return myalldata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder vh;
        // A recycled row reuses the holder stored in its tag, which avoids repeated findViewById
        // calls.
        if (view == null) {
            view = View.inflate(context, R.layout.item_tool, null);
            vh = new Viewholder(view);
            view.setTag(vh);
        } else {
            vh = (Viewholder) view.getTag();
        }
        final Splash.AgreementBean.ToolBean bean = myalldata.get(i);
        GlideUtils.into(context, bean.getUrl(), vh.img);
        vh.tv.setText(bean.getName());
        // The listener is registered again on every bind, so a recycled row always acts on the
        // bean for its current position.
        UIHelper.preventRepeatedClick(vh.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not a MainActivity makes this cast throw when the item is
                // clicked.
                MainActivity home = (MainActivity) context;
                // Names are compared ignoring case, and the first matching branch wins. Any name
                // not listed falls through to the generic permission branch at the end.
                if (bean.getName().equalsIgnoreCase("光大认证")) {//光大认证
                    // The HASAUTH permission must be granted before the registration request is
                    // sent. On success, the returned queryUrl opens in WebviewActivity.
                    home.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            new Api(context).autoReg(new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String 接口返回数据) {
                                    UIHelper.FormatHttpData(接口返回数据, new HttpStateData() {
                                        @Override
                                        public void Fail(String msg) {
                                            UIHelper.showMsg(msg);
                                        }

                                        @Override
                                        public void Success(String msg, Map<String, Object> map) {
                                            // A missing queryUrl becomes the text "null", which is
                                            // still passed to the web view.
                                            String queryUrl = "" + map.get("queryUrl");
                                            home.startActivity(new Intent(home, WebviewActivity.class).putExtra("url", queryUrl));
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

                        @Override
                        public void onPermisionUnGet() {
                        }
                    });
                } else if ("联系我们".equalsIgnoreCase(bean.getName()) || "商学院".equalsIgnoreCase(bean.getName())) {//联系我们
                    // The item's content is copied as plain text with no label.
                    String con = bean.getContent();
                    ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData cd = ClipData.newPlainText(null, con);
                    cm.setPrimaryClip(cd);
                    UIHelper.showMsg("微信号复制成功，请进入微信添加好友");
                } else if ("关于我们".equalsIgnoreCase(bean.getName())) {
                    context.startActivity(new Intent(context, AboutUsActivity.class));
                } else if ("线下会员".equalsIgnoreCase(bean.getName())) {//线下会员
                    chekVipInfo();
                } else if ("意见反馈".equalsIgnoreCase(bean.getName())) {//意见反馈
                    // An empty stored uid means no user is logged in. The app logs out and returns
                    // without opening feedback.
                    if (TextUtils.isEmpty(SharePreferenceUtils.getString(context, "uid"))) {
                        UIHelper.loginOut(context);
                        return;
                    }
                    context.startActivity(new Intent(context, FeedBackActivity.class));
                } else if ("收藏".equalsIgnoreCase(bean.getName())) {//收藏
                    if (TextUtils.isEmpty(SharePreferenceUtils.getString(context, "uid"))) {
                        UIHelper.loginOut(context);
                        return;
                    }
                    context.startActivity(new Intent(context, ActMycollect.class));
                } else if ("找商家".equalsIgnoreCase(bean.getName()) || "查行情".equalsIgnoreCase(bean.getName())) {
                    UIHelper.showMsg("该功能正在维护");
                } else if ("钱包".equalsIgnoreCase(bean.getName())) {//钱包
                    // authority must be a numeric string. A non-numeric value makes
                    // Integer.valueOf throw on click.
                    home.Permission(Integer.valueOf(bean.authority), new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            Unit.toUniWithAng(bean.getPath());
                        }

                        @Override
                        public void onPermisionUnGet() {

                        }
                    });
                } else if("电话客服".equalsIgnoreCase(bean.getName())){
                    // content is the number to dial, and content2 is the HTML body shown in the
                    // dialog.
                    showConectus(bean.getContent(),bean.content2);
                }  else if ("联系客服".equalsIgnoreCase(bean.getName())) {//客服
                    List<CustomerKf> lists = SharePreferenceUtils.getList(context, Constan.CUSTOMERLIST);
                    // When no service staff list is cached, a fixed WeChat id is copied instead of
                    // opening the dialog.
                    if(lists.size() == 0){
                        ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData cd = ClipData.newPlainText(null, "examplekf01");
                        cm.setPrimaryClip(cd);
                        UIHelper.showMsg("微信号复制成功，请进入微信添加好友");
                    }else{
                        showKfInfo(context,lists);
                    }
                } else {
                    // Any other tool uses its own authority level and opens its path once that
                    // level is granted.
                    home.Permission(Integer.valueOf(bean.authority), new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            Unit.toUniWithAng(bean.getPath());
                        }

                        @Override
                        public void onPermisionUnGet() {
                        }
                    });

                }
            }
        });
        return view;
    }

    /**
     *线下会员
     */
    private void chekVipInfo() {
        MainActivity home = (MainActivity) context;
        // Login is required first. The link request's result object is converted to text and
        // opened as a path.
        home.Permission(UserPermission.LOGIN, new OnPermisionCallBack() {
            @Override
            public void onPermisionGet() {
                new Api(context).linkPath(new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String data) {
                        Logger.e(data);
                        UIHelper.NewFormat(data, new Https() {
                            @Override
                            public void Fail(String msg) {
                                UIHelper.showMsg(msg);
                            }

                            @Override
                            public void Success(String msg, Object object) {
                                Unit.toUniWithAng("" + object);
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

            @Override
            public void onPermisionUnGet() {

            }
        });
    }
     //查看客服信息
    private void showKfInfo(Context context, List<CustomerKf> lists) {
        // The content view and footer are inflated fresh on each call, so entries never pile up
        // from earlier dialogs.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_kf_list, null);
        View foot = LayoutInflater.from(context).inflate(R.layout.dialog_kf_foot, null);
        ImageView img_foot = foot.findViewById(R.id.img_close);
        FlexboxLayout flex = view.findViewById(R.id.fl_content);
        // The footer close icon dismisses through the field. This works because the field is
        // assigned before show runs.
        img_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plus.dismiss();
            }
        });
        // One entry per staff member is added to the flex container in list order.
        for (CustomerKf kf :lists){
           View wx=  kfView(kf.waiterName,kf.waiterWxNumber);
           flex.addView(wx);
        }
        // A width of 320 dp is converted to pixels for the current screen density.
        plus = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(view)).setFooter(foot).setGravity(Gravity.CENTER)
                .setContentWidth(AppUtils.dpToPx(context, 320)).setContentBackgroundResource(R.color.transparent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View viek) {
                        // DialogPlus also routes the close icon's click here, so either path
                        // dismisses the dialog.
                        switch (viek.getId()) {
                            case R.id.img_close:
                                plus.dismiss();
                                break;
                        }
                    }
                }).setCancelable(true).create();
        plus.show();
    }
    //客服条目视图
    private View kfView(String nickName, final String phone) {
       View view =  View.inflate(context,R.layout.item_kf,null);
       TextView tv_title = view.findViewById(R.id.tv_title);
       TextView tv_content  = view.findViewById(R.id.tv_content);
       TextView tv_copy  = view.findViewById(R.id.tv_copy);
        tv_title.setText(nickName);
        tv_content.setText("微信号:  "+phone);
        String numbus = "复制";
        // "复制" is 2 characters long, so every span below covers the range 0 to 2, which is the
        // whole word.
        int length = numbus.length();
        style = new SpannableStringBuilder(numbus);
        // Tapping the copy label puts this entry's WeChat id, not its name, on the clipboard.
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
               // 获取剪贴板管理器：
                if(context == null){
                    return;
                }
                ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText(null, phone);
                cm.setPrimaryClip(cd);
                UIHelper.showMsg("微信号复制成功，请进入微信添加好友");
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The link color is kept and the underline removed, so the label looks
                        // like a button.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
        };
        // The click, text color and background spans all cover the same range.
        style.setSpan(service, 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tx_ff9314)), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.white)), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_copy.setText(style);
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        tv_copy.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    /**
     * Holds one row's views so a recycled row skips repeated lookups.
     */
    class Viewholder {
        private LinearLayout ll_content;
        private ImageView img;
        private TextView tv;


        public Viewholder(View view) {
            ll_content = view.findViewById(R.id.ll_content);
            img = view.findViewById(R.id.img);
            tv = view.findViewById(R.id.tv);
        }
    }
    /**
     * 删除等待上传文件
     */
    public void checkUploadFile(){
        // The directory is a fixed folder directly under external storage, rebuilt on each call.
        String path = Environment.getExternalStorageDirectory() + File.separator + "aliyun_log" + File.separator;
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory. Only the direct
            // children are deleted, and a subfolder is only removed if it is empty.
            if (files != null && files.length > 0) {
                for (File file1 : files) {
                    file1.delete();
                }
            }
        }
    }
    private void showConectus(final String phone, String content1) {
        // 拿到自定义View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_callphone, null);
        TextView tv_con  = view.findViewById(R.id.tv_con);
        ImageView imgv_close= view.findViewById(R.id.imgv_close);
        TextView  btn_callphone = view.findViewById(R.id.btn_callphone);
        // 生成自定义Dialog
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .create();
        // The dialog is shown first and its buttons are wired after, which works because clicks
        // can only arrive once the UI thread is free.
        dialog.show();
        imgv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        UIHelper.preventRepeatedClick(btn_callphone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null number becomes the text "null" before it reaches the dialer helper.
                CallPhoneHelper.mCallPhone(context, "" + phone);
            }
        });

        // With empty content, the message view keeps whatever text the layout defines.
        if (content1 != null && !TextUtils.isEmpty(content1)) {
            // Android N and later need a mode flag for HTML parsing; older versions only offer the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_con.setText(Html.fromHtml(content1, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_con.setText(Html.fromHtml(content1));
            }
        }
    }
}
