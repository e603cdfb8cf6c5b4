/*
 * A sort-style tab whose label colour and arrow icon show one of three states: none, up or down.
 * tabStatus steps the state on each tap and reports the new state to the TabStatusChangeCallBack.
 * resetStatus, tabInit and tabDown set the state directly and only redraw, without calling the
 * callback.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.CallBack.TabStatusChangeCallBack;
import com.zenvefen.R;

public class UpDownSelect extends FrameLayout {

	private TextView upload_txt;
	private ImageView upload_img;
	private String txt = "";

	/**
	 * Text colour for the DISMISS state; selectColor is used for UP and DOWN.
	 */
	int normalColor = Color.parseColor("#333333");
	int selectColor = Color.parseColor("#333333");

	private Week status = Week.DISMISS;
	private TabStatusChangeCallBack callBack;

	public enum Week {
		DISMISS, UP, DOWN
	}

	public UpDownSelect(@NonNull Context context) {
		super(context);
		initView(context, null);
	}

	public UpDownSelect(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public UpDownSelect(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public void setCallBack(TabStatusChangeCallBack callBack) {
		this.callBack = callBack;
	}

	private void initView(Context context, AttributeSet attrs) {
		// The label comes from the first attribute of the UpDownSelect styleable, and the array is
		// recycled before the layout is inflated.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UpDownSelect, 0, 0);
		try {
			txt = typedArray.getString(0);
		} catch (Exception e) {

		}
		typedArray.recycle();
		View view = LayoutInflater.from(context).inflate(R.layout.view_updown, this);
		upload_img = view.findViewById(R.id.upload_img);
		upload_txt = view.findViewById(R.id.upload_txt);
		upload_txt.setText(txt);
	}

	public void resetStatus() {
		status = Week.DISMISS;
		reChangeStatus();
	}

	public void tabStatus() {

		// From none or up the next state is down, and from down it is up, so taps after the first
		// alternate between down and up.
		switch (status) {
			case DISMISS:
				status = Week.DOWN;
				break;
			case UP:
				status = Week.DOWN;
				break;
			case DOWN:
				status = Week.UP;
				break;
		}
		reChangeStatus();
		if (callBack != null) {
			callBack.Change(status);
		}
	}

	public void tabInit() {
		status = Week.DISMISS;
		reChangeStatus();
	}

	public void tabDown() {
		status = Week.DOWN;
		reChangeStatus();
	}

	/**
	 * Redraws only; callers change status first and then call this.
	 */
	private void reChangeStatus() {

		switch (status) {
			case DISMISS:
				upload_txt.setTextColor(normalColor);
				upload_img.setImageResource(R.drawable.pn);
				break;
			case UP:
				upload_txt.setTextColor(selectColor);
				upload_img.setImageResource(R.drawable.pu);
				break;
			case DOWN:
				upload_txt.setTextColor(selectColor);
				upload_img.setImageResource(R.drawable.pd);
				break;
		}
	}
}
