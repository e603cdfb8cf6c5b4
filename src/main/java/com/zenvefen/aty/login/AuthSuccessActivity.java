/*
 * Shows a success screen with three choices. Each choice posts an "auth_success" EventMsg carrying
 * its index on the default EventBus and then finishes. There is nothing to load, so the content
 * state is shown at once. Back presses are ignored, so the buttons are the way to close the
 * screen.
 */
package com.zenvefen.aty.login;

import android.view.View;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.EventMsg;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import org.greenrobot.eventbus.EventBus;

public class AuthSuccessActivity extends BaseCordinActivity {
    @BindView(R.id.tv_option1)
    ShadowTextView tv_option1;
    @BindView(R.id.tv_option2)
    ShadowTextView tv_option2;
    @BindView(R.id.tv_option3)
    ShadowTextView tv_option3;

    @Override
    public int setResLayout() {
        return R.layout.aty_auth_success;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initClick() {
       UIHelper.preventRepeatedClick(tv_option1, new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               post(0);
           }
       });
        UIHelper.preventRepeatedClick(tv_option2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post(1);
            }
        });
        UIHelper.preventRepeatedClick(tv_option3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post(3);
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * tv_option1, tv_option2 and tv_option3 send 0, 1 and 3; receivers tell the choices apart only
     * by this number, and finishing comes after posting.
     */
    private void post(int index){
        EventMsg em=new EventMsg();
        em.setMsg("auth_success");
        em.setObj(index);
        EventBus.getDefault().post(em);
        finish();
    }
}
