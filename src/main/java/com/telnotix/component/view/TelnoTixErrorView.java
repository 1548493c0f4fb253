/*
 * Builds an empty-state panel in code rather than inflating it. It is a vertical, centred
 * LinearLayout on the common background colour, holding the empty-state image and, below it, grey
 * 15sp hint text.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 空页面：图片 + 提示文字
 */
public class TelnoTixErrorView extends LinearLayout {

	public TelnoTixErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(getResources().getColor(R.color.common_bg_view));

		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.error_view_empty);
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView text = new TextView(context);
		text.setText(R.string.error_view_empty);
		text.setTextColor(getResources().getColor(R.color.TextColorGray));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 12dp gap between image and text is converted to pixels for the current screen
		// density.
		textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		addView(text, textParams);
	}
}
