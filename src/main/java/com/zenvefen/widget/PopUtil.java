/*
 * Shows a full-width popup announcing a new message; tapping it opens the conversation list, and
 * it dismisses itself two seconds after appearing. A single shared instance comes from
 * getInstance, and init must run before anything else: it inflates the layout, stores the activity
 * and configures the window through setPop. show returns early while no activity is stored;
 * otherwise it anchors the popup to the decor view of the activity that the application's
 * collector reports as current, then calls dis. resetText replaces the body text before a show and
 * returns the instance for chaining.
 */
package com.zenvefen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.aty.rong.BBHConversationListActivity;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.MainApplication;

public class PopUtil extends PopupWindow {
    private static PopUtil mInstance;
    private View inflate;
    private BaseCordinActivity aty;
    private Context mContext;

    public static PopUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PopUtil();
        }
        return mInstance;
    }

    public PopUtil(Context mContext) {
        this.mContext = mContext;
    }

    public PopUtil() {

    }

    /**
     * Fills inflate and tvContent, which setPop, resetText and reset all dereference, so none of
     * them can run first.
     */
    public void init(Context context, BaseCordinActivity aty) {
        this.mContext = context;
        this.aty = aty;
        LayoutInflater li = LayoutInflater.from(mContext);
        inflate = li.inflate(R.layout.view_push_toast, null);
        TextView title = inflate.findViewById(R.id.tv_title);
        tvContent = inflate.findViewById(R.id.tv_content);
        title.setText("消息提醒");
        tvContent.setText("你有一条新消息");
        setPop();
    }

    public void setPop() {
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aty.startActivity(new Intent(mContext, BBHConversationListActivity.class));
                dismiss();
            }
        });
    }

    private TextView tvContent;

    public void show() {
        if (aty == null) {
            return;
        }
        aty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity curAty = MainApplication.getInstance().collector.getCurAty();
                // The offsets 48 and 100 are in pixels, and the anchor is the current activity's
                // decor view, not aty's.
                showAsDropDown(curAty.getWindow().getDecorView(), 48, 100, 0);
                dis();
            }
        });

    }

    public PopUtil resetText(String content) {
        tvContent.setText(content);
        return this;
    }


    public void reset() {
        tvContent.setText("你有一条新消息");
    }

    public void dis() {
        // new Handler() binds to the calling thread's looper; show calls this from its UI-thread
        // runnable, so the delayed task already runs there and runOnUiThread executes it at once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                aty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Restoring the default text before dismissing means the next show
                        // displays it unless resetText is called again.
                        reset();
                        dismiss();
                    }
                });
            }
        }, 2000);
    }
}
