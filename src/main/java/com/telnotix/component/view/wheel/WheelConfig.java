/*
 * Reads the current screen height in pixels from the context's display metrics each time it is
 * asked.
 */
package com.telnotix.component.view.wheel;

import android.content.Context;

/**
 * 滚轮配置：屏幕高度
 */
public class WheelConfig {

	private final Context context;

	public WheelConfig(Context context) {
		this.context = context;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
