/*
 * Reads the locally stored count of unread push messages through a lazily created singleton bound
 * to the application context.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地未读推送消息数，存在 SharedPreferences "message" 的 unread_count 中
 */
public class UnreadMessageCounter {

	private static UnreadMessageCounter instance;
	private SharedPreferences prefs;

	private UnreadMessageCounter(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("message", Context.MODE_PRIVATE);
	}

	public static UnreadMessageCounter getInstance(Context context) {
		if (instance == null) {
			instance = new UnreadMessageCounter(context);
		}
		return instance;
	}

	public int getUnreadCount() {
		// Returns 0 when no count has been stored yet.
		return prefs.getInt("unread_count", 0);
	}
}
