/*
 * Shows one fixed remote image in its ImageView through GlideUtils.into3 when the view is set up;
 * the fragment loads no data and handles no clicks.
 */
package com.zenvefen.fragment;

import android.widget.ImageView;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.base.BaseFragment;

public class ShopCardFragment extends BaseFragment {
    @BindView(R.id.img)
    ImageView img;

    @Override
    protected void initView() {
        GlideUtils.into3(mContext,"https://cdn.example/static/img-wait.png",img);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_shop_card;
    }
}
