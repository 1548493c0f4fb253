/*
 * Hides the year, month and day wheels found by id in the root, and drives only the hour and
 * minute wheels. initTimePicker sets the 0–23 and 0–59 ranges, and getTime joins the values as
 * zero-padded HH:mm, so 9 and 5 give 09:05.
 */
package com.telnotix.component.view.wheel;

import android.view.View;
import android.widget.NumberPicker;

import com.ecmoban.android.shengtaiquanjing.R;

import java.util.Locale;

/**
 * 时分选择（time_scroll_three 里的时、分滚轮；年月日滚轮隐藏）
 */
public class TimeWheelPicker {

	public int screenHeight;
	private final NumberPicker hourWheel;
	private final NumberPicker minuteWheel;

	public TimeWheelPicker(View root) {
		root.findViewById(R.id.wheel_year).setVisibility(View.GONE);
		root.findViewById(R.id.wheel_month).setVisibility(View.GONE);
		root.findViewById(R.id.wheel_day).setVisibility(View.GONE);
		hourWheel = (NumberPicker) root.findViewById(R.id.wheel_hour);
		minuteWheel = (NumberPicker) root.findViewById(R.id.wheel_minute);
	}

	/**
	 * @param cyclic 滚到头后是否循环
	 */
	public void initTimePicker(int hour, int minute, boolean cyclic) {
		hourWheel.setMinValue(0);
		hourWheel.setMaxValue(23);
		hourWheel.setValue(hour);
		hourWheel.setWrapSelectorWheel(cyclic);
		minuteWheel.setMinValue(0);
		minuteWheel.setMaxValue(59);
		minuteWheel.setValue(minute);
		minuteWheel.setWrapSelectorWheel(cyclic);
	}

	/** "HH:mm" */
	public String getTime() {
		return String.format(Locale.CHINA, "%02d:%02d", hourWheel.getValue(), minuteWheel.getValue());
	}
}
