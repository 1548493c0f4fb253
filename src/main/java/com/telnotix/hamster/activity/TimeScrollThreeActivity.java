/*
 * Shows a bottom-anchored picker for either a time of day or a date and time, starting from a time
 * string and a type code taken from the launching intent. The type code decides which wheel is
 * built and whether the date wheel is variable. Finish posts the picked value through EventBus
 * together with the type code and closes the screen, while cancel closes it without posting
 * anything.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnotix.component.view.wheel.DateWheelPicker;
import com.telnotix.component.view.wheel.TimeWheelPicker;
import com.telnotix.component.view.wheel.WheelConfig;
import com.telnotix.component.view.wheel.WheelTimeUtil;
import com.telnotix.util.event.TelnoTixEventMessage;
import com.ecmoban.android.shengtaiquanjing.R;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择
 */
public class TimeScrollThreeActivity extends BaseActivity {

	private TextView cancelView,finishView;
	private TimeWheelPicker timeWheel;
	private DateWheelPicker dateWheel;
	/**
	 * When true, only TimeWheelPicker is created and used. When false, only DateWheelPicker is, so
	 * exactly one of the two wheel fields is non-null.
	 */
	private boolean timeOnly;
	/**
	 * This is passed to the DateWheelPicker constructor and has no effect when timeOnly is set.
	 */
	private boolean wheelVariant;
	private Calendar calendar;
	/**
	 * The type code is echoed back in the posted event, so the receiver can tell which request the
	 * value answers.
	 */
	private int timeScrollType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.time_scroll_three, null);
		setContentView(layout);

		//获取窗口对象
		Window dialogWindow=getWindow();
		//让对话框靠近底部
		dialogWindow.setGravity(Gravity.BOTTOM);

		//设置对话框的大小
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		Intent intent = getIntent();
		String curTime = intent.getStringExtra("time_scroll");
		// The default is 100. A code outside 100–121's listed pairs leaves both flags false, so it
		// gets the non-variable date wheel.
		timeScrollType = intent.getIntExtra("time_scroll_type",100);
		if (timeScrollType == 100 || timeScrollType == 101) {
			// 年月日
			wheelVariant = false;
		} else if (timeScrollType == 110 || timeScrollType == 111) {
			// 年月日/可变
			wheelVariant = true;

		} else if (timeScrollType == 120||timeScrollType == 121) {
			// 时分
			timeOnly =true;
		}

		WheelConfig config = new WheelConfig(this);
		// getInstance already holds the current time, so a string that fails matchesFormat also
		// leaves the wheel starting at now.
		calendar = Calendar.getInstance(Locale.CHINA);
        if (timeOnly){
			timeWheel = new TimeWheelPicker(layout);
			timeWheel.screenHeight = config.getScreenHeight();
			if (TextUtils.isEmpty(curTime)) {
				// 默认当前日期
				Date curDateTime = new Date();
				calendar.setTime(curDateTime);
			} else {
				// Only the hour and minute are read from the parsed value. For example, 08:30 sets
				// hour to 8 and mins to 30.
				DateFormat fmat = new SimpleDateFormat("HH:mm");
				if (WheelTimeUtil.matchesFormat(curTime, "HH:mm")) {
					try {
						calendar.setTime(fmat.parse(curTime));
					} catch (ParseException e) {
						// 默认当前日期
						Date curDateTime = new Date();
						calendar.setTime(curDateTime);
						e.printStackTrace();
					}
				}
			}

			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int mins = calendar.get(Calendar.MINUTE);

			timeWheel.initTimePicker(hour, mins, false);
		}else{
			dateWheel = new DateWheelPicker(layout, wheelVariant);
			dateWheel.screenHeight = config.getScreenHeight();

			if (TextUtils.isEmpty(curTime)) {
				// 默认当前日期
				Date curDateTime = new Date();
				calendar.setTime(curDateTime);
			} else {
				DateFormat fmat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				if (WheelTimeUtil.matchesFormat(curTime, "yyyy-MM-dd HH:mm")) {
					try {
						calendar.setTime(fmat.parse(curTime));
					} catch (ParseException e) {
						// 默认当前日期
						Date curDateTime = new Date();
						calendar.setTime(curDateTime);
						e.printStackTrace();
					}
				}
			}

			int curYear, curMonth, curDay, curHour, curMinute;

			curYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so a string whose month is 05 gives curMonth 4, and
			// that value goes to the date wheel as it is.
			curMonth = calendar.get(Calendar.MONTH);
			curDay = calendar.get(Calendar.DATE);

			curHour = calendar.get(Calendar.HOUR_OF_DAY);
			curMinute = calendar.get(Calendar.MINUTE);

			dateWheel.initDateTimePicker(curYear,curMonth,curDay,curHour,curMinute);

		}

		cancelView = (TextView)layout.findViewById(R.id.tv_cancel);
		finishView = (TextView)layout.findViewById(R.id.tv_finish);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		finishView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (timeOnly){
					// The event carries the wheel's own getTime text plus the type code, and any
					// registered EventBus subscriber receives it.
					EventBus.getDefault().post(new TelnoTixEventMessage(timeWheel.getTime(), timeScrollType));
				}else{
					EventBus.getDefault().post(new TelnoTixEventMessage(dateWheel.getTime(),timeScrollType));
				}
				// The screen closes only after the post, so the value is handed off before the
				// exit animation runs.
				finish();
			}
		});


	}

	@Override
	public void finish() {
		// The exit animation is set right after super.finish, so it applies to this close whether
		// it comes from cancel or from finish.
		super.finish();
		//指定退出效果
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
}
