/*
 * Non-cancellable dialog in the FullScreenDialog style; onCreate stretches its window to the
 * display's width and height over a semi-transparent background. The constructor inflates the
 * content, blocks cancelling by back key or outside touch, and wires two buttons. Each button
 * calls the optional listener and then dismisses the dialog. When built with a focus view, the
 * free button's container is squared and moved to match that view.
 */
package com.zenvefen.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvefen.R;
import com.zenvefen.base.MainApplication;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class FullScreenDialog extends Dialog {

    private OnDialogClickListener mListener;

    /**
     * Assigned before initView in the two-argument constructor, which is what lets initView take
     * the positioning branch; the one-argument constructor leaves it null.
     */
    private View focusView;

    public FullScreenDialog(@NonNull Context context) {
        super(context,R.style.FullScreenDialog);
        initView(context);
    }
    public FullScreenDialog(@NonNull Context context,View v) {
        super(context,R.style.FullScreenDialog);
        focusView=v;
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //高度设置为屏幕的高度
        p.height = d.getHeight();
        //设置宽度
        p.width = d.getWidth();
        //设置背景
        getWindow().setBackgroundDrawableResource(R.color.tran50);
        getWindow().setDimAmount((float) 0.6);
        // The new width and height apply only once the attributes are written back to the window.
        getWindow().setAttributes(p);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_market_model, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ShadowTextView btn1_ok = view.findViewById(R.id.ok);
        TextView btn2 = view.findViewById(R.id.cancel);
        LinearLayout btn1_ll=view.findViewById(R.id.free);

        if(focusView!=null){
            setViewType2(context,btn1_ll);
        }

        btn1_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional and dismiss runs either way, so
                // setOnDialogClickListener only needs to be called before a tap.
                if (mListener != null)
                    mListener.onBtn1Click();
                dismiss();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onBtn2Click();
                dismiss();
            }
        });

    }

    public interface OnDialogClickListener {
        void onBtn1Click();

        void onBtn2Click();
    }


    private void setViewType2(Context context, LinearLayout btn1_ll ) {

        // The focus view must already be laid out, since these getters return 0 before layout;
        // left and top are relative to its own parent.
        int w=focusView.getWidth();
        int h=focusView.getHeight();
        int t=focusView.getTop();
        int l=focusView.getLeft();
        int screenHeight=getScreenHeight(context)/5;
        int statusBarHeight=MainApplication.getInstance().statusBarHeight;

        // The cast requires the container's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn1_ll.getLayoutParams();
        params.width=getMax(w,h);
        params.height=getMax(w,h);
        params.leftMargin=l;
        // Sides take the larger of w and h, and the centre sits at one fifth of the screen height
        // plus the status bar. Example: w=100, h=80, screen 2000, status bar 50 gives size 100 and
        // topMargin 400 - 50 + 50 = 400.
        params.topMargin=screenHeight-getMax(w,h)/2+statusBarHeight;
        btn1_ll.setLayoutParams(params);

    }


    /**
     * Returns w when the two are equal.
     */
    private int getMax(int w, int h) {
        return w >= h ? w : h;
    }
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }
    /**
     * Height in pixels of the default display, read through WindowManager.
     */
    public int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }



}
