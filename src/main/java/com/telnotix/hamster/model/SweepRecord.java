/*
 * Holds one scan record with its content, type and time, and round-trips it through JSON with the
 * keys content, type and time.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描记录：内容、类型（商品详情/商品列表/链接）和扫描时间
 */
public class SweepRecord {

	private String content;
	private String type;
	/**
	 * A new record is stamped with the current time in milliseconds when it is created.
	 */
	private long time = System.currentTimeMillis();

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public static SweepRecord fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		SweepRecord record = new SweepRecord();
		record.content = json.optString("content");
		record.type = json.optString("type");
		// A parsed record replaces that stamp with the stored value, or 0 when time is missing.
		record.time = json.optLong("time");
		return record;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("content", content);
		json.put("type", type);
		json.put("time", time);
		return json;
	}
}
