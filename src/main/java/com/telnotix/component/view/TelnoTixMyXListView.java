/*
 * Extends TelnoTixXListView only to recolour its pull-down header, using the protected header
 * views the parent exposes.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 下拉头部可换底色的 TelnoTixXListView（首页用）
 */
public class TelnoTixMyXListView extends TelnoTixXListView {

	public TelnoTixMyXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置下拉头部的背景色（文字改为白色以便看清）
	 */
	public void setHeaderBackgroundColor(int color) {
		// Only the inner header content changes colour; the hint and time text turn white whatever
		// colour is passed.
		headerContent.setBackgroundColor(color);
		headerHintView.setTextColor(Color.WHITE);
		headerTimeView.setTextColor(Color.WHITE);
	}
}
