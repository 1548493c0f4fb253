/*
 * Drives up to five NumberPickers found by id in a given root: year, month and day always, and
 * hour and minute only when variable is true. initDateTimePicker sets the ranges and values, and
 * installs a listener that recomputes the day range whenever the year or month changes. getTime
 * formats the wheels as zero-padded text.
 */
package com.telnotix.component.view.wheel;

import android.view.View;
import android.widget.NumberPicker;

import com.ecmoban.android.shengtaiquanjing.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日选择；variable 为 true 时时、分也可选（结果带时间），否则只选年月日
 */
public class DateWheelPicker {

	/**
	 * Range of the year wheel; NumberPicker.setValue clamps a year outside it to the nearest end.
	 */
	private static final int START_YEAR = 1900, END_YEAR = 2100;

	public int screenHeight;
	private final boolean variable;
	private final NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

	public DateWheelPicker(View root, boolean variable) {
		this.variable = variable;
		yearWheel = (NumberPicker) root.findViewById(R.id.wheel_year);
		monthWheel = (NumberPicker) root.findViewById(R.id.wheel_month);
		dayWheel = (NumberPicker) root.findViewById(R.id.wheel_day);
		hourWheel = (NumberPicker) root.findViewById(R.id.wheel_hour);
		minuteWheel = (NumberPicker) root.findViewById(R.id.wheel_minute);
		if (!variable) {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}
	}

	/**
	 * @param month 从 0 开始（Calendar.MONTH）
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		yearWheel.setMinValue(START_YEAR);
		yearWheel.setMaxValue(END_YEAR);
		yearWheel.setValue(year);
		monthWheel.setMinValue(1);
		monthWheel.setMaxValue(12);
		monthWheel.setValue(month + 1);
		dayWheel.setMinValue(1);
		// The day maximum is set before the day value; otherwise a day above the previous maximum
		// would be clamped.
		updateDays();
		dayWheel.setValue(day);
		hourWheel.setMinValue(0);
		hourWheel.setMaxValue(23);
		hourWheel.setValue(hour);
		minuteWheel.setMinValue(0);
		minuteWheel.setMaxValue(59);
		minuteWheel.setValue(minute);

		// 年、月变了，当月天数跟着变
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		yearWheel.setOnValueChangedListener(listener);
		monthWheel.setOnValueChangedListener(listener);
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Computes the length of the selected month: year 2024 with month 2 gives 29, and 2023
		// gives 28. clear() drops the current time, so only the year, the month and day 1 count.
		calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		// If the chosen day exceeds the new maximum, NumberPicker lowers it to the maximum.
		dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** "yyyy-MM-dd"，variable 时 "yyyy-MM-dd HH:mm" */
	public String getTime() {
		String date = String.format(Locale.CHINA, "%04d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
		if (variable) {
			return date + String.format(Locale.CHINA, " %02d:%02d", hourWheel.getValue(), minuteWheel.getValue());
		}
		return date;
	}
}
