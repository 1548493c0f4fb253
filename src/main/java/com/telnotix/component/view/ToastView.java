/*
 * Builds a Toast around a TextView made in code: white 15sp text on a rounded, translucent dark
 * background, shown for the short duration. The one-argument setGravity passes zero offsets to the
 * Toast.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义样式的 Toast 提示
 */
public class ToastView {

	private final Toast toast;

	public ToastView(Context context, String text) {
		float density = context.getResources().getDisplayMetrics().density;
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// 12dp vertical and 24dp horizontal padding, with an 8dp corner radius, all scaled by
		// density by hand.
		int padding = (int) (12 * density);
		view.setPadding(padding * 2, padding, padding * 2, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC333333);
		background.setCornerRadius(8 * density);
		view.setBackground(background);

		toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	public void setGravity(int gravity) {
		toast.setGravity(gravity, 0, 0);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
