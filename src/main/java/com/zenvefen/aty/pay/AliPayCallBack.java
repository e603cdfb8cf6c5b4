/*
 * Receives a payment result delivered as a data URI and turns its errCode query parameter into a
 * readable status, which it logs. On code "0000" it posts an EventMsg with text "alipay" on the
 * default EventBus, then the activity finishes. If reading the URI throws, a dialog shows the
 * error, and the activity finishes only when its button is pressed. onActivityResult handles a
 * separate path, where a returned Intent carries a "pay_result" extra of success, fail or cancel;
 * that value is only logged before finishing.
 */
package com.zenvefen.aty.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvefen.R;
import com.zenvefen.domain.EventMsg;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AliPayCallBack extends AppCompatActivity {

	/**
	 * Maps result codes to status texts; onCreate fills it before showMsg reads it.
	 */
	HashMap<String, String> payResultCode = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_mini_program_callback);
		tv = findViewById(R.id.tv);
		initPayResultCode();
		showMsg();
	}

	private void initPayResultCode() {
		payResultCode.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
		payResultCode.put("1000", "用户取消支付");
		payResultCode.put("1001", "参数错误");
		payResultCode.put("1002", "网络连接错误");
		payResultCode.put("1003", "支付客户端未安装");
		payResultCode.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
		payResultCode.put("2002", "订单号重复");
		payResultCode.put("2003", "订单支付失败");
		payResultCode.put("9999", "其他支付错误");
	}

	/**
	 * Trims the code and looks it up. For example, " 1000 " becomes "1000" and yields the
	 * user-cancelled text, while a null, empty or unknown code falls back to the "status does not
	 * exist" text.
	 */
	private String getResultMsg(String errCode) {

		if (!TextUtils.isEmpty(errCode)) {
			errCode = errCode.trim();
		}

		String resultStr = payResultCode.get(errCode);
		if (TextUtils.isEmpty(resultStr)) {
			resultStr = "状态不存在";
		}

		return resultStr;
	}

	private void showMsg() {
		if (getIntent() != null) {

			try {
				// A missing data URI makes uri.toString() throw, and the catch below turns that
				// into the error dialog.
				Uri uri = getIntent().getData();
				String sourceStr = uri.toString();
				String errCode = uri.getQueryParameter("errCode");
				String errStr = uri.getQueryParameter("errStr");

				String payResultStr = "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr + "\n 支付状态 ---> " + getResultMsg(errCode);
				sourceStr = "Scheme url=" + sourceStr + "\n ------------ \n" + payResultStr;
				Logger.e(sourceStr);
				Logger.e("alipay");


				// Only code "0000" triggers the event, compared ignoring case; a null errCode
				// compares false.
				if ("0000".equalsIgnoreCase(errCode)) {
					EventMsg msg = new EventMsg();
					msg.setMsg("alipay");
					EventBus.getDefault().post(msg);
				}
			} catch (Exception e) {
				e.getStackTrace();
				showMsgDialog(e.getMessage());
				// Returns before finish() so the dialog stays up until its button closes the
				// activity.
				return;
			}

		} else {
			tv.setText("内容为空的");
		}

		finish();

	}

	private void showMsgDialog(final String msg) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(AliPayCallBack.this)
						.setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						}).create();

				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});


	}

	public void toast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = data.getExtras();
		/* 支付控件返回字符串:success、fail、cancel
		 分别代表支付成功，支付失败，支付取消
		*/
		String str = "";
		String result = bundle.getString("pay_result");
		// Any value other than the three listed leaves str empty, so an empty line is logged.
		if (result.equalsIgnoreCase("success")) {
			str = ("云闪付支付成功");
		} else if (result.equalsIgnoreCase("fail")) {
			str = ("云闪付支付失败！");
		} else if (result.equalsIgnoreCase("cancel")) {
			str = ("用户取消了云闪付支付");
		}
		Logger.e(str);
		finish();
	}

	TextView tv;

}
