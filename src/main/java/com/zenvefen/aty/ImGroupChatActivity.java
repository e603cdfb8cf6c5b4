/*
 * Screen that uses the activity_conversation layout in a window that is not full screen, with its
 * views bound by id through ImGroupChatActivity_ViewBinding.
 */
package com.zenvefen.aty;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.widget.RoundLinealayout;
import com.makeramen.roundedimageview.RoundedImageView;

import www.linwg.org.lib.LCardView;

public class ImGroupChatActivity extends BaseCordinActivity {

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initView() {

    }

    @Override
    public void allowData() {

    }

    @Override
    public void initClick() {

    }

    /**
     * Every id below must exist in activity_conversation with a view of the field's type, or
     * binding throws when the screen opens, before any of these fields is used.
     */
    @BindView(R.id.rll_right)
    RoundLinealayout rll_right;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.ll_his)
    LinearLayout ll_his;
    @BindView(R.id.round)
    LCardView round;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_qua)
    TextView tv_qua;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_bg)
    TextView tv_bg;
    @BindView(R.id.tv_ck)
    TextView tv_ck;
    @BindView(R.id.tv_gj)
    TextView tv_gj;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.rll_get)
    RoundLinealayout rll_get;
}
