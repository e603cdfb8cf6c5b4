// Stand-in for XQRCode's camera scanner (a device feature, not served): no camera here; it answers at once with the text in system property "xqrcode.scan" (result_type 1) or a failed scan (result_type 2).
package com.xuexiang.xqrcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = System.getProperty("xqrcode.scan");
        Intent data = new Intent();
        if (TextUtils.isEmpty(scanned)) {
            data.putExtra("result_type", 2);
            data.putExtra("result_data", "");
        } else {
            data.putExtra("result_type", 1);
            data.putExtra("result_data", scanned);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
