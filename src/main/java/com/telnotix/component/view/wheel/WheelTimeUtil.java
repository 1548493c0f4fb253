/*
 * Checks strictly whether a string matches a date pattern.
 */
package com.telnotix.component.view.wheel;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间格式工具
 */
public class WheelTimeUtil {

	/**
	 * value 是否完全符合 pattern（如 "HH:mm"、"yyyy-MM-dd HH:mm"），不宽松解析
	 */
	public static boolean matchesFormat(String value, String pattern) {
		if (value == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		// Parsing must succeed and consume the whole string, so "09:05x" fails for "HH:mm";
		// non-lenient mode also rejects "25:00".
		return format.parse(value, position) != null && position.getIndex() == value.length();
	}
}
