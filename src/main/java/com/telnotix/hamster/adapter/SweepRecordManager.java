/*
 * Keeps scan history as one JSON array string in private SharedPreferences. getRecords parses the
 * whole array on every call. addRecord reads the array, puts the new record first and writes the
 * whole array back, so the newest record is at index 0.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.hamster.model.SweepRecord;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 扫描记录管理：记录保存在 SharedPreferences（"sweep_record" 的 "records"）中，JSON 数组，最新的在前
 */
public class SweepRecordManager {

	private static SweepRecordManager instance;
	private final SharedPreferences preferences;

	private SweepRecordManager(Context context) {
		// Uses the application context so the singleton holds no Activity.
		preferences = context.getApplicationContext().getSharedPreferences("sweep_record", Context.MODE_PRIVATE);
	}

	public static synchronized SweepRecordManager getInstance(Context context) {
		if (instance == null) {
			instance = new SweepRecordManager(context);
		}
		return instance;
	}

	public void addRecord(SweepRecord record) {
		ArrayList<SweepRecord> records = getRecords();
		records.add(0, record);
		JSONArray array = new JSONArray();
		try {
			for (SweepRecord item : records) {
				array.put(item.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// apply writes to disk asynchronously, but the in-memory preferences hold the new value at
		// once, so an immediate getRecords sees it.
		preferences.edit().putString("records", array.toString()).apply();
	}

	/** 全部扫描记录，最新的在前 */
	public ArrayList<SweepRecord> getRecords() {
		ArrayList<SweepRecord> records = new ArrayList<>();
		try {
			// The "[]" default gives an empty list before anything is saved; if the text fails to
			// parse, the records read so far are returned.
			JSONArray array = new JSONArray(preferences.getString("records", "[]"));
			for (int i = 0; i < array.length(); i++) {
				records.add(SweepRecord.fromJson(array.optJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return records;
	}
}
