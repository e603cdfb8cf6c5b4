/*
 * Ends a storage-entry flow with three choices, each guarded against repeated taps. Finish closes
 * this screen plus any open SearchStorageActivity and StorageGoodInfoActivity found in the app's
 * activity collector. Again opens a fresh PutStorageActivity. Print forwards the incoming obj
 * extra to PrintPreviewActivity. Every choice finishes this screen, and the back key is ignored,
 * so leaving goes through these buttons.
 */
package com.zenvefen.aty.erp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.printer.PrintPreviewActivity;
import com.zenvefen.aty.storage.PutStorageActivity;
import com.zenvefen.aty.storage.SearchStorageActivity;
import com.zenvefen.aty.storage.StorageGoodInfoActivity;
import com.zenvefen.base.BaseCordinActivity;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class PutStorageResultActivity extends BaseCordinActivity {

    @BindView(R.id.tv_again)
    ShadowTextView tv_again;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_print)
    TextView tv_print;


    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either lookup may return null when that screen is not in the collector, hence
                // the checks before each finish.
                SearchStorageActivity searchStorageActivity = mApp.collector.getActivity(SearchStorageActivity.class);
                StorageGoodInfoActivity storageGoodInfoActivity = mApp.collector.getActivity(StorageGoodInfoActivity.class);
                if (searchStorageActivity != null) {
                    searchStorageActivity.finish();
                }
                if (storageGoodInfoActivity != null) {
                    storageGoodInfoActivity.finish();
                }
                finish();
            }
        });

        UIHelper.preventRepeatedClick(tv_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isnew set to true marks the opened PutStorageActivity as a fresh entry, then
                // this result screen closes.
                startActivity(new Intent(mContext, PutStorageActivity.class).putExtra("isnew", true));
                finish();
            }
        });
        UIHelper.preventRepeatedClick(tv_print, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obj is read from the intent that opened this screen and passed on unchanged; if
                // it was never set, null is forwarded.
                String stringExtra = getIntent().getStringExtra("obj");
                startActivity(new Intent(mContext, PrintPreviewActivity.class).putExtra("obj", stringExtra).putExtra("isnew", true));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_put_storage_result;
    }
}
