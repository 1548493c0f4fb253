package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页返回信息：total、count、more
 */
public class PageInfo {

	private int total;
	private int count;
	private int more;

	public int getTotal() {
		return total;
	}

	public int getCount() {
		return count;
	}

	public int getMore() {
		return more;
	}

	public static PageInfo fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		PageInfo obj = new PageInfo();
		obj.total = json.optInt("total");
		obj.count = json.optInt("count");
		obj.more = json.optInt("more");
		return obj;
	}
}
