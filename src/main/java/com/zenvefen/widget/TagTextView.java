/*
 * Shows text in a TextView with an optional label drawn in front of it as an image.
 * setContentAndTag inflates one of two label layouts, writes the label into its tv_tag view,
 * renders that layout to a bitmap through convertViewToBitmap, and places the bitmap as an
 * ImageSpan over the start of the text. setContent stores the plain text, which setContentAndTag
 * falls back to when handed null content.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenvefen.R;

import java.util.List;

public class TagTextView extends AppCompatTextView {

	private String content;
	private StringBuffer content_buffer;
	private View view;
	private TextView tv_tag;
	private Context mContext;

	public TagTextView(Context context) {
		super(context);
		mContext = context;
	}

	public TagTextView(Context context, AttributeSet attrs) {

		super(context, attrs);
		mContext = context;
	}

	public TagTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		mContext = context;
	}

	// 设置纯内容(不带标签)
	public void setContent(String con) {

		content = con;
		setContentAndTag(content, "");
	}

	public String getContent() {
		return content;
	}

	// 标签以图片形式显示在内容前面;content 为 null 时使用已保存的内容
	public void setContentAndTag(String content, String tag) {

		// The label text is put in front of the content so the span has characters to replace; the
		// label then appears only as the image.
		content_buffer = new StringBuffer();
		content = content == null ? getContent() : content;
		content_buffer.append(tag);
		content_buffer.append(content);
		SpannableString spanStr = new SpannableString(content_buffer);

		if (!TextUtils.isEmpty(tag)) {

			View view;
			// The comparison ignores case; any other non-empty label uses the second layout.
			if (tag.equalsIgnoreCase("领先")) {
				view = LayoutInflater.from(mContext).inflate(R.layout.lx, null);
			} else {
				view = LayoutInflater.from(mContext).inflate(R.layout.lh, null);
			}

			tv_tag = view.findViewById(R.id.tv_tag);
			tv_tag.setText(tag);
			tv_tag.setEnabled(true);
			Bitmap bitmap = convertViewToBitmap(view);
			Drawable bd = new BitmapDrawable(bitmap);
			// Sizes the drawable to the label view, which convertViewToBitmap has already measured
			// and laid out.
			bd.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());

			//用标签图片替换前两个字符
			spanStr.setSpan(new ImageSpan(bd), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(spanStr);
			setGravity(Gravity.CENTER_VERTICAL);
		} else {
			setText(content);
		}
	}

	/**
	 * view转换成bitmap
	 */
	private static Bitmap convertViewToBitmap(View view) {
		// UNSPECIFIED specs let the layout take its natural size, and layout() then gives the
		// views real bounds, so the drawing cache and tv_tag's width and height reflect that size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	private int getLastLength(List<String> data, int position) {

		int length = 0;
		for (int i = 0; i < position; i++) {
			length += data.get(i).length();
		}
		return length;
	}
}
