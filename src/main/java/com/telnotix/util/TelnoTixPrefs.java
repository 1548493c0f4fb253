package com.telnotix.util;

import android.content.Context;

/**
 * SharedPreferences 读取
 */
public class TelnoTixPrefs {

	/**
	 * @return 保存的值，没有时为 ""
	 */
	public static String getString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}
}
