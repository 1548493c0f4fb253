/*
 * Builds a title bar in code: a theme-coloured RelativeLayout at least 48dp tall, with a 48dp
 * square back icon pinned to the left. A single-line white 18sp title is centred on the whole bar,
 * so showing or hiding the icon does not move it. setLeftBackImage replaces both the icon and its
 * click handler, and no click handler exists until it is called. dp converts density-independent
 * sizes to pixels for the current screen.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 顶部标题栏：左侧返回图标 + 居中标题
 */
public class TelnoTixTopView extends RelativeLayout {

	private ImageView leftImage;
	private TextView titleText;

	public TelnoTixTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int size = dp(48);
		setMinimumHeight(size);
		setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));

		leftImage = new ImageView(context);
		leftImage.setImageResource(R.drawable.header_back_arrow);
		leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// 12dp padding on each side of the 48dp box leaves a 24dp area, and CENTER_INSIDE scales
		// the icon down to fit it if needed.
		leftImage.setPadding(dp(12), dp(12), dp(12), dp(12));
		LayoutParams leftParams = new LayoutParams(size, size);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(leftImage, leftParams);

		titleText = new TextView(context);
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setGravity(Gravity.CENTER);
		titleText.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleText, titleParams);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	public void setTitleText(int resId) {
		titleText.setText(resId);
	}

	/**
	 * 0：不显示左侧按钮；其它：显示返回图标
	 */
	public void setLeftType(int type) {
		leftImage.setVisibility(type == 0 ? GONE : VISIBLE);
	}

	public void setLeftBackImage(int resId, OnClickListener listener) {
		leftImage.setImageResource(resId);
		leftImage.setOnClickListener(listener);
	}
}
