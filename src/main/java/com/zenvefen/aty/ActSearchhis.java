/*
 * Search entry screen that takes a keyword and opens ActSearchR with it in the "mkey" extra, from
 * either the keyboard search action or the search icon. What the screen allows depends on the
 * user's permission level. Below HASAUTH the search icon is disabled and an authorisation prompt
 * is shown; otherwise the soft keyboard is raised. The permission is fetched again on every
 * resume, and the view state is recomputed when that fetch finishes.
 */
package com.zenvefen.aty;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvefen.CallBack.OnFinishCallBack;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Commpont.PermissionPont;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.F;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.BaseCordinActivity;

public class ActSearchhis extends BaseCordinActivity {

    @BindView(R.id.search_imgv_back)
    ImageView searchImgvBack;
    @BindView(R.id.search_edt_key)
    EditText searchEdtKey;
    @BindView(R.id.search_imgv_search)
    ImageView searchImgvSearch;
    @BindView(R.id.tv_auth)
    TextView tv_auth;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);

        initPermission();

        searchEdtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank keyword shows a toast and stays on this screen; any other keyword
                    // opens the results screen.
                    if (searchEdtKey.getText().toString().trim().length() == 0) {
                        Toast.makeText(mContext, getResources().getString(R.string.search_tx), Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent();
                        intent.setClass(ActSearchhis.this, ActSearchR.class);
                        intent.putExtra("mkey", searchEdtKey.getText().toString().trim());
                        startActivity(intent);
                        // The field is cleared after launching, so coming back here shows only the
                        // hint.
                        searchEdtKey.setText("");
                        searchEdtKey.setHint(R.string.search_tx);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initPermission() {
        // Does nothing while the views are still unbound, so a call that arrives before binding
        // has no effect.
        if (searchImgvBack == null) return;
        // Below HASAUTH the empty area is hidden, the search icon disabled and the authorisation
        // text shown. At or above it the icon is enabled and the soft keyboard opens on the
        // keyword field.
        if (getUserPermision() < UserPermission.HASAUTH) {
            ll_empty.setVisibility(View.GONE);
            searchImgvSearch.setEnabled(false);
            tv_auth.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            searchImgvSearch.setEnabled(true);
            tv_auth.setVisibility(View.GONE);
            F.showSoftKeyboard(searchEdtKey, mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the permission again on each resume. Only a finished fetch reruns initPermission;
        // an unfinished one leaves the screen as it was.
        PermissionPont.GetPermission(this, new OnFinishCallBack() {
            @Override
            public void onFinish() {
                initPermission();
            }

            @Override
            public void unFinish() {

            }
        });
    }

    @Override

    public void initClick() {
        UIHelper.preventRepeatedClick(searchImgvBack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        UIHelper.preventRepeatedClick(searchImgvSearch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEdtKey.getText().toString().trim().length() == 0) {
                    Toast.makeText(mContext, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActSearchhis.this, ActSearchR.class);
                    intent.putExtra("mkey", searchEdtKey.getText().toString().trim());
                    startActivity(intent);
                    searchEdtKey.setText("");
                    searchEdtKey.setHint(R.string.search_tx);
                }

            }
        });

        UIHelper.preventRepeatedClick(tv_auth, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the HASAUTH level. Both callbacks do nothing here, so the screen
                // reflects a new level only when initPermission runs again, as it does from
                // onResume.
                Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                    }

                    @Override
                    public void onPermisionUnGet() {
                    }

                });
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.act_searchhis;
    }
}
