/*
 * Shows the result of moving stock into a storage location and lets the user return past the
 * screens that led here. allowData reads the id, obj, info and index extras, shows the loading
 * state and passes them to Api.moveStock. The error and reply callbacks store a message in title
 * and switch to content. initView fills the title, a hint built from index, and a button that
 * finishes SelectStorageActivity, RemoveStorageGoodActivity and this screen.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.MediumBoldTextView;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OptionStorageResultActivity extends BaseCordinActivity {


    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.tv_option)
    ShadowTextView tv_option;
    @BindView(R.id.tv_title)
    MediumBoldTextView tv_title;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * title is written by the network callbacks, while index comes from the intent and feeds the
     * hint text.
     */
    private String title,index;
    @Override
    public int setResLayout() {
        return R.layout.aty_option_storage;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // The loading state stays up until a reply or an error is handled. On cancel, nothing
        // here leaves it.
        statusLayoutManager.showLoading();
        String id=getIntent().getStringExtra("id");
        String obj=getIntent().getStringExtra("obj");
        String info=getIntent().getStringExtra("info");
        index=getIntent().getStringExtra("index");
        // id, obj and info go to the request unchanged, and a missing extra arrives as null.
        new Api(mContext).moveStock(id,obj,info,new RxStringCallback(){

            @Override
            public void onError(Object tag, Throwable e) {
                // Message stored for a failed request: network error, please try again later.
                title="网络异常，请稍后重试";
                statusLayoutManager.showContent();
            }

            @Override
            public void onNext(Object tag, String response) {
                // Fail and Success both store msg as the title and reveal the content, so only the
                // text tells the outcome.
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        title=msg;
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Success(String msg, Object array) {
                        title=msg;
                        statusLayoutManager.showContent();
                    }
                });
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        // Takes title as it stands when initView runs; the callbacks change the field but never
        // call setText.
        tv_title.setText(title);
        // For index "3" the hint reads 移入仓库[3], and a missing extra gives 移入仓库[null].
        tv_hint.setText("移入仓库["+index+"]");
        tv_option.setText("返回");
        tv_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除选择仓库
                SelectStorageActivity activity=mApp.collector.getActivity(SelectStorageActivity.class);
                // The null checks cover the collector returning no open instance of that screen.
                if (activity!=null){
                    activity.finish();
                }
                RemoveStorageGoodActivity activity1=mApp.collector.getActivity(RemoveStorageGoodActivity.class);
                if (activity1!=null){
                    activity1.finish();
                }
                OptionStorageResultActivity.this.finish();
            }
        });
    }

    @Override
    public void initClick() {

    }

    /**
     * Because the body skips super, the system back key does nothing here; the tv_option button is
     * the way out.
     */
    @Override
    public void onBackPressed() {

    }
}
